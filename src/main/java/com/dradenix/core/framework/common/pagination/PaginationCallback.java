/*
 * Anchor of a cursor page, parsed from the pageCallback JSON: the ids at both ends of what the
 * client holds and the scores at those ends.
 */
package com.dradenix.core.framework.common.pagination;

/**
 * 游标分页的锚点：客户端已有数据的最大、最小成员及其分数
 */
public class PaginationCallback {

	private Long maxId;
	private Long minId;
	/**
	 * The scores carry paging when the ids have left the set. In RedisPagingTest, ids 99 with
	 * scores 500 and 300 still give pages starting at those scores.
	 */
	private Long maxCreateTime;
	private Long minCreateTime;

	public Long getMaxId() {
		return maxId;
	}

	public void setMaxId(Long maxId) {
		this.maxId = maxId;
	}

	public Long getMinId() {
		return minId;
	}

	public void setMinId(Long minId) {
		this.minId = minId;
	}

	public Long getMaxCreateTime() {
		return maxCreateTime;
	}

	public void setMaxCreateTime(Long maxCreateTime) {
		this.maxCreateTime = maxCreateTime;
	}

	public Long getMinCreateTime() {
		return minCreateTime;
	}

	public void setMinCreateTime(Long minCreateTime) {
		this.minCreateTime = minCreateTime;
	}

}
