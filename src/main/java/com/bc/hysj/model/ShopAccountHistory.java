/*
 * Records one change to a shop's money balance: the amount, its direction, a reason, and the
 * balance before and after. All of these are held as plain fields.
 */
package com.bc.hysj.model;

public class ShopAccountHistory {

	protected long shopAccountHistoryId;
	protected long shopId;
	protected long variation;	//变化值
	
	/**
	 * 变化类型 1：入账 2：出账
	 * 
	 */
	protected short changeType;
	/**
	 * 事由
	 * 
	 */
	protected String reason;
	
	/**
	 * balanceFormer, variation and balanceNew are each stored as set. No method here checks that,
	 * say, 5000 plus an incoming 1200 gives 6200, so the writer must compute balanceNew.
	 */
	protected long balanceFormer;
	protected long balanceNew;
	protected int createdTimestamp;
	
	/**
	 * changeType uses these two codes, but setChangeType still accepts any other short.
	 */
	public static final short ISINCOME_IN = 1;			//入账
	public static final short ISINCOME_OUT = 2;			//出账

	public long getShopAccountHistoryId() {
		return shopAccountHistoryId;
	}

	public void setShopAccountHistoryId(long shopAccountHistoryId) {
		this.shopAccountHistoryId = shopAccountHistoryId;
	}

	public long getShopId() {
		return shopId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public long getVariation() {
		return variation;
	}

	public void setVariation(long variation) {
		this.variation = variation;
	}

	public short getChangeType() {
		return changeType;
	}

	public void setChangeType(short changeType) {
		this.changeType = changeType;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public long getBalanceFormer() {
		return balanceFormer;
	}

	public void setBalanceFormer(long balanceFormer) {
		this.balanceFormer = balanceFormer;
	}

	public long getBalanceNew() {
		return balanceNew;
	}

	public void setBalanceNew(long balanceNew) {
		this.balanceNew = balanceNew;
	}

	public int getCreatedTimestamp() {
		return createdTimestamp;
	}

	public void setCreatedTimestamp(int createdTimestamp) {
		this.createdTimestamp = createdTimestamp;
	}

}
