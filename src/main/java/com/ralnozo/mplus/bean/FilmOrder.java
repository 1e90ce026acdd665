/*
 * Describes one ticket order, with optional goods, mostly as String fields that are public and
 * also reachable through accessors. Price, count and time getters parse their text on every call.
 * Prices are divided by 100, and an empty string maps to 0, or to the current system time for the
 * two time getters. Each of these getters calls equals on its field first, so a null field throws
 * NullPointerException, and non-numeric text throws NumberFormatException.
 */
package com.ralnozo.mplus.bean;

import java.io.Serializable;
import java.util.List;

public class FilmOrder implements Serializable {
	/**
	 * Public fields can be read and written directly, which skips the parsing and defaults that
	 * the typed getters apply.
	 */
	public String filmCount;
	public String orderNo;
	public String orderOutTime;
	public String orderState;
	public String filmName;
	public String filmPoster;
	public String seatInfo;
	public String hallName;
	public String orderTime;
	public String cinemaName;
	public String orderPrice;
	public String goodsPrice;
	public String favorPrice;
	public String orderType;
	public String ticketNo;
	public String showTime;
	public String showStartTime;
	public String orderMobile;
	public String filmSight;
	/**
	 * orderTimeOut and showStartTime are parsed with Long.parseLong, so when not empty they must
	 * hold whole numbers; when empty, the getters fall back to System.currentTimeMillis().
	 */
	public String orderTimeOut;
	public List<Good> goods;
	private String prefAccount;
	private String bindType;

	public String getOrderOutTime() {
		return orderOutTime;
	}

	public void setOrderOutTime(String orderOutTime) {
		this.orderOutTime = orderOutTime;
	}

	public String getFilmSight() {
		return filmSight;
	}

	public void setFilmSight(String filmSight) {
		this.filmSight = filmSight;
	}

	/**
	 * An empty orderTimeOut returns the current time, so repeated calls give different values for
	 * the same order.
	 */
	public long getOrderTimeOut() {
		return orderTimeOut.equals("") ? System.currentTimeMillis() : Long.parseLong(orderTimeOut);
	}

	/**
	 * Stores the long as decimal text, which getOrderTimeOut parses back to the same value.
	 */
	public void setOrderTimeOut(long orderTimeOut) {
		this.orderTimeOut = orderTimeOut + "";
	}

	public String getOrderMobile() {
		return orderMobile;
	}

	public void setOrderMobile(String orderMobile) {
		this.orderMobile = orderMobile;
	}

	/**
	 * A stored "1250" reads back as 12.5, and an empty string reads back as 0; getGoodsPrice and
	 * getOrderPrice follow the same rule.
	 */
	public double getFavorPrice() {
		return favorPrice.equals("") ? 0 : Double.parseDouble(favorPrice) / 100;
	}

	public void setFavorPrice(double favorPrice) {
		this.favorPrice = favorPrice + "";
	}

	public String getShowTime() {
		return showTime;
	}

	public long getShowStartTime() {
		return showStartTime.equals("") ? System.currentTimeMillis() : Long.parseLong(showStartTime);
	}

	public void setShowStartTime(long showStartTime) {
		this.showStartTime = showStartTime + "";
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public List<Good> getGoods() {
		return goods;
	}

	public void setGoods(List<Good> goods) {
		this.goods = goods;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public double getGoodsPrice() {
		return goodsPrice.equals("") ? 0 : Double.parseDouble(goodsPrice) / 100;
	}

	public void setGoodsPrice(double goodsPrice) {
		this.goodsPrice = goodsPrice + "";
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getFilmCount() {
		return filmCount;
	}

	public void setFilmCount(String filmCount) {
		this.filmCount = filmCount;
	}

	public double getOrderPrice() {
		return orderPrice.equals("") ? 0 : Double.parseDouble(orderPrice) / 100;
	}

	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice + "";
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getFilmPoster() {
		return filmPoster;
	}

	public void setFilmPoster(String filmPoster) {
		this.filmPoster = filmPoster;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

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

	public String getSeatInfo() {
		return seatInfo;
	}

	public void setSeatInfo(String seatInfo) {
		this.seatInfo = seatInfo;
	}

	public String getPrefAccount() {
		return prefAccount;
	}

	public void setPrefAccount(String prefAccount) {
		this.prefAccount = prefAccount;
	}

	/**
	 * Parsed with Integer.parseInt, so bindType must be empty or an integer. setBindType stores
	 * the int as text, which reads back unchanged.
	 */
	public int getBindType() {
		return bindType.equals("") ? 0 : Integer.parseInt(bindType);
	}

	public void setBindType(int bindType) {
		this.bindType = bindType + "";
	}

	/**
	 * Prints only the order's summary fields; prices, times, goods and the private fields are left
	 * out.
	 */
	@Override
	public String toString() {
		return "FilmOrder{" + "filmCount='" + filmCount + '\'' + ", orderNo='" + orderNo + '\'' + ", orderState='"
				+ orderState + '\'' + ", filmName='" + filmName + '\'' + ", filmPoster='" + filmPoster + '\''
				+ ", seatInfo='" + seatInfo + '\'' + ", hallName='" + hallName + '\'' + ", orderTime='" + orderTime
				+ '\'' + '}';
	}

	/**
	 * Good is a non-static inner class, so each instance holds a hidden reference to an enclosing
	 * FilmOrder. Creating one therefore needs a FilmOrder instance, and serializing one also
	 * writes that order.
	 */
	public class Good implements Serializable {
		public String amount;
		public String goodsCode;
		public String goodsName;
		public String goodsPrice;

		/**
		 * Uses the same empty-to-zero rule as the outer getters, and a null amount throws
		 * NullPointerException.
		 */
		public int getAmount() {
			return amount.equals("") ? 0 : Integer.parseInt(amount);
		}

		public void setAmount(int amount) {
			this.amount = amount + "";
		}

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

		/**
		 * Divides by 100 like the order-level price getters, so "300" reads back as 3.0.
		 */
		public double getGoodsPrice() {
			return goodsPrice.equals("") ? 0 : Double.parseDouble(goodsPrice) / 100;
		}

		public void setGoodsPrice(double goodsPrice) {
			this.goodsPrice = goodsPrice + "";
		}
	}
}
