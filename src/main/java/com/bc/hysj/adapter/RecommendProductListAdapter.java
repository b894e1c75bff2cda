/*
 * Feeds a ListView with one row per Advertisement, showing the advertised supplier product's
 * image, name and price. getCount and getItem read directly from the held list. getView inflates a
 * row or reuses one, keeps its three child views in a Holder stored as the row's tag, then binds
 * the item at that position. setmList can swap the list; the adapter never notifies its view
 * itself.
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
import com.bc.hysj.model.Advertisement;
import com.bc.hysj.util.PortraitLoad;

import java.text.DecimalFormat;
import java.util.List;

public class RecommendProductListAdapter extends BaseAdapter {

	private Context mContext;
	private List<Advertisement> mList;

	public RecommendProductListAdapter(Context context, List<Advertisement> list) {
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

		Holder holder = null;
		// A recycled row already carries its Holder, so findViewById runs only once per inflated
		// row. Every field is rewritten below because a reused row still shows the previous item's
		// values.
		if (convertView == null) {
			// Inflating with a null root means the layout_* attributes on the row's root element
			// are not applied from the XML.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_recommend_product, null);

			holder = new Holder();
			holder.mianImage = (ImageView) convertView
					.findViewById(R.id.ivMainImage);
			holder.productName = (TextView) convertView
					.findViewById(R.id.tvProductName);
			holder.price = (TextView) convertView
					.findViewById(R.id.tvProductPrice);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Advertisement adv = (Advertisement) getItem(position);

		PortraitLoad.RoundImage(adv.getSupplierProduct().getMainImage(),
				"@120w_120h_1e_1c.png", holder.mianImage, mContext, 0);

		holder.productName.setText(adv.getSupplierProduct().getProductName());

		// Multiplying by 0.01 turns cents into units, and the pattern forces two decimals with at
		// least one integer digit. For example, 1999 prints 19.99 and 5 prints 0.05. The result is
		// then substituted into the money_mark string resource.
		DecimalFormat df = new DecimalFormat("########0.00");
		// price is stored in cents
		holder.price.setText(String.format(mContext.getResources().getString(
				R.string.money_mark), df.format(adv.getSupplierProduct().getPrice()
				.intValue() * 0.01)));

		return convertView;
	}

	static class Holder {
		ImageView mianImage;
		TextView productName;
		TextView price;

	}

	public List<Advertisement> getmList() {
		return mList;
	}

	/**
	 * Only the reference is swapped, so the caller must call notifyDataSetChanged for the ListView
	 * to re-read the count and rows.
	 */
	public void setmList(List<Advertisement> mList) {
		this.mList = mList;
	}

}
