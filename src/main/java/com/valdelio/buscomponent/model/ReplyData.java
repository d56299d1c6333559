/*
 * Mutable holder for one reply in snake_case form, with the post time as a java.util.Date.
 */
package com.valdelio.buscomponent.model;

import java.util.Date;

/**
 * Plain holder for one reply of a board post.
 */
public class ReplyData {
	/**
	 * reply_idx identifies the reply, and board_idx identifies the post it belongs to.
	 */
	private int reply_idx;
	private int board_idx;
	private String uuid;
	private String contents;
	private String users_name;
	/**
	 * Date is mutable, and the getter and setter hand out the same instance, so changing the
	 * returned Date changes this reply.
	 */
	private Date regdate;
	public int getReply_idx() {
		return reply_idx;
	}
	public void setReply_idx(int reply_idx) {
		this.reply_idx = reply_idx;
	}
	public void setBoard_idx(int board_idx) {
		this.board_idx = board_idx;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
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
