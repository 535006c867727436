/*
 * Runs the payment screen for a charging bill: the user picks WeChat or Alipay, and the app pays
 * through the chosen SDK. onCreate reads the bill number, amount and user name from shared
 * preferences, and onResume shows them. An AsyncTask then sends the bill to the order service,
 * which returns the payment parameters. A WeChat result arrives through handleIntent into onResp,
 * while an Alipay result comes from a pool thread through alipayHandler. Both success paths end in
 * paySucceed, which opens the success screen and closes this screen and the bill screen.
 */
package com.britevan.cep.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.britevan.cep.R;
import com.britevan.cep.activity.charge.ChargingBillActivity;
import com.britevan.cep.activity.charge.ChargingPaySucceedActivity;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.AlipayParamesBo;
import com.britevan.cep.model.domain.WeChatParamesBo;
import com.britevan.cep.model.domain.common.CommonSingleObjectBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.ActivityApiTools;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.util.PayResult;
import com.britevan.cep.view.CustomLoadingDialog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 充电桩的支付界面,微信和支付宝的支付选择
 *
 */
@SuppressLint("CommitPrefEdits")
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
		
	/**
	 * Created in onCreate with the app id from resources, but before each WeChat request it is
	 * registered again with the app id the server returned.
	 */
	private IWXAPI api;
	/**
	 * Rebuilt from the server parameters on every WeChat attempt, so an earlier request is never
	 * sent again.
	 */
	private PayReq req;
	private String appId;
	
	// 与服务器交互的异步线程
	private AsyncTaskRequestPlatformData requestTask;
	// 支付Handler
	private Handler alipayHandler;
	// 数据读取进度条
	private Handler loadHandler;
	
	// 加载条
	private CustomLoadingDialog loadingDialog;
	
	// 页面控件
	private PageControl pageControl;
	
	// 电桩编号
	private String billNum;
	// 费用
	private float billMoney;
	// 用户名
	private String userName;
	// 界面选择flag
	private boolean weChatSelectFlag = true;
	/**
	 * Exactly one of the two flags is true; the selection buttons only flip them when switching
	 * away from the other method, so a repeated tap changes nothing.
	 */
	private boolean alipaySelectFlag = false;
	
	// 支付线程池
	private ExecutorService alipayPool;
	
	public class PageControl{
		TextView pileNum;	// 电桩号
		TextView payMoney;	// 结算费用
		TextView payBack;	// 后退
		Button payWechatBtn;// 微信
		Button payAlipayBtn;// 支付宝
		Button payEnterBtn;	// 确认支付按钮
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_charge_pile_pay);
		
		appId = this.getResources().getString(R.string.wx_app_id);
		api = WXAPIFactory.createWXAPI(this, appId);
		
		// Alipay's PayTask.pay blocks until the Alipay client returns, so it runs here instead of
		// on the UI thread; two threads allow a second attempt while one is still waiting.
		alipayPool = Executors.newFixedThreadPool(2);

        // 获取缓存中的信息，包括电桩编号和结算金额
        billNum = HomeEnergyApplication.data.sPreferences.getString("billNum", "");
	    // Defaults to 0 if no amount was cached; the same float is later sent to the server as
	    // String.valueOf, so 12.5f becomes "12.5".
	    billMoney = HomeEnergyApplication.data.sPreferences.getFloat("billMoney", 0f);
	    userName = HomeEnergyApplication.data.sPreferences.getString("userName", "");
	    // 账单信息读取后再处理微信返回的支付结果
	    api.handleIntent(getIntent(), this);
	    
	    // Created once but only shown or hidden through loadHandler, which exists only after
	    // onResume has run.
	    loadingDialog = DialogPromptTools.showLoadingDialog(this, "");
	}
	
	protected void onResume() {
		super.onResume();
		// The views, texts, listeners and both handlers are rebuilt on every resume, so all of
		// them are set before any click can arrive.
		loadPageControl();
		setPageControl();
		loadPageClickListening();
	}
	
	/**
	 * 加载页面控件
	 */
	private void loadPageControl(){
		pageControl = new PageControl();
		pageControl.pileNum = (TextView)findViewById(R.id.charging_pay_pile_num);
		pageControl.payMoney = (TextView)findViewById(R.id.charging_pay_money);
		pageControl.payBack = (TextView)findViewById(R.id.charging_pay_back);
		pageControl.payWechatBtn = (Button)findViewById(R.id.charging_pay_wechat);
		pageControl.payAlipayBtn = (Button)findViewById(R.id.charging_pay_alipay);
		pageControl.payEnterBtn = (Button)findViewById(R.id.charging_pay_enter);
	}
	
	/**
	 * 加载点击事件
	 */
	@SuppressLint("HandlerLeak")
	private void loadPageClickListening(){
		pageControl.payWechatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择微信
				if(alipaySelectFlag){
					weChatSelectFlag = true;
					alipaySelectFlag = false;
					pageControl.payWechatBtn.setBackgroundResource(R.drawable.wc_select);
					pageControl.payAlipayBtn.setBackgroundResource(R.drawable.ap);
				}
			}
		});
		
		pageControl.payAlipayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择支付宝支付
				if(weChatSelectFlag){
					weChatSelectFlag = false;
					alipaySelectFlag = true;
					pageControl.payWechatBtn.setBackgroundResource(R.drawable.wc);
					pageControl.payAlipayBtn.setBackgroundResource(R.drawable.ap_select);
				}
			}
		});
		
		pageControl.payEnterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Message 1 shows the loading dialog; each later outcome sends 2 to hide it.
				loadHandler.sendEmptyMessage(1);
				if(weChatSelectFlag){
					// 微信支付
					requestTask = new AsyncTaskRequestPlatformData();
					requestTask.execute(1);
				}else if(alipaySelectFlag){
					// 支付宝支付
					requestTask = new AsyncTaskRequestPlatformData();
					requestTask.execute(2);
				}
			}
		});
		
		alipayHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// msg.obj holds Alipay's result status string. A value of 9000 opens the success
				// screen, 6002 and 4000 show their own messages, and any other value shows
				// nothing.
				int statusCode = Integer.parseInt(String.valueOf(msg.obj));
				if(statusCode == 6002){
					showAlipayInfo(R.string.e22);
				}else if(statusCode == 4000){
					showAlipayInfo(R.string.pay_failure);
				}else if(statusCode == 9000){
					paySucceed(2);
				}
			}
		};
		
		// Created on the main thread, so the pool thread can send 2 to it and the dialog is still
		// dismissed on the UI thread.
		loadHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what ==  1){
					loadingDialog.show();
				}else {
					loadingDialog.dismiss();
				}
			}
		};
		
		// 后退按钮点击事件
		pageControl.payBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 设置确定按钮的触摸事件
		pageControl.payEnterBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					// Pressing down paints a rounded highlight, and any other action restores the
					// normal background.
					pageControl.payEnterBtn.setBackgroundDrawable(ActivityApiTools.setDrawable(
							WXPayEntryActivity.this, 
							R.color.cp_system_button_select, 
							R.color.cp_system_button_select, 
							new float[]{50f, 50f, 50f, 50f}, 1));
				}else{
					pageControl.payEnterBtn.setBackgroundResource(R.drawable.cp_charge_login_button);
				}
				// Returning false leaves the event unconsumed, so the click listener that starts
				// payment still fires.
				return false;
			}
		});
	}
	
	/**
	 * 显示支付宝支付描述信息
	 */
	private void showAlipayInfo(int textId){
		DialogPromptTools.showDialog(this, textId);
	}
	
	/**
	 * 异步向服务器请求支付相关参数进行支付
	 */
	private class AsyncTaskRequestPlatformData extends AsyncTask<Object, String, Object>{
		// 微信支付请求参数包装类
		private CommonSingleObjectBo<WeChatParamesBo> wechatParamsBo;
		// 支付宝支付请求参数包装类
		private CommonSingleObjectBo<AlipayParamesBo> alipayParamsBo;
		// 支付请求业务类
		private IOrderRequestService orderService = null;
		
		/**
		 * orderService is always null at this point, so each task makes its own service instance.
		 */
		public AsyncTaskRequestPlatformData(){
			if(orderService == null){
				orderService = new OrderRequestServiceImpl();
			}
		}
		
		@Override
		protected Object doInBackground(Object... args) {
			// The argument is 1 for WeChat or 2 for Alipay; only the matching wrapper field is
			// filled, and any other value makes no request.
			switch (Integer.parseInt(String.valueOf(args[0]))) {
			case 1:// 微信支付
				wechatParamsBo = orderService.getWeChatParames(billNum, String.valueOf(billMoney));
				break;
			case 2:// 支付宝支付
				alipayParamsBo = orderService.getAlipayParames(billNum, String.valueOf(billMoney));
				break;
			default:
				break;
			}
			// The method code is passed on unchanged so that onPostExecute knows which wrapper to
			// read.
			return args[0];
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			switch (Integer.parseInt(String.valueOf(result))) {
			case 1:// 微信支付
				// Error numbers 22 and 15 each map to their own message string; any other number
				// is treated as success and its result object is used.
				if(Integer.parseInt(wechatParamsBo.getErrNum()) == 22 || 
						Integer.parseInt(wechatParamsBo.getErrNum()) == 15){
					loadHandler.sendEmptyMessage(2);
					DialogPromptTools.showDialog(WXPayEntryActivity.this, 
							Integer.parseInt(wechatParamsBo.getErrNum()) != 22 ? R.string.e15 : R.string.e22);
				}else{
					req = new PayReq();
					WeChatParamesBo bo = wechatParamsBo.getResult();
					req.appId			= bo.getAppid();
					req.partnerId		= bo.getPartnerid();
					req.prepayId		= bo.getPrepayid();
					req.packageValue	= bo.getPackages();
					req.nonceStr		= bo.getNoncestr();
					req.timeStamp		= bo.getTimestamp();
					req.sign			= bo.getSign();
					
					// 保存wcid
					SharedPreferences.Editor editor = HomeEnergyApplication.data.sPreferences.edit();
					// Saves the server-supplied app id under "wcId" in shared preferences; commit
					// writes it before the request is sent.
					editor.putString("wcId", bo.getAppid());
					editor.commit();
					
					api.registerApp(bo.getAppid());
					// The loading dialog closes before the request is sent, because the WeChat app
					// takes over and the result comes back later through onResp.
					loadHandler.sendEmptyMessage(2);
					// sendReq returns false when the request could not be handed to WeChat, and
					// only that case shows an error here.
					if(!api.sendReq(req)){
						DialogPromptTools.showDialog(WXPayEntryActivity.this, R.string.wxpay_error);
					}
				}
				break;
			case 2:// 支付宝支付
				if(Integer.parseInt(alipayParamsBo.getErrNum()) == 22 ||
						Integer.parseInt(alipayParamsBo.getErrNum()) == 15){
					loadHandler.sendEmptyMessage(2);
					DialogPromptTools.showDialog(WXPayEntryActivity.this, 
							Integer.parseInt(alipayParamsBo.getErrNum()) != 22 ? R.string.e15 : R.string.e22);
				}else{
					alipayPool.submit(new Runnable() {
						public void run() {
							// Built on the pool thread, so the reflection work and the blocking
							// pay call both stay off the UI thread.
							String payInfo = getAlipayOrderInfo(alipayParamsBo.getResult());// 获取订单请求字符串
							loadHandler.sendEmptyMessage(2);
							PayTask alipay = new PayTask(WXPayEntryActivity.this);// 调用支付宝客户端
							PayResult payResult = new PayResult(alipay.pay(payInfo));// 获取返回结果
							Message msg = new Message();
							msg.obj = payResult.getResultStatus();
							// The status is handed back to the main thread, where alipayHandler
							// decides the outcome.
							alipayHandler.sendMessage(msg);
						}
					});
				}
				break;
			default:
				break;
			}
		}
		
		/**
		 * 获取支付宝支付信息字符串
		 * 
		 * @param alipayParamsBo
		 * @return
		 */
		private String getAlipayOrderInfo(AlipayParamesBo alipayParamsBo){
			StringBuffer orderBuffer = new StringBuffer();
			
			// Fields are read by reflection and matched by name, so the output order follows
			// fieldNames and not the order the fields are declared in the class.
			Field fields[] = alipayParamsBo.getClass().getDeclaredFields();
			
			String fieldNames[] = {
					"partner", 
					"seller_id", 
					"out_trade_no", 
					"subject", 
					"body", 
					"total_fee", 
					"notify_url",
					"service", 
					"payment_type", 
					"_input_charset", 
					"it_b_pay", 
					"show_url",
					"sign", 
					"sign_type"
				};
			
			for (int i = 0; i < fieldNames.length; i++) {
				Field field = null;
				for (Field f : fields) {
					if(f.getName().equals(fieldNames[i])){
						try {
							field = f;
							field.setAccessible(true);
							// Each matched field adds key="value"&, for example
							// partner="p1"&seller_id="s1"&; names that are not declared fields are
							// skipped.
							orderBuffer.append(field.getName() + "=\"" + field.get(alipayParamsBo) + "\"&");
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						
					}
				}
			}
			
			// Removes the trailing '&' left by the last pair.
			return orderBuffer.toString().substring(0,orderBuffer.toString().length() - 1);
		}
	}
	
	/**
	 * 设置页面控件数据
	 */
	private void setPageControl(){
		// 设置电桩信息
		pageControl.pileNum.setText(this.billNum);
		// The amount is shown in its float text form followed by the yuan sign, for example 12.5
		// becomes "12.5元".
		pageControl.payMoney.setText(this.billMoney + "元");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent means later getIntent calls see the newest callback from WeChat.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	
	/**
	 * 微信端发送的请求
	 */
	@Override
	public void onReq(BaseReq req) {
		
	}

	/**
	 * Type 5 is the payment result. errCode 0 opens the success screen and -1 shows a failure
	 * message; any other code is ignored. This may run from onCreate, before onResume has built
	 * the views.
	 */
	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付结果
		if (resp.getType() == 5) {
            switch (resp.errCode) {
			case 0:
				paySucceed(1);
				break;
			case -1:
				DialogPromptTools.showDialog(this, R.string.pay_failure);
				break;
			}
		}
	}
	
	/**
	 * 支付成功
	 * @param payModel: 1.微信 2.支付宝
	 */
	private void paySucceed(int payModel){
		Intent intent = new Intent();
		intent.setClass(this, ChargingPaySucceedActivity.class);
		// Only 1 is labelled WeChat; any other value, including 2, is labelled Alipay.
		intent.putExtra("payModel", payModel == 1 ? "微信" : "支付宝");
		intent.putExtra("billNum", this.billNum);
		intent.putExtra("billMoney", this.billMoney);
		intent.putExtra("userName", this.userName);
		startActivity(intent);
		finish();
		// Closes the bill screen through its static instance, so that instance must still be set
		// when payment succeeds.
		ChargingBillActivity.cba.finish();
	}
	
}
