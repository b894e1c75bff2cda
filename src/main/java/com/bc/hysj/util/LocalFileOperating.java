/*
 * Returns an image for a URL through a file cache in the app cache directory, downloading only
 * when no cached file exists yet.
 */
package com.bc.hysj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class LocalFileOperating {

	// 先读本地缓存文件，没有则下载并写入缓存
	public static Bitmap getBitmap(Context context, String url) throws IOException {
		// The file name is the hex of url.hashCode(), so the same URL string always maps to the
		// same file.
		File file = new File(context.getCacheDir(), Integer.toHexString(url.hashCode()));
		if (!file.exists()) {
			// The download blocks the calling thread.
			InputStream in = new URL(url).openStream();
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
				out.close();
			}
		}
		// Returns null when the file cannot be decoded as an image.
		return BitmapFactory.decodeFile(file.getPath());
	}
}
