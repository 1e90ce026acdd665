package com.ralnozo.mplus.bean;

/**
 * The "body" of a payment gateway order: what kind of order it pays, at which cinema.
 */
public class OrderBody {

	private String orderType;
	private String cinemaCode;

	public OrderBody(String orderType, String cinemaCode) {
		this.orderType = orderType;
		this.cinemaCode = cinemaCode;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getCinemaCode() {
		return cinemaCode;
	}
}
