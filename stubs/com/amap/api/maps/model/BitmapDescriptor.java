// Stand-in for the AMap maps SDK: a marker icon. Nothing is drawn; it keeps where the icon came
// from (a bitmap, a drawable resource id or a default-marker hue) so tests can read it.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

	private final Bitmap bitmap;
	private final int resourceId;
	private final float hue;

	BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
		this.hue = hue;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** 0 unless made by fromResource */
	public int getResourceId() {
		return resourceId;
	}

	/** -1 unless made by defaultMarker */
	public float getHue() {
		return hue;
	}
}
