package com.bc.hysj.api;

/**
 * @Title: SignApi.java
 * @Package com.bc.hysj.api
 * @Description: 签到Api
 */
public class SignApi {

	public static String url;
	/** 获取签到列表 */
	public static final String ACTION_LIST_SHOP_SIGN = "shopAccount/listShopSign";
	/** 用户签到 */
	public static final String ACTION_ADD_SHOP_SIGN = "shopAccount/addShopSign";

	public static final int API_LIST_SHOP_SIGN = 0x6001;
	public static final int API_ADD_SHOP_SIGN = 0x6002;
	

	/**
	* @methodName: getListShopSign 
	* @Description: 获取签到列表 
	*/
	public static String getListShopSign() {
		url = String.format(ACTION_LIST_SHOP_SIGN);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	* @methodName: addShopSign 
	* @Description: 用户签到 
	*/
	public static String addShopSign() {
		url = String.format(ACTION_ADD_SHOP_SIGN);
		return Config.WEBSERVICE_URL + url;
	}
}
