/*
 * Popup offering two picture actions and a cancel button over a translucent black background. Both
 * action buttons call the listener passed in, so the caller tells them apart by view id. Cancel
 * only dismisses, and so does a touch released above the content area.
 */
package com.bc.hysj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bc.hysj.R;

/**
 * 获取图片弹出框
 * 
 */
public class PopPictureDialog extends PopupWindow {

	private View mMenuView;
	private Button takePhotoBtn;
	private Button takePictureBtn;
	private Button cancelBtn;

	/**
	 * This constructor inflates no layout, so mMenuView stays null and the popup has no content.
	 */
	public PopPictureDialog(Context context) {
		super(context);
	}

	/**
	 * initView must run after inflation because it looks up the buttons in mMenuView. setProperty
	 * comes later because its touch listener reads mMenuView.
	 */
	public PopPictureDialog(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_picture_dialog, null);
		initView(mMenuView, itemsOnClick);
		setContentView(mMenuView);
		setProperty();

	}

	private void initView(View view, View.OnClickListener itemsOnClick) {
		takePictureBtn = (Button) view.findViewById(R.id.take_picture_btn);
		takePhotoBtn = (Button) view.findViewById(R.id.take_photo_btn);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		setListener(itemsOnClick);
	}

	private void setListener(View.OnClickListener itemsOnClick) {
		takePhotoBtn.setOnClickListener(itemsOnClick);
		takePictureBtn.setOnClickListener(itemsOnClick);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}

	private void setProperty() {
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// 0x50000000 is black at alpha 0x50 (80 of 255), a translucent dim behind the content.
		ColorDrawable dw = new ColorDrawable(0x50000000);
		this.setBackgroundDrawable(dw);
		// 点击弹出框内容区域以上的部分时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch y is relative to the root view, so comparing it with pop_layout's top
				// tells whether the release landed above the content. Returning true consumes
				// every touch on the root.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
