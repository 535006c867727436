/*
 * Shows the current user's charging-pile reservation and lets the user cancel it, navigate to the
 * pile, or continue to the charging-gun check screen. onCreate builds a two-thread pool, the order
 * service, the page loader and a loading dialog. Each onResume rebinds the views into a
 * SingleChargeControl holder, installs a new main-thread Handler, submits the order fetch and
 * attaches the click listeners. The worker runnables here touch no views: they store results in
 * uob or orderCancelCount and post message codes. Code 1 fills the page, 2 and 3 show and hide the
 * page loader, 4 shows the empty state, and 5 updates the shared map marker after a cancel.
 */
package com.britevan.cep.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.navi.model.NaviLatLng;
import com.britevan.cep.R;
import com.britevan.cep.activity.charge.ChargingGunCheckActivity;
import com.britevan.cep.activity.order.AutoNaviApiTools;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.OrderParamsBo;
import com.britevan.cep.model.domain.PileParamsBo;
import com.britevan.cep.model.domain.UserOrderBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.ActivityApiTools;
import com.britevan.cep.util.Constant;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.util.Utiles;
import com.britevan.cep.view.CustomLoadingDialog;
import com.britevan.cep.view.CustomPageLoading;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MineOrderActivity extends Activity{

	/**
	 * Pool shared by the order fetch and the cancel request, so a cancel can run while a fetch is
	 * still in flight.
	 */
	private ExecutorService request;
	private SingleChargeControl singleCharge;
	private Handler handler;
	private LinearLayout orderLl;//用于点击后显示加载页面
	private IOrderRequestService iors;//订单服务
	/**
	 * Written on a worker thread just before message 1 is posted; it stays null until a fetch
	 * succeeds, which the navigation listener checks.
	 */
	private UserOrderBo uob;//订单信息
	/**
	 * Set by the cancel worker before it posts message 5, which reads it to fill the dialog text.
	 */
	private int orderCancelCount;
	private CustomPageLoading cpl;//页面加载
	private String userId;
	private CustomLoadingDialog cld;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cp_mine_order);
		// Created once per activity instance and shut down in onDestroy.
		request=Executors.newFixedThreadPool(2);
		userId=HomeEnergyApplication.getUserId_2();
		iors=new OrderRequestServiceImpl();
		cpl=new CustomPageLoading(this);//页面加载
		// The dialog is only shown when navigation is tapped and is dismissed in onStop.
		cld=DialogPromptTools.showLoadingDialog(this, "");//准备显示等待页
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Order matters: the Handler and listeners dereference singleCharge, so the views must be
		// bound before the fetch is submitted or the buttons are wired.
		loadPageControl();
		setPageControl();
		loadPageClickListening();
	}

	/**
	 * 加载控件
	 */
	private void loadPageControl() {

		singleCharge=new SingleChargeControl();
		singleCharge.markerTitle=(TextView) findViewById(R.id.mine_order_title);//设置主标题
		singleCharge.chargeModelType=(TextView) findViewById(R.id.mine_order_type);//充电类型
		singleCharge.chargeModelPrivate=(TextView) findViewById(R.id.mine_order_private);//充电模式
		singleCharge.chargeModelStatus=(TextView) findViewById(R.id.mine_order_status);//充电状态
		singleCharge.chargingNum=(TextView) findViewById(R.id.mine_order_num);//充电桩编号
		singleCharge.carType=(TextView) findViewById(R.id.mine_order_car_type);//车类型
		singleCharge.price=(TextView) findViewById(R.id.mine_order_price);//1度电的价格
		singleCharge.servicePrice=(TextView) findViewById(R.id.mine_order_service);//服务费用
		singleCharge.power=(TextView) findViewById(R.id.mine_order_power);//功率
		singleCharge.time=(TextView) findViewById(R.id.mine_order_public_time);//开放时间
		singleCharge.orderTime=(TextView) findViewById(R.id.mine_order_time);//预约时间
		singleCharge.addrs=(TextView) findViewById(R.id.mine_order_addrs);//地址
		singleCharge.mineOrderBack=(Button) findViewById(R.id.mine_order_back);
		singleCharge.orderCancelBtn=(Button) findViewById(R.id.mine_cancel_order);
		singleCharge.orderChargingPileBtn=(Button) findViewById(R.id.mine_order_charging_pil);
		singleCharge.mineNotData=(LinearLayout) findViewById(R.id.mine_not_data);
		singleCharge.mineOrderHid=(LinearLayout) findViewById(R.id.cp_mine_order_hid);
		singleCharge.mineOrderNav=(LinearLayout) findViewById(R.id.mine_order_nav);
		orderLl=(LinearLayout) findViewById(R.id.mine_order_ll);
	}
	
	@SuppressWarnings("unchecked")
	@SuppressLint("HandlerLeak")
	private void setPageControl() {
		
		// A new Handler replaces the old one on every resume; runnables read the field at send
		// time, so their messages go to the newest Handler.
		handler=new Handler() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==1){//请求成功，显示数据
					// The status label and its background are set from uob before the text fields
					// are filled.
					setChargingPileTypeOrStatus(singleCharge,uob);
					singleCharge.markerTitle.setText(Utiles.getAssignLenStr(uob.getEquip_name()));
					singleCharge.chargeModelType.setText(Utiles.getShowChargingStr(2, uob.getTerm_standard()));
					singleCharge.chargeModelPrivate.setText(Utiles.getShowChargingStr(1, uob.getTerm_type()));
					singleCharge.chargingNum.setText(createNewStr(R.string.charging_pile_num, uob.getPileCustomNum(), 0));
					singleCharge.carType.setText(createNewStr(R.string.marker_car_type, uob.getCar_type(), 0));
					singleCharge.price.setText(createNewStr(R.string.marker_price, uob.getPrice(), R.string.marker_money_unit));
					singleCharge.servicePrice.setText(createNewStr(R.string.marker_service_charge, uob.getServicePrice(), R.string.marker_money_unit));
					// Power is divided by 1000 as a float, so 7000 becomes "7.0" before the unit
					// suffix is appended.
					singleCharge.power.setText(createNewStr(R.string.marker_power, String.valueOf(uob.getTerm_power()/(float)1000), R.string.marker_power_unit));
					// In this 19-character pattern, index 11 is the first hour digit and 16 is the
					// colon before seconds, so substring(11, 16) gives "HH:mm", e.g.
					// "08:00-22:00".
					DateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						Date startTime=sFormat.parse(uob.getBeginTime());
						Date endTime=sFormat.parse(uob.getEndTime());
						singleCharge.time.setText(createNewStr(R.string.marker_time, sFormat.format(startTime).substring(11, 16)+
								"-"+
								sFormat.format(endTime).substring(11, 16), 0));
						// order_time is read as seconds and multiplied by 1000 because Date takes
						// milliseconds.
						long orderMillis=Long.parseLong(uob.getOrder_time())*1000;
						Date orderDate=new Date(orderMillis);
						singleCharge.orderTime.setText(createNewStr(R.string.mine_order_time, sFormat.format(orderDate), 0));
					} catch (ParseException e) {
						// A parse failure leaves both time fields unchanged; the address and
						// visibility below are still updated.
						e.printStackTrace();
					}
					// Line breaks are stripped so the address shows on one line; 0 means no prefix
					// or suffix.
					singleCharge.addrs.setText(createNewStr(0, uob.getArea_info().replaceAll("\n", ""), 0));
					singleCharge.mineOrderHid.setVisibility(View.VISIBLE);
					orderLl.setVisibility(View.GONE);
					// Dismisses the page loader once the content is visible.
					handler.sendEmptyMessage(3);
				}else if(msg.what==2){
					// Posted by the fetch worker before the network call.
					cpl.show(orderLl);
				}else if(msg.what==3){
					cpl.dismiss();
				}else if(msg.what==4){
					// Used both when the fetch fails and after a successful cancel, so the page
					// falls back to the empty state either way.
					singleCharge.mineNotData.setVisibility(View.VISIBLE);
					singleCharge.mineOrderHid.setVisibility(View.GONE);
					orderLl.setVisibility(View.VISIBLE);
					handler.sendEmptyMessage(3);
				}else if(msg.what==5){
					// The shared marker is moved to the order's pile coordinates, parsed from the
					// lat and longitude strings.
					HomeEnergyApplication.setMarkerChargePile(new NaviLatLng(Double.parseDouble(uob.getLat()),
							Double.parseDouble(uob.getLongitude())));
					PileParamsBo ppb=(PileParamsBo) HomeEnergyApplication.markerChargePile.getObject();
					int terStatus=Integer.parseInt(ppb.getTerm_status());
					// If the cached pile is still marked as reserved, it is set to idle in the
					// app-wide result list and its marker icon is swapped, so the map reflects the
					// cancel.
					if(terStatus==Integer.parseInt(Constant.DG_ORDER)){
						HomeEnergyApplication.getCcb().getResult().get(ppb.getDataIndex()).setTerm_status(Constant.DG_IDLE);
						HomeEnergyApplication.markerChargePile.setIcon(BitmapDescriptorFactory
								.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.kongxian)));
					}
					// Each "N" in the resource text is replaced with the cancel count returned by
					// the server.
					DialogPromptTools.showDialog(MineOrderActivity.this,
							getResources().getString(R.string.order_cancel_sums)
							.replaceAll("N", String.valueOf(orderCancelCount)));
				}
			}
		};
		
		request.submit(new Runnable() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(2);
				CommonCollectionBo<UserOrderBo> ccb=iors.getUserOrderParams(userId);
				if(Utiles.checkDataSucceed(ccb)){
					// Only the first result is shown.
					uob=ccb.getResult().get(0);
					handler.sendEmptyMessage(1);
				}else{
					handler.sendEmptyMessage(4);
				}
			}
		});
	}
	
	/**
	 * 设置充电类型和充电状态
	 */
	private void setChargingPileTypeOrStatus(SingleChargeControl scc,UserOrderBo cpb){
		
		//充电桩状态
		int cpStatus = Integer.parseInt(cpb.getTerm_status());
		int resourceId=0;
		Drawable d;
		// Idle uses a drawable resource; every other status builds a colored rounded background,
		// with busy_color for reserved and charging and no_order for any other status.
		if(cpStatus==Integer.parseInt(Constant.DG_IDLE)){//空闲
			resourceId=R.string.dg_idle;
			d=getResources().getDrawable(R.drawable.cp_charge_marker_free);
		}else{
			int tvColor=R.color.no_order;
			if(cpStatus==Integer.parseInt(Constant.DG_ORDER)){//占用
				tvColor=R.color.busy_color;
				// F14 gives only this user's own order, so the order loaded here is the user's
				// reservation.
				if(cpb==uob){
					resourceId=R.string.marker_order;
				}else{
					resourceId=R.string.dg_order;
				}
			}else if(cpStatus==Integer.parseInt(Constant.DG_CHARGE)){//充电中
				resourceId=R.string.dg_charge;
				tvColor=R.color.busy_color;
			}else{//故障
				resourceId=R.string.dg_breakdown;
			}
			d=ActivityApiTools.setDrawable(this, tvColor, tvColor, new float[]{10f,10f,10f,10f}, 1);
		}
		// The label is only changed when a background drawable was obtained.
		if(d!=null&&resourceId!=0){
			scc.chargeModelStatus.setText(resourceId);
			scc.chargeModelStatus.setBackgroundDrawable(d);
		}
	}
	
	/**
	 * 设置各个点击事件
	 */
	private void loadPageClickListening() {
		
		singleCharge.orderChargingPileBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable(ChargingGunCheckActivity.class.getName(), uob);
				intent.putExtras(bundle);
				intent.setClass(MineOrderActivity.this, ChargingGunCheckActivity.class);
				startActivity(intent);
			}
		});
		
		singleCharge.orderCancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				request.submit(new Runnable() {
					
					@Override
					public void run() {
						// Nothing is posted when the cancel fails, so the page stays as it was.
						CommonCollectionBo<OrderParamsBo> orderParams=iors.getCancelOrderChagePile(userId, uob.getCharge_pile_id(), "");
						if(Utiles.checkDataSucceed(orderParams)){
							// The app-wide cancelOrderFlag is cleared only after a successful
							// cancel.
							HomeEnergyApplication.cancelOrderFlag=false;
							orderCancelCount=orderParams.getResult().get(0).getCancelCount();
							// 4 is posted before 5, so the empty state is shown before the marker
							// update and count dialog run on the main thread.
							handler.sendEmptyMessage(4);
							handler.sendEmptyMessage(5);
						}
					}
				});
			}
		});
		
		singleCharge.mineOrderNav.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Before a successful fetch uob is null, so a tap does nothing.
				if(uob!=null){
					cld.show();
					// Navigation runs from the app's stored current location to the reserved pile.
					AutoNaviApiTools.startAMapNavi(MineOrderActivity.this, HomeEnergyApplication.locationLatlng,
							new NaviLatLng(Double.parseDouble(uob.getLat()), Double.parseDouble(uob.getLongitude())));
				}
			}
		});
		
		singleCharge.mineOrderBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 创造新字符串
	 * @param prestringId 前缀字符串资源，0表示无
	 * @param message
	 * @param sufstringId 后缀字符串资源，0表示无
	 */
	private String createNewStr(int prestringId,String message,int sufstringId){
		// Builds prefix text + message + suffix text, e.g. (marker_price, "1.2",
		// marker_money_unit) gives the price label, then "1.2", then the unit; a null message
		// appends "null".
		StringBuffer sb=new StringBuffer();
		if(prestringId!=0){
			sb.append(HomeEnergyApplication.getRequestString(prestringId));
		}
		sb.append(message);
		if(sufstringId!=0){
			sb.append(HomeEnergyApplication.getRequestString(sufstringId));
		}
		return sb.toString();
	}
		
	@Override
	protected void onStop() {
		super.onStop();
		// Closes the loading dialog opened for navigation when the screen leaves view.
		if(cld!=null){
			cld.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Already submitted tasks may still finish; new submissions are rejected.
		request.shutdown();
	}
	
	/**
	 * Holds the page's views so the Handler and listeners share one set of references, which is
	 * rebuilt on each resume.
	 */
	private class SingleChargeControl{
		
		TextView markerTitle;
		TextView chargeModelType;
		TextView chargeModelPrivate;
		TextView chargeModelStatus;
		TextView chargingNum;
		TextView carType;
		TextView price;
		TextView servicePrice;
		TextView power;
		TextView time;
		TextView orderTime;
		TextView addrs;
		Button mineOrderBack;
		Button orderCancelBtn;
		Button orderChargingPileBtn;
		LinearLayout mineNotData;
		LinearLayout mineOrderHid;
		LinearLayout mineOrderNav;
	}
	
}
