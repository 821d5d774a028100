/*
 * Writes a string as a UTF-8 plain-text response body and flushes it, turning write failures into
 * UncheckedIOException.
 */
package com.dradenix.core.framework.common;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.servlet.http.HttpServletResponse;

/**
 * 响应输出工具
 */
public class ResponseUtil {

	/**
	 * 以UTF-8输出文本作为响应body
	 * 
	 * @param text
	 * @param response
	 */
	public static void outputText(String text, HttpServletResponse response) {
		// The encoding is set before getWriter so that the writer uses UTF-8.
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/plain;charset=UTF-8");
		try {
			response.getWriter().write(text);
			response.getWriter().flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
