/*
 * Body of the profile request: the inherited common block plus a nickname that must not be blank.
 */
package com.dradenix.example;

import com.dradenix.core.framework.web.ReqFormV1;

import javax.validation.constraints.NotBlank;

/**
 * v1/profile的请求body
 */
public class ProfileForm extends ReqFormV1 {

	@NotBlank(message = "profile.nickname.required")
	private String nickname;

	public String getNickname() {
		return nickname;
	}
}
