/*
 * Started service that uploads statistics through UploadHttp, but only when the current network
 * type string equals ConfigBean.networkStatus. After each successful upload, the listener
 * schedules another upload five seconds later. It keeps looping until upload returns false, and
 * then the service stops itself. Static helpers start and stop the service through one cached
 * Intent.
 */
package com.ixletro.statistics.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.ixletro.statistics.bean.ConfigBean;
import com.ixletro.statistics.http.UploadHttp;
import com.ixletro.statistics.util.GZSimpleUtils;
import com.ixletro.statistics.util.NetworkUtils;

/**
 * 统计数据上传服务
 */
public class UpdateStatisticsService extends Service {

	/**
	 * Created lazily from the first non-null context's application context and then reused, so
	 * start and stop always address the same component.
	 */
	private static Intent mIntentService = null;
	private UploadHttp mUploadHttp = null;

	private final int UPLOAD_INTERVAL = 5;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// onCreate runs before any onStartCommand, so the uploader and its listener exist before
		// the first upload attempt.
		mUploadHttp = new UploadHttp(getApplicationContext());
		initListener();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		String curNetworkStatus = NetworkUtils
				.getNetworkTypeStr(getApplicationContext());
		// On a mismatch no upload is attempted, but the service is not stopped and keeps running.
		if (!curNetworkStatus.equals(ConfigBean.networkStatus)) {
			GZSimpleUtils.outPrintln("当前网络不符合上传要求");
			// Returns the base Service's default restart mode on both paths.
			return super.onStartCommand(intent, flags, startId);
		}
		mUploadHttp.upload();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GZSimpleUtils.outPrintln("UpdateStatisticsService--onDestroy");
	}

	private void initListener() {
		mUploadHttp.setOnUploadStateListener(new UploadHttp.OnUploadStateListener() {

			@Override
			public void onSuccess(Object responseBean) {
				// Each success schedules the next upload 5000 ms later, chaining uploads without a
				// fixed timer.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						GZSimpleUtils.outPrintln("再次上传统计数据");
						boolean bResult = mUploadHttp.upload();
						// A false result ends the chain; otherwise the next success callback
						// schedules yet another round.
						if (!bResult) {
							stopSelf();
						}
					}
				}, 5000);

			}
		});
	}

	public static void startMyService(Context context) {
		// A null context is silently ignored; the same holds in stopMyService.
		if (context == null) {
			return;
		}
		Intent intent = getServiceIntent(context);
		if (intent != null) {
			context.startService(intent);
		}
	}

	public static void stopMyService(Context context) {
		if (context == null) {
			return;
		}
		Intent intent = getServiceIntent(context);
		if (intent != null) {
			context.stopService(intent);
		}
	}

	/**
	 * 获取服务Intent
	 */
	private static Intent getServiceIntent(Context context) {
		if (context == null) {
			return null;
		}
		// Built only once; later calls return the same Intent, whatever context they pass.
		if (null == mIntentService) {
			mIntentService = new Intent(context.getApplicationContext(),
					UpdateStatisticsService.class);
		}
		return mIntentService;
	}
}
