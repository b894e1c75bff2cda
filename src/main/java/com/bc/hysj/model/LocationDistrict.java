/*
 * Holds a district's id and name, the lowest level of the location picker.
 */
package com.bc.hysj.model;

/**
 * 区县
 */
public class LocationDistrict {

	protected int locationDistrictId;
	protected String districtName;

	public int getLocationDistrictId() {
		return locationDistrictId;
	}
	public String getDistrictName() {
		return districtName;
	}
}
