package com.ralnozo.mplus.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnozo.mplus.Constants;

/**
 * A whole reply body whose resultData is one object.
 */
public class ResultObjectData<T> extends ResponseResult {

	protected final JSONObject reply;

	public ResultObjectData(String json) {
		reply = JSON.parseObject(json);
		setResultCode(reply.getString(Constants.RESULT_CODE));
		setResultDesc(reply.getString(Constants.RESULT_DESC));
	}

	public T getResultData(Class<T> clazz) {
		return reply.getObject(Constants.RESULT_DATA, clazz);
	}
}
