package com.ralnozo.mplus.bean;

import java.io.Serializable;

/**
 * An order for buying or recharging a member card, waiting to be paid.
 */
public class CardOrder implements Serializable {

	private String orderNo;
	private String orderType;
	private String orderPrice;
	private String cardName;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
}
