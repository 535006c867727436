/*
 * A serializable bill for one charging trade, made of plain getters and setters. Every field is a
 * String, including prices, amounts, power and times, so callers do any parsing or arithmetic
 * themselves. There are no @SerializedName annotations, so a Gson mapping would use the field
 * names exactly as written. That means the camelCase names, such as tradeId, and the snake_case
 * names, such as charge_pile_id, must each match the JSON keys character for character.
 */
package com.britevan.cep.model.domain;

import java.io.Serializable;

/**
 * 功能与用法：充电账单信息
 */
public class ChargingPileBillBo  implements Serializable{
	private String tradeId;
	/**
	 * beginTime and endTime are a separate pair from startChargeTime and stopChargeTime. Both
	 * pairs are stored as given, with no check that an end comes after its start.
	 */
	private String beginTime;
	private String endTime;
	/**
	 * Price strings pass through unchanged, with no rounding or format check here.
	 */
	private String price;
	private String servicePrice;
	private String pileCustomNum;
	private String chargeNum;
	private String startChargeTime;
	private String stopChargeTime;
	/**
	 * Kept as a string here, whereas ChargingPileRecordBo holds the paid amount as a float named
	 * tradeMoney.
	 */
	private String chargeMoney;
	private String ac_id;
	private String ac_name;
	private String charging_data;
	private String charge_pile_id;
	private String charging_type;
	private String equip_name;
	private String car_type;
	/**
	 * term_power is a String here but a float in ChargePileBo, so copying between the two needs
	 * Float.parseFloat, which throws on a non-numeric value.
	 */
	private String term_power;
	private String term_status;
	private String term_type;
	private String term_standard;
	/**
	 * The trade status is kept as an unparsed string; nothing here restricts which values it can
	 * take.
	 */
	private String tradeStatus;
	public String getTerm_power() {
		return term_power;
	}

	public void setTerm_power(String term_power) {
		this.term_power = term_power;
	}

	public String getTerm_status() {
		return term_status;
	}

	public void setTerm_status(String term_status) {
		this.term_status = term_status;
	}

	public String getTerm_type() {
		return term_type;
	}

	public void setTerm_type(String term_type) {
		this.term_type = term_type;
	}

	public String getTerm_standard() {
		return term_standard;
	}

	public void setTerm_standard(String term_standard) {
		this.term_standard = term_standard;
	}

	/**
	 * Returns the amount exactly as received, or null if it was never set.
	 */
	public String getChargeMoney() {
		return chargeMoney;
	}

	public void setChargeMoney(String chargeMoney) {
		this.chargeMoney = chargeMoney;
	}

	public String getStopChargeTime() {
		return stopChargeTime;
	}

	public void setStopChargeTime(String stopChargeTime) {
		this.stopChargeTime = stopChargeTime;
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

	/**
	 * ac_id is a String, as in CertificationBo, unlike the int id in UserBaseInfoBo.
	 */
	public void setAc_id(String ac_id) {
		this.ac_id = ac_id;
	}

	public String getCharging_data() {
		return charging_data;
	}

	public void setCharging_data(String charging_data) {
		this.charging_data = charging_data;
	}

	public String getStartChargeTime() {
		return startChargeTime;
	}

	public void setStartChargeTime(String startChargeTime) {
		this.startChargeTime = startChargeTime;
	}

	public String getCharge_pile_id() {
		return charge_pile_id;
	}

	public void setCharge_pile_id(String charge_pile_id) {
		this.charge_pile_id = charge_pile_id;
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

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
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

	public String getPileCustomNum() {
		return pileCustomNum;
	}

	public void setPileCustomNum(String pileCustomNum) {
		this.pileCustomNum = pileCustomNum;
	}

	public String getChargeNum() {
		return chargeNum;
	}

	public void setChargeNum(String chargeNum) {
		this.chargeNum = chargeNum;
	}

}
