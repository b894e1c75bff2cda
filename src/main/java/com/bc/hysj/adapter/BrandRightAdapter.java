/*
 * Binds a list of product categories to grid rows, each showing the category name over a square
 * picture tile. The constructor computes one tile side from the screen width. getView applies that
 * size when a row is first inflated, then fills the name and image on every bind. When data is
 * missing it clears both, so recycled rows don't show stale content.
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
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.ProductCategory;
import com.bc.hysj.util.PortraitLoad;
import com.bc.hysj.util.ScreenUtil;
import com.bc.hysj.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandRightAdapter extends BaseAdapter{
	private List<ProductCategory> list = new ArrayList<ProductCategory>();
	private LayoutInflater inflater = MainApplication.getLayoutInflater();
	private Context context;
	private int width;
	public BrandRightAdapter(Context context,List<ProductCategory> list){
		this.context = context;
		this.setList(list);
		width = ScreenUtil.ScreenWidth(context);
		// Leaves room for 120dp of other content and splits the rest into three equal squares; if
		// dip2px gives 360 on a 1080px-wide screen, each side is (1080 - 360) / 3 = 240px, with
		// integer division dropping any remainder.
		width = (width - ScreenUtil.dip2px(context, 120))/3;
	}

	@Override
	public int getCount() {
		// Null-safe for the count only; getView and getItem still index the list directly.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			convertView = inflater.inflate(R.layout.item_brand_right, null);
			holder.tvBrandName = (TextView) convertView.findViewById(R.id.tvBrandName);
			holder.llBrandPic = (LinearLayout) convertView.findViewById(R.id.llBrandPic);
			holder.ivBrandPic = (ImageView) convertView.findViewById(R.id.ivBrandPic);
			// Sizing happens only on inflation because a recycled row keeps the layout params set
			// here.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.llBrandPic.getLayoutParams();
			params.width = width;
			params.height = width;
			holder.llBrandPic.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		final ProductCategory data = list.get(position);
		// With an empty name, a recycled row's text is cleared.
		if (!StringUtils.isEmpty(data.getCategoryName())) {
			holder.tvBrandName.setText(data.getCategoryName());
		} else {
			holder.tvBrandName.setText("");
		}
		// With a blank image URL, a recycled row's picture (the view's background, see
		// ImageViewAwareR) is cleared, and a load still running for the previous row is cancelled.
		if (!StringUtils.isBlank(data.getCategoryImg())) {
			PortraitLoad.RoundImage(data.getCategoryImg(), "@120w_120h_1e_1c.png", holder.ivBrandPic, context, 0);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.ivBrandPic);
			holder.ivBrandPic.setBackgroundDrawable(null);
		}
		
		return convertView;
	}
	
	class Holder {
		TextView tvBrandName;
		LinearLayout llBrandPic;
		ImageView ivBrandPic;
	}

	public List<ProductCategory> getList() {
		return list;
	}

	/**
	 * Replaces the backing list reference; the shown rows change only after the adapter is
	 * notified.
	 */
	public void setList(List<ProductCategory> list) {
		this.list = list;
	}
}
