/*
 * Expandable list of second-level categories. Each group row shows the category name and an up or
 * down arrow. Its single child row holds a nested ListView, fed by ClassifyThirdAdapter with that
 * category's third-level categories. The inflater comes from MainApplication at field
 * initialisation, so the application's onCreate must have run before this adapter is built.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.ProductCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类，展开后用ClassifyThirdAdapter列出其三级分类
 */
public class ClassifySecondAdapter extends BaseExpandableListAdapter {
	/**
	 * The empty default is replaced by the constructor argument, which may be null. getGroupCount
	 * treats null as zero groups.
	 */
	private List<ProductCategory> list = new ArrayList<ProductCategory>();
	private LayoutInflater inflater = MainApplication.getLayoutInflater();
	private Context context;

	public ClassifySecondAdapter(Context context, List<ProductCategory> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * 每个二级分类只有一个子项：其全部三级分类的列表
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		List<ProductCategory> children = list.get(groupPosition).getProductCategories();
		// A null or empty third-level list gives 0, so the group expands to nothing. Otherwise the
		// count is 1 whether there are 2 or 20 entries, because they all go into one nested
		// ListView.
		return children == null || children.size() == 0 ? 0 : 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored, because the only child is the whole third-level list.
		return list.get(groupPosition).getProductCategories();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when the list changes, so they are reported as
		// unstable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.item_classify_second_group, null);
			holder.tvSecond = (TextView) convertView.findViewById(R.id.tvSecond);
			holder.ivExpand = (ImageView) convertView.findViewById(R.id.ivExpand);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.tvSecond.setText(list.get(groupPosition).getCategoryName());
		// The arrow is set from isExpanded on every bind, because a recycled group view may still
		// carry another group's arrow.
		if (isExpanded) {
			holder.ivExpand.setImageResource(android.R.drawable.arrow_up_float);
		} else {
			holder.ivExpand.setImageResource(android.R.drawable.arrow_down_float);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = inflater.inflate(R.layout.item_classify_second_child, null);
			holder.mlvSecond = (ListView) convertView.findViewById(R.id.mlvSecond);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// A fresh ClassifyThirdAdapter is built on every bind. This way a recycled child row
		// always lists the categories of the group it now belongs to.
		ClassifyThirdAdapter mAdapter = new ClassifyThirdAdapter(context, list.get(groupPosition).getProductCategories());
		holder.mlvSecond.setAdapter(mAdapter);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// With false, the expandable list treats the child row itself as not selectable.
		// Interaction is left to the nested ListView inside it.
		return false;
	}

	class GroupHolder {
		TextView tvSecond;
		ImageView ivExpand;
	}

	class ChildHolder {
		ListView mlvSecond;
	}
}
