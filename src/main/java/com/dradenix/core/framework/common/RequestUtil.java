/*
 * Request helpers for signing and reading. They read the raw body as bytes or as UTF-8 text,
 * collect the parameters into a map, drop sign and empty values, and join the rest into a sorted
 * k=v&k=v string. Applied in that order, parseRequestParam, filterRequestParam and
 * createLinkString turn Platform=ios, device=phone, pageSize=10, empty= and appId=web_duiba plus a
 * sign into Platform=ios&appId=web_duiba&device=phone&pageSize=10.
 */
package com.dradenix.core.framework.common;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.StreamUtils;

/**
 * 请求解析工具
 */
public class RequestUtil {

	/**
	 * 读取请求body，按UTF-8转成文本
	 * 
	 * @param request
	 * @return
	 * @throws IOException
	 */
	public static String parseRequestBodyUseChar(HttpServletRequest request) throws IOException {
		return new String(parseRequestBodyUseByte(request), StandardCharsets.UTF_8);
	}

	/**
	 * 读取请求body的字节
	 * 
	 * @param request
	 * @return
	 * @throws IOException
	 */
	public static byte[] parseRequestBodyUseByte(HttpServletRequest request) throws IOException {
		// Reads the input stream to its end, so a caller that needs the body again has to keep the
		// result.
		return StreamUtils.copyToByteArray(request.getInputStream());
	}

	/**
	 * 获取请求参数，每个参数取第一个值
	 * 
	 * @param request
	 * @return
	 */
	public static Map<String, String> parseRequestParam(HttpServletRequest request) {
		Map<String, String> paramMap = new HashMap<String, String>();
		Enumeration<String> names = request.getParameterNames();
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			// getParameter gives only the first value of a repeated name, so later values are
			// lost.
			paramMap.put(name, request.getParameter(name));
		}
		return paramMap;
	}

	/**
	 * 过滤参数：去掉sign及空值
	 * 
	 * @param paramMap
	 * @return
	 */
	public static Map<String, String> filterRequestParam(Map<String, String> paramMap) {
		Map<String, String> result = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : paramMap.entrySet()) {
			// An empty value takes no part in the string, so empty= and a missing parameter sign
			// the same way. sign is removed so the string never contains the signature itself.
			if (!"sign".equals(entry.getKey()) && StringUtils.isNotEmpty(entry.getValue())) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}

	/**
	 * 按参数名升序排列，拼接成k=v&k=v
	 * 
	 * @param paramMap
	 * @return
	 */
	public static String createLinkString(Map<String, String> paramMap) {
		List<String> keys = new ArrayList<String>(paramMap.keySet());
		// Keys sort by String.compareTo, so upper case comes first: Platform sorts before appId,
		// device and pageSize.
		Collections.sort(keys);
		StringBuilder linkString = new StringBuilder();
		for (String key : keys) {
			// The separator goes only between pairs, so an empty map gives an empty string and a
			// single entry gives k=v.
			if (linkString.length() > 0) {
				linkString.append("&");
			}
			// Values are appended as they are, without URL encoding.
			linkString.append(key).append("=").append(paramMap.get(key));
		}
		return linkString.toString();
	}
}
