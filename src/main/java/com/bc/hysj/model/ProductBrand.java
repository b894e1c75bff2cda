/*
 * Holds a brand's id, name, logo and summary. BrandListSelectAdapter shows only the name.
 */
package com.bc.hysj.model;

/**
 * 商品品牌
 */
public class ProductBrand {

	protected int productBrandId;
	protected String brandName;
	protected String brandLogo;
	protected String summary;

	public int getProductBrandId() {
		return productBrandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public String getBrandLogo() {
		return brandLogo;
	}
	public String getSummary() {
		return summary;
	}
}
