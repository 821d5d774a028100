/*
 * Struts action base that reaches the current request and session through ServletActionContext, so
 * both are valid only on the thread handling the request.
 */
package com.dradenix.core.framework.web;

import com.opensymphony.xwork2.ActionSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

/**
 * Action基类，提供当前请求及会话
 */
public class BaseAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	public HttpServletRequest getHttpRequest() {
		return ServletActionContext.getRequest();
	}

	public HttpSession getHttpSession() {
		// getSession() creates a session when none exists.
		return getHttpRequest().getSession();
	}
}
