/*
 * Holds a product record as mutable protected fields, each exposed through a plain getter and
 * setter with no checks, plus short constants for the record state and for the type of actor who
 * created or last changed it. Nothing here validates ranges or links fields together, so callers
 * must keep the ids, the redundant category names and the state values consistent themselves. The
 * class declares no constructor and no Serializable interface, so it is built with the default
 * constructor and filled through setters.
 */
package com.bc.hysj.model;

import java.util.List;

public class Product {

	/*
	 状态及操作者类型:
	1) 状态(1BYTE): 0=new(new) 9=delete(delete) 
	2) 操作人类型：1=system 2=supplier 3=shop 
	*/
	public static final short STATE_NEW = 0;
	/**
	 * A new instance starts with state 0 because Java zero-initialises the field, and 0 equals
	 * STATE_NEW. Deleting is only a value change to 9 through setState, not removal of the object.
	 */
	public static final short STATE_DELETED = 9;
	
	/**
	 * The operator codes have the same short type as creatorType and lastModifierType. Those
	 * setters accept any short, so a value outside 1 to 3 is stored unchanged.
	 */
	public static final short OPERATOR_SYSTEM = 1;
	public static final short OPERATOR_SUPPLIER = 2;
	public static final short OPERATOR_SHOP = 3;
	
	/**
	 * productId is a long, while the category, brand and package ids are int, so only the product
	 * id can hold values above 2147483647.
	 */
	protected long productId;
	protected String productCode;
	protected short state;
	protected String productName;

	protected int leafCategoryId;
	protected String leafCategoryName;
	protected int productBrandId;

	protected String packageX;
	protected String packageY;
	protected int productPackageId;
	protected String mainImage;

	//一级分类和二级分类两个字段关联分类的一级id和二级id
	protected int productCategoryId1;
	protected String categoryName1;		//名称冗余
	protected int productCategoryId2;
	protected String categoryName2;		//名称冗余
	protected List<BizScope> bizScopes;	//业务范围
	
	/**
	 * bprice and oprice are plain ints with no unit or sign check; a negative value is stored as
	 * given.
	 */
	protected int bprice;
	protected int oprice;
	
	/**
	 * Audit fields: createdTimestamp and lastModified are int, and the creator and modifier type
	 * fields take the OPERATOR_ codes. Nothing here updates them automatically when another setter
	 * is called.
	 */
	protected int createdTimestamp;
	protected short creatorType;
	protected int creatorId;
	protected String creatorName;
	protected int lastModified;
	protected short lastModifierType;
	protected int lastModifierId;
	protected String lastModifierName;
	
	public int getBprice() {
		return bprice;
	}
	public void setBprice(int bprice) {
		this.bprice = bprice;
	}
	public int getOprice() {
		return oprice;
	}
	public void setOprice(int oprice) {
		this.oprice = oprice;
	}
	public String getLeafCategoryName() {
		return leafCategoryName;
	}
	public void setLeafCategoryName(String leafCategoryName) {
		this.leafCategoryName = leafCategoryName;
	}
	public int getProductCategoryId1() {
		return productCategoryId1;
	}
	public void setProductCategoryId1(int productCategoryId1) {
		this.productCategoryId1 = productCategoryId1;
	}
	public String getCategoryName1() {
		return categoryName1;
	}
	public void setCategoryName1(String categoryName1) {
		this.categoryName1 = categoryName1;
	}
	public int getProductCategoryId2() {
		return productCategoryId2;
	}
	public void setProductCategoryId2(int productCategoryId2) {
		this.productCategoryId2 = productCategoryId2;
	}
	public String getCategoryName2() {
		return categoryName2;
	}
	public void setCategoryName2(String categoryName2) {
		this.categoryName2 = categoryName2;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this product. It
	 * is null until setBizScopes is called.
	 */
	public List<BizScope> getBizScopes() {
		return bizScopes;
	}
	/**
	 * Keeps the caller's list reference without copying it, so later edits by the caller also
	 * change this product.
	 */
	public void setBizScopes(List<BizScope> bizScopes) {
		this.bizScopes = bizScopes;
	}
	public long getProductId() {
		return productId;
	}
	public void setProductId(long productId) {
		this.productId = productId;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public short getState() {
		return state;
	}
	public void setState(short state) {
		this.state = state;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public int getLeafCategoryId() {
		return leafCategoryId;
	}
	public void setLeafCategoryId(int leafCategoryId) {
		this.leafCategoryId = leafCategoryId;
	}
	public int getProductBrandId() {
		return productBrandId;
	}
	public void setProductBrandId(int productBrandId) {
		this.productBrandId = productBrandId;
	}
	public String getPackageX() {
		return packageX;
	}
	public void setPackageX(String packageX) {
		this.packageX = packageX;
	}
	public String getPackageY() {
		return packageY;
	}
	public void setPackageY(String packageY) {
		this.packageY = packageY;
	}
	public int getProductPackageId() {
		return productPackageId;
	}
	public void setProductPackageId(int productPackageId) {
		this.productPackageId = productPackageId;
	}
	public String getMainImage() {
		return mainImage;
	}
	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}
	public int getCreatedTimestamp() {
		return createdTimestamp;
	}
	public void setCreatedTimestamp(int createdTimestamp) {
		this.createdTimestamp = createdTimestamp;
	}
	public short getCreatorType() {
		return creatorType;
	}
	public void setCreatorType(short creatorType) {
		this.creatorType = creatorType;
	}
	public int getCreatorId() {
		return creatorId;
	}
	public void setCreatorId(int creatorId) {
		this.creatorId = creatorId;
	}
	public String getCreatorName() {
		return creatorName;
	}
	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}
	public int getLastModified() {
		return lastModified;
	}
	public void setLastModified(int lastModified) {
		this.lastModified = lastModified;
	}
	public short getLastModifierType() {
		return lastModifierType;
	}
	public void setLastModifierType(short lastModifierType) {
		this.lastModifierType = lastModifierType;
	}
	public int getLastModifierId() {
		return lastModifierId;
	}
	public void setLastModifierId(int lastModifierId) {
		this.lastModifierId = lastModifierId;
	}
	public String getLastModifierName() {
		return lastModifierName;
	}
	public void setLastModifierName(String lastModifierName) {
		this.lastModifierName = lastModifierName;
	}
    
}
