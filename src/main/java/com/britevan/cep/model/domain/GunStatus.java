/*
 * Gson maps the JSON key gun_status onto gunStatus, keeping the value as an unparsed string.
 */
package com.britevan.cep.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 功能与用法：充电枪信息
 *
 */
public class GunStatus {
	@SerializedName("gun_status")
	private String gunStatus;

	public String getGunStatus() {
		return gunStatus;
	}

	public void setGunStatus(String gunStatus) {
		this.gunStatus = gunStatus;
	}
}
