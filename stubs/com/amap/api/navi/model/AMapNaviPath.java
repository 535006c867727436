// Stand-in for the AMap navigation SDK: a calculated route. The stand-in engine's route is the
// straight line from its start point to its end point.
package com.amap.api.navi.model;

public class AMapNaviPath {

	private final NaviLatLng startPoint;
	private final NaviLatLng endPoint;

	public AMapNaviPath(NaviLatLng startPoint, NaviLatLng endPoint) {
		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}

	public NaviLatLng getStartPoint() {
		return startPoint;
	}

	public NaviLatLng getEndPoint() {
		return endPoint;
	}
}
