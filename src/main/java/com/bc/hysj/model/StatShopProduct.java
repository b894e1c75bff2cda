/*
 * Carries one shop product's sales count, total and name for a statistics time, as a mutable bean
 * whose getters and setters simply read and overwrite single fields.
 */
package com.bc.hysj.model;

public class StatShopProduct {
    protected long statShopProductId;   // 主键
    protected long shopId;              // 门店Id
    protected long shopProductId;       // 门店商品Id
    /**
     * The only reference-typed field, so it is the only one that can be null; the numeric fields
     * read as 0 when never set.
     */
    protected String productName;       // 商品名称
    protected long productNum;          // 商品销售数量
    protected long totalPrice;          // 总金额
    protected int statTimestamp;        // 统计时间
    
    public long getStatShopProductId() {
        return statShopProductId;
    }
    
    public void setStatShopProductId(long statShopProductId) {
        this.statShopProductId = statShopProductId;
    }
    
    public long getShopId() {
        return shopId;
    }
    
    public void setShopId(long shopId) {
        this.shopId = shopId;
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
    
    public long getProductNum() {
        return productNum;
    }
    
    public void setProductNum(long productNum) {
        this.productNum = productNum;
    }
    
    public long getTotalPrice() {
        return totalPrice;
    }
    
    /**
     * Stored exactly as given with no check against productNum, so the total is not derived from
     * the count here.
     */
    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }
    
    public int getStatTimestamp() {
        return statTimestamp;
    }
    
    public void setStatTimestamp(int statTimestamp) {
        this.statTimestamp = statTimestamp;
    }
}
