/*
 * Lazily created singleton that loads bitmaps through LocalFileOperating.getBitmap on one
 * background thread, so requests run one at a time in the order they were submitted. Each result
 * goes back as a message to the caller's Handler, such as BgImageHandler, which acts on what 6.
 */
package com.bc.hysj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类说明    Download With BackGround Thread.
 */

public class ImageDownLoadUtil {

	private static ImageDownLoadUtil imageUtil;
	private ExecutorService pool = Executors.newFixedThreadPool(1);

	public static ImageDownLoadUtil getInstance() {
		if (imageUtil == null) {
			imageUtil = new ImageDownLoadUtil();
		}
		return imageUtil;
	}

	/**
	 * 获取图片ICON，异步下载网络资源。
	 * 
	 * @param url
	 *            远程文件路径
	 * @param handler
	 *            接收结果的Handler
	 */
	public void getIconBitmap(Context context, String url, Handler handler) {
		GIconBitmapThread bithread = new GIconBitmapThread(context, url, handler);
		pool.execute(bithread);
	}

	/**
	 * 异步请求数据线程 获得一个Bitmap
	 */
	private class GIconBitmapThread implements Runnable {

		/**
		 * 远程文件路径
		 */
		private String url;

		/**
		 * 内部句柄
		 */
		private Handler handler;
		private Context context;

		public GIconBitmapThread(Context context, String url, Handler handler) {
			this.context = context;
			this.url = url;
			this.handler = handler;
		}

		@Override
		public void run() {
			Bitmap bitmap = null;
			// Taken before the try so the finally block can send it on every path.
			Message msg = handler.obtainMessage();
			try {
				bitmap = LocalFileOperating.getBitmap(this.context, url);
				msg.what = 6;
				msg.obj = bitmap;
			} catch (IOException e) {
				// On failure, what is never set, so the message keeps what 0 and a null obj, and
				// BgImageHandler's default case ignores it.
				return;
			} catch (Throwable err) {
				return;
			} finally {
				// 无论是否成功都发送消息
				msg.sendToTarget();
			}
		}
	}
}
