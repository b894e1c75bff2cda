/*
 * Lists leaf product categories by name; tapping a row opens SuppliersProductActivity for that
 * category. The row layout is inflated once and recycled through the Holder. The text and click
 * listener are reset on every bind.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.ProductCategory;
import com.bc.hysj.ui.product.SuppliersProductActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassifyThirdAdapter extends BaseAdapter{
	private List<ProductCategory> list = new ArrayList<ProductCategory>();
	private LayoutInflater inflater;
	private Context context;
	public ClassifyThirdAdapter(Context context,List<ProductCategory> list){
		this.list = list;
		this.context = context;
		inflater = MainApplication.getLayoutInflater();
	}
	@Override
	public int getCount() {
	     return list == null ? 0 : list.size(); 
	}

	@Override
	public Object getItem(int position) {
		// Always null; the data lives only in the list given to the constructor.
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
			convertView = inflater.inflate(R.layout.item_classify_last, null);
			holder.tvClassifyLast = (TextView) convertView.findViewById(R.id.tvClassifyLast);
			holder.llClassifyLast = (RelativeLayout) convertView.findViewById(R.id.llClassifyLast);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ProductCategory data = list.get(position);
		holder.tvClassifyLast.setText(data.getCategoryName());
		// Rebinding the listener keeps a recycled row from opening the category of the position it
		// showed before.
		holder.llClassifyLast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(context,SuppliersProductActivity.class);
				// The id is sent as a string by concatenation, under both productCategoryId and
				// productCategoryId3, together with the display name; the list is read at tap
				// time, not at bind time.
				intent.putExtra("productCategoryId", list.get(position).getProductCategoryId()+"");
				intent.putExtra("categoryName", list.get(position).getCategoryName());
				intent.putExtra("productCategoryId3", list.get(position).getProductCategoryId()+"");
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	class Holder {
		TextView tvClassifyLast;
		RelativeLayout llClassifyLast;
	}
}
