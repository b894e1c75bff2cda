/*
 * Signs a shop owner in with a mobile number and password, then opens the main screen. login()
 * checks the input locally, posts the number and the MD5 digest of the password, and shows a
 * progress dialog. httpOnResponse parses the reply as a Shop, saves it through Constants.saveShop,
 * and replaces this screen with MainActivity. The register and forgot-password links only start
 * their screens, and the request queue lives from initView until onDestroy.
 */
package com.bc.hysj.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.api.BaseApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.Shop;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.ui.MainActivity;
import com.bc.hysj.util.MD5Util;
import com.bc.hysj.util.StringUtils;
import com.bc.hysj.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 * @ClassName: LoginActivity 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	RequestQueue mrequestQueue;
	EditText et_phone,et_password;
	TextView register,forgetPassword;
	Button login;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
	}

	
	private void initView(){
		// The queue is built before any click listener is set, so login() always has a queue to
		// post on.
		mrequestQueue = Volley.newRequestQueue(this);
		et_phone=(EditText)findViewById(R.id.et_phone);
		et_password=(EditText)findViewById(R.id.et_password);
		login=(Button)findViewById(R.id.button_login);
		login.setOnClickListener(this);
		register=(TextView)findViewById(R.id.tv_register);
		register.setOnClickListener(this);
		forgetPassword=(TextView)findViewById(R.id.tv_forget_password);
		forgetPassword.setOnClickListener(this);
	}
	
	private void login(){
		String user = et_phone.getText().toString().trim();
		String psd = et_password.getText().toString().trim();
		// Nothing is sent unless the trimmed number is exactly 11 characters and the password is
		// non-empty; for example, a 10-digit number only shows the toast.
		if(user.length() != 11 || StringUtils.isEmpty(psd)){
			ToastUtil.showShort(this, "请输入正确的用户名或密码");
			return;
		}else{
			Map<String, String> map = new HashMap<String, String>();
			map.put("legalPersonMobile", user);
			// Only the MD5 digest of the trimmed password is placed in the form, under the field
			// "password".
			map.put("password", MD5Util.getMD5String(psd));
			String url = BaseApi.getLoginUrl();
			// Request id BaseApi.API_LOGIN is matched in httpOnResponse. No other id is handled there.
			httpPostRequest(this,mrequestQueue,url,map, BaseApi.API_LOGIN);
			showDialog(this);
		}
	}


	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int action) {
		// Errors, including a failed login, are handled entirely by the base class.
		super.httpOnError(error, action);
	}
	
	@Override
	protected void httpOnResponse(String json, int action) {
		switch (action) {
		case BaseApi.API_LOGIN:
			Shop shop = new Gson().fromJson(json, Shop.class);
			// The parsed shop is stored through Constants so that other screens can read it later
			// with Constants.getShop.
			Constants.saveShop(this, shop);
			ToastUtil.showShort(this, "登录成功");
			// finish() removes this screen from the back stack, so pressing back on the main
			// screen does not return to the login form.
			finish();
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_login:
			login();
			break;
		case R.id.tv_register:
			Intent intent = new Intent(this,RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_forget_password:
			Intent intent2 = new Intent(this,ForgetPasswordActivity.class);
			startActivity(intent2);
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue keeps requests still pending from dispatching once the screen is
		// gone.
		mrequestQueue.stop();
	}
}
