package com.zalbenia.mobile.utilss.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtility {
	private static final Gson gson = new Gson();

	/** Reads the JSON text into a new object of the given type; null for empty text. */
	public static Object createStrongObjectFromJSON(Type type, String json) {
		return gson.fromJson(json, type);
	}
}
