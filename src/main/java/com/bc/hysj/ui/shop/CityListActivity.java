/*
 * Lets the user pick a region from a province list. getData reuses the process-wide
 * MainApplication.provinces list when it holds entries. Otherwise it fetches all locations and
 * shows a progress dialog, and the response stores the parsed list back into
 * MainApplication.provinces so later openings skip the request. A static instance field exposes
 * the live activity while it exists.
 */
package com.bc.hysj.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.ProvinceAdapter;
import com.bc.hysj.api.BaseApi;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.Province;
import com.bc.hysj.model.ShopAddress;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 地区选择
 * 
 */
public class CityListActivity extends BaseActivity {

	public ListView lvCity;
	private ProvinceAdapter adapter;
	private List<Province> mList;
	public TextView tvCity;
	public ShopAddress address = new ShopAddress();
	/**
	 * Set in onCreate and cleared in onDestroy, so other code can reach the open screen through
	 * it.
	 */
	public static CityListActivity instance = null; // 代表自己的句柄

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_city);
		mrequestQueue = Volley.newRequestQueue(this);
		instance = this;
		initView();
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only while it still points here, so destroying an older copy does not wipe a
		// newer one that already replaced it.
		if (instance == this) {
			instance = null;
		}
	}

	private void initView() {
		initTopbar();
		tvCenter.setText("选择地址");
		tvCity = (TextView) findViewById(R.id.tvCity);
		lvCity = (ListView) findViewById(R.id.lvCity);
		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
			}
		});
	}
	private void getData() {
		// A null cache and an empty cache both count as missing and trigger the network request.
		if (null != MainApplication.provinces && MainApplication.provinces.size() != 0) {
			mList = MainApplication.provinces;
			adapter = new ProvinceAdapter(this, mList);
			lvCity.setAdapter(adapter);
			LogUtil.e("已缓存provinces");
		} else {
			httpGetRequest(mrequestQueue, BaseApi.getListAllLocation(),
					BaseApi.API_LIST_ALL_LOCATION);
			showDialog(CityListActivity.this);
		}
	}

	@Override
	protected void httpOnResponse(String json, int action) {
		switch (action) {
		case BaseApi.API_LIST_ALL_LOCATION:
			LogUtil.e("city" +json);
			mList = new Gson().fromJson(json,
					new TypeToken<List<Province>>() {
					}.getType());
			// Caching the parsed list here lets the next getData call take the cached branch.
			MainApplication.provinces = mList;
			adapter = new ProvinceAdapter(this, mList);
			lvCity.setAdapter(adapter);
			dialog.dismiss();
			break;

		}
	}
	
}
