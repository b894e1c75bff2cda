/*
 * Links one picture string to a supplier product by that product's id and a sort position. Getters
 * and setters just read and overwrite fields.
 */
package com.bc.hysj.model;

public class SupplierProductPic {
    protected long supplierProductPicId;                  // 商品图片id
    protected long supplierProductId;                   // 供应商商品ID
    protected String pic;                                 // 商品图片
    /**
     * Defaults to 0, the value marked for the main picture, so a picture whose order is never set
     * ranks as the main one. Nothing here stops two pictures from sharing a number.
     */
    protected int orderNo;                                // 排序号 , 主图为0
    
    public long getSupplierProductPicId() {
        return supplierProductPicId;
    }
    
    public void setSupplierProductPicId(long supplierProductPicId) {
        this.supplierProductPicId = supplierProductPicId;
    }
    
    public long getSupplierProductId() {
        return supplierProductId;
    }
    
    public void setSupplierProductId(long supplierProductId) {
        this.supplierProductId = supplierProductId;
    }
    
    public String getPic() {
        return pic;
    }
    
    public void setPic(String pic) {
        this.pic = pic;
    }
    
    public int getOrderNo() {
        return orderNo;
    }
    
    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }
}
