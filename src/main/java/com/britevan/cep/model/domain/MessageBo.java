package com.britevan.cep.model.domain;

import java.io.Serializable;

/**
 * 功能与用法：消息中心消息实体类
 */
public class MessageBo implements Serializable{
	private String id;
	private String tokenId;
	private String title;
	private String info;
	/**
	 * Epoch seconds as text; the list adapter parses it with Long.parseLong.
	 */
	private String sendTime;

	public String getId() {
		return id;
	}
	public String getTokenId() {
		return tokenId;
	}
	public String getTitle() {
		return title;
	}
	public String getInfo() {
		return info;
	}
	public String getSendTime() {
		return sendTime;
	}
}
