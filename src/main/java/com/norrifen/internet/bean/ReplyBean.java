/*
 * Reply text filled in by Gson; a missing field reads as an empty string.
 */
package com.norrifen.internet.bean;

/**
 * 上次反馈的回复
 */
public class ReplyBean {

	private String reply;

	public String getReply() {
		return reply == null ? "" : reply;
	}
}
