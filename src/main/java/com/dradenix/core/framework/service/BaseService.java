/*
 * Reads pages of members from Redis lists and sorted sets in three styles: page-number slices of a
 * list, fixed start and end ranks taken from a DynamicPagination, and cursor paging driven by a
 * Pagination's event and a JSON cursor. Every public method wraps its reads in a RedisCallback
 * that it passes to RedisUtil.execute with SysConfig.getIsProduct() and the caller's pool bean id,
 * so each call is one self-contained request. Cursor paging anchors on the member named by the
 * cursor's id and falls back to its time field, used as a score bound, when that member is gone.
 * The bean variants return member and score pairs built by transferFromTuple.
 */
package com.dradenix.core.framework.service;

import com.dradenix.core.framework.common.constant.SysConfig;
import com.dradenix.core.framework.common.pagination.DynamicPagination;
import com.dradenix.core.framework.common.pagination.Pagination;
import com.dradenix.core.framework.common.pagination.PaginationCallback;
import com.dradenix.core.framework.service.support.SortSetBean;
import com.dradenix.util.common.GsonUtil;
import com.dradenix.util.common.ListUtil;
import com.dradenix.util.redis.RedisUtil;
import com.dradenix.util.redis.callback.RedisCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Tuple;

/**
 * Holds no fields, so one instance can serve any number of keys and pools; every method takes the
 * key and pool id per call.
 */
