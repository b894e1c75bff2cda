/*
 * Shows each BizScope as a check box and keeps RangeOfBusinessActivity in step with it. Checking
 * adds the scope to the activity's bizScopes collection and appends its name to tvRange;
 * unchecking removes both. The starting tick of each row comes from whether bizScopes contains the
 * item, so selections survive scrolling and row reuse.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.BizScope;
import com.bc.hysj.ui.shop.RangeOfBusinessActivity;
import com.bc.hysj.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RangeOfBusinessAdapter extends BaseAdapter {

	private Context mContext;
	private List<BizScope> mList;

	public RangeOfBusinessAdapter(Context context, List<BizScope> list) {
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
		Holder hold = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_range_of_business, null);
			hold = new Holder();
			hold.cb = (CheckBox) convertView.findViewById(R.id.cbItemRange);
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}
		final BizScope item = (BizScope) getItem(position);
		hold.cb.setText(item.getBizScope());
		// 复用的行先去掉旧监听，再按本项是否已选设置勾选
		hold.cb.setOnCheckedChangeListener(null);
		// contains uses equals, so the tick depends on how BizScope objects compare.
		hold.cb.setChecked(RangeOfBusinessActivity.instance.bizScopes.contains(item));
		hold.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					RangeOfBusinessActivity.instance.bizScopes.add(item);
					LogUtil.e("bizScopes" + RangeOfBusinessActivity.instance.bizScopes);
					String range = RangeOfBusinessActivity.instance.tvRange.getText().toString();
					// Each name is added with a leading space: from empty text, checking A then B
					// gives " A B".
					RangeOfBusinessActivity.instance.tvRange.setText(range + " " + item.getBizScope());
				} else {
					RangeOfBusinessActivity.instance.bizScopes.remove(item);
					LogUtil.e("bizScopes" + RangeOfBusinessActivity.instance.bizScopes);
					String range = RangeOfBusinessActivity.instance.tvRange.getText().toString();
					// Removes the space together with the name, so unchecking A from " A B" leaves
					// " B".
					range = range.replace(" " + item.getBizScope(), "");
					RangeOfBusinessActivity.instance.tvRange.setText(range);
				}
			}
		});
		return convertView;
	}

	public List<BizScope> getmList() {
		return mList;
	}

	public void setmList(ArrayList<BizScope> mList) {
		this.mList = mList;
	}

	static class Holder {
		TextView bizScope;
		CheckBox cb;
	}
}
