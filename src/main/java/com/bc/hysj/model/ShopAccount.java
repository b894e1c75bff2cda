/*
 * Holds one shop's account totals as plain fields with getters and setters: coin counts, a money
 * balance with income and expense sums, timestamps, and order counters per order state. Nothing
 * here links accountBalance to inSum or outSum or updates any counter, so whoever changes one
 * value must change the related ones. For example, moving an order from awaiting payment to
 * awaiting shipment needs both setShopOrderNumNew and setShopOrderNumToShip.
 */
package com.bc.hysj.model;

public class ShopAccount {

	protected long shopId;
	
	/**好衣师爷币数量*/
	protected int coinNum;
	
	/**每日可以签到数量*/
	protected int coinNumDaily;
	
	/**
	 * The money totals are long, which gives more headroom than the int amounts used on each
	 * order. A balance can be set negative, since no check exists.
	 */
	protected long accountBalance;		//余额
	protected long inSum;		//总收入
	protected long outSum;	//总支出

	protected int createdTimestamp;
	protected int lastModified;
	
	/**
	 * Each counter starts at 0 on a new object and changes only through its setter. A counter can
	 * therefore be set negative or drift out of step with the real orders.
	 */
	protected int shopOrderNumNew;			//待付款订单总量
	protected int shopOrderNumToShip;		//待发货订单总量
	protected int shopOrderNumDelivered;	//待收货订单总量
	protected int shopOrderNumFinished;		//交易完成订单总量（已签收+关闭+退货成功+换货成功）
	protected int shopOrderNumClosed;		//交易关闭订单总量
	
	public long getShopId() {
		return shopId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public int getCoinNumDaily() {
		return coinNumDaily;
	}

	public void setCoinNumDaily(int coinNumDaily) {
		this.coinNumDaily = coinNumDaily;
	}

	public long getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(long accountBalance) {
		this.accountBalance = accountBalance;
	}

	public long getInSum() {
		return inSum;
	}

	public void setInSum(long inSum) {
		this.inSum = inSum;
	}

	public long getOutSum() {
		return outSum;
	}

	public void setOutSum(long outSum) {
		this.outSum = outSum;
	}

	public int getCreatedTimestamp() {
		return createdTimestamp;
	}

	public void setCreatedTimestamp(int createdTimestamp) {
		this.createdTimestamp = createdTimestamp;
	}

	public int getLastModified() {
		return lastModified;
	}

	public void setLastModified(int lastModified) {
		this.lastModified = lastModified;
	}

	public int getShopOrderNumNew() {
		return shopOrderNumNew;
	}

	public void setShopOrderNumNew(int shopOrderNumNew) {
		this.shopOrderNumNew = shopOrderNumNew;
	}

	public int getShopOrderNumToShip() {
		return shopOrderNumToShip;
	}

	public void setShopOrderNumToShip(int shopOrderNumToShip) {
		this.shopOrderNumToShip = shopOrderNumToShip;
	}

	public int getShopOrderNumDelivered() {
		return shopOrderNumDelivered;
	}

	public void setShopOrderNumDelivered(int shopOrderNumDelivered) {
		this.shopOrderNumDelivered = shopOrderNumDelivered;
	}

	public int getShopOrderNumFinished() {
		return shopOrderNumFinished;
	}

	public void setShopOrderNumFinished(int shopOrderNumFinished) {
		this.shopOrderNumFinished = shopOrderNumFinished;
	}

	public int getShopOrderNumClosed() {
		return shopOrderNumClosed;
	}

	public void setShopOrderNumClosed(int shopOrderNumClosed) {
		this.shopOrderNumClosed = shopOrderNumClosed;
	}

}
