/*
 * Lists per-product sales statistics for the saved shop in a CustomListView with pull-to-refresh
 * and load-more, thirty rows per page. getData posts the shop id, the page number and the page
 * size. httpOnResponse appends the page to mList, ends the loading state and turns load-more off
 * once the adapter holds as many rows as the server's total count. onLoadMore advances pageNo,
 * onRefresh resets it to 1 and empties the list, and httpOnError rolls back a page that failed.
 */
package com.bc.hysj.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.adapter.StatShopProductAdapter;
import com.bc.hysj.api.OrderApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.model.MemberOrderProduct;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.CommonMethod;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.widget.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductStatisticsActivity extends BaseActivity implements View.OnClickListener,
		CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

	CustomListView clv;
	/**
	 * The adapter shares this list, so appending here and then calling notifyDataSetChanged
	 * updates the rows shown.
	 */
	List<MemberOrderProduct> mList = new ArrayList<MemberOrderProduct>();
	StatShopProductAdapter adapter;
	TextView centerTV, selection;
	ImageView reback;
	/**
	 * Counts from 1. onLoadMore raises it before requesting, and httpOnError lowers it after a
	 * failure but never below 1.
	 */
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_statistics);
		initView();
		getData();
	}

	private void initView() {
		centerTV = (TextView) findViewById(R.id.centerTv);
		centerTV.setText("商品统计");
		// rightTv is made visible and gets this listener, but onClick handles only leftIv, so a
		// tap on it does nothing.
		selection = (TextView) findViewById(R.id.rightTv);
		selection.setVisibility(View.VISIBLE);
		selection.setOnClickListener(this);
		reback = (ImageView) findViewById(R.id.leftIv);
		reback.setVisibility(View.VISIBLE);
		reback.setOnClickListener(this);
		clv = (CustomListView) findViewById(R.id.clv);
		clv.setOnRefreshListener(this);
		clv.setOnLoadListener(this);
		adapter = new StatShopProductAdapter(this, mList);
		clv.setAdapter(adapter);
	}

	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", Constants.getShop(this).getShopId() + "");
		params.put("pageNo", pageNo + "");
		params.put("pageSize", "30");
		httpPostRequest(this, mrequestQueue, OrderApi.getStatShopProductUrl(), params, OrderApi.API_STAT_SHOP_PRODUCT);

	}

	@Override
	protected void httpOnResponse(String json, int action) {
		switch (action) {
		case OrderApi.API_STAT_SHOP_PRODUCT:
			LogUtil.e("json" + json);
			Gson gson = new Gson();
			Type type = new TypeToken<DataPage<MemberOrderProduct>>() {
			}.getType();
			DataPage<MemberOrderProduct> data = gson.fromJson(json, type);
			mList.addAll(data.getData());
			adapter.notifyDataSetChanged();
			CommonMethod.onLoad(clv);
			// With 30 rows per page and a total of 75, the third page brings the count to 75 and
			// load-more is turned off.
			if (adapter.getCount() == data.getTotalCount()) {
				clv.onNoLoadMore();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int action) {
		// Loading ends either way. Error -6 turns off further loading; after other errors the
		// page that failed is asked again by the next load.
		CommonMethod.onLoad(clv);
		if (error.getErrorId() == com.bc.hysj.model.Error.ERROR_NO_DATA) {
			clv.onNoLoadMore();
		} else if (pageNo > 1) {
			pageNo--;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftIv:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		pageNo++;
		getData();
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		// The list is cleared before the request, so page 1 is not appended after the old rows.
		mList.clear();
		getData();
		adapter.notifyDataSetChanged();
	}

}
