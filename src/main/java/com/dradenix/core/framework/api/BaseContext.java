/*
 * Abstract contract exposing a Spring ApplicationContext and typed bean lookup by name.
 */
package com.dradenix.core.framework.api;

import org.springframework.context.ApplicationContext;

public abstract class BaseContext {
	public abstract ApplicationContext getApplicationContext();

	public abstract <T> T getBean(String beanName, Class<T> beanClazz);
}
