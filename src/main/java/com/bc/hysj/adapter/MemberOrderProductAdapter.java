/*
 * Binds one order's products to rows that show the name, the quantity, the unit price and a
 * picture, and keeps each row's views in a Holder stored as the view's tag. The parent order row
 * supplies the list and builds a new instance of this adapter every time it binds.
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
import com.bc.hysj.model.MemberOrderProduct;
import com.bc.hysj.util.PortraitLoad;

import java.text.DecimalFormat;
import java.util.List;

public class MemberOrderProductAdapter extends BaseAdapter {
    private Context mContext;
    private List<MemberOrderProduct> mList;

    public MemberOrderProductAdapter(Context context, List<MemberOrderProduct> list) {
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
	// Only a new row is inflated and has its views looked up; a recycled row reuses its Holder.
	if (convertView == null) {
	    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_order_product_detail, null);
	    holder = new Holder();
	    holder.productName = (TextView) convertView.findViewById(R.id.item_member_order_productname);
	    holder.productNum = (TextView) convertView.findViewById(R.id.item_member_order_productnum);
	    holder.singlePrice = (TextView) convertView.findViewById(R.id.item_member_order_singleprice);
	    holder.mainimage = (ImageView) convertView.findViewById(R.id.item_shop_order_product_mainimage);
	    convertView.setTag(holder);
	} else {
	    holder = (Holder) convertView.getTag();
	}
	DecimalFormat df = new DecimalFormat("######0.00");

	MemberOrderProduct item = (MemberOrderProduct) getItem(position);
	// Appending an empty string turns a null name into the text "null" instead of passing null to
	// setText.
	holder.productName.setText(item.getProductName() + "");
	holder.productNum.setText("商品数量:" + item.getProductNum());
	// The unit price is stored in hundredths, so 350 becomes 3.50 and shows as "¥:3.50".
	holder.singlePrice.setText("¥:" + df.format(item.getSinglePrice() * 0.01));
	// Passes the main picture reference, a suffix string, the target view, the context and 0 to
	// PortraitLoad.RoundImage.
	PortraitLoad.RoundImage(item.getMainPic(), "@120w_120h_1e_1c.png", holder.mainimage, mContext, 0);

	return convertView;
    }

    public List<MemberOrderProduct> getmList() {
	return mList;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must do that for rows to
     * update.
     */
    public void setmList(List<MemberOrderProduct> mList) {
	this.mList = mList;
    }

    static class Holder {
	TextView productName;
	TextView productNum;
	TextView singlePrice;
	TextView packageSum;
	ImageView mainimage;
    }
}
