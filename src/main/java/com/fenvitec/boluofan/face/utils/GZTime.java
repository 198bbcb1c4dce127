/*
 * Counts down a number of seconds and reports the remainder to a listener once per second.
 * startTimeTask records the start on the elapsed-realtime clock and schedules TimeChangeRunnable
 * on a one-thread executor with no initial delay. Each run computes the remaining seconds from
 * that start, calls the listener on the executor thread, and calls stopTimeTask once zero is
 * reached. stopTimeTask shuts the executor down and clears it, and the next startTimeTask builds a
 * new one, so the timer can be restarted.
 */
package com.fenvitec.boluofan.face.utils;

import android.os.SystemClock;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GZTime {
	public interface OnTimeChangeListener {
		void onTimeDESC(long undoTime);
	}
	/**
	 * 验证码倒计时时间
	 */
	public static final int AUTH_CODE_TIMEOUT = 60;

	private long mStartTime = SystemClock.elapsedRealtime();

	// 定时更新时间的回调接口
	private OnTimeChangeListener mOnTimeChangeListener = null;

	// 需要检测的总的时间，即剩余多少时间
	private long mDESCTotalTime = 0;

	// 定时器
	private ScheduledThreadPoolExecutor mTimeExecutor = null;

	// 检测线程是否已经停止
	private boolean stoped = true;

	public GZTime() {
		mTimeExecutor = new ScheduledThreadPoolExecutor(1);
	}

	/**
	 * 设置需要递减的时间
	 *
	 */
	public void setDESCTotalTime(long DESCTotalTime) {
		mDESCTotalTime = DESCTotalTime;
	}

	/**
	 * 开启计时任务
	 */
	public synchronized void startTimeTask() {
		// Resetting the start here makes each restart count down from the full total.
		mStartTime = SystemClock.elapsedRealtime();
		if (mTimeExecutor == null) {
			mTimeExecutor = new ScheduledThreadPoolExecutor(1);
		}
		TimeChangeRunnable timeChangeRunnable = new TimeChangeRunnable();
		// Runs are spaced 1000 ms apart, but the remainder is recomputed from the clock each time,
		// so scheduling drift does not add up.
		mTimeExecutor.scheduleWithFixedDelay(timeChangeRunnable, 0, 1000, TimeUnit.MILLISECONDS);
		stoped = false;
	}

	/**
	 * 停止计时任务
	 */
	public synchronized void stopTimeTask() {
		if (mTimeExecutor != null) {
			mTimeExecutor.shutdownNow();
			mTimeExecutor = null;
		}
		stoped = true;
	}

	/**
	 * 设置定时更新时间的回调接口
	 *
	 */
	public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
		mOnTimeChangeListener = onTimeChangeListener;
	}

	/**
	 * 判断计时任务是否已经停止
	 *
	 */
	public boolean isStoped() {
		return stoped;
	}

	private class TimeChangeRunnable implements Runnable {

		@Override
		public void run() {
			// A run already queued when stopTimeTask cleared the executor exits here without
			// calling the listener.
			if (mTimeExecutor == null) {
				stoped = true;
				return;
			}
			long now = SystemClock.elapsedRealtime();

			long t = (now - mStartTime);
			// Only whole elapsed seconds are subtracted: with a total of 60 and 2500 ms elapsed,
			// this gives 60 - 2 = 58.
			long residueTime = mDESCTotalTime - t / 1000;
			// 防止时间累计为负
			if (residueTime < 0) {
				residueTime = 0;
			}

			if (mOnTimeChangeListener != null) {
				mOnTimeChangeListener.onTimeDESC(residueTime);
			}

			// The listener has already been given 0 in this run before the task stops itself.
			if (residueTime == 0) {
				// 停止计时器任务
				stopTimeTask();
			}
		}
	};

}
