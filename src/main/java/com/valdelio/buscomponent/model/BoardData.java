/*
 * Holds one board post: index, region, type, top flag, title, contents, writer name and
 * registration date, each with a getter and setter. BoardPostFragment reads title, contents and
 * users_name, where contents keep line breaks as "<br/>".
 */
package com.valdelio.buscomponent.model;

import java.util.Date;

public class BoardData {
	/**
	 * This index is the one BoardPostFragment passes to BoardApi get and update.
	 */
	private int board_idx;
	private int region_idx;
	private String uuid;
	private int board_type;
	private boolean top;
	private String title;
	private String contents;
	private String users_name;
	private Date regdate;
	public int getBoard_idx() {
		return board_idx;
	}
	public void setBoard_idx(int board_idx) {
		this.board_idx = board_idx;
	}
	public int getRegion_idx() {
		return region_idx;
	}
	public void setRegion_idx(int region_idx) {
		this.region_idx = region_idx;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public int getBoard_type() {
		return board_type;
	}
	public void setBoard_type(int board_type) {
		this.board_type = board_type;
	}
	public boolean isTop() {
		return top;
	}
	public void setTop(boolean top) {
		this.top = top;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getUsers_name() {
		return users_name;
	}
	public void setUsers_name(String users_name) {
		this.users_name = users_name;
	}
	public Date getRegdate() {
		return regdate;
	}
	public void setRegdate(Date regdate) {
		this.regdate = regdate;
	}
}
