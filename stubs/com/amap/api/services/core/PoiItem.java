// Stand-in for the AMap search SDK: one place found by PoiSearch (title, point).
package com.amap.api.services.core;

public class PoiItem {

	private final String title;
	private final LatLonPoint latLonPoint;

	public PoiItem(String title, LatLonPoint latLonPoint) {
		this.title = title;
		this.latLonPoint = latLonPoint;
	}

	public String getTitle() {
		return title;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}
}
