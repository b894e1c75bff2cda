/*
 * Null-tolerant string checks plus small text and number helpers.
 */
package com.bc.hysj.util;

import android.widget.TextView;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Unlike isEmpty, this counts whitespace-only text, such as two spaces, as blank.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	// 11位手机号码
	public static boolean isPhone(String str) {
		// A leading 1, a second digit from 3 to 9, then nine more digits, 11 in all.
		return str != null && str.matches("^1[3-9]\\d{9}$");
	}

	public static String getTextViewString(TextView tv) {
		return tv.getText().toString().trim();
	}

	// 不足两位前面补0
	public static String addZero(int num) {
		// 7 gives 07, and 12 stays 12.
		return num < 10 ? "0" + num : "" + num;
	}
}
