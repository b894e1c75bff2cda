/*
 * Serializable data holder for one business scope record, made of an integer id, a state code, a
 * name and an order number, each read and written through a plain getter and setter with no
 * checks.
 */
package com.bc.hysj.model;

import java.io.Serializable;

/**
 * 商业领域类
 */
@SuppressWarnings("serial")
public class BizScope implements Serializable {
	
	/**
	 * Only these two state values are defined, and setState stores any short unchanged; a new
	 * instance reads as STATE_NEW because the short field defaults to 0.
	 */
	public static final short STATE_NEW = 0;			// 新建
	public static final short STATE_DELETED = 9;		// 已被删除
	
	protected int bizScopeId;							// Unique ID
	protected short state;								// 状态：0-新建；9-已删除
	protected String bizScope;							// 商业领域名称
	protected int orderNo;							// 顺序号

	public int getBizScopeId() {
		return bizScopeId;
	}

	public void setBizScopeId(int bizScopeId) {
		this.bizScopeId = bizScopeId;
	}
	
	public short getState() {
		return state;
	}

	public void setState(short state) {
		this.state = state;
	}

	public String getBizScope() {
		return bizScope;
	}
	public void setBizScope(String bizScope) {
		this.bizScope = bizScope;
	}
	public int getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

}
