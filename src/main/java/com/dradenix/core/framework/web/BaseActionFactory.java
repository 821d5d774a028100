/*
 * Prepares the request forms that most endpoints share. The client fields of a ReqForm, or of a
 * ReqFormV1's common block, are overwritten with those of the Client that ClientUtil resolves from
 * them, and a pagination callback is decoded from Base64. The methods keep no state between calls.
 */
package com.dradenix.core.framework.web;

import com.dradenix.core.framework.bean.Client;
import com.dradenix.core.framework.common.ClientUtil;
import com.dradenix.core.framework.common.pagination.Pagination;

import org.apache.commons.codec.binary.Base64;

/**
 * 制作每个接口都相类似的参数
 */
public class BaseActionFactory {
	/**
	 * 每个接口组装公共参数(ReqForm)
	 * 
	 * @param reqForm
	 */
	public void initCommonParam(ReqForm reqForm) {
		// client info,产品，平台，设备
		Client c = ClientUtil.getClient(reqForm.getPlatform(), reqForm.getDevice(), reqForm.getProduct());
		// The resolved client's id and fields replace whatever the request sent, so later code
		// sees the resolved values.
		reqForm.setClientId(c.getId());
		reqForm.setPlatform(c.getPlatform());
		reqForm.setDevice(c.getDevice());
		reqForm.setProduct(c.getProduct());
	}

	/**
	 * 每个接口组装公共参数(ReqFormV1)
	 * 
	 * @param reqForm
	 */
	public void initCommonParam(ReqFormV1 reqForm) {
		// client info,平台
		Client c = ClientUtil.getClient(reqForm.getCommon().getPlatform());
		reqForm.getCommon().setClientId(c.getId());
		reqForm.getCommon().setPlatform(c.getPlatform());
	}

	/**
	 * 解码base64Btye,忽略空判断
	 * 
	 * @param pagination
	 */
	public void decodePageCallback(Pagination pagination) {
		if (null == pagination.getPageCallback() || pagination.getPageCallback().equals("")) {
			return;
		}
		// Null or empty callbacks returned early above; here the decoded bytes are turned into
		// text with the platform default charset.
		pagination.setPageCallback(new String(Base64.decodeBase64(pagination.getPageCallback())));
	}
	

}
