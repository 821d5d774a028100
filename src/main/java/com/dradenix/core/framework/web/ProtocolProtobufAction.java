/*
 * Base action for protobuf endpoints, with the same request handling as the JSON variant: common
 * parameters are read under capitalized or lower-case names, the body is parsed as JSON from a
 * request attribute, and a code and message are kept in rc. On field errors, validParam logs every
 * error under the CN locale and sets code 1 with the first message localized to the held language.
 * It then hands the code and message to writeError instead of naming a result.
 */
package com.dradenix.core.framework.web;

import com.dradenix.util.common.ExceptionUtil;
import com.dradenix.util.common.GsonUtil;
import com.dradenix.util.common.LocaleUtil;
import com.opensymphony.xwork2.ActionContext;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
public class ProtocolProtobufAction extends BaseAction {
	private static Logger logger = LoggerFactory.getLogger(ProtocolProtobufAction.class);
	private static final long serialVersionUID = -249983172956291265L;
	private String platform;
	private String device;
	private String product;
    private String version;
	private String language;
	/**
	 * Code 0 until setCode or validParam changes it.
	 */
	private ResBean.RC rc = new ResBean().new RC(0);

	/**
	 * 处理请求中的参数校验错误
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected String validParam() {
		for (Map.Entry<String, List<String>> entry : getFieldErrors().entrySet()) {
			if (entry.getValue() != null && entry.getValue().size() > 0) {
				Locale locale = LocaleUtil.getCNLocale();
				ActionContext.getContext().setLocale(locale);
				StringBuffer errors = new StringBuffer();
				for (String msgKey : entry.getValue()) {
					errors.append(getText(msgKey)).append(";");
				}
				logger.warn("参数错误，参数名：{}，错误信息：{}", entry.getKey(), errors.toString());
			}
		}
		setCode(1);
		for (Map.Entry<String, List<String>> entry : getFieldErrors().entrySet()) {
			if (entry.getValue() != null && entry.getValue().size() > 0) {
				String msgKey = entry.getValue().get(0);
				setI18nMsg(msgKey);
				break;
			}
		}
		// The final code and message are passed on so that a subclass's writeError can emit them.
		writeError(rc.getC(), rc.getP());
		// A null result name tells Struts that no result is rendered, so the response is left to
		// writeError.
		return null;
	}

	/**
	 * Receives the code and localized message from validParam; subclasses override it to write
	 * them out.
	 */
	public void writeError(Integer code, String msg) {

	}

	/**
	 * @description 获取请求中的公共参数
	 * @param reqForm
	 */
	protected void setCommonParameters(ReqForm reqForm) {
		platform = getHttpRequest().getParameter("Platform");
		if (platform == null || platform.equals("")) {
			platform = getHttpRequest().getParameter("platform");
		}
		device = getHttpRequest().getParameter("Device");
		if (device == null || device.equals("")) {
			device = getHttpRequest().getParameter("device");
		}
		product = getHttpRequest().getParameter("Product");
		if (product == null || product.equals("")) {
			product = getHttpRequest().getParameter("product");
		}
		version = getHttpRequest().getParameter("Version");
		if (version == null || version.equals("")) {
			version = getHttpRequest().getParameter("version");
		}
		// Lower-case language is the fallback, and the value stored here is the one setI18nMsg
		// reads.
		language = getHttpRequest().getParameter("Language");
		if (language == null || language.equals("")) {
			language = getHttpRequest().getParameter("language");
		}
		reqForm.setPlatform(platform);
        reqForm.setDevice(device);
        reqForm.setProduct(product);
        reqForm.setVersion(version);
		reqForm.setLanguage(language);
	}

	public void setCode(Integer code) {
		rc.setC(code);
	}

	/**
	 * @description 获取异常处理结果
	 * @param msgKey
	 */
	public void setI18nMsg(String msgKey) {
		// language is only set by setCommonParameters, so calling this first uses whatever
		// LocaleUtil gives for null.
		Locale locale = LocaleUtil.getLocaleByLanguage(language);
		ActionContext.getContext().setLocale(locale);
		rc.setP(getText(msgKey));
	}

	/**
	 * @description 获取请求内容json 转换成实体类
	 * @param clasz
	 * @return
	 */
	protected <T> T getParameters(Class<T> clasz) {
		String mojiBody = (String) getHttpRequest().getAttribute("moji_body");
		try {
			return GsonUtil.fromJson(mojiBody, clasz);
		} catch (Exception e) {
			logger.warn("reqFormV1 转义错误，错误信息：{}", ExceptionUtil.outException(e));
			// Parse failures are logged and return null.
			return null;
		}
	}

	/**
	 * @return the rc
	 */
	public ResBean.RC getRc() {
		return rc;
	}

	/**
	 * @param rc
	 *            the rc to set
	 */
	public void setRc(ResBean.RC rc) {
		this.rc = rc;
	}

}
