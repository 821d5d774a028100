/*
 * Base action for page endpoints that answer with JSON, holding a response code and message in rc.
 * Field errors are all logged under the CN locale, and the first one sets code 1 and becomes the
 * message. Messages are localized either with a language the caller gives or with the locale
 * LocaleUtil gives for an empty language.
 */
package com.dradenix.core.framework.web;

import com.dradenix.util.common.LocaleUtil;
import com.opensymphony.xwork2.ActionContext;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtocolWebJsonAction extends BaseAction {

	private static final Logger logger = LoggerFactory.getLogger(ProtocolWebJsonAction.class);

	private static final long serialVersionUID = -6868866674481674445L;

	/**
	 * Starts at code 0 with no message.
	 */
	private ResBean.RC rc = new ResBean().new RC(0);

	public String validParam() {
		for (Map.Entry<String, List<String>> entry : getFieldErrors().entrySet()) {
			if (entry.getValue() != null && entry.getValue().size() > 0) {
				// 国际化错误，使用中文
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
		// Runs after all fields are logged; break stops at the first field whose list is
		// non-empty.
		for (Map.Entry<String, List<String>> entry : getFieldErrors().entrySet()) {
			if (entry.getValue() != null && entry.getValue().size() > 0) {
				// 取第一个错误作为返回信息
				String msgKey = entry.getValue().get(0);
				setI18nMsg(msgKey);
				break;
			}
		}
		// Result name for the action mapping's error result, with rc already filled.
		return "error";
	}

	public void setCode(Integer code) {
		rc.setC(code);
	}

	/**
	 * 获取异常处理结果,使用给定语言
	 * 
	 * @param msgKey
	 * @param language
	 */
	public void setI18nMsg(String msgKey, String language) {
		Locale locale = LocaleUtil.getLocaleByLanguage(language);
		ActionContext.getContext().setLocale(locale);
		rc.setP(getText(msgKey));
	}

	/**
	 * 获取异常处理结果,使用默认语言
	 * 
	 * @param msgKey
	 */
	public void setI18nMsg(String msgKey) {
		// No request language is held by this class, so the empty string is passed and LocaleUtil
		// picks the locale.
		Locale locale = LocaleUtil.getLocaleByLanguage("");
		ActionContext.getContext().setLocale(locale);
		rc.setP(getText(msgKey));
	}

	/**
	 * 设置响应码的错误信息，并按给定语言返回本地化信息
	 * 
	 * @param resBean
	 * @param language
	 */
	protected void setI18nMsg(ResBean resBean, String language) {
		if (resBean == null) {
			return;
		} else {
			if (StringUtils.isNotEmpty(resBean.getMsgKey())) {
				Locale locale = LocaleUtil.getLocaleByLanguage(language);
				ActionContext.getContext().setLocale(locale);
				resBean.setMsg(getText(resBean.getMsgKey()));
			}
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
