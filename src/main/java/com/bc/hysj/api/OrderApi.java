/*
 * Maps the order and statistics actions of a shop to full request URLs by formatting a relative
 * path template and appending it to Config.WEBSERVICE_URL. Each getter keeps its path in a local
 * variable, so calls share no state and may run in any order. Only the order statistics template
 * takes an argument; the other templates have no placeholder, so their URLs are the same string on
 * every call.
 */
package com.bc.hysj.api;

/**
 * @Title: OrderApi.java
 * @Package com.bc.hysj.api
 * @Description: 订单模块Api
 */
public class OrderApi {

	/** 待发货会员订单列表 */
	public static final String ACTION_LIST_MEMBER_ORDER_TO_SHIP = "memberorder/listToShipMemberOrdersOfShop";
	/** 已发货会员订单列表 */
	public static final String ACTION_LIST_MEMBER_ORDER_DELIVERED = "memberorder/listDeliveredMemberOrdersOfShop";
	/** 完成会员订单列表 */
	public static final String ACTION_LIST_MEMBER_ORDER_FINISH = "memberorder/listFinishedMemberOrdersOfShop";
	/** 关闭的进货单 */
	public static final String ACTION_LIST_SHOP_ORDER_CLOSED = "shoporder/listShopOrderClosed";
	/** 完成进货单 */
	public static final String ACTION_LIST_SHOP_ORDER_FINISHED = "shoporder/listShopOrderFinished";
	/** 获取最近一段时间订单额 */
	public static final String ACTION_STAT_SHOP_ORDER = "stat/statShopOrder/%s";
	/** 获取最近一段时间店家的各种产品 */
	public static final String ACTION_STAT_SHOP_PRODUCT = "stat/listStatShopProductOfShop";
	/** 添加进货单 */
	public static final String ACTION_SHOP_ADDSHOPORDER = "shoporder/addShopOrder";
	
	
	/**
	 * Request codes in hex run consecutively from 0x2001 to 0x2008 in declaration order, one per
	 * action template above; no method in this class reads them.
	 */
	public static final int API_LIST_MEMBER_ORDER_TO_SHIP = 0x2001;
	public static final int API_LIST_MEMBER_ORDER_DELIVERED = 0x2002;
	public static final int API_LIST_MEMBER_ORDER_FINISH = 0x2003;
	public static final int API_LIST_SHOP_ORDER_CLOSED = 0x2004;
	public static final int API_LIST_SHOP_ORDER_FINISHED = 0x2005;
	public static final int API_STAT_SHOP_ORDER = 0x2006;
	public static final int API_STAT_SHOP_PRODUCT = 0x2007;
	public static final int API_SHOP_ADDSHOPORDER = 0x2008;
	

	/**
	* @methodName: getListMemberOrderToShipUrl 
	* @Description: 获取待发货会员订单列表
	*/
	public static String getListMemberOrderToShipUrl() {
		// The template has no conversion, so String.format returns it as is; putting a % into it
		// without passing an argument would make this call throw.
		String url = String.format(ACTION_LIST_MEMBER_ORDER_TO_SHIP);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	* @methodName: getListMemberOrderDeliveredUrl 
	* @Description: 获取已发货会员订单列表
	*/
	public static String getListMemberOrderDeliveredUrl() {
		String url = String.format(ACTION_LIST_MEMBER_ORDER_DELIVERED);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	* @methodName: getListShopOrderClosedUrl 
	* @Description: 获取关闭的进货单
	*/
	public static String getListShopOrderClosedUrl() {
		String url = String.format(ACTION_LIST_SHOP_ORDER_CLOSED);
		return Config.WEBSERVICE_URL + url;
	}
	
	/**
	* @methodName: getListMemberOrderFinishUrl 
	* @Description:  获取完成会员订单列表
	*/
	public static String getListMemberOrderFinishUrl() {
		String url = String.format(ACTION_LIST_MEMBER_ORDER_FINISH);
		return Config.WEBSERVICE_URL + url;
	}
	
	/**
	* @methodName: getListShopOrderFinishedUrl 
	* @Description: 获取完成进货单
	*/
	public static String getListShopOrderFinishedUrl() {
		String url = String.format(ACTION_LIST_SHOP_ORDER_FINISHED);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	* @methodName: getStatShopOrderUrl 
	* @Description:获取最近一段时间订单额
	*/
	public static String getStatShopOrderUrl(long shopId) {
		// shopId fills the only placeholder as decimal text: shopId 7 gives stat/statShopOrder/7,
		// appended after WEBSERVICE_URL.
		String url = String.format(ACTION_STAT_SHOP_ORDER,shopId);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	* @methodName: getStatShopProductUrl 
	* @Description: 获取最近一段时间店家的各种产品
	*/
	public static String getStatShopProductUrl() {
		String url = String.format(ACTION_STAT_SHOP_PRODUCT);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	* @methodName: addShopOrderUrl 
	* @Description: 添加进货单
	*/
	public static String addShopOrderUrl() {
		// Builds only the URL for adding a stock order; the order data itself is not part of this
		// path.
		String url = String.format(ACTION_SHOP_ADDSHOPORDER);
		return Config.WEBSERVICE_URL + url;
	}
	
}
