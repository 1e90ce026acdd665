/*
 * Carries one voucher's details as eight private Strings with plain getters and setters. It
 * implements Serializable, so a Coupon can be passed through Java serialization whole.
 */
package com.ralnozo.mplus.bean;

import java.io.Serializable;

public class Coupon implements Serializable {

	/**
	 * Start and end times stay as raw text; nothing here parses or compares them, so any ordering
	 * or expiry check is up to the caller.
	 */
	private String endTime;
	private String startTime;
	private String voucherCode;
	private String voucherComments;
	private String voucherFilm;
	private String voucherName;
	private String voucherPar;
	private String voucherPolicy;

	/**
	 * With no other constructor declared, this empty constructor matches the one the compiler
	 * would supply. Removing it changes nothing unless another constructor is added.
	 */
	public Coupon() {
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getVoucherCode() {
		return voucherCode;
	}

	public void setVoucherCode(String voucherCode) {
		this.voucherCode = voucherCode;
	}

	public String getVoucherComments() {
		return voucherComments;
	}

	public void setVoucherComments(String voucherComments) {
		this.voucherComments = voucherComments;
	}

	public String getVoucherFilm() {
		return voucherFilm;
	}

	public void setVoucherFilm(String voucherFilm) {
		this.voucherFilm = voucherFilm;
	}

	public String getVoucherName() {
		return voucherName;
	}

	public void setVoucherName(String voucherName) {
		this.voucherName = voucherName;
	}

	public String getVoucherPar() {
		return voucherPar;
	}

	public void setVoucherPar(String voucherPar) {
		this.voucherPar = voucherPar;
	}

	public String getVoucherPolicy() {
		return voucherPolicy;
	}

	public void setVoucherPolicy(String voucherPolicy) {
		this.voucherPolicy = voucherPolicy;
	}

}
