/*
 * Read-only holder of a checked flag, a number and a price.
 */
package com.bc.hysj.model;

public class TotalPrice {

	protected boolean isChecked;
	protected int number;
	protected int price;

	public boolean getIsChecked() {
		return isChecked;
	}
	public int getNumber() {
		return number;
	}
	public int getPrice() {
		return price;
	}
}
