/*
 * Base for the app's screens: it builds a Volley queue per screen, wires the shared top bar, shows
 * one loading dialog, and routes each HTTP result into two overridable hooks. Volley requests
 * (httpGetRequest and the Map-based httpPostRequest) and async-http posts (the RequestParams
 * httpPostRequest) both end in onHttpAnswer or onHttpFailure, which first dismiss the loading
 * dialog. A body containing errorId is parsed as Error and sent to httpOnError; any other body
 * goes to httpOnResponse with the caller's action code, so subclasses switch on action to tell
 * requests apart. Transport failures become an Error tagged NET_ERROR.
 */
package com.bc.hysj.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.model.Error;
import com.bc.hysj.util.HttpClient;
import com.bc.hysj.util.ToastUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 所有界面的基类：顶部栏、加载框、网络请求及结果分发
 */
public class BaseActivity extends Activity {

	// 网络请求失败时放在Error.resultCode中
	private static final String NET_ERROR = "netError";

	/**
	 * Starts as the queue built in onCreate; subclasses may reassign it and pass it to the request
	 * helpers.
	 */
	protected RequestQueue mrequestQueue;
	/**
	 * Keeps the onCreate queue reachable after mrequestQueue has been reassigned.
	 */
	private RequestQueue ownQueue;
	protected TextView tvCenter;
	protected TextView tvRight;
	protected ImageView reback;
	/**
	 * Holds only the latest loading dialog; showDialog dismisses a still-visible one before
	 * replacing it, and every HTTP answer or failure dismisses it.
	 */
	protected Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields start as the same queue, so the two stop calls in onDestroy hit one queue
		// unless a subclass replaced mrequestQueue.
		mrequestQueue = ownQueue = Volley.newRequestQueue(this);
	}

	/**
	 * 界面销毁时停止请求队列：这里建的，以及子界面换上的
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ownQueue.stop();
		if (mrequestQueue != null) {
			mrequestQueue.stop();
		}
	}

	/**
	 * 顶部栏：返回、标题、右侧按钮
	 */
	protected void initTopbar() {
		// Requires a layout with leftIv, centerTv and rightTv, so call it after setContentView;
		// tvCenter and tvRight stay null until it runs.
		reback = (ImageView) findViewById(R.id.leftIv);
		tvCenter = (TextView) findViewById(R.id.centerTv);
		tvRight = (TextView) findViewById(R.id.rightTv);
		reback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void showDialog(Context ctx) {
		showDialog(ctx, "加载中...");
	}

	protected void showDialog(Context ctx, String msg) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// 标签页中的界面没有自己的窗口，加载框挂在外层的MainActivity上
		if (ctx instanceof Activity && ((Activity) ctx).getParent() != null) {
			ctx = ((Activity) ctx).getParent();
		}
		View v = LayoutInflater.from(ctx).inflate(R.layout.loading_translante_view, null);
		TextView tvMsg = (TextView) v.findViewById(R.id.id_tv_loadingmsg);
		tvMsg.setText(msg);
		dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		dialog.show();
	}

	protected void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (this.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * The action is an arbitrary code echoed back to httpOnResponse or httpOnError so the subclass
	 * knows which request answered; a GET carries no params.
	 */
	protected void httpGetRequest(RequestQueue queue, String url, int action) {
		queue.add(new Utf8StringRequest(Request.Method.GET, url, null, action));
	}

	protected void httpPostRequest(Context ctx, RequestQueue queue, String url, Map<String, String> params, int action) {
		queue.add(new Utf8StringRequest(Request.Method.POST, url, params, action));
	}

	/**
	 * Goes through the shared async-http client rather than a Volley queue, so onDestroy does not
	 * stop it; its results still reach the same hooks.
	 */
	public void httpPostRequest(final String url, RequestParams params, final int action) {
		HttpClient.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String json) {
				onHttpAnswer(json, action);
			}

			@Override
			public void onFailure(Throwable throwable, String json) {
				onHttpFailure(url, action);
			}
		});
	}

	/**
	 * 结果中含有errorId（包括0）的交给httpOnError，其余交给httpOnResponse
	 */
	private void onHttpAnswer(String json, int action) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// This is a plain substring test on the raw text: any body containing errorId anywhere is
		// parsed as Error, whatever its shape.
		if (json.contains("errorId")) {
			Error error = new Gson().fromJson(json, Error.class);
			httpOnError(error, action);
		} else {
			httpOnResponse(json, action);
		}
	}

	/**
	 * Builds an Error with ERROR_SERVER_EXCEPTION and the failing url; the NET_ERROR resultCode
	 * lets httpOnError tell it apart from a server-sent error with the same id.
	 */
	private void onHttpFailure(String url, int action) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		Error error = new Error();
		error.setErrorId(Error.ERROR_SERVER_EXCEPTION);
		error.setUrl(url);
		error.setResultCode(NET_ERROR);
		httpOnError(error, action);
	}

	/**
	 * Empty by default; subclasses override it and switch on action.
	 */
	protected void httpOnResponse(String json, int action) {
	}

	/**
	 * Network failures show the generic netError toast, and server errors show the message mapped
	 * from errorId, or nothing when the id is unmapped. SUCCESS_CODE also maps to a message, so a
	 * screen that treats it as success must intercept it first, as PayActivity does.
	 */
	protected void httpOnError(Error error, int action) {
		if (NET_ERROR.equals(error.getResultCode())) {
			ToastUtil.showShort(this, getString(R.string.netError));
			return;
		}
		int msg = getErrorMessage(error.getErrorId());
		if (msg != 0) {
			ToastUtil.showShort(this, getString(msg));
		}
	}

	/**
	 * Returns a string resource id, or 0 for an unknown errorId; 0 is never a valid resource id,
	 * so the caller reads it as no toast.
	 */
	private int getErrorMessage(int errorId) {
		switch (errorId) {
		case Error.SUCCESS_CODE:
			return R.string.Error_0;
		case Error.ERROR_PARTNER_CODE:
			return R.string.error_1;
		case Error.ERROR_INPUTCHARSET_CODE:
			return R.string.error_2;
		case Error.ERROR_SIGN_CODE:
			return R.string.error_3;
		case Error.ERROR_LOGIN_FAILURE:
			return R.string.error_4;
		case Error.ERROR_OPERATION_NOTALLOWED:
			return R.string.error_5;
		case Error.ERROR_NO_DATA:
			return R.string.error_6;
		case Error.ERROR_CALLING_FAIL:
			return R.string.error_7;
		case Error.ERROR_SENDSMSFAIL:
			return R.string.error_8;
		case Error.ERROR_MOBILE_EXISTED:
			return R.string.error_9;
		case Error.ERROR_LOGIN_NOT_EXIST:
			return R.string.error_11;
		case Error.ERROR_LOGIN_VERIFING:
			return R.string.error_12;
		case Error.ERROR_OLD_PASSWORD:
			return R.string.error_13;
		case Error.ERROR_SERVER_EXCEPTION:
			return R.string.error_99;
		default:
			return 0;
		}
	}

	/**
	 * Volley请求，返回内容一律按UTF-8解码
	 */
	private class Utf8StringRequest extends StringRequest {
		/**
		 * Null for GET requests.
		 */
		private Map<String, String> params;

		public Utf8StringRequest(int method, final String url, Map<String, String> params, final int action) {
			super(method, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String json) {
					onHttpAnswer(json, action);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					onHttpFailure(url, action);
				}
			});
			this.params = params;
		}

		/**
		 * Volley encodes this map as the form body of POST requests; the null passed for GET means
		 * no body.
		 */
		@Override
		protected Map<String, String> getParams() {
			return params;
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			String parsed;
			try {
				// Decodes as UTF-8 whatever charset the Content-Type names; the catch falls back
				// to the platform default.
				parsed = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				parsed = new String(response.data);
			}
			// Cache headers are still parsed so Volley's cache entry follows the server's caching
			// fields.
			return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
		}
	}
}
