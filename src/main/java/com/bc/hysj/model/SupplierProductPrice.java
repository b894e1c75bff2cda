/*
 * Holds one price row for a supplier product and a shop type, together with that row's order
 * minimum, service text, return flag and suggested price. It is a mutable bean with plain getters
 * and setters.
 */
package com.bc.hysj.model;

/**
 *供货渠道商品价格表 
 */
public class SupplierProductPrice {
    protected long supplierProductPriceId;              // 供应商商品定价ID
    /**
     * Accepts any short; the field comment names 100 and 200, but setShopType does not limit the
     * value to those.
     */
    protected short shopType;                           // 门店类型 ,100客户、200社区店
    protected long supplierProductId;                   // 供应商商品ID
    /**
     * Unlike SupplierProduct.price, this is a primitive int, so it can never be null and reads as
     * 0 when unset.
     */
    protected int  price;                               // 门店价格（单位：分）
    protected int minOrderNum;                          // 起订量
    protected String service;                           // 服务条款
    protected int refound;                              // 是否允许退换货
    /**
     * Boxed, so it can be null here while price cannot.
     */
    protected Integer suggestSellPrice;                           // 建议售价
    
    public long getSupplierProductPriceId() {
        return supplierProductPriceId;
    }
    
    public void setSupplierProductPriceId(long supplierProductPriceId) {
        this.supplierProductPriceId = supplierProductPriceId;
    }
    
    public long getSupplierProductId() {
        return supplierProductId;
    }
    
    public void setSupplierProductId(long supplierProductId) {
        this.supplierProductId = supplierProductId;
    }
    
    public short getShopType() {
        return shopType;
    }
    
    public void setShopType(short shopType) {
        this.shopType = shopType;
    }
    
    public int getPrice() {
        return price;
    }
    
    public void setPrice(int price) {
        this.price = price;
    }

    public int getMinOrderNum() {
        return minOrderNum;
    }

    public void setMinOrderNum(int minOrderNum) {
        this.minOrderNum = minOrderNum;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public int getRefound() {
        return refound;
    }

    public void setRefound(int refound) {
        this.refound = refound;
    }

    public Integer getSuggestSellPrice() {
        return suggestSellPrice;
    }

    public void setSuggestSellPrice(Integer suggestSellPrice) {
        this.suggestSellPrice = suggestSellPrice;
    }

}
