/*
 * Response envelope of the shape {"rc":{"c":code,"p":message}} that the filter tests compare
 * against. setCode and setMsg write through to rc.
 */
package com.dradenix.core.framework.web;

/**
 * 响应结果，rc为响应码(c)及其信息(p)
 */
public class ResBean {

	/**
	 * Every bean starts with code 0 and no message.
	 */
	private RC rc = new RC(0);
	private String msgKey;

	public void setCode(Integer code) {
		rc.setC(code);
	}

	public void setMsg(String msg) {
		rc.setP(msg);
	}

	public RC getRc() {
		return rc;
	}

	public String getMsgKey() {
		return msgKey;
	}

	public void setMsgKey(String msgKey) {
		this.msgKey = msgKey;
	}

	/**
	 * 响应码
	 */
	public class RC {

		/**
		 * RC is an inner, non-static class, so each RC is tied to the ResBean that created it.
		 */
		private Integer c;
		private String p;

		public RC(Integer c) {
			this.c = c;
		}

		public Integer getC() {
			return c;
		}

		public void setC(Integer c) {
			this.c = c;
		}

		public String getP() {
			return p;
		}

		public void setP(String p) {
			this.p = p;
		}

	}

}
