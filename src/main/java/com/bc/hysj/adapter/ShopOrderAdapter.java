/*
 * Holds ShopOrder items for a ListView and builds rows from the order item layout. The number,
 * shop-name, total-amount and date views are cached in a Holder set as the view tag. getCount,
 * getItem and getItemId answer from the list by position, and setmList swaps the backing list.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.ShopOrder;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ShopOrder> mList;
	
	public ShopOrderAdapter(Context context, ArrayList<ShopOrder> list) {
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
		// Views are looked up only when a new row is inflated; recycled rows reuse the Holder from
		// their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_order_activity, null);

			holder = new Holder();
			holder.order_number = (TextView)convertView.findViewById(R.id.item_order_number);
			// The shop-name slot is bound to the view with id item_order_address.
			holder.order_ShopName = (TextView)convertView.findViewById(R.id.item_order_address);
			holder.order_totalAmount = (TextView)convertView.findViewById(R.id.item_order_totalAmount);
			holder.order_date = (TextView)convertView.findViewById(R.id.item_order_date);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		
     
		return convertView;
	}

	
	static class Holder {
		TextView order_number;
		TextView order_ShopName;
		TextView order_totalAmount;
		TextView order_date;
	}

	public List<ShopOrder> getmList() {
		return mList;
	}

	/**
	 * After replacing the list the caller must call notifyDataSetChanged so getCount is asked
	 * again.
	 */
	public void setmList(ArrayList<ShopOrder> mList) {
		this.mList = mList;
	}
	
}
