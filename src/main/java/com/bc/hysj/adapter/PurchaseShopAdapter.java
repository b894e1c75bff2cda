/*
 * Lists the suppliers in the purchase cart. Each row holds the supplier name with a checked or
 * unchecked icon and a nested MyListView of that supplier's products. Every getView builds a fresh
 * PurchaseOrderAdapter for the nested list, passing the row position so product events lead back
 * to the supplier. Tapping the name asks PurchaseActivity.chooseShopOrder to flip the supplier's
 * selection, and the icon follows the model's check flag when the row is next bound.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.ShopOrder;
import com.bc.hysj.ui.maintabs.PurchaseActivity;
import com.bc.hysj.util.StringUtils;
import com.bc.hysj.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PurchaseShopAdapter extends BaseAdapter{

	public static PurchaseShopAdapter instance =null;
	private Context context;
	private List<ShopOrder> list = new ArrayList<ShopOrder>();
	/**
	 * Read from PurchaseActivity.instance as the adapter is created, so that activity must exist
	 * before this adapter is built.
	 */
	private List<Boolean> tagList = PurchaseActivity.instance.shopList;
	
	private LayoutInflater inflater;
	private Drawable unchecked;
	private Drawable checked;
	
	public PurchaseShopAdapter(Context context, List<ShopOrder> list){
		instance = this;
		this.context = context;
		this.list = list;
		inflater = MainApplication.getLayoutInflater();
		unchecked = context.getResources().getDrawable(R.drawable.icon_purchase_unchecked);
		// setCompoundDrawables draws with each drawable's own bounds, so both icons get their
		// minimum size here once instead of on every bind.
		unchecked.setBounds(0, 0,unchecked.getMinimumWidth(), unchecked.getMinimumHeight());
		checked = context.getResources().getDrawable(R.drawable.icon_purchase_checked);
		checked.setBounds(0, 0,checked.getMinimumWidth(), checked.getMinimumHeight());
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_purchase_list, null);
			holder.tvShopName = (TextView)convertView.findViewById(R.id.tvShopName);
			holder.mlvPurchase = (MyListView)convertView.findViewById(R.id.mlvPurchase);
			convertView.setTag(holder);
		} else{
			holder = (Holder)convertView.getTag();
		}
		
		// 数据源
		final ShopOrder data = list.get(position);
		// Captured at bind time: the click listener below sends the opposite of this value, so the
		// row has to be bound again before a second tap can flip it back.
		final boolean flag = data.getCheckFlag();
		// 商家商品列表
		PurchaseOrderAdapter mAdapter = new PurchaseOrderAdapter(context, list.get(position).getShopOrderProductList(),position);
		holder.mlvPurchase.setAdapter(mAdapter);
		
		// 商家名称
		if (!StringUtils.isEmpty(data.getSupplierName())) {
			holder.tvShopName.setText(data.getSupplierName());
		}
		
		holder.tvShopName.setTag(position);
		if(flag){
			holder.tvShopName.setCompoundDrawables(checked, null, null, null);
		}else{
			holder.tvShopName.setCompoundDrawables(unchecked, null, null, null);
		}
		
		holder.tvShopName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flag){
					PurchaseActivity.instance.chooseShopOrder(position,false);
					}else{
					PurchaseActivity.instance.chooseShopOrder(position,true);
					}
				}
		});
		
		return convertView;
	}

	public List<Boolean> getTagList() {
		return tagList;
	}

	public void setTagList(List<Boolean> tagList) {
		this.tagList = tagList;
	}
	
	class Holder{
		TextView tvShopName;
		
		MyListView mlvPurchase;
	}
}
