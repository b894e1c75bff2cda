/*
 * Renders products bought with coins, one row each with thumbnail, name, price and coin count.
 * Each bind formats price and coin count from the SupplierProduct through localized format
 * strings, with fallbacks when either value is null.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.SupplierProduct;
import com.bc.hysj.util.PortraitLoad;

import java.text.DecimalFormat;
import java.util.List;

public class CoinShopListAdapter extends BaseAdapter {
	private Context mContext;
	private List<SupplierProduct> mList;

	public CoinShopListAdapter(Context context, List<SupplierProduct> mList) {
		this.mContext = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// Expects a non-null list; there is no null check here.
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_shop_coin, null);
			holder = new Holder();
			holder.mianImage = (ImageView) convertView.findViewById(R.id.ivMainImage);
			holder.productName = (TextView) convertView.findViewById(R.id.tvProductName);
			holder.price = (TextView) convertView.findViewById(R.id.tvProductPrice);
			holder.coinNum=(TextView)convertView.findViewById(R.id.tvCoinNum);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final SupplierProduct item = (SupplierProduct) getItem(position);
		PortraitLoad.RoundImage(item.getMainImage(), "@120w_120h_1e_1c.png", holder.mianImage, mContext, 0);
		holder.productName.setText(item.getProductName());
		// The pattern always keeps at least one integer digit and exactly two decimals.
		DecimalFormat df = new DecimalFormat("########0.00");
		if (item.getUnitPrice() != null) {
			// The stored price is treated as hundredths: intValue drops any fraction, then 1999
			// becomes 19.99 and 5 becomes 0.05 before being put into the money_mark string.
			holder.price.setText(String.format(mContext.getResources().getString(R.string.money_mark),
					df.format(item.getUnitPrice().intValue() * 0.01)));
		} else {
			// With no price the currency mark is still shown, filled with an empty amount.
			holder.price.setText(String.format(mContext.getResources().getString(R.string.money_mark), ""));
		}
		
		if (item.getCoinNum() != null) {
			holder.coinNum.setText(String.format(mContext.getResources().getString(R.string.coin_del), item.getCoinNum()+""));
		} else {
			// A missing coin count is displayed as 0.
			holder.coinNum.setText(String.format(mContext.getResources().getString(R.string.coin_del), "0"));
		}
		return convertView;
	}

	static class Holder {
		ImageView mianImage;
		TextView productName;
		TextView price;
		TextView coinNum;
	}

	public List<SupplierProduct> getmList() {
		return mList;
	}

	/**
	 * Swaps the list reference; rows are redrawn only once the adapter is notified.
	 */
	public void setmList(List<SupplierProduct> mList) {
		this.mList = mList;
	}
}
