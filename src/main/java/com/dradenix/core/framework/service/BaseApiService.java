/*
 * Pages members out of Redis sorted sets. Each read runs as a RedisCallback through
 * RedisApiUtil.execute on the pool bean named by redisPoolBeanId. Four cursor methods take a
 * Pagination: a "refresh" event reads the first pageSize members, while "downslide" and "upglide"
 * parse the JSON page callback and continue past the rank of its maxId or minId. When that member
 * is no longer in the set, they fall back to a score range from its recorded create time. Four
 * dynamic methods read the rank window a DynamicPagination gives. Bean variants pair each member
 * with its score through transferFromTuple; the others return members only.
 */
package com.dradenix.core.framework.service;

import com.dradenix.core.framework.common.constant.SysConfig;
import com.dradenix.core.framework.common.pagination.DynamicPagination;
import com.dradenix.core.framework.common.pagination.Pagination;
import com.dradenix.core.framework.common.pagination.PaginationCallback;
import com.dradenix.core.framework.service.support.SortSetBean;
import com.dradenix.util.common.GsonUtil;
import com.dradenix.util.redis.RedisApiUtil;
import com.dradenix.util.redis.callback.RedisCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.springframework.context.ApplicationContext;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Tuple;

/**
 * 基础的API操作服务
 *
 */
public class BaseApiService {

	/**
	 * 分页获取SortSet数据（定制化）
	 * 
	 * @param applicationContext
	 * @param sortSetKey
	 * @param redisPoolBeanId
	 * @param pagination
	 * @return
	 */
	public List<String> getPaginationFromSortSetByScoreDesc(
			final ApplicationContext applicationContext, final String sortSetKey,
			final String redisPoolBeanId, final Pagination pagination) {
		// The read goes through RedisApiUtil.execute with SysConfig.getIsProduct() and the pool
		// bean id, and this method returns the list doRedis builds.
		return RedisApiUtil.execute(applicationContext,
				SysConfig.getIsProduct(), redisPoolBeanId,
				new RedisCallback<List<String>>() {

					// Every branch returns members highest score first, matching the refresh page.
					public List<String> doRedis(Jedis jedis) {
						List<String> result = new ArrayList<String>();
						// The event is compared with equals on its getter, so a null event throws
						// NullPointerException, and any value other than the three handled ones
						// yields an empty page. With pageSize 10, refresh reads ranks 0..9 from
						// the top.
						if (pagination.getPageEvent().equals("refresh")) {
							// 刷新时获取第一页数据
							result.addAll(jedis.zrevrange(sortSetKey, 0l,
									pagination.getPageSize().intValue() - 1l));
						} else {
							// A callback that parses to null ends the request with an empty page.
							PaginationCallback callback = GsonUtil.fromJson(
									pagination.getPageCallback(),
									PaginationCallback.class);
							if (callback == null) {
								return result;
							}

							Long start = null;
							Long end = null;
							// zrank gives maxId's ascending rank, so the members after it score
							// higher than it does.
							if (pagination.getPageEvent().equals("downslide")) {
								start = jedis.zrank(sortSetKey, callback
										.getMaxId().toString());
								// zrank returns null when maxId is no longer a member; the
								// fallback then reads up to pageSize members scoring at or above
								// maxCreateTime, lowest first.
								if (start == null) {
									// 如果查不到对应的结果
									result.addAll(jedis
											.zrangeByScore(
													sortSetKey,
													callback.getMaxCreateTime()
															.toString(), "+inf",
													0, pagination.getPageSize()
															.intValue()));
									// Reversal turns the ascending fallback into highest-first
									// order.
									Collections.reverse(result);
									return result;
								}

								// 获取分页数据
								start++;
								// start was advanced past maxId itself: with maxId at rank 5 and
								// pageSize 10, this reads ascending ranks 6..15, which are then
								// reversed.
								end = start + pagination.getPageSize().intValue()
										- 1l;
								result.addAll(jedis.zrange(sortSetKey, start, end));
								Collections.reverse(result);
							} else if (pagination.getPageEvent().equals("upglide")) {
								// zrevrank gives minId's descending rank, and the page continues
								// with the lower scores below it, already highest first; rank 20
								// with pageSize 10 reads ranks 21..30.
								start = jedis.zrevrank(sortSetKey, callback
										.getMinId().toString());
								// The fallback reads up to pageSize members scoring at or below
								// minCreateTime, highest first.
								if (start == null) {
									// 如果查不到对应的结果
									result.addAll(jedis
											.zrevrangeByScore(
													sortSetKey,
													callback.getMinCreateTime()
															.toString(), "-inf",
													0, pagination.getPageSize()
															.intValue()));
									return result;
								}

								// 获取分页数据
								start++;
								end = start + pagination.getPageSize().intValue()
										- 1l;
								result.addAll(jedis.zrevrange(sortSetKey, start,
										end));
							}

						}
						return result;
					}

				});
	}

