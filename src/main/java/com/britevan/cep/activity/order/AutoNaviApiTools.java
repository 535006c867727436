/*
 * Drives the charging-pile map screen on top of the AMap SDK: it draws pile and station markers
 * from the application's cached list, feeds location fixes to the map, and runs input-tip and POI
 * searches. Tapping a marker starts a background request whose result fills a reusable info panel
 * with details and order, cancel, favourite and navigation actions. Each network call runs in a
 * fresh AsyncTaskRequestPlatformData that returns its request code so the UI-thread half can act
 * on the result. Panel state is shared through collectFlag, the loading dialog cld and static
 * fields of HomeEnergyApplication such as markerChargePile, cancelOrderFlag and orderLatlng.
 * Construct it on the UI thread, then call getMyLocation so searches and navigation have a city
 * code and a start point.
 */
package com.britevan.cep.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.britevan.cep.R;
import com.britevan.cep.activity.LoginActivity;
import com.britevan.cep.activity.charge.ChargePileMainActivity;
import com.britevan.cep.activity.charge.ChargingBillActivity;
import com.britevan.cep.adapter.SearchListAdapter;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.ChargePileBo;
import com.britevan.cep.model.domain.ChargingPileBillBo;
import com.britevan.cep.model.domain.CheckUserStatusBo;
import com.britevan.cep.model.domain.OrderParamsBo;
import com.britevan.cep.model.domain.PileParamsBo;
import com.britevan.cep.model.domain.StationDataBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.model.domain.common.CommonSingleObjectBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.ActivityApiTools;
import com.britevan.cep.util.Constant;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.util.EnumApiTools;
import com.britevan.cep.util.Utiles;
import com.britevan.cep.view.CustomLoadingDialog;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the map's LocationSource and also receives AMapLocationListener callbacks, so location
 * fixes pass through onLocationChanged before the map sees them.
 */
public class AutoNaviApiTools implements LocationSource,AMapLocationListener{

	private AMap aMap;
	private Context context;
	private MapView mapView;
	private UiSettings mUiSettings;
	private LinearLayout cpChargeMarkerInfo;
	private OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	private PoiSearch poiSearch;
	/**
	 * Whether the pile shown in the panel is a favourite; it picks between the remove (F122) and
	 * add (F121) request when the star is tapped.
	 */
	private boolean collectFlag = false;
	private PoiResult poiResult; // poi返回的结果
	private PoiSearch.Query searchQuery;// 查询类
	private String userId ;
	/**
	 * City code from the last successful fix, used to scope input tips; it stays null until a fix
	 * arrives.
	 */
	private String cityCode;
	private String cityName;
	private NaviLatLng mEndLatlng;

	/**
	 * Loading dialog shown and dismissed by the handlers, the location callback and the search
	 * callbacks; addMarkersToMap replaces it with the caller's dialog.
	 */
	private CustomLoadingDialog cld;
	/**
	 * Rebuilt on each successful input-tip response; each entry holds the keys "name", "district"
	 * and "adCode".
	 */
	private List<Map<String, String>> searchResult;
	/**
	 * Set on the background thread during an F12 request and read later in onPostExecute; non-zero
	 * means the user's current status blocked the order.
	 */
	private int userStatusStrId = 0;
	public boolean naviFlag = false;
	/**
	 * Holds only the most recently started request; each action creates a new task because an
	 * AsyncTask can be executed once.
	 */
	private AsyncTaskRequestPlatformData requestTask;

	@SuppressLint("HandlerLeak")
	private Handler orderStatusHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Button btn = (Button) cpChargeMarkerInfo.findViewById(R.id.cp_btn_marder_order);
			TextView tv = (TextView) cpChargeMarkerInfo.findViewById(R.id.cp_charge_status);

