package com.ralnozo.mplus.bean;

import java.util.List;

/**
 * The reply envelope whose resultData is a list.
 */
public class ResponseArrayResult<T> extends ResponseResult {

	private List<T> resultData;

	public List<T> getResultData() {
		return resultData;
	}

	public void setResultData(List<T> resultData) {
		this.resultData = resultData;
	}
}
