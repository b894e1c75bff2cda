/*
 * Holds a province's id, name and cities, the top level of the province, city and district picker.
 */
package com.bc.hysj.model;

import java.util.List;

/**
 * 省（含下属城市）
 */
public class Province {

	protected int provinceId;
	protected String provinceName;
	protected List<City> cities;

	public int getProvinceId() {
		return provinceId;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public List<City> getCities() {
		return cities;
	}
}
