/*
 * Builds URLs for two brand lists, regional recommended products and a coin product list by
 * formatting a path template and appending it to Config.WEBSERVICE_URL. Each getter also stores
 * its formatted path in the shared static url field, which therefore holds only the last one
 * built.
 */
package com.bc.hysj.api;

/**
 * @Title: RecommendApi.java
 * @Package com.bc.hysj.api
 * @Description: 推荐、品牌及优惠产品Api
 */
public class RecommendApi {
	

	public static String url;
	/** 更具城市获取品牌 */
	public static final String ACTION_LIST_BRANDS = "product/listAllProductBrands";
	/** 更具城市获取品牌不写城市 */
	public static final String ACTION_LIST_BRANDS_NEW = "product/listProductBrandsV2";
	/** 地区推荐 */
	public static final String ACTION_LIST_RECOMMEND_PRODUCTS = "recommend/listRandomRecommendSupplierProducts/%s/%s/%s/%s";
	/** 获取可用库存优惠专区的产品 */
	public static final String ACTION_LIST_COIN_PRODUCTS = "supplierProduct/listApprovedSupplierProductWithCoinForFrontV2";



	/**
	 * Hex request codes, each distinct within this class; API_LIST_BRANDS_NEW takes 0x7004 even
	 * though its template is declared second.
	 */
	public static final int API_LIST_BRANDS = 0x7001;
	public static final int API_LIST_RECOMMEND_PRODUCTS = 0x7002;
	public static final int API_LIST_COIN_PRODUCTS = 0x7003;
	public static final int API_LIST_BRANDS_NEW = 0x7004;



	/**
	* @methodName: getListBrandsUrl 
	* @Description: 获取品牌列表
	*/
	public static String getListBrandsUrl() {
		url = String.format(ACTION_LIST_BRANDS);
		return Config.WEBSERVICE_URL + url;
	}
	/**
	* @methodName: getListBrandsUrlV2 
	* @Description: 获取品牌列表
	*/
	public static String getListBrandsUrlV2() {
		url = String.format(ACTION_LIST_BRANDS_NEW);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	* @methodName: getListRecommendProductsUrl 
	* @Description: 获取地区推荐
	*/
	public static String getListRecommendProductsUrl(String cityId, short shopType, int pageNo, int pageSize) {
		// Arguments fill city, shop type, page number and page size in that order: cityId "5",
		// shopType 1, pageNo 1, pageSize 20 gives
		// recommend/listRandomRecommendSupplierProducts/5/1/1/20, and a null cityId becomes the
		// text null.
		url = String.format(ACTION_LIST_RECOMMEND_PRODUCTS, cityId + "", shopType + "", pageNo + "", pageSize + "");
		return Config.WEBSERVICE_URL + url;
	}

	/**
	* @methodName: getListCoinProductsUrl 
	* @Description: 获取可用库存优惠专区的产品
	*/
	public static String getListCoinProductsUrl() {
		url = String.format(ACTION_LIST_COIN_PRODUCTS);
		return Config.WEBSERVICE_URL + url;
	}
}
