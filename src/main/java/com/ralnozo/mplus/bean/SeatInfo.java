package com.ralnozo.mplus.bean;

import java.util.ArrayList;

/**
 * 一排座位
 * @description One row of the seat map: its number, the label SSView draws for it and its seats.
 */
public class SeatInfo {

	private String row;//排号
	private String desc;//排号显示
	private ArrayList<Seat> seatList;

	public String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public ArrayList<Seat> getSeatList() {
		return seatList;
	}

	public void setSeatList(ArrayList<Seat> seatList) {
		this.seatList = seatList;
	}
}
