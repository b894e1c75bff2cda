/*
 * Renders the products of a shop order as rows with a rounded image, trimmed name, quantity and
 * unit price. getView reuses rows via a Holder in the view tag and rebinds each shown field from
 * the ShopOrderProduct at that position. Amounts arrive in cents and are scaled and formatted to
 * two decimals. The list comes in through the constructor and can be replaced with setmList.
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
import com.bc.hysj.model.ShopOrderProduct;
import com.bc.hysj.util.PortraitLoad;

import java.text.DecimalFormat;
import java.util.List;

public class ShopOrderProductAdapter extends BaseAdapter{
	private Context mContext;
	private List<ShopOrderProduct> mList;
	
	public ShopOrderProductAdapter(Context context, List<ShopOrderProduct> list) {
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
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_order_product_detail, null);
			holder = new Holder();
			holder.img = (ImageView)convertView.findViewById(R.id.item_shop_order_product_mainimage);
			holder.productName = (TextView)convertView.findViewById(R.id.item_member_order_productname);
			holder.productNum = (TextView)convertView.findViewById(R.id.item_member_order_productnum);
			holder.singlePrice = (TextView)convertView.findViewById(R.id.item_member_order_singleprice);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}

		// At least one integer digit and two decimals are always printed.
		DecimalFormat df = new DecimalFormat("######0.00");
		ShopOrderProduct item =  (ShopOrderProduct)getItem(position);
		
		PortraitLoad.RoundImage(item.getMainImage(),
				"@120w_120h_1e_1c.png", holder.img, mContext, 0);
		// trim drops leading and trailing whitespace from the name before display.
		holder.productName.setText(item.getProductName().trim());
		// The quantity shows as x followed by the count, for example x3.
		holder.productNum.setText("x"+item.getProductNum());
		// The single price is scaled straight from cents without intValue, so 1250 prints ¥:12.50.
		holder.singlePrice.setText("¥:"+df.format(item.getSinglePrice()*0.01));

		
		return convertView;
	}
	
	static class Holder{
		ImageView img;
		TextView productName;
		TextView singlePrice;
		TextView productNum;
		TextView packageSum;
	}

	public List<ShopOrderProduct> getmList() {
		return mList;
	}

	/**
	 * Only the reference changes; notifyDataSetChanged is needed for visible rows to update.
	 */
	public void setmList(List<ShopOrderProduct> mList) {
		this.mList = mList;
	}
	
	
}
