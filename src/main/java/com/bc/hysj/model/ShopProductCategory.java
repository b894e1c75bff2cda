/*
 * Holds a shop category's id and name. ShopProductCategoryAdapter shows the name.
 */
package com.bc.hysj.model;

/**
 * 店铺商品分类
 */
public class ShopProductCategory {

	protected int shopProductCategoryId;
	protected String categoryName;

	public int getShopProductCategoryId() {
		return shopProductCategoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
}
