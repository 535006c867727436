// Stand-in for the AMap maps SDK: the map view, inflatable from XML. Nothing is drawn; it owns
// one AMap and saves/restores the camera across onSaveInstanceState/onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

	private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

	private AMap map;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		if (map == null) {
			map = new AMap();
		}
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
		if (camera != null) {
			getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(camera[0], camera[1])));
			getMap().moveCamera(CameraUpdateFactory.zoomTo((float) camera[2]));
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
		AMap m = getMap();
		outState.putDoubleArray(KEY_CAMERA, new double[] { m.getCameraTarget().latitude,
				m.getCameraTarget().longitude, m.getCameraZoom() });
	}

	public void onDestroy() {
		if (map != null) {
			map.clear();
		}
	}
}
