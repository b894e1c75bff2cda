/*
 * Returns the phone's device id from TelephonyManager, giving "" when StringUtils.isEmpty reports
 * the id empty. The static manager is fetched again on each call.
 */
package com.bc.hysj.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 类说明        获取设备信息
 * 
 */
public class DeviceInfoUtils {
	private static TelephonyManager tm;

	public DeviceInfoUtils() {

	}

	private static void initManager(Context mContext) {
		tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 方法说明         获取设备唯一标识
	 */
	public static String getDeviceId(Context mContext) {
		initManager(mContext);
		return StringUtils.isEmpty(tm.getDeviceId()) ? "" : tm.getDeviceId();
	}

}
