/*
 * Holds a bulletin's type and text. BulletinAdapter shows type 1 under the system heading and any
 * other type under the substation heading.
 */
package com.bc.hysj.model;

import java.io.Serializable;

/**
 * 公告，bulletinType: 1=系统公告 2=分站公告
 */
public class Bulletin implements Serializable {

	protected short bulletinType;
	protected String bulletinContent;

	public short getBulletinType() {
		return bulletinType;
	}
	public String getBulletinContent() {
		return bulletinContent;
	}
}
