// Stand-in for the AMap navigation SDK: the route strategy for AMapNavi.calculateDriveRoute (the
// stand-in engine draws the same straight route for every strategy).
package com.amap.api.navi.enums;

public final class PathPlanningStrategy {

	public static final int DRIVING_DEFAULT = 0;

	private PathPlanningStrategy() {
	}
}
