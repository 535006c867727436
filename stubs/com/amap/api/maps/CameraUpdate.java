// Stand-in for the AMap maps SDK: a camera move made by CameraUpdateFactory, applied by
// AMap.moveCamera (a new centre; nothing is drawn, so a zoom level changes nothing).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;	// null: keep the centre

	CameraUpdate(LatLng target) {
		this.target = target;
	}
}
