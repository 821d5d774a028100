/*
 * Request parameters for cursor paging: the event, the page size and the anchor callback.
 */
package com.dradenix.core.framework.common.pagination;

/**
 * 游标分页参数：pageEvent为refresh、downslide或upglide，<br />
 * pageCallback为PaginationCallback的JSON(请求中为Base64，由BaseActionFactory.decodePageCallback解码)
 */
public class Pagination {

	/**
	 * refresh returns the top page. downslide and upglide page away from the anchor in the
	 * callback, and RedisPagingTest expects an empty page for downslide with no callback.
	 */
	private String pageEvent;
	private Integer pageSize;
	/**
	 * Holds Base64 text until decodePageCallback replaces it in place with the decoded JSON, so it
	 * must be decoded only once.
	 */
	private String pageCallback;

	public String getPageEvent() {
		return pageEvent;
	}

	public void setPageEvent(String pageEvent) {
		this.pageEvent = pageEvent;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageCallback() {
		return pageCallback;
	}

	public void setPageCallback(String pageCallback) {
		this.pageCallback = pageCallback;
	}

}
