/*
 * Stand-in for the Umeng update SDK (com.umeng.update), which no package registry serves:
 * the description of a newer version, as shown by UmengUpdateAgent.showUpdateDialog.
 */
package com.umeng.update;

public class UpdateResponse {
	public String version;
	public String updateLog;
}
