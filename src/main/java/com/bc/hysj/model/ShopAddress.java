/*
 * Holds the chosen province, city and district with their ids. Constants keeps one shared static
 * instance, and CityAdapter writes the city name and id into it. The district fields have setters
 * but no getters here.
 */
package com.bc.hysj.model;

/**
 * 收货地址（省、市、区县）
 */
public class ShopAddress {

	protected String province;
	protected int provinceId;
	protected String city;
	protected int cityId;
	protected String locationDistrict;
	protected int locationDistrictId;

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
	public void setLocationDistrict(String locationDistrict) {
		this.locationDistrict = locationDistrict;
	}
	public void setLocationDistrictId(int locationDistrictId) {
		this.locationDistrictId = locationDistrictId;
	}
}
