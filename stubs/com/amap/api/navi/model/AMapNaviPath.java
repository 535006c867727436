// Stand-in for the AMap navigation SDK: a calculated route. The stand-in engine's route is the
// straight line through its points; its length is the sum of the legs in metres.
package com.amap.api.navi.model;

public class AMapNaviPath {

	private final NaviLatLng startPoint;
	private final NaviLatLng endPoint;
	private final int allLength;

	public AMapNaviPath(NaviLatLng startPoint, NaviLatLng endPoint, int allLength) {
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.allLength = allLength;
	}

	public NaviLatLng getStartPoint() {
		return startPoint;
	}

	public NaviLatLng getEndPoint() {
		return endPoint;
	}

	/** 路线全长，米 */
	public int getAllLength() {
		return allLength;
	}
}
