/*
 * Holds one order between a shop and a supplier: the ids and names of both sides, amounts,
 * delivery address, timing fields, state codes and the list of ordered items, with a getter and
 * setter per field. The class is Serializable, so a whole order, including its attached Shop and
 * item list, can be written out through Java serialization. state begins at STATE_NEW, while
 * exchangeState holds a separate Short code. Several optional values are wrapper types that stay
 * null until set. Nothing here checks state transitions or recomputes amounts.
 */
package com.bc.hysj.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * fields changes it, and previously serialised orders then fail to read back.
 */
public class ShopOrder implements Serializable{
	/**订单状态常量*/
	public static final short STATE_NEW = 0;//刚提交订单
    public static final short STATE_TOSHIP = 1;//暂时跳过
    public static final short STATE_DELIVERED = 2;//已付款，待收货
	public static final short STATE_FINISHED = 8;//交易完成
	public static final short STATE_CLOSED = 9;//关闭订单
	public static final short STATE_RETURN = 10;//退货申请
	public static final short STATE_CHANGE = 20;//换货申请
	/**订单退货换货状态值*/
	public static final short EXCHANGE_STATE_RETURN_APPLYING = 11;//退货中，待商家同意
	public static final short EXCHANGE_STATE_RETURN_AGREE = 12;//商家已同意退货
	public static final short EXCHANGE_STATE_RETURN_PRODUCT = 13;//买家已退货
	public static final short EXCHANGE_STATE_RETURN_CHECK = 14;//退货商品收货，检查中
	public static final short EXCHANGE_STATE_RETURN_CASH = 15;//货已收待退款
	public static final short EXCHANGE_STATE_RETURN_FINISH = 16;//退款成功
	public static final short EXCHANGE_STATE_RETURN_REFUSE = 17;//退货申请被商家拒绝
    public static final short EXCHANGE_STATE_CHANGE_APPLYING = 21;//换货中，待商家同意
    public static final short EXCHANGE_STATE_CHANGE_AGREE = 22;//商家已同意换货
    public static final short EXCHANGE_STATE_CHANGE_PRODUCT = 23;//买家已换货
    public static final short EXCHANGE_STATE_CHANGE_CHECK = 24;//收到换货商品,待商家发货
    public static final short EXCHANGE_STATE_CHANGE_DELIVERED = 25;//已发货
    public static final short EXCHANGE_STATE_CHANGE_FINISH = 26;//交易完成标识
    public static final short EXCHANGE_STATE_CHANGE_REFUSE = 27;//换货申请被商家拒绝
	/**支付方式常量*/
	public static final short PAYTYPE_MONEY = 1;//线下支付
    public static final short PAYTYPE_ALI = 2;//支付宝支付
    public static final short PAYTYPE_WX = 3;//微信支付
	/**
	 * 唯一订单ID
	 * (8BYTE)
	 * */
	protected long shopOrderId;
	
    /**
     * 订单状态
     * (1BYTE): 0=已提交 1=暂时跳过 2=配送中 8=交易完成 
     * 9=关闭订单 10=退货申请 20=换货申请
     * */
	protected short state = STATE_NEW;
	
    /**
     * 支付方式(1BYTE): 1=线下支付 2=支付宝支付 3=微信支付
     * */
	protected short payType;
	
	/**
     * supplierId
     * (4BYTE)
	 * */
	protected int supplierId;
	
	/**销售供应商name*/
	protected String supplierName;
	
	/**
	 * shopId
     * (8BYTE)
	 * */
	protected long shopId;
	/**
	 * 采购商家name
	 */
	protected String shopName;
	
	/**
	 * 交易数量(所有)
     * (4byte)
	 * */
	protected int dealNum;
	/**
	 * 实收(交易)数量(所有)
	 * */
	protected Integer receiveNum;
	
	/**
     * 实收总金额
     * (3BYTE单位：分) 
	 * */
	protected Integer receiveTotalPrice;
	
	/**
	 * 订单总金额
     * (3BYTE单位：分) 
	 * */
	protected int totalAmount;
	
	/**
	 * 实际支付金额
     * (3BYTE单位：分) 
	 * */
	protected int payedAmount;
	
	/**
	 * 订单创建时间
     * (4BYTE)
	 * */
	protected int createdTimestamp;
	
	/**
	 * 收货人
     * (100BYTE)
	 * */
	protected String receiverName;

	/**
	 * 所在省
     * (100BYTE)
	 * */
	protected String province;
	/**
	 * 省id
	 */
	protected int provinceId;
	/**
	 * 所在市
     * (100BYTE)
	 * */
	protected String city;
	/**
	 * 市id
	 */
	protected int cityId;
	/**
	 * 所在地区
     * (100BYTE)
	 * */
	protected String locationDistrict;
	
	/**
	 * 所在地区id
	 * */
	protected int locationDistrictId;
	
	
	/**
	 * 配送地址
     * (100BYTE)
	 * */
	protected String receiveAddress;

    /**
     * 收货人电话
     * (30BYTE)
	 * */
	protected String receiverMobile;

    /**
     * 配送时间
     * (4BYTE)
	 * */
	protected Integer deliverTime;

    /**
     * 联系人
     * (100BYTE)
	 * */
	protected String deliverName;

    /**
     * 联系人电话
     * (30BYTE)
	 * */
	protected String deliverMobile;

    /**
     * 完成时间
     * (4BYTE)
	 * */
	protected Integer finishTime;

    /**
     * 关闭时间
     * (4BYTE)
	 * */
	protected Integer closeTime;
	
