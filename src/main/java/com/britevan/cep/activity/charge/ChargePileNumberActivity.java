/*
 * Lets a logged-in user type a charging pile's number and looks it up on a single background
 * thread. On a match it opens ChargingGunCheckActivity with the first returned order and closes
 * both this screen and ChargePileMainActivity. A user who is not logged in is sent to
 * LoginActivity instead, and no lookup runs. The worker thread cannot show dialogs itself, so it
 * posts failures as string resource ids to the errHint Handler, which shows them on the main
 * thread.
 */
package com.britevan.cep.activity.charge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.britevan.cep.R;
import com.britevan.cep.activity.LoginActivity;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.UserOrderBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.view.CustomLoadingDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChargePileNumberActivity extends Activity {

	private Button numberBackBtn;
	
	private Button numberEnterBtn;
	
	private EditText numberEt;
	
	private ExecutorService requestPool; //请求网络的线程池
	
	private CustomLoadingDialog cld; //对话框
	
	private Handler errHint; //错误提示的Handler
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_charge_pile_number);
		// One thread means lookups run one at a time, in the order the button was pressed.
		requestPool = Executors.newFixedThreadPool(1);
		// The loading dialog is created once here and reused for every lookup; it is shown before
		// each request and dismissed on failure or in onStop.
		cld = DialogPromptTools.showLoadingDialog(this, "");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadPageControl();
		loadPageClickListening();
	}
	
	/**
	 * Function 加载Page控件
	 */
	private void loadPageControl() {
		numberBackBtn = (Button) findViewById(R.id.cp_charge_pile_number_back_btn);
		numberEnterBtn = (Button) findViewById(R.id.cp_charge_pile_number_enter_btn);
		numberEt = (EditText) findViewById(R.id.cp_charge_pile_number_et);
	}
	
	/**
	 * Function 加载Page控件单击事件
	 */
	@SuppressLint("HandlerLeak")
	private void loadPageClickListening() {
		numberEnterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(HomeEnergyApplication.isLoginFlag()) {
					cld.show();
					requestPool.submit(new Runnable() {
						@Override
						public void run() {
							IOrderRequestService iors = new OrderRequestServiceImpl();
							// The text is read on the worker thread, so it is whatever the field
							// holds when the task runs, not necessarily when the button was
							// pressed.
							String chargingId = numberEt.getText().toString();
							CommonCollectionBo<UserOrderBo> chargingInfo = iors.getChargingPileInfo(HomeEnergyApplication.getUserId_2(), chargingId);
							// Error numbers 22 and 15 both produce the same prompt; any other
							// error number falls through to the result check below.
							if(chargingInfo.getErrNum()==22||chargingInfo.getErrNum()==15) {
								if(cld!=null) {
									cld.dismiss();
								}
								errHint.sendEmptyMessage(R.string.charging_number_not_num);
							} else {
								// An empty result list gets a different prompt; when several
								// results come back, only the first is passed on.
								if(chargingInfo.getResult().size()>0) {
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									// The extra is keyed by ChargingGunCheckActivity's class name.
									bundle.putSerializable(ChargingGunCheckActivity.class.getName(), chargingInfo.getResult().get(0));
									intent.putExtras(bundle);
									intent.setClass(ChargePileNumberActivity.this, ChargingGunCheckActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
									startActivity(intent);
									// The loading dialog is not dismissed on this path; onStop
									// dismisses it when this activity leaves the screen.
									finish();
									ChargePileMainActivity.chargingPileMain.finish();
								} else {
									if(cld!=null) {
										cld.dismiss();
									}
									errHint.sendEmptyMessage(R.string.number_message_text2);
								}
							}
						}
					});
				} else {
					Intent intent = new Intent(ChargePileNumberActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		
		numberBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard opened for the number field before closing, through the input
				// manager held in HomeEnergyApplication.data.
				HomeEnergyApplication.data.systemKeyboard.hideSoftInputFromWindow(numberEt.getWindowToken(), 0);
				finish();
			}
		});
		
		// Created on the main thread during onResume, so messages from the worker are handled
		// there; it is assigned before any click can be delivered, because clicks are processed
		// only after onResume returns.
		errHint = new Handler() {
			public void handleMessage(Message msg) {
				DialogPromptTools.showDialog(ChargePileNumberActivity.this,msg.what);
			}
		};
	}
	
	@Override
	protected void onStop() {
		if(cld!=null) cld.dismiss();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// 关闭线程池，已提交的查询仍会执行完
		requestPool.shutdown();
		super.onDestroy();
	}
	
}
