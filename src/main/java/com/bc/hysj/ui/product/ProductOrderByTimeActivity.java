/*
 * Lists supplier products in a pull-to-refresh grid, fetched 20 at a time from the
 * listAllSupplierProducts endpoint with orderBy "0". The first page loads in onCreate once the
 * grid and adapter exist. Pull-down restarts from page 1 on an emptied list, while pull-up appends
 * the following page. Request parameters come from the logged-in shop and from filter fields on
 * SuppliersProductActivity.instance, read when each request is sent. Any failure steps pageNo back
 * so a retry asks for the same page.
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
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductOrderByTimeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static ProductOrderByTimeActivity instance;
	private PullToRefreshGridView	gvProduct;
	private RequestQueue			requestqueue;
	private ProductAdapter mAdapter;
	/**
	 * The adapter wraps this list, so adding to or clearing it followed by notifyDataSetChanged
	 * updates the grid.
	 */
	private List<SupplierProduct>	mList		= new ArrayList<SupplierProduct>();

	/**
	 * The next page to request, starting at 1. A failed request brings it back down, stopping at
	 * 1.
	 */
	private int						pageNo		= 1;
	private int						pageSize	= 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestqueue = Volley.newRequestQueue(this);
		setContentView(R.layout.item_suppplier_product);
		initView();
		// Must follow initView, since the callbacks call gvProduct.onRefreshComplete and
		// mAdapter.notifyDataSetChanged.
		getProductInfo();

	}

	private void getProductInfo() {
		String url = Config.WEBSERVICE_URL + "supplierProduct/listAllSupplierProducts";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String json) {
				// Hides the pull indicator for both successful and errorId responses.
				gvProduct.onRefreshComplete();
				Log.e("wk", json);
				// Bodies containing errorId anywhere skip parsing and take the branch below.
				if (!json.contains("errorId")) {
					DataPage<SupplierProduct> data = new Gson().fromJson(json, new TypeToken<DataPage<SupplierProduct>>() {
					}.getType());
					if (data.getData() != null) {
						mList.addAll(data.getData());
						mAdapter.notifyDataSetChanged();
					}
					// For example, totalCount 50 means pages of 20, 20 and 10, and the toast fires
					// when the list reaches 50.
					if (data.getTotalCount() == mList.size()) {
						ToastUtil.showShort(ProductOrderByTimeActivity.this, "已加载全部数据");
					}
				} else {
					ToastUtil.showShort(ProductOrderByTimeActivity.this, "已加载全部数据");
					LogUtil.e("已加载全部数据=====已加载全部数据");
					if (pageNo > 1) pageNo--;
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				gvProduct.onRefreshComplete();
				ToastUtil.showShort(ProductOrderByTimeActivity.this, "网络异常，请稍后再试");
				// A network failure on page 3 returns pageNo to 2, so the next pull-up retries
				// page 3.
				if (pageNo > 1) pageNo--;
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				if (Constants.getShop(ProductOrderByTimeActivity.this) == null) {
					Intent intent = new Intent(ProductOrderByTimeActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
					// With no shop the login screen starts, this activity finishes and the request
					// is sent with no parameters.
					return new HashMap<String, String>();
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("cityId", Constants.getShop(ProductOrderByTimeActivity.this).getCityId() + "");// 城市编号
				map.put("shopType", Constants.getShop(ProductOrderByTimeActivity.this).getShopType() + "");// 店铺类型
				map.put("orderBy", "0");// 排序类型
				map.put("pageNo", pageNo + "");// 当前页 ,1开始
				map.put("pageSize", pageSize+"");// 分页数
				// Only one of brand, third-level category or product name is sent, taken in that
				// order of priority, and empty strings count as unset.
				if (!SuppliersProductActivity.instance.brandId.equals("")) {
					map.put("productBrandId", SuppliersProductActivity.instance.brandId);// 品牌编号
				} else if (!SuppliersProductActivity.instance.productCategoryId3.equals("")) {
					map.put("productCategoryId3", SuppliersProductActivity.instance.productCategoryId3);// 三级分类编号
				} else if (!SuppliersProductActivity.instance.productName.equals("")) {
					map.put("productName", SuppliersProductActivity.instance.productName);// 产品名称
				}
				// The price range is added independently of the filter chosen above.
				if (SuppliersProductActivity.instance.PriceSelected) {
					map.put("minPrice", SuppliersProductActivity.instance.minPrice + "");
					map.put("maxPrice", SuppliersProductActivity.instance.maxPrice + "");
				}
				if (SuppliersProductActivity.instance.BrandSelected) {
					// Overrides a productBrandId put above, e.g. brandId "3" then selectedBrandId 8 sends
					// "8".
					map.put("productBrandId", SuppliersProductActivity.instance.selectedBrandId + "");
				}
				Log.e("wk", "map====" + map);
				return map;
			}
		};
		requestqueue.add(stringRequest);
	}

	private void initView() {
		gvProduct = (PullToRefreshGridView) findViewById(R.id.gvProducts);
		mAdapter = new ProductAdapter(this, mList);
		gvProduct.setAdapter(mAdapter);
		gvProduct.setOnItemClickListener(this);
		gvProduct.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				doRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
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
		// Cleared before the request so page 1 replaces the old rows instead of being appended to
		// them.
		mList.clear();
		mAdapter.notifyDataSetChanged();
		getProductInfo();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		// position is an index into the adapter's list, and both ids are passed as strings.
		intent.putExtra("supplierProductId", mAdapter.getList().get(position).getSupplierProductId() + "");
		intent.putExtra("supplierId", mAdapter.getList().get(position).getSupplierId() + "");
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue that onCreate created for this activity.
		requestqueue.stop();
	}

}
