/*
 * Static helpers shared across screens: starting activities with optional extras, reading trimmed
 * text from views, converting between yuan strings and fen amounts, scaling dp to pixels from a
 * stored density, and giving the great-circle distance between two coordinates in kilometres.
 */
package com.bc.hysj.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.bc.hysj.widget.CustomListView;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 类说明           常用方法
 * 
 */
public class CommonMethod {
	public static int wWidth = 0;
	public static int wHeight = 0;
	/**
	 * Density factor read by dip2px; it stays 0 until a caller assigns it, and until then dip2px
	 * returns 0 for any input.
	 */
	public static float devicePer;

	// 初始化SharedPreferences的内容
	public static SharedPreferences initSharedPreferences(Context context, SharedPreferences sharedPreferences) {
		// The preferences argument passed in is overwritten, so only the returned object carries
		// the result.
		sharedPreferences = context.getSharedPreferences("USERINFO",
				Context.MODE_PRIVATE); // 模式MODE_PRIVATE
		return sharedPreferences;
	}
	
	/**
	 * 方法说明     普通的打开activity，没有传值
	 */
	public static void startCommonActivity(Context context,Class<?> cls){
		Intent intent = new Intent();
		// NEW_TASK lets a context that is not an activity, such as the application, start the
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, cls);
		context.startActivity(intent);
	}

	/**
	 * 方法说明     普通的打开activity，传值
	 */
	public static void startCommonActivity(Context context,String str,Class<?> cls){
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("str", str);
		intent.setClass(context, cls);
		context.startActivity(intent);
	}
	
	/**
	 * 方法说明     普通的打开activity，传值
	 */
	public static void startCommonActivity(Context context,int ID,Class<?> cls){
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ID", ID);
		intent.setClass(context, cls);
		context.startActivity(intent);
	}
	

	/**
	 * 拨打电话
	 * */
	public static void ActionCall(Context mContext, String moibleNumberStr){
		// ACTION_CALL dials at once and needs the CALL_PHONE permission, otherwise startActivity
		// throws a SecurityException.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + moibleNumberStr));
    	mContext.startActivity(intent);
	}
	
	
	/**
	 *  方法说明     获取文本编辑框的输入
	 */
	public static String getText(EditText editText){
		return editText.getText().toString().trim();
	}
	
	/**
	 *  方法说明     获取文本TextView文本信息
	 */
	public static String getTVText(TextView textView){
		return textView.getText().toString().trim();
	}
	
	/**
	 *  方法说明     设置TextView文本信息
	 */
	public static void setTextViewText(TextView textView,String text){
		textView.setText(text);
	}
	
	/**
	 *  方法说明     下拉刷新          停止listview刷新
	 */
	public static void onLoad(CustomListView clv) {
		clv.onRefreshComplete();
		clv.onLoadMoreComplete();
	}
	
	/**
	 * 方法说明	        获取一个跳转返回的intent的对象来传数据
	 */
	public static Intent startForResult(Context mContext,Class<?> cls){
		// Only builds the intent; the caller must start it.
		Intent intent = new Intent();
		intent.setClass(mContext, cls);
		return intent;
	}
	
	public static String getNumberStr(String str){
		// Throws NumberFormatException for input that is not an integer; "5" becomes "4".
		int number = Integer.parseInt(str);
		return String.valueOf(number -1);
	}
	
	/**
	 * 下载Apk
	 * */
	public static void startDownload(Context mContext,String apkPathStr){
		Intent intent = new Intent("android.intent.action.VIEW");
        Uri content_url = Uri.parse(apkPathStr);
        intent.setData(content_url);
        mContext.startActivity(intent);
	}
	
	/**
	 * 
	 * 元转换成分
	 */
	public static String toMultiplication100(String content){
		
		// Rounds to two decimals first, then scales: "12.5" becomes "12.50", then 1250.0, returned
		// as "1250".
		DecimalFormat fmt = new DecimalFormat("0.00");
		String d = fmt.format(Double.parseDouble(content));
		int iResult = (int) Math.round(Double.parseDouble(d) * 100);
		return String.valueOf(iResult);
	}
	
	/**
	 * 
	 * 分转换成元
	 */
	public static String toDivision100(int fen){
		DecimalFormat fmt = new DecimalFormat("0.00");
		// Zero returns "0" rather than "0.00"; other values are divided by 100 and keep two
		// decimals, so 1234 gives "12.34" and 5 gives "0.05".
		if(fen == 0){
			return "0";
		}else{
			return fmt.format(Float.parseFloat(fen + "") / 100);
		}
	}
	/**
	 * 方法说明:年龄计算
	 * @param year
	 * @return
	 */
	public static int getAge(int year){
		// Uses only the current calendar year, so the month and day of birth are not considered.
		return Calendar.getInstance().get(Calendar.YEAR)- year;
	}
	/**
	 * 
	 * 方法说明     根据手机分辨率从DP转成PX  
	 */
	public static int dip2px(float dip) {

		// Adding 0.5 before truncating rounds to the nearest pixel: a density of 1.5 and 5dp gives
		// 7.5 + 0.5 = 8.0, which becomes 8.
		return (int) (devicePer * dip + 0.5f);

	}

	
	/**
	 * 方法说明			计算商家距离
	 * @param merchantLat 商家纬度
	 * @param merchantLon 商家经度
	 * @param myPositionLat 我的纬度
	 * @param myPositionLng 我的经度
	 * @return
	 */
	public static String getDistance(double merchantLat,double merchantLon,double myPositionLat,double myPositionLng){
		
		double EARTH_RADIUS = 6378137.0;
		double radLat1 = (merchantLat * Math.PI / 180.0); 
		double radLat2 =(myPositionLat * Math.PI / 180.0); 
		double a = radLat1 - radLat2; 
		double b = (merchantLon * Math.PI / 180.0) - (myPositionLng * Math.PI / 180.0); 
		// Haversine formula on the radian differences; s is the central angle, multiplied by the
		// equatorial radius in metres and then divided by 1000 for kilometres.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + 
			Math.cos(radLat1) * Math.cos(radLat2) * 
			Math.pow(Math.sin(b / 2), 2))); 
		s = s * EARTH_RADIUS; 
		s = s / 1000; 
		
		// "0.##" drops trailing zeros, so 1.5 prints "1.5km" and 2.0 prints "2km".
		DecimalFormat fmt = new DecimalFormat("0.##");
		return fmt.format(s) + "km";
				
	}
	
}
