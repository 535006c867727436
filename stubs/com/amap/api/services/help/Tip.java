// Stand-in for the AMap search SDK: one input tip (a place name, its district and adcode).
package com.amap.api.services.help;

public class Tip {

	private final String name;
	private final String district;
	private final String adcode;

	Tip(String name, String district, String adcode) {
		this.name = name;
		this.district = district;
		this.adcode = adcode;
	}

	public String getName() {
		return name;
	}

	/** 城市加区县，如 "北京市海淀区" */
	public String getDistrict() {
		return district;
	}

	public String getAdcode() {
		return adcode;
	}
}
