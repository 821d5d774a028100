/*
 * Rewrites table names inside SQL text by whole-word replacement.
 */
package com.dradenix.core.framework.common;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SQL工具
 */
public class SqlUtil {

	/**
	 * 替换SQL中的表名：每个作为完整单词出现的键替换为对应的值，如t_user替换为t_user_3，t_user_info不变
	 * 
	 * @param sql
	 * @param tableNames
	 * @return
	 */
	public static String convert(String sql, Map<String, String> tableNames) {
		// Replacements run in map order, so a new name that equals another key may be replaced
		// again.
		for (Map.Entry<String, String> entry : tableNames.entrySet()) {
			// Pattern.quote makes the name literal, \b limits matches to whole words, and
			// quoteReplacement stops $ or \ in the new name from being read as group references.
			Pattern pattern = Pattern.compile("\\b" + Pattern.quote(entry.getKey()) + "\\b");
			sql = pattern.matcher(sql).replaceAll(Matcher.quoteReplacement(entry.getValue()));
		}
		return sql;
	}
}
