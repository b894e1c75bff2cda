/*
 * Shows each top-level product category as a header with its own nested expandable list of child
 * categories, fed by ClassifySecondAdapter. Tapping the header toggles that nested list between
 * visible and gone.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.ProductCategory;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFirstAdapter extends BaseAdapter{
	private List<ProductCategory> list = new ArrayList<ProductCategory>();
	private LayoutInflater inflater = MainApplication.getLayoutInflater();
	private Context context;
	public ClassifyFirstAdapter(Context context,List<ProductCategory> list){
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
	     return list == null ? 0 : list.size(); 
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so categories must be read from the list passed in, not
		// through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_classify_first, null);
			holder.tvFirst = (TextView) convertView.findViewById(R.id.tvFirst);
			holder.ceListView = (ExpandableListView) convertView.findViewById(R.id.ceListView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.ceListView.setTag(position);
		// A fresh child adapter is built on every bind, recycled or not, so the nested list always
		// reflects the category at this position.
		ClassifySecondAdapter mAdapter = new ClassifySecondAdapter(context,list.get(position).getProductCategories());
		holder.ceListView.setAdapter(mAdapter);
		holder.ceListView.setGroupIndicator(null);
		holder.tvFirst.setTag(position);
		holder.tvFirst.setText(list.get(position).getCategoryName());
		// The listener is replaced on each bind and captures this row's holder, so a tap toggles
		// only the nested list inside the same row view.
		holder.tvFirst.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (holder.ceListView.getVisibility() != View.VISIBLE) {
					holder.ceListView.setVisibility(View.VISIBLE);
				} else {
					holder.ceListView.setVisibility(View.GONE);
				}
			}
		});
		return convertView;
	}
	
	class Holder {
		TextView tvFirst;
		ExpandableListView ceListView;
	}
}
