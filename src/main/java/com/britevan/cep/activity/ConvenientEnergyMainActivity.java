/*
 * Shows the charging-pile map screen. On start it loads the user's order position, status and pile
 * markers, then offers search, a filter page, map layer toggles and two menu entries. Blocking
 * service calls run either on a four-thread executor or in AsyncTaskRequestPlatformData, whose
 * integer code (1, 2 or 3) picks both the background request and the follow-up on the main thread.
 * Worker runnables hand results back through the Handler built in loadPageListening: message 1
 * runs a text search, 5 reports a failed first load and 0 shows an applied filter. The fields
 * loadFlag, the filter values and the shared loading dialog cld tie these paths together, and
 * loadPageControl must run before the map helper and the listeners are set up.
 */
package com.britevan.cep.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.navi.model.NaviLatLng;
import com.britevan.cep.R;
import com.britevan.cep.activity.charge.ChargePileMainActivity;
import com.britevan.cep.activity.charge.ChargingBillActivity;
import com.britevan.cep.activity.charge.ChargingGunCheckActivity;
import com.britevan.cep.activity.charge.ChargingInProgressActivity;
import com.britevan.cep.activity.mine.MineMainActivity;
import com.britevan.cep.activity.order.AutoNaviApiTools;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.UserBaseInfoBo;
import com.britevan.cep.model.domain.ChargingPileBillBo;
import com.britevan.cep.model.domain.CheckUserStatusBo;
import com.britevan.cep.model.domain.PileParamsBo;
import com.britevan.cep.model.domain.UserOrderBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.model.domain.common.CommonSingleObjectBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.ActivityApiTools;
import com.britevan.cep.util.Constant;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.util.Utiles;
import com.britevan.cep.view.CustomLoadingDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 充电桩主界面
 *
 */
@SuppressLint("SimpleDateFormat") 
public class ConvenientEnergyMainActivity extends Activity {
	
	/** 高德地图api **/
	private AutoNaviApiTools autoNaviApi;
	
	/** 地图左上角的卫星、路况切换 **/
	private ToggleButton satellite,traffic;
	
	/** 菜单控件 **/
	private MenuControl charge,mine;
	
	/** 当前采集桩点信息 **/
	private LinearLayout cpChargeMarkerInfo;

	/** 搜索控件**/
	private EditText searchView ;
	private Button searchClear,screenBtn ;
	private ProgressBar searchClearLoading;
	private RelativeLayout stakeSelectSearch,screenPage;
	private View sView;
	private ImageView searchBackView ;
	private ListView searchResultView ;
	
	/**
	 * Filter values that screenListener sets and the filter request sends. Each group uses 0 for
	 * its "all" view. Touching order_norm_fast gives standard 1, and touching order_type_private
	 * gives type 2. Status maps order_status_free to 2 and order_status_busy to 1, the reverse of
	 * the order of their cases.
	 */
	private int chargePileStandard = 0,chargePileType = 0 , chargePileStatus = 0 ;
	
	/** 按键退出事件相关 **/
	private long startExitTime;
	/**
	 * Counts back presses toward the two-press exit; onResume sets it to zero again, and a late
	 * second press sets it back to one.
	 */
	private int systemOutSum = 0;
	
	/** mainView创建相关处理 **/
	private ExecutorService es;
	/**
	 * atqpd runs the first load (code 3) and is assigned on an executor thread; atrpd holds the
	 * latest menu request (code 1 or 2).
	 */
	private AsyncTaskRequestPlatformData atqpd,atrpd;
	
	/**
	 * searchCondition holds the current search text. screenStr holds the city plus area picked on
	 * the filter page until the next filter result is shown; null means no city was picked.
	 */
	private String searchCondition,screenStr;
	private Handler handler;
	private Context context;
	
	/**
	 * Shared loading dialog. Several listeners replace it with a fresh one before showing it, and
	 * later steps dismiss whichever instance this field holds at that time.
	 */
	private CustomLoadingDialog cld = null;
	
	private ScreenControl screenControl;
	
	/** 首次加载 **/
	private boolean loadFlag = true;
	
	/** 处理进入该activity后是否有正在进行的订单 **/
	protected void onCreate(Bundle inState) {
		super.onCreate(inState);
		setContentView(R.layout.cp_main);
		loadPageControl();
		// The map helper receives cpChargeMarkerInfo, so loadPageControl must have found the views
		// first.
		autoNaviApi = new AutoNaviApiTools(this,R.id.amap,inState,cpChargeMarkerInfo);
		// loadPageListening makes the handler that a failed first load posts to, so it runs
		// before the load starts.
		loadPageListening();
		// Starts the first load, which shows the loading dialog created in loadPageControl.
		requestPlatformData();
	}
	
