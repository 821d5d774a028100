/*
 * Supplies the masks used to check request signatures. One mask belongs to the client, looked up
 * by platform, device and product or by an old platform name. The other is a dynamic mask keyed by
 * appId.
 */
package com.dradenix.core.framework.common.filter.support;

import com.dradenix.core.framework.common.AppCategoryUtil;
import com.dradenix.core.framework.common.ClientUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 功能 : 签名掩码<br />
 * <pre>
 * 客户端掩码来自ClientUtil，动态掩码来自appId对应的AppCategoryValues
 * </pre>
 */
public class SecuritySignature {

	/**
	 * 按平台、设备、产品获取客户端掩码
	 */
	public String getMask(String platform, String device, String product) {
		return ClientUtil.getClient(platform, device, product).getPassword();
	}

	/**
	 * 按旧版平台名获取客户端掩码
	 */
	public String getMask(String oldPlatform) {
		return ClientUtil.getClient(oldPlatform).getPassword();
	}

	/**
	 * 空appId(普通客户端)及已知的appId有效
	 */
	public Boolean isEnableDynMaskByAppId(String appId) {
		// An empty appId marks an ordinary client request, which always passes this check.
		if (StringUtils.isEmpty(appId)) {
			return true;
		}
		return AppCategoryUtil.isConstantApp(appId);
	}

	/**
	 * 获取appId对应的动态掩码，空appId为""
	 */
	public String getDynMaskByAppId(String appId) {
		if (StringUtils.isEmpty(appId)) {
			// The result is an empty string, so appending it leaves the signed text unchanged.
			return "";
		}
		return AppCategoryUtil.getPassword(appId);
	}
}
