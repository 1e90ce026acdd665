/*
 * A ResponseResult whose resultData is a list of FilmTimetable entries, one for each screening.
 */
package com.ralnozo.mplus.bean;

import java.util.List;

public class FilmTimetableListResult extends ResponseResult{

	private List<FilmTimetable> resultData;

	public List<FilmTimetable> getResultData() {
		return resultData;
	}

	public void setResultData(List<FilmTimetable> resultData) {
		this.resultData = resultData;
	}
}
