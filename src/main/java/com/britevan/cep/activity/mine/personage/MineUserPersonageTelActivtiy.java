/*
 * Phone-number rebinding screen. It first shows the current number and level; "change" swaps that
 * panel for a panel with the new number and the verification code. Server calls run on a
 * two-thread pool, and the workers report back through a Handler with these codes: 1 shows the
 * loading dialog, 2 dismisses it, 3 applies the new number, and any other value is a string
 * resource id shown as a toast. On success the screen sets result 1 with the new number under
 * "userName", which the profile screen reads.
 */
package com.britevan.cep.activity.mine.personage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.ActivityApiTools;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.view.CustomLoadingDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 个人《手机号码》设置
 */
@SuppressLint("SimpleDateFormat")
public class MineUserPersonageTelActivtiy extends Activity {

	/**
	 * Starts as the numeric level from the intent, and setPageControl then replaces it with the
	 * string resource id of that level's text.
	 */
	private int level;//用户等级
	private ExecutorService es; //线程池
	private IOrderRequestService iors;//订单接口
	/**
	 * Holds the current number; after a successful update the Handler overwrites it, so later
	 * requests compare against the new number.
	 */
	private String oldTelNum; //手机号码
	private Handler handler; //界面响应
	private CustomLoadingDialog cld; //自定义等待
	private CountDownTimer checkedNumTime; // 验证码倒计时
	/**
	 * The countdown lasts 30000 ms and ticks every 1000 ms, so the code button shows whole seconds
	 * remaining.
	 */
	private long CHECK_BACK_TIME = 30000; // 30秒倒计时

	private Button telBack;
	private Button telUpNumber;
	private Button telAuthCode;
	private Button telUpEnter;
	
	private TextView levelText;
	private TextView telNum;
	private TextView telNumbersEt;
	private TextView telAuthCodeEt;

