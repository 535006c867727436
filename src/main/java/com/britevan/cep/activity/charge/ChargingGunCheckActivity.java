/*
 * Shows the details of a charging order passed in through the launching Intent, lets the user
 * confirm the gun connection when the terminal status allows it, then polls the gun status in the
 * background and decides whether to move on to ChargingReadyActivity. onCreate reads the order
 * once, and every onResume rebinds the views, re-registers listeners and refills the fields.
 * setPageControl also stores areaId, which the background task later reads. The loading dialog is
 * shared through an activity field: the task creates it, and both onPostExecute and onStop dismiss
 * it.
 */
package com.britevan.cep.activity.charge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.GunStatus;
import com.britevan.cep.model.domain.UserOrderBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.ActivityApiTools;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.util.EnumApiTools;
import com.britevan.cep.util.Utiles;
import com.britevan.cep.view.CustomLoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ChargingGunCheckActivity extends Activity {
	/**
	 * Holds the view references looked up in loadPageControl, which must run before setPageControl
	 * or any listener touches these fields.
	 */
	public class PageControl {
		TextView title;
		TextView chargingPileNum;
		TextView price;
		TextView markerCarType;
		TextView markerServiceCharge;
		TextView power;
		TextView markerTime;
		TextView chargeModelType;
		TextView chargeModelPrivate;
		
		
		//按钮
		Button checkEnterBtn;
		Button chargingGunBackBtn;
	}
	/**
	 * Static handle to the latest created instance, so other code can reach this page; onDestroy
	 * clears it.
	 */
	public static ChargingGunCheckActivity gunCheck =null;
	private CustomLoadingDialog loadingDialog =null;
	private PageControl pageControl;
	private UserOrderBo userOrder;
	private AsyncTaskRequestPlatformData requestTask;
	// 充电桩id
	private String areaId;
	
	
	/************************************************************************************************
	 * 生命周期
	 *************************************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_charge_pile_connections_inspector);
		// The extra key is this class's name, the same convention used below when
		// ChargingReadyActivity is launched; if the extra is missing, userOrder is null and
		// setPageControl fails on first use.
		userOrder =(UserOrderBo) getIntent().getSerializableExtra(getClass().getName());
		gunCheck =this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadPageControl();
		loadPageClickListening();
		setPageControl();

	}
	
	// onResume()
		@SuppressLint("SimpleDateFormat")
		private void setPageControl() {
			pageControl.title.setText(Utiles.getAssignLenStr(userOrder.getEquip_name()));

			pageControl.chargingPileNum.setText(userOrder.getPileCustomNum());
			pageControl.price.setText(userOrder.getPrice());
			pageControl.markerCarType.setText(userOrder.getCar_type());

			pageControl.markerServiceCharge.setText(userOrder.getServicePrice());

			// The value is cast to int before dividing, so any fraction is dropped first; e.g.
			// 7000 shows as "7.0".
			float power = (int) userOrder.getTerm_power() / 1000f;
			pageControl.power.setText(String.valueOf(power));

			pageControl.chargeModelType.setText(Utiles.getShowChargingStr(2,userOrder.getTerm_standard()));
			pageControl.chargeModelPrivate.setText(Utiles.getShowChargingStr(1,userOrder.getTerm_type()));
			
	
			// 时间格式8:30-10:30
			SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-mm-ddHH:mm:ss");
			try {
				// The first ten formatted characters are the date part, so substring(10, 15) keeps
				// the five-character "HH:mm" time; e.g. begin and end give "08:30-10:30". If
				// either string fails to parse, the time text is left as it was.
				String timeRange = sFormat.format(sFormat.parse(userOrder.getBeginTime())).substring(10, 15) + "-"
						+ sFormat.format(sFormat.parse(userOrder.getEndTime())).substring(10, 15);
				pageControl.markerTime.setText(timeRange);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// The background task sends this id, so it is only valid after this method has run in
			// onResume.
			areaId = userOrder.getCharge_pile_id();
			
			// Only terminal statuses "01" and "02" enable the confirm button and start the prompt
			// shake; any other status greys the button out and disables it.
			if(userOrder.getTerm_status().equals("02") || userOrder.getTerm_status().equals("01") ){
				View promptView = findViewById(R.id.charging_gun_prompt_tv);
				promptView.setAnimation(shakeAnimation(20));
				pageControl.checkEnterBtn.setBackgroundDrawable(ActivityApiTools.setDrawable(this, R.color.cp_main_color, R.color.cp_main_color, new float[]{50,50,50,50}, 1));
				pageControl.checkEnterBtn.setEnabled(true);
			}else{
				pageControl.checkEnterBtn.setBackgroundDrawable(ActivityApiTools.setDrawable(this, R.color.button_enabled, R.color.button_enabled, new float[]{50,50,50,50}, 1));
				pageControl.checkEnterBtn.setEnabled(false);
			}
		}

		@SuppressLint("HandlerLeak")
		private void loadPageControl() {
			//初始化内部类
			pageControl =new PageControl();
			pageControl.title =(TextView) findViewById(R.id.marker_title);
			pageControl.chargingPileNum =(TextView) findViewById(R.id.pile_num);
			pageControl.price =(TextView) findViewById(R.id.marker_price);
			pageControl.markerServiceCharge =(TextView) findViewById(R.id.marker_service_charge);
			pageControl.markerCarType =(TextView) findViewById(R.id.marker_car_type);
			pageControl.power =(TextView) findViewById(R.id.marker_power);
			pageControl.markerTime =(TextView) findViewById(R.id.marker_time);
			pageControl.chargeModelType =(TextView) findViewById(R.id.cp_charge_type);
			pageControl.chargeModelPrivate =(TextView) findViewById(R.id.cp_charge_private);
			
			
			//按钮
			pageControl.checkEnterBtn =(Button) findViewById(R.id.check_enter_btn);
			pageControl.chargingGunBackBtn =(Button) findViewById(R.id.charging_gun_back_btn);
		}
		
		public static Animation shakeAnimation(int counts){           
	        // Moves from the view's origin by up to 20 px horizontally and 5 px vertically, and
	        // the cycle interpolator swings back and forth counts times within the 1000 ms
	        // duration.
	        Animation translateAnimation = new TranslateAnimation(0,  20, 0, 5);  
	        translateAnimation.setInterpolator(new CycleInterpolator(counts));  
	        translateAnimation.setDuration(1000);
	        // Waits 5000 ms before the first shake, and the infinite repeat keeps it going until
	        // the view's animation is replaced.
	        translateAnimation.setStartOffset(5000);
	        translateAnimation.setRepeatCount(Animation.INFINITE);
	        return translateAnimation;
	    }   

		// 点击下一页
		private void loadPageClickListening() {
			
			// 枪位点击
			pageControl.checkEnterBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each click builds a new task, whose constructor shows a new loading dialog.
					requestTask = new AsyncTaskRequestPlatformData();
					requestTask.execute(EnumApiTools.F24);
				}
			});
			pageControl.checkEnterBtn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Press shows the highlight colour; every other action, including up, move and
					// cancel, swaps in the drawable resource, which replaces the status-based
					// background set in setPageControl.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						pageControl.checkEnterBtn.setBackgroundDrawable(ActivityApiTools.setDrawable(ChargingGunCheckActivity.this, R.color.cp_system_button_select, R.color.cp_system_button_select, new float[]{50,50,50,50}, 1));
					} else {
						pageControl.checkEnterBtn.setBackgroundResource(R.drawable.cp_charge_login_button);
					}
					// Returning false leaves the event unconsumed, so the click listener above
					// still fires.
					return false;
				}
			});
			// 返回
			pageControl.chargingGunBackBtn.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					finish();
				}
			});


		}
		
	@Override
	protected void onStop() {
		super.onStop();
		// Dismissing here keeps a dialog from staying up while the page is hidden, since
		// onPostExecute may run later.
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// 仍指向本页时清除静态引用
		if(gunCheck == this){
			gunCheck = null;
		}
		super.onDestroy();
	}

	// 异步刷新界面
	private class AsyncTaskRequestPlatformData extends AsyncTask<Object, String, Object> {
		private CommonCollectionBo<Object> chargingGunCheck;
		private IOrderRequestService orderRequestService = null;
		CommonCollectionBo<GunStatus> gunStatus;
		public AsyncTaskRequestPlatformData(){
			// The field starts as null, so this branch runs for every new task, creating the
			// service and showing the dialog on the UI thread before execute starts.
			if (orderRequestService == null) {
				orderRequestService = new OrderRequestServiceImpl();
				loadingDialog = DialogPromptTools.showLoadingDialog(ChargingGunCheckActivity.this,ChargingGunCheckActivity.this.getResources().getString(R.string.gun_check));
				loadingDialog.show();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			EnumApiTools loadMessageType = (EnumApiTools) params[0];
			switch (loadMessageType) {
			case F24:
				// A failed reply skips polling, so gunStatus stays null and onPostExecute shows the
				// gun_failure prompt.
				chargingGunCheck = orderRequestService.getChargingGunCheck(areaId,HomeEnergyApplication.getUserId_2());
				// Only a successful check reply leads to reading the gun status.
				if(Utiles.checkDataSucceed(chargingGunCheck)){
					gunStatus = orderRequestService.getGunStatus(areaId);
					int i = 0;
					// 轮询枪状态，最多60次
					while(Utiles.checkDataSucceed(gunStatus) && gunStatus.getResult().get(0).getGunStatus().equals("01") && i<60){
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						i++;
						gunStatus = orderRequestService.getGunStatus(areaId);
					}
				}
				break;
			default:
				break;
			}
			// The request type is passed through so onPostExecute can switch on the same value.
			return loadMessageType;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			EnumApiTools loadMessageType = (EnumApiTools) result;
			switch (loadMessageType) {
			case F24:
				// Reads the first entry of the last status reply left by the polling loop.
				if(Utiles.checkDataSucceed(gunStatus)){
					// Status "02" opens ChargingReadyActivity with the same order, keyed by that
					// activity's class name; this page stays on the back stack.
					if(gunStatus.getResult().get(0).getGunStatus().equals("02")){
						if(loadingDialog != null){
							loadingDialog.dismiss();
						}
						Intent intent =new Intent();
						Bundle bundle =new Bundle();
						bundle.putSerializable(ChargingReadyActivity.class.getName(), userOrder);
						intent.setClass(ChargingGunCheckActivity.this, ChargingReadyActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}else {
						if(loadingDialog != null){
							loadingDialog.dismiss();
						}
						// Every status other than "02", including "03", "04" and an unchanged "01"
						// after the polling limit, shows the same gun_check_failure prompt.
						if(gunStatus.getResult().get(0).getGunStatus().equals("04")){
							DialogPromptTools.showDialog(ChargingGunCheckActivity.this, R.string.gun_check_failure);
						}else if(gunStatus.getResult().get(0).getGunStatus().equals("03")){
							DialogPromptTools.showDialog(ChargingGunCheckActivity.this, R.string.gun_check_failure);
						}else {
							DialogPromptTools.showDialog(ChargingGunCheckActivity.this, R.string.gun_check_failure);
						}
					}
				}else{
					if(loadingDialog != null){
						loadingDialog.dismiss();
					}
					DialogPromptTools.showDialog(ChargingGunCheckActivity.this, R.string.gun_failure);
				}
				break;
			default:
				break;
			}
		}
	}

}
