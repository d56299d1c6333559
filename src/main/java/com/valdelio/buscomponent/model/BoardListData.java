/*
 * Mutable holder for one page of board posts with its paging numbers. The field names keep the
 * snake_case spelling, such as total_count and offset, that the data uses.
 */
package com.valdelio.buscomponent.model;

import java.util.List;

/**
 * One page of the board list: the posts plus offset, limit and the total count.
 */
public class BoardListData {
	/**
	 * The getters and setters mirror the snake_case names (getTotal_count). Renaming a field
	 * changes the key a reflective mapper would look for.
	 */
	private int total_count;
	private int offset;
	private int limit;
	private List<BoardData> list;
	public int getTotal_count() {
		return total_count;
	}
	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public List<BoardData> getList() {
		return list;
	}
	public void setList(List<BoardData> list) {
		this.list = list;
	}
}
