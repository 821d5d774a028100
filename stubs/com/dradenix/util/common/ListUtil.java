/*
 * Stand-in for the maker's util library com.dradenix.util, which no registry serves: only the
 * members that this framework calls, written from its callers.
 */
package com.dradenix.util.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表转换
 */
public class ListUtil {

	/**
	 * 字符串列表转成Long列表
	 */
	public static List<Long> transfer(List<String> list) {
		List<Long> result = new ArrayList<Long>();
		for (String value : list) {
			result.add(Long.valueOf(value));
		}
		return result;
	}
}
