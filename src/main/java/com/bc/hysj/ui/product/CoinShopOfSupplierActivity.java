/*
 * Shows a paged grid of one supplier's coin-shop products fetched from a web service. onCreate
 * reads shopType and supplierId from the launching intent and requests page one. Pull-down and
 * pull-up change pageNo and the shared list, then call getProductInfo. getProductInfo posts the
 * current pageNo and appends each parsed page to the list that backs the adapter. Tapping an item
 * opens the product detail screen.
 */
package com.bc.hysj.ui.product;

import com.bc.hysj.api.Config;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.ProductAdapter;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.model.SupplierProduct;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.ui.shop.LoginActivity;
import com.bc.hysj.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinShopOfSupplierActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private PullToRefreshGridView gvProduct;
	private List<SupplierProduct> list = new ArrayList<SupplierProduct>();
	private ProductAdapter mAdapter;
	private RequestQueue requestqueue;
	/**
	 * The page number is 1-based and is read inside getParams when the request is built, so
	 * callers must set it before calling getProductInfo.
	 */
	private int pageNo = 1;
	private int pageSize = 20;
	/**
	 * Both stay empty strings when the intent lacks the extra, and are then posted as empty
	 * values.
	 */
	private String shopType = "";
	private String supplierId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestqueue = Volley.newRequestQueue(this);
		setContentView(R.layout.activity_coin_shop_of_supplier);
		initView();

		// The first page is requested only when there is a launching intent.
		if (getIntent() != null) {
			if (getIntent().getStringExtra("shopType") != null) {
				shopType = getIntent().getStringExtra("shopType");
			}
			if (getIntent().getStringExtra("supplierId") != null) {
				supplierId = getIntent().getStringExtra("supplierId");
			}
			getProductInfo();
		}
	}

	private void getProductInfo() {
		String url = Config.WEBSERVICE_URL + "supplierProduct/listApprovedSupplierProductWithCoinOfSupplierForFront";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String json) {
						Log.e("wk", json);
						gvProduct.onRefreshComplete();
						// Any response containing the text errorId is skipped without a message;
						// only the refresh indicator is stopped.
						if (!json.contains("errorId")) {
							Gson gson = new Gson();
							DataPage<SupplierProduct> data = gson.fromJson(
									json,
									new TypeToken<DataPage<SupplierProduct>>() {
									}.getType());
							if (data.getData() != null) {
								// New items are appended, so a fresh load depends on doRefresh
								// having cleared the list first.
								list.addAll(data.getData());
								mAdapter.notifyDataSetChanged();
								gvProduct.onRefreshComplete();
							}

							// With a total of 45 and a page size of 20, the third page brings the
							// adapter count to 45, which shows the all-loaded toast.
							if (data.getTotalCount() == mAdapter.getCount()) {
								ToastUtil.showShort(
										CoinShopOfSupplierActivity.this,
										"已加载全部数据");
							}
							if(data.getTotalCount()==0){
								ToastUtil.showShort(
										CoinShopOfSupplierActivity.this,
										"该商家暂无可抵金币的商品");
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						gvProduct.onRefreshComplete();
						ToastUtil.showShort(CoinShopOfSupplierActivity.this,
								"网络异常，请稍后再试");
						// This undoes the increment from doLoadMore, so the next pull-up asks for
						// the same page again. For example, a failed page 3 puts pageNo back to 2.
						if (pageNo > 1) pageNo--;
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// Volley calls this when it builds the request body, so a missing stored shop
				// opens the login screen and finishes this activity from there.
				if (Constants.getShop(CoinShopOfSupplierActivity.this) == null) {
					Intent intent = new Intent(
							CoinShopOfSupplierActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("supplierId",supplierId);
				map.put("shopType", shopType);
				map.put("pageNo", pageNo + "");
				map.put("pageSize", pageSize + "");
				Log.e("wk", "map====" + map);
				return map;
			};
		};

		requestqueue.add(stringRequest);

	}

	private void initView() {
		initTopbar();
		tvCenter.setText("金币商城");
		gvProduct = (PullToRefreshGridView) findViewById(R.id.gvProducts);
		mAdapter = new ProductAdapter(this, list);
		gvProduct.setAdapter(mAdapter);
		gvProduct.setOnItemClickListener(this);
		// OnRefreshListener2 gives separate callbacks, so pull-down restarts from page one while
		// pull-up fetches the next page.
		gvProduct
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						doRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						doLoadMore();
					}
				});
	}

	protected void doLoadMore() {
		pageNo++;
		getProductInfo();
	}

	protected void doRefresh() {
		pageNo = 1;
		// Clearing and notifying before the request removes stale rows at once, so they are not
		// shown while the new page loads.
		list.clear();
		mAdapter.notifyDataSetChanged();
		getProductInfo();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		// The tapped position indexes the adapter's list, and each id is turned into a string for
		// the extra.
		intent.putExtra("supplierProductId", mAdapter.getList().get(position)
				.getSupplierProductId() + "");
		intent.putExtra("supplierId", mAdapter.getList().get(position)
				.getSupplierId() + "");
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue keeps it from dispatching further requests to this destroyed
		// activity.
		requestqueue.stop();
	}

}
