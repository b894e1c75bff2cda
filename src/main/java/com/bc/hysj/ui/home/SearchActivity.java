/*
 * Takes a keyword and either hands it back to the coin shop through a static field and closes, or
 * opens SearchProductActivity with the keyword as the content extra. Which path runs is fixed in
 * onCreate from a static flag set by the opener.
 */
package com.bc.hysj.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.application.Constants;
import com.bc.hysj.ui.BaseActivity;

/**
 * 搜索：金币商城的搜索把关键字交回金币商城，其余打开商品搜索结果
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivLeft;
	private EditText etSearch;
	private TextView tvSearch;
	private boolean coinShopSearch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// 金币商城打开时置的标志，读出后清掉
		coinShopSearch = Constants.CoinShopSearch;
		// Cleared right after reading, so a search opened later from elsewhere starts in product
		// mode.
		Constants.CoinShopSearch = false;
		initView();
	}

	private void initView() {
		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		ivLeft.setOnClickListener(this);
		etSearch = (EditText) findViewById(R.id.etSearch);
		tvSearch = (TextView) findViewById(R.id.tvSearch);
		tvSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivLeft:
			finish();
			break;
		case R.id.tvSearch:
			// Trimmed; an empty keyword is passed on as it is.
			String content = etSearch.getText().toString().trim();
			if (coinShopSearch) {
				// CoinShopActivity.onResume读取并清空
				Constants.productName = content;
				finish();
			} else {
				Intent intent = new Intent(this, SearchProductActivity.class);
				intent.putExtra("content", content);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
}
