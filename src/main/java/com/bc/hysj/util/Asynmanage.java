/*
 * Eagerly built singleton holding two fixed thread pools: a ten-thread pool for general work,
 * whose threads the factory records in mThreads, and a twenty-thread pool for downloads. Each task
 * calls doInBackground on a pool thread, and the general path passes the result to setResult on
 * that same thread.
 */
package com.bc.hysj.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 类说明    用于管理线程池 | 单例模式
 * 
 */
public class Asynmanage {
	
	private static Asynmanage mAsynmanage = new Asynmanage();
	
	private static List<Thread> mThreads = new ArrayList<Thread>();
	
	private ExecutorService mExecutorService = Executors.newFixedThreadPool(10, new ThreadFactory() {
		@Override
		public Thread newThread(
				Runnable r) {
			Thread mThread = new Thread(r);
			// Recording threads here is what lets cancelThreads reach the general pool; the
			// download pool uses the default factory, so cancelThreads never interrupts its
			// threads.
			mThreads.add(mThread);
			return mThread;
		}
	});
	
	
	private ExecutorService mdownloadThreadService = Executors.newFixedThreadPool(20);
	
	public static Asynmanage getInstance() {
		return mAsynmanage;
	}
	
	private Asynmanage(){};

	/**
	 * 方法说明     异步连接网络线程 
	 */
	public void getHttpThread(final AsynInterface asynInterface, final String url) {
		mExecutorService.submit(new Runnable() {
			public void run() {
				asynInterface.setResult(asynInterface.doInBackground(url));
			}
		});
	}
	
	/**
	 * 批量图片下载线程，此线程数量有限制
	 * @param asynInterface
	 * @param url
	 */
	public void getDownloadThread(final AsynInterface asynInterface, final String url){
		mdownloadThreadService.submit(new Runnable() {
			public void run() {
				  asynInterface.doInBackground(url);
			}
		});
	}

	/**
	 * 方法说明     取消正在运行的线程
	 */
	public void cancelThreads() {
		if(mThreads != null){
			for(int i = 0;i<mThreads.size();i++){
				if(mThreads.get(i).isAlive()){
					Log.v("\u0221\ufffd\ufffd\ufffd\ufffd",mThreads.get(i).getName());
					mThreads.get(i).interrupt();
				}
			}
		}
	}
}
