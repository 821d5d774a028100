/*
 * Stand-in for the maker's util library com.dradenix.util, which no registry serves: only the
 * members that this framework calls, written from its callers.
 */
package com.dradenix.util.common;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5摘要
 */
public class MD5Util {

	/**
	 * UTF-8字节的MD5，小写十六进制
	 */
	public static String encryptToMD5(String text) {
		return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
	}
}
