/*
 * Resolves the done message three ways: in English, in the default locale, and into a separate
 * ResBean. It keeps each of the first two texts before the next call replaces the action's own
 * result.
 */
package com.dradenix.core.framework.web.app;

import com.dradenix.core.framework.web.ProtocolWebJsonAction;
import com.dradenix.core.framework.web.ResBean;
import com.opensymphony.xwork2.interceptor.annotations.InputConfig;

public class WebJsonAction extends ProtocolWebJsonAction {
	private static final long serialVersionUID = 1L;
	public String password;
	public String en;
	public String byDefault;
	public ResBean resBean = new ResBean();

	@InputConfig(methodName = "validParam")
	public String execute() {
		setI18nMsg("done", "en");
		en = getRc().getP();
		setI18nMsg("done");
		byDefault = getRc().getP();
		resBean.setMsgKey("done");
		setI18nMsg(resBean, "en");
		return SUCCESS;
	}
}
