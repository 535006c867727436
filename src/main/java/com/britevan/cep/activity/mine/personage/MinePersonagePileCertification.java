/*
 * Lets a user apply for pile-owner certification or view an existing application. The intent
 * supplies any current CertificationBo and the phone number. setPageControl maps the stored status
 * to texts and, for any status other than not-certified, fills and locks the form. On submit the
 * name, ID number and AC/DC pile counts are checked, the request runs on one worker thread, and
 * its outcome is posted to a main-thread handler. A successful submit sets a result for the
 * caller, rebuilds cfb locally with the entered values and status 1, and runs setPageControl again
 * so the screen switches to its read-only view.
 */
package com.britevan.cep.activity.mine.personage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.CertificationBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.view.CustomLoadingDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 个人《桩主认证》
 */
public class MinePersonagePileCertification extends Activity {

	/**
	 * Used three ways: as the handler message for a successful submit, as the status sent back,
	 * and as the status text written into cfb.
	 */
	private final int AUTH_SUBMIT = 1; //提交后的认证状态：审核中
	/**
	 * Set only on a successful submit; otherwise the activity keeps its default result.
	 */
	private final int AUTH_RESULT = 2; //回传给个人界面的结果码
	/**
	 * Null when no application exists; the handler creates one after a successful submit.
	 */
	private CertificationBo cfb; //已有的认证信息
	private String userTel; //用户手机号码
	private ExecutorService es; //线程池
	private IOrderRequestService iors; //订单接口
	private Handler handler; //界面响应
	private CustomLoadingDialog cld; //自定义等待

	private Button authBack;
	private Button authEnter;

	private EditText authUserName;
	private EditText authIdcode;
	private EditText authTelNum;
	private EditText authPileAc;
	private EditText authPileDc;

