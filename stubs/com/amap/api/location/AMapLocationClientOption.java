// Stand-in for the AMap location SDK: the location client's options (only the mode is set; the
// stand-in client has one way of locating, so it reads none).
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Hight_Accuracy
	}

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		return this;
	}
}
