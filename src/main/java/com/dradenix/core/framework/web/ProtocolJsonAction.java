/*
 * Base action for endpoints that answer in JSON, keeping the response code and message in rc.
 * Framework field errors are all logged, then the first one sets code 1 and a localized message; a
 * ReqFormV1 is checked with Bean Validation instead. Common client parameters come from the query
 * string under capitalized or lower-case names. The language held here picks the locale whenever a
 * message key is resolved, so it has to be set before setI18nMsg runs. The request body is taken
 * from a request attribute and parsed as JSON.
 */
package com.dradenix.core.framework.web;

import com.dradenix.core.framework.common.ValidatorUtil;
import com.dradenix.util.common.ExceptionUtil;
import com.dradenix.util.common.GsonUtil;
import com.dradenix.util.common.LocaleUtil;
import com.opensymphony.xwork2.ActionContext;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;
import javax.validation.groups.Default;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description 网络请求实体继承类，请求结果内容是json 类
 */
public class ProtocolJsonAction extends BaseAction {

	private static final long serialVersionUID = -5342615901017184191L;
	private static Logger logger = LoggerFactory.getLogger(ProtocolJsonAction.class);
    private String platform;
    private String device;
    private String product;
    private String version;
	private String language;
	/**
	 * Starts at code 0 with no message; the validation methods switch it to 1 on failure.
	 */
	private ResBean.RC rc = new ResBean().new RC(0);

	/**
	 * 处理请求中的参数校验错误
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String validParam() {
		for (Map.Entry<String, List<String>> entry : getFieldErrors().entrySet()) {
			if (entry.getValue() != null && entry.getValue().size() > 0) {
				// Log text is resolved under the CN locale whatever language the request asked
				// for; setI18nMsg later replaces the locale for the returned message.
				Locale locale = LocaleUtil.getCNLocale();
				ActionContext.getContext().setLocale(locale);
				StringBuffer errors = new StringBuffer();
				for (String msgKey : entry.getValue()) {
					errors.append(getText(msgKey)).append(";");
				}
				logger.warn("参数错误，参数名：{}，错误信息：{}", entry.getKey(), errors.toString());
			}
		}
		rc.setC(1);
		// Only the first non-empty field's first key becomes the returned message, and map order
		// decides which field that is.
		for (Map.Entry<String, List<String>> entry : getFieldErrors().entrySet()) {
			if (entry.getValue() != null && entry.getValue().size() > 0) {
				String msgKey = entry.getValue().get(0);
				setI18nMsg(msgKey);
				break;
			}
		}
		return "error";
	}

	/**
	 * 验证 reqFormV1 中的参数
	 * 
	 * @param reqFormV1
	 * @return
	 */
	public boolean validParam(ReqFormV1 reqFormV1) {
		// A missing form or common block fails before any language is read from it, so the message
		// uses whatever language is already held.
		if (null == reqFormV1 || null == reqFormV1.getCommon()) {
			setCode(1);
			setI18nMsg("ProtocolJsonAction_reqFormV1_error");
			return false;
		}
		// Stored first so every message below is localized in the caller's language.
		setLanguage(reqFormV1.getCommon().getLanguage());
		Validator validator = ValidatorUtil.getValidator();
		Set<ConstraintViolation<ReqFormV1>> validatorSet = validator.validate(reqFormV1, Default.class);
		if (validatorSet.size() != 0) {
			setCode(1);
			Iterator<ConstraintViolation<ReqFormV1>> iterator = validatorSet.iterator();
			// Only one violation is reported; when there are several, the set's iteration order
			// picks it.
			if (iterator.hasNext()) {
				ConstraintViolation<ReqFormV1> constraintViolation = iterator.next();
				setI18nMsg(constraintViolation.getMessage());
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(Integer code) {
		rc.setC(code);
	}

	/**
	 * @description 获取异常处理结果
	 * @param msgKey
	 */
	public void setI18nMsg(String msgKey) {
		// Reads the language field, which setCommonParameters or validParam(ReqFormV1) fill; while
		// it is null the locale is whatever LocaleUtil returns for null.
		Locale locale = LocaleUtil.getLocaleByLanguage(getLanguage());
		ActionContext.getContext().setLocale(locale);
		rc.setP(getText(msgKey));
	}

	/**
	 * @description 获取请求中的公共参数
	 * @param reqForm
	 */
	protected void setCommonParameters(ReqForm reqForm) {
		// Each value prefers the capitalized parameter and falls back to the lower-case one when
		// that is absent or empty; for example, Platform= with platform=ios gives ios.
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
		language = getHttpRequest().getParameter("Language");
		if (getLanguage() == null || getLanguage().equals("")) {
			language = getHttpRequest().getParameter("language");
		}
		reqForm.setPlatform(platform);
        reqForm.setDevice(device);
        reqForm.setProduct(product);
        reqForm.setVersion(version);
		reqForm.setLanguage(getLanguage());
	}

	/**
	 * @description 获取请求内容json 转换成实体类
	 * @param clasz
	 * @return
	 */
	protected <T> T getParameters(Class<T> clasz) {
		// The body is read from the moji_body request attribute, not from the request stream.
		String mojiBody = (String) getHttpRequest().getAttribute("moji_body");
		try {
			return GsonUtil.fromJson(mojiBody, clasz);
		} catch (Exception e) {
			logger.warn("reqFormV1 转义错误，错误信息：{}", ExceptionUtil.outException(e));
			// Parse failures are logged and yield null, which validParam(ReqFormV1) then reports
			// as the form error.
			return null;
		}
	}

	/**
	 * @description 设置响应码的错误信息，并通过请求语言信息返回对应的本地化返回数据
	 * @param resBean
	 */
	protected void setI18nMsg(ResBean resBean) {
		if (resBean == null) {
			return;
		}
		// Beans without a message key keep their current msg.
		if (StringUtils.isNotEmpty(resBean.getMsgKey())) {
			Locale locale = LocaleUtil.getLocaleByLanguage(getLanguage());
			ActionContext.getContext().setLocale(locale);
			resBean.setMsg(getText(resBean.getMsgKey()));
		}
	}

	/**
	 * @description 设置响应码的错误信息，并给定Locale对应的本地化国际错误码及其错误信息
	 * @param resBean
	 * @param language
	 */
	protected void setI18nMsg(ResBean resBean, String language) {
		if (resBean == null) {
			return;
		}
		if (StringUtils.isNotEmpty(resBean.getMsgKey())) {
			// The explicit language wins over the one held by this action.
			Locale locale = LocaleUtil.getLocaleByLanguage(language);
			ActionContext.getContext().setLocale(locale);
			resBean.setMsg(getText(resBean.getMsgKey()));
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

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param language
	 *            the language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

}
