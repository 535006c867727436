/*
 * Personal profile screen that shows the user's level, phone number and certification status, and
 * opens a detail screen from each row. It reads a UserBaseInfoBo from the launching intent, and
 * every row listener and onActivityResult share that one object. The phone and certification
 * screens are started for a result. When they report success, the shared object is updated and a
 * result code is passed on to this screen's own caller: 2 for a new phone, 3 for new certification
 * data. The rows are filled again on every resume, so the changes appear when the user returns.
 */
package com.britevan.cep.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.activity.mine.personage.MinePersonagePileCertification;
import com.britevan.cep.activity.mine.personage.MineUserPersonageLevelActivity;
import com.britevan.cep.activity.mine.personage.MineUserPersonageTelActivtiy;
import com.britevan.cep.activity.mine.personage.MineUserPersonageWalletActivity;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.UserBaseInfoBo;
import com.britevan.cep.model.domain.CertificationBo;

/**
 * 个人
 */
public class MineUserPersonageActivity extends Activity {

	/**
	 * User record from the launching intent; read by every listener and changed in place by
	 * onActivityResult, and nothing here checks it for null.
	 */
	private UserBaseInfoBo ubib;
	/**
	 * Request codes that let onActivityResult tell which child screen returned.
	 */
	private final int TEL_REQUEST = 1;
	private final int AUTH_REQUEST = 2;

	/**页面自定义控件**/
	private Button personageBack;

	/**布局控制**/
	private LinearLayout personageMoney; // 充值钱包
	private LinearLayout personageCarType; // 车型
	private LinearLayout personageLevel; // 用户等级
	private LinearLayout personageUserName; // 用户手机
	private LinearLayout personageAuth; // 认证

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cp_mine_personage);
		// The extra's key is this class's fully qualified name, so the caller must store the
		// record under that exact key.
		ubib = (UserBaseInfoBo) this.getIntent().getSerializableExtra(this.getClass().getName());
		this.loadPageControl();
		this.loadPageListening();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refilling here covers returns from child screens; setPageControl turns ac_level into a
		// list index by subtracting one, so level "1" shows the first entry of userLevel, and a
		// non-numeric level makes parseInt throw.
		this.setPageControl();
	}

	/**
	 * 加载页面控制
	 * 
	 */
	private void loadPageControl() {
		personageBack = (Button) findViewById(R.id.personage_back);
		personageMoney = (LinearLayout) findViewById(R.id.mine_personage_money);
		personageCarType = (LinearLayout) findViewById(R.id.mine_personage_car_type);
		personageLevel = (LinearLayout) findViewById(R.id.mine_personage_level);
		personageUserName = (LinearLayout) findViewById(R.id.mine_personage_user_name);
		personageAuth = (LinearLayout) findViewById(R.id.mine_personage_auth);
	}

	/**
	 * 设置页面元素
	 * 
	 */
	private void setPageControl() {
		// 设置页面输出信息
		this.getChildTextView(personageLevel).setText(HomeEnergyApplication.data.userLevel.get(Integer.parseInt(ubib.getAc_level()) - 1));
		this.getChildTextView(personageUserName).setText(ubib.getAc_tel());
		CertificationBo cfb = ubib.getCfb();
		// A user with no certification record keeps the row's layout text; otherwise
		// verificationStat is parsed and used directly as an index into authStr, so "0" picks the
		// first entry.
		if (cfb != null) {
			this.getChildTextView(personageAuth).setText(HomeEnergyApplication.data.authStr[Integer.parseInt(cfb.getVerificationStat())]);
		}
	}

	/**
	 * 控件里第三个子布局中的第一个文本控件
	 * 
	 * @param ll
	 * @return
	 */
	private TextView getChildTextView(LinearLayout ll) {
		// Depends on the row layout: the third child must be a LinearLayout whose first child is a
		// TextView, or the casts fail.
		return (TextView) ((LinearLayout) ll.getChildAt(2)).getChildAt(0);
	}

	/**
	 * 加载页面监听
	 * 
	 */
	private void loadPageListening() {

		/** 响应充值钱包布局监听 **/
		personageMoney.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MineUserPersonageActivity.this, MineUserPersonageWalletActivity.class);
				// The amount is passed through unchanged as the extra "ac_points", which the
				// wallet screen displays.
				intent.putExtra("ac_points", ubib.getAc_points()); //当前钱包金额
				startActivity(intent);
			}
		});

		/** 响应用户等级的布局监听 **/
		personageLevel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MineUserPersonageActivity.this, MineUserPersonageLevelActivity.class);
				// The level goes over as a string, and the level screen parses it with
				// Integer.parseInt.
				intent.putExtra("level", ubib.getAc_level()); //当前用户等级
				intent.putExtra("telNum", ubib.getAc_tel()); //当前用户手机号码
				startActivity(intent);
			}
		});

		/** 响应用户手机的布局监听 **/
		personageUserName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MineUserPersonageActivity.this, MineUserPersonageTelActivtiy.class);
				intent.putExtra("level", ubib.getAc_level());
				// The current number travels under the key "userName", and the phone screen
				// returns the new number under the same key.
				intent.putExtra("userName", ubib.getAc_tel()); //原手机号码
				//调用换绑号码界面
				startActivityForResult(intent, TEL_REQUEST);
			}
		});

		/** 响应认证的布局监听 **/
		personageAuth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				Class<?> cls = MinePersonagePileCertification.class;
				// The certification object is stored under the target class's name and may be null
				// for a user who has none yet.
				bundle.putSerializable(cls.getName(), ubib.getCfb());
				intent.putExtras(bundle);
				intent.putExtra("userTel", ubib.getAc_tel());
				intent.setClass(MineUserPersonageActivity.this, cls);
				startActivityForResult(intent, AUTH_REQUEST);
			}
		});

		personageBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MineUserPersonageActivity.this.finish();
			}
		});

	}

	/**
	 * 接收活动结果
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each child reports success with its own result code: 1 from the phone screen, 2 from the
		// certification screen.
		switch (requestCode) {
		// 请求码
		case TEL_REQUEST:
			if (resultCode == 1) {
				ubib.setAc_tel(data.getStringExtra("userName")); //更改号码
				// Forwards the same data intent with code 2, so the screen that opened this one
				// learns of the new number when this one finishes.
				this.setResult(2, data);
			}
			break;
		case AUTH_REQUEST:
			if (resultCode == 2) {
				CertificationBo cb = ubib.getCfb();
				// 还没有认证记录的用户：新建一条
				if (cb == null)
					ubib.setCfb(cb = new CertificationBo());
				// A missing "status" extra becomes 0, which is stored as "0" and later used as the
				// authStr index.
				cb.setVerificationStat(String.valueOf(data.getIntExtra("status", 0)));
				cb.setReal_name(data.getStringExtra("userName"));
				cb.setId_Num(data.getStringExtra("idCarNo"));
				// Result code 3 tells this screen's caller that the certification data changed.
				this.setResult(3, data);
				this.setPageControl();
			}
			break;
		}
	}

}