	/** 处理进入该activity后加载地图是否有网络请求 **/
	private void requestPlatformData(){
		// Only starts a load while atqpd is still unset.
		if(atqpd == null){
			cld.show() ;
			getUserOrderChargingPile() ;
		}
	}
	
	/** 获取登录用户的订单桩点位置，再加载桩点数据 **/
	public void getUserOrderChargingPile(){
		// The order lookup is a blocking service call, so it runs on the executor rather than on
		// the main thread.
		es.submit(new Runnable() {
			public void run() {
				String userId = HomeEnergyApplication.getUserId_2();
				// Without a logged-in user the order lookup is skipped and only the code 3 load
				// runs.
				if(userId != null){
					IOrderRequestService iors = new OrderRequestServiceImpl();
					CommonCollectionBo<UserOrderBo> ccb = iors.getUserOrderParams(userId);
					// Error number 22 or 15 ends the first load here: the dialog closes, and
					// message 5 makes the handler clear loadFlag and show the prompt.
					if(ccb.getErrNum() == 22 || ccb.getErrNum() == 15){
						cld.dismiss();
						handler.sendEmptyMessage(5);
						return;
					}
					// Only the first order is used. Its latitude and longitude strings are parsed
					// into the shared order position, and a non-numeric value throws
					// NumberFormatException inside this runnable.
					if(ccb.getResult().size() > 0){
						UserOrderBo uob = ccb.getResult().get(0);
						HomeEnergyApplication.orderLatlng = new NaviLatLng(Double.parseDouble(uob.getLat()),Double.parseDouble(uob.getLongitude()));
					}
					// Both branches end in the same code 3 load of the user status and the pile
					// parameters.
					atqpd = new AsyncTaskRequestPlatformData();
					atqpd.execute(3) ;	
				}else{
					atqpd = new AsyncTaskRequestPlatformData();
					atqpd.execute(3) ;
				}
			}
		});
	}
	
	/** loadPageControl加载控件加载  **/ 
	@SuppressLint("HandlerLeak")
	private void loadPageControl(){
		// 菜单控件加载  
		charge = new MenuControl() ;
		// Each menu item keeps its layout, icon and label together, so the touch listeners can
		// restyle the icon and the label at once.
		charge.ll = (LinearLayout) findViewById(R.id.cp_main_menu_charge_ll) ;
		charge.iv = (ImageView) findViewById(R.id.cp_main_menu_charge_iv) ;
		charge.tv = (TextView) findViewById(R.id.cp_main_menu_charge_tv) ;
		
		mine = new MenuControl(); 
		mine.ll = (LinearLayout) findViewById(R.id.cp_main_menu_mine_ll) ;
		mine.iv = (ImageView) findViewById(R.id.cp_main_menu_mine_iv) ;
		mine.tv = (TextView) findViewById(R.id.cp_main_menu_mine_tv) ;
		
		// 地图左上角的交通、卫星切换 
		satellite = (ToggleButton) findViewById(R.id.satellite);
		traffic = (ToggleButton) findViewById(R.id.traffic);
		
		// 地图搜索相关  
		searchView = (EditText) findViewById(R.id.cp_main_search_ev);
		searchClear = (Button) findViewById(R.id.search_clear);
		searchClearLoading = (ProgressBar) findViewById(R.id.search_clear_loading);
		stakeSelectSearch = (RelativeLayout) findViewById(R.id.stake_select_search);
		screenBtn = (Button) findViewById(R.id.order_screen_btn);
		sView = findViewById(R.id.cp_search_view);
		searchBackView = (ImageView) findViewById(R.id.cp_search_back_btn) ;
		searchResultView = (ListView) findViewById(R.id.cp_search_result_lv) ; 
		
		// 地图上的标记   
		cpChargeMarkerInfo = (LinearLayout) findViewById(R.id.cp_chaege_marker_info);
		
		// 筛选页面
		screenPage = (RelativeLayout) findViewById(R.id.order_screen_page); 
		
		// Collects the filter page views in one holder that the listeners and the filter request
		// use.
		screenControl = new ScreenControl() ;
		screenControl.screenLocation = (TextView) findViewById(R.id.order_screen_location);
		screenControl.screenCarType = (TextView) findViewById(R.id.order_screen_car_type);
		screenControl.screenNormAll = (TextView) findViewById(R.id.order_norm_all) ;
		screenControl.screenNormFast = (TextView) findViewById(R.id.order_norm_fast) ;
		screenControl.screenNormSlow = (TextView) findViewById(R.id.order_norm_slow) ;
		screenControl.screenTypeAll = (TextView) findViewById(R.id.order_type_all) ;
		screenControl.screenTypePublic = (TextView) findViewById(R.id.order_type_public) ;
		screenControl.screenTypePrivate = (TextView) findViewById(R.id.order_type_private) ;
		screenControl.screenStatusAll = (TextView) findViewById(R.id.order_status_all) ;
		screenControl.screenStatusFree = (TextView) findViewById(R.id.order_status_free) ;
		screenControl.screenStatusBusy = (TextView) findViewById(R.id.order_status_busy) ;
		screenControl.screenCancel = (Button) findViewById(R.id.cp_scrren_cancel); 
		screenControl.screenEnter = (Button) findViewById(R.id.cp_scrren_enter); 
		
		// The dialog is created here, before onCreate calls requestPlatformData, which shows it.
		cld = DialogPromptTools.showLoadingDialog(this,"");
		//固定4个线程
		es = Executors.newFixedThreadPool(4) ;
		context = this;
	}
	
