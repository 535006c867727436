/*
 * A non-serializable record of one past charge. It keeps the pile name, pile number, area, commit
 * time and trade id as strings, and the amount paid as a float.
 */
package com.britevan.cep.model.domain;

/**
 * 功能与用法：充电记录实体类
 */
public class ChargingPileRecordBo {
	private String equip_name;
	private String pileCustomNum;
	/**
	 * A float holds only about seven significant digits, so an amount like 0.1 is stored
	 * approximately. An unset amount reads as 0.0f.
	 */
	private float tradeMoney;
	private String commitTime;
	private String area_info;
	private String tradeId;
	
	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getPileCustomNum() {
		return pileCustomNum;
	}

	public void setPileCustomNum(String pileCustomNum) {
		this.pileCustomNum = pileCustomNum;
	}

	public String getEquip_name() {
		return equip_name;
	}

	public void setEquip_name(String equip_name) {
		this.equip_name = equip_name;
	}

	public float getTradeMoney() {
		return tradeMoney;
	}

	public void setTradeMoney(float tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public String getCommitTime() {
		return commitTime;
	}

	public void setCommitTime(String commitTime) {
		this.commitTime = commitTime;
	}

	public String getArea_info() {
		return area_info;
	}

	public void setArea_info(String area_info) {
		this.area_info = area_info;
	}
}
