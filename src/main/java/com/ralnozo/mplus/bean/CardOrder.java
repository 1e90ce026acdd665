package com.ralnozo.mplus.bean;

/**
 * An order for buying or recharging a member card, waiting to be paid.
 */
public class CardOrder extends Order {

	private String orderPrice;
	private String cardName;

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
