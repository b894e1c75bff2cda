/*
 * Lists the shop's orders from the shoporder/listShopOrderFinishedForShop endpoint, 30 per page,
 * on a CustomListView with pull-to-refresh and load-more. getShopOrder builds a Volley POST whose
 * form fields come from getParams. The success listener appends the parsed DataPage to mList and
 * refreshes the adapter, and the error listener rolls the page counter back. No request is made in
 * onCreate, so loading starts only from onRefresh or onLoadMore. The static instance field holds
 * the running activity between onCreate and onDestroy.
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

// 我的待评价
public class MyOrderWaitAssessActivity extends BaseActivity implements
		CustomListView.OnRefreshListener,
		CustomListView.OnLoadMoreListener {

	private CustomListView clv;

	MyOrderAdapter adapter;

	List<ShopOrder> mList;

	/**
	 * 1-based page sent as pageNo. It is reset to 1 by refresh and increased by load-more.
	 */
	private int currentPage = 1;

	/**
	 * Assigned in onCreate and cleared in onDestroy only while it still refers to this object.
	 */
	public static MyOrderWaitAssessActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		setContentView(R.layout.activity_order_base);
		mrequestQueue = Volley.newRequestQueue(this);
		initView();
	}

	private void initView() {
		clv = (CustomListView) findViewById(R.id.clv);
		clv.setOnRefreshListener(this); // 设置监听
		clv.setOnLoadListener(this); // 设置监听
		mList = new ArrayList<ShopOrder>();
		adapter = new MyOrderAdapter(this, mList); // 创建Adapter
		clv.setAdapter(adapter); // 设置Adapter
	}
	private void getShopOrder() {

		String url = Config.WEBSERVICE_URL + "shoporder/listShopOrderFinishedForShop";
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// A body that contains "errorId" anywhere counts as no more data: the
						// loading indicator closes and load-more is disabled.
						if (response.contains("errorId")) {
							CommonMethod.onLoad(clv);
							clv.onNoLoadMore();
						} else {
							LogUtil
									.e("listShopOrderNewForShop"
											+ response);
							DataPage<ShopOrder> data = new Gson()
									.fromJson(
											response,
											new TypeToken<DataPage<ShopOrder>>() {
											}.getType());
							mList.addAll(data.getData());
							LogUtil.e("mlist"+mList);
							adapter.notifyDataSetChanged();
							CommonMethod.onLoad(clv);
							// Paging ends when the list holds totalCount orders. For example, 90
							// orders end after page 3 brings the list to 90.
							if (adapter.getmList().size() == data.getTotalCount()) {
								clv.onNoLoadMore();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.e("listShopOrderNewForShop"+error);
						CommonMethod.onLoad(clv);
						// Undoes the increment from onLoadMore so a retry fetches the same page:
						// page 4 fails, currentPage returns to 3, and the next load-more asks for
						// 4.
						if (currentPage > 1) currentPage--;
					}
				}) {

			// Read when Volley encodes the request body, so the values reflect currentPage at that
			// moment rather than when the request was built.
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("shopId", Constants.getShop(MyOrderWaitAssessActivity.this)
						.getShopId()+"");
				hashMap.put("pageNo", currentPage+"");
				hashMap.put("pageSize", "30");
				return hashMap;
			};
		};
		mrequestQueue.add(request);
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		getShopOrder();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		// Emptying the list and notifying the adapter clears the screen before the new page 1 is
		// appended by the async listener.
		mList.clear(); // 注意：这里是清空所有数据
		getShopOrder();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) instance = null;
	}
}
