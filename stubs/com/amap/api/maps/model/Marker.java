// Stand-in for the AMap maps SDK: a marker on the map. It keeps its position, title, icon and the
// object the app attaches; no info window is drawn; remove() takes it off its map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {

	private final AMap map;
	private final LatLng position;
	private final String title;
	private volatile BitmapDescriptor icon;
	private Object object;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.title = options.title;
		this.icon = options.icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void showInfoWindow() {
	}

	public void remove() {
		map.removeMarker(this);
	}
}
