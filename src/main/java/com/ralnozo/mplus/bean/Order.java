package com.ralnozo.mplus.bean;

import java.io.Serializable;

/**
 * An order the server created and that now waits to be paid.
 */
public class Order implements Serializable {

	private String orderNo;
	private String orderType;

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
}
