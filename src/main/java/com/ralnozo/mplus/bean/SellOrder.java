package com.ralnozo.mplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order of goods from the cinema's counter (卖品订单). Prices are in cents. orderState "1000"
 * (or "1") waits to be paid, "1001" (or "6") is paid, "1002" failed. orderId and orderCode both
 * name the order.
 */
public class SellOrder implements Serializable {

	public String orderId;
	public String orderCode;
	public String orderState;
	public String createTime;
	public String cinemaName;
	/** The code the counter takes for the goods once paid. */
	public String pickupGoodsCode;
	/** Full price of the goods. */
	public int goodsPrice;
	/** Price after the discounts. */
	public int goodsDisPrice;
	public int totalPrice;
	/** What the bound card pays, and what is left to pay, as orderBinding answers them. */
	public int cardPayment;
	public int actualPayment;
	public List<OrderMeal> sellRecords;

	/** One line of the order. */
	public static class OrderMeal implements Serializable {
		public String sellName;
		public String goodImg;
		public int sellCount;
		public String sellUnit;
		public int sellPrice;
		public int sellDisPrice;
	}
}
