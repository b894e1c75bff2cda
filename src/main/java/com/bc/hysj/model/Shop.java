/*
 * Carries a shop's data both for the logged-in session and for the registration form.
 * Constants.saveShop writes every non-transient field to JSON through Gson, and getShop reads it
 * back. CityAdapter sets the city fields during registration, and MainApplication.createShopOrder
 * copies the address and legal-person fields into an order. Unset ints stay 0 and unset strings
 * stay null.
 */
package com.bc.hysj.model;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺（登录的店铺，也是注册提交的表单）
 */
public class Shop implements Serializable {

	/**
	 * Has no setter, so it only changes when an instance is filled by deserialization. A Shop
	 * built for registration keeps 0 here.
	 */
	protected long shopId;
	protected String shopName;
	protected short shopType;
	protected int cityId;
	protected String cityName;
	protected int provinceId;
	protected String provinceName;
	protected int locationDistrictId;
	protected String districtName;
	protected String shopAddress;
	protected String legalPerson;
	protected String legalPersonMobile;
	/**
	 * Included in the JSON that Constants.saveShop stores, like every other non-transient field.
	 */
	protected String password;
	protected String tel;
	protected String salesName;
	protected int salesId;
	protected int triggerPrice;
	protected String deliverName;
	protected String deliverMobile;
	protected int shophoursBegin;
	protected int shophoursEnd;
	protected String shopLogo;
	protected String activeCode;
	protected String idNo;
	protected String licenseNo;
	/**
	 * The scope list, like salesId, activeCode, idNo and licenseNo, has only a setter here. These
	 * values are filled in for sending and are not read back through this class.
	 */
	protected List<BizScope> bizScopes;

	public long getShopId() {
		return shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public short getShopType() {
		return shopType;
	}
	public void setShopType(short shopType) {
		this.shopType = shopType;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public int getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public int getLocationDistrictId() {
		return locationDistrictId;
	}
	public void setLocationDistrictId(int locationDistrictId) {
		this.locationDistrictId = locationDistrictId;
	}
	public String getDistrictName() {
		return districtName;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	public String getShopAddress() {
		return shopAddress;
	}
	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}
	public String getLegalPerson() {
		return legalPerson;
	}
	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}
	public String getLegalPersonMobile() {
		return legalPersonMobile;
	}
	public void setLegalPersonMobile(String legalPersonMobile) {
		this.legalPersonMobile = legalPersonMobile;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getSalesName() {
		return salesName;
	}
	public void setSalesName(String salesName) {
		this.salesName = salesName;
	}
	public void setSalesId(int salesId) {
		this.salesId = salesId;
	}
	public int getTriggerPrice() {
		return triggerPrice;
	}
	public void setTriggerPrice(int triggerPrice) {
		this.triggerPrice = triggerPrice;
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
	public int getShophoursBegin() {
		return shophoursBegin;
	}
	public void setShophoursBegin(int shophoursBegin) {
		this.shophoursBegin = shophoursBegin;
	}
	public int getShophoursEnd() {
		return shophoursEnd;
	}
	public void setShophoursEnd(int shophoursEnd) {
		this.shophoursEnd = shophoursEnd;
	}
	public String getShopLogo() {
		return shopLogo;
	}
	public void setActiveCode(String activeCode) {
		this.activeCode = activeCode;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}
	public void setBizScopes(List<BizScope> bizScopes) {
		this.bizScopes = bizScopes;
	}
}
