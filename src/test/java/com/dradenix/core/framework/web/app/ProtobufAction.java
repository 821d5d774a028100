/*
 * Action on the protobuf base that keeps the parsed body form in profile. Its writeError override
 * stores any error as code:msg in the error field, so the test can read it.
 */
package com.dradenix.core.framework.web.app;

import com.dradenix.core.framework.web.ProtocolProtobufAction;
import com.dradenix.core.framework.web.ReqForm;
import com.opensymphony.xwork2.interceptor.annotations.InputConfig;

public class ProtobufAction extends ProtocolProtobufAction {
	private static final long serialVersionUID = 1L;
	public String password;
	public ReqForm reqForm = new ReqForm();
	public ProfileForm profile;
	public String error;

	@InputConfig(methodName = "validParam")
	public String execute() {
		setCommonParameters(reqForm);
		// The test expects null here when the body is not JSON, with the result still success.
		profile = getParameters(ProfileForm.class);
		return SUCCESS;
	}

	@Override
	public String validParam() {
		return super.validParam();
	}

	@Override
	public void writeError(Integer code, String msg) {
		error = code + ":" + msg;
	}
}
