/*
 * Base of JSON-body requests, whose common parameters sit in one nested block.
 */
package com.dradenix.core.framework.web;

/**
 * JSON格式body的请求，公共参数在common中<br />
 * 应用的请求继承本类，在自己的字段上加javax.validation约束，约束的message为国际化key
 */
public class ReqFormV1 {

	private Common common;

	public Common getCommon() {
		return common;
	}

	public void setCommon(Common common) {
		this.common = common;
	}

	/**
	 * 公共参数：会话、用户、旧版平台名、语言及解析出的客户端编号
	 */
	public static class Common {

		/**
		 * Session id that AuthenticationFilter resolves through SessionIdService. FilterChainTest
		 * expects a request to be refused when its sid is missing or maps to no user.
		 */
		private String sid;
		private Long snsid;
		/**
		 * Old-style platform name, which initCommonParam lower-cases and maps to clientId. For
		 * example, IPad gives ipad and 21.
		 */
		private String platform;
		private String language;
		private Long clientId;

		public String getSid() {
			return sid;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		public Long getSnsid() {
			return snsid;
		}

		public void setSnsid(Long snsid) {
			this.snsid = snsid;
		}

		public String getPlatform() {
			return platform;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public String getLanguage() {
			return language;
		}

		public void setLanguage(String language) {
			this.language = language;
		}

		public Long getClientId() {
			return clientId;
		}

		public void setClientId(Long clientId) {
			this.clientId = clientId;
		}

	}

}
