/*
 * A ResponseResult whose resultData is a list of Film objects.
 */
package com.ralnozo.mplus.bean;

import java.util.List;

public class FilmListResult extends ResponseResult{
	
	private List<Film> resultData;

	public List<Film> getResultData() {
		return resultData;
	}

	public void setResultData(List<Film> resultData) {
		this.resultData = resultData;
	}

}
