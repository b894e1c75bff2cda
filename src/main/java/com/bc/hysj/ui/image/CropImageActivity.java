/*
 * Loads the image at the path extra, downsampled, lets the user rotate it in 90 degree steps, and
 * writes the result to a new PNG whose absolute path returns as the path extra with RESULT_OK. The
 * bitmap field always holds the current rotated image, so save writes whatever the last rotation
 * produced.
 */
package com.bc.hysj.ui.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.application.Constants;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片编辑：旋转后保存为新文件，返回其路径("path")
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

	private ImageView gl_modify_avatar_image;
	private TextView gl_modify_avatar_rotate_right;
	/**
	 * The current image, replaced by each rotation.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gl_modify_avatar);
		initView();
		bitmap = decodeFile(getIntent().getStringExtra("path"));
		gl_modify_avatar_image.setImageBitmap(bitmap);
	}

	private void initView() {
		initTopbar();
		tvCenter.setText("编辑图片");
		tvRight.setText("保存");
		tvRight.setOnClickListener(this);
		gl_modify_avatar_image = (ImageView) findViewById(R.id.gl_modify_avatar_image);
		gl_modify_avatar_rotate_right = (TextView) findViewById(R.id.gl_modify_avatar_rotate_right);
		gl_modify_avatar_rotate_right.setOnClickListener(this);
	}

	// 大图按比例缩小，长边不超过1024
	private Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into outWidth and outHeight, without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Integer division of the long side by 1024, with a floor of 1: 3000x2000 gives 3000/1024
		// = 2, and any long side up to 2047 px gives 1, meaning full size.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gl_modify_avatar_rotate_right:
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			// Rotates the current bitmap, so taps accumulate: width and height swap on each tap,
			// and four taps return to the start.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			gl_modify_avatar_image.setImageBitmap(bitmap);
			break;
		case R.id.rightTv:
			save();
			break;

		default:
			break;
		}
	}

	private void save() {
		// A millisecond timestamp as the name gives each save a new file.
		File file = new File(Constants.SD_SAVEDIR, System.currentTimeMillis() + ".png");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the screen stays open and no result is set.
			ToastUtil.showShort(this, "图片保存失败");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("path", file.getAbsolutePath());
		setResult(RESULT_OK, intent);
		finish();
	}
}
