// Stand-in for the AMap location SDK: the location client's options (only the mode is set).
package com.amap.api.location;

public class AMapLocationClientOption {

	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

	public enum AMapLocationMode {
		Hight_Accuracy
	}

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		this.locationMode = mode;
		return this;
	}

	public AMapLocationMode getLocationMode() {
		return locationMode;
	}
}
