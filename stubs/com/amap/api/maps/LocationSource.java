// Stand-in for the AMap maps SDK: the source of "my location" fixes for the map. AMap calls
// activate when my-location is switched on and hands over a listener for the fixes.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
