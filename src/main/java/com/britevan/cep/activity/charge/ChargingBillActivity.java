/*
 * Displays one finished charging bill passed in through the intent and, when the bill is unpaid,
 * offers to pay now or later. onCreate reads the ChargingPileBillBo extra. Each onResume then
 * looks up the views into a PageControl holder, fills them from the bill and attaches listeners,
 * in that order, because each step uses what the one before set up. Paying now saves the bill
 * number, account name and amount to the application's shared preferences and starts
 * WXPayEntryActivity; paying later or pressing back just closes the screen.
 */
package com.britevan.cep.activity.charge;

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
import com.britevan.cep.model.domain.ChargingPileBillBo;
import com.britevan.cep.util.ActivityApiTools;
import com.britevan.cep.util.Constant;
import com.britevan.cep.wxapi.WXPayEntryActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class ChargingBillActivity extends Activity {

	/**
	 * Holds every view the screen fills or listens to; loadPageControl builds a fresh instance on
	 * each resume, and setPageControl and loadPageClickListening read from it.
	 */
	public class PageControl {

		// 标题
		TextView title;
		// 充电桩号
		TextView chargingPileNum;
		// 充电模式
		TextView chargingModel;
		// 单价
		TextView price;
		// 服务费单价
		TextView pileService;
		// 充电开始时间
		TextView startTime;
		// 充电结束时间
		TextView endTime;
		// 充电总时间
		TextView elapsedTime;
		// 充电总电量
		TextView electricQuantity;
		// 已用总金额
		TextView elapsedMoney;
		// 账户名称
		TextView userName;
		// 账单编号
		TextView billNum;
		// 返回按钮
		TextView billBack;
		// 订单状态
		TextView billStatus;
		// 及时支付
		Button promptlyPayBtn;
		// 稍后支付
		Button laterOnPayBtn;
		// 支付按钮集合
		LinearLayout ll;
	}

	// 声明ChargingBillActivity变量
	public static ChargingBillActivity cba;

	// 声明需要接受账单的实体类
	private ChargingPileBillBo cpb;

	// 声明PageControl模板
	private PageControl pc;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_charge_pile_bill);
		cba = this;
		// The extra is keyed by this class's own name; setPageControl dereferences it without a
		// check, so starting this screen without the extra fails on resume.
		cpb = (ChargingPileBillBo) getIntent().getSerializableExtra(
				ChargingBillActivity.this.getClass().getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadPageControl();
		setPageControl();
		loadPageClickListening();
	}

	private void loadPageControl() {
		pc = new PageControl();
		pc.title = (TextView) findViewById(R.id.charging_bill_title);
		pc.chargingPileNum = (TextView) findViewById(R.id.charging_bill_pile_num);
		pc.chargingModel = (TextView) findViewById(R.id.charging_bill_model);
		pc.price = (TextView) findViewById(R.id.charging_bill_price);
		pc.pileService = (TextView) findViewById(R.id.charging_bill_pile_service);
		pc.startTime = (TextView) findViewById(R.id.charging_bill_start_time);
		pc.endTime = (TextView) findViewById(R.id.charging_bill_end_time);
		pc.elapsedTime = (TextView) findViewById(R.id.charging_bill_elapsed_time);
		pc.electricQuantity = (TextView) findViewById(R.id.charging_bill_electric_quantity);
		pc.elapsedMoney = (TextView) findViewById(R.id.charging_bill_elapsed_money);
		pc.userName = (TextView) findViewById(R.id.charging_bill_use_name);
		pc.billNum = (TextView) findViewById(R.id.charging_bill_num);
		pc.billBack = (TextView) findViewById(R.id.bill_back);
		pc.billStatus = (TextView) findViewById(R.id.cp_bill_status);
		pc.promptlyPayBtn = (Button) findViewById(R.id.charging_bill_promptly_pay);
		pc.laterOnPayBtn = (Button) findViewById(R.id.charging_bill_later_on_pay);

		pc.ll = (LinearLayout) findViewById(R.id.cp_pay_btn);
	}

	@SuppressLint({ "UseValueOf", "SimpleDateFormat" })
	private void setPageControl() {
		List<String> modelData = Arrays.asList(getResources().getStringArray(
				R.array.model_array));
		pc.title.setText(cpb.getEquip_name());
		pc.chargingPileNum.setText(cpb.getPileCustomNum());
		// charging_type is a 1-based index into model_array: "1" picks the first entry and "2" the
		// second, while 0 or a value past the array's end throws.
		pc.chargingModel
				.setText(modelData.get(Integer.parseInt(cpb.getCharging_type()) - 1));
		pc.price.setText(cpb.getPrice());
		pc.pileService.setText(cpb.getServicePrice());
		// Pile times arrive in seconds; multiplying by 1000 gives the milliseconds
		// SimpleDateFormat expects, and elapsed is divided back to seconds. For start 1000 and
		// stop 4725, elapsed is 3725 s, which formatTime shows as "01小时02分钟".
		Long startTime = Long.parseLong(cpb.getStartChargeTime()) * 1000;
		Long endTime = Long.parseLong(cpb.getStopChargeTime()) * 1000;
		Long elapsedTime = (endTime - startTime) / 1000;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		pc.startTime.setText(sdf.format(startTime));
		pc.endTime.setText(sdf.format(endTime));
		pc.elapsedTime.setText(formatTime(elapsedTime));
		pc.electricQuantity.setText(cpb.getChargeNum());
		pc.elapsedMoney.setText(cpb.getChargeMoney());
		pc.userName.setText(cpb.getAc_name());
		pc.billNum.setText(cpb.getTradeId());
		// Only a status equal to Constant.TS_PAYOFF counts as paid and hides the pay buttons; any
		// other value shows them, and a null status throws here.
		if (cpb.getTradeStatus().equals(Constant.TS_PAYOFF)) {
			pc.billStatus.setText(R.string.pay_status_yes);
			pc.ll.setVisibility(View.GONE);
		} else {
			pc.billStatus.setText(R.string.pay_status_no);
			pc.ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hours are not capped, and seconds appear only when the total is under 60. For example, 3725
	 * gives "01小时02分钟", 45 gives "45秒", 0 gives "00秒", and 3600 gives "01小时".
	 */
	private String formatTime(long elapsedTime) {
		StringBuffer sb = new StringBuffer();
		if (elapsedTime / 3600 != 0) {
			String hour = String.valueOf(elapsedTime / 3600);
			// The hour is padded only when it has a single digit, so 3 becomes "03" while 125
			// stays "125".
			if (hour.length() < 2) {
				hour = "0" + hour;
			}
			sb.append(hour + "小时");
		}
		// Minutes are the remainder after whole hours: 3725 / 60 = 62 and 62 % 60 = 2, giving
		// "02分钟"; an exact hour such as 3600 appends nothing here.
		if (elapsedTime / 60 % 60 != 0) {
			String min = String.valueOf(elapsedTime / 60 % 60);
			if (min.length() < 2) {
				min = "0" + min;
			}
			sb.append(min + "分钟");
		}
		// Any total of 60 or more drops its leftover seconds, so the 5 seconds in 3725 are not
		// shown.
		if (elapsedTime < 60) {
			String secound = String.valueOf(elapsedTime % 60);
			if (secound.length() < 2) {
				secound = "0" + secound;
			}
			sb.append(secound + "秒");
		}
		return sb.toString();
	}

	private void loadPageClickListening() {

		// 及时支付的监听
		pc.promptlyPayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ChargingBillActivity.this,
						WXPayEntryActivity.class);
				// The bill details go into shared preferences rather than the intent; commit
				// writes them synchronously, before the pay activity is started.
				SharedPreferences.Editor ed = HomeEnergyApplication.data.sPreferences.edit();
				ed.putString("billNum", cpb.getTradeId());
				ed.putString("userName", cpb.getAc_name());
				// Float.valueOf throws NumberFormatException if the charge money text is not a
				// number, and the pay screen is then never started.
				ed.putFloat("billMoney",
						Float.valueOf(cpb.getChargeMoney()));
				ed.commit();
				startActivity(intent);
			}
		});

		// 稍后支付的监听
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

		pc.promptlyPayBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On press the button's background becomes a drawable built from the select
				// colour; any other action restores its drawable resource. The two pay buttons
				// pass different float arrays to setDrawable.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundDrawable(ActivityApiTools.setDrawable(
							ChargingBillActivity.this,
							R.color.cp_system_button_select,
							R.color.cp_system_button_select, new float[] { 50,
									0, 50, 0 }, 1));
				} else {
					v.setBackgroundResource(R.drawable.cp_charge_marker_order_selected);
				}
				// Returning false leaves the event unconsumed, so the pay-now click listener still
				// receives the tap.
				return false;
			}
		});

		pc.laterOnPayBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundDrawable(ActivityApiTools.setDrawable(
							ChargingBillActivity.this,
							R.color.cp_system_button_select,
							R.color.cp_system_button_select, new float[] { 0,
									50, 0, 50 }, 1));
				} else {
					v.setBackgroundResource(R.drawable.cp_charge_marker_nav_selected);
				}
				// Returning false leaves the event unconsumed, so the pay-later click listener
				// still closes the screen.
				return false;
			}
		});
	}
}
