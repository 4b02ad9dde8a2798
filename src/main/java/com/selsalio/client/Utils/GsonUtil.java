package com.selsalio.client.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions between JSON text and the app's beans.
 */
public class GsonUtil {

	private static final Gson gson = new Gson();

	public static String GsonString(Object object) {
		return gson.toJson(object);
	}

	public static <T> T GsonToBean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/**
	 * Each element of the JSON array json as a cls.
	 */
	public static <T> List<T> GsonToList(String json, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		JsonArray array = JsonParser.parseString(json).getAsJsonArray();
		for (JsonElement element : array) {
			list.add(gson.fromJson(element, cls));
		}
		return list;
	}
}
