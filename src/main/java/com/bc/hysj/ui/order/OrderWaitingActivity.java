/*
 * Shows a shop's member orders still waiting to ship in a pull-to-refresh list, paged 30 at a
 * time. Pull-to-refresh starts again from page 1 with an empty list, and load-more requests the
 * next page, both through getMemberOrder and the inherited httpPostRequest. httpOnResponse appends
 * what arrives, and httpOnError ends loading and decides whether paging stops or the page is
 * retried. currentPage links a request to its outcome.
 */
package com.bc.hysj.ui.order;

import android.os.Bundle;

import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.MemberOrderAdapter;
import com.bc.hysj.api.OrderApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.model.MemberOrder;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.CommonMethod;
import com.bc.hysj.widget.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待配送订单
 * 
 */
public class OrderWaitingActivity extends BaseActivity implements CustomListView.OnRefreshListener,
		CustomListView.OnLoadMoreListener {

	public static OrderWaitingActivity instance = null;

	private CustomListView clv;
	MemberOrderAdapter adapter;
	ArrayList<MemberOrder> mList;

	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_base);
		instance = this;
		mrequestQueue = Volley.newRequestQueue(this);
		initView();
	}

	private void initView() {
		clv = (CustomListView) findViewById(R.id.clv);
		mList = new ArrayList<>();
		adapter = new MemberOrderAdapter(this, mList);
		clv.setAdapter(adapter);
		clv.setOnRefreshListener(this);
		clv.setOnLoadListener(this);
	}

	private void getMemberOrder() {
		Map<String, String> params = new HashMap<>();
		params.put("shopId", Constants.getShop(this).getShopId() + "");
		params.put("pageNo", currentPage + "");
		params.put("pageSize", "30");
		httpPostRequest(this, mrequestQueue, OrderApi.getListMemberOrderToShipUrl(), params, OrderApi.API_LIST_MEMBER_ORDER_TO_SHIP);
	}

	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int action) {
		CommonMethod.onLoad(clv);
		// On ERROR_NO_DATA load-more is switched off and currentPage stays put. On any other error
		// it drops by one unless it is already 1, so page 2 failing leaves 1 and the next
		// load-more asks for 2 again.
		if (error.getErrorId() == com.bc.hysj.model.Error.ERROR_NO_DATA)
			clv.onNoLoadMore();
		else if (currentPage > 1)
			currentPage--;
	}

	@Override
	protected void httpOnResponse(String response, int action) {
		// Replies carrying another action code fall through untouched.
		if (action == OrderApi.API_LIST_MEMBER_ORDER_TO_SHIP) {
			Type type = new TypeToken<DataPage<MemberOrder>>() {
			}.getType();
			DataPage<MemberOrder> dataPage = new Gson().fromJson(response, type);
			List<MemberOrder> list = dataPage.getData();
			mList.addAll(list);
			adapter.notifyDataSetChanged();
			CommonMethod.onLoad(clv);
			// When the adapter count reaches totalCount, for instance 90 after three full pages of
			// 30 out of 90, no further pages are requested.
			if (adapter.getCount() == dataPage.getTotalCount())
				clv.onNoLoadMore();
		}
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		getMemberOrder();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		mList.clear();
		// The list is emptied and redrawn before requesting page 1, so the screen never mixes old
		// and new rows.
		adapter.notifyDataSetChanged();
		getMemberOrder();
	}
}
