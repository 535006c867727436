/*
 * Holds process-wide static state for the app. onCreate fills the shared context, a LoadSystemData
 * instance and an empty marker list, then starts JPush with debug mode on. The static helpers read
 * the login flag and user id from the preferences inside data, turn string resource ids into text
 * through context, and pick a marker out of aMapList by its coordinates. Each helper needs
 * onCreate to have run first, because data, context and aMapList stay null until then.
 */
package com.britevan.cep.container;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.NaviLatLng;
import com.britevan.cep.model.domain.PileParamsBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能与用法：存储公共字段
 */
public class HomeEnergyApplication extends Application {
	public static String cookies;
	public static String jGRegId;
	public static List<Marker> aMapList;
	public static boolean chargingPageFlag = false;  //判断充电板是否更新
	public static Context context;
	public static LoadSystemData data;
	public static Marker markerChargePile;
	public static NaviLatLng locationLatlng;
	public static NaviLatLng orderLatlng;
	public static boolean cancelOrderFlag = false;

	/**
	 * Only setCcb and getCcb touch this field, and it stays null until setCcb is called.
	 */
	private static CommonCollectionBo<PileParamsBo> ccb;
	@Override
	public void onCreate() {
		super.onCreate();
		aMapList = new ArrayList<Marker>();
		context =getApplicationContext();
		data = new LoadSystemData(context,MODE_PRIVATE);
		JPushInterface.setDebugMode(true); 
		JPushInterface.init(this); 
	}
	/**
	 * @MethodName isLoginFlag
	 * @Description <b> 验证该用户是否登录  </b>
	 */
	public static boolean isLoginFlag(){
		// Gives false when no "loginFlag" entry has ever been written to the preferences file.
		return data.sPreferences.getBoolean("loginFlag", false);
	}
	/**
	 * @MethodName getUserId_2
	 * @Description <b> 返回已保存的用户ID  </b>
	 */
	public static String getUserId_2(){
		// Gives null when no "userId" entry is stored, so callers must check for null before using
		// it.
		return data.sPreferences.getString("userId",null);
	}
	/**
	 * @MethodName getRequestString
	 * @Description <b> 返回请求地址 </b> <p> 返回请求地址 </p>
	 * @param key
	 */
	public static String getRequestString(int key){
		// key is a string resource id, such as a value taken from data.REQUEST_MAP; an unknown id
		// makes getString throw Resources.NotFoundException.
		return context.getString(key);
	}
	public static CommonCollectionBo<PileParamsBo> getCcb() {
		return ccb;
	}
	public static void setCcb(CommonCollectionBo<PileParamsBo> ccb) {
		HomeEnergyApplication.ccb = ccb;
	}
	public static void setMarkerChargePile(NaviLatLng nll){
		if(aMapList.size()>0){
			for(Marker m:aMapList){
				LatLng ll=m.getPosition();
				// Uses exact double equality, so a marker matches only at identical coordinates.
				// If several markers match, the last one in the list wins. If none match,
				// markerChargePile keeps whatever value it had before.
				if(ll.latitude==nll.getLatitude()&& ll.longitude==nll.getLongitude()){
					markerChargePile=m;
				}
			}
		}
    }
}
