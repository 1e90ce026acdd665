/*
 * A points-mall goods as plain fields with getters and setters. Its price has two parts:
 * creditPoints, a whole number of points, and deductionPrice, a money amount in yuan. Being
 * Serializable, it can be passed whole in an Intent.
 */
package com.ralnozo.mplus.bean;

import java.io.Serializable;

/**
 * A goods of the points mall: bought with creditPoints points plus deductionPrice yuan;
 * buyNum is how many the member takes.
 */
public class GoodsInfo implements Serializable {

	private String goodsCode;
	private String goodsName;
	private String goodsImg;
	private String goodsTag;
	private String goodsViewFocus;
	/**
	 * Points are whole numbers, so no rounding is needed here, unlike deductionPrice.
	 */
	private int creditPoints;
	/**
	 * A double in yuan, for example 12.5, not cents as Meal uses, so convert before mixing the
	 * two.
	 */
	private double deductionPrice;
	/**
	 * Held as a string, so it must be parsed to a number before any arithmetic.
	 */
	private String buyNum;

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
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

	public String getGoodsTag() {
		return goodsTag;
	}

	public void setGoodsTag(String goodsTag) {
		this.goodsTag = goodsTag;
	}

	public String getGoodsViewFocus() {
		return goodsViewFocus;
	}

	public void setGoodsViewFocus(String goodsViewFocus) {
		this.goodsViewFocus = goodsViewFocus;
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

	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}
}
