package com.ralnozo.mplus.bean;

import java.util.ArrayList;

/**
 * 场次座位图
 * @description The seat map of a show: its size (rows and columns as strings), how many tickets
 * one member may buy, and every seat.
 */
public class SeatInfoResult {

	private String maxRow;//最大排数
	private String maxCol;//最大列数
	private int limitTicketAmount;//每人限购张数
	private ArrayList<Seat> seats;

	public String getMaxRow() {
		return maxRow;
	}

	public void setMaxRow(String maxRow) {
		this.maxRow = maxRow;
	}

	public String getMaxCol() {
		return maxCol;
	}

	public void setMaxCol(String maxCol) {
		this.maxCol = maxCol;
	}

	public int getLimitTicketAmount() {
		return limitTicketAmount;
	}

	public void setLimitTicketAmount(int limitTicketAmount) {
		this.limitTicketAmount = limitTicketAmount;
	}

	public ArrayList<Seat> getSeats() {
		return seats;
	}

	public void setSeats(ArrayList<Seat> seats) {
		this.seats = seats;
	}
}
