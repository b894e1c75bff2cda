/*
 * Hosts the five bottom-bar screens as TabHost tabs, each one an Activity started by Intent, and
 * the bottom RadioGroup selects tabs by tag through onCheckedChanged. The tag strings added in
 * initView must match the ones switched on there. onResume also honours a one-shot static request
 * in MainActivityUtils.Activity to jump to the purchase tab.
 */
package com.bc.hysj.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.bc.hysj.R;
import com.bc.hysj.ui.maintabs.ClassifyActivity;
import com.bc.hysj.ui.maintabs.HomeActivity;
import com.bc.hysj.ui.maintabs.PersonCenterActivity;
import com.bc.hysj.ui.maintabs.PurchaseActivity;
import com.bc.hysj.ui.shop.MyOrderActivity;
import com.bc.hysj.util.ActivityStack;
import com.bc.hysj.util.MainActivityUtils;

/**
 * 主界面：底部五个标签（首页、分类、购物车、采购单、我的）
 */
public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

	private TabHost tabHost;
	private RadioGroup layout_bottom;
	private RadioButton purchase_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mian);
		ActivityStack.getInstance().pushActivity(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 商品详情、搜索页的购物车入口：打开购物车标签
		if (MainActivityUtils.Activity.equals("PurchaseActivity")) {
			// Cleared before switching, so each request causes only one jump.
			MainActivityUtils.Activity = "";
			// Checking the radio button fires onCheckedChanged, which selects the purchase tab;
			// the TabHost is not switched directly here.
			purchase_button.setChecked(true);
		}
	}

	private void initView() {
		tabHost = getTabHost();
		// The first tab added is the one shown at start.
		tabHost.addTab(tabHost.newTabSpec("main").setIndicator("main")
				.setContent(new Intent(this, HomeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("classify").setIndicator("classify")
				.setContent(new Intent(this, ClassifyActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("purchase").setIndicator("purchase")
				.setContent(new Intent(this, PurchaseActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("order").setIndicator("order")
				.setContent(new Intent(this, MyOrderActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("me").setIndicator("me")
				.setContent(new Intent(this, PersonCenterActivity.class)));

		layout_bottom = (RadioGroup) findViewById(R.id.layout_bottom);
		layout_bottom.setOnCheckedChangeListener(this);
		purchase_button = (RadioButton) findViewById(R.id.purchase_button);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id with no case leaves the current tab unchanged.
		switch (checkedId) {
		case R.id.main_button:
			tabHost.setCurrentTabByTag("main");
			break;
		case R.id.classify_button:
			tabHost.setCurrentTabByTag("classify");
			break;
		case R.id.purchase_button:
			tabHost.setCurrentTabByTag("purchase");
			break;
		case R.id.order_button:
			tabHost.setCurrentTabByTag("order");
			break;
		case R.id.me_button:
			tabHost.setCurrentTabByTag("me");
			break;

		default:
			break;
		}
	}
}
