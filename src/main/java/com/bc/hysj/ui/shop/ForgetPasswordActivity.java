/*
 * Resets the shop password with an SMS code. The send-code button requests a code for a valid
 * phone and starts a 60-step, one-second timer, and MyHandler turns its messages into a countdown
 * on the button. isRunning blocks a second request until cancelTimer runs. The reset button posts
 * the phone, the new password, the typed code and an MD5 sign, and the outcome arrives in
 * httpOnError, which finishes the screen on SUCCESS_CODE. Pausing the screen or a failed code
 * request cancels the timer and restores the button.
 */
package com.bc.hysj.ui.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.api.BaseApi;
import com.bc.hysj.thread.CountDownThread;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.MD5Util;
import com.bc.hysj.util.StringUtils;
import com.bc.hysj.util.ToastUtil;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	ImageView reback,image_phone,image_password;
	EditText et_phone,et_code,et_newpassword;
	Button get_newpassword,sendcode;
	TextView tvCenter;
	RequestQueue mrequestQueue;
	String phone ="";
	String code="";
	String get_code = "";
	String new_password = "";
	/**
	 * True from startTimerTask until cancelTimer; while it is true, taps on the send-code button
	 * send nothing.
	 */
	private boolean isRunning = false;
	/**
	 * 短信验证码计时器
	 */
	private Timer timer;
	/**
	 * 短信验证码定时器任务
	 */
	private CountDownThread task;
	private MyHandler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		// The handler is created before initView, so it exists whenever startTimerTask passes it
		// to the task.
		handler=new MyHandler();
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing cancels the countdown and resets the button, so on return the user can resend at
		// once.
		cancelTimer();
	}
	private void initView() {
		mrequestQueue = Volley.newRequestQueue(this);
		tvCenter = (TextView) findViewById(R.id.centerTv);
		tvCenter.setText("重置密码");
		reback = (ImageView) findViewById(R.id.leftIv);
		reback.setVisibility(View.VISIBLE);
		image_phone = (ImageView) findViewById(R.id.registr_ok_image_phone);
		 image_password = (ImageView) findViewById(R.id.registr_ok_image_newpassword);
		 et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
	    et_newpassword = (EditText) findViewById(R.id.et_newpassword);
	    sendcode = (Button) findViewById(R.id.btn_send_code);
	    sendcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// phone is read only here, so the reset request uses the number typed at the last
				// send-code tap, not the field's current text.
				phone = et_phone.getText().toString().trim();
				if (StringUtils.isPhone(phone)) {
					if (!isRunning) {
						httpGetRequest(mrequestQueue, BaseApi.getSendResetPwdSmsCodeUrl(phone),BaseApi.API_SHOP_SENDRESETPWDSMSCODE);
						// Each guarded tap sends one SMS request and starts one timer.
						startTimerTask();
					}
				}else{
					ToastUtil.showShort(ForgetPasswordActivity.this, "账号输入错误");
				}
				
			}
		});
	    get_newpassword = (Button) findViewById(R.id.button_getpassword);
	    get_newpassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				code = et_code.getText().toString().trim();
				new_password = et_newpassword.getText().toString().trim();
				// The code must be exactly 6 characters long; the password only needs to be
				// non-empty after trimming.
				if (code.length() != 6) {
					ToastUtil.showShort(ForgetPasswordActivity.this, "请输入正确的验证码");
				}else if(new_password.length()==0){
					ToastUtil.showShort(ForgetPasswordActivity.this, "请输入新密码");
				}else{
					// 验证码由服务器核对
					HashMap<String, String> params = new HashMap<String, String>();
					// The signed string joins key names and values in a fixed order (mobile, new
					// password, partner) and is MD5-hashed and upper-cased, so changing the order
					// or any value changes the sign.
					String encrypt = "legalPersonMobile"+phone+"newPwd"+new_password+"partner"+"PARTNER_ID";
					String sign = MD5Util.getMD5String(encrypt).toUpperCase();
					params.put("legalPersonMobile", phone +"");
					params.put("newPassword", new_password +"");
					params.put("sign", sign+"");
					params.put("verifyCode", code);
					httpPostRequest(ForgetPasswordActivity.this, mrequestQueue, BaseApi.getResetPasswordUrl(),params, BaseApi.API_SHOP_RESETPASSWORD);
					showDialog(ForgetPasswordActivity.this);
					LogUtil.e("sign====="+sign);
				}
			}
		});
	    
		reback.setOnClickListener(this);

	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftIv:
			finish();
			break;
		}
	}

	@Override
	protected void httpOnResponse(String json, int action) {
			LogUtil.e("SENDRESETPWDSMSCODE===="+json);
		 switch(action){
		 case BaseApi.API_SHOP_SENDRESETPWDSMSCODE:
			 try {
				// The verifyCode the server returns goes into get_code; the reset request sends
				// the code the user typed.
				get_code = new JSONObject(json).optString("verifyCode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			 break;
		 }
	}
	
	@Override
    protected void httpOnError(com.bc.hysj.model.Error error, int action) {
    	super.httpOnError(error, action);
    	switch (action) {
		case BaseApi.API_SHOP_SENDRESETPWDSMSCODE:
			// A failed code request is shown as an unknown account, and the countdown stops so the
			// user can try again.
			ToastUtil.showShort(ForgetPasswordActivity.this, "账号不存在");
			cancelTimer();
			break;
		case BaseApi.API_SHOP_RESETPASSWORD:
			int errorId = error.getErrorId();
			// A successful reset is delivered here as SUCCESS_CODE and closes the screen;
			// ERROR_OPERATION_NOTALLOWED is reported as a wrong code.
			if (errorId == com.bc.hysj.model.Error.SUCCESS_CODE) {
				ToastUtil.showShort(ForgetPasswordActivity.this, "重置密码成功");
				finish();
			} else if (errorId == com.bc.hysj.model.Error.ERROR_OPERATION_NOTALLOWED) {
				ToastUtil.showShort(ForgetPasswordActivity.this, "验证码错误");
			}
			
			break;
		}
    }
	/**
	 * 销毁定时器
	 */
	private void cancelTimer() {
		// The task is cancelled only when a timer exists, but isRunning and the button label are
		// reset every time, even if no timer was started.
		if (timer != null) {
			timer.cancel();
			if (task != null) {
				task.cancel();
			}
		}
		isRunning = false;
		sendcode.setText("发送验证码");
	}
	/**
	 * 定时器处理类
	 */
	class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int numberSms = msg.arg1;
				// arg1 is read as seconds left: 59 shows "59秒后重发", and 0 or less ends the
				// countdown through cancelTimer.
				if (numberSms > 0) {
					sendcode.setText(numberSms
							+ "秒后重发");
				} else {
					cancelTimer();
				} 
				break;
			}
		}
	}
	/**
	 * 启动短信验证码定时器
	 */
	private void startTimerTask() {
		timer = new Timer();
		task = new CountDownThread(handler, 60,
				1);
		// Runs the task at once and then every 1000 ms; each call replaces timer and task, so
		// cancelTimer can reach only the latest pair.
		timer.schedule(task, 0, 1000L);
		isRunning = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers when the screen is destroyed.
		mrequestQueue.stop();
	}
}
