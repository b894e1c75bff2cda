/*
 * Handler bound to one ImageView: a message with what 6 must carry a Bitmap in obj, which is set
 * on the view, while codes 4, 10 and any other code are ignored.
 */
package com.bc.hysj.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 类说明    无下载条目图片的Handler
 */

public class BgImageHandler extends Handler {

	private static final String LogTag = BgImageHandler.class.getSimpleName();
    private ImageView itemImage;
   
	public BgImageHandler(ImageView itemImage) {
		super();
		this.itemImage = itemImage;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			break;
		case 10:
			break;
		case 6:
			// 图片已获取，显示到控件上
			itemImage.setImageBitmap((Bitmap) msg.obj);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
