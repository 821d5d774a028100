/*
 * Stand-in for the maker's util library com.dradenix.util, which no registry serves: only the
 * members that this framework calls, written from its callers.
 */
package com.dradenix.util.redis.callback;

import redis.clients.jedis.Jedis;

/**
 * 使用一个Jedis连接的操作
 */
public interface RedisCallback<T> {

	T doRedis(Jedis jedis);
}
