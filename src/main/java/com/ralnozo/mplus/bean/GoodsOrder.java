/*
 * A points-mall order as plain fields with getters and setters. States and delivery modes are
 * codes kept as strings, so compare them with equals, never ==. The price is split between
 * creditPoints and deductionPrice, both copied in as given, with no total worked out here. Being
 * Serializable, a whole order can be passed in an Intent, for example to a detail screen.
 */
package com.ralnozo.mplus.bean;

import java.io.Serializable;

/**
 * An order of the points mall: one kind of goods, paid with points and/or money (deductionPrice,
 * in yuan). orderState "0" waits for payment; goodsDelivery "0" is picked up at the cinema, "1"
 * is sent by express to the receiver.
 */
public class GoodsOrder implements Serializable {

	private String orderNo;
	/**
	 * "0" means waiting for payment, so "0".equals(orderState) is the check to use; a null state
	 * never matches.
	 */
	private String orderState;
	private String orderTime;
	private String goodsName;
	private String goodsImg;
	/**
	 * A string, so parse it before counting or summing goods.
	 */
	private String goodsAmount;
	/**
	 * "0" is pickup at the cinema and "1" is express delivery; the receiver fields below are the
	 * ones the express case uses.
	 */
	private String goodsDelivery;
	/**
	 * Points part of the price; together with deductionPrice it makes up what the member pays.
	 */
	private int creditPoints;
	/**
	 * The money part in yuan as a double, for example 12.5, not cents.
	 */
	private double deductionPrice;
	/**
	 * Name, phone and address of the person the express parcel is sent to.
	 */
	private String receiverName;
	private String receiverPhone;
	private String receiverAddress;
	private String expressNo;
	private String thanksInfo;
	private String invoiceTitle;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public String getGoodsDelivery() {
		return goodsDelivery;
	}

	public void setGoodsDelivery(String goodsDelivery) {
		this.goodsDelivery = goodsDelivery;
	}

	public int getCreditPoints() {
		return creditPoints;
	}

	public void setCreditPoints(int creditPoints) {
		this.creditPoints = creditPoints;
	}

	public double getDeductionPrice() {
		return deductionPrice;
	}

	public void setDeductionPrice(double deductionPrice) {
		this.deductionPrice = deductionPrice;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public String getThanksInfo() {
		return thanksInfo;
	}

	public void setThanksInfo(String thanksInfo) {
		this.thanksInfo = thanksInfo;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
}
