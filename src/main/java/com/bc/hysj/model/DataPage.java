/*
 * Holds one page of results of any type together with the overall count.
 */
package com.bc.hysj.model;

import java.util.List;

/**
 * 分页数据
 */
public class DataPage<T> {

	protected List<T> data;
	protected int totalCount;

	public List<T> getData() {
		return data;
	}
	public int getTotalCount() {
		return totalCount;
	}
}
