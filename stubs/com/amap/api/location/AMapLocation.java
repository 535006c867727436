// Stand-in for the AMap location SDK: a location fix (an android.location.Location) with the
// error code (0 = success) and the city/district it lies in.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private int errorCode;
	private String errorInfo = "success";
	private String city = "";
	private String cityCode = "";
	private String district = "";

	AMapLocation(Location fix) {
		super(fix);
	}

	AMapLocation(int errorCode, String errorInfo) {
		super("");
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
	}

	void setAddress(String city, String cityCode, String district) {
		this.city = city;
		this.cityCode = cityCode;
		this.district = district;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}
}