	/**
	 * 分页获取SortSet数据（定制化）
	 * 
	 * @param applicationContext
	 * @param sortSetKey
	 * @param redisPoolBeanId
	 * @param pagination
	 * @return
	 */
	public List<String> getPaginationFromSortSetByScoreAsc(
			final ApplicationContext applicationContext, final String sortSetKey,
			final String redisPoolBeanId, final Pagination pagination) {
		return RedisApiUtil.execute(applicationContext,
				SysConfig.getIsProduct(), redisPoolBeanId,
				new RedisCallback<List<String>>() {

					// Mirror of the descending method: every branch returns members lowest score
					// first.
					public List<String> doRedis(Jedis jedis) {
						List<String> result = new ArrayList<String>();
						// Refresh with pageSize 10 reads the ten lowest-scored members, ranks
						// 0..9.
						if (pagination.getPageEvent().equals("refresh")) {
							// 刷新时获取第一页数据
							result.addAll(jedis.zrange(sortSetKey, 0l, pagination
									.getPageSize().intValue() - 1l));
						} else {
							PaginationCallback callback = GsonUtil.fromJson(
									pagination.getPageCallback(),
									PaginationCallback.class);
							if (callback == null) {
								return result;
							}

							Long start = null;
							Long end = null;
							// Here downslide takes maxId's descending rank and reads the members
							// below it, which score lower, then reverses them into ascending
							// order.
							if (pagination.getPageEvent().equals("downslide")) {
								start = jedis.zrevrank(sortSetKey, callback
										.getMaxId().toString());
								// When maxId is gone, the fallback reads up to pageSize members
								// scoring at or below minCreateTime, highest first.
								if (start == null) {
									// 如果查不到对应的结果
									result.addAll(jedis
											.zrevrangeByScore(
													sortSetKey,
													callback.getMinCreateTime()
															.toString(), "-inf",
													0, pagination.getPageSize()
															.intValue()));
									// Reversing the highest-first fallback gives ascending order.
									Collections.reverse(result);
									return result;
								}

								// 获取分页数据
								start++;
								end = start + pagination.getPageSize().intValue()
										- 1l;
								result.addAll(jedis.zrevrange(sortSetKey, start,
										end));
								Collections.reverse(result);
							} else if (pagination.getPageEvent().equals("upglide")) {
								// Upglide takes minId's ascending rank and reads the members after
								// it, which score higher; when minId is gone, it reads up to
								// pageSize members scoring at or above maxCreateTime.
								start = jedis.zrank(sortSetKey, callback
										.getMinId().toString());
								if (start == null) {
									// 如果查不到对应的结果
									result.addAll(jedis
											.zrangeByScore(
													sortSetKey,
													callback.getMaxCreateTime()
															.toString(), "+inf",
													0, pagination.getPageSize()
															.intValue()));
									// This fallback is already ascending, so it needs no reversal.
									return result;
								}

								// 获取分页数据
								start++;
								// With minId at rank 3 and pageSize 10, this reads ascending ranks
								// 4..13.
								end = start + pagination.getPageSize().intValue()
										- 1l;
								result.addAll(jedis.zrange(sortSetKey, start, end));
							}

						}
						return result;
					}

				});
	}

