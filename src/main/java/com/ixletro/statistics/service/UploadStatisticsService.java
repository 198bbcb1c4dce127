package com.ixletro.statistics.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.ixletro.statistics.bean.ConfigBean;
import com.ixletro.statistics.http.UploadHttp;
import com.ixletro.statistics.util.NetworkUtils;

/**
 * Uploads in a chain: each successful upload schedules another 5 seconds later, until upload()
 * returns false and the service stops itself.
 */
public class UploadStatisticsService extends Service {
    private UploadHttp mUploadHttp = null;
    private static Intent mIntentService = null;

    private final int UPLOAD_INTERVAL = 5; //上传间隔,单位：秒
    @Override
    public void onCreate() {
        mUploadHttp = new UploadHttp(getApplicationContext());
        initListener();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String networkType = NetworkUtils.getNetworkTypeStr(this.getApplicationContext());
        //网络类型与配置一致时,上传信息
        if(networkType.equals(ConfigBean.networkStatus)){
            mUploadHttp.upload();
            return super.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service, so binding is not supported.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initListener(){
        mUploadHttp.setOnUploadStateListener(new UploadHttp.OnUploadStateListener(null){
            @Override
            public void onSuccess(Object responseBean) {
                new Handler().postDelayed(new Runnable() {  
                    @Override
                    public void run() {
                        if (!mUploadHttp.upload()) {
                            UploadStatisticsService.this.stopSelf();
                        }
                    }
                }, UPLOAD_INTERVAL*1000);
            }
        });
    }

    public static void startMyService(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = getServiceIntent(context);
        if (intent == null) {
            return;
        }

        context.startService(intent);
    }

    public static void stopMyService(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = getServiceIntent(context);
        if (intent == null) {
            return;
        }

        context.stopService(intent);
    }

    private static Intent getServiceIntent(Context context) {
        if (context == null) {
            return null;
        }
        // Built once from the application context and reused, so stopMyService targets the same
        // component that startMyService started.
        if (mIntentService == null) {
            mIntentService = new Intent(context.getApplicationContext(), UploadStatisticsService.class);
        }
        return mIntentService;
    }
}