	private TextView authStatusProgress;
	private TextView authStatusShow;
	private TextView authStatusUserName;
	private TextView authStatusIdcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cp_mine_personage_pile_certification);
		// The record is read from the extra keyed by this class's own name.
		cfb = (CertificationBo) this.getIntent().getSerializableExtra(this.getClass().getName());
		userTel = this.getIntent().getStringExtra("userTel");
		this.loadPageControl();
		this.setPageControl();
		this.loadPageListening();
	}

	/**
	 * 加载页面控件
	 * 
	 */
	private void loadPageControl() {
		authBack = (Button) findViewById(R.id.authentication_back);
		authEnter = (Button) findViewById(R.id.auth_enter_btn);
		authUserName = (EditText) findViewById(R.id.auth_user_name);
		authIdcode = (EditText) findViewById(R.id.auth_idcode);
		authTelNum = (EditText) findViewById(R.id.auth_tel_num);
		authPileAc = (EditText) findViewById(R.id.auth_pile_ac);
		authPileDc = (EditText) findViewById(R.id.auth_pile_dc);
		authStatusProgress = (TextView) findViewById(R.id.auth_status_progress);
		authStatusShow = (TextView) findViewById(R.id.auth_status_show);
		authStatusUserName = (TextView) findViewById(R.id.auth_status_user_name);
		authStatusIdcode = (TextView) findViewById(R.id.auth_status_idcode);
		// One worker, so submits run one at a time in click order.
		es = Executors.newFixedThreadPool(1);
		iors = new OrderRequestServiceImpl();
		// Created once and shown for each submit; the handler dismisses it for every reply.
		cld = DialogPromptTools.showLoadingDialog(this, "");
	}

	/**
	 * 设置页面元素
	 * 
	 */
	private void setPageControl() {
		// 认证状态："0" 未认证，"1" 审核中，"2" 已认证
		int stat = 0;
		// A null record and a null status both count as 0.
		if (cfb != null && cfb.getVerificationStat() != null) {
			// stat indexes authStr and authStrHint directly, so the status must parse to a valid
			// index of those arrays; non-numeric text throws NumberFormatException.
			stat = Integer.parseInt(cfb.getVerificationStat());
		}
		authStatusProgress.setText(HomeEnergyApplication.data.authStr[stat]);
		authStatusShow.setText(HomeEnergyApplication.data.authStrHint[stat]);
		// The phone field is filled from the intent in every state, so even an editable form
		// starts with the user's number.
		authTelNum.setText(userTel);
		if (stat != 0) {
			// 已提交的认证信息只显示，不可修改
			authStatusUserName.setText("姓名：" + cfb.getReal_name());
			authStatusIdcode.setText("身份证号：" + cfb.getId_Num());
			authStatusUserName.setVisibility(View.VISIBLE);
			authStatusIdcode.setVisibility(View.VISIBLE);
			authUserName.setText(cfb.getReal_name());
			authIdcode.setText(cfb.getId_Num());
			authPileAc.setText(cfb.getAc_count());
			authPileDc.setText(cfb.getDc_count());
			authUserName.setEnabled(false);
			authIdcode.setEnabled(false);
			authTelNum.setEnabled(false);
			authPileAc.setEnabled(false);
			authPileDc.setEnabled(false);
			// No path sets the button visible again, so it stays hidden for the rest of this
			// screen's life.
			authEnter.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载页面监听
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private void loadPageListening() {
		// Created on the main thread during onCreate, so replies from the worker update views
		// there.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The loading dialog goes away for every reply, success or error.
				if (cld != null) cld.dismiss();
				// Any other what is a string resource id for the error prompt.
				if (msg.what == AUTH_SUBMIT) {
					// Name and ID are read from the fields at reply time.
					String userName = authUserName.getText().toString().trim();
					String idCarNo = authIdcode.getText().toString().trim();
					// 设置回传数据
					Intent intent = new Intent();
					intent.putExtra("status", AUTH_SUBMIT);
					intent.putExtra("userName", userName);
					intent.putExtra("idCarNo", idCarNo);
					// Sends status 1 with the name and ID under the keys status, userName and
					// idCarNo.
					MinePersonagePileCertification.this.setResult(AUTH_RESULT, intent);
					// 显示提交后的认证状态
					if (cfb == null) cfb = new CertificationBo();
					cfb.setVerificationStat(String.valueOf(AUTH_SUBMIT));
					cfb.setReal_name(userName);
					cfb.setId_Num(idCarNo);
					cfb.setAc_count(authPileAc.getText().toString().trim());
					cfb.setDc_count(authPileDc.getText().toString().trim());
					// With status 1, setPageControl shows the new texts, locks every field and
					// hides the submit button.
					setPageControl();
				} else {
					DialogPromptTools.showDialog(MinePersonagePileCertification.this, msg.what);
				}
			}
		};

		authEnter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String userName = authUserName.getText().toString().trim();
				final String idCarNo = authIdcode.getText().toString().trim();
				final String telNum = authTelNum.getText().toString().trim();
				// getPileSum treats a blank field as 0, so either count may be left empty.
				final int acSum = getPileSum(authPileAc);
				final int dcSum = getPileSum(authPileDc);
				// Checks stop at the first failure: name, then ID, then total pile count, and 0
				// means all passed. With the name filled and the ID blank the hint is
				// auth_idcode_isEmpty.
				int hintIndex = 0;
				if ("".equals(userName)) {
					hintIndex = R.string.auth_user_name_isEmpty;
				} else if ("".equals(idCarNo)) {
					hintIndex = R.string.auth_idcode_isEmpty;
				} else if (acSum + dcSum <= 0) {
					hintIndex = R.string.auth_pile_sum_errot;
				}
				if (hintIndex != 0) {
					DialogPromptTools.showTextToast(MinePersonagePileCertification.this, hintIndex);
					return;
				}
				cld.show();
				es.submit(new Runnable() {
					@Override
					public void run() {
						// Counts go out as text of the parsed ints, so an entry of 03 is sent as
						// 3.
						CommonCollectionBo<Object> ccb = iors.insertChargeOwner(HomeEnergyApplication.getUserId_2(), userName, idCarNo, telNum, String.valueOf(acSum), String.valueOf(dcSum));
						// Success needs both ErrNum 0 and status SUCCESS; error 22 has its own
						// prompt and every other failure shows e15.
						if (ccb.getErrNum() == 0 && "SUCCESS".equals(ccb.getStatus())) {
							handler.sendEmptyMessage(AUTH_SUBMIT);
						} else if (ccb.getErrNum() == 22) {
							handler.sendEmptyMessage(R.string.e22);
						} else {
							handler.sendEmptyMessage(R.string.e15);
						}
					}
				});
			}
		});

		authBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MinePersonagePileCertification.this.finish();
			}
		});
	}

	/**
	 * 桩数量，未填为0
	 */
	private int getPileSum(EditText et) {
		// A blank field gives 0; any other text must parse as an int or parseInt throws
		// NumberFormatException.
		String sum = et.getText().toString().trim();
		return "".equals(sum) ? 0 : Integer.parseInt(sum);
	}

}
