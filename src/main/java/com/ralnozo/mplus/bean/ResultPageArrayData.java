package com.ralnozo.mplus.bean;

import com.ralnozo.mplus.Constants;

import java.util.List;

/**
 * A whole reply body for one page of a list: resultData holds the page under a key of the
 * caller's, and hasNext, false on the last page.
 */
public class ResultPageArrayData<T> extends ResultArrayData<T> {

	public ResultPageArrayData(String json) {
		super(json);
	}

	public List<T> getResultData(Class<T> clazz, String key) {
		return toList(reply.getAsJsonObject(Constants.RESULT_DATA).get(key), clazz);
	}

	public boolean isLast() {
		return !reply.getAsJsonObject(Constants.RESULT_DATA).get("hasNext").getAsBoolean();
	}
}
