/*
 * Shows a shop's collected SupplierProduct items as rows with a rounded main image, product name
 * and price. Rows are recycled through a Holder stored as the view's tag, and all three views are
 * rebound on every getView call. Counts and items come straight from the held list by position.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.SupplierProduct;
import com.bc.hysj.util.PortraitLoad;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopCollectionAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<SupplierProduct> mList;
	
	public ShopCollectionAdapter(Context context, ArrayList<SupplierProduct> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_shopcollection_activity, null);

			holder = new Holder();
			holder.iv_mainImage = (ImageView)convertView.findViewById(R.id.iv_shopcollection_mainImage);
			holder.shopcollect_name = (TextView)convertView.findViewById(R.id.tv_shopcollection_productName);
			holder.shopcollect_price = (TextView)convertView.findViewById(R.id.tv_shopcollection_price);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The pattern gives at least one integer digit and exactly two decimals for the
		// cent-scaled price.
		DecimalFormat df = new DecimalFormat("######0.00");
		SupplierProduct item =  (SupplierProduct)getItem(position);
		holder.shopcollect_name.setText(item.getProductName());
		// getPrice is narrowed with intValue before the cents-to-yuan scaling, so 2590 prints ¥
		// 25.90.
		holder.shopcollect_price.setText("¥ "+df.format(item.getPrice().intValue()*0.01));
		// The image is handed to PortraitLoad together with the same fixed suffix string that the
		// other product adapters pass.
		PortraitLoad.RoundImage(item.getMainImage(),
				"@120w_120h_1e_1c.png", holder.iv_mainImage, mContext, 0);
	return convertView;
	}
	
	static class Holder {
		ImageView iv_mainImage;
		TextView shopcollect_name;
		TextView shopcollect_price;
	}

	public List<SupplierProduct> getmList() {
		return mList;
	}

	/**
	 * Swapping the list needs a following notifyDataSetChanged for the ListView to pick up the new
	 * size.
	 */
	public void setmList(ArrayList<SupplierProduct> mList) {
		this.mList = mList;
	}
	
}
