/*
 * Groups one month's and year's films. The fields are package-private with getters only, and
 * toString prints the films list through the list's own toString.
 */
package com.ralnozo.mplus.bean;

import java.util.List;

public class FilmHistory {
	@Override
	public String toString() {
		return "FilmHistory{" + "month='" + month + '\'' + ", year='" + year + '\'' + ", films=" + films + '}';
	}

	String month;
	String year;

	List<Film> films;

	public String getMonth() {
		return month;
	}

	public String getYear() {
		return year;
	}

	public List<Film> getFilms() {
		return films;
	}
}
