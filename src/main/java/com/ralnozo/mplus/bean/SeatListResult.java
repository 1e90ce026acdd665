package com.ralnozo.mplus.bean;

/**
 * Response wrapper whose payload is a show's seat map.
 */
public class SeatListResult extends ResponseResult{

	private SeatInfoResult resultData;

	public SeatInfoResult getResultData() {
		return resultData;
	}

	public void setResultData(SeatInfoResult resultData) {
		this.resultData = resultData;
	}
}
