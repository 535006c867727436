/*
 * Shows the static cp_mine_setting_law layout and closes itself when its back button is tapped; it
 * reads no extras and returns nothing.
 */
package com.britevan.cep.activity.mine.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.britevan.cep.R;

public class MineSettingLawActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_mine_setting_law);
		Button back = (Button) findViewById(R.id.mine_law_back);				// 返回按钮
		// 按钮监听
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish returns to whichever activity started this one.
				finish();
			}
		});
	}
	
}
