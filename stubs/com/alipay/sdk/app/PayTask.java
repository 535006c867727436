// Stand-in for the Alipay SDK: the payment call. Billing is a plain stand-in that answers
// unpaid (resultStatus 4000); only test code may set paidForTest to have it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** test code only: true makes pay answer paid */
	public static volatile boolean paidForTest = false;

	public PayTask(Activity activity) {
	}

	/**
	 * Pays the order (called off the main thread) and answers
	 * resultStatus={..};memo={..};result={..}.
	 */
	public String pay(String orderInfo) {
		if (paidForTest && orderInfo != null && !orderInfo.isEmpty()) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}
}
