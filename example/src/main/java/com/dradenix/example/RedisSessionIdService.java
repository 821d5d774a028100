/*
 * Resolves a session id to a user id by reading the string at sid:<sid> from the jedisPool pool
 * and parsing it as a Long. It returns null when the key is absent.
 */
package com.dradenix.example;

import com.dradenix.core.framework.common.constant.SysConfig;
import com.dradenix.core.framework.common.filter.support.SessionIdService;
import com.dradenix.util.redis.RedisUtil;
import com.dradenix.util.redis.callback.RedisCallback;

import redis.clients.jedis.Jedis;

/**
 * 会话服务：会话sid对应的snsId存在Redis的sid:&lt;sid&gt;下
 */
public class RedisSessionIdService implements SessionIdService {

	@Override
	public Long getSnsIdBySessionId(final String sid) {
		String snsId = RedisUtil.execute(SysConfig.getIsProduct(), "jedisPool", new RedisCallback<String>() {
			public String doRedis(Jedis jedis) {
				return jedis.get("sid:" + sid);
			}
		});
		// A stored value that is not a number makes Long.valueOf throw NumberFormatException.
		return snsId == null ? null : Long.valueOf(snsId);
	}
}