	/** 菜单的操作变化及所有list的操作 **/
	@SuppressLint("HandlerLeak")
	private void loadPageListening(){
		// 充电菜单点击  
		charge.ll.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN shows the normal look, and any later action (move, up or cancel)
				// shows the selected look. Returning false leaves the tap to the click listener
				// below.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					charge.tv.setTextColor(getResources().getColor(R.color.text_color));
					charge.iv.setImageResource(R.drawable.menu_charge_normal) ;
				}else{
					charge.tv.setTextColor(getResources().getColor(R.color.cp_main_color));
					charge.iv.setImageResource(R.drawable.menu_charge_selected) ;
				}
				return false;
			}
		});
		
		// 我的菜单点击  
		mine.ll.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Same pattern as the charge menu, using the query drawables.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					mine.tv.setTextColor(getResources().getColor(R.color.text_color));
					mine.iv.setImageResource(R.drawable.menu_query_normal) ;
				}else{
					mine.tv.setTextColor(getResources().getColor(R.color.cp_main_color));
					mine.iv.setImageResource(R.drawable.menu_query_selected) ;
				}
				return false;
			}
			
		});
		// Without a login this opens LoginActivity. Otherwise code 2 fetches the user status and,
		// once the first load is done, opens the screen for that status.
		charge.ll.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(!HomeEnergyApplication.isLoginFlag()){
					Intent intent = new Intent(ConvenientEnergyMainActivity.this,LoginActivity.class);
					startActivity(intent);
				}else{
					cld.show();
					atrpd = new AsyncTaskRequestPlatformData();
					atrpd.execute(2);
				}
			}
		});
		// Code 1 fetches the user's base info and opens MineMainActivity with it; a new loading
		// dialog replaces the shared one first.
		mine.ll.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(!HomeEnergyApplication.isLoginFlag()){
					Intent intent = new Intent(ConvenientEnergyMainActivity.this,LoginActivity.class);
					startActivity(intent);
				}else{
					cld = DialogPromptTools.showLoadingDialog(ConvenientEnergyMainActivity.this,"");
					cld.show();
					atrpd = new AsyncTaskRequestPlatformData();
					atrpd.execute(1);
				}
			}
		});
		
		//地图的卫星切换
		satellite.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				// The background follows the checked state, and the map helper switches the
				// satellite layer to match.
				if(satellite.isChecked()){
					satellite.setBackgroundResource(R.drawable.qiehuan);
				}else{
					satellite.setBackgroundResource(R.drawable.qiehuan_);
				}
				autoNaviApi.tabMapDisplay(satellite.isChecked());
			}
		});

		//地图的交通切换
		traffic.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				// Same for the traffic layer.
				if(traffic.isChecked()){
					traffic.setBackgroundResource(R.drawable.sfe);
				}else{
					traffic.setBackgroundResource(R.drawable.sfe_);
				}
				autoNaviApi.trafficDisplay(traffic.isChecked());
			}
		});
		
		// 搜索控件获得焦点事件 
		searchView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// On ACTION_UP the field gains focus and the search overlay opens. The field's
				// parent gets new margins and a rounded white background, the result area and back
				// button show, and the filter button, filter page and marker info hide.
				if(event.getAction() == MotionEvent.ACTION_UP){
					v.setFocusable(true);
					v.setFocusableInTouchMode(true);
					v.requestFocus();
					v.findFocus();
					
					RelativeLayout rl = (RelativeLayout) v.getParent();
					LinearLayout.LayoutParams layoutParams = (LayoutParams) rl.getLayoutParams();
					layoutParams.setMargins(5, 0,20, 0);
					rl.setLayoutParams(layoutParams);
					
					rl.setBackgroundDrawable(ActivityApiTools.setDrawable(context,android.R.color.white, android.R.color.white, new float[]{20, 20, 20, 20} ,1));
					stakeSelectSearch.setVisibility(View.VISIBLE);
					searchBackView.setVisibility(View.VISIBLE);
					sView.setVisibility(View.GONE);
					screenBtn.setVisibility(View.GONE);
					cpChargeMarkerInfo.setVisibility(View.GONE);
					screenPage.setVisibility(View.GONE);
				}
				// Returning false lets the EditText handle the touch as well.
				return false;
			}
		});
		
		// 拦截搜索区域的点击  
		stakeSelectSearch.setOnClickListener(new OnClickListener() {
			// Having a click listener makes the result area clickable, so taps on it stop there.
			public void onClick(View v) {
			}
		});
		
		// 返回按钮点击事件  
		searchBackView.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				searchHide();
			}
		});
		
		// 搜索框文本改变事件  
		searchView.addTextChangedListener(new TextWatcher(){
			public void onTextChanged(CharSequence s, int start,int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				// The clear button shows as soon as any edit starts.
				searchClear.setVisibility(View.VISIBLE);
			}
			public void afterTextChanged(Editable s) {
				// While the search runs, the spinner replaces the clear button; poiSearch receives
				// both views.
				searchClearLoading.setVisibility(View.VISIBLE);
				searchClear.setVisibility(View.GONE);
				// Empty text hides both views and stops location updates when a location client
				// exists.
				if(s.toString().equals("")){
					searchClear.setVisibility(View.GONE);
					searchClearLoading.setVisibility(View.GONE);
					if(autoNaviApi.getLocation() != null)
						autoNaviApi.getLocation().stopLocation();
				}
				// Every change, empty text included, posts message 1, so the handler searches with
				// the trimmed text on the main thread.
				handler.sendEmptyMessage(1);
			}
		});
		
		// 搜索框的清空事件  
		searchClear.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Setting empty text also fires the watcher, which posts another search for the
				// empty string.
				searchView.setText("");
				v.setVisibility(View.GONE);
				searchClearLoading.setVisibility(View.GONE);
			}
		});
		// 筛选按钮点击事件  
		screenBtn.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Shows the pressed style on ACTION_DOWN and the normal style for any other
				// action.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(R.drawable.cp_charge_search_selected_down_button_style);
				}else{
					v.setBackgroundResource(R.drawable.cp_charge_search_button_style);
				}
				return false;
			}
		});
		
		// 按钮点击事件  
		screenBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The shared screenListener is attached each time the page opens. It is assigned
				// later in loadPageListening, which has finished before any click can arrive.
				screenControl.screenNormAll.setOnTouchListener(screenListener);
				screenControl.screenNormFast.setOnTouchListener(screenListener);
				screenControl.screenNormSlow.setOnTouchListener(screenListener);
				
				screenControl.screenTypeAll.setOnTouchListener(screenListener);
				screenControl.screenTypePublic.setOnTouchListener(screenListener);
				screenControl.screenTypePrivate.setOnTouchListener(screenListener);
				
				screenControl.screenStatusAll.setOnTouchListener(screenListener);
				screenControl.screenStatusFree.setOnTouchListener(screenListener);
				screenControl.screenStatusBusy.setOnTouchListener(screenListener);
				
				// The label shows the map helper's city name until a city is picked from the
				// dialog.
				screenControl.screenLocation.setText("当前位置："+autoNaviApi.getCityName());
				
				screenPage.setVisibility(View.VISIBLE);
			}
		}) ; 
		
		// 搜索结果点击事件  
		searchResultView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the helper's current result list, and that entry's "name" value
				// becomes the query.
				cld = DialogPromptTools.showLoadingDialog(ConvenientEnergyMainActivity.this,"");
				cld.show();
				searchCondition = autoNaviApi.getSearchResult().get(position).get("name");
				// Clearing the field fires the watcher, so a search for the empty string is posted
				// as well.
				searchView.setText("") ;
				// The helper receives the new dialog, so the dialog can be closed when the query
				// finishes.
				autoNaviApi.poiSearchQuery(searchCondition,cld) ;
				searchHide() ;
			}
		}) ;
		
		// 筛选控件点击事件  
		screenListener = new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN changes anything. The touched view gets the selected background
				// and the other two views of its group are cleared, so each group keeps one
				// highlighted choice. For example, touching order_norm_fast sets
				// chargePileStandard to 1 and clears the backgrounds of the all and slow views.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(R.drawable.order_select);
					switch(v.getId()){
					case R.id.order_norm_all:
						chargePileStandard = 0 ;
						screenControl.screenNormFast.setBackgroundResource(0);
						screenControl.screenNormSlow.setBackgroundResource(0);
						break; 
					case R.id.order_norm_fast:
						chargePileStandard = 1 ;
						screenControl.screenNormAll.setBackgroundResource(0);
						screenControl.screenNormSlow.setBackgroundResource(0);
						break; 
					case R.id.order_norm_slow:
						chargePileStandard = 2 ;
						screenControl.screenNormAll.setBackgroundResource(0);
						screenControl.screenNormFast.setBackgroundResource(0);
						break; 
						
					case R.id.order_type_all:
						chargePileType = 0 ;
						screenControl.screenTypePublic.setBackgroundResource(0);
						screenControl.screenTypePrivate.setBackgroundResource(0);
						break; 
					case R.id.order_type_public:
						chargePileType = 1 ;
						screenControl.screenTypeAll.setBackgroundResource(0);
						screenControl.screenTypePrivate.setBackgroundResource(0);
						break; 
					case R.id.order_type_private:
						chargePileType = 2 ;
						screenControl.screenTypeAll.setBackgroundResource(0);
						screenControl.screenTypePublic.setBackgroundResource(0);
						break; 
						
					case R.id.order_status_all:
						chargePileStatus = 0 ;
						screenControl.screenStatusBusy.setBackgroundResource(0);
						screenControl.screenStatusFree.setBackgroundResource(0);
						break; 
					case R.id.order_status_free:
						chargePileStatus = 2 ;
						screenControl.screenStatusAll.setBackgroundResource(0);
						screenControl.screenStatusBusy.setBackgroundResource(0);
						break; 
					case R.id.order_status_busy:
						chargePileStatus = 1 ;
						screenControl.screenStatusAll.setBackgroundResource(0);
						screenControl.screenStatusFree.setBackgroundResource(0);
						break; 
					}
				}
				// Returning false keeps the touch from being consumed here.
				return false;
			}
		};
		
		// 市查询功能  
		screenControl.screenLocation.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The dialog fills this map; its "hour" and "min" entries are read back as city
				// and area.
				Map<String, String> map = new HashMap<String, String>(); 
				DialogPromptTools.showCityDialog(context,"请选择城市",map, 
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String city= map.get("hour");
						String area = map.get("min");
						// screenStr joins city and area with no separator, while the label puts a
						// space between them. The filter result later searches for screenStr.
						screenStr = city + area ;
						screenControl.screenLocation.setText("当前位置："+city+" "+area);
						dialog.dismiss();
					}
				},new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			}
		});
		
		// 关闭筛选层  
		screenControl.screenCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Closing the page keeps the chosen filter values for the next time it opens.
				screenPage.setVisibility(View.GONE) ;
			}
		}) ;
		
		// 关闭筛选层并展现结果  
		screenControl.screenEnter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cld = DialogPromptTools.showLoadingDialog(ConvenientEnergyMainActivity.this,"");
				cld.show();
				// The filter request blocks, so it runs on the executor; message 0 shows the
				// result.
				es.submit(new Runnable() {
					public void run() {
						IOrderRequestService iors = new OrderRequestServiceImpl() ;
						String userId = HomeEnergyApplication.getUserId_2();
						// A missing user id is sent as "0". The car type comes from the label
						// text, and the three filter values go as decimal strings, for example
						// "1", "0", "2".
						CommonCollectionBo<PileParamsBo> ppb = iors.getScrrenChargingPile(userId == null ? "0" : HomeEnergyApplication.getUserId_2() ,
								screenControl.screenCarType.getText().toString(), String.valueOf(chargePileStandard),
								String.valueOf(chargePileType),String.valueOf(chargePileStatus)) ;
						// Error 22 or 15 shows prompt e15 and stops without storing the new pile
						// data.
						if(ppb.getErrNum() == 22||ppb.getErrNum() == 15){
							DialogPromptTools.showTextToast(ConvenientEnergyMainActivity.this, R.string.e15);
							cld.dismiss();
							return;
						}
						// Stores the result in the application before the handler redraws the
						// markers.
						HomeEnergyApplication.setCcb(ppb);
						if(autoNaviApi.getLocation() != null)
							autoNaviApi.getLocation().stopLocation();
						handler.sendEmptyMessage(0) ;
					}
				}) ;
			}
		}) ;
		
		// 处理操作后的界面渲染  
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					searchCondition = searchView.getText().toString() ;
					searchCondition = searchCondition.trim() ;
					// poiSearch gets the result list plus the clear and spinner views, so it can
					// update them.
					autoNaviApi.poiSearch(searchResultView,searchCondition,searchClear,searchClearLoading) ;
				}else if(msg.what == 5){
					// The first load ended here, so the charge menu acts on the status again.
					loadFlag = false;
					DialogPromptTools.showTextToast(ConvenientEnergyMainActivity.this,R.string.e22) ;
				}else{
					// Message 0 comes from the filter page. With no city picked, location updates
					// restart, then markers are redrawn and the query runs with the dialog.
					if(screenStr == null)
						autoNaviApi.getLocation().startLocation();
					autoNaviApi.addMarkersToMap(cld);
					autoNaviApi.poiSearchQuery(screenStr, cld);
					// Clearing screenStr means the next filter without a city choice restarts
					// location again.
					screenStr = null;
					cpChargeMarkerInfo.setVisibility(View.GONE) ;
					screenPage.setVisibility(View.GONE) ;
				}
			}
		};
		
		// The empty listener makes the filter page clickable, so taps on its background stop
		// there.
		screenPage.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
			}
		});
		
	}
	/**
	 * Assigned in loadPageListening and attached to the nine filter views whenever the filter page
	 * opens.
	 */
	private OnTouchListener screenListener ;
	
	/** 退出程序的调用方法 **/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press counts; held-key repeats are ignored. For
		// example, presses at 0 ms and 3000 ms exit.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			systemOutSum++ ;
			// Integer division makes the window any gap under 5000 ms: 4999 ms gives 4 and exits,
			// 5000 ms gives 5 and does not. A second press that comes too late counts as the first
			// again.
			if(systemOutSum == 2 && (System.currentTimeMillis() - startExitTime) / 1000 < 5){
				System.exit(0);
			}else{
				// A late second press counts as the first again, and this start time opens a new
				// window.
				systemOutSum = systemOutSum == 2 ? 1 : systemOutSum; 
				startExitTime = System.currentTimeMillis() ;
				DialogPromptTools.showTextToast(context,R.string.system_out);
			}
		}
		// false is returned for every key, back included.
		return false;
	}
	
	// 隐藏搜索区域 
	private void searchHide(){
		// Reverses the overlay opened by the search touch listener. The other controls return,
		// margins and background change back, and the field loses its focus and its text.
		stakeSelectSearch.setVisibility(View.GONE);
		sView.setVisibility(View.VISIBLE);
		searchBackView.setVisibility(View.GONE);
		screenBtn.setVisibility(View.VISIBLE);
		RelativeLayout rl = (RelativeLayout) searchView.getParent();
		LinearLayout.LayoutParams layoutParams = (LayoutParams) rl.getLayoutParams();
		layoutParams.setMargins(10,0,-1, 0);
		rl.setLayoutParams(layoutParams);
		rl.setBackgroundDrawable(ActivityApiTools.setDrawable(context,android.R.color.white, android.R.color.white, new float[]{20, 0, 20, 0} ,1));
		searchView.setFocusable(false);
		searchView.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.search_img), null, null, null );
		searchView.setTextColor(getResources().getColor(R.color.text_color));
		searchView.setHint(R.string.search_text);
		searchClearLoading.setVisibility(View.GONE);
		searchClear.setVisibility(View.GONE);
		// Clearing the text fires the watcher, which posts a search for the empty string.
		searchView.setText("") ;
		//隐藏键盘
		HomeEnergyApplication.data.systemKeyboard.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
	}
	
	/** 生命周期的变更直接关系,地图的生成，停止，保存，销毁 **/
	@Override
	public void onResume() {
		super.onResume();
		// Coming back to this screen starts the two-press exit count from zero.
		systemOutSum = 0 ; 
		autoNaviApi.getMapView().onResume();
		// A location client is only requested when the helper has none.
		if(autoNaviApi.getLocation() == null){
			autoNaviApi.getMyLocation();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		autoNaviApi.getMapView().onPause();
		autoNaviApi.deactivate();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // The map state goes into the same bundle that onCreate later passes to the helper.
	    autoNaviApi.getMapView().onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		autoNaviApi.getMapView().onDestroy();
		// shutdown lets tasks already submitted finish but accepts no new ones.
		es.shutdown();
	}
	
	//停止时关闭加载框，并通知导航处理
	protected void onStop(){
		super.onStop();
		// cld may have been replaced by a listener, so only the current instance is closed.
		if(cld != null)cld.dismiss();
		// When the helper's naviFlag is set, message 3 goes to its collHad handler and the flag is
		// cleared, so the message is sent only once.
		if(autoNaviApi.naviFlag){
			autoNaviApi.collHad.sendEmptyMessage(3) ;
			autoNaviApi.naviFlag = false ;
		}	
	}
	
	/** 自定义类的相关设定 **/
	
	// 菜单控制变量定义，方便使用   
	private class MenuControl {
		private TextView tv;
		private ImageView iv;
		private LinearLayout ll;
	}
	
	private class ScreenControl {
		TextView screenLocation,screenCarType,
		
		screenNormAll,screenNormFast,screenNormSlow,
		
		screenTypeAll,screenTypePublic,screenTypePrivate,
		
		screenStatusAll,screenStatusFree,screenStatusBusy;
		
		Button screenCancel,screenEnter;
	}
	
	// 动态加载预约订单、充电信息等  
	private class AsyncTaskRequestPlatformData extends AsyncTask<Object, String, Object> { 
		
		/**
		 * Each instance runs once, and the code passed to execute selects the work. Code 1 fetches
		 * base info, code 2 fetches the user status with its detail, and code 3 fetches the status
		 * plus all pile parameters.
		 */
		private IOrderRequestService iors = null ;
		/**
		 * The user id is read when the task is built, so a later login does not change a running
		 * task.
		 */
		private String userId = HomeEnergyApplication.getUserId_2();
		
		/**
		 * These results are written in doInBackground and read in onPostExecute, which AsyncTask
		 * runs afterwards.
		 */
		private CommonCollectionBo<CheckUserStatusBo> cusb ;
		private CommonCollectionBo<UserOrderBo> uob;
		private CommonCollectionBo<ChargingPileBillBo> cpbb;
		private CommonCollectionBo<PileParamsBo> ccb ;
		private CommonSingleObjectBo<UserBaseInfoBo> ubib;
		
		/**
		 * Stays 0 when the status request fails, and getUserStatusIndex maps 0 to no prompt.
		 */
		private int userStatus;
		
		public AsyncTaskRequestPlatformData(){
			// iors is always null at this point, so every task gets its own service.
			if(iors == null)iors = new OrderRequestServiceImpl();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// String.valueOf and then parseInt accept the code as an Integer or a String; any code
			// other than 1, 2 or 3 does nothing.
			switch (Integer.parseInt(String.valueOf(params[0]))) {
			case 1:
				ubib = iors.getUserBaseInfo(userId);
				break;
			case 2:
				getUserStatus() ;
				break;
			case 3:
				getUserStatus() ;
				ccb = iors.getPileParams();
				break;
			}
			
			// Returning the code lets onPostExecute switch on the same value.
			return params[0] ;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			switch(Integer.parseInt(String.valueOf(result))){
			case 1:
				// Failed base info shows prompt e22 and closes the dialog. On success the dialog
				// stays open until onStop closes it.
				if(!Utiles.checkDataSucceed(ubib)){
					DialogPromptTools.showTextToast(ConvenientEnergyMainActivity.this, R.string.e22);
					cld.dismiss() ;
				}else{
					// 用户信息获取成功，进入我的页面
					Intent intent = new Intent() ;
					Bundle bundle = new Bundle() ; 
					// The extra's key is the class name of MineMainActivity.
					bundle.putSerializable(MineMainActivity.class.getName(), ubib.getResult()) ;
					intent.putExtras(bundle) ;
					intent.setClass(ConvenientEnergyMainActivity.this, MineMainActivity.class) ;
						ConvenientEnergyMainActivity.this.startActivity(intent) ; 
				}
				break ;
			case 2:
				// Only acts when a user id was set when the task was built.
				if(userId != null){
					if(cusb.getErrNum() == 22||cusb.getErrNum() == 15){
						DialogPromptTools.showTextToast(ConvenientEnergyMainActivity.this, R.string.e22);
						cld.dismiss();
						return;
					}
					// Before the first pile load finishes, loadFlag is still true and the status
					// is not acted on here: the dialog closes and the code 3 branch shows its
					// prompt instead. A first load that failed clears loadFlag.
					if(!loadFlag){
						userStatusShowActivity(userStatus);
					}else{
						cld.dismiss();
					}
				} 
				break ;
			case 3:
				// Errors 22 and 15 end the first load with their own prompts. loadFlag is cleared
				// so that later code 2 results are acted on.
				if(ccb.getErrNum() == 22){
					cld.dismiss();
					loadFlag = false;
					DialogPromptTools.showTextToast(ConvenientEnergyMainActivity.this, R.string.e22);
					return;
				} else if(ccb.getErrNum() == 15){
					cld.dismiss();
					loadFlag = false;
					DialogPromptTools.showTextToast(ConvenientEnergyMainActivity.this, R.string.e15);
					return;
				}
				// On success the piles are stored and markers drawn with the dialog, then the
				// first load ends.
				HomeEnergyApplication.setCcb(ccb);
				autoNaviApi.addMarkersToMap(cld) ;
				loadFlag = false;
				// A status that has a prompt opens a confirm dialog, and accepting it opens the
				// matching screen.
				int userHintIndex = getUserStatusIndex(userStatus) ;
				if(userHintIndex != 0){
					String message = HomeEnergyApplication.getRequestString(userHintIndex) ;
					String enterStr = HomeEnergyApplication.getRequestString(userHintIndex) ;
					
					// The confirm button text is cut from the end of the same prompt string,
					// dropping its last character. For user_status_03 it keeps the four characters
					// before that; otherwise it keeps three. For a 20-character string that is
					// substring(15, 19) or substring(16, 19).
					if(userHintIndex == R.string.user_status_03){
						enterStr = enterStr.substring(enterStr.length()-5, enterStr.length()-1) ;
					}else{
						enterStr = enterStr.substring(enterStr.length()-4, enterStr.length()-1) ;
					}
					DialogPromptTools.showDialog(ConvenientEnergyMainActivity.this, message,enterStr ,null, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							userStatusShowActivity(userStatus);
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
				}
				break ;
			}
		}
		
		private void getUserStatus(){
			cusb = iors.chkeckUserTask(userId) ;
			if(cusb.getErrNum() == 22||cusb.getErrNum() == 15) return ;
			// Only the first status entry is read.
			userStatus = cusb.getResult().get(0).getStatusNum() ;
			// The state codes "02", "03" and "04" parse to 2, 3 and 4, which these compare against.
			if(userStatus == Integer.parseInt(Constant.STATE_CHARGING)){
				// The detail request depends on the status: STATE_CHARGING and STATE_APPOINT fill
				// uob, STATE_BILLING fills cpbb, and any other status fetches nothing.
				uob = iors.getUserChargingPileBaseInfo(userId);
			}else if(userStatus == Integer.parseInt(Constant.STATE_APPOINT)){
				uob = iors.getUserOrderParams(userId);
			}else if(userStatus == Integer.parseInt(Constant.STATE_BILLING)){
				cpbb = iors.getChargingPileBill(userId);
			}
		}
		
		private int getUserStatusIndex(int userStatus){
			// Returns the string resource id of the status prompt, or 0 when none applies.
			int index = 0;
			if(userStatus == Integer.parseInt(Constant.STATE_CHARGING)){
				index = R.string.user_status_02;
			}else if(userStatus == Integer.parseInt(Constant.STATE_APPOINT)){
				index = R.string.user_status_03;
			}else if(userStatus == Integer.parseInt(Constant.STATE_BILLING)){
				index = R.string.user_status_04;
			}
			return index;
		}
		
		/** 页面跳转设置 **/
		private void userStatusShowActivity(int status){
			Intent intent = new Intent() ;
			Bundle bundle = new Bundle() ; 
			// Falls back to ChargePileMainActivity without extras when the status has no screen or
			// its detail request did not succeed.
			Class<?> name = ChargePileMainActivity.class ;
			Serializable slb = null ;
			if(status == Integer.parseInt(Constant.STATE_CHARGING)){
				if(Utiles.checkDataSucceed(uob)){
					name = ChargingInProgressActivity.class ;
					slb = uob.getResult().get(0) ;
				}
			}else if(status == Integer.parseInt(Constant.STATE_APPOINT)){
				if(Utiles.checkDataSucceed(uob)){
					name = ChargingGunCheckActivity.class ; 
					slb = uob.getResult().get(0) ;
				}
			}else if(status == Integer.parseInt(Constant.STATE_BILLING)){
				if(Utiles.checkDataSucceed(cpbb)){
					name = ChargingBillActivity.class ;
					slb = cpbb.getResult().get(0) ;
				}
			}
			if(slb != null){
				// The extra is the first entry of the detail result, stored under the target class
				// name.
				bundle.putSerializable(name.getName(), slb) ;
				intent.putExtras(bundle) ;
			}
			intent.setClass(ConvenientEnergyMainActivity.this, name) ;
			// FLAG_ACTIVITY_SINGLE_TOP reuses the target if it already sits on top of the stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			ConvenientEnergyMainActivity.this.startActivity(intent) ; 
		}
	}
	
}
