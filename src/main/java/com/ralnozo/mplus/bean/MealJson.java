package com.ralnozo.mplus.bean;

/**
 * One chosen meal as the order's goodsInfo sends it: its goods code and how many.
 */
public class MealJson {

	public String goodsCode;
	public String amount;

	public MealJson(String goodsCode, String amount) {
		this.goodsCode = goodsCode;
		this.amount = amount;
	}
}
