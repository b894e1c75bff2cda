/*
 * Holds a salesperson's id and name.
 */
package com.bc.hysj.model;

/**
 * 业务员
 */
public class User {

	protected int userId;
	protected String userName;

	public int getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
}
