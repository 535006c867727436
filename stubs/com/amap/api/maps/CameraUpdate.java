// Stand-in for the AMap maps SDK: a camera move made by CameraUpdateFactory, applied by
// AMap.moveCamera (a new centre and/or a new zoom level).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;	// null: keep the centre
	final Float zoom;		// null: keep the zoom

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
