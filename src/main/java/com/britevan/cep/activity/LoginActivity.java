/*
 * Signs a user in with a phone number and an authentication code requested from the service. The
 * number field is prefilled from the device's line number, and phoneCheck gates both buttons. Each
 * request runs on a new AsyncTaskRequestPlatformData whose first parameter selects the call: "1"
 * asks for a code and "2" logs in. onPostExecute switches on that same value and dismisses the
 * shared loading dialog. It then starts the one-minute resend countdown, or saves the login to the
 * application's shared preferences and finishes, or shows an error toast.
 */
package com.britevan.cep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.britevan.cep.R;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.UserBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.view.CustomLoadingDialog;

public class LoginActivity extends Activity {
	// 验证码最大倒计时
	private long CHECK_BACK_TIME = 60 * 1000;
	// Return home page buttons
	private Button loginBackBtn;
	// Authentication code button
	private Button loginAuthCodeBtn;
	// Log in into the button
	private Button loginEnterBtn;
	// Authentication code input field
	private EditText loginAuthCodeEt;
	// Cell phone number input field
	private EditText loginNumbersEt;
	// Authentication code button count down.
	private CountDownTimer checkedNumTime;
	// The phone management
	private TelephonyManager phonyManager;
	// Asynchronous thread request network data
	private AsyncTaskRequestPlatformData atrpd;
	// The loading dialog box
	private CustomLoadingDialog cld = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_login);
		loadPageControl();
		loadPageListening();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void loadPageControl() {
		phonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		loginAuthCodeBtn = (Button) findViewById(R.id.login_auth_code_btn);
		loginAuthCodeEt = (EditText) findViewById(R.id.login_auth_code_et);
		loginBackBtn = (Button) findViewById(R.id.cp_charge_pile_login_back_btn);
		loginNumbersEt = (EditText) findViewById(R.id.login_numbers_et);
		loginEnterBtn = (Button) findViewById(R.id.login_btn);
	}

	private void loadPageListening() {
		// getLine1Number may return null, and then the field stays empty; a number containing
		// "+86" loses its first three characters, so "+8613800000000" becomes "13800000000".
		String telNum = phonyManager.getLine1Number();
		if (telNum != null) {
			loginNumbersEt
					.setText((telNum.lastIndexOf("+86") != -1) ? telNum
							.substring(3, telNum.length()) : telNum);
		}

		// The timer is created here but started only after a successful code request; while it
		// runs the code button stays disabled, so no new request can be sent until onFinish.
		checkedNumTime = new CountDownTimer(CHECK_BACK_TIME, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				loginAuthCodeBtn.setEnabled(false);
				loginAuthCodeBtn.setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				loginAuthCodeBtn.setEnabled(true);
				loginAuthCodeBtn.setText("验证码");
			}
		};

		loginAuthCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pNumber = loginNumbersEt.getText().toString().trim();
				int strNum = phoneCheck(pNumber);
				// A 0 from phoneCheck means the number is valid; any other value is a string
				// resource shown as a toast.
				if (strNum == 0) {
					cld = DialogPromptTools.showLoadingDialog(LoginActivity.this, "");
					cld.show();
					atrpd = new AsyncTaskRequestPlatformData();
					atrpd.execute("1", pNumber);
				} else {
					DialogPromptTools.showTextToast(LoginActivity.this, strNum);
				}
			}
		});

		loginBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,
						ConvenientEnergyMainActivity.class));
				finish();
			}
		});

		loginEnterBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String pNumber = loginNumbersEt.getText().toString().trim();
				String authCode = loginAuthCodeEt.getText().toString().trim();
				int strNum = phoneCheck(pNumber);
				// An empty code overrides any phone error, so with both fields blank the toast
				// asks for the code.
				if (authCode == null || "".equals(authCode))
					strNum = R.string.auth_code_empty;
				if (strNum != 0) {
					DialogPromptTools.showTextToast(LoginActivity.this, strNum);
				} else {
					cld = DialogPromptTools.showLoadingDialog(LoginActivity.this, "登录中...");
					cld.show();
					atrpd = new AsyncTaskRequestPlatformData();
					// The order matters, because doInBackground reads the phone, code and user id
					// by position.
					atrpd.execute("2", pNumber, authCode,
							HomeEnergyApplication.getUserId_2());
				}
			}
		});
	}

	/** Validates the phone number; returns 0 if valid, otherwise an error string resource */
	private int phoneCheck(String pNumber) {
		int strNum = 0;
		// The regex requires exactly 11 digits starting with 1, so "12345" yields number_regex and
		// a blank field yields login_number.
		String telRegex = "[1]\\d{10}";
		if (pNumber == null || "".equals(pNumber)) {
			strNum = R.string.login_number;
		} else if (!pNumber.matches(telRegex)) {
			strNum = R.string.number_regex;
		} else if (pNumber.length() != 11) {
			strNum = R.string.login_number;
		}
		return strNum;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops pending ticks, so they do not update the button after the activity is
		// destroyed.
		checkedNumTime.cancel();
	}

	private class AsyncTaskRequestPlatformData extends
			AsyncTask<String, String, String> {

		private IOrderRequestService iors = null;
		private CommonCollectionBo<Object> checkCode = null;
		private CommonCollectionBo<UserBo> user = null;
		
		public AsyncTaskRequestPlatformData() {
			// Field initializers leave iors null, so every new task creates its own service and an
			// empty user collection, which gives user a non-null value before any login call.
			if (iors == null) {
				iors = new OrderRequestServiceImpl();
				user = new CommonCollectionBo<UserBo>();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] selects the call and is returned unchanged, so onPostExecute knows which
			// field was filled.
			switch (Integer.parseInt(params[0])) {
			case 1:
				checkCode = iors.getCheckCode(params[1]);
				break;
			case 2:
				user = iors
						.userLogin(params[1], params[2], params[3]);
				break;
			}
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			switch (Integer.parseInt(result)) {
			case 1:
				if (cld != null) cld.dismiss();
				// A null result and a status other than SUCCESS are both reported as a failure to
				// get the code.
				if (checkCode != null) {
					if (checkCode.getStatus().equals("SUCCESS")) {
						DialogPromptTools.showTextToast(LoginActivity.this, R.string.get_check_code_success);
						checkedNumTime.start();
					} else {
						DialogPromptTools.showTextToast(LoginActivity.this, R.string.get_check_code_error);
					}
				} else {
					DialogPromptTools.showTextToast(LoginActivity.this, R.string.get_check_code_error);
				}
				break;
			case 2:
				if (cld != null) cld.dismiss();
				// Error numbers 22, 15, 16 and 4 each have their own message; 0 is success, and
				// any other number shows e8.
				if (user.getErrNum() == 22) {
					DialogPromptTools.showTextToast(LoginActivity.this, R.string.e22);
				} else if (user.getErrNum() == 15) {
					DialogPromptTools.showTextToast(LoginActivity.this, R.string.e15);
				} else if (user.getErrNum() == 16) {
					DialogPromptTools.showTextToast(LoginActivity.this, R.string.e16);
				} else if (user.getErrNum() == 4) {
					DialogPromptTools.showTextToast(LoginActivity.this, R.string.e4);
				} else if (user.getErrNum() == 0) {
					// On success the first user in the result supplies the stored id and phone,
					// and commit writes them before the activity finishes.
					SharedPreferences.Editor editor = HomeEnergyApplication.data.sPreferences.edit();
					editor.putBoolean("loginFlag", true);
					editor.putString("userId", user.getResult()
							.get(0).getUserId());
					editor.putString("userPhone", user.getResult()
							.get(0).getUserPhone());
					editor.commit();
					finish();
				} else {
					DialogPromptTools.showTextToast(LoginActivity.this, R.string.e8);
				}
				break;
			}
		}
	}
}
