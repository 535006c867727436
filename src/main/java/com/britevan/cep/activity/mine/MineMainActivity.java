/*
 * Shows the signed-in user's hub screen: the phone number and level come from the UserBaseInfoBo
 * passed in the starting Intent, and each row opens another screen. Controls, texts and listeners
 * are bound again on every onResume. Each pass also submits a background request that stores the
 * user's first certification record on that same object. Screens started for a result return code
 * 2 or 3, which update the stored phone text or the verification state. The static mma lets other
 * code reach the live instance.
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
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.UserBaseInfoBo;
import com.britevan.cep.model.domain.CertificationBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.Utiles;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 我的模块首界面Activity
 * 
 * @typeName MineMainActivity
 */
public class MineMainActivity extends Activity {
	// 我的主页界面用户信息布局Layout
	private LinearLayout mineUserInfo;
	// 我的主页界面电话Tv
	private TextView mineUserNumberTv;
	// 我的主页界面设置Layout
	private LinearLayout mineSettingLl;
	// 我的主页界面关于蜂充Layout
	private LinearLayout mineAboutBee;
	// 我的主页界面消息中心Layout
	private LinearLayout mineMessage;
	// 我的主页界面订单Layout
	private LinearLayout mineOrder;
	// 我的主页界面充电记录Layout
	private LinearLayout mineRecord;
	// 我的主页界面收藏Layout
	private LinearLayout mineCollect;
	// 我的主页界面返回Btn
	private Button mineMainBack;
	/**
	 * Shows the level name taken from the application's userLevel list by the user's numeric
	 * level; ac_level "3" gives index 2, the third entry, so the value must be a number from 1 up
	 * to the list size.
	 */
	private TextView level;
	// 储存登录用户资料信息
	private UserBaseInfoBo ubib;
	// 设置传递参数完成标识
	private final int USER_CAR_TYPE = 1, USER_NAME = 2, SUZERAIN_STAUS = 3;
	/**
	 * Single worker, created on the first onResume and reused after that, so certification
	 * requests run one at a time in submit order.
	 */
	private ExecutorService es;
	/**
	 * Static handle to the most recently created instance; set in onCreate and cleared in
	 * onDestroy while it still points at this instance.
	 */
	public static MineMainActivity mma;

	/*
	 * 方法重写父类的Oncreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_mine_main);
		// 记录活动中的对象
		mma = this;
		// 接收跳转过来的用户资料
		ubib = (UserBaseInfoBo) getIntent().getSerializableExtra(
				getClass().getName());
	}

	/*
	 * 方法重写父类的onResume方法
	 */
	@Override
	protected void onResume() {
		// The three steps rerun on each resume, so coming back from a child screen refreshes the
		// texts and submits the certification request again.
		super.onResume();
		// 加载页面控件
		loadPageControl();
		// 设置页面控件
		setPageControl();
		// 加载页面监听
		loadPageListening();
	}

	/**
	 * 方法：加载页面控件
	 */
	private void loadPageControl() {
		// 绑定设置Layout
		mineSettingLl = (LinearLayout) findViewById(R.id.mine_setting_ll);
		// 绑定电话Tv
		mineUserNumberTv = (TextView) findViewById(R.id.mine_user_number_tv);
		// 绑定返回按钮Btn
		mineMainBack = (Button) findViewById(R.id.mine_main_back);
		// 绑定我的充电记录Layout
		mineRecord = (LinearLayout) findViewById(R.id.cp_mine_record);
		// 绑定我的订单Layout
		mineOrder = (LinearLayout) findViewById(R.id.cp_mine_order);
		// 绑定关于蜂充Layout
		mineAboutBee = (LinearLayout) findViewById(R.id.mine_about_bee);
		// 绑定用户信息Layout
		mineUserInfo = (LinearLayout) findViewById(R.id.mine_user_info);
		// 绑定我的收藏Layout
		mineCollect = (LinearLayout) findViewById(R.id.cp_mine_collect);
		// 绑定消息中心Layout
		mineMessage = (LinearLayout) findViewById(R.id.cp_mine_message);
		// 绑定用户等级Tv
		level = (TextView) findViewById(R.id.mine_main_level);
		// 初始化线程池（只建一次，onDestroy 时关闭）
		if (es == null)
			es = Executors.newFixedThreadPool(1);
	}

