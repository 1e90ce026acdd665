/*
 * Holds one screening's details, extends Entity, and stores most values as Strings with plain
 * getters and setters. Only two getters change what they return: the film and event prices fall
 * back to "0" when unset or empty. eventGroupNum is an int and eventIsSatart is a boolean, so they
 * default to 0 and false.
 */
package com.ralnozo.mplus.bean;

import android.text.TextUtils;

/**
 * 影片时间表
 * @description 描述一个影片的放映时间
 */
public class FilmTimetable extends Entity {

	private String filmCode;//影片代码
	private String filmSight;//播放类型
	private String filmNo;
	private String startTime;//开始时间
	private String endTime;//结束时间
	private String showCode;//放映计划编码
	private String filmLang;//影片语言
	/**
	 * availableSeats and hallSeats stay as text; nothing here compares or parses them.
	 */
	private String availableSeats;
	private String hallSeats;
	private String hallName;//影厅名称
	private String hallCode;//影厅代码
	/**
	 * filmPrice and eventPrice are read through getters that substitute "0", so callers never
	 * receive the raw null or empty value.
	 */
	private String filmPrice;
	private String eventType;//放映活动类型
	private int eventGroupNum;//活动人数组
	private String eventCode;//活动编码
	/**
	 * This is a boolean here, while Film holds a field of the same name as a String. Its accessor
	 * is getEventIsSatart, not an is-prefixed name.
	 */
	private boolean eventIsSatart;//是否开始
	private String eventPrice;
	private String eventStartTime;
	private String eventEndTime;
	/**
	 * showDateStr has a setter but no getter in this class.
	 */
	private String showDateStr;//放映日期(显示用)

	public String getFilmCode() {
		return filmCode;
	}

	public void setFilmCode(String filmCode) {
		this.filmCode = filmCode;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public int getEventGroupNum() {
		return eventGroupNum;
	}

	public void setEventGroupNum(int eventGroupNum) {
		this.eventGroupNum = eventGroupNum;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public boolean getEventIsSatart() {
		return eventIsSatart;
	}

	public void setEventIsSatart(boolean eventIsSatart) {
		this.eventIsSatart = eventIsSatart;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getFilmLang() {
		return filmLang;
	}

	public void setFilmLang(String filmLang) {
		this.filmLang = filmLang;
	}

	public String getHallSeats() {
		return hallSeats;
	}

	public void setHallSeats(String hallSeats) {
		this.hallSeats = hallSeats;
	}

	public String getFilmNo() {
		return filmNo;
	}

	public void setFilmNo(String filmNo) {
		this.filmNo = filmNo;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so both give "0". Any other text, numeric or
	 * not, passes through unchanged, so a caller that parses the price must still handle bad text.
	 */
	public String getFilmPrice() {
		return TextUtils.isEmpty(filmPrice)?"0":filmPrice;
	}

	public void setFilmPrice(String filmPrice) {
		this.filmPrice = filmPrice;
	}

	public String getAvailableSeats() {
		return availableSeats;
	}

	public void setAvailableSeats(String availableSeats) {
		this.availableSeats = availableSeats;
	}

	public String getShowCode() {
		return showCode;
	}

	public void setShowCode(String showCode) {
		this.showCode = showCode;
	}

	public String getFilmSight() {
		return filmSight;
	}

	public void setFilmSight(String filmSight) {
		this.filmSight = filmSight;
	}

	/**
	 * Applies the same "0" fallback as getFilmPrice to eventPrice.
	 */
	public String getEventPrice() {
		return TextUtils.isEmpty(eventPrice)?"0":eventPrice;
	}

	public void setEventPrice(String eventPrice) {
		this.eventPrice = eventPrice;
	}

	public String getHallCode() {
		return hallCode;
	}

	public void setHallCode(String hallCode) {
		this.hallCode = hallCode;
	}

	public String getEventEndTime() {
		return eventEndTime;
	}

	public void setEventEndTime(String eventEndTime) {
		this.eventEndTime = eventEndTime;
	}

	public String getEventStartTime() {
		return eventStartTime;
	}

	public void setEventStartTime(String eventStartTime) {
		this.eventStartTime = eventStartTime;
	}

	public void setShowDateStr(String showDateStr) {
		this.showDateStr = showDateStr;
	}
}
