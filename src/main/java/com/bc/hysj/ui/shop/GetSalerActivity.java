/*
 * Looks up a salesperson by phone number in the city of the shop being registered, and writes the
 * found user's name and id into that shop. A tap on the search button sends a GET request and
 * shows a progress dialog. On success the reply is parsed as a User, copied onto
 * RegisterActivity.instance.shop, and returned to the caller before the screen closes. On an error
 * for the same request, a "not found" toast is shown and the screen stays open.
 */
package com.bc.hysj.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.api.BaseApi;
import com.bc.hysj.model.User;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.ToastUtil;
import com.google.gson.Gson;

/**
 * 选择业务员
 * @ClassName: GetSalerActivity 
 */
public class GetSalerActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText etSalerPhone;
	private Button btnSalerSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_saler);
		// The queue is created before initView so it exists when onClick passes it to
		// httpGetRequest.
		mrequestQueue = Volley.newRequestQueue(this);
		initView();
	}

	private void initView() {
		initTopbar();
		tvCenter.setText("查询业务员");
		
		etSalerPhone = (EditText)findViewById(R.id.etSalerPhone);
		btnSalerSearch = (Button)findViewById(R.id.btnSalerSearch);
		btnSalerSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSalerSearch:
			// The phone text is sent as typed, with no trimming or length check.
			String phone = etSalerPhone.getText().toString();
			// The city comes from the shop held by RegisterActivity.instance, so that screen and
			// its shop must exist before a search is made.
			int cityId = RegisterActivity.instance.shop.getCityId();
			String url = BaseApi.getSaler(cityId, phone);
			// Request id BaseApi.API_ACCESS_GETSALER ties this lookup to the matching branches in httpOnResponse and
			// httpOnError.
			httpGetRequest(mrequestQueue, url, BaseApi.API_ACCESS_GETSALER);
			showDialog(this);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Holds the last salesperson parsed in httpOnResponse; nothing else assigns it.
	 */
	User user;

	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int action) {
		if(action == BaseApi.API_ACCESS_GETSALER){
			ToastUtil.showShort(this, "未查到业务员");
		}
	}
	
	@Override
	protected void httpOnResponse(String json, int action) {
		if(action == BaseApi.API_ACCESS_GETSALER){
			LogUtil.e("user"+ json);
			user = new Gson().fromJson(json, User.class);
			RegisterActivity.instance.shop.setSalesName(user.getUserName());
			RegisterActivity.instance.shop.setSalesId(user.getUserId());
			
			Intent intent = new Intent();
			intent.putExtra("saler", user.getUserName());
			// Result code 1 carries the salesperson's name under the extra "saler" for the screen
			// that started this one.
			setResult(1,intent);
			finish();
		}
	}
}
