/*
 * A member's delivery address held as plain strings with getters and setters. Being Serializable,
 * a whole Address can be put in an Intent or Bundle extra. No field is checked or defaulted, so
 * any of them can be null.
 */
package com.ralnozo.mplus.bean;

import java.io.Serializable;

/**
 * A delivery address of the member; isDefault is "1" for the member's default one.
 */
public class Address implements Serializable {

	private String addressCode;
	private String receiver;
	private String phone;
	private String address;
	/**
	 * Kept as a string, so test it with "1".equals(isDefault), which stays false when the field is
	 * null.
	 */
	private String isDefault;

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
