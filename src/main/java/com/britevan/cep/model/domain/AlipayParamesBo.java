package com.britevan.cep.model.domain;

import java.io.Serializable;

/**
 * 功能与用法：支付宝支付参数实体类
 * The field names are the order-info keys: WXPayEntryActivity reads them by reflection, by name,
 * so they must not be renamed.
 */
public class AlipayParamesBo implements Serializable{
	private String partner;
	private String seller_id;
	private String out_trade_no;
	private String subject;
	private String body;
	private String total_fee;
	private String notify_url;
	private String service;
	private String payment_type;
	private String _input_charset;
	private String it_b_pay;
	private String show_url;
	private String sign;
	private String sign_type;
}
