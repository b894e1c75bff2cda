/*
 * Shows the shop's collected supplier products as a paged list with pull-to-refresh and load-more.
 * pageNo and mList are shared state: onRefresh resets pageNo to 1 and clears the list, while
 * onLoadMore advances pageNo. Both then call getListShopCollect, which requests page pageNo of
 * pageSize items for the saved shop. Each response appends its page, ends the list's loading
 * state, and turns load-more off once every item the server reports has been loaded. Tapping an
 * item opens its product detail.
 */
package com.bc.hysj.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.ShopCollectionAdapter;
import com.bc.hysj.api.BaseApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.model.SupplierProduct;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.ui.product.ProductDetailActivity;
import com.bc.hysj.util.CommonMethod;
import com.bc.hysj.widget.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 * 
 */
public class MyCollectionActivity extends BaseActivity implements
		CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

	CustomListView clv;
	ShopCollectionAdapter adapter;
	ArrayList<SupplierProduct> mList;
	RequestQueue mrequestQueue;
	/**
	 * pageNo counts from 1, and every request asks for 20 items.
	 */
	int pageNo = 1, pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		mrequestQueue = Volley.newRequestQueue(this);
		initTopbar();
		initView();
		// The first page loads as soon as the screen is created; later pages come only from
		// refresh or load-more.
		getListShopCollect();
	}

	private void initView() {
		mList = new ArrayList<SupplierProduct>();
		clv = (CustomListView) findViewById(R.id.clv);
		tvCenter.setText("我的收藏");
		reback.setVisibility(View.VISIBLE);
		adapter = new ShopCollectionAdapter(this, mList);
		clv.setAdapter(adapter);
		clv.setOnRefreshListener(this);
		clv.setOnLoadListener(this);
		clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions run one ahead of mList, so the first product arrives as position
				// 1 and maps to index 0.
				SupplierProduct product = mList.get(position - 1);
				Intent intent = new Intent(MyCollectionActivity.this,
						ProductDetailActivity.class);
				intent.putExtra("supplierProductId", product
						.getSupplierProductId() + "");
				// Both ids are passed as strings by appending "" to them.
				intent.putExtra("supplierId", product.getSupplierId() + "");
				startActivity(intent);

			}
		});
	}

	private void getListShopCollect() {
		// A shop must already be saved in Constants, because its id selects whose collection is
		// listed.
		String url = BaseApi.getListShopCollectUrl(Constants.getShop(this).getShopId(), pageNo,
				pageSize);
		httpGetRequest(mrequestQueue, url, BaseApi.API_LIST_SHOP_COLLECT);
	}

	@Override
	protected void httpOnResponse(String json, int action) {
		Log.e("log", "json===" + json);
		switch (action) {
		case BaseApi.API_LIST_SHOP_COLLECT:
			Type type = new TypeToken<DataPage<SupplierProduct>>() {
			}.getType();
			DataPage<SupplierProduct> dataPage = new Gson().fromJson(json, type);
			List<SupplierProduct> list = dataPage.getData();
			Log.e("log", "list===" + list.toString());
			// Pages are appended, not replaced, which is why onRefresh must clear mList before it
			// asks for page 1 again.
			mList.addAll(list);
			adapter.notifyDataSetChanged();
			CommonMethod.onLoad(clv);
			// With a total of 45, pages of 20, 20 and 5 bring the count to 45, and load-more is
			// switched off after the third page. The check is an exact equality.
			if (adapter.getCount() == dataPage.getTotalCount()) {
				clv.onNoLoadMore();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int action) {
		// Any error ends the refresh or load state. Error id -6 is treated as the end of the list
		// and stops further load-more calls; any other error rolls the page back, so a retry asks
		// for the same page.
		CommonMethod.onLoad(clv);
		if (error.getErrorId() == com.bc.hysj.model.Error.ERROR_NO_DATA) {
			clv.onNoLoadMore();
		} else if (pageNo > 1) {
			pageNo--;
		}
	}

	@Override
	public void onLoadMore() {
		// The page number is advanced before the request; if the request fails, httpOnError steps
		// it back.
		pageNo++;
		getListShopCollect();
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		// Clearing and notifying before the request keeps the old rows from staying above the
		// fresh first page.
		mList.clear();
		adapter.notifyDataSetChanged();
		getListShopCollect();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mrequestQueue.stop();
	}
}
