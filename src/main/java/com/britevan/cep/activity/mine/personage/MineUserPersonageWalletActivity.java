/*
 * Wallet screen that shows the amount passed in the "ac_points" extra, with a back button that
 * closes it.
 */
package com.britevan.cep.activity.mine.personage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.britevan.cep.R;

/**
 * 个人钱包
 */
public class MineUserPersonageWalletActivity extends Activity {

	/** 钱包金额 **/
	private String acPoints;

	/** 返回 **/
	private Button walletBack;

	/** 钱包金额 **/
	private TextView acPointsTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cp_mine_personage_wallet);
		// The amount is read once when the screen is created and is not refreshed while it stays
		// open.
		acPoints = this.getIntent().getStringExtra("ac_points");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The views are looked up again and the listener reattached on every resume, so each
		// return to the foreground repeats this setup with the same stored amount.
		this.loadPageControl();
		this.setPageControl();
		this.loadPageClickListening();
	}

	private void loadPageControl() {
		walletBack = (Button) this.findViewById(R.id.personage_wallet_back);
		acPointsTv = (TextView) this.findViewById(R.id.ac_points_tv);
	}

	private void setPageControl() {
		acPointsTv.setText(acPoints);
	}

	private void loadPageClickListening() {
		walletBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MineUserPersonageWalletActivity.this.finish();
			}
		});
	}

}
