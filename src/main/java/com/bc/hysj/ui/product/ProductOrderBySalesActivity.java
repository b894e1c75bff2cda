/*
 * Shows a pull-to-refresh grid of supplier products from the listAllSupplierProducts endpoint,
 * requested with orderBy "3" and 20 rows per page. onCreate builds the grid and then fetches page
 * 1. Pull-down resets to page 1 and empties the list, and pull-up requests the next page and
 * appends it. Every request combines the logged-in shop's city and shop type with filter state
 * read from SuppliersProductActivity.instance when the request is sent. Failures keep pageNo
 * pointing at the last page that loaded.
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

public class ProductOrderBySalesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public static ProductOrderBySalesActivity instance;
	private RequestQueue requestqueue;
	private PullToRefreshGridView gvProduct;
	/**
	 * This is the adapter's backing list, changed only by appending a page or clearing it on
	 * refresh.
	 */
	private List<SupplierProduct> list = new ArrayList<SupplierProduct>();
	private ProductAdapter mAdapter;
	/**
	 * The next page to fetch, counted from 1. It is raised by doLoadMore and rolled back by either
	 * failure path.
	 */
	private int pageNo = 1;
	private int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestqueue = Volley.newRequestQueue(this);
		setContentView(R.layout.item_suppplier_product);
		initView();
		// Runs after initView because the callbacks need gvProduct and mAdapter to be set.
		getProductInfo();
	}

	private void getProductInfo() {
		String url = Config.WEBSERVICE_URL + "supplierProduct/listAllSupplierProducts";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String json) {
				Log.e("wk", json);
				gvProduct.onRefreshComplete();
				// A substring check: any body mentioning errorId takes the failure branch and is
				// not parsed.
				if (!json.contains("errorId")) {
					DataPage<SupplierProduct> data = new Gson().fromJson(json, new TypeToken<DataPage<SupplierProduct>>() {
					}.getType());
					if (data.getData() != null) {
						list.addAll(data.getData());
						mAdapter.notifyDataSetChanged();
						gvProduct.onRefreshComplete();
					}
					// With totalCount 30, page 1 gives 20 rows and page 2 gives 10. The sizes
					// match at 30 and the toast shows.
					if (data.getTotalCount() == list.size()) {
						ToastUtil.showShort(ProductOrderBySalesActivity.this, "已加载全部数据");
					}
				} else {
					ToastUtil.showShort(ProductOrderBySalesActivity.this, "已加载全部数据");
					LogUtil.e("已加载全部数据=====已加载全部数据");
					// Rolls back the pull-up increment so the same page is requested next time; at
					// page 1 it stays 1.
					if (pageNo > 1) pageNo--;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				gvProduct.onRefreshComplete();
				ToastUtil.showShort(ProductOrderBySalesActivity.this, "网络异常，请稍后再试");
				if (pageNo > 1) pageNo--;
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				if (Constants.getShop(ProductOrderBySalesActivity.this) == null) {
					Intent intent = new Intent(ProductOrderBySalesActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
					// Without a shop this opens the login screen, finishes the activity and sends
					// the request with an empty body.
					return new HashMap<String, String>();
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("cityId", Constants.getShop(ProductOrderBySalesActivity.this).getCityId() + "");// 城市编号
				map.put("shopType", Constants.getShop(ProductOrderBySalesActivity.this).getShopType() + "");// 店铺类型
				map.put("orderBy", "3");// 排序类型
				map.put("pageNo", pageNo + "");// 当前页 ,1开始
				map.put("pageSize", pageSize+"");// 分页数
				// These three filters are exclusive: brandId wins over productCategoryId3, which
				// wins over productName, and empty strings are skipped.
				if (!SuppliersProductActivity.instance.brandId.equals("")) {
					map.put("productBrandId", SuppliersProductActivity.instance.brandId);// 品牌编号
				} else if (!SuppliersProductActivity.instance.productCategoryId3.equals("")) {
					map.put("productCategoryId3", SuppliersProductActivity.instance.productCategoryId3);// 三级分类编号
				} else if (!SuppliersProductActivity.instance.productName.equals("")) {
					map.put("productName", SuppliersProductActivity.instance.productName);// 产品名称
				}
				// The min and max price are added on top of whichever single filter was chosen
				// above.
				if (SuppliersProductActivity.instance.PriceSelected) {
					LogUtil.e("PriceSelected========" + SuppliersProductActivity.instance.PriceSelected);
					map.put("minPrice", SuppliersProductActivity.instance.minPrice + "");
					map.put("maxPrice", SuppliersProductActivity.instance.maxPrice + "");
				}
				if (SuppliersProductActivity.instance.BrandSelected) {
					LogUtil.e("BrandSelected========" + SuppliersProductActivity.instance.BrandSelected);
					// Put after the exclusive filters, so it overwrites a productBrandId set
					// there. "5" then selectedBrandId 9 sends "9".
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
		// Raised before the request so getParams sends the new page.
		pageNo++;
		getProductInfo();
	}

	protected void doRefresh() {
		pageNo = 1;
		// Emptied before page 1 arrives so the refreshed rows do not follow the old ones.
		list.clear();
		mAdapter.notifyDataSetChanged();
		getProductInfo();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		// Looks up the tapped row by position in the adapter's list and passes its ids on as
		// strings.
		intent.putExtra("supplierProductId", mAdapter.getList().get(position).getSupplierProductId() + "");
		intent.putExtra("supplierId", mAdapter.getList().get(position).getSupplierId() + "");
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the per-activity queue made in onCreate.
		requestqueue.stop();
	}
}
