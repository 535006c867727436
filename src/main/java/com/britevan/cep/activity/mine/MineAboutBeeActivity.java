/*
 * Shows a static about screen whose only control is a back button that closes the activity; the
 * button lookup and its click listener are both redone in onResume each time the screen returns to
 * the foreground.
 */
package com.britevan.cep.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.britevan.cep.R;

public class MineAboutBeeActivity extends Activity {
	// 页面组件
	private Button aboutBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_about_bee);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The lookup must come before the listener setup, because loadPageClickListening uses the
		// aboutBack field that this call fills.
		this.loadPageControl();
		this.loadPageClickListening();
	}

	/**
	 * <p>
	 * 获取页面组件
	 */
	private void loadPageControl() {
		aboutBack = (Button) this.findViewById(R.id.mine_about_back);
	}

	/**
	 * <p>
	 * 添加页面组件点击事件
	 */
	private void loadPageClickListening() {
		aboutBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MineAboutBeeActivity.this.finish();
			}
		});
	}
}
