/*
 * Sends app log messages to Android's Log at one of five priorities, all under one fixed tag so
 * they can be filtered together. Each of e, d, w, i and v runs the same type dispatch and prefixes
 * the text with the tag and "===". A single constant switches all of them off.
 */
package com.bc.hysj.util;

import android.util.Log;

/**
 * 在这项目里，log采用统一的处理！先找到日志的TAG，再通过TAG做过滤
 * 
 */
public class LogUtil {
	
	/**
	 * Compile-time switch: when false, every method here skips its body and nothing is logged.
	 * Being final, it cannot change at runtime.
	 */
	private static final boolean IS_SHOW = true;
	/**
	 * Used both as the Log tag and as the text prefix, so a String message "ok" logs under tag
	 * hysj as "hysj===ok".
	 */
	private static final String TAG = "hysj";
	
	/**
	 * Logs at error priority. Each branch builds the same text that plain concatenation of the
	 * object would give, so the type checks only pick which branch runs, not the output. message
	 * must be non-null, since the last branch calls toString() on it.
	 */
	public static void e(Object message) {
		if (IS_SHOW) {
			if (message instanceof String) {
				Log.e(TAG, TAG + "===" + (String) message);
			} else if (message instanceof Integer) {
				Log.e(TAG, TAG + "===" + (Integer) message);
			} else if (message instanceof Boolean) {
				Log.e(TAG, TAG + "===" + (Boolean) message);
			}else if (message instanceof Float) {
				Log.e(TAG, TAG + "===" + (Float) message);
			}else if (message instanceof Long) {
				Log.e(TAG, TAG + "===" + (Long) message);
			}else{
				Log.e(TAG, TAG + "===" + message.toString());
			}
		}
	}

	/**
	 * Debug-priority twin of e; w, i and v below differ only in the Log method they call.
	 */
	public static void d(Object message) {
		if (IS_SHOW) {
			if (message instanceof String) {
				Log.d(TAG, TAG + "===" + (String) message);
			} else if (message instanceof Integer) {
				Log.d(TAG, TAG + "===" + (Integer) message);
			} else if (message instanceof Boolean) {
				Log.d(TAG, TAG + "===" + (Boolean) message);
			}else if (message instanceof Float) {
				Log.d(TAG, TAG + "===" + (Float) message);
			}else if (message instanceof Long) {
				Log.d(TAG, TAG + "===" + (Long) message);
			}else{
				Log.d(TAG, TAG + "===" + message.toString());
			}
		}
	}

	public static void w(Object message) {
		if (IS_SHOW) {
			if (message instanceof String) {
				Log.w(TAG, TAG + "===" + (String) message);
			} else if (message instanceof Integer) {
				Log.w(TAG, TAG + "===" + (Integer) message);
			} else if (message instanceof Boolean) {
				Log.w(TAG, TAG + "===" + (Boolean) message);
			}else if (message instanceof Float) {
				Log.w(TAG, TAG + "===" + (Float) message);
			}else if (message instanceof Long) {
				Log.w(TAG, TAG + "===" + (Long) message);
			}else{
				Log.w(TAG, TAG + "===" + message.toString());
			}
		}
	}
	
	public static void i(Object message) {
		if (IS_SHOW) {
			if (message instanceof String) {
				Log.i(TAG, TAG + "===" + (String) message);
			} else if (message instanceof Integer) {
				Log.i(TAG, TAG + "===" + (Integer) message);
			} else if (message instanceof Boolean) {
				Log.i(TAG, TAG + "===" + (Boolean) message);
			}else if (message instanceof Float) {
				Log.i(TAG, TAG + "===" + (Float) message);
			}else if (message instanceof Long) {
				Log.i(TAG, TAG + "===" + (Long) message);
			}else{
				Log.i(TAG, TAG + "===" + message.toString());
			}
		}
	}
	
	public static void v(Object message) {
		if (IS_SHOW) {
			if (message instanceof String) {
				Log.v(TAG, TAG + "===" + (String) message);
			} else if (message instanceof Integer) {
				Log.v(TAG, TAG + "===" + (Integer) message);
			} else if (message instanceof Boolean) {
				Log.v(TAG, TAG + "===" + (Boolean) message);
			}else if (message instanceof Float) {
				Log.v(TAG, TAG + "===" + (Float) message);
			}else if (message instanceof Long) {
				Log.v(TAG, TAG + "===" + (Long) message);
			}else{
				Log.v(TAG, TAG + "===" + message.toString());
			}
		}
	}
}
