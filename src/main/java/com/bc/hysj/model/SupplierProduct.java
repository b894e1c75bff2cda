/*
 * Describes one supplier product: its lifecycle state, descriptive, price and stock fields, audit
 * fields, and name fields kept beside their ids. It also holds lists of pictures and of
 * per-shop-type prices. Every accessor reads or replaces a single field without validation, and
 * list setters keep the caller's list itself. The class is Serializable, so its fields make up its
 * serialized form.
 */
package com.bc.hysj.model;

import java.io.Serializable;
import java.util.List;

public class SupplierProduct implements Serializable {
    /**
     * An explicit serialVersionUID keeps the serialized identity fixed when fields are added or
     * removed. It has to be changed by hand if older serialized data should no longer be accepted.
     */
    private static final long   serialVersionUID     = 1L;
    /**
     * The state codes are six short constants with a gap between 3 and 8. setState takes any short
     * and does not check that the value is one of them.
     */
    public static final short   STATE_NEW            = 0;                 // 新增
    public static final short   STATE_APPROVING      = 1;                 // 审批中
    public static final short   STATE_SELL           = 2;                 // 在售
    public static final short   STATE_OFF            = 3;                 // 手工下架
    public static final short   STATE_DISAPPROVED    = 8;                 // 审批拒绝
    /**
     * Deletion is only a state value, and nothing in this class clears the other fields when a
     * product takes it.
     */
    public static final short   STATE_DELETED        = 9;                 // 注销商品, 逻辑删除
    protected long              supplierProductId;                       // 供应商商品ID
    /**
     * Defaults to 0, which equals STATE_NEW, so an instance whose setState is never called reads
     * as a new product.
     */
    protected short             state;                                   // 0新建、1审批中、2在售、3手工下架、8审批拒绝、9注销

    protected String            productCode;                             // 商品编码
    protected String            productName;                             // 商品名称
    protected String            productSubName;                          // 商品副标题
    protected int               productBrandId;                          // 商品品牌ID
    protected String            packageX;                                // 外包装单位
    protected String            packageY;                                // 包装单位
    protected int               productPackageId;                        // 商品包装ID
    protected String            mainImage;                               // 商品主图URL
    /**
     * produceDate, guaranteeTime and price are boxed Integer, so unlike the int fields they can be
     * null, letting "not given" differ from 0. Unboxing one of them into an int while it is null
     * throws NullPointerException.
     */
    protected Integer           produceDate;                             // 生产日期
    protected Integer           guaranteeTime;                           // 保质期限 , 月为x
    protected String            produceBatchNo;                          // 生产批次号
    /**
     * A single product-level price; the per-shop-type prices live separately in
     * supplierProductPrices, each with its own int price.
     */
    protected Integer           price;                                 // 售价，分
    protected String            sourceArea;                              // 商品产地
    protected String            produceFactory;                          // 生产厂家
    /**
     * stockNum and stockAlarmNum are plain ints, and nothing in this class compares them, so any
     * low-stock check is made outside it.
     */
    protected int               stockNum;                                // 库存数量
    protected int               stockAlarmNum;                           // 警报提示库存
    /**
     * Audit fields for creation and last change; both the timestamps and the user ids are int,
     * unlike the long product id.
     */
    protected int               createdTimestamp;
    protected int               creatorId;
    protected String            creatorName;
    protected int               lastModified;
    protected int               lastModifierId;
    protected String            lastModifierName;
    protected String            service;                                 // 服务条款
    /**
     * Stored as int rather than boolean, so the setter accepts any integer and no value is singled
     * out here.
     */
    protected int               refound;                                 // 是否允许退换货
    protected Integer           suggestSellPrice;                                    // 建议售价 , （单位：分）
    /**
     * soldNum is long while stockNum is int, so the sold total has the wider range.
     */
    protected long              soldNum;                                 // 售出数量
    /**
     * unitPrice and unitPackage are set independently, and nothing here computes unitPrice from
     * price.
     */
    protected Integer           unitPrice;                               // 单位换算价格
    protected String            unitPackage;                              //单位包装                                 
    protected int               cityId;                                  // 城市 ID
    /**
     * minOrderNum, service, refound and suggestSellPrice also appear in SupplierProductPrice. The
     * two copies are separate fields, and nothing here keeps them in step.
     */
    protected int               minOrderNum;                                  // 起订量
    
