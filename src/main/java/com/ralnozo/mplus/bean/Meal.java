package com.ralnozo.mplus.bean;

import java.io.Serializable;

/**
 * A meal or other goods on sale at the cinema. Prices are in cents (1250 is 12.50 yuan). amount is
 * how many the member picks when buying a ticket; count is how many lie in the mall's cart.
 */
public class Meal implements Serializable, Cloneable {

	public String goodsCode;
	public String goodsName;
	public String goodsImg;
	public String goodsViewFocus;
	public String content;
	public String sellCode;
	public String sellName;
	public String trolleyDetailId;
	/** The price to pay, in cents. */
	public int goodsPrice;
	/** The list price, in cents; higher than goodsPrice when the meal is on offer. */
	public int price;
	public int count;
	public String amount = "0";

	public String getGoodsCode() {
		return goodsCode;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public String getGoodsViewFocus() {
		return goodsViewFocus;
	}

	public String getContent() {
		return content;
	}

	public String getSellCode() {
		return sellCode;
	}

	public String getSellName() {
		return sellName;
	}

	public String getTrolleyDetailId() {
		return trolleyDetailId;
	}

	public int getGoodsPrice() {
		return goodsPrice;
	}

	/** The price to pay in yuan, e.g. 12.5. */
	public double getGoodsPriceShow() {
		return goodsPrice / 100.0;
	}

	public int getPrice() {
		return price;
	}

	/** The list price in yuan. */
	public double getPriceShow() {
		return price / 100.0;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount + "";
	}

	/** A copy of this meal, so a count set on the copy leaves this one alone. */
	public Meal copy() {
		try {
			return (Meal) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
