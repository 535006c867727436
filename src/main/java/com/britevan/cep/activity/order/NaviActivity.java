/*
 * Plans a driving route between two points passed in the intent and runs GPS navigation along it.
 * onCreate reads the start and end coordinates, binds the AMapNaviView and the AMapNavi instance,
 * registers this activity as listener, then asks for the route. Success starts navigation and
 * failure closes the screen. The view gets the activity's lifecycle calls, and onDestroy stops and
 * destroys the navigator.
 */
package com.britevan.cep.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.enums.PathPlanningStrategy;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.AMapNaviView;
import com.britevan.cep.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航界面：算出起点到充电桩的驾车路线并开始导航
 */
public class NaviActivity extends Activity implements AMapNaviListener {
	// 页面组件
	private AMapNaviView naviView;
	// 导航对象
	private AMapNavi mAMapNavi;
	// 起点、终点
	private List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> endList = new ArrayList<NaviLatLng>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_charge_pile_navi);
		// 接收AutoNaviApiTools.startAMapNavi传来的起点、终点
		startList.add(new NaviLatLng(getIntent().getDoubleExtra("mStartLatlng", 0),
				getIntent().getDoubleExtra("mStartLoglng", 0)));
		// Each missing extra defaults to 0, so an intent without coordinates plans from or to
		// latitude 0, longitude 0.
		endList.add(new NaviLatLng(getIntent().getDoubleExtra("mEndLatlng", 0),
				getIntent().getDoubleExtra("mEndLonlng", 0)));
		loadPageControl();
		// The map view gets onCreate with the saved state before use; onResume, onPause and
		// onDestroy below are passed on the same way.
		naviView.onCreate(savedInstanceState);
		// The listener is added before the route request so the result callback reaches this
		// activity.
		loadPageListening();
		// 计算驾车路线，结果回调onCalculateRouteSuccess/Failure
		mAMapNavi.calculateDriveRoute(startList, endList, null, PathPlanningStrategy.DRIVING_DEFAULT);
	}

	/**
	 * 获取页面组件
	 */
	private void loadPageControl() {
		naviView = (AMapNaviView) findViewById(R.id.navi_view);
		// The navigator comes from getInstance rather than a constructor; onDestroy stops and
		// destroys it.
		mAMapNavi = AMapNavi.getInstance(this);
	}

	/**
	 * 添加导航监听
	 */
	private void loadPageListening() {
		mAMapNavi.addAMapNaviListener(this);
	}

	// 路线算好后开始实时导航
	@Override
	public void onCalculateRouteSuccess() {
		// NaviType.GPS follows the device position instead of simulating the drive.
		mAMapNavi.startNavi(NaviType.GPS);
	}

	// 路线计算失败，关闭导航界面
	@Override
	public void onCalculateRouteFailure(int errorCode) {
		finish();
	}

	// 返回键：停止导航并关闭界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mAMapNavi.stopNavi();
			finish();
			// Returning true consumes the back key, so the default handling does not run as well.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		naviView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		naviView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		naviView.onDestroy();
		mAMapNavi.stopNavi();
		mAMapNavi.destroy();
	}
}
