/*
 * Stand-in for the maker's util library com.dradenix.util, which no registry serves: only the
 * members that this framework calls, written from its callers.
 */
package com.dradenix.util.redis;

import com.dradenix.util.redis.callback.RedisCallback;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 声明为Spring bean后，从其ApplicationContext中取连接池执行Redis操作
 */
public class RedisUtil implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	public static <T> T execute(boolean isProduct, String poolBeanId, RedisCallback<T> callback) {
		return RedisApiUtil.execute(applicationContext, isProduct, poolBeanId, callback);
	}
}
