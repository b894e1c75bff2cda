/*
 * Carries one order a member placed with a shop: its state and pay-type codes, the shop and buyer,
 * the amounts in fen and coins, the receiver's region, address and phone, the delivery person, the
 * times of each step, and the list of MemberOrderProduct lines bought. Every field has a plain
 * getter and setter that store the value as given, with no validation, no state-transition rules
 * and no derived totals.
 */
package com.bc.hysj.model;

import java.util.List;

public class MemberOrder {
	
	/**
	 * The state codes are not consecutive: 0, 1 and 2 follow each other, then finished is 8 and
	 * closed is 9. Nothing in this class keeps the state field to these five values.
	 */
	public static final short STATE_NEW = 0;				// 新订单
	public static final short STATE_TOSHIP = 1;				// 待发货
	public static final short STATE_DELIVERED = 2;			// 已发货
	public static final short STATE_FINISHED = 8;			// 已完成
	public static final short STATE_CLOSED = 9;				// 已关闭
	
	
	/**
	 * Pay types start at 1, so an instance whose payType was never set holds 0, which matches none
	 * of them.
	 */
	public static final short PAYTYPE_MONEY = 1;			// 余额支付
	public static final short PAYTYPE_ALI = 2;				// 支付宝支付
	public static final short PAYTYPE_WX = 3;				// 微信支付
	
	
	/**
	 * Primitive fields default to 0 until a setter runs, so an order whose state was never set
	 * reads as STATE_NEW.
	 */
	protected long orderId;									// 订单ID
	protected short state;									// 状态 0：新订单
	protected short payType;								// 支付方式 1：余额支付，2：支付宝支付，3：微信支付
	protected long shopId;
	protected String shopName;
	protected long memberId;								// 购买人ID
	protected String memberName;							// 购买人姓名
	protected int dealNum;									// 订单商品种类数
	/**
	 * Amounts are whole fen held in an int, so 12.50 yuan is stored as 1250; the largest value an
	 * int can hold is 2147483647 fen.
	 */
	protected int totalAmount;								// 订单总金额 （单位：分）
	protected int payedAmount;								// 支付总金额 （单位：分）
	protected int coinAmount;								// 消耗福币的数量
	protected long createdTimestamp;						// 交易时间
	protected String receiverName;							// 收件人姓名
	protected String province;									
	protected String city;
	protected String locationDistrict;
	protected String receiveAddress;						// 收件地址
	protected String receiverMobile;						// 收件人手机号码
	/**
	 * The three step times are boxed Long, so each can stay null while unset. createdTimestamp, by
	 * contrast, is a primitive and reads 0 when never set.
	 */
	protected Long deliverTime;								// 发货时间
	protected String deliverName;							// 发货员姓名
	protected String deliverMobile;							// 发货员手机号
	protected Long finishTime;								// 完成时间
	protected Long closeTime;								// 关闭时间	
	
	/**
	 * The getter returns and the setter stores the same list reference, so a change made through
	 * either one shows in this order; the field is null until set.
	 */
	protected List<MemberOrderProduct> memberOrderProducts;			// 每个订单下的商品列表，已购买的商品列表

	
	public List<MemberOrderProduct> getMemberOrderProducts() {
		return memberOrderProducts;
	}

	public void setMemberOrderProducts(List<MemberOrderProduct> memberOrderProducts) {
		this.memberOrderProducts = memberOrderProducts;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public short getState() {
		return state;
	}

	public void setState(short state) {
		this.state = state;
	}

	public short getPayType() {
		return payType;
	}

	public void setPayType(short payType) {
		this.payType = payType;
	}
	
	public long getShopId() {
		return shopId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}
	
	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public int getDealNum() {
		return dealNum;
	}

	public void setDealNum(int dealNum) {
		this.dealNum = dealNum;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public int getPayedAmount() {
		return payedAmount;
	}

	public void setPayedAmount(int payedAmount) {
		this.payedAmount = payedAmount;
	}
	public int getCoinAmount() {
		return coinAmount;
	}

	public void setCoinAmount(int coinAmount) {
		this.coinAmount = coinAmount;
	}

	public long getCreatedTimestamp() {
		return createdTimestamp;
	}

	public void setCreatedTimestamp(long createdTimestamp) {
		this.createdTimestamp = createdTimestamp;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	public String getLocationDistrict() {
		return locationDistrict;
	}

	public void setLocationDistrict(String locationDistrict) {
		this.locationDistrict = locationDistrict;
	}
	
	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}
	
	public Long getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(Long deliverTime) {
		this.deliverTime = deliverTime;
	}
	
	public String getDeliverName() {
		return deliverName;
	}

	public void setDeliverName(String deliverName) {
		this.deliverName = deliverName;
	}
	
	public String getDeliverMobile() {
		return deliverMobile;
	}

	public void setDeliverMobile(String deliverMobile) {
		this.deliverMobile = deliverMobile;
	}
	
	public Long getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Long finishTime) {
		this.finishTime = finishTime;
	}

	public Long getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(Long closeTime) {
		this.closeTime = closeTime;
	}

}
