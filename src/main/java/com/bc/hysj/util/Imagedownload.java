/*
 * Loads network images with a disk cache: loadDrawable runs on Asynmanage's download pool and
 * first reads the file named after the URL's last segment from the cache folder. On a miss it
 * downloads, decodes and saves the image. The bitmap reaches the caller through ImageCallback on
 * the Handler's thread, not as a return value. Cache paths sit under external storage when it is
 * mounted and under the app files folder otherwise.
 */
package com.bc.hysj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 类说明     图片下载类
 */
public class Imagedownload {
	/**
	 * 异步加载图片，先读缓存，没有则从网络下载并写入缓存
	 */
	public Bitmap loadDrawable(final Context activity, final String imageUrl, final ImageCallback imageCallback) {
		// new Handler() binds to the calling thread's Looper, so loadDrawable must be called from
		// a thread that has one, such as the main thread, and imageLoaded then runs there.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);
			}
		};
		Asynmanage.getInstance().getDownloadThread(new AsynInterface() {
			
			@Override
			public void setResult(Object fromMain) {
			}

			@Override
			public Object doInBackground(String url) {

				// A cache hit sends the bitmap and skips the network entirely.
				Bitmap bt = getBitmapFromFile(activity, getImageName(imageUrl), "/cache");
				if (bt != null) {
					Message message = handler.obtainMessage(0, bt);
					handler.sendMessage(message);
				} else {
					// The stream is closed after decoding; when a failed download gives a null
					// stream, try-with-resources skips closing it.
					try (InputStream in = loadImageFromUrl(imageUrl)) {
						bt = BitmapFactory.decodeStream(in);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (bt != null) {
						// The caller gets the image before the cache write, so a slow or failed
						// save does not delay display.
						Message message = handler.obtainMessage(0, bt);
						handler.sendMessage(message);
						String imageName = getImageName(imageUrl);
						if (bt != null) {
							setBitmapToFile("/cache", activity, imageName, bt);
						}
					}
				}
				return null;
			}
		}, imageUrl);
		// Always null; the image arrives only through the callback.
		return null;
	}

	/**
	 * Description : 下载图片
	 */
	public static InputStream loadImageFromUrl(String url) {
		URL imageUrl;
		InputStream in = null;
		try {
			imageUrl = new URL(url);
			in = (InputStream) imageUrl.getContent();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when the URL is malformed or the connection fails, after the stack trace is
		// printed.
		return in;
	}

	/**
	 * Description : drawable转Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Opaque drawables use RGB_565 at two bytes per pixel, and others use ARGB_8888 at four to
		// keep alpha; the bitmap takes the drawable's intrinsic size.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Description : 将图片写入文件,已存在则覆盖
	 */
	private boolean setBitmapToFile(String path, Context mActivity, String imageName, Bitmap bitmap) {
		boolean saved = false;

		try {

			String real_path = null;
			if (hasSDCard()) {
				// A folder without a leading slash gets one, so "cache" and "/cache" both give
				// getExtPath() + "/cache".
				real_path = getExtPath() + ((path == null || !path.startsWith("/")) ? ("/" + path) : path);
			} else {
				real_path = getPackagePath(mActivity) + ((path == null || !path.startsWith("/")) ? ("/" + path) : path);

			}
			File file = new File(real_path, imageName);
			if (!file.exists()) {
				File parent_file = new File(real_path + "/");
				// mkdirs creates every missing folder first, since createNewFile throws when the
				// parent folder does not exist.
				parent_file.mkdirs();
			}
			file.createNewFile();
			FileOutputStream fs = null;
			if (hasSDCard()) {
				fs = new FileOutputStream(file);
			} else {
				// openFileOutput writes imageName straight into the files folder, the same place
				// getBitmapFromFile reads from when there is no card.
				fs = mActivity.openFileOutput(imageName, Context.MODE_PRIVATE);
			}
			try {
				// PNG when the name contains ".png" or ".PNG", JPEG at quality 90 otherwise; PNG
				// is lossless and ignores the quality value.
				if (imageName != null && (imageName.contains(".png") || imageName.contains(".PNG")))
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, fs);
				else
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fs);
				fs.flush();
			} finally {
				if (fs != null) {

					fs.close();
				}
			}
			// Reached only when the whole write succeeded; any exception leaves saved false.
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return saved;
	}

	/**
	 * Description : 获取图片的名称 例如:abc.png则返回 abc.png
	 */
	public String getImageName(String image_url) {
		String image_name = "";
		if (image_url != null) {
			// lastIndexOf gives -1 when there is no slash, so +1 keeps the whole string:
			// "a/b/abc.png" gives "abc.png", and "abc.png" stays as it is.
			image_name = image_url.substring(image_url.lastIndexOf("/") + 1);
		}
		return image_name;
	}

	/**
	 * Description : 判断是否存在SD卡
	 * Returns:
	 * 
	 * 有SD卡则返回true,无则返回false
	 */
	public boolean hasSDCard() {
		boolean res = false;
		String state = Environment.getExternalStorageState();
		// Only the fully mounted state counts; read-only media gives false.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			res = true;
		}
		return res;
	}

	/**
	 * Description : 获取SDCard的目录路径功能
	 * Returns:
	 * 
	 * sd卡的根目录
	 */
	public String getExtPath() {
		String path = "";
		if (hasSDCard())
			path = Environment.getExternalStorageDirectory().getPath();
		return path;
	}

	/**
	 * Description : 获取程序内部文件路径
	 * Returns:
	 * 
	 * 内部文件的路径
	 */
	public String getPackagePath(Context mActivity) {
		return mActivity.getFilesDir().toString();
	}

	/**
	 * Description : 获取从路径中获取图片
	 * 
	 * @param mActivity
	 *            Activity
	 * @param imageName
	 *            需要取出图片的名称
	 * @param path
	 *            图片所属的路径 例如:/image
	 * @return
	 */
	protected Bitmap getBitmapFromFile(Context mActivity, String imageName, String path) {
		Bitmap bmp = null;

		if (imageName != null) {
			String real_path = null;
			if (hasSDCard()) {
				real_path = getExtPath() + ((path == null || !path.startsWith("/")) ? ("/" + path) : path) + "/"
						+ imageName;
			} else {
				// Without a card the image is written by openFileOutput, straight into the files folder.
				real_path = getPackagePath(mActivity) + "/" + imageName;

			}
			InputStream is = null;
			try {
				is = new FileInputStream(real_path);
				// decodeStream returns null for data it cannot decode, and a missing file raises
				// FileNotFoundException, which is caught as an IOException.
				bmp = BitmapFactory.decodeStream(is);
			} catch (IOException e) {
				e.printStackTrace();
				bmp = null;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}

		return bmp;

	}

	public interface ImageCallback {
		public void imageLoaded(Bitmap bitmap, String imageUrl);
	}

}
