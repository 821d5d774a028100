/*
 * Stand-in for the maker's util library com.dradenix.util, which no registry serves: only the
 * members that this framework calls, written from its callers.
 */
package com.dradenix.util.common;

import java.util.Locale;

/**
 * 语言与Locale
 */
public class LocaleUtil {

	public static Locale getCNLocale() {
		return Locale.SIMPLIFIED_CHINESE;
	}

	/**
	 * en、zh_CN或zh-CN等语言对应的Locale，空时为简体中文
	 */
	public static Locale getLocaleByLanguage(String language) {
		if (language == null || language.isEmpty()) {
			return getCNLocale();
		}
		return Locale.forLanguageTag(language.replace('_', '-'));
	}
}
