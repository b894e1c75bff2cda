/*
 * Formats times with a new SimpleDateFormat on each call, using the default locale and time zone.
 */
package com.bc.hysj.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtil {

	// 毫秒时间戳按格式转成字符串
	public static String getFormatTimeFromTimestamp(long timestamp, String format) {
		return getStringFromTime(new Date(timestamp), format);
	}

	public static String getStringFromTime(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}
}
