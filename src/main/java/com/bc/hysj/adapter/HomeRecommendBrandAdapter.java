/*
 * Feeds the home page's recommended-brand grid, two image tiles per row, each 5/8 as tall as it is
 * wide. The constructor fixes the tile width from the screen, and newly inflated rows receive that
 * size. Each bind loads the brand's ad image when a URL is present.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bc.hysj.R;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.Advertisement;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.PortraitLoad;
import com.bc.hysj.util.ScreenUtil;
import com.bc.hysj.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
* @Description: 首页推荐品牌
*/
public class HomeRecommendBrandAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Advertisement> list = new ArrayList<Advertisement>();
	private int width;
	public HomeRecommendBrandAdapter(Context context,List<Advertisement> list){
		this.context = context;
		this.list = list;
		inflater = MainApplication.getLayoutInflater();
		// Same width rule as the recommended-ad grid: half of the screen width after subtracting
		// 9dp.
		width = (ScreenUtil.ScreenWidth(context) - ScreenUtil.dip2px(context, 9))/2;
		LogUtil.e(width);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, so getItem cannot be used to read an ad back.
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
			convertView = inflater.inflate(R.layout.item_home_brand_recommend, null);
			holder.ivHomePic = (ImageView) convertView.findViewById(R.id.ivHomePic);
			holder.llHomePic = (LinearLayout) convertView.findViewById(R.id.llHomePic);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.llHomePic.getLayoutParams();
			params.width = width;
			// Multiplying before dividing keeps precision: a 526px width gives 526 * 5 / 8 = 328,
			// whereas 526 / 8 * 5 would give 325.
			params.height = width*5/8;
			holder.llHomePic.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Advertisement data = list.get(position);
		if (!StringUtils.isEmpty(data.getAdImg())) {
			PortraitLoad.RoundImage(data.getAdImg(), "@250w_1l.png", holder.ivHomePic, context, 0);
		}
		return convertView;
	}
	
	class Holder {
		LinearLayout llHomePic;
		ImageView ivHomePic;
	}
}
