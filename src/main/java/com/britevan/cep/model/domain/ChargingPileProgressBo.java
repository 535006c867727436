/*
 * Holds one int charging-progress value behind a getter and setter; no range is enforced.
 */
package com.britevan.cep.model.domain;

/**
 * 功能与用法：充电进度实体类
 */
public class ChargingPileProgressBo {
	private int progressValue;

	public int getProgressValue() {
		return progressValue;
	}

	public void setProgressValue(int progressValue) {
		this.progressValue = progressValue;
	}
}
