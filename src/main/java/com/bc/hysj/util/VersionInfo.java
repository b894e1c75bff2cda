/*
 * Declares an empty public class with no fields or methods.
 */
package com.bc.hysj.util;

public class VersionInfo {
}
