/*
 * Stand-in for the maker's util library com.dradenix.util, which no registry serves: only the
 * members that this framework calls, written from its callers.
 */
package com.dradenix.util.common;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常输出
 */
public class ExceptionUtil {

	/**
	 * 异常堆栈转成文本
	 */
	public static String outException(Exception e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
