/*
 * Holds one charge terminal's map position, status, area, name and type as a serializable value
 * object with plain accessors and no checks. Gson maps every field by its own name except the name
 * field, which uses a different JSON key.
 */
package com.britevan.cep.model.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PileParamsBo implements Serializable{
	/**
	 * Boxed Double rather than double, so a missing coordinate stays null instead of 0.0, and
	 * callers must check it before unboxing.
	 */
	private Double longitude;//纵坐标
	private Double lat;//横坐标
	private String term_status;//终端状态 0:空闲 1:占用 2:故障 3:未连接 4:预约
	private String area_id;//区域id
	/**
	 * Gson reads and writes this field under the key area_name, so renaming the Java field keeps
	 * the wire format but editing the annotation changes it.
	 */
	@SerializedName("area_name")
	private String term_name;//名称
	private String type;//直流终端“1”或交流终端“0”
	private Integer dataIndex;
	
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public Double getLat() {
		return lat;
	}
	public void setLat(Double lat) {
		this.lat = lat;
	}
	public String getTerm_status() {
		return term_status;
	}
	public void setTerm_status(String term_status) {
		this.term_status = term_status;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public String getTerm_name() {
		return term_name;
	}
	public void setTerm_name(String term_name) {
		this.term_name = term_name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Integer getDataIndex() {
		return dataIndex;
	}
	public void setDataIndex(Integer dataIndex) {
		this.dataIndex = dataIndex;
	}
}
