/*
 * Lists a shop's orders awaiting receipt in a pull-to-refresh list, fetched 30 at a time from the
 * unreceived-orders endpoint. onRefresh goes back to page 1 and clears the list, and onLoadMore
 * moves to the next page. Both then call getShopOrder, whose Volley callbacks append the parsed
 * page, end the loading indicator and switch off load-more once every order is shown. currentPage
 * is shared by these paths and is stepped back when a request fails, so the same page is asked for
 * again.
 */
package com.bc.hysj.ui.order;

import com.bc.hysj.api.Config;

import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.MyOrderAdapter;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.model.ShopOrder;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.CommonMethod;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.widget.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderWaitReceiveActivity extends BaseActivity implements CustomListView.OnRefreshListener,
		CustomListView.OnLoadMoreListener {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this activity, so
	 * destroying an older instance does not wipe a newer one.
	 */
	public static MyOrderWaitReceiveActivity instance = null;

	MyOrderAdapter adapter;
	List<ShopOrder> mList;
	private CustomListView clv;

	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_order_base);
		mrequestQueue = Volley.newRequestQueue(this);
		initView();
	}

	private void initView() {
		clv = (CustomListView) findViewById(R.id.clv);
		clv.setOnRefreshListener(this);
		clv.setOnLoadListener(this);

		mList = new ArrayList<ShopOrder>();
		adapter = new MyOrderAdapter(this, mList);
		clv.setAdapter(adapter);
	}

	private void getShopOrder() {
		String url = Config.WEBSERVICE_URL + "shoporder/listShopOrderUnreceivedForShop";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						LogUtil.e("listShopOrderNewForShop" + response);
						// Any body containing "errorId" is treated as a failure: the indicator
						// stops and load-more is switched off, but currentPage is not stepped
						// back.
						if (response.contains("errorId")) {
							CommonMethod.onLoad(clv);
							clv.onNoLoadMore();
						} else {
							LogUtil.e("listShopOrderNewForShop" + response);
							DataPage<ShopOrder> data = new Gson().fromJson(
									response,
									new TypeToken<DataPage<ShopOrder>>() {
									}.getType());
							mList.addAll(data.getData());
							LogUtil.e("mlist" + mList);
							adapter.notifyDataSetChanged();
							CommonMethod.onLoad(clv);
							// With 65 orders in total and pages of 30, the list grows to 30, 60
							// and then 65 on page 3, where the sizes match and load-more stops.
							if (adapter.getmList().size() == data.getTotalCount())
								clv.onNoLoadMore();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.e("listShopOrderNewForShop" + error);
						CommonMethod.onLoad(clv);
						// Stepping back keeps the next load-more on the failed page: a failure on
						// page 3 leaves 2, so the retry asks for 3 again; page 1 is never lowered.
						if (currentPage > 1) currentPage--;
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("shopId", Constants.getShop(MyOrderWaitReceiveActivity.this).getShopId() + "");
				map.put("pageNo", currentPage + "");
				map.put("pageSize", "30");
				return map;
			}
		};
		mrequestQueue.add(stringRequest);
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		getShopOrder();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		mList.clear();
		getShopOrder();
		// The response is delivered later through the queue, so this notification runs first and
		// the cleared list shows empty until the new page arrives.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) instance = null;
	}
}
