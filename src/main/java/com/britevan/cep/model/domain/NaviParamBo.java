/*
 * Bundles the navigation engine, the start and end coordinates and a TTS controller, so they can
 * be passed around as one object. Every setter stores the reference it is given, and every getter
 * returns that same instance.
 */
package com.britevan.cep.model.domain;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.britevan.cep.util.navi.TTSController;

import java.io.Serializable;

/**
 * 功能与用法：导航参数实体类
 */
public class NaviParamBo implements Serializable{
	/**
	 * Declaring Serializable is not enough for Java serialization: writing the object throws
	 * NotSerializableException unless every non-null field's type is itself serializable.
	 */
	private AMapNavi mAMapNavi;
	private NaviLatLng mStartLatlng;
	private NaviLatLng mEndLatlng;
	private TTSController mTtsManager;

	public TTSController getmTtsManager() {
		return mTtsManager;
	}
	public void setmTtsManager(TTSController mTtsManager) {
		this.mTtsManager = mTtsManager;
	}
	public AMapNavi getmAMapNavi() {
		return mAMapNavi;
	}
	public void setmAMapNavi(AMapNavi mAMapNavi) {
		this.mAMapNavi = mAMapNavi;
	}
	public NaviLatLng getmStartLatlng() {
		return mStartLatlng;
	}
	public void setmStartLatlng(NaviLatLng mStartLatlng) {
		this.mStartLatlng = mStartLatlng;
	}
	public NaviLatLng getmEndLatlng() {
		return mEndLatlng;
	}
	public void setmEndLatlng(NaviLatLng mEndLatlng) {
		this.mEndLatlng = mEndLatlng;
	}
}
