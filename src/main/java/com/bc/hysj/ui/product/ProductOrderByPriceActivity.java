/*
 * Shows a pull-to-refresh grid of supplier products, loaded page by page from the
 * listAllSupplierProducts endpoint with orderBy "1". onCreate sets up the grid and adapter, then
 * fetches page 1. Pulling down clears the list and starts again at page 1. Pulling up moves pageNo
 * forward and appends the next page. Each POST takes its parameters from the logged-in shop and
 * from filter fields read off SuppliersProductActivity.instance, which must therefore already
 * exist.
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

public class ProductOrderByPriceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private RequestQueue requestqueue;
	private PullToRefreshGridView gvProduct;
	/**
	 * The adapter is built on this list. Pages are appended here and a refresh clears it in place,
	 * so the adapter never needs a new list.
	 */
	private List<SupplierProduct> list = new ArrayList<SupplierProduct>();
	private ProductAdapter mAdapter;

	/**
	 * The page to request, starting at 1. doLoadMore raises it before fetching, and a failed
	 * request lowers it again, but never below 1.
	 */
	private int pageNo = 1;
	private int pageSize = 20;
	public static ProductOrderByPriceActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestqueue = Volley.newRequestQueue(this);
		setContentView(R.layout.item_suppplier_product);
		// Must run before the first fetch, because the response callbacks use gvProduct and
		// mAdapter.
		initView();
		getProductInfo();
	}

	private void getProductInfo() {
		String url = Config.WEBSERVICE_URL + "supplierProduct/listAllSupplierProducts";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String json) {
				gvProduct.onRefreshComplete();
				Log.e("wk", json);
				// Any body containing the text errorId anywhere is handled as a failure instead of
				// being parsed as a page.
				if (!json.contains("errorId")) {
					DataPage<SupplierProduct> data = new Gson().fromJson(json, new TypeToken<DataPage<SupplierProduct>>() {
					}.getType());
					if (data.getData() != null) {
						list.addAll(data.getData());
						mAdapter.notifyDataSetChanged();
					}
					// With totalCount 45 and pageSize 20, the list holds 20, then 40, then 45
					// rows, so the toast appears only after the third page.
					if (data.getTotalCount() == list.size()) {
						ToastUtil.showShort(ProductOrderByPriceActivity.this, "已加载全部数据");
					}
				} else {
					ToastUtil.showShort(ProductOrderByPriceActivity.this, "已加载全部数据");
					LogUtil.e("已加载全部数据=====已加载全部数据");
					// Undoes the increment from doLoadMore so the next pull-up asks for the same
					// page again.
					if (pageNo > 1) pageNo--;
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				gvProduct.onRefreshComplete();
				ToastUtil.showShort(ProductOrderByPriceActivity.this, "网络异常，请稍后再试");
				if (pageNo > 1) pageNo--;
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				if (Constants.getShop(ProductOrderByPriceActivity.this) == null) {
					Intent intent = new Intent(ProductOrderByPriceActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
					return new HashMap<String, String>();
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("cityId", Constants.getShop(ProductOrderByPriceActivity.this).getCityId() + "");// 城市编号
				map.put("shopType", Constants.getShop(ProductOrderByPriceActivity.this).getShopType() + "");// 店铺类型
				map.put("orderBy", "1");// 排序类型
				map.put("pageNo", pageNo + "");// 当前页 ,1开始
				// Only the first non-empty value of brandId, productCategoryId3 or productName is
				// sent. For example, brandId "" with productCategoryId3 "42" and productName "tea"
				// sends only productCategoryId3.
				if (!SuppliersProductActivity.instance.brandId.equals("")) {
					map.put("productBrandId", SuppliersProductActivity.instance.brandId);// 品牌编号
				} else if (!SuppliersProductActivity.instance.productCategoryId3.equals("")) {
					map.put("productCategoryId3", SuppliersProductActivity.instance.productCategoryId3);// 三级分类编号
				} else if (!SuppliersProductActivity.instance.productName.equals("")) {
					map.put("productName", SuppliersProductActivity.instance.productName);// 产品名称
				}
				map.put("pageSize", pageSize+"");// 分页数
				if (SuppliersProductActivity.instance.PriceSelected) {
					map.put("minPrice", SuppliersProductActivity.instance.minPrice + "");
					map.put("maxPrice", SuppliersProductActivity.instance.maxPrice + "");
				}
				if (SuppliersProductActivity.instance.BrandSelected) {
					// This replaces any productBrandId put above. brandId "12" with selectedBrandId 7
					// sends "7".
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
		mAdapter = new ProductAdapter(this, list);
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
		// Clears the list and notifies the adapter before fetching, so old rows disappear at once
		// and page 1 is not appended after them.
		list.clear();
		mAdapter.notifyDataSetChanged();
		getProductInfo();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		// position indexes the adapter's list, and both ids travel as strings.
		intent.putExtra("supplierProductId", mAdapter.getList().get(position).getSupplierProductId() + "");
		intent.putExtra("supplierId", mAdapter.getList().get(position).getSupplierId() + "");
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in onCreate together with this activity.
		requestqueue.stop();
	}
}
