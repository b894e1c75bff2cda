/*
 * Lists sign-in records, one row per ShopSign, each showing the sign time and the coins earned in
 * a single TextView. The timestamp in seconds gets "000" appended to become milliseconds and is
 * formatted as yyyy-MM-dd HH:mm. Rows are recycled through a Holder stored in the view tag.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.ShopSign;
import com.bc.hysj.util.TimeUtil;

import java.util.List;

/**
 * 签到记录：签到时间和获得的金币
 */
public class SignUpAdapter extends BaseAdapter {

	private Context mContext;
	private List<ShopSign> mList;

	public SignUpAdapter(Context context, List<ShopSign> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_activity, null);
			holder = new Holder();
			holder.tvSignDate = (TextView) convertView.findViewById(R.id.tvSignDate);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ShopSign item = (ShopSign) getItem(position);
		// timestamp is in seconds, append "000" to get milliseconds
		String date = TimeUtil.getFormatTimeFromTimestamp(Long.parseLong(item.getCreatedTimestamp() + "000"), "yyyy-MM-dd HH:mm");
		// Date and coin text are joined with two spaces. With coinNum 5, the row reads the
		// formatted time, two spaces, then 签到获得5金币.
		holder.tvSignDate.setText(date + "  签到获得" + item.getCoinNum() + "金币");
		return convertView;
	}

	static class Holder {
		TextView tvSignDate;
	}
}
