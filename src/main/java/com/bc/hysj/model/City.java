/*
 * Holds one city with its id, name and district list. CityAdapter shows the name and passes the
 * districts on to the next list.
 */
package com.bc.hysj.model;

import java.util.List;

/**
 * 城市（含下属区县）
 */
public class City {

	protected int cityId;
	protected String cityName;
	protected List<LocationDistrict> locationDistricts;

	public int getCityId() {
		return cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public List<LocationDistrict> getLocationDistricts() {
		return locationDistricts;
	}
}