	/**
	 * 分页获取SortSet数据（定制化）
	 * 
	 * @param applicationContext
	 * @param sortSetKey
	 * @param redisPoolBeanId
	 * @param pagination
	 * @return
	 */
	public List<SortSetBean> getPaginationBeanFromSortSetByScoreDesc(
			final ApplicationContext applicationContext, final String sortSetKey,
			final String redisPoolBeanId, final Pagination pagination) {
		return RedisApiUtil.execute(applicationContext,
				SysConfig.getIsProduct(), redisPoolBeanId,
				new RedisCallback<List<SortSetBean>>() {

					// Same cursor paging as getPaginationFromSortSetByScoreDesc, but each read
					// uses the WithScores form so every member keeps its score.
					public List<SortSetBean> doRedis(Jedis jedis) {
						List<SortSetBean> result = new ArrayList<SortSetBean>();
						if (pagination.getPageEvent().equals("refresh")) {
							// 刷新时获取第一页数据
							Set<Tuple> tuples = jedis.zrevrangeWithScores(
									sortSetKey, 0l, pagination.getPageSize()
											.intValue() - 1l);

							result.addAll(transferFromTuple(tuples));
						} else {
							PaginationCallback callback = GsonUtil.fromJson(
									pagination.getPageCallback(),
									PaginationCallback.class);

							if (callback == null) {
								return result;
							}

							Long start = null;
							Long end = null;
							if (pagination.getPageEvent().equals("downslide")) {
								start = jedis.zrank(sortSetKey, callback
										.getMaxId().toString());

								// Fallback members score at or above maxCreateTime; they are
								// fetched lowest first and reversed below.
								if (start == null) {
									// 如果查不到对应的结果
									Set<Tuple> tuples = jedis
											.zrangeByScoreWithScores(
													sortSetKey,
													callback.getMaxCreateTime()
															.toString(), "+inf",
													0, pagination.getPageSize());
									result.addAll(transferFromTuple(tuples));
									// Reversal acts on the beans in the order transferFromTuple
									// took them from the tuple set.
									Collections.reverse(result);
									return result;
								}

								// 获取分页数据
								start++;
								end = start + pagination.getPageSize().intValue()
										- 1l;
								Set<Tuple> tuples = jedis.zrangeWithScores(
										sortSetKey, start, end);
								result.addAll(transferFromTuple(tuples));
								Collections.reverse(result);
							} else if (pagination.getPageEvent().equals("upglide")) {
								// Upglide continues below minId in descending order; a missing
								// minId falls back to scores at or below minCreateTime, highest
								// first.
								start = jedis.zrevrank(sortSetKey, callback
										.getMinId().toString());

								if (start == null) {
									// 如果查不到对应的结果
									Set<Tuple> tuples = jedis
											.zrevrangeByScoreWithScores(
													sortSetKey,
													callback.getMinCreateTime()
															.toString(), "-inf",
													0, pagination.getPageSize());
									result.addAll(transferFromTuple(tuples));
									return result;
								}

								// 获取分页数据
								start++;
								end = start + pagination.getPageSize().intValue()
										- 1l;
								Set<Tuple> tuples = jedis.zrevrangeWithScores(
										sortSetKey, start, end);
								result.addAll(transferFromTuple(tuples));
							}
						}
						return result;
					}

				});
	}

