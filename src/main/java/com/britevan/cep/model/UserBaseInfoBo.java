/*
 * A serializable bean for a member's base record. It holds an int id, string fields for name,
 * contact, location, credentials, status and points, and a nested CertificationBo. Every getter
 * and setter passes its value through with no checks. Apart from ac_id, every value is stored as a
 * String, so callers must parse numeric values such as points themselves. No serialVersionUID is
 * declared, so the JVM derives one from the class shape; adding, removing or retyping a field
 * changes it and stops older serialized objects from being read back.
 */
package com.britevan.cep.model;

import com.britevan.cep.model.domain.CertificationBo;

import java.io.Serializable;

/**
 * 会员基础属性
 */
public class UserBaseInfoBo implements Serializable {
	/**
	 * Starts at Integer.MIN_VALUE instead of 0, so comparing against that value shows whether the
	 * id was ever set.
	 */
	private int ac_id = Integer.MIN_VALUE;
	/**
	 * 会员名称
	 */
	private String ac_name;
	/**
	 * 分类
	 */
	private String ac_type;
	/**
	 * 等级
	 */
	private String ac_level;
	/**
	 * 移动电话
	 */
	private String ac_tel;
	/**
	 * 验证码
	 */
	private String ac_validator_code;
	/**
	 * 邮箱
	 */
	private String ac_mail;
	/**
	 * MAC地址
	 */
	private String ac_mac;
	/**
	 * IP地址
	 */
	private String ac_ip;
	/**
	 * 地址
	 */
	private String ac_adr;
	/**
	 * 城市/区域
	 */
	private String ac_location;
	/**
	 * 车型
	 */
	private String ac_car_type;
	/**
	 * 用户登录密码
	 */
	private String ac_pwd;
	/**
	 * 真实姓名
	 */
	private String ac_reeal_name;
	/**
	 * 身份证号
	 */
	private String IDcard;
	/**
	 * 积分
	 */
	private String ac_points;
	/**
	 * 空闲状态
	 */
	private String ac_idle_status;
	/**
	 * 延迟闭锁状态
	 */
	private String ac_lazy_close_status;
	/**
	 * 账户状态
	 */
	private String ac_status;
	/**
	 * 备注
	 */
	private String ac_rem;
	/**
	 * 时间戳
	 */
	private String time_mark;
	/**
	 * 认证
	 */
	private CertificationBo cfb;

	/**
	 * Stays null until setCfb is called, so callers must check for null before reading
	 * certification fields.
	 */
	public CertificationBo getCfb() {
		return cfb;
	}

	/**
	 * Keeps the reference it is given, so later changes to that CertificationBo also show through
	 * this object.
	 */
	public void setCfb(CertificationBo cfb) {
		this.cfb = cfb;
	}

	public int getAc_id() {
		return ac_id;
	}

	public void setAc_id(int ac_id) {
		this.ac_id = ac_id;
	}

	public String getAc_mail() {
		return ac_mail;
	}

	public void setAc_mail(String ac_mail) {
		this.ac_mail = ac_mail;
	}

	public String getAc_mac() {
		return ac_mac;
	}

	public void setAc_mac(String ac_mac) {
		this.ac_mac = ac_mac;
	}

	public String getAc_ip() {
		return ac_ip;
	}

	public void setAc_ip(String ac_ip) {
		this.ac_ip = ac_ip;
	}

	public String getAc_rem() {
		return ac_rem;
	}

	public void setAc_rem(String ac_rem) {
		this.ac_rem = ac_rem;
	}

	public String getAc_pwd() {
		return ac_pwd;
	}

	public void setAc_pwd(String ac_pwd) {
		// The value is stored exactly as passed in. Because the field is not transient, it is also
		// written out whenever the object is serialized.
		this.ac_pwd = ac_pwd;
	}

	public String getAc_validator_code() {
		return ac_validator_code;
	}

	public void setAc_validator_code(String ac_validator_code) {
		this.ac_validator_code = ac_validator_code;
	}

	public String getAc_idle_status() {
		return ac_idle_status;
	}

	public void setAc_idle_status(String ac_idle_status) {
		this.ac_idle_status = ac_idle_status;
	}

	public String getAc_lazy_close_status() {
		return ac_lazy_close_status;
	}

	public void setAc_lazy_close_status(String ac_lazy_close_status) {
		this.ac_lazy_close_status = ac_lazy_close_status;
	}

	public String getAc_location() {
		return ac_location;
	}

	public void setAc_location(String ac_location) {
		this.ac_location = ac_location;
	}

	// 身份证号
	public String getIDcard() {
		return IDcard;
	}

	/**
	 * The parameter name differs from the field name only in the case of its first letter, so the
	 * assignment needs no this prefix.
	 */
	public void setIDcard(String iDcard) {
		IDcard = iDcard;
	}

	/**
	 * The field name ac_reeal_name is used as spelled; a reflective mapper matches it only under
	 * that exact spelling.
	 */
	public String getAc_reeal_name() {
		return ac_reeal_name;
	}

	public void setAc_reeal_name(String ac_reeal_name) {
		this.ac_reeal_name = ac_reeal_name;
	}

	public String getAc_name() {
		return ac_name;
	}

	public void setAc_name(String ac_name) {
		this.ac_name = ac_name;
	}

	public String getAc_adr() {
		return ac_adr;
	}

	public void setAc_adr(String ac_adr) {
		this.ac_adr = ac_adr;
	}

	public String getAc_tel() {
		return ac_tel;
	}

	public void setAc_tel(String ac_tel) {
		this.ac_tel = ac_tel;
	}

	public String getAc_type() {
		return ac_type;
	}

	public void setAc_type(String ac_type) {
		this.ac_type = ac_type;
	}

	public String getAc_status() {
		return ac_status;
	}

	public void setAc_status(String ac_status) {
		this.ac_status = ac_status;
	}

	public String getAc_car_type() {
		return ac_car_type;
	}

	public void setAc_car_type(String ac_car_type) {
		this.ac_car_type = ac_car_type;
	}

	public String getAc_points() {
		return ac_points;
	}

	/**
	 * Points are kept as a string, so a value like "120" must be parsed before it can be used in
	 * arithmetic.
	 */
	public void setAc_points(String ac_points) {
		this.ac_points = ac_points;
	}

	// 等级
	public String getAc_level() {
		return ac_level;
	}

	public void setAc_level(String ac_level) {
		this.ac_level = ac_level;
	}

	public String getTime_mark() {
		return time_mark;
	}

	/**
	 * No time format is enforced, so any string is accepted.
	 */
	public void setTime_mark(String time_mark) {
		this.time_mark = time_mark;
	}
}
