/*
 * Loads a remote image into an ImageView with rounded corners through Universal Image Loader.
 * RoundImage builds the full address from a fixed host, the caller's path and one of the size
 * suffixes below, then hands it to the shared ImageLoader.
 */
package com.bc.hysj.util;

import android.content.Context;
import android.widget.ImageView;

import com.bc.hysj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片的处理方式（图片剪切）
 * 
 */
public class PortraitLoad {

	/**
	 * 图片地址后追加的尺寸样式
	 */
	public static final String HOME_PAGE_IMAGE = "@240w_240h_1e_1c.png";
	public static final String SMALL_IMAGE = "@120w_120h_1e_1c.png";
	public static final String BIG_IMAGE = "@480w_480h_1e_1c.png";
	public static final String HOME_RECOMMEND_BRAND_IMAGE = "@250w_1l.png";
	public static final String RECOMMEND_BRAND_LIST_IMAGE = "@180w_1l.png";
	public static final String ADVERTISE_IMAGE = "@480w_1l.png";
	/*
	 * pic_path : 图片地址 size :追加的尺寸样式 iv : ImageView（页面传过来的缩率图） context : 上下文环境
	 * radiusDp ：圆角大小(dp)
	 */
	public static void RoundImage(String pic_path, String size,
			final ImageView iv, Context context, int radiusDp) {

		// The radius is given in dp and is converted to pixels for RoundedBitmapDisplayer.
		int bigRoundpx = ScreenUtil.dip2px(context, radiusDp);

		// Options honour EXIF orientation and cache on disk and in memory, so a repeated address
		// reuses the stored bitmap. The rounded displayer takes the pixel radius computed above.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.about_us).considerExifParams(true)

				.cacheOnDisk(true).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(bigRoundpx)).build();
		pic_path = "http://images.example" + pic_path + size;
		ImageLoader.getInstance().displayImage(pic_path,
				new ImageViewAwareR(iv), options);

	}


}
