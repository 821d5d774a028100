/*
 * Records in public fields what the base action yields for one request: the common parameters in
 * reqForm, whether the body form passes validation, and the done message in two locales.
 */
package com.dradenix.core.framework.web.app;

import com.dradenix.core.framework.web.ProtocolJsonAction;
import com.dradenix.core.framework.web.ReqForm;
import com.dradenix.core.framework.web.ResBean;
import com.opensymphony.xwork2.interceptor.annotations.InputConfig;

/** Keeps what each step gave in public fields for the test to read. */
public class JsonAction extends ProtocolJsonAction {
	private static final long serialVersionUID = 1L;
	public String password;
	public ReqForm reqForm = new ReqForm();
	public boolean valid;
	public ResBean resBean = new ResBean();
	public ResBean enResBean = new ResBean();

	@InputConfig(methodName = "validParam")
	public String execute() {
		setCommonParameters(reqForm);
		// A failing check here also sets the action's own result code and message, which the test
		// reads back.
		valid = validParam(getParameters(ProfileForm.class));
		resBean.setMsgKey("done");
		setI18nMsg(resBean);
		enResBean.setMsgKey("done");
		setI18nMsg(enResBean, "en");
		return SUCCESS;
	}
}