	/**
	 * 方法：设置页面控件
	 */
	private void setPageControl() {
		// 将用户资料设置到页面控件
		// 设置用户号码
		mineUserNumberTv.setText(ubib.getAc_tel());
		// 设置用户等级
		level.setText(HomeEnergyApplication.data.userLevel.get(Integer
				.parseInt(ubib.getAc_level()) - 1));

		// 从服务器取到用户认证的所有信息
			this.es.submit(new Runnable() {
				@Override
				public void run() {
					// Runs on the pool thread, not the UI thread; only the first record of a
					// successful response is kept and replaces any earlier one, while a failed
					// response leaves the old value in place.
					CommonCollectionBo<CertificationBo> ccb = new OrderRequestServiceImpl()
							.getCertificationInfo(HomeEnergyApplication.getUserId_2());
					if (Utiles.checkDataSucceed(ccb)) {
						ubib.setCfb(ccb.getResult().get(0));
					}
				}
			});
	}

	/**
	 * 方法：加载页面事件监听
	 */
	private void loadPageListening() {
		// Opens the personal details screen with startActivityForResult and request code 0,
		// passing ubib under the target's class name as the key; the code it sends back is handled
		// in onActivityResult.
		mineUserInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 设置信息传递的Intent
				Intent intent = new Intent();
				// 新建Bundle对象
				Bundle bundle = new Bundle();
				// 储存参数到Bundle
				bundle.putSerializable(MineUserPersonageActivity.class
						.getName(), ubib);
				// 将参数传递到Intent
				intent.putExtras(bundle);
				// 设置跳转的界面
				intent.setClass(MineMainActivity.this,
						MineUserPersonageActivity.class);
				// 执行页面跳转
				startActivityForResult(intent, 0);
			}
		});

		mineSettingLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 设置信息传递的Intent
				Intent intent = new Intent();
				// 设置跳转的界面
				intent.setClass(MineMainActivity.this,
						MineSettingActivity.class);
				// 执行页面跳转
				startActivity(intent);
			}
		});

		mineOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 设置信息传递的Intent
				Intent intent = new Intent();
				// 设置跳转的界面
				intent.setClass(MineMainActivity.this, MineOrderActivity.class);
				// 执行页面跳转
				startActivity(intent);
			}
		});
		// The remaining rows start their screens with no extras and expect no result.
		mineRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MineMainActivity.this, MineRecordActivity.class));
			}
		});
		mineCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MineMainActivity.this, MineCollectActivity.class));
			}
		});
		mineMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MineMainActivity.this, MineMessageCenterActivity.class));
			}
		});
		mineAboutBee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MineMainActivity.this, MineAboutBeeActivity.class));
			}
		});
		// Back closes this screen.
		mineMainBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭当前界面
				finish();
			}
		});
	}

	/*
	 * 方法重写父类onActivityResult接收返回数据
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 根据传递参数的标识处理接收的返回参数的类型
		switch (resultCode) {
			// Dispatch looks only at resultCode and never at requestCode; USER_CAR_TYPE (1) falls
			// through to default and has no effect. Code 2 replaces the stored phone with the
			// "userName" extra, then setPageControl redraws it and submits another certification
			// request.
			case USER_NAME:
				if (USER_NAME == resultCode) {
					// 修改当前用户名
					ubib.setAc_tel(data.getStringExtra("userName"));
					// 设置页面消息
					setPageControl();
				}
				break;
			// Code 3 equals SUZERAIN_STAUS. The int "status" extra, 0 when absent, is stored as
			// text on the certification, made here when the user had none yet.
			case SUZERAIN_STAUS:
				if (ubib.getCfb() == null)
					ubib.setCfb(new CertificationBo());
				// 修改当前认证完成的标识码
				if (resultCode == SUZERAIN_STAUS)
					ubib.getCfb().setVerificationStat(
							String.valueOf(data.getIntExtra("status", 0)));
				break;
			default:
				break;
		}
	}

	/**
	 * shutdown lets an already queued certification request finish but accepts no new ones; the
	 * static handle is cleared only while it still refers to this instance, so a newer instance
	 * keeps its reference.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (es != null)
			es.shutdown();
		if (mma == this)
			mma = null;
	}
}