	/**
	 * 分页获取SortSet数据（定制化）
	 * 
	 * @param applicationContext
	 * @param sortSetKey
	 * @param redisPoolBeanId
	 * @param pagination
	 * @return
	 */
	public List<SortSetBean> getPaginationBeanFromSortSetByScoreAsc(
			final ApplicationContext applicationContext, final String sortSetKey,
			final String redisPoolBeanId, final Pagination pagination) {
		return RedisApiUtil.execute(applicationContext,
				SysConfig.getIsProduct(), redisPoolBeanId,
				new RedisCallback<List<SortSetBean>>() {

					// Same cursor paging as getPaginationFromSortSetByScoreAsc, with scores kept,
					// so results come back lowest score first.
					public List<SortSetBean> doRedis(Jedis jedis) {
						List<SortSetBean> result = new ArrayList<SortSetBean>();
						if (pagination.getPageEvent().equals("refresh")) {
							// 刷新时获取第一页数据
							Set<Tuple> tuples = jedis.zrangeWithScores(sortSetKey,
									0l, pagination.getPageSize().intValue() - 1l);
							result.addAll(transferFromTuple(tuples));
						} else {
							PaginationCallback callback = GsonUtil.fromJson(
									pagination.getPageCallback(),
									PaginationCallback.class);
							if (callback == null) {
								return result;
							}

							Long start = null;
							Long end = null;
							if (pagination.getPageEvent().equals("downslide")) {
								// Downslide reads below maxId in descending order and reverses the
								// result; when maxId is gone, it reads scores at or below
								// minCreateTime.
								start = jedis.zrevrank(sortSetKey, callback
										.getMaxId().toString());
								if (start == null) {
									// 如果查不到对应的结果
									Set<Tuple> tuples = jedis
											.zrevrangeByScoreWithScores(
													sortSetKey,
													callback.getMinCreateTime()
															.toString(), "-inf",
													0, pagination.getPageSize());
									result.addAll(transferFromTuple(tuples));
									Collections.reverse(result);
									return result;
								}

								// 获取分页数据
								start++;
								end = start + pagination.getPageSize().intValue()
										- 1l;
								Set<Tuple> tuples = jedis.zrevrangeWithScores(
										sortSetKey, start, end);
								result.addAll(transferFromTuple(tuples));
								Collections.reverse(result);
							} else if (pagination.getPageEvent().equals("upglide")) {
								// Upglide reads after minId in ascending order, or scores at or
								// above maxCreateTime when minId is gone.
								start = jedis.zrank(sortSetKey, callback
										.getMinId().toString());
								if (start == null) {
									// 如果查不到对应的结果
									Set<Tuple> tuples = jedis
											.zrangeByScoreWithScores(
													sortSetKey,
													callback.getMaxCreateTime()
															.toString(), "+inf",
													0, pagination.getPageSize());
									result.addAll(transferFromTuple(tuples));
									return result;
								}

								// 获取分页数据
								start++;
								end = start + pagination.getPageSize().intValue()
										- 1l;
								Set<Tuple> tuples = jedis.zrangeWithScores(
										sortSetKey, start, end);
								result.addAll(transferFromTuple(tuples));
							}
						}
						return result;
					}
				});
	}

	/**
	 * 分页获取SortSet数据（动态）
	 * 
	 * @param applicationContext
	 * @param sortSetKey
	 * @param redisPoolBeanId
	 * @param pagination
	 * @return
	 */
	public List<String> getDynaPaginationFromSortSetByScoreDesc(
			final ApplicationContext applicationContext, final String sortSetKey,
			final String redisPoolBeanId, final DynamicPagination pagination) {
		return RedisApiUtil.execute(applicationContext,
				SysConfig.getIsProduct(), redisPoolBeanId,
				new RedisCallback<List<String>>() {

					public List<String> doRedis(Jedis jedis) {
						List<String> result = new ArrayList<String>();
						// startIndex is used directly as a zero-based rank counted from the
						// highest score.
						Long start = pagination.getStartIndex();
						// Here endIndex is exclusive: start 0 with endIndex 10 reads ranks 0..9,
						// ten members. An endIndex of 0 reads none; as -1, Redis would read up to
						// the last element.
						Long end = pagination.getEndIndex() - 1l;
						if (end == -1l) {
							return result;
						}

						// zrevrange reads ranks start..end inclusive, and a start past end or past
						// the set's size gives an empty list. For example, start 10 with endIndex
						// 20 reads ranks 10..19.
						result.addAll(jedis.zrevrange(sortSetKey, start, end));
						return result;
					}

				});
	}

