/*
 * Carries one cinema's details as fifteen private String fields, each with a plain getter and
 * setter that do no validation, parsing or defaulting. No constructor is declared, so the implicit
 * no-argument one leaves every field null until a setter runs. Unlike Film and Coupon, it does not
 * implement Serializable, and it does not extend BaseModel, so it has no toJson.
 */
package com.ralnozo.mplus.bean;

public class Cinema {

	private String cinemaAddress;
	private String cinemaName;
	/**
	 * The spelling cinemCode is shared by the field and by getCinemCode and setCinemCode. Code
	 * that maps this class by field or bean-property name sees that exact name, so renaming any of
	 * the three changes the mapping.
	 */
	private String cinemCode;
	private String cinemaDesc;
	private String cinemaShortName;
	private String cinemaBusInfo;
	private String movieCode;
	/**
	 * Seat and parking counts are held as text like every other field, so callers that need
	 * numbers must parse them and handle null.
	 */
	private String cinemaSeatNum;
	private String cinemaMap;
	private String cinemaParkNum;
	private String cinemaShopHours;
	private String cinemaState;
	private String cinemaLinkman;
	private String cinemaTel;
	private String cinemaLogPath;

	public String getCinemaAddress() {
		return cinemaAddress;
	}

	public void setCinemaAddress(String cinemaAddress) {
		this.cinemaAddress = cinemaAddress;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getCinemCode() {
		return cinemCode;
	}

	public void setCinemCode(String cinemCode) {
		this.cinemCode = cinemCode;
	}

	public String getCinemaDesc() {
		return cinemaDesc;
	}

	public void setCinemaDesc(String cinemaDesc) {
		this.cinemaDesc = cinemaDesc;
	}

	public String getCinemaShortName() {
		return cinemaShortName;
	}

	public void setCinemaShortName(String cinemaShortName) {
		this.cinemaShortName = cinemaShortName;
	}

	public String getCinemaBusInfo() {
		return cinemaBusInfo;
	}

	public void setCinemaBusInfo(String cinemaBusInfo) {
		this.cinemaBusInfo = cinemaBusInfo;
	}

	public String getMovieCode() {
		return movieCode;
	}

	public void setMovieCode(String movieCode) {
		this.movieCode = movieCode;
	}

	public String getCinemaSeatNum() {
		return cinemaSeatNum;
	}

	public void setCinemaSeatNum(String cinemaSeatNum) {
		this.cinemaSeatNum = cinemaSeatNum;
	}

	public String getCinemaMap() {
		return cinemaMap;
	}

	public void setCinemaMap(String cinemaMap) {
		this.cinemaMap = cinemaMap;
	}

	public String getCinemaParkNum() {
		return cinemaParkNum;
	}

	public void setCinemaParkNum(String cinemaParkNum) {
		this.cinemaParkNum = cinemaParkNum;
	}

	public String getCinemaShopHours() {
		return cinemaShopHours;
	}

	public void setCinemaShopHours(String cinemaShopHours) {
		this.cinemaShopHours = cinemaShopHours;
	}

	public String getCinemaState() {
		return cinemaState;
	}

	public void setCinemaState(String cinemaState) {
		this.cinemaState = cinemaState;
	}

	public String getCinemaLinkman() {
		return cinemaLinkman;
	}

	public void setCinemaLinkman(String cinemaLinkman) {
		this.cinemaLinkman = cinemaLinkman;
	}

	public String getCinemaTel() {
		return cinemaTel;
	}

	public void setCinemaTel(String cinemaTel) {
		this.cinemaTel = cinemaTel;
	}

	public String getCinemaLogPath() {
		return cinemaLogPath;
	}

	public void setCinemaLogPath(String cinemaLogPath) {
		this.cinemaLogPath = cinemaLogPath;
	}

}
