/*
 * Shows the details of one charging bill passed in the launching Intent. onCreate only sets the
 * layout and reads the RecordBillBo extra into cpb. Each onResume then runs three steps in order:
 * look up the views into a new PageControl, fill them from cpb, and attach the listeners, since
 * the last two read pc. The pay-button area and the payment-status layout are set to GONE. The pay
 * handler stores the bill number, user name and amount in the application's shared preferences
 * before opening WXPayEntryActivity.
 */
package com.britevan.cep.activity.mine.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.RecordBillBo;
import com.britevan.cep.util.ActivityApiTools;
import com.britevan.cep.wxapi.WXPayEntryActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class RecordDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bill is read just below from the extra whose key is this class's fully qualified
		// name, so the launcher must put it under that same key.
		setContentView(R.layout.cp_charge_pile_bill);
		// 获取意图传来的值
		cpb = (RecordBillBo) getIntent().getSerializableExtra(getClass().getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These run on every resume, not once in onCreate, so the views are looked up again each
		// time the page returns to the foreground.
		loadPageControl();
		setPageControl();
		loadPageClickListening();
	}
	
	/**
	 * 加载页面控件
	 */
	private void loadPageControl(){
		// A fresh holder replaces the one from any earlier resume.
		pc = new PageControl();
		pc.title = (TextView) findViewById(R.id.charging_bill_title);								// 标识
		pc.chargingPileNum = (TextView) findViewById(R.id.charging_bill_pile_num);					// 桩编号
		pc.chargingModel = (TextView) findViewById(R.id.charging_bill_model);						// 充电类型
		pc.price = (TextView) findViewById(R.id.charging_bill_price);								// 单价
		pc.pileService = (TextView) findViewById(R.id.charging_bill_pile_service);					// 服务费
		pc.startTime = (TextView) findViewById(R.id.charging_bill_start_time);						// 开始时间
		pc.endTime = (TextView) findViewById(R.id.charging_bill_end_time);							// 结束时间
		pc.elapsedTime = (TextView) findViewById(R.id.charging_bill_elapsed_time);					// 充电用时
		pc.electricQuantity = (TextView) findViewById(R.id.charging_bill_electric_quantity);		// 结束电量
		pc.elapsedMoney = (TextView) findViewById(R.id.charging_bill_elapsed_money);				// 消费金额
		pc.userName = (TextView) findViewById(R.id.charging_bill_use_name);							// 用户名称
		pc.billNum = (TextView) findViewById(R.id.charging_bill_num);								// 账单号码
		pc.billBack = (TextView) findViewById(R.id.bill_back);										// 返回
		pc.billStatus = (TextView) findViewById(R.id.cp_bill_status);								// 账单状态
		pc.promptlyPayBtn = (Button) findViewById(R.id.charging_bill_promptly_pay);					// 立即充值
		pc.laterOnPayBtn = (Button) findViewById(R.id.charging_bill_later_on_pay);					// 稍后充值
		pc.payBtnLl = (LinearLayout) findViewById(R.id.cp_pay_btn);										// 按钮区域
		pc.payStatusBill = (LinearLayout) findViewById(R.id.pay_status_bill);						// 支付状态布局
	}
	
	@SuppressLint({ "UseValueOf", "SimpleDateFormat" })
	private void setPageControl(){
		// The entries of model_array are indexed by charging type minus one.
		List<String> modelData = Arrays.asList(getResources().getStringArray(R.array.model_array));
		pc.billBack.setText("账单详情");
		pc.title.setText(cpb.getEquip_name());
		pc.chargingPileNum.setText(cpb.getPileCustomNum());
		// The charging type is a 1-based code: "2" selects index 1, the second entry of
		// model_array. A non-numeric value throws NumberFormatException, and a value outside
		// 1..array length throws an index exception.
		pc.chargingModel.setText(modelData.get(Integer.parseInt(cpb.getCharging_type()) - 1));
		pc.price.setText(cpb.getPrice());
		pc.pileService.setText(cpb.getServicePrice());
		// Begin and end times arrive as seconds and are scaled to milliseconds for
		// SimpleDateFormat, so 1500000000 becomes 1500000000000.
		long startTime = new Long(cpb.getBeginTime()) * 1000;
		long endTime = new Long(cpb.getEndTime()) * 1000;
		// The duration is taken back to seconds. For a begin time of 1000 and an end time of 4725
		// it is 3725, which formatTime renders as 01小时02分钟05秒.
		long elapsedTime = (endTime - startTime)/1000;
		// The pattern has two spaces between date and time, and it uses the device's default
		// locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		pc.startTime.setText(format.format(startTime));
		pc.endTime.setText(format.format(endTime));
		pc.elapsedTime.setText(formatTime(elapsedTime));
		pc.electricQuantity.setText(cpb.getChargeNum());
		pc.elapsedMoney.setText(cpb.getTradeMoney());
		pc.userName.setText(cpb.getAc_name());
		pc.billNum.setText(cpb.getTradeId());
		pc.payBtnLl.setVisibility(View.GONE);
		pc.payStatusBill.setVisibility(View.GONE);
	}
	
	/**
	 * 格式化时长（秒）
	 */
	private String formatTime(long time){
		// Builds hours, then minutes within the hour, then seconds. 3725 gives 01小时02分钟05秒, 3605
		// gives 01小时05秒 and 0 gives 00秒.
		StringBuffer sb = new StringBuffer();
		// The hour part appears only when at least one full hour has passed. It is padded only to
		// two characters, so 360000 seconds gives 100小时.
		if((time/3600) != 0){ String format = String.valueOf(time/3600); if(format.length()<2) format = "0" + format; sb.append(format+"小时"); }
		// Minutes are the remainder within the hour, so exactly 60 minutes leaves 0 and the part
		// is skipped.
		if((time/60%60) != 0){ String format = String.valueOf(time/60%60); if(format.length()<2) format = "0" + format; sb.append(format+"分钟"); }
		// The seconds part is always appended, even when it is zero.
		String format = String.valueOf(time%60); if(format.length()<2) format = "0" + format; sb.append(format+"秒");
		return sb.toString();
	}

	// 点击事件
	private void loadPageClickListening(){
		// Tapping pay writes the bill number, user name and amount through an editor on the
		// application-wide preferences and then starts WXPayEntryActivity.
		pc.promptlyPayBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RecordDetailsActivity.this, WXPayEntryActivity.class);
				SharedPreferences.Editor ed = HomeEnergyApplication.data.sPreferences.edit();
				ed.putString("billNum", cpb.getTradeId());
				ed.putString("userName", cpb.getAc_name());
				// The trade money string is parsed here, so a non-numeric amount throws before
				// anything is committed.
				ed.putFloat("billMoney", Float.valueOf(cpb.getTradeMoney()));
				// commit writes synchronously, so the three values are stored before startActivity
				// runs.
				ed.commit();
				startActivity(intent);
			}
		});
		pc.laterOnPayBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pc.billBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 按钮按下监听
		pc.promptlyPayBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On ACTION_DOWN the button gets the pressed colour drawable. Any other action,
				// such as move, up or cancel, restores the normal drawable.
				if (event.getAction()==MotionEvent.ACTION_DOWN) {	
					v.setBackgroundDrawable(ActivityApiTools.setDrawable(RecordDetailsActivity.this, R.color.cp_system_button_select, R.color.cp_system_button_select, new float[]{50,0,50,0}, 1));
				}else {
					// 改回默认的
					v.setBackgroundResource(R.drawable.cp_charge_marker_order_selected);
				}
				// Returning false leaves the event unconsumed, so the click listener still fires.
				return false;
			}
		});
		pc.laterOnPayBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN) {	
					// Same pressed style as the pay button, but with the float array reversed to
					// {0,50,0,50}.
					v.setBackgroundDrawable(ActivityApiTools.setDrawable(RecordDetailsActivity.this, R.color.cp_system_button_select, R.color.cp_system_button_select, new float[]{0,50,0,50}, 1));
				}else {
					// 改回默认的
					v.setBackgroundResource(R.drawable.cp_charge_marker_nav_selected);
				}
				return false;
			}
		});
	}
	

	/**
	 * Filled on each resume by loadPageControl, and read by setPageControl and the listeners.
	 */
	private PageControl pc;
	/**
	 * 页面控件
	 *
	 */
	public class PageControl{
		/**
		 * Package-private fields, written and read directly by the outer activity.
		 */
		TextView title, chargingPileNum, chargingModel, price, pileService, startTime, endTime,
					elapsedTime,electricQuantity, elapsedMoney, userName, billNum, billBack, 
					billStatus;
		Button promptlyPayBtn, laterOnPayBtn;
		LinearLayout payBtnLl, payStatusBill;
	}
	private RecordBillBo cpb;		// 账单自己的实体类

}