    /**
     * From here the name fields sit next to the ids they describe: cityName with cityId, brandName
     * with productBrandId and packageName with productPackageId. Nothing in this class keeps a
     * name matching its id.
     */
    protected String            supplierName;                            // 供应商名称
    protected String            cityName;                                // 城市名称
    protected String            categoryName1;                           // 商品大类
    protected String            categoryName2;                           // 商品中类
    protected String            categoryName3;                           // 商品品类
    protected String            brandName;                               // 商品品牌
    protected String            packageName;                             // 包装名称
    /**
     * The three category ids pair with categoryName1 to categoryName3 by their numeric suffix, and
     * each id reads as 0 when unset.
     */
    protected int               productCategoryId1;                      // 商品大类ID
    protected int               productCategoryId2;                      // 商品中类ID
    protected int               productCategoryId3;                      // 商品小类ID
    protected int               supplierId;                              // 供应商Id
    /**
     * Both lists are stored by reference: setters keep the caller's list and getters hand back the
     * same object. Changes made through either side therefore show up in this product, and both
     * lists stay null until set.
     */
    protected List<SupplierProductPic>    supplierProductPics;          // 商品图片
    protected List<SupplierProductPrice>  supplierProductPrices;        // 商品售价
    /**
     * A boxed Long, so it can be null, and its getter returns that null rather than 0.
     */
    protected Long            shopCollectId;                                 // 收藏id
    protected Integer          coinNum;
    
    public Integer getUnitPrice() {
        return unitPrice;
    }
    
    public void setUnitPrice(Integer unitPrice) {
        this.unitPrice = unitPrice;
    }
    
    public int getMinOrderNum() {
        return minOrderNum;
    }
    
    public void setMinOrderNum(int minOrderNum) {
        this.minOrderNum = minOrderNum;
    }
    public Long getShopCollectId() {
        return shopCollectId;
    }
    
    public void setShopCollectId(Long shopCollectId) {
        this.shopCollectId = shopCollectId;
    }
    
    /**
     * SupplierProductPic and SupplierProductPrice each carry this same id as a long field of their
     * own.
     */
    public long getSupplierProductId() {
        return supplierProductId;
    }
    
    public void setSupplierProductId(long supplierProductId) {
        this.supplierProductId = supplierProductId;
    }
    
    public short getState() {
        return state;
    }
    
    /**
     * No transition check is made here, so this setter can move a product from any state,
     * including STATE_DELETED, to any other.
     */
    public void setState(short state) {
        this.state = state;
    }

    public int getProductCategoryId1() {
        return productCategoryId1;
    }

    public void setProductCategoryId1(int productCategoryId1) {
        this.productCategoryId1 = productCategoryId1;
    }

    public int getProductCategoryId2() {
        return productCategoryId2;
    }

    public void setProductCategoryId2(int productCategoryId2) {
        this.productCategoryId2 = productCategoryId2;
    }

    public int getProductCategoryId3() {
        return productCategoryId3;
    }

    public void setProductCategoryId3(int productCategoryId3) {
        this.productCategoryId3 = productCategoryId3;
    }

