// Stand-in for the AMap navigation SDK: route calculation results of AMapNavi.
package com.amap.api.navi;

public interface AMapNaviListener {

	void onCalculateRouteSuccess();

	void onCalculateRouteFailure(int errorCode);
}
