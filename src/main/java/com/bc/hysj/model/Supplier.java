/*
 * Holds a supplier's id, name, trigger price, logo and mobile. SupplierRightAdapter shows the
 * name. Only the id and name have setters, so the other fields come from deserialization. Being
 * Serializable, it can be placed in an Intent extra.
 */
package com.bc.hysj.model;

import java.io.Serializable;

/**
 * 供应商
 */
public class Supplier implements Serializable {

	protected int supplierId;
	protected String supplierName;
	protected int triggerPrice;
	protected String shopLogo;
	protected String legalPersonMobile;

	public int getSupplierId() {
		return supplierId;
	}
	public void setSupplierId(int supplierId) {
		this.supplierId = supplierId;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	public int getTriggerPrice() {
		return triggerPrice;
	}
	public String getShopLogo() {
		return shopLogo;
	}
	public String getLegalPersonMobile() {
		return legalPersonMobile;
	}
}