			if (msg.what == 1) {
				btn.setText(R.string.marker_order_cancel);
				btn.setPadding(0, 5, 0, 5);

				tv.setText(R.string.marker_order);
				tv.setBackgroundDrawable(ActivityApiTools.setDrawable(context, R.color.busy_color, R.color.busy_color,
						new float[] { 10, 10, 10, 10 }, 1));
			} else {
				btn.setText(R.string.marker_order);
				btn.setPadding(0, 5, 0, 5);

				tv.setText(R.string.marker_free);
				tv.setBackgroundDrawable(ActivityApiTools.setDrawable(context, R.color.free_color, R.color.free_color,
						new float[] { 10, 10, 10, 10 }, 1));
			}
			if (cld != null) {
				cld.dismiss();
			}
		}

	};

	@SuppressLint("HandlerLeak")
	public Handler collHad = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			ImageView iv = (ImageView) cpChargeMarkerInfo.findViewById(R.id.maker_collect);
			if (msg.what == 1) {
				collectFlag = true;
				iv.setImageResource(R.drawable.collect_select);
			} else if (msg.what == 2) {
				cld.show();
			} else if(msg.what==3){
				cld.dismiss();
			} else {
				collectFlag = false;
				iv.setImageResource(R.drawable.collect);
			}

		}
	};

	@SuppressLint("HandlerLeak")
	private Handler toastHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			DialogPromptTools.showTextToast(context, msg.what);
		}

	};

	/**
	 * The context must be an Activity, since the findViewById call casts it. The
	 * handlers bind to the constructing thread's Looper, so this must run on the UI thread.
	 */
	public AutoNaviApiTools(Context context, int mapCode, Bundle savedInstanceState, LinearLayout cpChargeMarkerInfo) {
		this.mapView = (MapView) ((Activity) context).findViewById(mapCode);
		this.cld = DialogPromptTools.showLoadingDialog(context, "");

		// The MapView must get onCreate with the saved state before getMap is used below.
		mapView.onCreate(savedInstanceState);
		userId = HomeEnergyApplication.getUserId_2();
		this.cpChargeMarkerInfo = cpChargeMarkerInfo;
		this.context = context;

		// aMap is always null on a new instance, so this block sets up zoom controls and marker
		// handling once per construction.
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			mUiSettings.setZoomControlsEnabled(true);
			setNaviParames();
		}
	}

	public MapView getMapView() {
		return mapView;
	}

	public List<Map<String, String>> getSearchResult() {
		return searchResult;
	}

	/**
	 * Checked selects satellite imagery; unchecked returns to the normal map.
	 */
	public void tabMapDisplay(boolean isChecked) {
		if (!isChecked) {
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		} else {
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
		}
	}

	public void trafficDisplay(boolean isChecked) {
		if (isChecked) {
			aMap.setTrafficEnabled(true);
		} else {
			aMap.setTrafficEnabled(false);
		}
	}

	/**
	 * 设置地图控件及marker点击监听
	 */
	private void setNaviParames() {
		mUiSettings.setScaleControlsEnabled(true);
		mUiSettings.setMyLocationButtonEnabled(true);

		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

			public boolean onMarkerClick(Marker marker) {

				PileParamsBo ppb = (PileParamsBo) marker.getObject();

				if (ppb != null) {
					collHad.sendEmptyMessage(2);
					requestTask = new AsyncTaskRequestPlatformData();
					// Arguments are the area id, the user id and the type; doInBackground uses
					// type 1 for a single pile and any other value for a station.
					requestTask.execute(EnumApiTools.F11, ppb.getArea_id(),userId, ppb.getType());
					// Remembered so that later order, cancel and navigate actions know which
					// marker and which cached list entry to update.
					HomeEnergyApplication.markerChargePile = marker;
				}

				return true;
			}
		});

	}

	/**
	 * 设置充电桩详情显示
	 * @param chargePile 
	 */
	@SuppressWarnings("deprecation")
	private void singleChargeDisplay(final ChargePileBo chargePile) {
		final String chargePileId = chargePile.getChargePileId();
		SingleChargeControl singleCharge;

		if(cpChargeMarkerInfo.getTag()==null){
			singleCharge = getViewControl();
		}else{
			singleCharge = (SingleChargeControl) cpChargeMarkerInfo.getTag();
		}
		setViewControl(singleCharge,chargePile);
		setChargingPileTypeOrStatus(singleCharge,chargePile);

		// Favourites need a user id, so the star is hidden when nobody is logged in.
		if (userId == null) {
			singleCharge.collect.setVisibility(View.GONE);
		} else {
			singleCharge.collect.setVisibility(View.VISIBLE);
		}
		singleCharge.cpMarderNavBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While pressed the button shows a white-to-main-colour background; any other
				// touch action restores the normal drawable. Returning false lets the click
				// listener still fire.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundDrawable(ActivityApiTools.setDrawable(context, android.R.color.white,
							R.color.cp_main_color, new float[] { 0, 50, 0, 50 }, 1));
				} else {
					v.setBackgroundResource(R.drawable.cp_charge_marker_nav_selected);
				}
				return false;
			}
		});
		singleCharge.cpMarderOrderBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundDrawable(ActivityApiTools.setDrawable(context, android.R.color.white,
							R.color.cp_main_color, new float[] { 50, 0, 50, 0 }, 1));
				} else {
					v.setBackgroundResource(R.drawable.cp_charge_marker_order_selected);
				}
				return false;
			}
		});

		singleCharge.cpMarderNavBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				naviFlag = true;
				collHad.sendEmptyMessage(2);
				// The destination is taken from the remembered marker, not from the chargePile
				// argument.
				mEndLatlng = new NaviLatLng(HomeEnergyApplication.markerChargePile.getPosition().latitude,
						HomeEnergyApplication.markerChargePile.getPosition().longitude);
				// locationLatlng stays null until onLocationChanged gets a successful result;
				// startAMapNavi then only says so.
				startAMapNavi(context, HomeEnergyApplication.locationLatlng, mEndLatlng);
			}
		});

		singleCharge.cpMarderOrderBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (HomeEnergyApplication.isLoginFlag()) {
					requestTask = new AsyncTaskRequestPlatformData();
					// cancelOrderFlag was set by setChargingPileTypeOrStatus or by the last order
					// result, so the same button either cancels (F13) or places (F12) an order.
					if (HomeEnergyApplication.cancelOrderFlag) {
						requestTask.execute(EnumApiTools.F13, userId, chargePileId);
					} else {
						// The pile coordinates travel with the order so a successful result can
						// record orderLatlng for later marker redraws.
						requestTask.execute(EnumApiTools.F12, userId, chargePileId ,chargePile.getLat(),chargePile.getLongitude());
					}
				} else {
					// Without a login the panel is hidden and the login screen opens instead of
					// sending a request.
					cpChargeMarkerInfo.setVisibility(View.GONE);
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}

			}
		});

		// 拦截点击，避免穿透到地图
		cpChargeMarkerInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		singleCharge.windowHid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cpChargeMarkerInfo.setVisibility(View.GONE);
			}
		});
		singleCharge.collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestTask = new AsyncTaskRequestPlatformData();
				if (collectFlag) {
					// The second argument is passed to both favourite calls unchanged.
					requestTask.execute(EnumApiTools.F122, userId, "01",chargePileId);
				} else {
					requestTask.execute(EnumApiTools.F121, userId, "01",chargePileId);
				}
			}
		});
		// The panel becomes visible only after every field and listener has been set.
		cpChargeMarkerInfo.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 获取界面控件
	 */
	private SingleChargeControl getViewControl(){
		SingleChargeControl singleCharge = new SingleChargeControl();
		singleCharge.markerTitle = (TextView) cpChargeMarkerInfo.findViewById(R.id.marker_title);
		singleCharge.chargeModelType = (TextView) cpChargeMarkerInfo.findViewById(R.id.cp_charge_type);
		singleCharge.chargeModelPrivate = (TextView) cpChargeMarkerInfo.findViewById(R.id.cp_charge_private);
		singleCharge.chargeModelStatus = (TextView) cpChargeMarkerInfo.findViewById(R.id.cp_charge_status);
		singleCharge.chargingNum = (TextView) cpChargeMarkerInfo.findViewById(R.id.marker_charging_num);
		singleCharge.carType = (TextView) cpChargeMarkerInfo.findViewById(R.id.marker_car_type);
		singleCharge.price = (TextView) cpChargeMarkerInfo.findViewById(R.id.marker_price);
		singleCharge.servicePrice = (TextView) cpChargeMarkerInfo.findViewById(R.id.marker_service);
		singleCharge.power = (TextView) cpChargeMarkerInfo.findViewById(R.id.marker_power);
		singleCharge.time = (TextView) cpChargeMarkerInfo.findViewById(R.id.marker_time);
		singleCharge.addrs = (TextView) cpChargeMarkerInfo.findViewById(R.id.marker_addrs);
		singleCharge.cpMarderOrderBtn = (Button) cpChargeMarkerInfo
				.findViewById(R.id.cp_btn_marder_order);
		singleCharge.cpMarderNavBtn = (Button) cpChargeMarkerInfo
				.findViewById(R.id.cp_marder_nav_btn);
		singleCharge.windowHid = (ImageView) cpChargeMarkerInfo.findViewById(R.id.maker_cancel);
		singleCharge.collect = (ImageView) cpChargeMarkerInfo.findViewById(R.id.maker_collect);
		cpChargeMarkerInfo.setTag(singleCharge);
		return singleCharge;
	}
	
	/**
	 * 填充充电桩详情内容
	 */
	@SuppressLint("SimpleDateFormat")
	private void setViewControl(SingleChargeControl scc,ChargePileBo cpb){
		scc.markerTitle.setText(Utiles.getAssignLenStr(cpb.getChargePileName()));
		scc.chargeModelType.setText(getShowChargingStr(2, cpb.getChargePileStandard()));
		scc.chargeModelPrivate.setText(getShowChargingStr(1, cpb.getChargePileType()));
		scc.chargingNum.setText(createNewStr(R.string.charging_pile_num, cpb.getPileCustomNum(), 0));
		scc.carType.setText(createNewStr(R.string.marker_car_type, cpb.getCarName(), 0));
		scc.price.setText(createNewStr(R.string.marker_price, cpb.getPriceTactics(), R.string.marker_money_unit));
		scc.servicePrice.setText(createNewStr(R.string.marker_service_charge, cpb.getServiceCharge(),
				R.string.marker_money_unit));
		scc.power.setText(createNewStr(R.string.marker_power, String.valueOf(cpb.getChargePilePower() / 1000.0f),
				R.string.marker_power_unit));
		// In this pattern characters 10 to 14 are the "HH:mm" part, so a formatted value whose
		// characters 10 to 14 are "08:30" yields "08:30"; the begin and end parts are joined with
		// "-".
		DateFormat sFormat = new SimpleDateFormat("yyyy-mm-ddHH:mm:ss");
		try {
			scc.time.setText(createNewStr(R.string.marker_time, 
					sFormat.format(sFormat.parse(cpb.getBeginTime())).substring(10,15)
					+"-"+
					sFormat.format(sFormat.parse(cpb.getEndTime())).substring(10,15), 0));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Prefix and suffix ids of 0 mean only the address is shown, with its newlines removed.
		scc.addrs.setText(createNewStr(0, cpb.getAddrs().replaceAll("\n", ""), 0));
	}
	
	/**
	 * 根据充电桩类型及状态设置收藏、预约按钮和状态显示
	 */
	private void setChargingPileTypeOrStatus(SingleChargeControl scc, ChargePileBo cpb){
		Drawable statusDrawable;
		// Statuses are compared as integers, so "01" and "1" count as the same status; a
		// non-numeric value throws NumberFormatException.
		int statusStrId, chargePileStatus = Integer.parseInt(cpb.getChargePileStatus());
		boolean enabledFlag = false;
		if (cpb.getCollectFlag().equals(Constant.COLLECT_YES)) {
			collectFlag = true;
			scc.collect.setImageResource(R.drawable.collect_select);
		} else {
			collectFlag = false;
			scc.collect.setImageResource(R.drawable.collect);
		}
		if (chargePileStatus != Integer.parseInt(Constant.DG_IDLE)) {
			int tvColor = R.color.no_order;
			int btnColor = R.color.no_order;
			int btnStr = R.string.no_order;
			if (chargePileStatus == Integer.parseInt(Constant.DG_ORDER)) {
				tvColor = R.color.busy_color;
				// Only the user who holds the reservation gets the enabled cancel button; other
				// users see the ordered label on a disabled button.
				if (cpb.getOrderUserId().equals(userId)) {
					statusStrId = R.string.marker_order;
					btnStr = R.string.order_cancel;
					btnColor = R.color.cp_main_color;
					enabledFlag = true;
					HomeEnergyApplication.cancelOrderFlag = true;
				} else {
					statusStrId = R.string.dg_order;
				}
			} else if (chargePileStatus == Integer.parseInt(Constant.DG_CHARGE)){
				statusStrId = R.string.dg_charge;
				tvColor = R.color.busy_color;
			}else{
				statusStrId = R.string.dg_breakdown;
			}
			statusDrawable = ActivityApiTools.setDrawable(context, tvColor, tvColor,
					new float[] { 10, 10, 10, 10 }, 1);
			scc.cpMarderOrderBtn.setText(btnStr);
			scc.cpMarderOrderBtn.setBackgroundDrawable(ActivityApiTools.setDrawable(context, btnColor, btnColor,
					new float[] { 40, 0, 40, 0 }, 1));
			scc.cpMarderOrderBtn.setPadding(50, 5, 50, 5);
			scc.cpMarderOrderBtn.setEnabled(enabledFlag);
		} else {
			if (Integer.parseInt(cpb.getChargePileType()) == Integer.parseInt(Constant.CHARGING_NORM_private)) {
				scc.cpMarderOrderBtn.setText(R.string.no_order);
				scc.cpMarderOrderBtn.setBackgroundDrawable(ActivityApiTools.setDrawable(context, R.color.no_order,
						R.color.no_order, new float[] { 40, 0, 40, 0 }, 1));
				scc.cpMarderOrderBtn.setPadding(50, 5, 50, 5);
				scc.cpMarderOrderBtn.setEnabled(false);
			} else {
				scc.cpMarderOrderBtn.setText(R.string.stake_advance);
				scc.cpMarderOrderBtn.setBackgroundResource(R.drawable.cp_charge_marker_order_selected);
				scc.cpMarderOrderBtn.setPadding(100, 5, 100, 5);
				scc.cpMarderOrderBtn.setEnabled(true);
			}
			HomeEnergyApplication.cancelOrderFlag = false;
			statusStrId = R.string.dg_idle;
			statusDrawable = context.getResources().getDrawable(R.drawable.cp_charge_marker_free);
		}
		// The status text and its background are updated only together.
		if (statusDrawable != null && statusStrId != 0) {
			scc.chargeModelStatus.setText(statusStrId);
			scc.chargeModelStatus.setBackgroundDrawable(statusDrawable);
		}
	}
	
	/**
	 * 创建String字符串：前缀资源 + 内容 + 后缀资源（资源id为0时忽略）
	 */
	private String createNewStr(int prefixId, String s, int suffixId){
		StringBuffer sb = new StringBuffer();
		if (prefixId != 0) {
			sb.append(HomeEnergyApplication.getRequestString(prefixId));
		}
		sb.append(s);
		if(suffixId !=0){
			sb.append(HomeEnergyApplication.getRequestString(suffixId));
		}
		return sb.toString();
	}

	/**
	 * 根据充电模式获取充电模式显示文档
	 * 
	 * @param modelId 1：公用/私有，2：慢充/快充
	 * @param modelVal 模式值
	 * @return 显示内容
	 */

	public static String getShowChargingStr(int modelId, String modelVal) {

		int mGetVal = Integer.parseInt(modelVal),mVal = 0;
		String trueVal = "",falseVal = "";
		if(modelId==1){
			mVal = Integer.parseInt(Constant.CHARGING_NORM_public);
			trueVal = HomeEnergyApplication.getRequestString(R.string.norm_public);
			falseVal = HomeEnergyApplication.getRequestString(R.string.norm_private);
		}else if(modelId==2){
			mVal = Integer.parseInt(Constant.CHARGING_TYPE_SLOW);
			trueVal = HomeEnergyApplication.getRequestString(R.string.type_slow);
			falseVal = HomeEnergyApplication.getRequestString(R.string.type_fast);
		}
		return mGetVal == mVal ? trueVal :falseVal;
	}

	/**
	 * Opens NaviActivity with the start and end points as four double extras under the keys shown
	 * below. The start is normally the last fix stored by onLocationChanged.
	 */
	public static void startAMapNavi(Context context, NaviLatLng mStartLatlng, NaviLatLng mEndLatlng) {
		// Without a location fix there is no start point.
		if (mStartLatlng == null) {
			Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("mEndLatlng", mEndLatlng.getLatitude());
		intent.putExtra("mEndLonlng", mEndLatlng.getLongitude());
		intent.putExtra("mStartLatlng", mStartLatlng.getLatitude());
		intent.putExtra("mStartLoglng", mStartLatlng.getLongitude());
		intent.setClass(context, NaviActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Styles the location marker, registers this object as the map's location source so enabling
	 * my-location calls activate, and sets the zoom level to 13.
	 */
	public void getMyLocation() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.me_blue_selected));
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		myLocationStyle.strokeWidth(1.0f);
		aMap.setMyLocationStyle(myLocationStyle);

		aMap.setLocationSource(this);
		aMap.setMyLocationEnabled(true);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
	}

	/**
	 * 定位结果回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {

				if (cld != null) {
					cld.dismiss();
				}
				mListener.onLocationChanged(amapLocation);

				cityCode = amapLocation.getCityCode();
				cityName = amapLocation.getCity() + " " + amapLocation.getDistrict();
				HomeEnergyApplication.locationLatlng = new NaviLatLng(amapLocation.getLatitude(),
						amapLocation.getLongitude());
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(context);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);

			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mlocationClient.setLocationOption(mLocationOption);

			mlocationClient.startLocation();
		}
	}

	public AMapLocationClient getLocation() {
		return mlocationClient;
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	/**
	 * 添加marker到地图
	 */
	public void addMarkersToMap(CustomLoadingDialog cld) {
		aMap.clear();
		// The dialog passed in replaces the one that onLocationChanged, orderStatusHandler and collHad later
		// dismiss.
		this.cld = cld;
		CommonCollectionBo<PileParamsBo> ccb = HomeEnergyApplication.getCcb();
		for (int i = 0; i < ccb.getResult().size(); i++) {
			int mIconCode = 0;
			PileParamsBo p = ccb.getResult().get(i);
			MarkerOptions markerOption = new MarkerOptions();
			LatLng location = new LatLng(p.getLat(), p.getLongitude());
			markerOption.position(location);
			markerOption.title(p.getTerm_name());

			markerOption.perspective(true);

			// Piles get an icon by status: idle gets the free icon, ordered gets the selected icon
			// only when its coordinates exactly equal orderLatlng, and every other case gets the
			// busy icon. Non-pile entries get the station icon.
			if (Integer.parseInt(p.getType()) == Integer.parseInt(Constant.TYPE_PILE)) {
				int termStatus = Integer.parseInt(p.getTerm_status());
				if (termStatus == Integer.parseInt(Constant.DG_IDLE)) {
					mIconCode = R.drawable.kongxian;
				} else if (termStatus == Integer.parseInt(Constant.DG_ORDER)) {
					if (HomeEnergyApplication.orderLatlng != null && p.getLat() == HomeEnergyApplication.orderLatlng.getLatitude()
							&& p.getLongitude() == HomeEnergyApplication.orderLatlng.getLongitude()) {
						mIconCode = R.drawable.order_selected;
					} else {
						mIconCode = R.drawable.manglu;
					}
				} else {
					mIconCode = R.drawable.manglu;
				}
			} else {
				mIconCode = R.drawable.dianzhan;
			}

			markerOption.icon(BitmapDescriptorFactory.fromBitmap(
					BitmapFactory.decodeResource(context.getResources(), mIconCode)));

			markerOption.setFlat(true);
			Marker marker = aMap.addMarker(markerOption);
			if (mIconCode == R.drawable.order_selected) {
				// The marker for the user's own reservation becomes the remembered marker even
				// before it is tapped.
				HomeEnergyApplication.markerChargePile = marker;
			}
			p.setDataIndex(i);
			marker.setObject(p);
			HomeEnergyApplication.aMapList.add(marker);
		}
	}

	/**
	 * 模糊搜索
	 */
	public void poiSearch(final ListView searchResultView, final String searchStr, final Button searchClear,
			final ProgressBar searchClearLoading) {
		Inputtips inputTips = new Inputtips(context, new Inputtips.InputtipsListener() {
			@Override
			public void onGetInputtips(List<Tip> resultList, int rCode) {
				if (rCode == 0) {
					searchResult = new ArrayList<Map<String, String>>();
					for (int i = 0; i < resultList.size(); i++) {
						String name = resultList.get(i).getName().trim();
						String district = resultList.get(i).getDistrict().trim();
						String adCode = resultList.get(i).getAdcode().trim();
						// Tips with an empty name, district or adcode are dropped, so the list can
						// be shorter than resultList.
						if (!"".equals(name) && !"".equals(district) && !"".equals(adCode)) {
							Map<String, String> singleResult = new HashMap<String, String>();
							singleResult.put("name", name);
							singleResult.put("district", district);
							singleResult.put("adCode", adCode);
							searchResult.add(singleResult);
						}

					}
					SearchListAdapter sAdpter = new SearchListAdapter(context, searchResult, searchStr);

					searchResultView.setAdapter(sAdpter);

					if(searchClear!=null&&searchClearLoading!=null){
						searchClear.setVisibility(View.VISIBLE);
						searchClearLoading.setVisibility(View.GONE);
					}
				}
			}
		});
		try {
			inputTips.requestInputtips(searchStr, cityCode);
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始进行poi搜索
	 */
	public void poiSearchQuery(final String searchCondition, final CustomLoadingDialog cld) {
		searchQuery = new PoiSearch.Query(searchCondition, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		searchQuery.setPageSize(1);// 设置每页最多返回多少条poiitem
		searchQuery.setPageNum(0);// 设置查第一页

		poiSearch = new PoiSearch(context, searchQuery);
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
				if (rCode == 0) {
					if (result != null && result.getQuery() != null) {// 搜索poi的结果
						if (result.getQuery().equals(searchQuery)) {// 是否是同一条
							poiResult = result;
							// 取得第一页的poiitem数据，页数从数字0开始
							List<PoiItem> poiItems = poiResult.getPois();
							if (poiItems != null && poiItems.size() > 0) {
								// The overlay is created from the results and removed before the
								// pile markers are redrawn.
								PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
								poiOverlay.removeFromMap();
								PoiItem pi = poiOverlay.getPoiItem(0);
								if (HomeEnergyApplication.getCcb().getResult() != null) {
									// addMarkersToMap clears the map, so the pile markers are
									// redrawn before the POI marker (default marker with hue 120)
									// and the overlay are added.
									addMarkersToMap(cld);
								}
								aMap.addMarker(
										new MarkerOptions()
												.position(
														new LatLng(pi.getLatLonPoint().getLatitude(),
																pi.getLatLonPoint().getLongitude()))
												.title(pi.getTitle()).icon(BitmapDescriptorFactory.defaultMarker(120))
												.draggable(true)).showInfoWindow();
								poiOverlay.addToMap();
								poiOverlay.zoomToSpan();
								// Runs after zoomToSpan, so the final zoom is always level 13 at
								// the span's centre.
								aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
							}
							if (cld != null) {
								cld.dismiss();
							}
						}
					}
				} else if (searchCondition != null) {
					cld.dismiss();
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem arg0, int arg1) {

			}
		});
		poiSearch.searchPOIAsyn();
	}

	public String getCityName() {
		return cityName;
	}

	/**
	 * View holder for the detail panel, kept in the panel's tag between displays.
	 */
	private class SingleChargeControl{
		TextView markerTitle,chargeModelType,chargeModelPrivate,
		chargeModelStatus,chargingNum,carType,price,servicePrice,
		power,time,addrs;
		Button cpMarderOrderBtn,cpMarderNavBtn;
		ImageView windowHid,collect;
	}

	@SuppressLint("HandlerLeak")
	private class AsyncTaskRequestPlatformData extends AsyncTask<Object, String, Object> {

		private CommonCollectionBo<ChargePileBo> chargePile;
		private CommonCollectionBo<StationDataBo> station;
		private CommonCollectionBo<CheckUserStatusBo> cusb;
		private CommonCollectionBo<ChargingPileBillBo> cpbb;
		private CommonSingleObjectBo<String> collect;
		private CommonCollectionBo<OrderParamsBo> orderParams;
		private IOrderRequestService iors;
		private double lat, longitude;
		private int userStatus;

		public AsyncTaskRequestPlatformData() {
			if (iors == null) {
				iors = new OrderRequestServiceImpl();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Reads the user id again if it was null at construction, such as after a later login.
			if(userId==null){
				userId = HomeEnergyApplication.getUserId_2();
			}
			EnumApiTools enumTools = (EnumApiTools) params[0];
			switch (enumTools) {
			//单个充电桩信息
			case F11:
				// Type 1 asks for a single pile and any other value for a station. The type is
				// sent as "0" plus its integer value, so "1" or "01" becomes "01" and 2 becomes
				// "02".
				if (Integer.parseInt(String.valueOf(params[3])) == 1) {
					chargePile = iors.getSingleChargePile(String.valueOf(params[1]), String.valueOf(params[2]),
							"0" + Integer.parseInt(String.valueOf(params[3])));
				} else {
					station = iors.getSingleStation(String.valueOf(params[1]),String.valueOf(params[2]),
							"0" + Integer.parseInt(String.valueOf(params[3])));
				}
				break;
				//订单
			case F12:
				// params[3] and params[4] must be boxed Doubles, or the cast throws
				// ClassCastException.
				lat = (Double) params[3];
				longitude = (Double) params[4];
				userStatusStrId = 0;
				cusb = iors.chkeckUserTask(userId);
				// If the status check answers with error 22 or 15, no order is sent and
				// orderParams stays null, which onPostExecute reports with the e15 toast.
				// Otherwise the first status entry decides.
				if (cusb.getErrNum() != 22 && cusb.getErrNum() != 15) {
					userStatus = cusb.getResult().get(0).getStatusNum();

					if (userStatus == Integer.parseInt(Constant.STATE_CHARGING)) {
						userStatusStrId = R.string.e9;
					} else if (userStatus == Integer.parseInt(Constant.STATE_BILLING)) {
						userStatusStrId = R.string.e10;
					}
					// A user who is charging or billing gets the matching toast and no order
					// request. The non-zero userStatusStrId then makes onPostExecute skip the F12
					// branch.
					if (userStatusStrId != 0) {
						// A toast cannot be shown from the background thread, so the string id is
						// posted to toastHandler.
						toastHandler.sendEmptyMessage(userStatusStrId);
					} else {
						orderParams = iors.getOrderChagePile(String.valueOf(params[1]),String.valueOf(params[2]));
					}
				}
				break;
			case F121:
				collect = iors.getCollect(String.valueOf(params[1]),String.valueOf(params[2]),String.valueOf(params[3]));
				break;
			case F122:
				collect = iors.delCollect(String.valueOf(params[1]),String.valueOf(params[2]),String.valueOf(params[3]));
				break;
			case F13:
				// Cancels the order with an empty third argument.
				orderParams = iors.getCancelOrderChagePile(String.valueOf(params[1]),String.valueOf(params[2]),"");
				break;
			case F23:
				cpbb = iors.getChargingPileBill(String.valueOf(params[1]));
				break;
			default:
				break;
			}
			return enumTools;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			EnumApiTools enumTools = (EnumApiTools) result;
			switch (enumTools) {
			//单个充电桩信息
			case F11:
				// A pile result fills the panel, and a station result opens SingleStationActivity
				// with the station under "singleStation". If both fail nothing is shown, but the
				// loading dialog is always closed.
				if (Utiles.checkDataSucceed(chargePile)) {
					singleChargeDisplay(chargePile.getResult().get(0));
				} else if(Utiles.checkDataSucceed(station)){
					Intent intent = new Intent();
					intent.setClass(context, SingleStationActivity.class);
					Bundle stationBoudle = new Bundle();
					stationBoudle.putSerializable("singleStation", station.getResult().get(0));
					intent.putExtras(stationBoudle);
					context.startActivity(intent);
				}
				collHad.sendEmptyMessage(3);
				break;
			case F12:
				if (userStatusStrId == 0) {
					if (orderParams != null && orderParams.getErrNum() != 22 && orderParams.getErrNum() != 15) {
						if (orderParams.getErrNum() == 0) {
							orderStatusHandler.sendEmptyMessage(1);
							// Recording orderLatlng lets the next addMarkersToMap redraw recognise
							// this pile as the user's reservation.
							HomeEnergyApplication.orderLatlng = new NaviLatLng(lat, longitude);

							// The remembered marker's dataIndex points back into the cached list,
							// so the cached status matches the icon change made here.
							PileParamsBo pileParamsBo = HomeEnergyApplication.getCcb().getResult().get(
									((PileParamsBo) HomeEnergyApplication.markerChargePile.getObject()).getDataIndex());

							pileParamsBo.setTerm_status(Constant.DG_ORDER);

							HomeEnergyApplication.markerChargePile
									.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
											context.getResources(), R.drawable.order_selected)));

							DialogPromptTools.showTextToast(context, R.string.order_success);

							HomeEnergyApplication.cancelOrderFlag=true;
						} else {
							// Error 9 shows e9, error 14 shows e14, and any other non-zero error
							// shows the general e11 message.
							int orderInfoIndex = R.string.e11;
							if (orderParams.getErrNum() == 9) {
								orderInfoIndex = R.string.e9;
							} else if (orderParams.getErrNum() == 14) {
								orderInfoIndex = R.string.e14;
							}
							DialogPromptTools.showTextToast(context, orderInfoIndex);

						}
					} else {
						DialogPromptTools.showTextToast(context, R.string.e15);
					}
				}
				break;
				
			case F121:
				if (Utiles.checkDataSucceed(collect)) {
					collHad.sendEmptyMessage(1);
					DialogPromptTools.showTextToast(context, R.string.collect_success);
				} else {
					DialogPromptTools.showTextToast(context, R.string.collect_errror);
				}
				break;
			case F122:
				if (Utiles.checkDataSucceed(collect)) {
					collHad.sendEmptyMessage(4);
					DialogPromptTools.showTextToast(context, R.string.cancel_collect_success);
				} else {
					DialogPromptTools.showTextToast(context, R.string.cancel_collect_error);
				}
				break;

			case F13:
				if (Utiles.checkDataSucceed(orderParams)) {
					// Clearing orderLatlng and setting the entry back to idle makes later redraws
					// show the free icon.
					HomeEnergyApplication.orderLatlng = null;
					orderStatusHandler.sendEmptyMessage(2);
					PileParamsBo pileParamsBo = HomeEnergyApplication.getCcb().getResult().get(
							((PileParamsBo) HomeEnergyApplication.markerChargePile.getObject()).getDataIndex());

					pileParamsBo.setTerm_status(Constant.DG_IDLE);

					HomeEnergyApplication.markerChargePile
							.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
									context.getResources(), R.drawable.kongxian)));
					HomeEnergyApplication.cancelOrderFlag = false;
					// Every capital "N" in the template is replaced by the cancel count from the
					// first result entry; a count of 2 turns each "N" into "2".
					DialogPromptTools.showDialog(context,
							context.getResources().getString(R.string.order_cancel_sums)
									.replaceAll("N", String.valueOf(orderParams.getResult().get(0).getCancelCount())));

				} else {
					DialogPromptTools.showTextToast(context, R.string.cancel_order_fail);
				}
				break;
			case F23:
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// With bill data the bill screen opens with the first bill stored under its own
				// class name. Otherwise the main screen opens with a null extra under its class
				// name. SINGLE_TOP reuses that activity if it is already on top.
				Class cls = ChargePileMainActivity.class;
				Serializable slb = null;
				if (Utiles.checkDataSucceed(cpbb)) {
					cls = ChargingBillActivity.class;
					slb = cpbb.getResult().get(0);
				}
				bundle.putSerializable(cls.getName(), slb);
				intent.putExtras(bundle);
				intent.setClass(context, cls);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
				collHad.sendEmptyMessage(3);
				break;
			default:
				break;
			}
		}
	}

}
