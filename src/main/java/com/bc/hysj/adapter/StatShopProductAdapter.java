/*
 * Lists per-product sales figures from MemberOrderProduct items: quantity sold, shop product id,
 * name and transaction total. getView recycles rows through a Holder in the view tag and formats
 * the cent total with thousands grouping. Items are read from the held list by position, and
 * setmList replaces that list.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.MemberOrderProduct;

import java.text.DecimalFormat;
import java.util.List;

public class StatShopProductAdapter extends BaseAdapter {

	private Context mContext;
	private List<MemberOrderProduct> mList;
	
	public StatShopProductAdapter(Context context, List<MemberOrderProduct> list) {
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
					R.layout.item_product_activity, null);

			holder = new Holder();
			holder.sales= (TextView)convertView.findViewById(R.id.item_product_sales);
			holder.ID = (TextView)convertView.findViewById(R.id.item_product_id);
			holder.product_name = (TextView)convertView.findViewById(R.id.item_product_name);
			holder.Transaction_amount = (TextView)convertView.findViewById(R.id.item_product_Transaction_amount);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Grouping by three with two fixed decimals means a total of 123456789 cents prints as
		// 1,234,567.89.
		DecimalFormat df = new DecimalFormat("##,###,##0.00");
		MemberOrderProduct item =  (MemberOrderProduct)getItem(position);
		// Concatenating with "" makes a CharSequence, so setText shows the number instead of
		// treating the int as a string resource id.
		holder.sales.setText(item.getProductNum()+"");
		holder.ID.setText("ID:"+item.getShopProductId());
		holder.product_name.setText(item.getProductName());
		// The total price is in cents and is scaled by 0.01 before formatting.
		holder.Transaction_amount.setText(""+df.format(item.getTotalPrice()*0.01));
		
     
		return convertView;
	}

	
	static class Holder {
		TextView sales;
		TextView price;
		TextView ID;
		TextView product_name;
		TextView Transaction_amount;
	}

	public List<MemberOrderProduct> getmList() {
		return mList;
	}

	/**
	 * A replaced list is not shown until notifyDataSetChanged is called.
	 */
	public void setmList(List<MemberOrderProduct> mList) {
		this.mList = mList;
	}
	

}
