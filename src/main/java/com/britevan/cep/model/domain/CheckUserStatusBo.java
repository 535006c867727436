/*
 * Serializable holder for one boxed member status number, which stays null until set.
 */
package com.britevan.cep.model.domain;

import java.io.Serializable;

/**
 * 功能与用法：会员状态信息
 */
public class CheckUserStatusBo implements Serializable{
	private Integer statusNum;

	public Integer getStatusNum() {
		return statusNum;
	}
	public void setStatusNum(Integer statusNum) {
		this.statusNum = statusNum;
	}
}
