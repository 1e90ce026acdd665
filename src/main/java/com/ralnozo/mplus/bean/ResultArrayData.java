package com.ralnozo.mplus.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralnozo.mplus.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole reply body whose resultData is a list.
 */
public class ResultArrayData<T> extends ResponseResult {

	protected final JSONObject reply;

	public ResultArrayData(String json) {
		reply = JSON.parseObject(json);
		setResultCode(reply.getString(Constants.RESULT_CODE));
		setResultDesc(reply.getString(Constants.RESULT_DESC));
	}

	public List<T> getResultData(Class<T> clazz) {
		return toList(reply.getJSONArray(Constants.RESULT_DATA), clazz);
	}

	static <T> List<T> toList(JSONArray array, Class<T> clazz) {
		return array == null ? new ArrayList<T>() : array.toJavaList(clazz);
	}
}
