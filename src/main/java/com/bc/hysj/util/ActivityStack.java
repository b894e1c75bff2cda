/*
 * Process-wide registry of open activities: pushActivity records each activity in the static
 * mList, which is created on the first push. finishActivities and exit then call finish on every
 * non-null entry, and exit also ends the process with System.exit(0).
 */
package com.bc.hysj.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：退出程序管理类
 * 
 */
public class ActivityStack {
	private static ActivityStack instance;
	public static List<Activity> mList;

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 添加activity
	 * 
	 * @param activity
	 */
	public void pushActivity(Activity activity) {
		if (mList == null) {
			mList = new ArrayList<Activity>();
		}
		// contains compares with equals, so pushing the same activity twice keeps a single entry.
		if (!mList.contains(activity)) {
			mList.add(activity);
		}
	}

	/**
	 * 退出activity
	 */
	public void finishActivities() {
		try {
			if (mList != null) {
				for (Activity activity : mList) {
					if (activity != null)
						activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出程序
	 */
	public void exit() {
		if (mList != null) {
			for (Activity activity : mList) {
				if (activity != null)
					activity.finish();
			}
		}
		System.exit(0);
	}
}
