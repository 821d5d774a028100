/*
 * Plain holder for one client's id, platform, device, product and signature mask.
 * SecuritySignature reads the mask through getPassword.
 */
package com.dradenix.core.framework.bean;

/**
 * 客户端信息：编号、平台、设备、产品及签名掩码
 */
public class Client {

	private Long id;
	private String platform;
	private String device;
	private String product;
	/**
	 * The signature mask that SecuritySignature.getMask returns for this client. The filter tests
	 * append it to the signed text before taking the MD5.
	 */
	private String password;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
