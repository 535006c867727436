/*
 * Shows one charging pile passed in through the launching intent and lets the user reserve it,
 * cancel a reservation, start charging, navigate to it or go back. onCreate finds the views, fills
 * them from the pile, sets the button states and creates the main-thread Handler, then attaches
 * the click listeners. That order matters because the listeners and the background requests post
 * to the handler. Reserve and cancel calls run on a two-thread executor and report back only
 * through numbered handler messages, which drive the loading dialog, toasts and status labels.
 * State shared with the rest of the app lives in static HomeEnergyApplication fields, chiefly
 * cancelOrderFlag, which picks cancel over reserve, and orderLatlng, which marks that a
 * reservation exists.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.navi.model.NaviLatLng;
import com.britevan.cep.R;
import com.britevan.cep.activity.charge.ChargingGunCheckActivity;
import com.britevan.cep.activity.order.AutoNaviApiTools;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.ChargePileBo;
import com.britevan.cep.model.domain.CheckUserStatusBo;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * @Description 用户订单详细信息
 */
public class MineCollectDetailsActivity extends Activity{
	/**	订单服务 */
	private IOrderRequestService orderRequestService;
	/**	线程服务*/
	private ExecutorService requestExecutor;
	/**	加载状态*/
	private CustomLoadingDialog loadingDialog;	
	/** 用于接收信息 */
	private Handler handler;
	/**	单一充电桩模型控件*/
	private SingleChargeControl singleCharge;
	/**	用户ID */
	private String userId;
	/**
	 * The pile shown on this screen, read from the intent extra in onCreate; every display step,
	 * request and button handler reads from it, and only the navigation handler checks it for
	 * null.
	 */
	private ChargePileBo chargePileBo;
	/**	用户充电桩取消次数*/
	private int orderCancelCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_mine_order);
		// Two worker threads serve the reserve and cancel requests; taps made while two are in
		// flight wait in the pool's queue, and onDestroy shuts the pool down.
		requestExecutor = Executors.newFixedThreadPool(2);
		//获取传递过来的充电桩数据
		chargePileBo = (ChargePileBo) this.getIntent().getSerializableExtra(getClass().getName());
		orderRequestService  = new OrderRequestServiceImpl();
		//加载提示框
		loadingDialog = DialogPromptTools.showLoadingDialog(this, "");
		userId = HomeEnergyApplication.getUserId_2();
		
		// Views must be looked up before setPageControl writes to them, and setPageControl must
		// run before loadPageClickListening because it creates the handler the listeners post to.
		loadPageControl();	
	
		setPageControl();
		loadPageClickListening();		
	}
	
	/**
	 * <p>Description: 加载控件</p>.
	 */
	private void loadPageControl(){
		singleCharge = new SingleChargeControl();
		singleCharge.markerTitle = (TextView) findViewById(R.id.mine_order_title);
		singleCharge.chargeModelType = (TextView) findViewById(R.id.mine_order_type);
		singleCharge.chargeModelPrivate = (TextView) findViewById(R.id.mine_order_private);
		singleCharge.chargeModelStatus = (TextView) findViewById(R.id.mine_order_status);
		singleCharge.chargingNum = (TextView) findViewById(R.id.mine_order_num);
		singleCharge.carType = (TextView) findViewById(R.id.mine_order_car_type);
		singleCharge.price = (TextView) findViewById(R.id.mine_order_price);
		singleCharge.servicePrice = (TextView) findViewById(R.id.mine_order_service);
		singleCharge.power = (TextView) findViewById(R.id.mine_order_power);
		singleCharge.time =  (TextView) findViewById(R.id.mine_order_public_time);
		singleCharge.orderTime = (LinearLayout) findViewById(R.id.mine_order_time_hint);
		singleCharge.addrs = (TextView) findViewById(R.id.mine_order_addrs);
		
		singleCharge.mineOrderBack = (Button) findViewById(R.id.mine_order_back);
		singleCharge.orderCancelBtn = (Button) findViewById(R.id.mine_cancel_order);
		singleCharge.orderChargingPileBtn = (Button) findViewById(R.id.mine_order_charging_pil);
		
		singleCharge.mineOrderHid = (LinearLayout) findViewById(R.id.cp_mine_order_hid);
		singleCharge.mineOrderNav = (LinearLayout) findViewById(R.id.mine_order_nav);
	}
	
	/**
	 * <p>Description: 填充数据.</p>.
	 */
	@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
	private void setPageControl(){
		
		// Runs first so the status label and button states are set before the text fields; it also
		// sets or clears cancelOrderFlag from the pile status.
		setChargingPileTypeOrStatus(singleCharge,chargePileBo);
		
		singleCharge.markerTitle.setText(Utiles.getAssignLenStr(chargePileBo.getChargePileName()));
		singleCharge.chargeModelType.setText(Utiles.getShowChargingStr(2, chargePileBo.getChargePileStandard()));
		singleCharge.chargeModelPrivate.setText(Utiles.getShowChargingStr(1, chargePileBo.getChargePileType()));
		singleCharge.chargingNum.setText(createNewStr(R.string.charging_pile_num, chargePileBo.getPileCustomNum(), 0));
		singleCharge.carType.setText(createNewStr(R.string.marker_car_type, chargePileBo.getCarName(), 0));
		singleCharge.price.setText(createNewStr(R.string.marker_price, chargePileBo.getPriceTactics(), R.string.marker_money_unit));
		singleCharge.servicePrice.setText(createNewStr(R.string.marker_service_charge, chargePileBo.getServiceCharge(),R.string.marker_money_unit));
		// The power value is divided by 1000 as a float, so 7000 displays as 7.0 before the unit
		// text is appended.
		singleCharge.power.setText(createNewStr(R.string.marker_power, String.valueOf(chargePileBo.getChargePilePower()/(float)1000), R.string.marker_power_unit));
		// Both times are parsed and re-formatted with this pattern, and characters 11 to 15 are
		// the HH:mm part, so a begin time at 08:30 and an end at 22:00 show as 08:30-22:00; a time
		// that fails to parse leaves the field unset and only prints the stack trace.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			singleCharge.time.setText(createNewStr(R.string.marker_time,sdf.format(sdf.parse(chargePileBo.getBeginTime())).substring(11, 16) + "-"
					+ sdf.format(sdf.parse(chargePileBo.getEndTime())).substring(11, 16), 0));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Line breaks are removed from the address; passing 0 for both ends adds no prefix or
		// suffix.
		singleCharge.addrs.setText(createNewStr(0, chargePileBo.getAddrs().replaceAll("\n",""), 0));
		singleCharge.orderTime.setVisibility(View.GONE);
		
		//显示 
		singleCharge.mineOrderHid.setVisibility(View.VISIBLE);
		//已有预约且该桩不是当前用户预约的，则不能够进行充电
		if((HomeEnergyApplication.orderLatlng!=null&&(!chargePileBo.getOrderUserId().equals(userId)))) {
			singleCharge.orderChargingPileBtn.setEnabled(false);
			singleCharge.orderChargingPileBtn.setText("不可充电");
			singleCharge.orderChargingPileBtn.setBackgroundDrawable(ActivityApiTools.setDrawable(this, 
					R.color.button_enabled, R.color.button_enabled,
					new float[] { 0, 50, 0, 50 }, 1));
		}
		
		// Created on the UI thread inside onCreate, so handleMessage runs there and may touch
		// views even when messages come from executor threads. Codes: 1 shows and 2 dismisses the
		// loading dialog, 3 toasts reservation success, 4 shows the cancel count dialog, 5 and 6
		// switch the status label and cancel button to reserved or free.
		handler = new Handler(){
			
			public void handleMessage(Message msg) {
				if(msg.what==1){
					loadingDialog.show();
				}else if(msg.what==2){
					//关闭加载框
					loadingDialog.dismiss();
				}else if(msg.what==3){
					DialogPromptTools.showTextToast(MineCollectDetailsActivity.this,R.string.order_success);
				}else if(msg.what==4){
					// Every N in the resource text is replaced by orderCancelCount, which the
					// cancel path stores before it posts this message.
					DialogPromptTools.showDialog(MineCollectDetailsActivity.this, getResources().getString(R.string.order_cancel_sums).replaceAll("N", String.valueOf(orderCancelCount)));
				}else if(msg.what==5){
					singleCharge.orderCancelBtn.setText(R.string.marker_order_cancel);
					singleCharge.chargeModelStatus.setText(R.string.dg_order);
					singleCharge.chargeModelStatus.setBackgroundDrawable(ActivityApiTools.setDrawable(MineCollectDetailsActivity.this, R.color.busy_color, R.color.busy_color, new float[] { 10, 10, 10, 10 }, 1));
				}else if(msg.what==6){
					singleCharge.orderCancelBtn.setText(R.string.marker_order);
					singleCharge.chargeModelStatus.setText(R.string.marker_free);
					singleCharge.chargeModelStatus.setBackgroundDrawable(ActivityApiTools.setDrawable(MineCollectDetailsActivity.this, R.color.free_color, R.color.free_color, new float[] { 10, 10, 10, 10 }, 1));
				}else{
					// Any other code is treated as a string resource id, which is how the request
					// code passes error texts such as R.string.e22 through the same handler.
					DialogPromptTools.showTextToast(MineCollectDetailsActivity.this, msg.what);
				}
			};
		};
		
	}
	
	/**
	 * <p>Description: 根据充电桩状况确定类型.</p>.
	 * @param sbControl		单一充电桩模型控件 
	 * @param cpb		充电桩信息
	 */
	private void setChargingPileTypeOrStatus(SingleChargeControl sbControl,ChargePileBo cpb){
		Drawable drawable = null;
		int resId = 0;
		// The status string must parse as an integer or parseInt throws; it is compared with the
		// idle, ordered and charging constants, and any other value counts as breakdown.
		int status = Integer.parseInt(cpb.getChargePileStatus());
		int free = Integer.parseInt(Constant.DG_IDLE);
		int busy1 = Integer.parseInt(Constant.DG_ORDER);

		int busy2 = Integer.parseInt(Constant.DG_CHARGE);

		// An idle pile keeps both buttons enabled, shows the reserve text and clears
		// cancelOrderFlag so the next tap on that button reserves.
		if (status == free) {
			resId = R.string.dg_idle;
			drawable = getResources().getDrawable(R.drawable.cp_charge_marker_free);
			singleCharge.orderCancelBtn.setText(R.string.marker_order);
			HomeEnergyApplication.cancelOrderFlag = false;
		} else {
			int tvColor = R.color.no_order;
			if (status == busy1) {
				tvColor = R.color.busy_color;
				//判断是否当前用户预约单是，如果是当前用户预约单则显示为预约单，其他显示为待约
				if(cpb.getOrderUserId().equals(userId)){
					resId = R.string.stake_advance;
					singleCharge.orderCancelBtn.setText(R.string.marker_order_cancel);
					HomeEnergyApplication.cancelOrderFlag = true;
				}else{
					resId = R.string.dg_order;
				}
					
			} else if (status == busy2) {
				resId = R.string.dg_charge;
				tvColor = R.color.busy_color;
			} else {
				resId = R.string.dg_breakdown;
			}
			// Every non-idle status except this user's own reservation disables both buttons and
			// gives them the disabled color.
			if(resId!=R.string.stake_advance){
				singleCharge.orderCancelBtn.setEnabled(false);
				singleCharge.orderChargingPileBtn.setEnabled(false);
				singleCharge.orderCancelBtn.setText(R.string.no_order);
				singleCharge.orderChargingPileBtn.setText("不可充电");
				singleCharge.orderCancelBtn.setBackgroundDrawable(ActivityApiTools.setDrawable(this, 
						R.color.button_enabled, R.color.button_enabled,
						new float[] { 50, 0, 50, 0 }, 1));
				singleCharge.orderChargingPileBtn.setBackgroundDrawable(ActivityApiTools.setDrawable(this, 
						R.color.button_enabled, R.color.button_enabled,
						new float[] { 0, 50, 0, 50 }, 1));
			}
			
			// Non-idle statuses use a solid rounded background in the status color; breakdown
			// keeps the no_order color.
			drawable = ActivityApiTools.setDrawable(this, tvColor, tvColor, new float[] { 10, 10, 10, 10 }, 1);
		}
		
		if(drawable!=null&&resId!=0){
			sbControl.chargeModelStatus.setText(resId);
			sbControl.chargeModelStatus.setBackgroundDrawable(drawable);
		}
		
	}
	
	/**
	 * <p>Description: 单一充电桩控件设置.</p>.
	 */
	private void loadPageClickListening(){
		//充电事件
		singleCharge.orderChargingPileBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Shows the loading dialog before leaving; onStop dismisses it once this activity
				// is no longer visible.
				handler.sendEmptyMessage(1);
				//跳转
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				Class clazz = ChargingGunCheckActivity.class;
				// Copies the pile fields one by one into the order model that is handed to
				// ChargingGunCheckActivity, with the coordinates converted to strings.
				UserOrderBo uob = new UserOrderBo();
				uob.setArea_id(chargePileBo.getArea_id());
				uob.setArea_info(chargePileBo.getAddrs());
				uob.setBeginTime(chargePileBo.getBeginTime());
				uob.setEndTime(chargePileBo.getEndTime());
				uob.setCar_type(chargePileBo.getCarName());
				uob.setCharge_pile_id(chargePileBo.getChargePileId());
				uob.setEquip_name(chargePileBo.getChargePileName());
				uob.setLat(chargePileBo.getLat().toString());
				uob.setLongitude(chargePileBo.getLongitude().toString());
				uob.setOrder_time(chargePileBo.getOrderTime());
				uob.setPileCustomNum(chargePileBo.getPileCustomNum());
				uob.setPrice(chargePileBo.getPriceTactics());
				uob.setServicePrice(chargePileBo.getServiceCharge());
				uob.setTerm_power(chargePileBo.getChargePilePower());
				uob.setTerm_standard(chargePileBo.getChargePileStandard());
				uob.setTerm_status(chargePileBo.getChargePileStatus());
				uob.setTerm_type(chargePileBo.getChargePileType());
				uob.setCharging_type(chargePileBo.getType());
				bun.putSerializable(clazz.getName(), uob);
				intent.putExtras(bun);
				intent.setClass(MineCollectDetailsActivity.this, clazz);
				startActivity(intent);
			}
		});
		
		//预约或取消订单
		singleCharge.orderCancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The service calls run on the executor, and every UI change goes back through the
				// handler rather than touching views from the worker thread.
				requestExecutor.submit(new Runnable() {

					@Override
					public void run() {
						handler.sendEmptyMessage(1);
						CommonCollectionBo<OrderParamsBo> listResultDataStatus = null;
						// The flag was set by setChargingPileTypeOrStatus or by a previous
						// request, so the same button cancels when this user holds the pile's
						// reservation and reserves otherwise.
						if (HomeEnergyApplication.cancelOrderFlag) {// 取消订单
							listResultDataStatus = orderRequestService.getCancelOrderChagePile(userId,
									chargePileBo.getChargePileId(), "");
							
						}else{// 根据用户状态查询是否可以预约充电桩
								CommonCollectionBo<CheckUserStatusBo> checkUser = orderRequestService.chkeckUserTask(userId);
								// When the status check returns 22 or 15, the dialog is dismissed,
								// its error is shown and the run ends at the null check below.
								if(checkUser.getErrNum()==22||checkUser.getErrNum()==15){
									handler.sendEmptyMessage(2);
									handler.sendEmptyMessage(checkUser.getErrNum()==22?R.string.e22:R.string.e15);
								}else{
									int errNum = 0;
									// Only the first status record is read, so an empty result
									// list throws here; a user who is charging gets e9 and one
									// being billed gets e10, and both stop before any reservation
									// request.
									int	statusNum = checkUser.getResult().get(0).getStatusNum();
									if(statusNum==Integer.parseInt(Constant.STATE_CHARGING)){
										errNum = R.string.e9;
									}else if(statusNum==Integer.parseInt(Constant.STATE_BILLING)){
										errNum = R.string.e10;
									}if(errNum!=0){
										handler.sendEmptyMessage(2);
										handler.sendEmptyMessage(errNum);
									}else{
										listResultDataStatus = orderRequestService.getOrderChagePile(userId,
												chargePileBo.getChargePileId());
									}
								}
						}
						// Null means the status check refused the request, and the dismiss and
						// error messages were already posted, so nothing more is done.
						if (listResultDataStatus == null) {
							return;
						}
						
						// 22 and 15 are handled before the cancel or reserve branches and only
						// dismiss the dialog and show their own toast.
						if (listResultDataStatus.getErrNum() != 22) {
							if (listResultDataStatus.getErrNum() == 15) {
								handler.sendEmptyMessage(2);
								handler.sendEmptyMessage(R.string.e15);
							}else if (HomeEnergyApplication.cancelOrderFlag && !Utiles.checkDataSucceed(listResultDataStatus)) {
								// 取消失败：预约保持不变
								handler.sendEmptyMessage(2);
								// Because cancelOrderFlag is left true here, the next tap tries
								// the cancel again.
								handler.sendEmptyMessage(R.string.cancel_order_fail);
							}else if (HomeEnergyApplication.cancelOrderFlag) {// 取消处理
								
								HomeEnergyApplication.cancelOrderFlag = false;
								// The cancel count comes from the first result record and is
								// stored before message 4 is posted, since the handler reads the
								// field when it builds the dialog.
								orderCancelCount = listResultDataStatus.getResult().get(0).getCancelCount();
								// markerChargePile is read right after this call; its object's
								// data index picks the cached pile entry whose status becomes
								// idle, and its icon is swapped to the free image.
								HomeEnergyApplication.setMarkerChargePile(new NaviLatLng(
										chargePileBo.getLat().doubleValue(),
										chargePileBo.getLongitude().doubleValue()));

								handler.sendEmptyMessage(2);
								HomeEnergyApplication.getCcb().getResult().get(((PileParamsBo) HomeEnergyApplication.markerChargePile.getObject()).getDataIndex()).setTerm_status(Constant.DG_IDLE);
								HomeEnergyApplication.markerChargePile.setIcon(BitmapDescriptorFactory
										.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.kongxian)));	
								
								// Clearing orderLatlng lifts the charge block that pile screens
								// apply at setup, and the cleared flag makes the next tap reserve;
								// message 6 then resets the label and button text.
								HomeEnergyApplication.orderLatlng = null;
								HomeEnergyApplication.cancelOrderFlag = false;
								handler.sendEmptyMessage(4);
								handler.sendEmptyMessage(6);
							}else {
								handler.sendEmptyMessage(2);
								// errNum 0 is the reservation success case: it marks the cached
								// pile as ordered, updates the marker icon and status label,
								// records the pile position in orderLatlng and sets
								// cancelOrderFlag so the next tap cancels.
								if (listResultDataStatus.getErrNum() == 0) {// 预约充电
									HomeEnergyApplication.setMarkerChargePile(new NaviLatLng(
											chargePileBo.getLat().doubleValue(),
											chargePileBo.getLongitude().doubleValue()));
									
									HomeEnergyApplication.getCcb().getResult().get(((PileParamsBo) HomeEnergyApplication.markerChargePile.getObject()).getDataIndex()).setTerm_status(Constant.DG_ORDER);
									HomeEnergyApplication.markerChargePile.setIcon(BitmapDescriptorFactory
											.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.order_selected)));
									handler.sendEmptyMessage(3);
									handler.sendEmptyMessage(5);
									
									HomeEnergyApplication.orderLatlng = new NaviLatLng(
											chargePileBo.getLat().doubleValue(),
											chargePileBo.getLongitude().doubleValue());	
									
									HomeEnergyApplication.cancelOrderFlag = true;
								}else{
									// Unlisted error numbers fall back to e11; for example errNum
									// 14 toasts e14 through the handler's default branch.
									int resId = R.string.e11;
									if(listResultDataStatus.getErrNum()==9){
										resId = R.string.e9;
									}else if(listResultDataStatus.getErrNum()==14){
										resId = R.string.e14;
									}
									
									handler.sendEmptyMessage(resId);
								}
							}
						} else {
							handler.sendEmptyMessage(2);
							handler.sendEmptyMessage(R.string.e22);
						}
					}
				});
			}
		});
		
		//导航		
		singleCharge.mineOrderNav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Posts message 1 to show the loading dialog, then starts navigation from the
				// stored current location to the pile; onStop dismisses the dialog when this
				// activity stops.
				if(chargePileBo!=null){
					handler.sendEmptyMessage(1);
					AutoNaviApiTools.startAMapNavi(MineCollectDetailsActivity.this, HomeEnergyApplication.locationLatlng,
					new NaviLatLng(chargePileBo.getLat().doubleValue(), chargePileBo.getLongitude().doubleValue()));
				}
			}
		});
		
		singleCharge.mineOrderBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MineCollectDetailsActivity.this.finish();
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		//取消进度条
		if(loadingDialog!=null){
			// The dismissal goes through the handler, so it runs after any messages already
			// queued, including a pending show.
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown lets requests already submitted run to the end but rejects new submissions.
		requestExecutor.shutdown();
	}
	
	/**
	 * <p>Description: 创建新的字符串.</p>.
	 * @param start - 首字符
	 * @param vla - 值
	 * @param end - 尾字符
	 * @return 拼接后的字符串
	 */
	private String createNewStr(int start,String vla,int end){
		// A start or end id of 0 means no prefix or suffix; for example
		// createNewStr(R.string.marker_price, "1.5", R.string.marker_money_unit) yields the price
		// label text, then 1.5, then the currency unit text, and a null value appends the text
		// null.
		StringBuffer astr = new StringBuffer();
		
		if(start!=0){
			astr.append(HomeEnergyApplication.getRequestString(start));
		}
		astr.append(vla);
		if(end!=0){
			astr.append(HomeEnergyApplication.getRequestString(end));
		}
		return astr.toString();
	}
	/**
	 * Holds the views found once in loadPageControl so the other methods update them without
	 * further lookups.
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
		TextView addrs;
		LinearLayout orderTime;
		Button mineOrderBack;
		LinearLayout mineOrderHid;
		Button orderChargingPileBtn;
		Button orderCancelBtn;
		LinearLayout mineOrderNav;
		
	}
}
