/*
 * Shows suppliers in two panes: a left list of business scopes and a right, paged, pull-to-refresh
 * list of the suppliers in the selected scope. onCreate builds the views and then fetches the
 * scopes with Volley. When the scopes arrive, the first one becomes current and the first supplier
 * page is posted with the async HTTP client. Choosing a scope or pulling to refresh resets pageNo
 * to 1 and clears the right list, while loading more increments pageNo and appends the next page.
 * vHide is shown while a load is pending and hidden by every response handler; tapping a supplier
 * opens its detail screen.
 */
package com.bc.hysj.ui.product;

import com.bc.hysj.api.Config;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.SupplierLeftAdapter;
import com.bc.hysj.adapter.SupplierRightAdapter;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.BizScope;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.model.Supplier;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.HttpClient;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.ToastUtil;
import com.bc.hysj.widget.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SuppliersListActivity extends BaseActivity implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {
	
	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static SuppliersListActivity	instance=null;
	private CustomListView				clvSupplier;
	private ListView		 			lvBizScope;
	private List<BizScope> 				leftList = new ArrayList<BizScope>();
	private List<Supplier> 				rightList = new ArrayList<Supplier>();
	private SupplierRightAdapter		rightAdapter;
	private SupplierLeftAdapter 		leftAdapter;
	/**
	 * Scope id sent as bizScopeId; it stays 0 if the scope list comes back empty.
	 */
	private int 						bizScopeid = 0;
	/**
	 * One-based page index: onRefresh resets it and onLoadMore increments it before each fetch.
	 */
	private int 						pageNo = 1;
	private int 						pageSize = 10;
	private RequestQueue				requestqueue;
	/**
	 * Overlay made visible in initView and on a scope change, and hidden by every success or
	 * failure callback.
	 */
	private View 						vHide;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		requestqueue = Volley.newRequestQueue(this);
		instance=this;
		// The views and adapters must exist before getBizScopes runs, because its callbacks use
		// leftAdapter, clvSupplier and vHide.
		initView();
		getBizScopes();
		
	}
	
	private void getBizScopes() {
		String url = Config.WEBSERVICE_URL + "supplier/listBizScopes";
		StringRequest getBizScopes = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String json) {
						// A body containing errorId is ignored, so no supplier request follows.
						if(!json.contains("errorId")){
							List<BizScope> data = new Gson().fromJson(json, new TypeToken<List<BizScope>>() {}.getType());
							leftList.clear();
							leftList.addAll(data);
							leftAdapter.notifyDataSetChanged();
							//默认显示第一类的分类
							if(data.size()>0){
								bizScopeid = data.get(0).getBizScopeId();
							}
							// Suppliers are requested only after the scopes arrive, so the first
							// page uses the first scope's id, or 0 when the list is empty.
							getRightData();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						vHide.setVisibility(View.GONE);
						ToastUtil.showShort(SuppliersListActivity.this, "网络不给力，请检查网络");
					}
				});
		requestqueue.add(getBizScopes);
	}
	
	protected void getRightData() {
		String url = Config.WEBSERVICE_URL + "supplier/listAllSuppliers";
		httpPostRequest(url, getRequestParams(), 0);
	}
	
	@Override
	public void httpPostRequest(String url, RequestParams requestParams, int action) {
		// The action argument is not read here; each callback ends both the refresh and the
		// load-more states before the body is inspected.
		HttpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String json) {
				vHide.setVisibility(View.GONE);
				clvSupplier.onRefreshComplete();
				clvSupplier.onLoadMoreComplete();
				if(json.contains("errorId")){
					// A server error stops further paging and shows no message.
					clvSupplier.onNoLoadMore();
				}else{
					DataPage<Supplier> data =  new Gson().fromJson(json, new TypeToken<DataPage<Supplier>>() {}.getType());
					if(data.getData() == null){
						clvSupplier.onNoLoadMore();
					}else{
						// Appends, so pages accumulate; onRefresh clears the list before page 1 is
						// fetched.
						rightList.addAll(data.getData());
						rightAdapter.notifyDataSetChanged();
						// Paging stops once the rows shown reach the server total; with a total of
						// 23 and a page size of 10, the third page brings the count to 23 and
						// stops loading more.
						if(data.getTotalCount() == rightAdapter.getCount()){
							clvSupplier.onNoLoadMore();
						}
					}
				}
			}
			
			@Override
			public void onFailure(Throwable throwable, String json) {
				vHide.setVisibility(View.GONE);
				clvSupplier.onRefreshComplete();
				clvSupplier.onLoadMoreComplete();
				clvSupplier.onNoLoadMore();
			}
		});
	}
	private RequestParams getRequestParams(){
		RequestParams requestParams = new RequestParams();
		// Every value is sent as a string; cityId comes from the shop returned by
		// Constants.getShop.
		requestParams.put("cityId", Constants.getShop(this).getCityId()+"");
		
		requestParams.put("bizScopeId", bizScopeid+"");
		
		requestParams.put("pageNo", pageNo + "");
		requestParams.put("pageSize", pageSize + "");
		LogUtil.e("RequestParams======"+requestParams);
		LogUtil.e("cityId====="+Constants.getShop(this).getCityId());
		LogUtil.e("bizScopeIds"+bizScopeid);
		return requestParams;
	}

	

	private void initView() {
		initTopbar();
		tvCenter.setText("供应商列表");
		lvBizScope=(ListView) findViewById(R.id.lvBrandType);
		leftAdapter=new SupplierLeftAdapter(this, leftList);
		lvBizScope.setAdapter(leftAdapter);
		lvBizScope.setOnItemClickListener(new leftItemClick());
		clvSupplier=(CustomListView) findViewById(R.id.clvSupplier);
		rightAdapter=new SupplierRightAdapter(this, rightList);
		clvSupplier.setAdapter(rightAdapter);
		clvSupplier.setOnRefreshListener(this);
		clvSupplier.setOnLoadListener(this);
		clvSupplier.setOnItemClickListener(new rightItemClick());
		vHide = findViewById(R.id.vHide);
		vHide.setVisibility(View.VISIBLE);
	}
	
	private View oldSelect;
	/**
	 * Records only the first view passed in as the selected scope row; later calls leave oldSelect
	 * unchanged.
	 */
	public void returnState(View view) {
		if (oldSelect == null) {
			oldSelect = view;
		}
	}
	private class leftItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			BizScope data = leftAdapter.getList().get(position);
			// Tapping the row that is already selected does nothing. Otherwise the old row is
			// restyled as unselected, the tapped row as selected, and the right list is reloaded
			// for the new scope.
			if (oldSelect != view) {
				TextView oldTv = (TextView) oldSelect.findViewById(R.id.tvBrandType);
				oldTv.setTextColor(Color.parseColor("#333333"));
				oldTv.setBackgroundColor(Color.parseColor("#ffffff"));
				oldSelect = view;
				TextView tvBrand = (TextView) view.findViewById(R.id.tvBrandType);
				tvBrand.setTextColor(Color.parseColor("#e30000"));
				tvBrand.setBackgroundColor(Color.parseColor("#f2f2f2"));
				bizScopeid = data.getBizScopeId();
				vHide.setVisibility(View.VISIBLE);
				onRefresh();
			} 
		}
	}
	
	private class rightItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position is shifted by one, so position 1 reads the first supplier in rightList.
			Supplier data =rightAdapter.getList().get(position-1);
			Bundle bundle=new Bundle();
			bundle.putSerializable("supplier", data);
			Intent intent=new Intent(SuppliersListActivity.this, SuppliersDetailActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}


	@Override
	public void onLoadMore() {
		// Increments before fetching, so the request asks for the next page.
		pageNo++;
		getRightData();
	}


	@Override
	public void onRefresh() {
		pageNo = 1;
		// The list is cleared and the adapter notified before the request, so the old rows
		// disappear at once and the new first page is not appended to them.
		rightList.clear();
		rightAdapter.notifyDataSetChanged();
		getRightData();
	}

}
