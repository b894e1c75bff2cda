/*
 * Lists products that can be bought with coins, 30 per page, filtered by an optional product name.
 * getListCoinProduct posts the shop's city and type together with currentPage and productName.
 * Each response is appended to mList for the adapter, and refresh, load-more and errors move
 * currentPage. A name search is handed in through the shared Constants.productName, which onResume
 * consumes and turns into a refresh. Tapping a row opens the product detail screen.
 */
package com.bc.hysj.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.CoinShopListAdapter;
import com.bc.hysj.api.RecommendApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.model.SupplierProduct;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.ui.home.SearchActivity;
import com.bc.hysj.ui.product.ProductDetailActivity;
import com.bc.hysj.util.CommonMethod;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.StringUtils;
import com.bc.hysj.widget.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 金币商城
 */
public class CoinShopActivity extends BaseActivity implements
		CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener,View.OnClickListener {

	private CustomListView clv;
	private CoinShopListAdapter adapter;
	private List<SupplierProduct> mList = new ArrayList<SupplierProduct>();
	/**
	 * 1-based page number, incremented before load-more and reset to 1 on refresh.
	 */
	private int currentPage = 1;
	/**
	 * Sent as the productName filter; it stays the empty string until a search supplies a name.
	 */
	private String productName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mrequestQueue = Volley.newRequestQueue(this);
		setContentView(R.layout.activity_coin_shop);
		initView();
		getListCoinProduct();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A non-empty Constants.productName is used once: it is copied to productName, cleared so
		// later resumes do not repeat it, and the list reloads from page 1 with that filter.
		if(StringUtils.isEmpty(Constants.productName)){
			
		}else{
			productName = Constants.productName;
			Constants.productName ="";
			onRefresh();
		}
	}

	private void initView() {
		initTopbar();
		tvCenter.setText("金币商城");
		tvRight.setText("搜索");
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setOnClickListener(this);
		clv = (CustomListView) findViewById(R.id.clv);
		adapter = new CoinShopListAdapter(this, mList);
		clv.setAdapter(adapter);
		clv.setOnRefreshListener(this);
		clv.setOnLoadListener(this);
		clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// List positions run one ahead of mList, so row position 1 maps to mList index 0.
				SupplierProduct supplierProduct = mList.get(position - 1);
				long SupplierProductId = supplierProduct.getSupplierProductId();
				int supplierId = supplierProduct.getSupplierId();
				Intent intent = new Intent(CoinShopActivity.this,
						ProductDetailActivity.class);
				// Both ids are passed as strings, made by concatenating each with "".
				intent.putExtra("supplierId", supplierId + "");
				intent.putExtra("supplierProductId",
						SupplierProductId + "");
				startActivity(intent);
			}
		});
	}

	/**
	 * 金币商品列表
	 */
	private void getListCoinProduct() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityId", Constants.getShop(this).getCityId() + "");
		params.put("shopType", Constants.getShop(this).getShopType() + "");
		params.put("pageNo", currentPage + "");
		params.put("pageSize", "30");
		params.put("productName", productName);
		LogUtil.e("params===="+params);
		httpPostRequest(CoinShopActivity.this, mrequestQueue,
				RecommendApi.getListCoinProductsUrl(), params,
				RecommendApi.API_LIST_COIN_PRODUCTS);
	}

	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int action) {
		CommonMethod.onLoad(clv);
		int errorId = error.getErrorId();
		// ERROR_NO_DATA disables load-more; any other error moves currentPage back one, never
		// below 1, so the failed page is requested again next time.
		if (errorId == com.bc.hysj.model.Error.ERROR_NO_DATA) {
			clv.onNoLoadMore();
		} else if (currentPage > 1) {
			currentPage--;
		}
	}

	@Override
	protected void httpOnResponse(String json, int action) {
		LogUtil.e("json===" +json);
		switch (action) {
		case RecommendApi.API_LIST_COIN_PRODUCTS:
			// 解析json数据
			Type type = new TypeToken<DataPage<SupplierProduct>>() {
			}.getType();
			DataPage<SupplierProduct> data = new Gson()
					.fromJson(json, type);
			List<SupplierProduct> list = data.getData();
			// Responses append; onRefresh empties mList before its request, so a search or a pull
			// starts from an empty list.
			mList.addAll(list);
			adapter.notifyDataSetChanged();
			CommonMethod.onLoad(clv);
			// 设置不需要加载 隐藏
			if (adapter.getCount() == data.getTotalCount()) {
				// With totalCount 70, pages of 30 give counts of 30, 60 and 70, and the third
				// response disables load-more.
				clv.onNoLoadMore();
			}
			break;
		}
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		getListCoinProduct();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		mList.clear();
		adapter.notifyDataSetChanged();
		getListCoinProduct();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightTv:
			Intent intent = new Intent(this,SearchActivity.class);
			startActivity(intent);
			// Records in the shared Constants that this search was opened from the coin shop.
			Constants.CoinShopSearch=true;
			break;

		default:
			break;
		}
	}
}
