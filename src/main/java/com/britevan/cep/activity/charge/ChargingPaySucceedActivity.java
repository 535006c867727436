/*
 * Shows a payment confirmation from four intent extras and offers a button back to the main
 * activity. onCreate only reads the extras. Each onResume looks up the views again, fills them and
 * reattaches the listeners, so the values are redrawn whenever the page returns to the foreground.
 * Pressing the button opens the main activity and closes this page.
 */
package com.britevan.cep.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.activity.ConvenientEnergyMainActivity;
import com.britevan.cep.util.ActivityApiTools;

/**
 * 充电桩支付成功界面跳转
 */
public class ChargingPaySucceedActivity extends Activity {

	private Button goBack;
	private TextView paySucceedModel, paySucceedChargingNum,
					paySucceedUserName, paySucceedElapsedMoney;
	private String payModel, billNum, userName;
	private float billMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.cp_charge_pile_pay_succeed );
		Intent it = getIntent();
		payModel = it.getStringExtra( "payModel" );
		billNum = it.getStringExtra( "billNum" );
		// A missing billMoney extra defaults to 0 and is shown as "0.0元".
		billMoney = it.getFloatExtra( "billMoney", 0f );
		userName = it.getStringExtra( "userName" );
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadPageControl();
		setPageControl();
		loadPageClickListening();
	}

	/**
	 * 加载控件
	 */
	private void loadPageControl() {
		paySucceedModel = (TextView) findViewById( R.id.pay_succeed_model );
		paySucceedChargingNum = (TextView) findViewById( R.id.pay_succeed_charging_num );
		paySucceedUserName = (TextView) findViewById( R.id.pay_succeed_user_name );
		paySucceedElapsedMoney = (TextView) findViewById( R.id.pay_succeed_elapsed_money );
		goBack = (Button) findViewById( R.id.pay_succeed_go_back );
	}
	
	/**
	 * 设置控件值
	 */
	private void setPageControl() {
		paySucceedModel.setText( payModel );
		paySucceedChargingNum.setText( billNum );
		paySucceedUserName.setText(userName);
		// Float concatenation keeps at least one decimal, so 12.5 is shown as "12.5元" and 12 as
		// "12.0元".
		paySucceedElapsedMoney.setText(
		          billMoney + "元" );
	}
	
	/**
	 * 加载点击事件
	 */
	private void loadPageClickListening() {
		goBack.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing after the start means Back from the main activity does not return
				// here.
				startActivity( new Intent( ChargingPaySucceedActivity.this,
						ConvenientEnergyMainActivity.class ) );
				finish();
			}
		} );
		// While the button is down it shows the selected colour, and any other action restores the
		// normal drawable. Returning false lets the click still fire.
		goBack.setOnTouchListener( new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
					v.setBackgroundDrawable(
							ActivityApiTools.setDrawable(
									ChargingPaySucceedActivity.this,
									R.color.cp_system_button_select,
							        R.color.cp_system_button_select,
							        new float[] { 50, 50, 50, 50 },
							        1 ) );
				} else {
					v.setBackgroundResource( R.drawable.cp_charge_login_button );
				}
				return false;
			}
		} );
	}
	
}
