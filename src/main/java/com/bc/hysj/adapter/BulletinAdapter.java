/*
 * Shows bulletins in the row layout that the message list also uses. Each row has a heading chosen
 * from the bulletin type and the bulletin text below it. The unread dot and the date view of that
 * layout are hidden. Rows are recycled through a Holder kept in the view tag.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.Bulletin;

import java.util.List;

/**
 * 公告列表：公告类型和内容
 */
public class BulletinAdapter extends BaseAdapter {

	private Context mContext;
	private List<Bulletin> mList;

	public BulletinAdapter(Context context, List<Bulletin> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_activity, null);
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.tvLinkParams);
			holder.content = (TextView) convertView.findViewById(R.id.item_message_text);
			// The dot and date are hidden only when a row is first inflated. This adapter never
			// makes them visible again, so recycled rows keep them hidden.
			convertView.findViewById(R.id.item_message_redcircle).setVisibility(View.GONE);
			convertView.findViewById(R.id.item_message_date).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Bulletin item = (Bulletin) getItem(position);
		// Type 1 gives the system heading. Every other value, including 2 and an unset 0, falls
		// through to the substation heading.
		if (item.getBulletinType() == 1) {
			holder.title.setText("系统公告");
		} else {
			holder.title.setText("分站公告");
		}
		holder.content.setText(item.getBulletinContent());
		return convertView;
	}

	static class Holder {
		TextView title;
		TextView content;
	}
}
