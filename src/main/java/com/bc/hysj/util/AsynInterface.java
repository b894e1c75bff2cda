package com.bc.hysj.util;

/**
 * 类说明     异步操作类 | 本接口用于 回调
 *
 */

public interface AsynInterface {
	
	
	/**
	 * Runs on a pool thread. In getHttpThread its return value goes straight to setResult on that
	 * same thread.
	 */
	public Object doInBackground(String url);
	 
	 public void setResult(Object fromMain);
}
