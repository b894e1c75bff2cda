/*
 * Supplies the left-hand column of business scopes for SuppliersListActivity, one text row per
 * BizScope. Rows come from a LayoutInflater held by MainApplication rather than the passed
 * context. The first row is styled red on grey and handed to the activity's static instance
 * through returnState. Other rows are styled dark on white. getCount tolerates a null list by
 * reporting zero rows.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.BizScope;
import com.bc.hysj.ui.product.SuppliersListActivity;
import com.bc.hysj.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SupplierLeftAdapter extends BaseAdapter{
	/**
	 * The constructor overwrites this initial empty list through setList, so a null argument
	 * leaves the field null; getCount then reports 0.
	 */
	private List<BizScope> list = new ArrayList<BizScope>();
	private LayoutInflater inflater = null;
	private Context context;
	
	public SupplierLeftAdapter(Context context, List<BizScope> list) {
		this.context = context;
		// The inflater is taken from the application, not from the context argument.
		this.inflater = MainApplication.getLayoutInflater();
		setList(list);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_supplier_left, null);
			holder.tvBrandType = (TextView) convertView.findViewById(R.id.tvBrandType);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BizScope data = list.get(position);
		// the first item is shown as selected
		if(position == 0){
			holder.tvBrandType.setTextColor(Color.parseColor("#e30000"));
			holder.tvBrandType.setBackgroundColor(Color.parseColor("#f2f2f2"));
			// Each time position 0 is bound, its row view is passed to
			// SuppliersListActivity.instance. That static field must already be set when the list
			// draws.
			SuppliersListActivity.instance.returnState(convertView);
		}else{
			holder.tvBrandType.setTextColor(Color.parseColor("#333333"));
			holder.tvBrandType.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		// Scope text is written only when StringUtils.isEmpty reports it non-empty.
		if(!StringUtils.isEmpty(data.getBizScope()))
		holder.tvBrandType.setText(data.getBizScope());
		return convertView;
	}
	class Holder {
		TextView tvBrandType;
	}

	public List<BizScope> getList() {
		return list;
	}

	/**
	 * Replacing the list does not trigger a redraw on its own.
	 */
	public void setList(List<BizScope> list) {
		this.list = list;
	}

}
