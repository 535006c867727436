// Stand-in for the AMap location SDK: the location client. startLocation takes the newest last
// known fix of Android's own LocationManager (gps, network, passive providers), names its city
// and district from the nearest place of the stubs' place list (within 50 km), and hands it to
// the listener on the main thread, again every two seconds until stopLocation (the SDK's default
// continuous mode). No fix gives error code 6, no permission error code 12.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

public class AMapLocationClient {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };

	private static final long INTERVAL = 2000;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onLocationChanged(locate());
				mainHandler.postDelayed(this, INTERVAL);
			}
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
	}

	public void startLocation() {
		mainHandler.removeCallbacks(deliver);
		mainHandler.post(deliver);
	}

	public void stopLocation() {
		mainHandler.removeCallbacks(deliver);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private AMapLocation locate() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : PROVIDERS) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (SecurityException e) {
			return new AMapLocation(12, "缺少定位权限");
		}
		if (best == null) {
			return new AMapLocation(6, "定位失败，没有可用的位置");
		}
		AMapLocation fix = new AMapLocation(best);
		PlaceList.Place near = PlaceList.nearest(best.getLatitude(), best.getLongitude(), 50000f);
		if (near != null) {
			fix.setAddress(near.city, near.citycode, near.district);
		}
		return fix;
	}
}
