// Stand-in for the AMap maps SDK: builds marker icons (BitmapDescriptor) from a bitmap, a
// drawable resource or a default marker colour.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap);
	}

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(null);
	}

	/** 默认标记，hue 为颜色色相 (0-360) */
	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(null);
	}
}
