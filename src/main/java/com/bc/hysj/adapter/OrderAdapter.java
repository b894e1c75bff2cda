/*
 * Adapts a list of ShopOrder entries for a ListView by inflating item_order_activity rows. Each
 * new row's four text views are cached in a Holder stored as the row's tag, so a recycled row
 * skips the findViewById lookups. The list is held by reference, so changes made through getmList
 * or setmList show up on the next redraw.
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

/** 订单列表适配器 */
public class OrderAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ShopOrder> mList;

	public OrderAdapter(Context mContext, ArrayList<ShopOrder> mList) {
		this.mContext = mContext;
		this.mList = mList;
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
		// The row position doubles as the id, so an id stays tied to an order only while the list
		// order does not change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means no row is free for reuse; otherwise its tag holds the Holder
		// built when that row was first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_activity, null);
			holder = new Holder();
			holder.order_number = (TextView) convertView.findViewById(R.id.item_order_number);
			holder.order_ShopName = (TextView) convertView.findViewById(R.id.item_order_address);
			holder.order_totalAmount = (TextView) convertView.findViewById(R.id.item_order_totalAmount);
			holder.order_date = (TextView) convertView.findViewById(R.id.item_order_date);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		return convertView;
	}

	static class Holder {
		TextView order_ShopName;

		TextView order_date;

		TextView order_number;

		TextView order_totalAmount;

	}

	public List<ShopOrder> getmList() {
		return mList;
	}

	public void setmList(ArrayList<ShopOrder> mList) {
		this.mList = mList;
	}
}
