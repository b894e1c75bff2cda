/*
 * About Us screen that inflates its layout and sets the top bar title, with no other behavior.
 */
package com.bc.hysj.ui.shop;

import android.os.Bundle;

import com.bc.hysj.R;
import com.bc.hysj.ui.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initTopbar();
		tvCenter.setText("关于我们");
	}
}
