/*
 * Daily sign-in screen for the current shop: onCreate builds the request queue and views, then
 * asks the server for the first page of sign records. The list reply is parsed with Gson into
 * DataPage<ShopSign> and appended to mList, which SignUpAdapter shows in the ListView. Tapping
 * tvSignUp posts a sign request whose result arrives through httpOnError. A success code there
 * clears the list and fetches it again, so the records include the new sign.
 */
package com.bc.hysj.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.SignUpAdapter;
import com.bc.hysj.api.SignApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.model.ShopSign;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUpActivity extends BaseActivity {
	private TextView tvSignUp;
	private ListView clv;
	private SignUpAdapter adapter;
	/**
	 * Backing list handed to SignUpAdapter; each change here is followed by notifyDataSetChanged
	 * so the ListView redraws.
	 */
	private List<ShopSign> mList = new ArrayList<ShopSign>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The queue must exist before getShopSignList runs, because onCreate issues the
		// first request right after initView.
		mrequestQueue = Volley.newRequestQueue(this);
		setContentView(R.layout.activity_sign_up);
		initView();
		getShopSignList();
	}

	private void initView() {
		initTopbar();
		tvCenter.setText("每日签到");
		tvSignUp = (TextView) findViewById(R.id.tvSignUp);
		tvSignUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addShopSign();
			}
		});
		clv = (ListView) findViewById(R.id.clvSign);
		adapter = new SignUpAdapter(this, mList);
		clv.setAdapter(adapter);
	}

	/**
	 * 签到动作
	 */
	private void addShopSign() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", Constants.getShop(this).getShopId() + "");
		// Request code SignApi.API_ADD_SHOP_SIGN has no case in httpOnResponse; its outcome is handled only in
		// httpOnError.
		httpPostRequest(this, mrequestQueue, SignApi.addShopSign(), params, SignApi.API_ADD_SHOP_SIGN);
		this.showDialog(this, "正在签到...");
	}

	/**
	 * 签到记录
	 */
	private void getShopSignList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", Constants.getShop(this).getShopId() + "");
		params.put("pageNo", "1");
		// Only page 1 with a page size of 7 is asked for; this class never requests a later page.
		params.put("pageSize", "7");
		httpPostRequest(this, mrequestQueue, SignApi.getListShopSign(), params, SignApi.API_LIST_SHOP_SIGN);
		this.showDialog(this);
	}

	@Override
	protected void httpOnResponse(String response, int requestCode) {
		switch (requestCode) {
		case SignApi.API_LIST_SHOP_SIGN: {
			LogUtil.e("ListMemberCoinRecent" + response);
			Type type = new TypeToken<DataPage<ShopSign>>() {
			}.getType();
			Gson gson = new Gson();
			// Gson throws if the reply does not match the DataPage shape, so a malformed body
			// leaves this branch before the list changes.
			DataPage<ShopSign> dataPage = gson.fromJson(response, type);
			List<ShopSign> list = dataPage.getData();
			// Appends rather than replaces; the success path in httpOnError clears mList before
			// requesting again, which keeps entries from being listed twice.
			mList.addAll(list);
			adapter.notifyDataSetChanged();
			break;
		}
		}
	}

	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int requestCode) {
		dialog.dismiss();
		// An error id equal to SUCCESS_CODE marks a completed sign: the toast is shown, the old
		// records are cleared and redrawn empty, then the first page is requested again.
		if (error.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE) {
			ToastUtil.showShort(SignUpActivity.this, "签到成功");
			mList.clear();
			adapter.notifyDataSetChanged();
			getShopSignList();
		} else if (-16 == error.getErrorId()) {
			ToastUtil.showShort(SignUpActivity.this, "今日已签到");
		} else if (com.bc.hysj.model.Error.ERROR_NO_DATA == error.getErrorId()) {
			ToastUtil.showShort(SignUpActivity.this, "暂无签到记录");
		}
	}
}
