/*
 * Scans barcodes from the camera preview: the camera opens in onResume and is released in onPause,
 * while the preview surface comes and goes through the SurfaceHolder callbacks. The preview starts
 * only when both the camera and the surface exist, triggered by whichever arrives second, tracked
 * through hasSurface and a non-null camera. Each preview frame goes to ZXing, and the first
 * decoded text opens AddProductActivity with it as scanResult before this screen finishes.
 */
package com.bc.hysj.ui.personal;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bc.hysj.R;
import com.bc.hysj.ui.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫码添加商品：识别条码后打开添加商品
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private SurfaceView previewView;
	private Camera camera;
	private Camera.Size previewSize;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed.
	 */
	private boolean hasSurface = false;
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		initTopbar();
		tvCenter.setText("扫码添加商品");
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		previewView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		// Rotates only the on-screen preview; the frame data passed to onPreviewFrame keeps the
		// sensor's layout.
		camera.setDisplayOrientation(90);
		// Read once; every frame is decoded with these dimensions.
		previewSize = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(previewView.getHolder());
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is removed first so no frame arrives after release; nulling camera
			// makes a second call, such as onPause after a successful scan, do nothing.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Treats the full preview frame as the scan area, with no cropping.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
				0, 0, previewSize.width, previewSize.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			// Released before the next screen starts, so no further frames are decoded.
			closeCamera();
			Intent intent = new Intent(this, AddProductActivity.class);
			intent.putExtra("scanResult", result.getText());
			startActivity(intent);
			finish();
		} catch (NotFoundException e) {
			// 本帧没有条码，等下一帧
		} finally {
			// Reset after each attempt, so no state from one frame carries into the next.
			reader.reset();
		}
	}
}
