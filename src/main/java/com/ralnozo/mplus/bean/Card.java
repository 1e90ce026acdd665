package com.ralnozo.mplus.bean;

import java.io.Serializable;

/**
 * A member card: type "0" stored value (with a balance), "1" and "2" cards valid until limitTime.
 */
public class Card implements Serializable {

	private String cardCode;
	private String cardName;
	private String cardType;
	private String cardDesc;
	private String isCompany;
	private String limitTime;
	private String cardId;
	private String balance;
	/** Prices in cents of the order the card was chosen for: in full, to pay, and saved. */
	private int totalPrice;
	private int paymentAmount;
	private int preferentialPrice;

	public String getCardCode() {
		return cardCode;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardDesc() {
		return cardDesc;
	}

	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}

	public String getIsCompany() {
		return isCompany;
	}

	public void setIsCompany(String isCompany) {
		this.isCompany = isCompany;
	}

	public String getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(String limitTime) {
		this.limitTime = limitTime;
	}

	public String getCardId() {
		return cardId;
	}

	public String getBalance() {
		return balance;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public int getPaymentAmount() {
		return paymentAmount;
	}

	public int getPreferentialPrice() {
		return preferentialPrice;
	}
}
