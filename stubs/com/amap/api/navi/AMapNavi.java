// Stand-in for the AMap navigation SDK: the navigation engine, a plain stand-in. A drive route
// is the straight line from start to end, made when both are valid coordinates; results reach the
// listeners on the main thread. startNavi only records that navigation runs.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

	/** 起点或终点无效 */
	public static final int ERROR_INVALID_POINT = 2;

	private static AMapNavi instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private AMapNaviPath naviPath;
	private int naviType;	// 0: 未在导航

	private AMapNavi() {
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void addAMapNaviListener(AMapNaviListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Works out the route from the first start point to the first end point (the app gives no way
	 * points). Returns false when the request cannot be made (no start or end); otherwise the
	 * result comes later through onCalculateRouteSuccess/Failure.
	 */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
			int strategy) {
		if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
			return false;
		}
		final boolean ok = valid(from.get(0)) && valid(to.get(0));
		final AMapNaviPath path = ok ? new AMapNaviPath(from.get(0), to.get(0)) : null;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				naviPath = path;
				for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
					if (ok) {
						l.onCalculateRouteSuccess();
					} else {
						l.onCalculateRouteFailure(ERROR_INVALID_POINT);
					}
				}
			}
		});
		return true;
	}

	private static boolean valid(NaviLatLng p) {
		return p != null && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180;
	}

	public AMapNaviPath getNaviPath() {
		return naviPath;
	}

	/** 按算好的路线开始导航；没有路线时返回 false */
	public boolean startNavi(int type) {
		if (naviPath == null) {
			return false;
		}
		naviType = type;
		return true;
	}

	public void stopNavi() {
		naviType = 0;
	}

	/** the NaviType running, 0 when not navigating */
	public int getNaviType() {
		return naviType;
	}

	public void destroy() {
		stopNavi();
		listeners.clear();
		naviPath = null;
		synchronized (AMapNavi.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
