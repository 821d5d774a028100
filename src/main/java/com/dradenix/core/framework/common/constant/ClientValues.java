/*
 * Numeric client ids, each with a password string, read by ClientUtil. Ids are grouped by range:
 * 1–4 Android, 11–13 iOS phone, 21–22 iPad, 31–32 Windows, 41–42 ICAM, and 101 web.
 */
package com.dradenix.core.framework.common.constant;

public enum ClientValues {
	/**
	 * 安卓
	 */
	ANDROID(1L, ""),
	/**
	 * 安卓海外
	 */
	ANDROID_OVERSEAS(2L, ""),
	/**
	 * 安卓实况相机
	 */
	ANDROID_CAMERA(3L, ""),
	/**
	 * 安卓TV
	 */
	ANDROID_TV(4L, "<ANDROID_TV_CLIENT_PASSWORD>"),

	/**
	 * IOS
	 */
	IOS_PHONE(11L, ""),
	/**
	 * IOS海外
	 */
	IOS_PHONE_OVERSEAS(12L, ""),
	/**
	 * IOS实况相机
	 */
	IOS_PHONE_CAMERA(13L, ""),
	/**
	 * IPAD
	 */
	IOS_PAD(21L, ""),
	/**
	 * IPAD海外
	 */
	IOS_PAD_OVERSEAS(22L, ""),
	/**
	 * windowsphone
	 */
	WINDOWSPHONE(31L, ""),
	/**
	 * Windows
	 */
	WINDOWS(32L, ""),
	/**
	 * IOS ICAM
	 */
	IOS_ICAM(41L, ""),
	/**
	 * IOS ICAM 海外
	 */
	IOS_ICAM_OVERSEAS(42L, ""),

	/**
	 * Web
	 */
	WEB(101L, "");

	/**
	 * ClientUtil reads getClientPassword only for ANDROID_TV and sets other passwords directly.
	 */
	ClientValues(Long id, String password) {
		this.id = id;
		this.password = password;
	}

	private Long id;
	private String password;

	public Long getClientId() {
		return id;
	}

	public String getClientPassword() {
		return password;
	}

}
