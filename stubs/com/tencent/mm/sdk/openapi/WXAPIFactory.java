// Stand-in for the WeChat SDK: makes the IWXAPI. Billing is a plain stand-in that answers
// unpaid (errCode -1) the way WeChat calls back: sendReq starts the app's
// <package>.wxapi.WXPayEntryActivity with the answer in the Intent, and handleIntent hands it to
// the handler's onResp. Only test code may set paidForTest to have it answer paid (errCode 0).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	/** test code only: true makes WeChat pay answer paid */
	public static volatile boolean paidForTest = false;

	private static final String EXTRA_TYPE = "wxapi_resp_type";
	private static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context, appId);
	}

	private static class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			if (appId == null || appId.isEmpty()) {
				return false;
			}
			this.appId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq) || appId == null || appId.isEmpty()) {
				return false;
			}
			PayReq pay = (PayReq) req;
			for (String s : new String[] { pay.appId, pay.partnerId, pay.prepayId, pay.packageValue,
					pay.nonceStr, pay.timeStamp, pay.sign }) {
				if (s == null || s.isEmpty()) {
					return false;
				}
			}
			String pkg = context.getPackageName();
			Intent answer = new Intent();
			answer.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			answer.putExtra(EXTRA_TYPE, pay.getType());
			answer.putExtra(EXTRA_ERR_CODE, paidForTest ? 0 : -1);
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
			handler.onResp(resp);
			return true;
		}
	}
}
