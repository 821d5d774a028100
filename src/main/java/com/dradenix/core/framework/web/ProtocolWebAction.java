/*
 * Base action for page endpoints. Result messages go into the request attribute msg, and search
 * conditions live in the HTTP session so they last across page requests, either under the fixed
 * admin_condition key or under the class name of the condition object.
 */
package com.dradenix.core.framework.web;

import com.dradenix.core.framework.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 网页接口返回
 */
public class ProtocolWebAction extends BaseAction {

	private static final long serialVersionUID = -5136024407019209895L;

	public void setExcepiton(String exception) {
		getHttpRequest().setAttribute("msg", exception);
	}

	public void setSuccess(String msg) {
		getHttpRequest().setAttribute("msg", msg);
	}

	public void setFail(String msg) {
		getHttpRequest().setAttribute("msg", msg);
	}
	

	@SuppressWarnings("unchecked")
	public <T> T getConditionObject() {
		return (T) getHttpSession().getAttribute("admin_condition");
	}

	public <T> void setConditonObject(T condition) {
		getHttpSession().setAttribute("admin_condition", condition);
	}

	@SuppressWarnings("unchecked")
	public <T> T getConditionObject(String className) {
		return (T) getHttpSession().getAttribute(className);
	}

	public <T> void setConditonObjectByClass(T condition) {
		// Stored under the runtime class name, so getConditionObject(String) must be given that
		// same fully qualified name.
		getHttpSession().setAttribute(condition.getClass().getName(), condition);
	}
	
	
	public <T> List<Long> getIdList(List<? extends BaseEntity> list){
		List<Long> idList = new ArrayList<>();
		for(BaseEntity entity : list){
			idList.add(entity.getId());
		}
		return idList;
	}

}
