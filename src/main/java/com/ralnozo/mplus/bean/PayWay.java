package com.ralnozo.mplus.bean;

/**
 * A way to pay shown in a pay screen's list: name, icon, an offer and a note; type tells the
 * ways apart where a screen reads it.
 */
public class PayWay {

	private int type;
	private String name;
	private int icon;
	private String offer;
	private String note;

	public PayWay(String name, int icon, String offer, String note) {
		this(0, name, icon, offer, note);
	}

	public PayWay(int type, String name, int icon, String offer, String note) {
		this.type = type;
		this.name = name;
		this.icon = icon;
		this.offer = offer;
		this.note = note;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}

	public String getOffer() {
		return offer;
	}

	public String getNote() {
		return note;
	}
}
