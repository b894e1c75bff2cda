/*
 * Hosts a product search made of a text box, a search button, a back button and a link to the
 * purchase screen, with the result list supplied by SearchSupplierProductsFragment inside
 * flShopDetail. The activity keeps the current query in the public content field and exposes
 * itself through the static instance, which the fragment reads each time it builds a request.
 * Pressing search copies the box text into content and calls onRefresh on the fragment's static
 * instance. An initial query may arrive as the "content" intent extra.
 */
package com.bc.hysj.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.ui.MainActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.MainActivityUtils;

public class SearchProductActivity extends FragmentActivity {

	RequestQueue mRequestQueue;

	int pageNo = 1;
	int pageSize = 10;

    EditText etSearch;
    TextView tvSearch,tvShopList;
    ImageView ivBack;
    
	/**
	 * Set in onCreate before the fragment is added, so the fragment's getParams can reach content
	 * through it.
	 */
	public static SearchProductActivity instance = null;
    public String content =null;
    String cityName;
    Integer maxPrice,minPrice;
    Short isRecommand;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_product);
		instance = this ;
		mRequestQueue = Volley.newRequestQueue(this);
		// Read before showShopList, so the fragment's first request already sees the query passed
		// in.
		content = getIntent().getStringExtra("content");
		initView();
		showShopList();
	}
	
	private void initView() {
		etSearch = (EditText)findViewById(R.id.etSearch);
		if (content != null) {
			etSearch.setText(content);
		}
		tvSearch = (TextView)findViewById(R.id.tvSearch);
		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content = etSearch.getText().toString();
				// Needs the fragment to exist already; it resets to page 1 and reloads using the
				// content just stored.
				SearchSupplierProductsFragment.instance.onRefresh();
				LogUtil.e("search==============");
			}
		});
		
		ivBack = (ImageView)findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				finish();
			}
		});
		tvShopList = (TextView)findViewById(R.id.tvShopList);
		tvShopList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchProductActivity.this,MainActivity.class);
				MainActivityUtils.Activity = "PurchaseActivity";
				startActivity(intent);
			}
		});
	}
	
	private void showShopList() {
		FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        SearchSupplierProductsFragment fragment = new SearchSupplierProductsFragment();
        transaction.add(R.id.flShopDetail, fragment);
        transaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops only this activity's queue; the fragment creates and stops its own separate queue.
		mRequestQueue.stop();
	}
}