    public int getSupplierId() {
        return supplierId;
    }
    
    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }
    
    public String getProductCode() {
        return productCode;
    }
    
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
        
    public String getProductName() {
        return productName;
    }

    public String getProductSubName() {
        return productSubName;
    }

    public void setProductSubName(String productSubName) {
        this.productSubName = productSubName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
    
    public int getProductBrandId() {
        return productBrandId;
    }
    
    public void setProductBrandId(int productBrandId) {
        this.productBrandId = productBrandId;
    }
    
    public String getPackageX() {
        return packageX;
    }
    
    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }
    
    public String getPackageY() {
        return packageY;
    }
    
    public void setPackageY(String packageY) {
        this.packageY = packageY;
    }
    
    public int getProductPackageId() {
        return productPackageId;
    }
    
    public void setProductPackageId(int productPackageId) {
        this.productPackageId = productPackageId;
    }
    
    public String getMainImage() {
        return mainImage;
    }
    
    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }
    
    public Integer getProduceDate() {
        return produceDate;
    }
    
    public void setProduceDate(Integer produceDate) {
        this.produceDate = produceDate;
    }
    
    public Integer getGuaranteeTime() {
        return guaranteeTime;
    }
    
    public void setGuaranteeTime(Integer guaranteeTime) {
        this.guaranteeTime = guaranteeTime;
    }
    
    public String getProduceBatchNo() {
        return produceBatchNo;
    }
    
    public void setProduceBatchNo(String produceBatchNo) {
        this.produceBatchNo = produceBatchNo;
    }
        
    public String getSourceArea() {
        return sourceArea;
    }
    
    public void setSourceArea(String sourceArea) {
        this.sourceArea = sourceArea;
    }
        
    public String getProduceFactory() {
        return produceFactory;
    }
    
    public void setProduceFactory(String produceFactory) {
        this.produceFactory = produceFactory;
    }
        
    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public int getStockAlarmNum() {
        return stockAlarmNum;
    }

    public void setStockAlarmNum(int stockAlarmNum) {
        this.stockAlarmNum = stockAlarmNum;
    }
    
    public int getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(int createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public int getLastModified() {
        return lastModified;
    }

    public void setLastModified(int lastModified) {
        this.lastModified = lastModified;
    }

    public int getLastModifierId() {
        return lastModifierId;
    }

    public void setLastModifierId(int lastModifierId) {
        this.lastModifierId = lastModifierId;
    }

    public String getLastModifierName() {
        return lastModifierName;
    }

    public void setLastModifierName(String lastModifierName) {
        this.lastModifierName = lastModifierName;
    }
    
    public List<SupplierProductPic> getSupplierProductPics() {
        return supplierProductPics;
    }

    public void setSupplierProductPics(List<SupplierProductPic> supplierProductPics) {
        this.supplierProductPics = supplierProductPics;
    }

    public List<SupplierProductPrice> getSupplierProductPrices() {
        return supplierProductPrices;
    }

    public void setSupplierProductPrices(List<SupplierProductPrice> supplierProductPrices) {
        this.supplierProductPrices = supplierProductPrices;
    }

    public String getCategoryName1() {
        return categoryName1;
    }

    public void setCategoryName1(String categoryName1) {
        this.categoryName1 = categoryName1;
    }

    public String getCategoryName2() {
        return categoryName2;
    }

    public void setCategoryName2(String categoryName2) {
        this.categoryName2 = categoryName2;
    }

    public String getCategoryName3() {
        return categoryName3;
    }

    public void setCategoryName3(String categoryName3) {
        this.categoryName3 = categoryName3;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    
    public String getPackageName() {
        return packageName;
    }
    public String getUnitPackage() {
        return unitPackage;
    }
    
    public void setUnitPackage(String unitPackage) {
        this.unitPackage = unitPackage;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getPrice() {
        return price;
    }

    /**
     * Accepts null, which leaves the product with no product-level price of its own.
     */
    public void setPrice(Integer price) {
        this.price = price;
    }

    public int getRefound() {
        return refound;
    }

    public void setRefound(int refound) {
        this.refound = refound;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public Integer getSuggestSellPrice() {
        return suggestSellPrice;
    }

    /**
     * Like price, this is in fen per the field comments, and it is never compared with price in
     * this class.
     */
    public void setSuggestSellPrice(Integer suggestSellPrice) {
        this.suggestSellPrice = suggestSellPrice;
    }

    public long getSoldNum() {
        return soldNum;
    }
    
    public void setSoldNum(long soldNum) {
        this.soldNum = soldNum;
    }
    
    public int getCityId() {
        return cityId;
    }
    
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * coinNum is boxed with no other default, so it is null until set and the getter returns it
     * unchanged.
     */
    public Integer getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(Integer coinNum) {
        this.coinNum = coinNum;
    }

}