	/**
	 * 分页获取SortSet数据（动态）
	 * 
	 * @param applicationContext
	 * @param sortSetKey
	 * @param redisPoolBeanId
	 * @param pagination
	 * @return
	 */
	public List<String> getDynaPaginationFromSortSetByScoreAsc(
			final ApplicationContext applicationContext, final String sortSetKey,
			final String redisPoolBeanId, final DynamicPagination pagination) {
		return RedisApiUtil.execute(applicationContext,
				SysConfig.getIsProduct(), redisPoolBeanId,
				new RedisCallback<List<String>>() {

					public List<String> doRedis(Jedis jedis) {
						List<String> result = new ArrayList<String>();
						// Ranks here count from the lowest score.
						Long start = pagination.getStartIndex();
						// endIndex is exclusive, as in the descending variant: start 0 with
						// endIndex 10 reads ranks 0..9, ten members.
						Long end = pagination.getEndIndex() - 1l;
						if (end == -1l) {
							return result;
						}
						// Start 20 with endIndex 30 reads ascending ranks 20..29; an empty window
						// yields an empty list.
						result.addAll(jedis.zrange(sortSetKey, start, end));
						return result;
					}

				});
	}

	/**
	 * 分页获取SortSet数据（动态）
	 * 
	 * @param applicationContext
	 * @param sortSetKey
	 * @param redisPoolBeanId
	 * @param pagination
	 * @return
	 */
	public List<SortSetBean> getDynaPaginationBeanFromSortSetByScoreDesc(
			final ApplicationContext applicationContext, final String sortSetKey,
			final String redisPoolBeanId, final DynamicPagination pagination) {
		return RedisApiUtil.execute(applicationContext,
				SysConfig.getIsProduct(), redisPoolBeanId,
				new RedisCallback<List<SortSetBean>>() {

					public List<SortSetBean> doRedis(Jedis jedis) {
						List<SortSetBean> result = new ArrayList<SortSetBean>();
						Long start = pagination.getStartIndex();
						// Unlike the String variants, endIndex is inclusive here: start 0 with
						// endIndex 10 reads eleven members.
						Long end = pagination.getEndIndex();

						// With start 0 and endIndex 0, this returns the single top member with its
						// score.
						Set<Tuple> tuples = jedis.zrevrangeWithScores(sortSetKey,
								start, end);
						result.addAll(transferFromTuple(tuples));
						return result;
					}

				});
	}

	/**
	 * 分页获取SortSet数据（动态）
	 * 
	 * @param applicationContext
	 * @param sortSetKey
	 * @param redisPoolBeanId
	 * @param pagination
	 * @return
	 */
	public List<SortSetBean> getDynaPaginationBeanFromSortSetByScoreAsc(
			final ApplicationContext applicationContext, final String sortSetKey,
			final String redisPoolBeanId, final DynamicPagination pagination) {
		return RedisApiUtil.execute(applicationContext,
				SysConfig.getIsProduct(), redisPoolBeanId,
				new RedisCallback<List<SortSetBean>>() {

					public List<SortSetBean> doRedis(Jedis jedis) {
						List<SortSetBean> result = new ArrayList<SortSetBean>();
						Long start = pagination.getStartIndex();
						// endIndex is inclusive, as in the descending bean variant: start 0 with
						// endIndex 10 reads the eleven lowest-scored members.
						Long end = pagination.getEndIndex();

						Set<Tuple> tuples = jedis.zrangeWithScores(sortSetKey,
								start, end);
						result.addAll(transferFromTuple(tuples));
						return result;
					}

				});
	}

	/**
	 * Copies each tuple's element and score into a new SortSetBean, keeping the set's iteration
	 * order; an empty set gives an empty list.
	 */
	private List<SortSetBean> transferFromTuple(Set<Tuple> tuples) {
		List<SortSetBean> result = new ArrayList<SortSetBean>();
		for (Tuple tuple : tuples) {
			SortSetBean sortSetBean = new SortSetBean();
			sortSetBean.setMember(tuple.getElement());
			sortSetBean.setScore(tuple.getScore());
			result.add(sortSetBean);
		}
		return result;
	}
}
