/*
 * Carries one charging bill as plain strings, covering amount, times, user, terminal and prices,
 * through getters and setters only. Nothing here parses, validates or links the fields, so formats
 * and consistency rest with whoever fills the object.
 */
package com.britevan.cep.model.domain;

import java.io.Serializable;

/**
 * 充电账单记录
 *
 */
public class RecordBillBo implements Serializable {

	/**
	 * Kept as text, so any sum or comparison needs parsing by the caller, and a malformed amount
	 * is stored without complaint.
	 */
	private String tradeMoney;//交易金额
	/**
	 * No order between beginTime and endTime is enforced; an end before the start is accepted as
	 * given.
	 */
	private String endTime;//收费结束时间
	private String ac_name;//用户名称
	private String tradeStatus;//收费完成/收费中 filter- 'equal'
	private String tradeId;//交易记录号 filter-like
	private String ac_id;//用户ID filter-'equal'
	/**
	 * A count held as a String, so sorting these values compares text and puts "10" before "9".
	 */
	private String chargeNum;//充电次数
	private String beginTime;//收费开始时间
	private String pileCustomNum;
	private String charging_type;
    private String equip_name;//终端名称
	/**
	 * Both the energy price and servicePrice are free text with no unit or scale fixed here, so a
	 * total cannot be derived from this object alone.
	 */
	private String price;//收费电价 
	private String servicePrice;//服务费价格
	public String getTradeMoney() {
		return tradeMoney;
	}
	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getAc_name() {
		return ac_name;
	}
	public void setAc_name(String ac_name) {
		this.ac_name = ac_name;
	}
	public String getTradeStatus() {
		return tradeStatus;
	}
	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}
	public String getTradeId() {
		return tradeId;
	}
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
	public String getAc_id() {
		return ac_id;
	}
	public void setAc_id(String ac_id) {
		this.ac_id = ac_id;
	}
	public String getChargeNum() {
		return chargeNum;
	}
	public void setChargeNum(String chargeNum) {
		this.chargeNum = chargeNum;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getPileCustomNum() {
		return pileCustomNum;
	}
	public void setPileCustomNum(String pileCustomNum) {
		this.pileCustomNum = pileCustomNum;
	}
	public String getCharging_type() {
		return charging_type;
	}
	public void setCharging_type(String charging_type) {
		this.charging_type = charging_type;
	}
	public String getEquip_name() {
		return equip_name;
	}
	public void setEquip_name(String equip_name) {
		this.equip_name = equip_name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getServicePrice() {
		return servicePrice;
	}
	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
	}
}
