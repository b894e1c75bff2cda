/*
 * Each run posts the current total and only then lowers it. With a total of 60 and a step of 1,
 * the handler receives 60, 59, … down to 0, and the task then cancels itself.
 */
package com.bc.hysj.thread;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时：每次执行向handler发送what=1、arg1=剩余秒数的消息，
 * handler所在的主线程据此更新“N秒后重发”
 */
public class CountDownThread extends TimerTask {

	private Handler handler;
	private int total;
	private int step;

	public CountDownThread(Handler handler, int total, int step) {
		this.handler = handler;
		this.total = total;
		this.step = step;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage(1, total, 0);
		handler.sendMessage(msg);
		// The cancel check comes after the send, so a 0 still arrives. With a total of 10 and a
		// step of 7, the sends are 10, 3 and -4, then the task stops.
		if (total <= 0) {
			cancel();
		}
		total -= step;
	}
}
