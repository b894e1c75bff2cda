/*
 * Feeds the home page's recommended-ad grid, one square image tile per advertisement. The tile
 * side is computed once from the screen width in the constructor and applied to each newly
 * inflated row; later binds only load the ad image.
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
* @Description: 首页推荐广告
*/
public class HomeRecommendAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private int width;
	private List<Advertisement> list = new ArrayList<Advertisement>();
	public HomeRecommendAdapter(Context context,List<Advertisement> list){
		this.context = context;
		this.list = list;
		inflater = MainApplication.getLayoutInflater();
		// Two tiles per row with 9dp left over for spacing; if dip2px gives 27 on a 1080px screen,
		// the side is (1080 - 27) / 2 = 526px, the half pixel lost to integer division.
		width = (ScreenUtil.ScreenWidth(context) - ScreenUtil.dip2px(context, 9))/2;
		LogUtil.e(width);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null; ads are reached only through the constructor's list.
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
			convertView = inflater.inflate(R.layout.item_home_recommend, null);
			holder.ivHomePic = (ImageView) convertView.findViewById(R.id.ivHomePic);
			holder.llHomePic = (LinearLayout) convertView.findViewById(R.id.llHomePic);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.llHomePic.getLayoutParams();
			params.width = width;
			params.height = width;
			holder.llHomePic.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Advertisement data = list.get(position);
		// An image load is started only when the ad has a non-empty image URL.
		if (!StringUtils.isEmpty(data.getAdImg())) {
			PortraitLoad.RoundImage(data.getAdImg(), "@240w_240h_1e_1c.png", holder.ivHomePic, context, 0);
		}
		return convertView;
	}

	class Holder {
		LinearLayout llHomePic;
		ImageView ivHomePic;
	}
}
