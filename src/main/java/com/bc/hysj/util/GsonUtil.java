/*
 * Parses a JSON array into a List of cls through a runtime parameterized type; any parse exception
 * yields null.
 */
package com.bc.hysj.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {

	// 解析JSON数组，不是数组（如错误信息）时返回null
	public static <T> List<T> getList(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
		} catch (Exception e) {
			return null;
		}
	}
}
