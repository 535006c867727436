/*
 * Gson reads the JSON key cancel_count into a boxed Integer, left null when absent.
 */
package com.britevan.cep.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 功能与用法：取消订单次数实体类
 */
public class OrderParamsBo {
	@SerializedName("cancel_count")
	private Integer cancelCount;

	public Integer getCancelCount() {
		return cancelCount;
	}

	public void setCancelCount(Integer cancelCount) {
		this.cancelCount = cancelCount;
	}
}
