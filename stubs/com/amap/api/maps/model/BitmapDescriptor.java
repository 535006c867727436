// Stand-in for the AMap maps SDK: a marker icon. Nothing is drawn; it keeps the bitmap it was made
// from (null for a drawable resource or a default marker) so tests can read it.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

	private final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
