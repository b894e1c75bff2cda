/*
 * Holds one line item of an order as plain fields, each with a getter and setter. The fields cover
 * the ids of the order, supplier product and supplier, name and code, quantity and prices, image,
 * package details, coin count, category name and a selection flag. It is Serializable, so it can
 * travel inside a serialised order's item list. Values are stored as set, and no derived field is
 * computed here.
 */
package com.bc.hysj.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the derived one and breaks
 * reading older serialised items.
 */
public class ShopOrderProduct implements Serializable{
	/**
	 * 唯一订单商品ID
     * (8BYTE)
	 * */
	protected long shopOrderProductId;
	
	/**
	 * 订单id
	 * */
	protected long shopOrderId;
	
	/**
	 * supplierProductId
     * (8BYTE)
	 * */
	protected long supplierProductId;
	
	/**
	 * supplierId
	 * */
	protected int supplierId;
	
	/**
	 * 产品名称
     * (100BYTE)
	 * */
	protected String productName;
	
	/**
	 * 产品编号
     * (100BYTE)
	 * */
	protected String productCode;
	
	/**
	 * 数量
     * (2BYTE)
	 * */
	protected int productNum;
	
	/**
	 * 单价
     * (3BYTE单位：分) 
	 * */
	protected int singlePrice;
	
	/**
	 * 总价
     * (3BYTE单位：分) 
	 * totalPrice = singlePrice * productNum
	 * */
	protected int totalPrice;
	
	/**
	 * 主图
     * (100BYTE)
	 * */
	protected String mainImage;
	
	/**
	 * 长
     * (100BYTE)
	 * */
	protected String packageX;
	
	/**
	 * 宽
     * (100BYTE)
	 * */
	protected String packageY;
	
	/**
	 * 包装名称
     * (10BYTE)
	 * */
	protected String packageName;
	
	/**
	 * 总数
     * (100BYTE)
	 e.g. packageNum=5 * productNum=20 => packageSum=100
	 */
	protected String packageSum;
	
	/**好衣师爷币数量*/
	protected Integer coinNum;
	
	/**
	 * 商品3级分类名称
     * (50BYTE)
	 * */
	protected String categoryName3;
	
	/**是否选中标识*/
	protected boolean checkFlag;
	
	/**
	 * checkFlag starts false on a new item. It is protected here, whereas the flag on the order is
	 * private.
	 */
	public boolean getCheckFlag() {
		return checkFlag;
	}
	public void setCheckFlag(boolean checkFlag) {
		this.checkFlag = checkFlag;
	}
	public long getShopOrderProductId() {
		return shopOrderProductId;
	}
	public void setShopOrderProductId(long shopOrderProductId) {
		this.shopOrderProductId = shopOrderProductId;
	}
	public long getShopOrderId() {
		return shopOrderId;
	}
	public void setShopOrderId(long shopOrderId) {
		this.shopOrderId = shopOrderId;
	}
	public long getSupplierProductId() {
		return supplierProductId;
	}
	public void setSupplierProductId(long supplierProductId) {
		this.supplierProductId = supplierProductId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public int getProductNum() {
		return productNum;
	}
	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}
	public int getSinglePrice() {
		return singlePrice;
	}
	public void setSinglePrice(int singlePrice) {
		this.singlePrice = singlePrice;
	}
	/**
	 * totalPrice is not computed from singlePrice and productNum; the setter stores whatever it
	 * gets. For singlePrice 1500 and productNum 4, the caller must set 6000 itself.
	 */
	public int getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getMainImage() {
		return mainImage;
	}
	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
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
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getCategoryName3() {
		return categoryName3;
	}
	public void setCategoryName3(String categoryName3) {
		this.categoryName3 = categoryName3;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	/**
	 * packageSum is a String, so a figure such as 5 × 20 = 100 must be computed and formatted by
	 * the caller before it is stored.
	 */
	public String getPackageSum() {
		return packageSum;
	}
	public void setPackageSum(String packageSum) {
		this.packageSum = packageSum;
	}
	/**
	 * coinNum is an Integer here, unlike the int coinNum on the order. It is null until set and
	 * must be null-checked before unboxing.
	 */
	public Integer getCoinNum() {
		return coinNum;
	}
	public void setCoinNum(Integer coinNum) {
		this.coinNum = coinNum;
	}
	public int getSupplierId() {
		return supplierId;
	}
	public void setSupplierId(int supplierId) {
		this.supplierId = supplierId;
	}
	
	
}
