/*
 * Stores a list as JSON text under the given key in the private hysj_list preferences; commit
 * writes synchronously, and its result is ignored.
 */
package com.bc.hysj.util;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

public class CustomSharedPref {

	private static final String PREF_NAME = "hysj_list";

	// 以JSON保存列表
	public static <T> void setList(Context context, String key, List<T> list) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
				.putString(key, new Gson().toJson(list)).commit();
	}
}
