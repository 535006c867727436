// Stand-in for the AMap maps SDK: the description of a marker before AMap.addMarker adds it.
package com.amap.api.maps.model;

public class MarkerOptions {

	LatLng position;
	String title;
	BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	// 不绘制也不能拖动：以下三项不起作用
	public MarkerOptions perspective(boolean perspective) {
		return this;
	}

	public MarkerOptions setFlat(boolean flat) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}
}
