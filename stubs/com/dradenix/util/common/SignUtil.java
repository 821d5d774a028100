/*
 * Stand-in for the maker's util library com.dradenix.util, which no registry serves: only the
 * members that this framework calls, written from its callers.
 */
package com.dradenix.util.common;

import java.util.Map;

/**
 * 参数拼接
 */
public class SignUtil {

	/**
	 * 拼接成k=v&k=v，用于日志
	 */
	public static String toStringFromParamMap(Map<String, String> paramMap) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : paramMap.entrySet()) {
			if (text.length() > 0) {
				text.append("&");
			}
			text.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return text.toString();
	}
}
