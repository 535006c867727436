/*
 * A serializable bean for one personal certification record, with plain getters and setters. Every
 * field is a String, including the id and the two counts.
 */
package com.britevan.cep.model.domain;

import java.io.Serializable;

/**
 * 个人认证
 */
public class CertificationBo implements Serializable {
	private String pcp_id;
	private String real_name;
	private String id_Num;
	/**
	 * dc_count and ac_count are strings, so a count like "3" must be parsed before it can be
	 * compared or added.
	 */
	private String dc_count;
	private String ac_count;
	private String verificationStat;
	/**
	 * This ac_id is a String while UserBaseInfoBo.ac_id is an int, so moving a value between the
	 * two needs Integer.parseInt or String.valueOf.
	 */
	private String ac_id;
	private String ac_tel;

	public String getPcp_id() {
		return pcp_id;
	}

	public void setPcp_id(String pcp_id) {
		this.pcp_id = pcp_id;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getId_Num() {
		return id_Num;
	}

	public void setId_Num(String id_Num) {
		this.id_Num = id_Num;
	}

	public String getDc_count() {
		return dc_count;
	}

	public void setDc_count(String dc_count) {
		this.dc_count = dc_count;
	}

	public String getAc_count() {
		return ac_count;
	}

	public void setAc_count(String ac_count) {
		this.ac_count = ac_count;
	}

	public String getVerificationStat() {
		return verificationStat;
	}

	public void setVerificationStat(String verificationStat) {
		this.verificationStat = verificationStat;
	}

	public String getAc_id() {
		return ac_id;
	}

	public void setAc_id(String ac_id) {
		this.ac_id = ac_id;
	}

	public String getAc_tel() {
		return ac_tel;
	}

	public void setAc_tel(String ac_tel) {
		this.ac_tel = ac_tel;
	}
}
