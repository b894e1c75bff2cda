/*
 * Describes a shop-owned product to be sent. It has setters only, so it is built field by field
 * and read only by whatever serializes it. Fields left unset stay 0 or null; the short flags
 * isRecommand and productType default to 0. The category is carried twice, as an id and as a name,
 * and both should be set from the same ShopProductCategory.
 */
package com.bc.hysj.model;

/**
 * 店铺自有商品（扫码添加）
 */
public class ShopProduct {

	protected long shopId;
	protected String shopName;
	protected int cityId;
	protected String cityName;
	protected String productCode;
	protected String productName;
	protected int stockNum;
	protected int stockAlarmNum;
	protected int price;
	protected int coinNum;
	protected String summary;
	protected short isRecommand;
	protected int shopProductCategoryId;
	protected String shopProductCategory;
	protected short productType;

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setStockNum(int stockNum) {
		this.stockNum = stockNum;
	}
	public void setStockAlarmNum(int stockAlarmNum) {
		this.stockAlarmNum = stockAlarmNum;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setIsRecommand(short isRecommand) {
		this.isRecommand = isRecommand;
	}
	public void setShopProductCategoryId(int shopProductCategoryId) {
		this.shopProductCategoryId = shopProductCategoryId;
	}
	public void setShopProductCategory(String shopProductCategory) {
		this.shopProductCategory = shopProductCategory;
	}
	public void setProductType(short productType) {
		this.productType = productType;
	}
}
