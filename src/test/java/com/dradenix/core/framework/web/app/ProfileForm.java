package com.dradenix.core.framework.web.app;

import com.dradenix.core.framework.web.ReqFormV1;

import javax.validation.constraints.Size;

/** An application's body form: one constraint whose message is a key of package.properties. */
public class ProfileForm extends ReqFormV1 {
	@Size(max = 5, message = "nickname.size")
	public String nickname;
}
