package com.ralnozo.mplus.bean;

/**
 * 座位
 * @description One seat of a show's seat map as /app/film/seats answers it: row and column
 * (1-based), state (1 free, 2 sold, 3 locked) and the seat number the order names it by.
 */
public class Seat {

	private String rowNum;//排号
	private String colNum;//列号
	private String seatStatus;//座位状态
	private String seatNo;//座位编号

	public String getRowNum() {
		return rowNum;
	}

	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}

	public String getColNum() {
		return colNum;
	}

	public void setColNum(String colNum) {
		this.colNum = colNum;
	}

	public String getSeatStatus() {
		return seatStatus;
	}

	public void setSeatStatus(String seatStatus) {
		this.seatStatus = seatStatus;
	}

	public String getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}
}
