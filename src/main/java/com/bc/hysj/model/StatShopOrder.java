/*
 * Holds one statistics snapshot of a shop's orders: overall, finished, unfinished and returned
 * counts and amounts, plus the time of the snapshot, each as a plain field with a getter and
 * setter. All counts and amounts are long, so sums over many int order amounts fit without
 * overflow.
 */
package com.bc.hysj.model;

public class StatShopOrder {
    protected long shopId;//商家id
    /**
     * Each figure is set independently, and nothing here makes orderNum equal finishedOrderNum
     * plus unfinishedOrderNum. With 7 finished and 3 unfinished orders, the producer must set
     * orderNum to 10 itself if that relation is wanted.
     */
    protected long orderNum;//订单总数
    protected long orderAmount;//订单总金额
    protected long finishedOrderNum;//已完成订单总数
    protected long finishedOrderAmount;//已完成订单总金额
    protected long unfinishedOrderNum;//未完成订单总数
    protected long unfinishedOrderAmount;//未完成订单总金额
    protected long returnOrderNum;//退货订单总数
    protected long returnOrderAmount;//退货订单总金额
    /**
     * statTimestamp is an int, unlike the long figures, so it shares the int range of the other
     * models' timestamps.
     */
    protected int statTimestamp;//统计时间

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getOrderNum() {
        return orderNum;
    }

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
}
