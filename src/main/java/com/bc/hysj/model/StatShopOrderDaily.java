/*
 * Holds one shop's order totals for a single day as a plain mutable bean. Each getter returns one
 * field and each setter overwrites one field with no checks. Callers fill the fields one by one
 * and read them back, and no call order is required.
 */
package com.bc.hysj.model;

public class StatShopOrderDaily {
    /**
     * All counts and amounts are primitive long, so an unset field reads as 0 rather than null. A
     * day with no orders therefore looks the same as one whose totals were never filled in.
     */
    protected long           orderNum;                   // 订单数
    protected long           orderAmount;                // 订单金额
    protected long           finishedOrderNum;           // 已完成订单数（已收货订单数）
    protected long           finishedOrderAmount;        // 已完成订单金额（已收货订单金额）
    protected long           unfinishedOrderNum;         // 未完成订单数（未完成收货订单数）
    protected long           unfinishedOrderAmount;      // 未完成订单金额（未完成收货订单金额）
    protected long           returnOrderNum;             // 退货订单数
    protected long           returnOrderAmount;          // 退货订单金额
    /**
     * Kept as an int while every counter is a long; setStatTimestamp and getStatTimestamp pass it
     * through unchanged.
     */
    protected int            statTimestamp;              // 统计时间，日开始时间戳
    protected long           statShopOrderDailyId;       // 【主键】GET
    protected long           shopId;                     // 【外键】门店Id（X:shop.shopId）GET
    
    public long getOrderNum() {
        return orderNum;
    }
    
    /**
     * Setters store the given value as is, accepting negatives. They make no link between the
     * order, finished, unfinished and return figures, so any consistency among them is left to
     * whoever fills the object.
     */
    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }
    
    public long getOrderAmount() {
        return orderAmount;
    }
    
    public void setOrderAmount(long orderAmount) {
        this.orderAmount = orderAmount;
    }
    
    public long getFinishedOrderNum() {
        return finishedOrderNum;
    }
    
    public void setFinishedOrderNum(long finishedOrderNum) {
        this.finishedOrderNum = finishedOrderNum;
    }
    
    public long getFinishedOrderAmount() {
        return finishedOrderAmount;
    }
    
    public void setFinishedOrderAmount(long finishedOrderAmount) {
        this.finishedOrderAmount = finishedOrderAmount;
    }
    
    public long getUnfinishedOrderNum() {
        return unfinishedOrderNum;
    }
    
    public void setUnfinishedOrderNum(long unfinishedOrderNum) {
        this.unfinishedOrderNum = unfinishedOrderNum;
    }
    
    public long getUnfinishedOrderAmount() {
        return unfinishedOrderAmount;
    }
    
    public void setUnfinishedOrderAmount(long unfinishedOrderAmount) {
        this.unfinishedOrderAmount = unfinishedOrderAmount;
    }
    
    public long getReturnOrderNum() {
        return returnOrderNum;
    }
    
    public void setReturnOrderNum(long returnOrderNum) {
        this.returnOrderNum = returnOrderNum;
    }
    
    public long getReturnOrderAmount() {
        return returnOrderAmount;
    }
    
    public void setReturnOrderAmount(long returnOrderAmount) {
        this.returnOrderAmount = returnOrderAmount;
    }
    
    public int getStatTimestamp() {
        return statTimestamp;
    }
    
    public void setStatTimestamp(int statTimestamp) {
        this.statTimestamp = statTimestamp;
    }
    
    public long getStatShopOrderDailyId() {
        return statShopOrderDailyId;
    }
    
    public void setStatShopOrderDailyId(long statShopOrderDailyId) {
        this.statShopOrderDailyId = statShopOrderDailyId;
    }
    
    public long getShopId() {
        return shopId;
    }
    
    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
    
    
}
