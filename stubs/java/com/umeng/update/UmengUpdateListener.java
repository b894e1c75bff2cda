/*
 * Stand-in for the Umeng update SDK (com.umeng.update), which no package registry serves:
 * the listener that receives the result of an update check (0 = a newer version, 1 = none).
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
