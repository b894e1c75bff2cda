/*
 * App download screen that inflates its layout and sets the top bar title, with no other behavior.
 */
package com.bc.hysj.ui.shop;

import android.os.Bundle;

import com.bc.hysj.R;
import com.bc.hysj.ui.BaseActivity;

/**
 * APP下载
 */
public class DownLoadAppActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_down_load_app);
		initTopbar();
		tvCenter.setText("APP下载");
	}
}
