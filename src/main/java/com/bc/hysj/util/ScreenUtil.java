/*
 * Converts screen sizes using the display metrics of the given context's resources.
 */
package com.bc.hysj.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

	// 屏幕宽度(px)
	public static int ScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds the result: 3dp at density 1.5 is 4.5, plus 0.5
		// gives 5 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
