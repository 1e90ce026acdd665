package com.ralnozo.mplus.bean;

/**
 * The reply envelope without its payload; subclasses add a typed resultData.
 */
public class ResponseResult {

	private String resultCode;
	private String resultDesc;

	public boolean isSucess() {
		return "0".equals(resultCode);
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
}
