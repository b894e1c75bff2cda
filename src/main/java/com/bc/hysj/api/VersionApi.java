package com.bc.hysj.api;

/**
 * @Title: VersionApi.java
 * @Package com.bc.hysj.api
 * @Description:  版本更新Api
 */
public class VersionApi {

	public static String url;
	/** 获取版本 */
	public static final String ACTION_VERSION = "version/getVersionInfo/2";

	public static final int API_VERSION = 0x1101;
	
	/**
	* @methodName: getVersionUrl 
	* @Description: 获取版本信息 
	*/
	public static String getVersionUrl() {
		url = String.format(ACTION_VERSION);
		return Config.WEBSERVICE_URL + url;
	}
}
