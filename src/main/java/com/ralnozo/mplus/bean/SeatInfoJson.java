package com.ralnozo.mplus.bean;

/**
 * 下单座位
 * @description A chosen seat as /app/trade/createOrder reads it in its seatInfo JSON list.
 */
public class SeatInfoJson {

	private String seatNo;//座位编号
	private String seatRow;//排
	private String seatCol;//列
	private String ticketPrice;//票价
	private String handlingFee;//手续费

	public String getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public String getSeatRow() {
		return seatRow;
	}

	public void setSeatRow(String seatRow) {
		this.seatRow = seatRow;
	}

	public String getSeatCol() {
		return seatCol;
	}

	public void setSeatCol(String seatCol) {
		this.seatCol = seatCol;
	}

	public String getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getHandlingFee() {
		return handlingFee;
	}

	public void setHandlingFee(String handlingFee) {
		this.handlingFee = handlingFee;
	}
}
