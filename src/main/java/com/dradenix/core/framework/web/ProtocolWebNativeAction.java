/*
 * Page action that turns a nativeCode and a property map set on the action into a native parameter
 * string via NativeParamBuild.
 */
package com.dradenix.core.framework.web;

import com.dradenix.util.common.NativeParamBuild;

import java.util.Map;

public class ProtocolWebNativeAction extends ProtocolWebAction {

	private static final long serialVersionUID = 1L;
	
	protected String nativeCode;
	protected Map<String, String> nativePropertyMap;
	
	public String getNativeParam() {
		if(nativeCode == null) {
			return null;
		}
		// Only the part before the first ampersand is used as ids; for example, a&b loads a, and a
		// code with no ampersand is used whole.
		String[] nativeIdArray = nativeCode.split("&");
		return NativeParamBuild.newNativeParam().loadIds(nativeIdArray[0]).loadPropertys(nativePropertyMap).build();
	}

	public String getNativeCode() {
		return nativeCode;
	}

	public void setNativeCode(String nativeCode) {
		this.nativeCode = nativeCode;
	}

	public Map<String, String> getNativePropertyMap() {
		return nativePropertyMap;
	}

	public void setNativePropertyMap(Map<String, String> nativePropertyMap) {
		this.nativePropertyMap = nativePropertyMap;
	}
	
}
