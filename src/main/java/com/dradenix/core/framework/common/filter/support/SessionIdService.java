package com.dradenix.core.framework.common.filter.support;

/**
 * 功能 : 按会话id查询用户id，由使用AuthenticationFilter的应用实现
 */
public interface SessionIdService {

	/**
	 * @param sid
	 * @return 会话对应的snsId，没有时为null
	 */
	Long getSnsIdBySessionId(String sid);
}
