/*
 * A ResponseResult whose resultData is a single Film.
 */
package com.ralnozo.mplus.bean;

public class FilmInfoResult extends ResponseResult{

	private Film resultData;

	public Film getResultData() {
		return resultData;
	}

	public void setResultData(Film resultData) {
		this.resultData = resultData;
	}
}
