/*
 * Fixed table of application categories, each pairing an alias with a password string.
 * AppCategoryUtil scans values() in declaration order and returns on the first exact alias match,
 * so aliases must stay unique.
 */
package com.dradenix.core.framework.common.constant;

public enum AppCategoryValues {
	WEB_ALERT("web_alert", "<WEB_ALERT_PASSWORD>"),
	WEB_HAS("web_has", "<WEB_HAS_PASSWORD>"),
	WEB_SNS_ADMIN("web_sns_admin", "<WEB_SNS_ADMIN_PASSWORD>"),
	WEB_SNS("web_sns", "<WEB_SNS_PASSWORD>"),
	WEB_SKIN("web_skin", "<WEB_SKIN_PASSWORD>"),
	WEB_SKINPAY("web_skinpay", "<WEB_SKINPAY_PASSWORD>"),
	WEB_COLA("web_cola", "fjz+vkX/R4IOUVppettgaOtrT/DaSJDsqtdybNJlaqc"),
	WEB_ADMIN_SSO("web_sso", "wWmKgz7q+d87yCQe3W/2LjTuLR5vV8TZqvfHlzLO/PLLvsiQBnGpBL29EzMM70pp"),
	WEB_THIRD_SHUMEN("web_third_shumen", "U/5j6jHTQ96oPBN+afKl5w=="),
	WEB_THIRD_WNI("web_third_wni", "U/5j6jHTQ96oPBN+afKl5w=="),
	WEB_DUIBA("web_duiba", "8jVsdmpIXSw5RUj5AGWjtQ==");

	/**
	 * Set only by the constructor, and the enum has no setters, so each entry keeps its declared
	 * values.
	 */
	private String alias;
	private String password;

	AppCategoryValues(String alias, String password) {
		this.alias = alias;
		this.password = password;
	}

	public String getAlias() {
		return alias;
	}

	public String getPassword() {
		return password;
	}
}
