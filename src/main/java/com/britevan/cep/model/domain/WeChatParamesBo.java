/*
 * Carries WeChat pay parameters that Gson fills from a server reply; the class has only getters,
 * so values are set only by deserialization.
 */
package com.britevan.cep.model.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能与用法：微信支付参数实体类
 */
public class WeChatParamesBo implements Serializable{
	/**
	 * Unannotated field names must match the JSON keys exactly, so renaming one stops Gson from
	 * filling it.
	 */
	private String appid;
	private String partnerid;
	private String prepayid;
	/**
	 * "package" is a Java keyword, so the JSON key package fills this field.
	 */
	@SerializedName("package")
	private String packages;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getAppid() {
		return appid;
	}
	public String getPartnerid() {
		return partnerid;
	}
	public String getPrepayid() {
		return prepayid;
	}
	public String getPackages() {
		return packages;
	}
	public String getNoncestr() {
		return noncestr;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public String getSign() {
		return sign;
	}
}
