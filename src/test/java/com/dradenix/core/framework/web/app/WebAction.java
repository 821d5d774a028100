/*
 * Calls each helper of the native web base once and keeps what the getters return, so the test can
 * check conditions stored by key and by class name, the id list and the native parameter.
 */
package com.dradenix.core.framework.web.app;

import com.dradenix.core.framework.bean.BaseEntity;
import com.dradenix.core.framework.web.ProtocolWebNativeAction;
import com.dradenix.core.framework.web.ReqForm;

import java.util.Arrays;
import java.util.List;

public class WebAction extends ProtocolWebNativeAction {
	private static final long serialVersionUID = 1L;
	public Object condition;
	public Object conditionByClass;
	public List<Long> ids;
	public String nativeParam;

	public String execute() {
		// After this pair the test finds saved, not failed, in the request attribute msg.
		setFail("failed");
		setSuccess("saved");
		setConditonObject("by key");
		setConditonObjectByClass(new ReqForm());
		condition = getConditionObject();
		conditionByClass = getConditionObject(ReqForm.class.getName());
		BaseEntity first = new BaseEntity();
		first.setId(3L);
		BaseEntity second = new BaseEntity();
		second.setId(1L);
		ids = getIdList(Arrays.asList(first, second));
		nativeParam = getNativeParam();
		return SUCCESS;
	}
}
