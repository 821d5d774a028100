/*
 * Exposes a production flag statically: init() registers this instance for getIsProduct, so init
 * must run before any read.
 */
package com.dradenix.core.framework.common.constant;

public class SysConfig {

	private boolean isProduct;

	private static SysConfig sysConfig;

	public void setIsProduct(boolean isProduct) {
		this.isProduct = isProduct;
	}

	public void init() {
		sysConfig = this;
	}

	public static boolean getIsProduct() {
		return sysConfig.isProduct;
	}
}