public class BaseService {
	public List<Long> getDynaPaginationFromList(final String listKey, final String redisPoolBeanId, final DynamicPagination pagination){
		return RedisUtil.<List<Long>>execute(SysConfig.getIsProduct(),redisPoolBeanId, new RedisCallback<List<Long>>() {
	    	public List<Long> doRedis(Jedis jedis) {
	    	   Integer pageNo = pagination.getPageNo();
	           Integer pageSize = pagination.getPageSize();
	           // Pages are 1-based and the LRANGE bounds are inclusive: pageNo 3 with pageSize 10
	           // gives start 20 and end 29, ten items, while pageNo 1 gives 0 to 9.
	           Integer start = (pageNo-1) * pageSize;
	           Integer end = pageNo * pageSize -1;
			   List<String> valueList = jedis.lrange(listKey,start,end);
			   // The list values come back as strings and are handed to ListUtil.transfer to build
			   // the List<Long> result.
			   return ListUtil.transfer(valueList);
	    	}
		   });
	}
	public List<String> getFromSortSetByScoreDesc(final String sortSetKey,final String redisPoolBeanId){
		return RedisUtil.<List<String>>execute(SysConfig.getIsProduct(),redisPoolBeanId, new RedisCallback<List<String>>() {
	    	public List<String> doRedis(Jedis jedis) {
	    		List<String> list = new ArrayList<String>();
	    		// Ranks 0 to -1 cover the whole set, highest score first; the copy into an
	    		// ArrayList gives callers an indexable list.
	    		list.addAll(jedis.zrevrange(sortSetKey, 0,-1));
	    		return list;
	    	}
		   });
	}
	/**
	 * Returns members highest score first. pageEvent must be non-null and is compared to refresh,
	 * downslide and upglide; any other value, or a cursor that parses to null, yields an empty
	 * list.
	 */
	public List<String> getPaginationFromSortSetByScoreDesc(final String sortSetKey,final String redisPoolBeanId,final Pagination pagination){
		return RedisUtil.<List<String>>execute(SysConfig.getIsProduct(),redisPoolBeanId, new RedisCallback<List<String>>() {
	    	public List<String> doRedis(Jedis jedis) {
	    		List<String> list = new ArrayList<String>();
	    		// refresh ignores the cursor and returns the top pageSize members.
	    		if(pagination.getPageEvent().equals("refresh")){
	    			list.addAll(jedis.zrevrange(sortSetKey,0, pagination.getPageSize().intValue()-1));
	    			return list;
	    		}
	    		// The cursor JSON carries the edge ids and times of the page the client already
	    		// holds.
	    		PaginationCallback pageCallback = GsonUtil.fromJson(pagination.getPageCallback(), PaginationCallback.class);
	    		if(pageCallback == null){
	    			return list;
	    		}
	    		Long startIndex = null;
	    		Long endIndex = null;
	    		if(pagination.getPageEvent().equals("downslide")){
	    			// downslide reads members scored above maxId, starting one past its ascending
	    			// rank. With maxId at ascending rank 4 and pageSize 3, ranks 5 to 7 are read
	    			// and then reversed so the result stays highest first.
	    			startIndex = jedis.zrank(sortSetKey, pageCallback.getMaxId().toString());
	    			if(startIndex == null){
	    				// If maxId is no longer a member, zrank gives null, and the scan instead
	    				// starts from maxCreateTime as an inclusive score, taking pageSize members
	    				// in ascending order before the reverse.
	    				list.addAll(jedis.zrangeByScore(sortSetKey, pageCallback.getMaxCreateTime().toString(), "+inf", 0, pagination.getPageSize().intValue()));
	    				Collections.reverse(list);
	    				return list;
	    			}
	    			startIndex = startIndex +1;
	    			endIndex = startIndex + pagination.getPageSize().intValue() -1;
	    			list.addAll(jedis.zrange(sortSetKey, startIndex, endIndex));
	    			Collections.reverse(list);
	    			return list;
	    		}else if(pagination.getPageEvent().equals("upglide")){
	    			// upglide continues below minId, starting one past its descending rank; that
	    			// read is already highest first, so no reverse is needed.
	    			startIndex = jedis.zrevrank(sortSetKey,pageCallback.getMinId().toString() );
	    			if(startIndex == null){
	    				// Without minId in the set, members scored at or below minCreateTime are
	    				// taken, highest first, up to pageSize of them.
	    				list.addAll(jedis.zrevrangeByScore(sortSetKey, pageCallback.getMinCreateTime().toString(), "-inf", 0, pagination.getPageSize().intValue()));
	    				return list;
	    			}
	    			startIndex = startIndex +1;
	    			endIndex = startIndex +pagination.getPageSize().intValue() -1;
	    			list.addAll(jedis.zrevrange(sortSetKey, startIndex, endIndex));
	    			return list;
	    		}
	    		return list;
	    	}
		   });
	}
	/**
	 * Mirrors the descending method with every direction swapped, returning lowest score first.
	 */
	public List<String> getPaginationFromSortSetByScoreAsc(final String sortSetKey,final String redisPoolBeanId,final Pagination pagination){
		return RedisUtil.<List<String>>execute(SysConfig.getIsProduct(),redisPoolBeanId, new RedisCallback<List<String>>() {
	    	public List<String> doRedis(Jedis jedis) {
	    		List<String> list = new ArrayList<String>();
	    		if(pagination.getPageEvent().equals("refresh")){
	    			list.addAll(jedis.zrange(sortSetKey, 0, pagination.getPageSize().intValue()-1));
	    			return list;
	    		}
	    		PaginationCallback pageCallback = GsonUtil.fromJson(pagination.getPageCallback(), PaginationCallback.class);
	    		if(pageCallback == null){
	    			return list;
	    		}
	    		Long startIndex = null;
	    		Long endIndex = null;
	    		if(pagination.getPageEvent().equals("downslide")){
	    			// downslide here reads members scored below maxId, via its descending rank,
	    			// then reverses them into ascending order.
	    			startIndex = jedis.zrevrank(sortSetKey, pageCallback.getMaxId().toString());
	    			if(startIndex == null){
	    				// This fallback bounds the scan by minCreateTime going downward, not by
	    				// maxCreateTime.
	    				list.addAll(jedis.zrevrangeByScore(sortSetKey, pageCallback.getMinCreateTime().toString(), "-inf", 0, pagination.getPageSize().intValue()));
	    				Collections.reverse(list);
	    				return list;
	    			}
	    			startIndex = startIndex +1;
	    			endIndex = startIndex + pagination.getPageSize().intValue() -1;
	    			list.addAll(jedis.zrevrange(sortSetKey, startIndex,endIndex));
	    			Collections.reverse(list);
	    			return list;
	    		}else if(pagination.getPageEvent().equals("upglide")){
	    			// upglide reads members scored above minId in ascending order, starting one
	    			// past its ascending rank.
	    			startIndex = jedis.zrank(sortSetKey, pageCallback.getMinId().toString());
	    			if(startIndex == null){
	    				list.addAll(jedis.zrangeByScore(sortSetKey, pageCallback.getMaxCreateTime().toString(), "+inf", 0, pagination.getPageSize().intValue()));
	    				return list;
	    			}
	    			startIndex = startIndex +1;
	    			endIndex = startIndex + pagination.getPageSize().intValue() -1;
	    			list.addAll(jedis.zrange(sortSetKey, startIndex, endIndex));
	    			return list;
	    		}
	    		return list;
	    	}
		   });
	}
	/**
	 * Uses the same paging as getPaginationFromSortSetByScoreDesc, but returns each member
	 * together with its score.
	 */
	public List<SortSetBean> getPaginationBeanFromSortSetByScoreDesc(final String sortSetKey,final String redisPoolBeanId,final Pagination pagination){
		return RedisUtil.<List<SortSetBean>>execute(SysConfig.getIsProduct(),redisPoolBeanId, new RedisCallback<List<SortSetBean>>(){
	    	public List<SortSetBean> doRedis(Jedis jedis) {
	    		List<SortSetBean> list = new ArrayList<SortSetBean>();
	    		if(pagination.getPageEvent().equals("refresh")){
	    			Set<Tuple> tupleSet = jedis.zrevrangeWithScores(sortSetKey, 0, pagination.getPageSize()-1);
	    			list.addAll(transferFromTuple(tupleSet));
	    			return list;
	    		}
	    		PaginationCallback pageCallback = GsonUtil.fromJson(pagination.getPageCallback(), PaginationCallback.class);
	    		if(pageCallback == null){
	    			return list;
	    		}
	    		Long startIndex = null;
	    		Long endIndex = null;
	    		if(pagination.getPageEvent().equals("downslide")){
	    			startIndex = jedis.zrank(sortSetKey, pageCallback.getMaxId().toString());
	    			if(startIndex == null){
	    				Set<Tuple> tupleSet = jedis.zrangeByScoreWithScores(sortSetKey, pageCallback.getMaxCreateTime().toString(), "+inf", 0, pagination.getPageSize());
	    				list.addAll(transferFromTuple(tupleSet));
	    				// The reverse gives the intended order only because transferFromTuple
	    				// keeps the order in which the tuple set iterates.
	    				Collections.reverse(list);
	    				return list;
	    			}
	    			startIndex = startIndex +1;
	    			endIndex = startIndex + pagination.getPageSize()-1;
	    			Set<Tuple> tupleSet = jedis.zrangeWithScores(sortSetKey, startIndex,endIndex);
	    			list.addAll(transferFromTuple(tupleSet));
	    			Collections.reverse(list);
	    			return list;
	    		}else if(pagination.getPageEvent().equals("upglide")){
	    			startIndex = jedis.zrevrank(sortSetKey, pageCallback.getMinId().toString());
	    			if(startIndex == null){
	    				Set<Tuple> tupleSet = jedis.zrevrangeByScoreWithScores(sortSetKey, pageCallback.getMinCreateTime().toString(), "-inf", 0, pagination.getPageSize());
	    				list.addAll(transferFromTuple(tupleSet));
	    				return list;
	    			}
	    			startIndex = startIndex +1;
	    			endIndex = startIndex + pagination.getPageSize() -1;
	    			Set<Tuple> tupleSet = jedis.zrevrangeWithScores(sortSetKey, startIndex, endIndex);
	    			list.addAll(transferFromTuple(tupleSet));
	    			return list;
	    		}
	    		return list;
	    	}
		});
	}
	/**
	 * Score-carrying counterpart of getPaginationFromSortSetByScoreAsc, with the same event and
	 * fallback rules.
	 */
	public List<SortSetBean> getPaginationBeanFromSortSetByScoreAsc(final String sortSetKey,final String redisPoolBeanId,final Pagination pagination){
		return RedisUtil.<List<SortSetBean>>execute(SysConfig.getIsProduct(),redisPoolBeanId, new RedisCallback<List<SortSetBean>>(){
	    	public List<SortSetBean> doRedis(Jedis jedis) {
	    		List<SortSetBean> list = new ArrayList<SortSetBean>();
	    		if(pagination.getPageEvent().equals("refresh")){
	    			Set<Tuple> tupleSet = jedis.zrangeWithScores(sortSetKey, 0, pagination.getPageSize()-1);
	    			list.addAll(transferFromTuple(tupleSet));
	    			return list;
	    		}
	    		PaginationCallback pageCallback = GsonUtil.fromJson(pagination.getPageCallback(), PaginationCallback.class);
	    		if(pageCallback == null){
	    			return list;
	    		}
	    		Long startIndex = null;
	    		Long endIndex = null;
	    		if(pagination.getPageEvent().equals("downslide")){
	    			startIndex = jedis.zrevrank(sortSetKey, pageCallback.getMaxId().toString());
	    			if(startIndex == null){
	    				Set<Tuple> tupleSet = jedis.zrevrangeByScoreWithScores(sortSetKey, pageCallback.getMinCreateTime().toString(), "-inf", 0, pagination.getPageSize());
	    				list.addAll(transferFromTuple(tupleSet));
	    				Collections.reverse(list);
	    				return list;
	    			}
	    			startIndex = startIndex +1;
	    			endIndex = startIndex + pagination.getPageSize()-1;
	    			Set<Tuple> tupleSet = jedis.zrevrangeWithScores(sortSetKey, startIndex,endIndex);
	    			list.addAll(transferFromTuple(tupleSet));
	    			Collections.reverse(list);
	    			return list;
	    		}else if(pagination.getPageEvent().equals("upglide")){
	    			startIndex = jedis.zrank(sortSetKey, pageCallback.getMinId().toString());
	    			if(startIndex == null){
	    				Set<Tuple> tupleSet = jedis.zrangeByScoreWithScores(sortSetKey, pageCallback.getMaxCreateTime().toString(), "+inf", 0, pagination.getPageSize());
	    				list.addAll(transferFromTuple(tupleSet));
	    				return list;
	    			}
	    			startIndex = startIndex +1;
	    			endIndex = startIndex + pagination.getPageSize() -1;
	    			Set<Tuple> tupleSet = jedis.zrangeWithScores(sortSetKey, startIndex, endIndex);
	    			list.addAll(transferFromTuple(tupleSet));
	    			return list;
	    		}
	    		return list;
	    	}
		});
	}
	/**
	 * startIndex is inclusive and endIndex exclusive here: start 20 and end 30 read descending
	 * ranks 20 to 29.
	 */
	public List<String> getDynaPaginationFromSortSetByScoreDesc(final String sortSetKey,final String redisPoolBeanId , final DynamicPagination pagination){
		return RedisUtil.<List<String>>execute(SysConfig.getIsProduct(),redisPoolBeanId, new RedisCallback<List<String>>() {
	    	public List<String> doRedis(Jedis jedis) {
	    		List<String> list = new ArrayList<String>();
    			Long startIndex = pagination.getStartIndex();
    			Long endIndex = pagination.getEndIndex()-1;
    			// An endIndex of 0 reads no members; as -1, Redis would read up to the last one.
    			if(endIndex == -1){
    				return list;
    			}
    			list.addAll(jedis.zrevrange(sortSetKey, startIndex,endIndex));
    			return list;
	    	}
		   });
	}
	public List<String> getDynaPaginationFromSortSetByScoreAsc(final String sortSetKey,final String redisPoolBeanId,final DynamicPagination pagination){
		return RedisUtil.<List<String>>execute(SysConfig.getIsProduct(),redisPoolBeanId, new RedisCallback<List<String>>() {
	    	public List<String> doRedis(Jedis jedis) {
	    		List<String> list = new ArrayList<String>();
    			Long startIndex = pagination.getStartIndex();
    			Long endIndex = pagination.getEndIndex()-1;
    			// Same empty-range guard as the descending variant.
    			if(endIndex == -1){
    				return list;
    			}
    			list.addAll(jedis.zrange(sortSetKey, startIndex,endIndex));
    			return list;
	    	}
		   });
	}
	/**
	 * Unlike the string variants, endIndex is passed unchanged and so taken as inclusive: start 0
	 * and end 10 read eleven ranks, 0 to 10, and an end of -1 reads to the last member.
	 */
	public List<SortSetBean> getDynaPaginationBeanFromSortSetByScoreDesc(final String sortSetKey,final String redisPoolBeanId,final DynamicPagination pagination){
		return RedisUtil.<List<SortSetBean>>execute(SysConfig.getIsProduct(),redisPoolBeanId, new RedisCallback<List<SortSetBean>>(){
	    	public List<SortSetBean> doRedis(Jedis jedis) {
	    		List<SortSetBean> list = new ArrayList<SortSetBean>();
    			Long startIndex = pagination.getStartIndex();
    			Long endIndex = pagination.getEndIndex();
    			Set<Tuple> tupleSet = jedis.zrevrangeWithScores(sortSetKey, startIndex,endIndex);
    			list.addAll(transferFromTuple(tupleSet));
    			return list;
	    	}
		});
	}
	/**
	 * Ascending form of the score-carrying range read, with the same inclusive endIndex.
	 */
	public List<SortSetBean> getDynaPaginationBeanFromSortSetByScoreAsc(final String sortSetKey,final String redisPoolBeanId,final DynamicPagination pagination){
		return RedisUtil.<List<SortSetBean>>execute(SysConfig.getIsProduct(),redisPoolBeanId, new RedisCallback<List<SortSetBean>>(){
	    	public List<SortSetBean> doRedis(Jedis jedis) {
	    		List<SortSetBean> list = new ArrayList<SortSetBean>();
    			Long startIndex = pagination.getStartIndex();
    			Long endIndex = pagination.getEndIndex();
    			Set<Tuple> tupleSet = jedis.zrangeWithScores(sortSetKey, startIndex,endIndex);
    			list.addAll(transferFromTuple(tupleSet));
    			return list;
	    	}
		});
	}
	/**
	 * Copies each tuple's element and score into a new SortSetBean in iteration order; an empty
	 * set gives an empty list.
	 */
	private List<SortSetBean> transferFromTuple(Set<Tuple> tupleSet){
		List<SortSetBean> list = new ArrayList<SortSetBean>();
		Iterator<Tuple> iterator = tupleSet.iterator();
		while (iterator.hasNext()) {
			Tuple tuple = iterator.next();
			SortSetBean bean = new SortSetBean();
			bean.setMember(tuple.getElement());
			bean.setScore(tuple.getScore());
			list.add(bean);
		}
		return list;
	}
}
