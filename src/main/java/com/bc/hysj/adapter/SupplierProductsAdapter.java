/*
 * Shows SupplierProduct items with an image, name and unit price, reusing the recommended-product
 * row layout and view ids. getView recycles rows via a Holder stored in the view tag, loads the
 * rounded main image and formats the cent unit price into the money_mark string. A missing unit
 * price still produces the money_mark text, with an empty amount. Data is read from the list
 * passed in or set with setmList.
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

public class SupplierProductsAdapter extends BaseAdapter {

	private Context mContext;
	private List<SupplierProduct> mList;

	public SupplierProductsAdapter(Context context,
			List<SupplierProduct> productItemList) {
		mContext = context;
		mList = productItemList;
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
		if (convertView == null) {
			// Shares the item_list_recommend_product layout with RecommendProductListAdapter, so
			// both adapters look up the same ivMainImage, tvProductName and tvProductPrice ids.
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

		SupplierProduct productItem = (SupplierProduct) getItem(position);

		PortraitLoad.RoundImage(productItem.getMainImage(),
				"@120w_120h_1e_1c.png", holder.mianImage, mContext, 0);

		holder.productName.setText(productItem.getProductName());

		// The pattern keeps at least one integer digit and two decimals.
		DecimalFormat df = new DecimalFormat("########0.00");
		// unit price is stored in cents; show an empty amount when missing
		if(productItem.getUnitPrice()!=null){
		// The unit price is narrowed with intValue and scaled, so 1580 cents becomes 15.80 inside
		// money_mark.
		holder.price.setText(String.format(mContext.getResources().getString(R.string.money_mark),
				df.format(productItem.getUnitPrice()
						.intValue() * 0.01)));
		}else{
			// The price is set in this branch too, so a recycled row never keeps the previous
			// product's amount.
			holder.price.setText(String.format(mContext.getResources().getString(R.string.money_mark), ""));
		}
		

		return convertView;
	}

	static class Holder {
		ImageView mianImage;
		TextView productName;
		TextView price;

	}

	public List<SupplierProduct> getmList() {
		return mList;
	}

	/**
	 * The caller must follow this with notifyDataSetChanged for the grid or list to show the new
	 * products.
	 */
	public void setmList(List<SupplierProduct> mList) {
		this.mList = mList;
	}

}
