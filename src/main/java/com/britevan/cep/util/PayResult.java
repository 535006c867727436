package com.britevan.cep.util;

/**
 * 支付宝支付结果
 * Reads the resultStatus part of the string PayTask.pay returns, which has the form
 * resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = resultParam.substring("resultStatus={".length(),
						resultParam.lastIndexOf("}"));
			}
		}
	}

	/**
	 * 支付状态码，如 9000 成功、4000 失败、6002 网络错误
	 */
	public String getResultStatus() {
		return resultStatus;
	}
}
