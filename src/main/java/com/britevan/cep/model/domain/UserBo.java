/*
 * Holds the logged-in user's id and phone, which Gson fills from the ac_id and ac_tel JSON keys.
 */
package com.britevan.cep.model.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能与用法：登录用户实体类
 */
public class UserBo implements Serializable{
	@SerializedName("ac_id")
	private String userId;
	@SerializedName("ac_tel")
	private String userPhone;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserPhone() {
		return userPhone;
	}
}