	private LinearLayout telOldInfo;
	private LinearLayout telNewInfo;
	private LinearLayout telNewNum;
	private LinearLayout telCheckNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cp_mine_personage_user_tel);
		this.oldTelNum = this.getIntent().getStringExtra("userName"); //原手机号
		level=Integer.parseInt(this.getIntent().getStringExtra("level"));
		this.loadPageControl();
		this.setPageControl();
		this.loadPageClickListening();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown lets queued tasks finish but accepts no new ones, and cancel stops the timer
		// from touching the button after the screen is gone.
		es.shutdown();
		checkedNumTime.cancel();
	}

	/**
	 * 加载页面控件
	 * 
	 */
	private void loadPageControl(){
		telOldInfo=(LinearLayout)this.findViewById(R.id.tel_old_info);
		telNewInfo=(LinearLayout)this.findViewById(R.id.tel_new_info);
		telBack=(Button)this.findViewById(R.id.personage_tel_back);
		levelText=(TextView)this.findViewById(R.id.level_text_tel);
		telNum=(TextView)this.findViewById(R.id.tel_num);
		telUpNumber=(Button)this.findViewById(R.id.tel_up_number);
		telNewNum=(LinearLayout)this.findViewById(R.id.tel_new_num);
		telCheckNum=(LinearLayout)this.findViewById(R.id.tel_check_num);
		telAuthCode=(Button)this.findViewById(R.id.tel_auth_code_btn);
		telUpEnter=(Button)this.findViewById(R.id.tel_up_enter);
		telNumbersEt=(TextView)this.findViewById(R.id.tel_numbers_et);
		telAuthCodeEt=(TextView)this.findViewById(R.id.tel_auth_code_et);
		// With two threads, a code request and an update request can run at the same time.
		es = Executors.newFixedThreadPool(2);// 创建一个两个线程的线程池
		iors = new OrderRequestServiceImpl();// 实例化接口类
		// The loading dialog is built here and is only shown or dismissed through Handler messages
		// 1 and 2.
		cld = DialogPromptTools.showLoadingDialog(this, "");
	}
	
	/**
	 * 设置控件
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private void setPageControl(){
		levelText.setBackgroundDrawable(ActivityApiTools.setDrawable(this, R.color.level_text_bg, R.color.level_text_bg, new float[] { 5, 5, 5, 5 }, 1));
		telUpNumber.setBackgroundDrawable(ActivityApiTools.setDrawable(this, R.color.level_tell_tv_bg, android.R.color.white, new float[] { 5, 5, 5, 5 }, 1));
		telUpNumber.setTextColor(Color.RED);
		telNewNum.setBackgroundDrawable(ActivityApiTools.setDrawable(this, R.color.cp_main_color, android.R.color.white, new float[] { 5, 5, 5, 5 }, 1));
		telCheckNum.setBackgroundDrawable(ActivityApiTools.setDrawable(this, R.color.cp_main_color, android.R.color.white, new float[] { 5, 5, 5, 5 }, 1));
		telAuthCode.setBackgroundDrawable(ActivityApiTools.setDrawable(this, R.color.cp_main_color, R.color.cp_main_color, new float[] { 0, 5, 0, 5 }, 1));
		telUpEnter.setBackgroundDrawable(ActivityApiTools.setDrawable(this, R.color.level_tell_tv_bg, android.R.color.white, new float[] { 5, 5, 5, 5 }, 1));
		telUpEnter.setTextColor(Color.RED);
		telNum.setText("当前手机号码为"+this.oldTelNum); //原始手机号码
		//等级显示
		if(level==0){
			// Levels 0 and 1 both show level_1 text, and any level above 3 shows level_4.
			level=R.string.level_1;
		}else{
			if (level == 1) {
				level=R.string.level_1;
			} else if (level == 2) {
				level=R.string.level_2;
			} else if (level == 3) {
				level=R.string.level_3;
			} else {
				level=R.string.level_4;
			}	
		}
		// level now holds a resource id, so setText(int) loads that string.
		levelText.setText(level);
		//请求处理
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Codes 1 to 3 are fixed steps; any other what is a string resource id from
				// phoneCheck or the server result, and app resource ids never fall in 1 to 3.
				switch(msg.what){
				case 1:
					if(cld!=null)cld.show();
					break;
				case 2:
					if(cld!=null)cld.dismiss();
					break;
				case 3:
					// Takes the new number from the input field when the message is handled, then
					// switches back to the current-number panel.
					oldTelNum=telNumbersEt.getText().toString().trim();
					//动态变化输出页面元素
					telOldInfo.setVisibility(View.VISIBLE);
					telNewInfo.setVisibility(View.GONE);
					telNum.setText("当前手机号码为"+oldTelNum);
					//设置回传数据
					Intent intent=new Intent();
					intent.putExtra("userName", oldTelNum);
					// Result code 1 with the "userName" extra is what the profile screen checks
					// before storing the new number.
					MineUserPersonageTelActivtiy.this.setResult(1, intent);
					//数据清空
					telNumbersEt.setText("");
					telAuthCodeEt.setText("");
					break;
				default:
					DialogPromptTools.showTextToast(MineUserPersonageTelActivtiy.this, msg.what);
					break;
				}
				super.handleMessage(msg);
			}
		};
		// 验证码倒计时重新获取
		checkedNumTime=new CountDownTimer(CHECK_BACK_TIME, 1000){
			@Override
			public void onTick(long millisUntilFinished) {
				// The button is disabled for the whole countdown, so a new code can't be requested
				// until onFinish enables it again.
				telAuthCode.setEnabled(false);
				telAuthCode.setText(millisUntilFinished/1000+"秒");
			}
			@Override
			public void onFinish() {
				telAuthCode.setEnabled(true);
				telAuthCode.setText("验证码");
			}
		};
		
	}
	
	private void loadPageClickListening(){
		telUpNumber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//动态变化输出页面元素
				telOldInfo.setVisibility(View.GONE);
				telNewInfo.setVisibility(View.VISIBLE);
				
			}
		});
		
		telAuthCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				es.submit(new Runnable()
				{
					@Override
					public void run() {
						String pNumber = telNumbersEt.getText().toString().trim();// 获取手机号
						// phoneCheck returns 0 for a valid number and otherwise the id of the
						// message to show.
						int strNum = phoneCheck(pNumber);
						if (strNum == 0) {
							// Asking for a code for the number already bound is refused with
							// update_tel_eques, and no request is sent.
							if (!pNumber.equals(oldTelNum)) {
								handler.sendEmptyMessage(1);
								CommonCollectionBo<Object> checkCode = iors.getCheckCode(pNumber);// 获取后台返回结果
								handler.sendEmptyMessage(2);// 取消对话框
								// Only a status equal to "SUCCESS" starts the countdown; any other
								// status gives an error toast and leaves the button enabled.
								if (checkCode.getStatus().equals("SUCCESS")) {
									handler.sendEmptyMessage(R.string.get_check_code_success);
									// 开启倒计时
									checkedNumTime.start();
								} else {
									handler.sendEmptyMessage(R.string.get_check_code_error);
								}
							} else {
								handler.sendEmptyMessage(R.string.update_tel_eques);
							}
						} else {
							handler.sendEmptyMessage(strNum);
						}
					}
				});
			}
		});

		telUpEnter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 等待对话框
				cld = DialogPromptTools.showLoadingDialog(MineUserPersonageTelActivtiy.this, "");
				es.submit(new Runnable()
				{
					@Override
					public void run() {
						String pNumber = telNumbersEt.getText().toString().trim();// 获取手机号
						String authCode = telAuthCodeEt.getText().toString().trim();// 获取验证码
						int strNum = phoneCheck(pNumber);
						if (strNum == 0) {
							// After trim the code can't be null, so in practice this catches an
							// empty code field.
							if (authCode == null || "".equals(authCode)) {
								strNum = R.string.auth_code_empty;
							}
						}
						if (strNum != 0) {
							handler.sendEmptyMessage(strNum);
						} else {
							// 收键盘
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(telNumbersEt.getWindowToken(), 0);
							handler.sendEmptyMessage(1);
							// Error 22 and error 15 each show a dialog; errors 4 and 6 show their
							// own toasts; any other non-zero code shows the e15 text as a toast; 0
							// sends message 3 to apply the number.
							CommonCollectionBo<Object> updateStatus = iors.updateUserPhone(HomeEnergyApplication.getUserId_2(), pNumber, authCode);
							// 错误码不是22
							if (updateStatus.getErrNum() != 22) {
								handler.sendEmptyMessage(2);// 取消对话框
								if (updateStatus.getErrNum() == 15) {
									DialogPromptTools.showDialog(MineUserPersonageTelActivtiy.this, R.string.e15);
								}else{
									// hintIndex stays 0 only when errNum is 0, and that is the one
									// path that reaches message 3.
									int hintIndex=0;
									if(updateStatus.getErrNum() == 4){
										hintIndex=R.string.e4;
									}else if(updateStatus.getErrNum() == 6){
										hintIndex=R.string.e6;
									}else if(updateStatus.getErrNum() != 0){
										hintIndex=R.string.e15;
									}
									if(hintIndex!=0){
										handler.sendEmptyMessage(hintIndex);
									}else{
										handler.sendEmptyMessage(3);// 更新页面显示
									}
								}
							} else {
								DialogPromptTools.showDialog(MineUserPersonageTelActivtiy.this, R.string.e22);
								handler.sendEmptyMessage(2);// 取消对话框
							}
						}
					}
				});
			}
		});

		telBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back first returns from the new-number panel to the current-number panel, and
				// only closes the screen when that panel is already showing.
				if(telOldInfo.getVisibility()==View.GONE){ //如果隐藏则执行，否则执行退出界面方法
					telOldInfo.setVisibility(View.VISIBLE);
					telNewInfo.setVisibility(View.GONE);
				}else{
					MineUserPersonageTelActivtiy.this.finish();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press is handled, so holding the key doesn't repeat it;
		// the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(telOldInfo.getVisibility()==View.GONE){ //如果隐藏则执行，否则执行退出界面方法
				telOldInfo.setVisibility(View.VISIBLE);
				telNewInfo.setVisibility(View.GONE);
			}else{
				MineUserPersonageTelActivtiy.this.finish();
			}
		}
		return false;
	}
	
	/** 
	 * 手机号码设置验证
	 */
	private int phoneCheck(String pNumber){
		int strNum = 0;
		// The pattern is a 1 followed by ten digits, so a match already means eleven characters:
		// "13800000000" passes, "23800000000" fails with number_regex, and "" gives login_number.
		String telRegex = "[1]\\d{10}";
		if (pNumber == null || "".equals(pNumber)) {
			strNum = R.string.login_number;
		} else {
			if (!pNumber.matches(telRegex)) {
				strNum = R.string.number_regex;
			} else {
				if (pNumber.length() != 11) {
					strNum = R.string.login_number;
				}
			}
		}
		return strNum;
	}
	
}
