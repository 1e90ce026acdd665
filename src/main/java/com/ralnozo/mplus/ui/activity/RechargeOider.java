/*
 * Package-private holder of string fields for a recharge or spending record, with no behaviour of
 * its own.
 */
package com.ralnozo.mplus.ui.activity;

class RechargeOider {
	String orderNo;
	String recordName;
	String recordTime;
    String recordMoney;
    String recordBalance;
    String goodsName;
    String orderCode;
    String payAmount;
    String remainingAmount;
    String  consumption;


}
