/*
 * Shows messages as rows with an unread dot, a title, the content and a creation time, and
 * recycles rows through a Holder in the view tag. The time is a timestamp in seconds turned into
 * milliseconds by string concatenation, then formatted by TimeUtil as yyyy-MM-dd HH:mm. For
 * example, a timestamp of 12 becomes "12000" and parses to 12000 ms.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.Message;
import com.bc.hysj.util.TimeUtil;

import java.util.List;

/**
 * 消息列表：未读标记、标题、内容和时间
 */
public class MessageAdapter extends BaseAdapter {

	private Context mContext;
	private List<Message> mList;

	public MessageAdapter(Context context, List<Message> list) {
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
			// The dot is kept as a plain View, since only its visibility changes.
			holder.redCircle = convertView.findViewById(R.id.item_message_redcircle);
			holder.title = (TextView) convertView.findViewById(R.id.tvLinkParams);
			holder.content = (TextView) convertView.findViewById(R.id.item_message_text);
			holder.date = (TextView) convertView.findViewById(R.id.item_message_date);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Message item = (Message) getItem(position);
		// 未读的消息显示红点
		if (item.getIsViewed() == Message.ISVIEWED_YES) {
			// INVISIBLE rather than GONE keeps the dot's space, so the text of read and unread
			// rows lines up. Both branches set the visibility, because a recycled row may still
			// show the previous message's dot.
			holder.redCircle.setVisibility(View.INVISIBLE);
		} else {
			holder.redCircle.setVisibility(View.VISIBLE);
		}
		holder.title.setText(item.getMessageTitle());
		holder.content.setText(item.getMessageContent());
		// timestamp is in seconds, append "000" to get milliseconds
		holder.date.setText(TimeUtil.getFormatTimeFromTimestamp(Long.parseLong(item.getCreatedTimestamp() + "000"), "yyyy-MM-dd HH:mm"));
		return convertView;
	}

	static class Holder {
		View redCircle;
		TextView title;
		TextView content;
		TextView date;
	}
}
