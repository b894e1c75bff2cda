/*
 * Shows ProductBrand entries as cells with a logo box sized from the screen width and a summary
 * text. Rows are inflated once and keep their views in a Holder tag. Each bind loads the logo with
 * Picasso from a fixed image host plus the brand's logo path and a size suffix.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.ProductBrand;
import com.bc.hysj.util.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecommendBrandListAdapter extends BaseAdapter{

	private Context mContext;
	private List<ProductBrand> mList;
	
	private int width = 0;
	
	public RecommendBrandListAdapter(Context context, List<ProductBrand> list) {
		mContext = context;
		mList = list;
		// A third of the screen width left after the dip2px value for 26; a 1080-pixel screen with
		// dip2px returning 78 gives (1080 - 78) / 3 = 334.
		width = (ScreenUtil.ScreenWidth(context)- ScreenUtil.dip2px(context, 26)) / 3;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_recommend_brand, null);
			hold = new Holder();
			hold.llLogo = (LinearLayout)convertView.findViewById(R.id.llLogo);
			
			LinearLayout.LayoutParams pram =(LinearLayout.LayoutParams)hold.llLogo.getLayoutParams();
			pram.width = width ;
			// Integer math keeps an 8:5 box: 334 * 5 = 1670, divided by 8 gives 208.
			pram.height = width * 5/8; 
            hold.llLogo.setLayoutParams(pram);
			
			hold.logo = (ImageView)convertView.findViewById(R.id.ivBrandLogo);
			hold.summary = (TextView)convertView.findViewById(R.id.tvSummary);
			convertView.setTag(hold);
		} else{
			hold = (Holder)convertView.getTag();
		}
		ProductBrand brand = (ProductBrand)getItem(position);
		// Picasso cancels any earlier load into the same ImageView, so a recycled row ends with
		// this brand's logo.
		Picasso.with(mContext).load("http://img3.brand-images.example" + brand.getBrandLogo()+"@180w_1l.png").into(hold.logo);  
		hold.summary.setText(brand.getSummary());
		return convertView;
	}
	static class Holder{
		LinearLayout llLogo;
		ImageView logo;
		TextView summary;
	}
	public List<ProductBrand> getmList() {
		return mList;
	}

	public void setmList(List<ProductBrand> mList) {
		this.mList = mList;
	}
}
