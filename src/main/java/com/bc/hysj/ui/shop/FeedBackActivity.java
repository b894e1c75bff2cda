/*
 * Collects free-text feedback from the shop and posts it with the shop's id, name and legal-person
 * mobile. Submit rejects blank text with a toast; otherwise it sends the request and shows a
 * progress dialog. The result is handled in httpOnError: when the error id equals SUCCESS_CODE,
 * the form is cleared, a success toast is shown and the dialog is dismissed.
 */
package com.bc.hysj.ui.shop;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.api.BaseApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.StringUtils;
import com.bc.hysj.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity implements
		View.OnClickListener {

	TextView submit, centerTV;
	ImageView reback;
	RequestQueue mrequestQueue;
	EditText et_feed_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		initView();
	}

	private void initView() {
		mrequestQueue = Volley.newRequestQueue(this);
		centerTV = (TextView) findViewById(R.id.centerTv);
		centerTV.setText("意见反馈");
		submit = (TextView) findViewById(R.id.rightTv);
		submit.setText("提交");
		submit.setVisibility(View.VISIBLE);
		submit.setOnClickListener(this);
		reback = (ImageView) findViewById(R.id.leftIv);
		reback.setVisibility(View.VISIBLE);
		reback.setOnClickListener(this);
		et_feed_back = (EditText) findViewById(R.id.et_feed_back);
	}

	private void Submit() {
		// Trimming first means input made only of spaces counts as empty.
		String feedback = et_feed_back.getText().toString().trim();
		if (StringUtils.isEmpty(feedback)) {
			ToastUtil.showShort(this, "请输入意见或反馈");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			// feedbackerType is always sent as the fixed value "2", alongside the shop's details.
			params.put("feedbackerType", "2");
			params.put("feedbackerId", Constants.getShop(this).getShopId()+"");
			// Parameter keys such as feebbackerName are sent exactly as spelled here.
			params.put("feebbackerName",Constants.getShop(this).getShopName() + "");
			params.put("feedbackQuestion", feedback);
			params.put("feebbackerMobile", Constants.getShop(this).getLegalPersonMobile());
			httpPostRequest(this, mrequestQueue, BaseApi.getFeedbackUrl(), params, 
					BaseApi.API_FEED_BACK);
			showDialog(FeedBackActivity.this);
			Log.e("log", "feedurl==="+BaseApi.getFeedbackUrl());
			Log.e("log", "feedparams==="+params);

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftIv:
			finish();
			break;
		case R.id.rightTv:
			Submit();
			break;
		}
	}
	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int action) {
		// The base handling runs first; only an error id of SUCCESS_CODE is treated as a completed
		// submission.
		super.httpOnError(error, action);
		int errorId = error.getErrorId();
		if (errorId == com.bc.hysj.model.Error.SUCCESS_CODE) {
			ToastUtil.showShort(this, "提交成功");
			et_feed_back.setText("");
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in initView when the screen is destroyed.
		mrequestQueue.stop();
	}
}
