/*
 * Paging by start and end index or by page number and size. In RedisPagingTest, page 2 of size 3
 * reads list items 4, 5 and 6.
 */
package com.dradenix.core.framework.common.pagination;

/**
 * 按下标或页码分页的参数
 */
public class DynamicPagination {

	/**
	 * Whether endIndex is included depends on the reader: RedisPagingTest expects the string
	 * sorted-set methods to exclude it and the bean methods to include it.
	 */
	private Long startIndex;
	private Long endIndex;
	private Integer pageNo;
	private Integer pageSize;

	public Long getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Long startIndex) {
		this.startIndex = startIndex;
	}

	public Long getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(Long endIndex) {
		this.endIndex = endIndex;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

}
