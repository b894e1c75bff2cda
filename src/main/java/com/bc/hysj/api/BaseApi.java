/*
 * Turns each shop-side server action into a full request URL: a relative path template is filled
 * with String.format and appended to Config.WEBSERVICE_URL. Every getter is static and writes its
 * formatted path into the shared static url field before returning, so that field holds only the
 * path built last. The integer API_ codes sit beside the templates as request identifiers, and
 * nothing in this class reads them.
 */
package com.bc.hysj.api;

/**
 * @Title: BaseApi.java
 * @Package com.bc.hysj.api
 * @Description: 基本API
 */
public class BaseApi {

	/**
	 * Overwritten by every getter below with the path it just formatted; use the returned string,
	 * because the next getter call replaces this value.
	 */
	public static String url;
	/** 店铺登录 */
	public static final String ACTION_LOGIN = "shop/shopLogin";
	/** 获取店铺信息 */
	public static final String ACTION_SHOP_INFORMATION = "shop/getShopDetail/%s";
	/** 意见反馈 */
	public static final String ACTION_FEED_BACK = "feedback/addFeedback";
	/** 获取店铺金额 */
	public static final String ACTION_SHOP_ACOUNT = "shopAccount/getShopAccount/%S";
	/** 获取店铺金额历史 */
	public static final String ACTION_SHOP_ACOUNT_HISTORY = "shopAccount/listShopAccountHistory/%s/%s/%s";
	/** 发送重置密码验证码 */
	public static final String ACTION_SHOP_SENDRESETPWDSMSCODE = "shop/sendResetPwdSmsCode/%s";
	/** 重置密码 */
	public static final String ACTION_SHOP_RESETPASSWORD = "shop/resetPassword";
	/** 获取商品收藏 */
	public static final String ACTION_LIST_SHOP_COLLECT = "shopCollect/listShopCollectOfShop/%s/%s/%s";
	/** 获取所有城市 */
	public static final String ACTION_LIST_ALL_LOCATION = "location/listAllLocationsAsTree";
	/** 获取进货的类型 */
	public static final String ACTION_LIST_BIZSCOPES = "supplier/listBizScopes";
	/** 注册 */
	public static final String ACTION_SHOP_REGISTER = "shop/shopRegistV2";
	/** 获取销售 */
	public static final String ACTION_ACCESS_GETSALER = "access/getSaler/%s/%s";
	/** 发送注册验证码 */
	public static final String ACTION_SHOP_REGISTERCODE = "shop/sendRegistSmsCode/%s";


	/**
	 * Request codes written in hex, each distinct within this class; they do not follow
	 * declaration order (0x3012 precedes 0x3011), so look a code up by name rather than deriving
	 * it from its neighbour.
	 */
	public static final int API_LOGIN = 0x3001;
	public static final int API_SHOP_INFORMATION = 0x3002;
	public static final int API_FEED_BACK = 0x3003;
	public static final int API_SHOP_ACOUNT = 0x3004;
	public static final int API_SHOP_ACOUNT_HISTORY = 0x3005;
	public static final int API_SHOP_SENDRESETPWDSMSCODE = 0x3006;
	public static final int API_SHOP_RESETPASSWORD = 0x3007;
	public static final int API_LIST_SHOP_COLLECT = 0x3008;
	public static final int API_LIST_ALL_LOCATION = 0x3009;
	public static final int API_LIST_BIZSCOPES = 0x3010;
	public static final int API_SHOP_REGISTER = 0x3012;
	public static final int API_ACCESS_GETSALER = 0x3011;
	public static final int API_SHOP_REGISTERCODE = 0x3026;

