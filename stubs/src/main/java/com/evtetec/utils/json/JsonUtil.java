package com.evtetec.utils.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stand-in for the platform's utils module: JSON read through Gson.
 */
public final class JsonUtil {

	private static final Gson GSON = new Gson();

	private JsonUtil() {
	}

	/**
	 * @return the elements of a JSON array, each read as the given class
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
		return (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
	}
}
