/*
 * Shows the splash screen with a fade-in while fetching product categories and the location tree
 * into static fields on MainApplication, then decides where to go. When the 2-second fade ends or
 * the user taps the screen, checkLogin runs once. If a shop is stored, checkLogin posts the saved
 * mobile and password as a login request, and the inherited callbacks open MainActivity on a reply
 * or LoginActivity with a toast on error. If no shop is stored, it goes straight to LoginActivity.
 * Navigation does not wait for the two fetches to finish.
 */
package com.bc.hysj.ui;

import com.bc.hysj.api.Config;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.api.BaseApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.ProductCategory;
import com.bc.hysj.model.Province;
import com.bc.hysj.ui.shop.LoginActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity {
	private View view;
	private AlphaAnimation start_anima;
	private RelativeLayout welcome;
	// 点击与渐变结束都会检查登录，只检查一次
	private boolean loginChecked;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(this, R.layout.splash_layout, null);
		setContentView(view);
		// The queue must exist before the two fetch calls below, since each adds its request to
		// it; login() later reuses the same queue.
		mrequestQueue = Volley.newRequestQueue(this);
		getProductCategoryAsTree();
		getProvinces();
		initView();
	}
	
	private void initView() {
		// 渐变展示启动屏
		start_anima = new AlphaAnimation(0.3f, 1.0f);
		start_anima.setDuration(2000);
        view.startAnimation(start_anima);
        start_anima.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				checkLogin();
			}
        });
        // Tapping the root layout skips the rest of the fade; the loginChecked guard stops the
        // later animation end from starting a second login.
        welcome = (RelativeLayout) findViewById(R.id.welcome);
        welcome.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				checkLogin();
			}
        });
	}	
	private void getProductCategoryAsTree() {
		// Plain GET with no parameters; the parsed JSON array replaces
		// MainApplication.ProductCategoryList as a whole.
		final String url = Config.WEBSERVICE_URL + "product/listProductCategoryAsTree";
		StringRequest stringRequest = new StringRequest(url,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.e("listProductCategoryAsTree"+response);
				Gson gson = new Gson();
				java.lang.reflect.Type type = new TypeToken<List<ProductCategory>>() {
                }.getType();
				// If the request fails, the error listener does nothing, so the static field keeps
				// whatever value it had before.
				MainApplication.ProductCategoryList = gson.fromJson(response, type);
			}
		},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {}
		});	
		mrequestQueue.add(stringRequest);
	}
	private void getProvinces() {
		// Same pattern as the category fetch, filling MainApplication.provinces from the location
		// tree.
		final String url = Config.WEBSERVICE_URL + "location/listAllLocationsAsTree";
		StringRequest stringRequest = new StringRequest(url,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.e("listAllLocationsAsTree"+response);
				Gson gson = new Gson();
				java.lang.reflect.Type type = new TypeToken<List<Province>>() {
                }.getType();
				MainApplication.provinces = gson.fromJson(response, type);
			}
		},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {}
		});	
		mrequestQueue.add(stringRequest);
	}
	
	/**
	 * The reply comes back through httpOnResponse or httpOnError with action BaseApi.API_LOGIN.
	 */
	private void login() {
		Map<String ,String> params = new HashMap<String ,String>();
		params.put("legalPersonMobile",Constants.getShop(SplashActivity.this).getLegalPersonMobile());
		params.put("password",Constants.getShop(SplashActivity.this).getPassword());
		httpPostRequest(this,mrequestQueue,BaseApi.getLoginUrl(),params,BaseApi.API_LOGIN);
		Log.e("log", "login_url=="+BaseApi.getLoginUrl());
		// only the keys, so the password never reaches the log
		Log.e("log", "login_params=="+params.keySet());
	}
	
	@Override
	protected void httpOnResponse(String response, int action) {
		// Only API_LOGIN is handled; the body is logged and not parsed here, so any reply that
		// reaches this method opens MainActivity.
		switch (action) {
		case BaseApi.API_LOGIN:
			Log.e("log", "login_json==="+response);
			Intent intent = new Intent(SplashActivity.this,MainActivity.class);
			startActivity(intent);
			// finish removes the splash from the back stack, so Back from the next screen does not
			// return here.
			finish();
			break;
		}
	}
	
	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int action) {
		// Every error, whatever the action, sends the user to LoginActivity.
		super.httpOnError(error, action);
		Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
		startActivity(intent);
		ToastUtil.showShort(this, "登录过期请重新登录");
		finish();
	}
	
	private void checkLogin() {
		if (loginChecked) {
			return;
		}
		loginChecked = true;
		// A stored shop means saved credentials exist, so the login is retried silently; otherwise
		// the user must sign in by hand.
		if (Constants.getShop(SplashActivity.this) != null) {
			login();
		}else {
			Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
