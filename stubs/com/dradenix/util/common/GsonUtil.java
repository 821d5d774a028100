/*
 * Stand-in for the maker's util library com.dradenix.util, which no registry serves: only the
 * members that this framework calls, written from its callers.
 */
package com.dradenix.util.common;

import com.google.gson.Gson;

/**
 * JSON转换
 */
public class GsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * JSON文本转成对象，null或空文本为null
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		if (json == null || json.isEmpty()) {
			return null;
		}
		return gson.fromJson(json, clazz);
	}
}
