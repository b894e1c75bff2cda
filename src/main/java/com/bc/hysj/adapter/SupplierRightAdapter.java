/*
 * Lists suppliers by name in the right-hand column of the supplier screen, recycling rows through
 * a Holder in the view tag. The list can be swapped with setList and read back with getList. Both
 * work on the same reference the adapter draws from.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.Supplier;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商页面右侧的供应商列表
 */
public class SupplierRightAdapter extends BaseAdapter {
	private List<Supplier> list = new ArrayList<Supplier>();
	/**
	 * Filled in the constructor from MainApplication, so the application must have been created
	 * before this adapter is.
	 */
	private LayoutInflater inflater = null;
	private Context context;

	public SupplierRightAdapter(Context context, List<Supplier> list) {
		this.context = context;
		this.inflater = MainApplication.getLayoutInflater();
		// The constructor goes through setList, so both paths store the list the same way, by
		// reference.
		setList(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_supplier_right, null);
			holder.tvSupplierName = (TextView) convertView.findViewById(R.id.tvSupplierName);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Supplier data = list.get(position);
		holder.tvSupplierName.setText(data.getSupplierName());
		return convertView;
	}

	class Holder {
		TextView tvSupplierName;
	}

	public List<Supplier> getList() {
		return list;
	}

	/**
	 * Only the reference changes. The ListView redraws with the new suppliers after
	 * notifyDataSetChanged.
	 */
	public void setList(List<Supplier> list) {
		this.list = list;
	}
}
