/*
 * Keeps a global ad list fresh by polling the server on a single-thread timer started in onCreate.
 * Each poll calls getAdList, which posts an ApiImpl request to the main thread and, on a
 * successful response, replaces GlobalAdsModel.sADsListBean. A time-tick receiver, once registered
 * through myRegisterReceiver, can also trigger a fetch at the top of each hour listed in
 * mGetDataTimes. onDestroy shuts the timer down.
 */
package com.fenvitec.boluofan.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.newmodel.ad.AdsListModel;
import com.fenvitec.boluofan.newmodel.ad.GlobalAdsModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;

import core.task.impl.NewNetworkTask;

import java.util.Calendar;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 广告轮询Service
 * 
 */
public class ADRoundService extends Service {

	/** 获取广告数据的几个时间 **/
	private Integer[] mGetDataTimes = new Integer[] {10, 18, };

	/**
	 * Created lazily by startTimeTask and set back to null by stopTimeTask, so a later start
	 * builds a fresh executor.
	 */
	private ScheduledThreadPoolExecutor mTimeExecutor = null;

	// 时间变化BroadcastReceiver
	private BroadcastReceiver mTimeChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_TIME_TICK)) {
				checkCondition();
			}
		}
	};

	@Override
	public void onCreate() {
		startTimeTask();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 启动定时扫描线程
	 */
	public void startTimeTask() {
		try {
			if (mTimeExecutor == null) {
				// A single thread runs the poll task, so two polls never run at the same time.
				mTimeExecutor = new ScheduledThreadPoolExecutor(1);
			}

			TimeChangeRunnable timeChangeRunnable = new TimeChangeRunnable();
			// 按固定间隔轮询广告
			long delayTime = ConstantValue.AD.PULL_ADS_INTERVAL * 1000;
			// The interval is converted from seconds to milliseconds, and the first poll comes one
			// full interval after start, not at once; for example, an interval of 300 gives 300000
			// ms before the first poll and between later polls.
			mTimeExecutor.scheduleWithFixedDelay(timeChangeRunnable, delayTime, delayTime, TimeUnit.MILLISECONDS);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭定时扫描线程
	 */
	public void stopTimeTask() {
		if (mTimeExecutor != null) {
			// shutdownNow drops the pending scheduled run, and the null assignment lets
			// startTimeTask create a new executor.
			mTimeExecutor.shutdownNow();
			mTimeExecutor = null;
		}
	}

	private class TimeChangeRunnable implements Runnable {

		@Override
		public void run() {
			// 轮询获取广告数据
            getAdList();
		}
	}

	/**
	 * @Describe 注册时间改变广播
	 */
	private void myRegisterReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(mTimeChangeReceiver, intentFilter);
	}

	/**
	 * @Describe 取消注册时间改变广播
	 */
	private void myUnRegisterReceiver() {
		if (mTimeChangeReceiver != null) {
			unregisterReceiver(mTimeChangeReceiver);
		}
	}

	private void checkCondition() {

		// 判断是否为null
		if (mGetDataTimes == null) {
			stopSelf();
			return;
		}

		// 判断时间是否合法
		Calendar ca = Calendar.getInstance();
		int currentMinute = ca.get(Calendar.MINUTE);
		int currentHour = ca.get(Calendar.HOUR_OF_DAY);
		int currentSecond = ca.get(Calendar.SECOND);

		GZUtils.outPrintln("currentHour-->" + currentHour);
		GZUtils.outPrintln("currentMinute-->" + currentMinute);
		GZUtils.outPrintln("currentSecond-->" + currentSecond);

		// The system sends ACTION_TIME_TICK once a minute, so matching only minute 0 fetches once
		// per listed hour; with hours 10 and 18, a tick at 18:00 fetches and one at 18:01 does
		// not. Null hours in the array are skipped.
		if (currentMinute == 0) {
			for (Integer getDataTime : mGetDataTimes) {
				if (getDataTime != null) {
					if (currentHour == getDataTime) {
						getAdList();
					}
				}
			}
		}
	}

	/**
	 * A new main-looper Handler is built on each call, which moves the request from the executor
	 * thread to the UI thread.
	 */
	private void getAdList() {

		/** 在UI线程中执行 **/
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ApiImpl.getInstance().getADSList(new NewJoyResponce<AdsListModel>() {
					@Override
					public void onSuccess(AdsListModel successModel) {
						if (successModel != null) {
							if (successModel.code == HttpResponse.CODE_OK && successModel.data != null) {
								// Only a response with CODE_OK and non-null data replaces the
								// shared list; errors and empty data keep the previous list.
								GlobalAdsModel.sADsListBean = successModel.data;
							}
						}
					}

					@Override
					public void onError(JoyBaseException e, AdsListModel errorModel) {

					}

					@Override
					public boolean onFinish(NewNetworkTask mSendTask) {
						return true;
					}
				});
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the executor here keeps its thread from polling after the service is gone.
		stopTimeTask();
	}
}
