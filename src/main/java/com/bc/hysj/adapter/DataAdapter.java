/*
 * Feeds a wheel widget with strings: item i shows the i-th string in the date_content view of
 * layout_wheel. Until setData is called the list is empty, so the wheel reports zero items.
 */
package com.bc.hysj.adapter;

import android.content.Context;

import com.bc.hysj.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 滚轮的文字适配器，显示一组字符串
 */
public class DataAdapter extends AbstractWheelTextAdapter {

	private List<String> mList = new ArrayList<String>();

	public DataAdapter(Context context) {
		super(context, R.layout.layout_wheel, R.id.date_content);
	}

	/**
	 * Swaps in the whole list by reference. From then on, indexes refer to the new list.
	 */
	public void setData(List<String> list) {
		mList = list;
	}

	@Override
	public int getItemsCount() {
		return mList.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		return mList.get(index);
	}
}