	/**
	 * 负责人
     * (4BYTE)
	 * */
	protected Integer salesId;

	/**
	 * 催单数
     * (1BYTE)
	 * */
	protected int reminderNum;

	/**
	 * 备注
     * (40BYTE)
	 * */
	protected String remark;
	
	//换货状态值
	protected Short exchangeState;
	
	/**
	 * Serialising an order also serialises this Shop. Unless the field is null, the Shop type must
	 * be Serializable, or writing the order throws NotSerializableException.
	 */
	protected Shop shop;
	
	/**
	 * The items are serialised together with the order. ShopOrderProduct is Serializable, and the
	 * List implementation set here must be serializable too.
	 */
	protected List<ShopOrderProduct> shopOrderProductList;
	
	/**
	 * triggerPrice and shopType are plain values with no constants or checks here; both start at
	 * 0.
	 */
	protected int triggerPrice;
	
	protected short shopType;
	
	/**
	 * checkFlag and coinNum are private, unlike the other protected fields, so subclasses must
	 * reach them through their getters and setters.
	 */
	private boolean checkFlag;
	
	/**
	 * 使用好衣师爷币数量
	 * */
	private int coinNum;
	
	public long getShopOrderId() {
		return shopOrderId;
	}
	public void setShopOrderId(long shopOrderId) {
		this.shopOrderId = shopOrderId;
	}
	public short getState() {
		return state;
	}
	/**
	 * setState stores any short, so an order can be moved to any state code. Callers must enforce
	 * any rules about which state may follow which.
	 */
	public void setState(short state) {
		this.state = state;
	}
	public short getPayType() {
		return payType;
	}
	public void setPayType(short payType) {
		this.payType = payType;
	}
	public int getSupplierId() {
		return supplierId;
	}
	public void setSupplierId(int supplierId) {
		this.supplierId = supplierId;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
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
	public int getDealNum() {
		return dealNum;
	}
	public void setDealNum(int dealNum) {
		this.dealNum = dealNum;
	}
	/**
	 * totalAmount and payedAmount are stored independently. Nothing here derives payedAmount from
	 * totalAmount or coinNum, and an int limits each to 2147483647 in its unit.
	 */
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
	public int getCreatedTimestamp() {
		return createdTimestamp;
	}
	public void setCreatedTimestamp(int createdTimestamp) {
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
	public int getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public String getLocationDistrict() {
		return locationDistrict;
	}
	public void setLocationDistrict(String locationDistrict) {
		this.locationDistrict = locationDistrict;
	}
	public int getLocationDistrictId() {
		return locationDistrictId;
	}
	public void setLocationDistrictId(int locationDistrictId) {
		this.locationDistrictId = locationDistrictId;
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
	/**
	 * deliverTime, finishTime, closeTime and salesId are Integer, so they return null until set.
	 * Assigning one to an int unboxes it and throws NullPointerException when it is null.
	 */
	public Integer getDeliverTime() {
		return deliverTime;
	}
	public void setDeliverTime(Integer deliverTime) {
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
	public Integer getFinishTime() {
		return finishTime;
	}
	public void setFinishTime(Integer finishTime) {
		this.finishTime = finishTime;
	}
	public Integer getCloseTime() {
		return closeTime;
	}
	public void setCloseTime(Integer closeTime) {
		this.closeTime = closeTime;
	}
	public Integer getSalesId() {
		return salesId;
	}
	public void setSalesId(Integer salesId) {
		this.salesId = salesId;
	}
	public int getReminderNum() {
		return reminderNum;
	}
	public void setReminderNum(int reminderNum) {
		this.reminderNum = reminderNum;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Shop getShop() {
		return shop;
	}
	public void setShop(Shop shop) {
		this.shop = shop;
	}
	public List<ShopOrderProduct> getShopOrderProductList() {
		return shopOrderProductList;
	}
	public void setShopOrderProductList(List<ShopOrderProduct> shopOrderProductList) {
		this.shopOrderProductList = shopOrderProductList;
	}
	public int getTriggerPrice() {
		return triggerPrice;
	}
	public void setTriggerPrice(int triggerPrice) {
		this.triggerPrice = triggerPrice;
	}
	public short getShopType() {
		return shopType;
	}
	public void setShopType(short shopType) {
		this.shopType = shopType;
	}
	/**
	 * exchangeState is a boxed Short and is null on a new order. Callers must test for null before
	 * comparing it with the EXCHANGE_STATE_ codes, because comparing with == unboxes it.
	 */
	public Short getExchangeState() {
		return exchangeState;
	}
	public void setExchangeState(Short exchangeState) {
		this.exchangeState = exchangeState;
	}
	/**
	 * receiveNum and receiveTotalPrice are Integer, while dealNum and totalAmount are int. The
	 * received figures can therefore be null until set, whereas the deal figures default to 0.
	 */
	public Integer getReceiveNum() {
		return receiveNum;
	}
	public void setReceiveNum(Integer receiveNum) {
		this.receiveNum = receiveNum;
	}
	public Integer getReceiveTotalPrice() {
		return receiveTotalPrice;
	}
	public void setReceiveTotalPrice(Integer receiveTotalPrice) {
		this.receiveTotalPrice = receiveTotalPrice;
	}
	public int getCoinNum() {
		return coinNum;
	}
	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}
	/**
	 * The boolean getter uses the get prefix rather than is; JavaBeans introspection accepts both
	 * for a boolean property.
	 */
	public boolean getCheckFlag() {
		return checkFlag;
	}
	public void setCheckFlag(boolean checkFlag) {
		this.checkFlag = checkFlag;
	}
	
}
