/*
 * Stand-in for the maker's util library com.dradenix.util, which no registry serves: only the
 * members that this framework calls, written from its callers.
 */
package com.dradenix.util.redis;

import com.dradenix.util.redis.callback.RedisCallback;

import org.springframework.context.ApplicationContext;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * 从给定的ApplicationContext中取连接池执行Redis操作
 */
public class RedisApiUtil {

	/**
	 * 从id为poolBeanId的JedisPool取连接，执行callback后归还连接
	 */
	public static <T> T execute(ApplicationContext applicationContext, boolean isProduct, String poolBeanId, RedisCallback<T> callback) {
		JedisPool pool = applicationContext.getBean(poolBeanId, JedisPool.class);
		try (Jedis jedis = pool.getResource()) {
			return callback.doRedis(jedis);
		}
	}
}