	/**
	 * @methodName: getLoginUrl
	 * @Description: 获取登录地址
	 */
	public static String getLoginUrl() {
		// The template has no conversion, so String.format returns it unchanged; adding a %s here
		// without passing an argument would throw MissingFormatArgumentException.
		url = String.format(ACTION_LOGIN);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	 * @methodName: getShopInformationUrl
	 * @Description: 获取店铺信息
	 */
	public static String getShopInformationUrl(long shopId) {
		// For shopId 42 the path becomes shop/getShopDetail/42, appended directly after
		// WEBSERVICE_URL's trailing slash.
		url = String.format(ACTION_SHOP_INFORMATION, shopId);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	 * @methodName: getFeedbackUrl
	 * @Description: 意见反馈
	 */
	public static String getFeedbackUrl() {
		url = String.format(ACTION_FEED_BACK);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	 * @methodName: getShopAccountUrl
	 * @Description: 获取店铺金额
	 */
	public static String getShopAccountUrl(long shopId) {
		// %S upper-cases its argument, which leaves the decimal digits of shopId as they are: 42
		// gives shopAccount/getShopAccount/42.
		url = String.format(ACTION_SHOP_ACOUNT, "" + shopId);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	 * @methodName: getlistShopAccountHistoryUrl
	 * @Description: 获取店铺金额历史
	 */
	public static String getlistShopAccountHistoryUrl(long shopId, int pageNo,
			int pageSize) {
		// Placeholders are filled in the order shop, page number, page size: shopId 42, pageNo 1,
		// pageSize 20 yields shopAccount/listShopAccountHistory/42/1/20.
		url = String.format(ACTION_SHOP_ACOUNT_HISTORY, "" + shopId, pageNo
				+ "", pageSize + "");
		return Config.WEBSERVICE_URL + url;
	}

	/**
	 * @methodName: getSendResetPwdSmsCodeUrl
	 * @Description: 发送重置密码验证码
	 */
	public static String getSendResetPwdSmsCodeUrl(String phone) {
		// The phone string goes into the path as given, without URL encoding, and a null phone
		// becomes the text null.
		url = String.format(ACTION_SHOP_SENDRESETPWDSMSCODE, phone);
		return Config.WEBSERVICE_URL + url;
	}
	
	/**
	 * @methodName: getSendRegisterCodeUrl
	 * @Description: 发送注册验证码
	 */
	public static String getSendRegisterCodeUrl(String phone) {
		url = String.format(ACTION_SHOP_REGISTERCODE, phone);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	 * @methodName: getResetPasswordUrl
	 * @Description: 重置密码
	 */
	public static String getResetPasswordUrl() {
		url = String.format(ACTION_SHOP_RESETPASSWORD);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	 * @methodName: getListShopCollectUrl
	 * @Description: 获取商品收藏
	 */
	public static String getListShopCollectUrl(long shopId, int pageNo,
			int pageSize) {
		// Same argument order as the account history URL: shopId 7, pageNo 2, pageSize 10 gives
		// shopCollect/listShopCollectOfShop/7/2/10.
		url = String.format(ACTION_LIST_SHOP_COLLECT, "" + shopId, pageNo + "",
				pageSize + "");
		return Config.WEBSERVICE_URL + url;
	}

	/**
	 * @methodName: getListAllLocation
	 * @Description: 获取所有城市
	 */
	public static String getListAllLocation() {
		url = String.format(ACTION_LIST_ALL_LOCATION);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	 * @methodName: getListBizScopes
	 * @Description: 获取进货类型
	 */
	public static String getListBizScopes() {
		url = String.format(ACTION_LIST_BIZSCOPES);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	 * @methodName: getSaler 
	 * @Description: 获取销售
	 */
	public static String getSaler(int cityId, String phone) {
		// cityId fills the first segment and phone the second, so cityId 5 and phone "123" give
		// access/getSaler/5/123.
		url = String.format(ACTION_ACCESS_GETSALER, cityId, phone);
		return Config.WEBSERVICE_URL + url;
	}

	/**
	 * @methodName: Register 
	 * @Description: 注册
	 */
	public static String Register() {
		// Builds only the registration URL from a placeholder-free template; sending the request
		// is left to the caller.
		url = String.format(ACTION_SHOP_REGISTER);
		return Config.WEBSERVICE_URL + url;
	}
}
