/*
 * Writes a field by reflection, looking for a declared field of the given name in the object's
 * class and then in each superclass, and setting the first one found.
 */
package com.dradenix.core.framework.common;

import java.lang.reflect.Field;

/**
 * 反射工具
 */
public class ReflectionUtils {

	/**
	 * 设置对象的字段值，字段可为私有或final，可声明在对象的类或其父类中
	 * 
	 * @param target
	 * @param fieldName
	 * @param value
	 */
	public static void setFieldValue(Object target, String fieldName, Object value) {
		// The nearest declaration wins, so a subclass field shadows a same-named field higher up
		// the chain.
		for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				Field field = clazz.getDeclaredField(fieldName);
				field.setAccessible(true);
				field.set(target, value);
				return;
			} catch (NoSuchFieldException e) {
				// 在父类中继续查找
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		// Reached only when no class in the chain declares the field.
		throw new IllegalArgumentException("no field " + fieldName + " on " + target.getClass().getName());
	}
}
