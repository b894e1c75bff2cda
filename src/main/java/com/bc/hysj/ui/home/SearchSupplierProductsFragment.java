/*
 * Loads supplier products page by page with POST requests and shows them in a CustomListView that
 * supports pull-to-refresh, load-more and item taps. The list field is the backing store handed to
 * the adapter. onRefresh clears it and resets pageNo to 1, onLoadMore raises pageNo, and each
 * successful response appends one page and tells the view whether more remain. Request parameters
 * come from the stored shop plus the query held by SearchProductActivity.instance, so that
 * activity must be alive when a request is sent. The static instance lets the activity's search
 * button trigger a refresh.
 */
package com.bc.hysj.ui.home;

import com.bc.hysj.api.Config;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.SupplierProductsAdapter;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.model.SupplierProduct;
import com.bc.hysj.ui.product.ProductDetailActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.StringUtils;
import com.bc.hysj.widget.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSupplierProductsFragment extends Fragment implements CustomListView.OnRefreshListener,
		CustomListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
	
    public static SearchSupplierProductsFragment instance = null;
	private View view;
	private RequestQueue requestQueue;
	private CustomListView clvProducts;
	private long categoryId;
	private int pageNo = 1;
	private int pageSize = 10;
	private SupplierProductsAdapter mAdapter;
	/**
	 * Handed to every SupplierProductsAdapter built here; refresh clears it, each page is appended
	 * to it, and notifyDataSetChanged follows each change.
	 */
	private List<SupplierProduct> list = new ArrayList<SupplierProduct>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this ;
		requestQueue = Volley.newRequestQueue(getActivity());
		mAdapter = new SupplierProductsAdapter(getActivity(), list);
		// The first page is requested in onCreate, before the view exists, yet its callbacks use
		// clvProducts, which onCreateView assigns.
		getProducts();
	}

	private void getProducts() {
		String url = Config.WEBSERVICE_URL + "supplierProduct/listAllSupplierProducts";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,new Response.Listener<String>() {
					@Override
					public void onResponse(String jsonString) {
						LogUtil.e(jsonString);
						// Both completion calls run whether this was a refresh or a load-more,
						// ending whichever indicator is showing.
						clvProducts.onRefreshComplete();
						clvProducts.onLoadMoreComplete();
						// Any body containing "errorId" is treated as a failed page: load-more is
						// turned off and the list is left unchanged.
						if(jsonString.contains("errorId")){
							clvProducts.onNoLoadMore();
						}else{
							Gson gson = new Gson();
							java.lang.reflect.Type type = new TypeToken<DataPage<SupplierProduct>>() {}.getType();
							DataPage<SupplierProduct> entityList = gson.fromJson(jsonString, type);
							list.addAll(entityList.getData());
							// Example with totalCount 23 and pageSize 10: the count goes to 10,
							// then 20, then 23 after page 3, which equals the total, so load-more
							// is turned off.
							if(entityList.getTotalCount()== mAdapter.getCount()){
								clvProducts.onNoLoadMore();
							}
							mAdapter.notifyDataSetChanged();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure also turns load-more off, in addition to ending both
						// indicators.
						clvProducts.onNoLoadMore();
						clvProducts.onRefreshComplete();	
						clvProducts.onLoadMoreComplete();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("cityId", Constants.getShop(SearchSupplierProductsFragment.this.getActivity()).getCityId()+"");
				map.put("shopId", Constants.getShop(SearchSupplierProductsFragment.this.getActivity()).getShopId()+"");
				map.put("shopType", Constants.getShop(SearchSupplierProductsFragment.this.getActivity()).getShopType()+"");
				if(!StringUtils.isEmpty(SearchProductActivity.instance.content)){
					map.put("productName", SearchProductActivity.instance.content);
				}
				map.put("pageNo", pageNo+"");
				map.put("pageSize", pageSize+"");
				LogUtil.e(map);
				return map;
			}
		};
		requestQueue.add(stringRequest);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_search_shop_product, null);
		clvProducts = (CustomListView) view.findViewById(R.id.clvProducts);
		clvProducts.setAdapter(mAdapter);
		clvProducts.setOnRefreshListener(this);
		clvProducts.setOnLoadListener(this);
		clvProducts.setOnItemClickListener(this);
		return view;
	}


	/**
	 * Builds a new adapter over the same list and reloads from page 1; the id is only stored in
	 * categoryId.
	 */
	public void resetList(long categortId) {
		categoryId = categortId;
		mAdapter = new SupplierProductsAdapter(getActivity(), list);
		clvProducts.setAdapter(mAdapter);
		onRefresh();
	}


	@Override
	public void onLoadMore() {
		// getParams reads the raised page number when the request goes out; pageNo is not lowered
		// again if that page fails.
		pageNo++;
		getProducts();
	}

	@Override
	public void onRefresh() {
		// Clearing and notifying before the request removes old rows at once, and the count check
		// in getProducts then compares only freshly loaded items with totalCount.
		pageNo = 1;
		list.clear();
		mAdapter.notifyDataSetChanged();
		getProducts();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// position 0 is the list header
		SupplierProduct supplierProduct = list.get(position-1);
		long supplierProductId = supplierProduct.getSupplierProductId();
		int  supplierId = supplierProduct.getSupplierId();
		Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
		// Both ids are sent as strings, made by appending them to an empty string.
		intent.putExtra("supplierId", supplierId+"");
		intent.putExtra("supplierProductId", supplierProductId+"");
		startActivity(intent);
	}

}
