/*
 * Parses a reply body once in the constructor and keeps the parsed tree. resultCode and resultDesc
 * are copied out at once, while resultData is turned into beans only when getResultData is called.
 */
package com.ralnozo.mplus.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnozo.mplus.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole reply body whose resultData is a list.
 */
public class ResultArrayData<T> extends ResponseResult {

	protected final JsonObject reply;

	public ResultArrayData(String json) {
		// Throws if the text is not a JSON object, so a malformed body fails here, before any
		// field is read.
		reply = JsonParser.parseString(json).getAsJsonObject();
		setResultCode(ResultObjectData.string(reply, Constants.RESULT_CODE));
		setResultDesc(ResultObjectData.string(reply, Constants.RESULT_DESC));
	}

	public List<T> getResultData(Class<T> clazz) {
		return toList(reply.get(Constants.RESULT_DATA), clazz);
	}

	static <T> List<T> toList(JsonElement array, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		// A missing resultData, or one that is not an array, gives an empty list rather than null.
		if (array != null && array.isJsonArray()) {
			for (JsonElement e : array.getAsJsonArray()) {
				// Each element becomes its own bean through the shared Gson.
				list.add(ResultObjectData.GSON.fromJson(e, clazz));
			}
		}
		return list;
	}
}
