package com.ralnozo.mplus.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnozo.mplus.Constants;

/**
 * A whole reply body whose resultData is one object. The beans are filled field by field, so
 * those without setters (FilmHistory) are read too.
 */
public class ResultObjectData<T> extends ResponseResult {

	static final Gson GSON = new Gson();
	protected final JsonObject reply;

	public ResultObjectData(String json) {
		reply = JsonParser.parseString(json).getAsJsonObject();
		setResultCode(string(reply, Constants.RESULT_CODE));
		setResultDesc(string(reply, Constants.RESULT_DESC));
	}

	public T getResultData(Class<T> clazz) {
		return GSON.fromJson(reply.get(Constants.RESULT_DATA), clazz);
	}

	static String string(JsonObject object, String key) {
		return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
	}
}
