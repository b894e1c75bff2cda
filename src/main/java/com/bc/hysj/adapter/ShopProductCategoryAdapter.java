/*
 * Binds the shop's product categories to ListView rows, each showing the category name. Rows are
 * recycled through a Holder in the view tag. getmList returns the same list the adapter reads, so
 * a caller can turn a chosen position back into its ShopProductCategory and id.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.ShopProductCategory;

import java.util.List;

/**
 * 添加商品时选择的店铺商品分类
 */
public class ShopProductCategoryAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept by reference from the constructor. Edits made through getmList appear after
	 * notifyDataSetChanged.
	 */
	private List<ShopProductCategory> mList;

	public ShopProductCategoryAdapter(Context context, List<ShopProductCategory> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_product_name, null);
			holder = new Holder();
			holder.tvCategoryName = (TextView) convertView.findViewById(R.id.tvCategoryName);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ShopProductCategory item = mList.get(position);
		// Set on every bind, because a recycled row still holds the previous category's name.
		holder.tvCategoryName.setText(item.getCategoryName());
		return convertView;
	}

	static class Holder {
		TextView tvCategoryName;
	}

	public List<ShopProductCategory> getmList() {
		return mList;
	}
}
