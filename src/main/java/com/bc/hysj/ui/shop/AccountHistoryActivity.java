/*
 * Shows a shop's account history as a paged, pull-to-refresh list. onCreate fills the balance
 * label from the launching Intent and requests page 1. onLoadMore and onRefresh move pageNo and
 * call getShopAccountHistory, and each response is appended to mList, the list the adapter
 * renders. Errors either stop further loading or roll pageNo back so the same page is requested
 * again.
 */
package com.bc.hysj.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.ShopAcountAdapter;
import com.bc.hysj.api.BaseApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.model.ShopAccountHistory;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.CommonMethod;
import com.bc.hysj.widget.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户历史记录
 * 
 */
public class AccountHistoryActivity extends BaseActivity implements
		View.OnClickListener,CustomListView.OnRefreshListener,CustomListView.OnLoadMoreListener{

	CustomListView clv;
	ShopAcountAdapter adapter;
	ArrayList<ShopAccountHistory> mList;
	RequestQueue mrequestQueue;
	ImageView reback;
	/**
	 * pageNo is 1-based and is advanced before each load-more request; pageSize is sent with every
	 * request and stays fixed at 20.
	 */
	int pageNo=1,pageSize=20;
	TextView account;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_history);
		mrequestQueue = Volley.newRequestQueue(this);
		initTopbar();
		initView();
		Intent intent = getIntent();
		// The launching Intent must carry extras with an "account" string, because getExtras()
		// returns null when the Intent has none.
		account.setText(intent.getExtras().getString("account"));
		getShopAccountHistory();
	}

	private void initView() {
		mList=new ArrayList<ShopAccountHistory>();
		account = (TextView) findViewById(R.id.person_center_balance);
		tvCenter.setText("账户历史记录");
		reback = (ImageView) findViewById(R.id.leftIv);
		reback.setVisibility(View.VISIBLE);
		reback.setOnClickListener(this);
		clv = (CustomListView) findViewById(R.id.clv);
		adapter = new ShopAcountAdapter(this,mList);
		clv.setAdapter(adapter);
		clv.setOnRefreshListener(this);
		clv.setOnLoadListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftIv:
			finish();
			break;
		}
	}
	/**
	 * 账户历史记录
	 */
	private void getShopAccountHistory() {
		// The URL is built from the current shop id and pageNo, so pageNo must already hold the
		// wanted page when this runs.
		httpGetRequest(mrequestQueue, BaseApi.getlistShopAccountHistoryUrl(Constants.getShop(this).getShopId(),pageNo,pageSize),
				BaseApi.API_SHOP_ACOUNT_HISTORY);
		Log.e("log", "url==="+BaseApi.getlistShopAccountHistoryUrl(Constants.getShop(this).getShopId(),pageNo,pageSize));
	}

	@Override
	protected void httpOnResponse(String json, int action) {
		Log.e("log", "json==="+json);
		switch (action) {
		case BaseApi.API_SHOP_ACOUNT_HISTORY:
			Type type = new TypeToken<DataPage<ShopAccountHistory>>() {}.getType();
			DataPage<ShopAccountHistory> dataPage = new Gson().fromJson(json, type);
			List<ShopAccountHistory> list =dataPage.getData();
			Log.e("log", "list==="+list.toString());
			// Pages are appended, never replaced; onRefresh clears mList first so page 1 does not
			// duplicate rows.
			mList.addAll(list);
			adapter.notifyDataSetChanged();
			CommonMethod.onLoad(clv);
			// Paging stops once the adapter's count equals totalCount: with 45 records and pages
			// of 20, the counts go 20, 40, 45, and the third page ends paging.
			if(adapter.getCount() == dataPage.getTotalCount()) {
				clv.onNoLoadMore();
			}
			break;

		}
	}
	
	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int action) {
		int errorId = error.getErrorId(); 
		CommonMethod.onLoad(clv);
		// ERROR_NO_DATA disables load-more and leaves pageNo as it is; any other failure steps
		// pageNo back (page 3 fails, pageNo returns to 2), so the next load-more asks for page 3
		// again.
		if (errorId == com.bc.hysj.model.Error.ERROR_NO_DATA) {
			clv.onNoLoadMore();
		} else if (pageNo > 1) {
			pageNo--;
		}
	}

	@Override
	public void onLoadMore() {
		pageNo++;
		getShopAccountHistory();
		
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		mList.clear();
		adapter.notifyDataSetChanged();
		getShopAccountHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatchers, so queued requests are not processed after the
		// screen closes.
		mrequestQueue.stop();
	}
}
