// Stand-in for the AMap navigation SDK: the navigation engine, a plain stand-in. A drive route
// is the straight line start → way points → end, its length computed from the coordinates;
// results reach the listeners on the main thread. startNavi only records that navigation runs.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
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

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Works out the route from the first start point to the first end point through the way
	 * points (may be null). Returns false when the request cannot be made (no start or end);
	 * otherwise the result comes later through onCalculateRouteSuccess/Failure.
	 */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
			int strategy) {
		if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
			return false;
		}
		List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		points.add(from.get(0));
		if (wayPoints != null) {
			points.addAll(wayPoints);
		}
		points.add(to.get(0));

		boolean valid = true;
		double length = 0;
		float[] d = new float[1];
		for (int i = 0; i < points.size(); i++) {
			NaviLatLng p = points.get(i);
			if (p == null || Math.abs(p.getLatitude()) > 90 || Math.abs(p.getLongitude()) > 180
					|| Double.isNaN(p.getLatitude()) || Double.isNaN(p.getLongitude())) {
				valid = false;
				break;
			}
			if (i > 0) {
				NaviLatLng q = points.get(i - 1);
				Location.distanceBetween(q.getLatitude(), q.getLongitude(), p.getLatitude(), p.getLongitude(), d);
				length += d[0];
			}
		}
		final boolean ok = valid;
		final AMapNaviPath path = valid ? new AMapNaviPath(from.get(0), to.get(0), (int) Math.round(length)) : null;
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
