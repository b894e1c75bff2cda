/*
 * Binds a list of brands to rows of a ListView, each row showing the brand name in one TextView.
 * Rows are reused through a Holder stored in the view's tag. getmList hands back the same list
 * object the adapter reads, so a caller can map a tapped position back to its ProductBrand.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.ProductBrand;

import java.util.List;

/**
 * 筛选弹框中的品牌列表
 */
public class BrandListSelectAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept by reference, not copied. Changes made by the caller or through getmList show up on the
	 * next redraw after notifyDataSetChanged.
	 */
	private List<ProductBrand> mList;

	public BrandListSelectAdapter(Context context, List<ProductBrand> list) {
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
		// A new row view is inflated only when the ListView has none to recycle. Its TextView is
		// looked up once and cached in the tag, so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_brand_list, null);
			holder = new Holder();
			holder.tvBrandName = (TextView) convertView.findViewById(R.id.tvBrandName);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ProductBrand item = mList.get(position);
		// The text is set on every bind, because a recycled row still shows the name of the brand
		// it held before.
		holder.tvBrandName.setText(item.getBrandName());
		return convertView;
	}

	static class Holder {
		TextView tvBrandName;
	}

	public List<ProductBrand> getmList() {
		return mList;
	}
}
