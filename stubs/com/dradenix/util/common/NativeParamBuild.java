/*
 * Stand-in for the maker's util library com.dradenix.util, which no registry serves: only the
 * members that this framework calls, written from its callers.
 */
package com.dradenix.util.common;

import java.util.Map;

/**
 * 拼接native参数：ids，然后每个属性&key=value
 */
public class NativeParamBuild {

	private String ids;
	private Map<String, String> propertys;

	public static NativeParamBuild newNativeParam() {
		return new NativeParamBuild();
	}

	public NativeParamBuild loadIds(String ids) {
		this.ids = ids;
		return this;
	}

	public NativeParamBuild loadPropertys(Map<String, String> propertys) {
		this.propertys = propertys;
		return this;
	}

	public String build() {
		StringBuilder param = new StringBuilder(ids);
		if (propertys != null) {
			for (Map.Entry<String, String> entry : propertys.entrySet()) {
				param.append("&").append(entry.getKey()).append("=").append(entry.getValue());
			}
		}
		return param.toString();
	}
}
