// Stand-in for the AMap maps SDK: makes CameraUpdate moves for AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null);
	}

	public static CameraUpdate newLatLng(LatLng target) {
		return new CameraUpdate(target);
	}
}
