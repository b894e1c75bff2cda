/*
 * Builds the URLs for paged message and bulletin lists by filling a path template and appending it
 * to Config.WEBSERVICE_URL, keeping each path in a local variable.
 */
package com.bc.hysj.api;

/**
 * @Title: MessageApi.java
 * @Package com.bc.hysj.api
 * @Description: 消息api,公告api
 */
public class MessageApi {
	/** 消息列表 */
	public static final String ACTION_LIST_MESSAGE = "message/listMessages/2/%s/%s/%s";
	/** 公告列表 */
	public static final String ACTION_LIST_NEWS_BULLETINS = "bulletin/listAllBulletins/%s/%s/%s/%s";
	
	public static final int API_LIST_MESSAGE = 0x3001;
	public static final int API_LIST_NEWS_BULLETINS = 0x3002;
	
	/**
	* @methodName: getListMessagesUrl 
	* @Description: 获取消息列表地址
	*/
	public static String getListMessagesUrl(long receiverId, int pageNo, int pageSize) {
		// The template fixes its first segment to 2, so receiverId 9, pageNo 1, pageSize 20 gives
		// message/listMessages/2/9/1/20.
		String url = String.format(ACTION_LIST_MESSAGE, receiverId, pageNo, pageSize);
		return Config.WEBSERVICE_URL + url;
	}
	
	/**
	* @methodName: getListBulletinsUrl 
	* @Description: 获取公告列表
	*/
	public static String getListBulletinsUrl(long cityId, int pageNo, int pageSize) {
		// Four placeholders but three parameters: the literal 2 is passed as the second value,
		// between cityId and pageNo.
		String url = String.format(ACTION_LIST_NEWS_BULLETINS, cityId, 2, pageNo, pageSize);
		return Config.WEBSERVICE_URL + url;
	}
	
}
