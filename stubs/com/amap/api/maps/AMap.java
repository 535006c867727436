// Stand-in for the AMap maps SDK: the map behind a MapView. No rendering; it keeps the map's
// state (markers, camera centre, map type, traffic, my location) readable for tests,
// and keeps the listeners the app sets so a test can fire them (performMarkerClick).
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private int mapType = MAP_TYPE_NORMAL;
	private boolean trafficEnabled;
	// 默认中心：北京天安门
	private LatLng cameraTarget = new LatLng(39.90923, 116.397428);
	private OnMarkerClickListener markerClickListener;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private Location myLocation;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	// my-location fixes from the LocationSource: kept and centred on
	private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (location != null && myLocationEnabled) {
				myLocation = location;
				cameraTarget = new LatLng(location.getLatitude(), location.getLongitude());
			}
		}
	};

	AMap() {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public synchronized Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	/** Marker.remove() 调用 */
	public synchronized void removeMarker(Marker marker) {
		markers.remove(marker);
	}

	/** 清除地图上的所有标记 */
	public synchronized void clear() {
		markers.clear();
	}

	/** the markers now on the map, in the order they were added */
	public synchronized List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public int getMapType() {
		return mapType;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/**
	 * A tap on a marker, as the user makes it: the app's OnMarkerClickListener gets it. Returns
	 * false for a marker that is not on the map.
	 */
	public boolean performMarkerClick(Marker marker) {
		synchronized (this) {
			if (!markers.contains(marker)) {
				return false;
			}
		}
		if (markerClickListener != null) {
			markerClickListener.onMarkerClick(marker);
		}
		return true;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	/** 打开定位层时激活定位源，关闭时停用 */
	public void setMyLocationEnabled(boolean enabled) {
		boolean wasEnabled = myLocationEnabled;
		myLocationEnabled = enabled;
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(locationListener);
		} else if (wasEnabled) {
			locationSource.deactivate();
		}
	}

	/** the last fix the LocationSource gave, or null */
	public Location getMyLocation() {
		return myLocation;
	}
}
