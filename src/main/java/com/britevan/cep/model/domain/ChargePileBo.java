/*
 * A serializable charge-pile record meant to be filled from JSON by Gson. Each @SerializedName
 * annotation maps a server key onto a field with a different name: "equip_name" goes into
 * chargePileName and "customCode" into orderUserId. Fields without an annotation, such as area_id,
 * lat and longitude, match JSON keys with exactly the same name. The getters and setters pass
 * values through unchanged.
 */
package com.britevan.cep.model.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能与用法：充电桩实体类
 *
 */
public class ChargePileBo implements Serializable{
	/**
	 * Gson reads and writes this field under the key equip_name. Renaming the Java field leaves
	 * the JSON unchanged, but editing the annotation changes which key is matched.
	 */
	@SerializedName("equip_name")
	private String chargePileName;
	@SerializedName("term_status")
	private String chargePileStatus;
	@SerializedName("order_time")
	private String orderTime;
	@SerializedName("term_standard")
	private String chargePileStandard;
	/**
	 * A primitive float, so a missing term_power key leaves it at 0.0f, and a value Gson cannot
	 * read as a number makes the whole parse fail.
	 */
	@SerializedName("term_power")
	private float chargePilePower;
	@SerializedName("car_type")
	private String carName;
	@SerializedName("term_type")
	private String chargePileType;
	@SerializedName("location")
	private String addrs;
	/**
	 * The JSON key "price" lands in priceTactics and "servicePrice" in serviceCharge.
	 * ChargingPileBillBo instead uses fields named exactly price and servicePrice.
	 */
	@SerializedName("price")
	private String priceTactics;
	@SerializedName("servicePrice")
	private String serviceCharge;
	/**
	 * This field has no annotation, so it pairs with a JSON key spelled "possessor".
	 */
	private String possessor;
	/**
	 * Kept as the raw string from "collectionOrNot"; no conversion to a boolean happens here.
	 */
	@SerializedName("collectionOrNot")
	private String collectFlag;
	@SerializedName("charge_pile_id")
	private String chargePileId;
	private String area_info;
	private String area_id;
	private String type;
	private String pileCustomNum;
	private String beginTime;
	private String endTime;
	/**
	 * lat and longitude are boxed Doubles, so they stay null when the key is absent, and unboxing
	 * a null into a double throws NullPointerException.
	 */
	private Double lat;
	private Double longitude;
	/**
	 * The JSON key "customCode" is stored under the name orderUserId.
	 */
	@SerializedName("customCode")
	private String orderUserId;
	public String getPileCustomNum() {
		return pileCustomNum;
	}

	public void setPileCustomNum(String pileCustomNum) {
		this.pileCustomNum = pileCustomNum;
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

	public String getChargePileId() {
		return chargePileId;
	}

	public void setChargePileId(String chargePileId) {
		this.chargePileId = chargePileId;
	}

	public String getChargePileName() {
		return chargePileName;
	}

	public void setChargePileName(String chargePileName) {
		this.chargePileName = chargePileName;
	}

	public String getChargePileStatus() {
		return chargePileStatus;
	}

	public void setChargePileStatus(String chargePileStatus) {
		this.chargePileStatus = chargePileStatus;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getAddrs() {
		return addrs;
	}

	public void setAddrs(String addrs) {
		this.addrs = addrs;
	}

	public String getChargePileStandard() {
		return chargePileStandard;
	}

	public void setChargePileStandard(String chargePileStandard) {
		this.chargePileStandard = chargePileStandard;
	}

	/**
	 * Returns 0.0f when the power was never set or was missing from the JSON.
	 */
	public float getChargePilePower() {
		return chargePilePower;
	}

	public void setChargePilePower(float chargePilePower) {
		this.chargePilePower = chargePilePower;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getChargePileType() {
		return chargePileType;
	}

	public void setChargePileType(String chargePileType) {
		this.chargePileType = chargePileType;
	}

	public String getPriceTactics() {
		return priceTactics;
	}

	public void setPriceTactics(String priceTactics) {
		this.priceTactics = priceTactics;
	}

	public String getServiceCharge() {
		return serviceCharge;
	}

	public void setServiceCharge(String serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public String getPossessor() {
		return possessor;
	}

	public void setPossessor(String possessor) {
		this.possessor = possessor;
	}

	public String getOrderUserId() {
		return orderUserId;
	}

	public void setOrderUserId(String orderUserId) {
		this.orderUserId = orderUserId;
	}

	public String getCollectFlag() {
		return collectFlag;
	}

	public void setCollectFlag(String collectFlag) {
		this.collectFlag = collectFlag;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * May return null, unlike getChargePilePower, which always returns a number.
	 */
	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
