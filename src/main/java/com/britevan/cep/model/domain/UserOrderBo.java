/*
 * Collects everything shown for one user's booking or charging session: location, terminal
 * identity and rating, status, prices and several time strings. All values except rated power are
 * text and nothing is checked, parsed or derived, so the object simply mirrors what the caller
 * sets. No field carries a serialization annotation, so any name-based mapping uses the underscore
 * names exactly as written.
 */
package com.britevan.cep.model.domain;

import java.io.Serializable;

public class UserOrderBo implements Serializable{

	/**
	 * Free-form address text, kept apart from area_id; nothing here checks that the two agree.
	 */
	private String area_info;//详细地址
	private String area_id;//区域id
	private String beginTime;//开始时间
	private String endTime;//结束时间
	private String car_type;//0是大巴车，1是汽车
	private String charge_pile_id;//终端id
	private String equip_name;//终端名称
	/**
	 * Coordinates are Strings here, unlike the Double coordinates of PileParamsBo, so copying
	 * between the two classes needs parsing and must handle null or malformed text.
	 */
	private String lat;//横坐标
	private String longitude;//纵坐标
	/**
	 * Held as text with no format enforced, so comparing it with the current time is left to
	 * callers.
	 */
	private String order_time;//预约截至时间
	private String pileCustomNum;
	private String price;//电价
	private String servicePrice;//服务费价格
	/**
	 * Primitive float, so an unset power reads 0.0 and cannot be told apart from a terminal whose
	 * rating really is zero.
	 */
	private float term_power;//额定功率
	private String term_standard;//国标和欧标
	/**
	 * Uses the same status codes as PileParamsBo, which lets a terminal's status be copied across
	 * unchanged.
	 */
	private String term_status;//终端状态 0:空闲 1:占用 2:故障 3:未连接 4:预约
	/**
	 * Separate from beginTime; this class neither links the two values nor orders them.
	 */
	private String startChargeTime;
	private String term_type;//直流终端“1”或交流终端“0”
	private String charging_type; 
	/**
	 * Opaque text; its content and format are not interpreted anywhere in this class.
	 */
	private String charging_data;
	
	public String getCharging_data() {
		return charging_data;
	}
	public void setCharging_data(String charging_data) {
		this.charging_data = charging_data;
	}
	public String getArea_info() {
		return area_info;
	}
	public void setArea_info(String area_info) {
		this.area_info = area_info;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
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
	public String getCar_type() {
		return car_type;
	}
	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}
	public String getCharge_pile_id() {
		return charge_pile_id;
	}
	public void setCharge_pile_id(String charge_pile_id) {
		this.charge_pile_id = charge_pile_id;
	}
	public String getEquip_name() {
		return equip_name;
	}
	public void setEquip_name(String equip_name) {
		this.equip_name = equip_name;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public String getPileCustomNum() {
		return pileCustomNum;
	}
	public void setPileCustomNum(String pileCustomNum) {
		this.pileCustomNum = pileCustomNum;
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
	public float getTerm_power() {
		return term_power;
	}
	public void setTerm_power(float term_power) {
		this.term_power = term_power;
	}
	public String getTerm_standard() {
		return term_standard;
	}
	public void setTerm_standard(String term_standard) {
		this.term_standard = term_standard;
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
	public String getStartChargeTime() {
		return startChargeTime;
	}
	public void setStartChargeTime(String startChargeTime) {
		this.startChargeTime = startChargeTime;
	}
	public void setTerm_type(String term_type) {
		this.term_type = term_type;
	}
	public String getCharging_type() {
		return charging_type;
	}
	public void setCharging_type(String charging_type) {
		this.charging_type = charging_type;
	}
}
