/*
 * Common request parameters sent by the client, plus clientId, which
 * BaseActionFactory.initCommonParam fills in.
 */
package com.dradenix.core.framework.web;

/**
 * 请求的公共参数：平台、设备、产品、版本、语言及解析出的客户端编号
 */
public class ReqForm {

	/**
	 * initCommonParam lower-cases the platform and stores unknown when it is empty. For example,
	 * IOS becomes ios.
	 */
	private String platform;
	private String device;
	/**
	 * BaseActionFactoryTest expects home here when the request sends no product.
	 */
	private String product;
	private String version;
	private String language;
	/**
	 * This is resolved and never sent by the client: 11 for ios phone, 22 for ios pad overseas,
	 * and -1 when nothing matches.
	 */
	private Long clientId;

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public Long getClientId() {
		return clientId;
	}

	public void setClientId(Long clientId) {
		this.clientId = clientId;
	}

}
