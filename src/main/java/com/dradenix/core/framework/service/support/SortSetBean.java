/*
 * One sorted-set entry returned by the bean paging methods: the member string and its score.
 */
package com.dradenix.core.framework.service.support;

/**
 * SortSet的成员及其分数
 */
public class SortSetBean {

	private String member;
	private Double score;

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

}
