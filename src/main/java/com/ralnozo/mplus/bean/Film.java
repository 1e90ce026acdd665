/*
 * Holds one film's details, mostly as String fields, and derives display values from them. Several
 * fields pack comma-separated lists. Poster and image names become picture URLs by prefixing
 * Api.HOST_PIC, show dates are split into arrays, and filmVideo is handed to JSONUtils to be read
 * as VideoInfo objects. filmShowDate is parsed to epoch millis. Most derived getters return null
 * rather than an empty array when their source text is null or empty, so callers must check for
 * null.
 */
package com.ralnozo.mplus.bean;

import android.text.TextUtils;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.util.JSONUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Film implements Serializable {

	/**
	 * eventIsSatart is a String here, while FilmTimetable keeps a field of the same name as a
	 * boolean.
	 */
	private String eventCode;
	private String eventGroupNum;
	private String eventIsSatart;
	private String eventPrice;
	private String eventType;
	private String filmAlias;
	private String filmArea;
	private String bookNum;
	private String bookPrice;
	private String filmCode;
	private String filmDeartion;
	private String filmDesc;
	private String filmImg;
	private String filmLang;
	private String filmLeading;
	private String filmName;
	private String filmPoster;
	private String filmRegisseur;
	private String filmScore;
	private String filmShowDate;
	private String filmSight;
	private float filmStart;
	private String filmState;
	private String filmType;
	private String filmVideo;
	private String filmViewFocus;
	private String filmWrite;

	/**
	 * filmCare is an int and isCare is a String. They are set and read independently, and nothing
	 * here keeps them in step.
	 */
	private int filmCare;
	private String isCare;

	private String showDate;
	private String showDateView;

	public String getFilmImg() {
		return filmImg;
	}

	public void setFilmImg(String filmImg) {
		this.filmImg = filmImg;
	}

	public String getBookNum() {
		return bookNum;
	}

	public void setBookNum(String bookNum) {
		this.bookNum = bookNum;
	}

	public String getBookPrice() {
		return bookPrice;
	}

	public void setBookPrice(String bookPrice) {
		this.bookPrice = bookPrice;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getEventPrice() {
		return eventPrice;
	}

	public void setEventPrice(String eventPrice) {
		this.eventPrice = eventPrice;
	}

	public String getEventIsSatart() {
		return eventIsSatart;
	}

	public void setEventIsSatart(String eventIsSatart) {
		this.eventIsSatart = eventIsSatart;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventGroupNum() {
		return eventGroupNum;
	}

	public void setEventGroupNum(String eventGroupNum) {
		this.eventGroupNum = eventGroupNum;
	}

	public String getFilmCode() {
		return filmCode;
	}

	public void setFilmCode(String filmCode) {
		this.filmCode = filmCode;
	}

	public String getFilmVideo() {
		return filmVideo;
	}

	/**
	 * Returns null for null or empty filmVideo without calling JSONUtils. Otherwise the text goes
	 * to JSONUtils.string2Array with VideoInfo as the element type.
	 */
	public List<VideoInfo> getFilmVideoArray() {
		if (!TextUtils.isEmpty(filmVideo)) {
			return JSONUtils.string2Array(filmVideo, VideoInfo.class);
		}
		return null;
	}

	public void setFilmVideo(String filmVideo) {
		this.filmVideo = filmVideo;
	}

	public String getFilmPoster() {
		return filmPoster;
	}

	/**
	 * Splits filmPoster on commas and prefixes each name with Api.HOST_PIC, so "a.jpg,b.jpg" gives
	 * HOST_PIC + "a.jpg" and HOST_PIC + "b.jpg". String.split drops trailing empty parts, so
	 * "a.jpg," yields one entry, but a leading comma yields an empty first name and so HOST_PIC
	 * alone. Null or empty filmPoster returns null.
	 */
	public String[] getFilmPosterArray() {
		List<String> posters = new ArrayList<>();
		String[] names = null;
		if (!TextUtils.isEmpty(filmPoster)) {
			names = filmPoster.split(",");
			for (int i = 0; i < names.length; i++) {
				posters.add(Api.HOST_PIC + names[i]);
			}
			// The target array names has exactly the list's size, so it is overwritten and reused
			// instead of a new one being allocated.
			return posters.toArray(names);
		}
		return null;
	}

	/**
	 * Applies the same split-and-prefix steps as getFilmPosterArray to filmImg, and also returns
	 * null for null or empty input.
	 */
	public String[] getFilmImgArray() {
		List<String> imgs = new ArrayList<>();
		String[] names = null;
		if (!TextUtils.isEmpty(filmImg)) {
			names = filmImg.split(",");
			for (int i = 0; i < names.length; i++) {
				imgs.add(Api.HOST_PIC + names[i]);
			}
			return imgs.toArray(names);
		}
		return null;
	}

	/**
	 * Checks only for null, returning an empty string in that case. An empty filmPoster splits
	 * into one empty element, so the result is Api.HOST_PIC by itself. For "a.jpg,b.jpg" it
	 * returns HOST_PIC + "a.jpg".
	 */
	public String getFirstFilmPoster() {
		if (filmPoster != null) {
			return Api.HOST_PIC + filmPoster.split(",")[0];
		}
		return "";
	}

	public void setFilmPoster(String filmPoster) {
		this.filmPoster = filmPoster;
	}

	public String getShowDateView() {
		return showDateView;
	}

	public void setShowDateView(String showDateView) {
		this.showDateView = showDateView;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getFilmAlias() {
		return filmAlias;
	}

	public void setFilmAlias(String filmAlias) {
		this.filmAlias = filmAlias;
	}

	public String getFilmArea() {
		return filmArea;
	}

	public void setFilmArea(String filmArea) {
		this.filmArea = filmArea;
	}

	public String getFilmWrite() {
		return filmWrite;
	}

	public void setFilmWrite(String filmWrite) {
		this.filmWrite = filmWrite;
	}

	public String getFilmLeading() {
		return filmLeading;
	}

	public void setFilmLeading(String filmLeading) {
		this.filmLeading = filmLeading;
	}

	public String getFilmRegisseur() {
		return filmRegisseur;
	}

	public void setFilmRegisseur(String filmRegisseur) {
		this.filmRegisseur = filmRegisseur;
	}

	public String getFilmScore() {
		return filmScore;
	}

	public void setFilmScore(String filmScore) {
		this.filmScore = filmScore;
	}

	public float getFilmStart() {
		return filmStart;
	}

	public void setFilmStart(float filmStart) {
		this.filmStart = filmStart;
	}

	public String getFilmViewFocus() {
		return filmViewFocus;
	}

	public void setFilmViewFocus(String filmViewFocus) {
		this.filmViewFocus = filmViewFocus;
	}

	public String getShowDate() {
		return showDate;
	}

	/**
	 * Splits the raw showDate list; null or empty text gives null rather than an empty array.
	 */
	public String[] getShowDateArray() {
		if (!TextUtils.isEmpty(showDate)) {
			return showDate.split(",");
		}
		return null;
	}

	/**
	 * Entries here line up with getShowDateArray by index only when both strings hold the same
	 * number of comma-separated parts, and nothing here checks that.
	 */
	public String[] getShowDateStrArray() {
		if (!TextUtils.isEmpty(showDateView)) {
			return showDateView.split(",");
		}
		return null;
	}

	/**
	 * Unlike getShowDateArray, this has no guard: a null showDate throws NullPointerException, and
	 * an empty one returns an empty string.
	 */
	public String getFirstShowDate() {
		return showDate.split(",")[0];
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public int getFilmCare() {
		return filmCare;
	}

	public void setFilmCare(int filmCare) {
		this.filmCare = filmCare;
	}

	public String getIsCare() {
		return isCare;
	}

	public void setIsCare(String isCare) {
		this.isCare = isCare;
	}

	public String getFilmSight() {
		return filmSight;
	}

	public void setFilmSight(String filmSight) {
		this.filmSight = filmSight;
	}

	public String getFilmType() {
		return filmType;
	}

	public void setFilmType(String filmType) {
		this.filmType = filmType;
	}

	public String getFilmDeartion() {
		return filmDeartion;
	}

	public void setFilmDeartion(String filmDeartion) {
		this.filmDeartion = filmDeartion;
	}

	public String getFilmShowDate() {
		return filmShowDate;
	}

	/** The show date's day (its first ten characters, yyyy-MM-dd) in millis; 0 when it has none. */
	public long getFilmShowDateMillis() {
		// SimpleDateFormat.parse reads from the start of the text, ignores anything after the
		// date, and uses the default time zone, so the result is local midnight. Parsing is
		// lenient by default, so an out-of-range month or day rolls over instead of failing. Null
		// or non-date text throws and lands in the catch.
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(filmShowDate).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	public void setFilmShowDate(String filmShowDate) {
		this.filmShowDate = filmShowDate;
	}

	public String getFilmLang() {
		return filmLang;
	}

	public void setFilmLang(String filmLang) {
		this.filmLang = filmLang;
	}

	public String getFilmDesc() {
		return filmDesc;
	}

	public void setFilmDesc(String filmDesc) {
		this.filmDesc = filmDesc;
	}

	public String getFilmState() {
		return filmState;
	}

	public void setFilmState(String filmState) {
		this.filmState = filmState;
	}

}
