/*
 * Like screen that inflates its layout and sets the top bar title, with no other behavior.
 */
package com.bc.hysj.ui.shop;

import android.os.Bundle;

import com.bc.hysj.R;
import com.bc.hysj.ui.BaseActivity;

/**
 * 点赞
 */
public class HelpfulActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpful);
		initTopbar();
		tvCenter.setText("点赞");
	}
}
