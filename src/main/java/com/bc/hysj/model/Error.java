/*
 * Gathers the numeric result codes used to report success or failure, and a small error record of
 * an id, a URL and a result code string, each stored and returned by its accessor exactly as
 * given.
 */
package com.bc.hysj.model;

/**
 * 错误对象
 */
public class Error {

	/**
	 * Zero means success and every failure code is negative; -10 is not defined, so the codes run
	 * -1 to -9, then -11 to -13, with -99 set apart.
	 */
	public static final int SUCCESS_CODE = 0;					// 操作成功
	public static final int ERROR_PARTNER_CODE = -1;			// 参数有误
	public static final int ERROR_INPUTCHARSET_CODE = -2;		// 字符集有误
	public static final int ERROR_SIGN_CODE = -3;				// 签名错误 
	public static final int ERROR_LOGIN_FAILURE = -4;			// 登录错误; 用户名或密码有误
	/* 操作不允许 */
	public static final int ERROR_OPERATION_NOTALLOWED  = -5;
	public static final int ERROR_NO_DATA = -6;					// 无此类数据
	public static final int ERROR_CALLING_FAIL = -7;			// 调用接口出错
	public static final int ERROR_SENDSMSFAIL = -8;				// 短信验证码发送失败
	public static final int ERROR_MOBILE_EXISTED = -9;			// 该手机号已被注册
	public static final int ERROR_LOGIN_NOT_EXIST = -11;		// 该手机号未被注册
	public static final int ERROR_LOGIN_VERIFING = -12;			// 账号待认证，禁止登录
	public static final int ERROR_OLD_PASSWORD = -13;			// 原始密码错误
	public static final int ERROR_SERVER_EXCEPTION = -99;		// 服务器异常
	
	
	private int errorId;
	private String url;
	/**
	 * Kept as a String, so storing one of the int constants above needs a conversion, for example
	 * String.valueOf(ERROR_LOGIN_FAILURE) gives "-4".
	 */
	private String resultCode;

	public int getErrorId() {
		return errorId;
	}

	public void setErrorId(int errorId) {
		this.errorId = errorId;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
