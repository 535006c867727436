// Stand-in for the AMap navigation SDK: the navigation types for AMapNavi.startNavi.
package com.amap.api.navi.enums;

public final class NaviType {

	public static final int GPS = 1;		// 实时导航

	private NaviType() {
	}
}
