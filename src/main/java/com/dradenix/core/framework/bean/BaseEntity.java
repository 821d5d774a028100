/*
 * Base entity that holds only a nullable Long id with its accessors.
 */
package com.dradenix.core.framework.bean;

/**
 * 实体基类，使用本框架的应用的实体继承它
 */
public class BaseEntity {

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
