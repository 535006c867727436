// Stand-in for the AMap maps SDK: the map's on-screen controls. Nothing is drawn, so the switches
// do nothing.
package com.amap.api.maps;

public class UiSettings {

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setScaleControlsEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
