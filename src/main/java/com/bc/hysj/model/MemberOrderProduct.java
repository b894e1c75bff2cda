/*
 * Holds one purchased line of a member order. It refers to its order by orderId and to the shop
 * product by shopProductId, and keeps the product's main picture and name alongside quantity, unit
 * price in fen, unit coin count and the two totals. Every accessor stores or returns the field as
 * given, and the totals are set on their own rather than computed from the unit values.
 */
package com.bc.hysj.model;

public class MemberOrderProduct {

	protected long memberOrderProductId;					// 系统ID
	/**
	 * Links this line to an order only by id; nothing here checks that such an order exists.
	 */
	protected long orderId;									// 订单ID
	protected long shopProductId;							// 商品ID
	protected String mainPic;								// 商品主图
	protected String productName;							// 现商品名称
	protected int productNum;								// 购买的商品数量
	protected int singlePrice;								// 单价 (单位：分)
	protected int singleCoinNum;							// 单品的额外福币数量
	/**
	 * Nothing here ties totalPrice to productNum times singlePrice: for 3 items at 500 fen the
	 * caller has to set 1500 itself, and likewise for totalCoinNum.
	 */
	protected int totalPrice;								// 总价 (单位：分)
	protected int totalCoinNum;								// 总的福币数量
	
	public String getMainPic() {
		return mainPic;
	}
	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}
	public long getMemberOrderProductId() {
		return memberOrderProductId;
	}
	public void setMemberOrderProductId(long memberOrderProductId) {
		this.memberOrderProductId = memberOrderProductId;
	}
	public long getOrderId() {
		return orderId;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public long getShopProductId() {
		return shopProductId;
	}
	public void setShopProductId(long shopProductId) {
		this.shopProductId = shopProductId;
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
	public int getSingleCoinNum() {
		return singleCoinNum;
	}
	public void setSingleCoinNum(int singleCoinNum) {
		this.singleCoinNum = singleCoinNum;
	}
	public int getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}
	public int getTotalCoinNum() {
		return totalCoinNum;
	}
	public void setTotalCoinNum(int totalCoinNum) {
		this.totalCoinNum = totalCoinNum;
	}
	
}
