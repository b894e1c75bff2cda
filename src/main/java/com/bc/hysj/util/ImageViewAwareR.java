/*
 * Universal Image Loader target that paints the loaded image as the view's background instead of
 * its image content. Drawables are applied directly, and bitmaps are first wrapped in a
 * BitmapDrawable. Sizing and view tracking come from the ImageViewAware parent.
 */
package com.bc.hysj.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 将图片设置为控件背景的ImageViewAware
 */
public class ImageViewAwareR extends ImageViewAware {
	View viewRoot = null;
	
	public ImageViewAwareR(ImageView imageView, boolean checkActualViewSize) {
		super(imageView, checkActualViewSize);
	}

	public ImageViewAwareR(ImageView imageView) {
		super(imageView);
	}
	
	public void setViewRoot(View root) {
		viewRoot = root;
	}
	

	@SuppressLint("NewApi")
	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
		view.setBackgroundDrawable(drawable);
	}

	@SuppressLint("NewApi")
	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		  view.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

}
