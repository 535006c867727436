/*
 * Shows the charging-pile entry screen with two choices, scan-code charging and number charging,
 * each opening its own activity, plus a back button that closes the screen. On every resume it
 * looks up the views into two PageButton holders, then attaches click listeners and touch
 * listeners to them, so the lookup must run first. The touch listeners only swap backgrounds,
 * images and text colours for pressed feedback and leave the event unconsumed, so the click still
 * opens the next screen. The created instance is kept in a static field so that a later screen can
 * close this one.
 */
package com.britevan.cep.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevan.cep.R;

public class ChargePileMainActivity extends Activity {

	/**
	 * Set in onCreate and read by ChargePileNumberActivity, which calls finish on it once a pile
	 * is found, so the user does not come back to this screen.
	 */
	public static ChargePileMainActivity chargingPileMain; //记录ChargePileMainActivity对象

	private PageButton richScanBtn;

	private PageButton numberBtn;

	private Button pileBack;

	/**
	 * Groups the four views that make up one choice, namely the clickable layout, its icon, a
	 * plain View and its label, so a touch handler can restyle them together.
	 */
	public class PageButton {

		public ImageView iv;

		public LinearLayout ll;

		public View v;

		public TextView tv;

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_charge_pile_main);
		chargingPileMain = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both listener methods dereference the holders filled here, so this call must come first;
		// because it runs on each resume, the holders and listeners are replaced every time the
		// screen returns.
		loadPageControl();
		loadPageClickListening();
		loadPageTouchListening();
	}
	
	/**
	 * Function 加载Page控件
	 */
	private void loadPageControl() {
		richScanBtn = new PageButton();
		richScanBtn.ll = (LinearLayout) findViewById(R.id.charge_pile_rich_scan_ll);
		richScanBtn.iv = (ImageView) findViewById(R.id.charge_pile_rich_scan_iv);
		richScanBtn.v = findViewById(R.id.charge_pile_rich_scan_v);
		richScanBtn.tv = (TextView) findViewById(R.id.charge_pile_rich_scan_tv);
		numberBtn = new PageButton();
		numberBtn.ll = (LinearLayout) findViewById(R.id.charge_pile_number_ll);
		numberBtn.iv = (ImageView) findViewById(R.id.charge_pile_number_iv);
		numberBtn.v = findViewById(R.id.charge_pile_number_v);
		numberBtn.tv = (TextView) findViewById(R.id.charge_pile_number_tv);
		pileBack = (Button) findViewById(R.id.pile_back);
	}
	
	/**
	 * Function 加载Page控件动画
	 */
	private void loadPageTouchListening() {
		// 扫码充电按钮的动画
		richScanBtn.ll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN shows the pressed look; every other action, including MOVE, UP
				// and CANCEL, restores the normal look.
				if(event.getAction()==MotionEvent.ACTION_DOWN) {
					richScanBtn.ll.setBackgroundResource(R.drawable.cp_charge_pile_rich_scan);
					richScanBtn.iv.setImageResource(R.drawable.rich_scan_selected);
					richScanBtn.v.setBackgroundResource(android.R.color.white);
					richScanBtn.tv.setTextColor(getResources().getColor(android.R.color.white));
				} else {
					richScanBtn.ll.setBackgroundResource(R.drawable.cp_charge_login);
					richScanBtn.iv.setImageResource(R.drawable.rich_scan);
					richScanBtn.v.setBackgroundResource(R.color.cp_main_color);
					richScanBtn.tv.setTextColor(getResources().getColor(R.color.text_color));
				}
				// Returning false leaves the event unconsumed, so the click listener set in
				// loadPageClickListening still fires on release.
				return false;
			}
		});
		// 编号充电按钮的动画
		numberBtn.ll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN) {
					numberBtn.ll.setBackgroundResource(R.drawable.cp_charge_pile_rich_scan);
					numberBtn.iv.setImageResource(R.drawable.number_selected);
					numberBtn.v.setBackgroundResource(android.R.color.white);
					numberBtn.tv.setTextColor(getResources().getColor(android.R.color.white));
				} else {
					numberBtn.ll.setBackgroundResource(R.drawable.cp_charge_login);
					numberBtn.iv.setImageResource(R.drawable.number);
					numberBtn.v.setBackgroundResource(R.color.cp_main_color);
					numberBtn.tv.setTextColor(getResources().getColor(R.color.text_color));
				}
				return false;
			}
		});
	}
	
	/**
	 * Function 加载Page控件单击事件
	 */
	private void loadPageClickListening() {
		richScanBtn.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the scan screen on top of this one without finishing it, so back returns
				// here.
				startActivity(new Intent(ChargePileMainActivity.this, ChargePileRichScanActivity.class));
			}
		});
		numberBtn.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ChargePileMainActivity.this, ChargePileNumberActivity.class));
			}
		});
		
		pileBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
