// Stand-in for the AMap maps SDK: shows a list of POI search results as markers on an AMap and
// moves the camera to them.
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds one marker per POI, removes them, and centres the camera on the results.
 */
public class PoiOverlay {

	private final AMap aMap;
	private final List<PoiItem> pois;
	private final List<Marker> markers = new ArrayList<Marker>();

	public PoiOverlay(AMap aMap, List<PoiItem> pois) {
		this.aMap = aMap;
		this.pois = pois;
	}

	public void addToMap() {
		for (PoiItem poi : pois) {
			markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(poi)).title(poi.getTitle())
					.icon(BitmapDescriptorFactory.defaultMarker(0))));
		}
	}

	public void removeFromMap() {
		for (Marker m : markers) {
			m.remove();
		}
		markers.clear();
	}

	public PoiItem getPoiItem(int index) {
		return pois.get(index);
	}

	/** 把镜头移到所有结果的中心 */
	public void zoomToSpan() {
		if (pois.isEmpty()) {
			return;
		}
		double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
		for (PoiItem poi : pois) {
			minLat = Math.min(minLat, poi.getLatLonPoint().getLatitude());
			maxLat = Math.max(maxLat, poi.getLatLonPoint().getLatitude());
			minLon = Math.min(minLon, poi.getLatLonPoint().getLongitude());
			maxLon = Math.max(maxLon, poi.getLatLonPoint().getLongitude());
		}
		// Only recentres; the public PoiOverlay fits the camera to all results' bounds, zoom
		// included.
		aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((minLat + maxLat) / 2, (minLon + maxLon) / 2)));
	}

	private static LatLng toLatLng(PoiItem poi) {
		return new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
	}
}
