/*
 * Lists shop account history entries as rows showing a serial number, the signed change, the new
 * balance and the creation date. getView reuses rows through a Holder kept in the view tag. One
 * DecimalFormat turns cent amounts into two-decimal yuan strings. The change is coloured green
 * when positive and red otherwise.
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
import com.bc.hysj.model.ShopAccountHistory;
import com.bc.hysj.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopAcountAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ShopAccountHistory> mList;
	
	public ShopAcountAdapter(Context context, ArrayList<ShopAccountHistory> list) {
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
					R.layout.item_shopacount_activity, null);

			holder = new Holder();
			holder.acount_number = (TextView)convertView.findViewById(R.id.item_acount_number);
			holder.acount_variation = (TextView)convertView.findViewById(R.id.item_account_variation);
			holder.acount_balance = (TextView)convertView.findViewById(R.id.item_account_balance);
			holder.acount_date = (TextView)convertView.findViewById(R.id.item_acount_date);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// At least one integer digit and exactly two decimals are kept, so 7 cents times 0.01
		// prints 0.07.
		DecimalFormat df = new DecimalFormat("######0.00");
		ShopAccountHistory item =  (ShopAccountHistory)getItem(position);
		// The serial number is the history entry's id appended to a fixed label.
		holder.acount_number.setText("流水号"+item.getShopAccountHistoryId());
		// Only strictly positive changes get a "+" prefix and green text. Zero falls into the else
		// branch and shows as 0.00 in red. Negatives carry the formatter's own minus sign, so -250
		// prints -2.50元.
		if(item.getVariation() > 0)
		{
			holder.acount_variation.setText("+"+df.format(item.getVariation()*0.01)+"元");
			holder.acount_variation.setTextColor(Color.parseColor("#3FAF1E"));
		}
		else
		{
			holder.acount_variation.setText(df.format(item.getVariation()*0.01)+"元");
			holder.acount_variation.setTextColor(Color.parseColor("#E86C57"));
		}
		// The new balance is also in cents, so 123456 prints 余额¥1234.56元. Appending "000" to the
		// seconds value turns 86400 into 86400000 milliseconds before it is formatted as a date.
		holder.acount_balance.setText("余额¥"+df.format(item.getBalanceNew() * 0.01)+"元");
		// timestamp is in seconds, append "000" to get milliseconds
		holder.acount_date.setText(TimeUtil.getFormatTimeFromTimestamp(Long.parseLong(item.getCreatedTimestamp()+"000"), "yyyy-MM-dd"));
		
     
		return convertView;
	}

	
	static class Holder {
		TextView acount_number;
		TextView acount_variation;
		TextView acount_balance;
		TextView acount_date;
	}

	public List<ShopAccountHistory> getmList() {
		return mList;
	}

	/**
	 * Replacing the list does not refresh the view; notifyDataSetChanged must follow.
	 */
	public void setmList(ArrayList<ShopAccountHistory> mList) {
		this.mList = mList;
	}
	
}
