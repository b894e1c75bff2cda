/*
 * Category node whose productCategories holds its children. ClassifySecondAdapter uses one level
 * as groups and the next as the nested list. A null or empty child list means a leaf.
 */
package com.bc.hysj.model;

import java.util.List;

/**
 * 商品分类（树，productCategories为下一级）
 */
public class ProductCategory {

	protected int productCategoryId;
	protected String categoryName;
	protected String categoryImg;
	protected List<ProductCategory> productCategories;

	public int getProductCategoryId() {
		return productCategoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public String getCategoryImg() {
		return categoryImg;
	}
	public List<ProductCategory> getProductCategories() {
		return productCategories;
	}
}
