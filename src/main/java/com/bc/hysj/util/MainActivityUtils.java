/*
 * Holds two mutable static fields read and written app-wide: a flag and a string.
 */
package com.bc.hysj.util;

public class MainActivityUtils {

	public static boolean Tip = true;
	public static String Activity = "";

}
