/*
 * Result of loading one post: the post itself and its ReplyData list; BoardPostFragment uses only
 * the post.
 */
package com.valdelio.buscomponent.model;

import java.util.List;

public class BoardGetData {
	
	private BoardData boardData;
	private List<ReplyData> replyData;
	
	public BoardData getBoardData() {
		return boardData;
	}
	public void setBoardData(BoardData boardData) {
		this.boardData = boardData;
	}
	public List<ReplyData> getReplyData() {
		return replyData;
	}
	public void setReplyData(List<ReplyData> replyData) {
		this.replyData = replyData;
	}
	
}
