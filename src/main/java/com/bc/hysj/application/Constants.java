/*
 * Holds app-wide static values: the screen size, filled in by MainApplication; a shared
 * ShopAddress; the search flags; and the storage paths. It also stores the logged-in Shop as Gson
 * JSON under one key in a private SharedPreferences file. saveShop(null) removes that key, after
 * which getShop returns null until the next save.
 */
package com.bc.hysj.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.bc.hysj.model.Shop;
import com.bc.hysj.model.ShopAddress;
import com.google.gson.Gson;

import java.io.File;

/**
 * 全局常量及登录店铺的保存
 */
public class Constants {

	private static final String PREF_SHOP = "hysj_shop";
	private static final String KEY_SHOP = "shop";

	public static int width;
	public static int height;

	public static String productName = "";
	public static boolean CoinShopSearch = false;

	public static ShopAddress shopAddress = new ShopAddress();

	/**
	 * Computed once when the class loads, as the external storage root plus a hysj subfolder.
	 * MainApplication creates that folder at start-up.
	 */
	public static String SD_SAVEDIR = Environment.getExternalStorageDirectory() + File.separator + "hysj";
	/**
	 * Only the File path is made here. The screenshot folder is not created by this class.
	 */
	public static File FILE_PIC_SCREENSHOT = new File(SD_SAVEDIR, "screenshot");

	// 读取已登录的店铺，没有则返回null
	public static Shop getShop(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_SHOP, Context.MODE_PRIVATE);
		String json = sp.getString(KEY_SHOP, null);
		if (json == null) {
			return null;
		}
		// A fresh Gson is built on each call. Fields missing from the stored JSON keep the
		// defaults of a new Shop.
		return new Gson().fromJson(json, Shop.class);
	}

	// 保存登录的店铺，shop为null时清空
	public static void saveShop(Context context, Shop shop) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_SHOP, Context.MODE_PRIVATE).edit();
		if (shop == null) {
			editor.remove(KEY_SHOP);
		} else {
			editor.putString(KEY_SHOP, new Gson().toJson(shop));
		}
		// commit writes to disk before returning. Its boolean result is not checked.
		editor.commit();
	}
}
