/*
 * Holds one ad or recommendation: its image, name, the id of the entity it points to, and
 * optionally the linked supplier or supplier product. It has only getters.
 */
package com.bc.hysj.model;

/**
 * 广告及推荐（品牌、商品、供应商）
 */
public class Advertisement {

	protected String adImg;
	protected String adName;
	protected long refEntityId;
	protected Supplier supplier;
	protected SupplierProduct supplierProduct;

	public String getAdImg() {
		return adImg;
	}
	public String getAdName() {
		return adName;
	}
	public long getRefEntityId() {
		return refEntityId;
	}
	public Supplier getSupplier() {
		return supplier;
	}
	public SupplierProduct getSupplierProduct() {
		return supplierProduct;
	}
}
