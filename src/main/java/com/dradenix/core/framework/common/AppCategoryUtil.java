/*
 * Looks up AppCategoryValues entries by exact, case-sensitive alias. It answers whether one
 * exists, or returns its password, or null when none matches.
 */
package com.dradenix.core.framework.common;

import com.dradenix.core.framework.common.constant.AppCategoryValues;

public class AppCategoryUtil {

	public static Boolean isConstantApp(String alias) {
		for (AppCategoryValues appCategoryValues : AppCategoryValues.values()) {
			// A null alias matches nothing, since equals(null) is false.
			if (appCategoryValues.getAlias().equals(alias)) {
				return true;
			}
		}
		return false;
	}

	public static String getPassword(String alias) {
		for (AppCategoryValues appCategoryValues : AppCategoryValues.values()) {
			if (appCategoryValues.getAlias().equals(alias)) {
				return appCategoryValues.getPassword();
			}
		}
		return null;
	}
}
