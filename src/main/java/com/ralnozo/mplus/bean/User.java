/*
 * The logged-in member's code, name, phone, credit and head picture, all kept as strings. Being
 * Serializable, the member can be passed whole between screens.
 */
package com.ralnozo.mplus.bean;

import java.io.Serializable;

/**
 * The logged-in member, as the login reply's resultData gives it.
 */
public class User implements Serializable {

	public String memberCode;
	public String memberName;
	public String memberPhone;
	public String memberCredit;
	public String memberHeadImg;

	public String getMemberCode() {
		return memberCode;
	}

	/**
	 * Returns memberName; there is no getMemberName.
	 */
	public String getName() {
		return memberName;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public String getMemberCredit() {
		return memberCredit;
	}

	public String getMemberHeadImg() {
		return memberHeadImg;
	}
}
