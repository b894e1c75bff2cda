/*
 * Holds one shop sign-in record with its id, shop id, time and coin amount, plus two short codes
 * for whether signing is allowed.
 */
package com.bc.hysj.model;

public class ShopSign {

	public static final short CAN_SIGN_NO = 0;
	public static final short CAN_SIGN_YES = 1;

	protected long shopSignId;
	protected long shopId;
	protected int createdTimestamp;

	/*
	 * 兑换的币量
	 */
	protected int coinNum;

	public long getShopSignId() {
		return shopSignId;
	}

	public void setShopSignId(long shopSignId) {
		this.shopSignId = shopSignId;
	}

	public long getShopId() {
		return shopId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public int getCreatedTimestamp() {
		return createdTimestamp;
	}

	public void setCreatedTimestamp(int createdTimestamp) {
		this.createdTimestamp = createdTimestamp;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	/**
	 * These static getters return the CAN_SIGN constants, 0 and 1, so callers can read them
	 * through method calls instead of the fields.
	 */
	public static short getCanSignNo() {
		return CAN_SIGN_NO;
	}

	public static short getCanSignYes() {
		return CAN_SIGN_YES;
	}

}
