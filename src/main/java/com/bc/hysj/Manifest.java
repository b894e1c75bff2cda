/*
 * Holds the app's custom permission name string for push messages.
 */
package com.bc.hysj;

public final class Manifest {
	public static final class permission {
		/**
		 * 极光推送权限声明
		 */
		public static final java.lang.String JPUSH_MESSAGE = "com.bc.hysj.permission.JPUSH_MESSAGE";
	}

}
