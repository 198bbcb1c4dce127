/*
 * Collects the installed non-system apps on a background thread and hands their label and package
 * name to a listener on the main thread. A caller constructs the manager with a context, sets the
 * listener, and then calls getAllThirdAppInfo. The result arrives only through the callback, never
 * as a return value. Scans from every instance share one class-level lock, so they run one after
 * another.
 */
package com.fenvitec.boluofan.support.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AppInfoManager {

    /**
     * Used only to reach the PackageManager inside the worker thread.
     */
    private Context mContext = null;
    /**
     * Read once the scan ends; if it is still null then, the collected list is discarded.
     */
    private AppInfoListener mAppInfoListener = null;

    public AppInfoManager(Context context)
    {
        mContext = context;
    }

    /**
     * 获取手机安装的第三方app应用
     */
    public void getAllThirdAppInfo()
    {
        // Each call starts a fresh thread, so repeated calls produce repeated scans and callbacks.
        GetAllThirdRunnable runnable = new GetAllThirdRunnable();
        new Thread(runnable).start();
    }

    public void setAppInfoListener(AppInfoListener listener)
    {
        mAppInfoListener = listener;
    }

    /**
     * 获取第三方app应用信息的线程方法
     */
    private class GetAllThirdRunnable implements Runnable
    {

        @Override
        public void run()
        {
            // The lock is on the class object rather than the instance, so concurrent scans from
            // different managers are serialized too.
            synchronized (AppInfoManager.class) {

                final PackageManager packageManager = mContext.getPackageManager();
                // Flag 0 asks for the basic application entries with no extra metadata.
                final List<ApplicationInfo> appInfos = packageManager.getInstalledApplications(0);
                final List<MyAppInfo> myAppInfoArray = new ArrayList<>();

                for (ApplicationInfo appInfo : appInfos) {
                    if (appInfo != null) {
                        // An app counts as third-party only when the FLAG_SYSTEM bit is clear.
                        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            // The label comes back as a CharSequence and is stored as a plain
                            // String.
                            String appName = packageManager.getApplicationLabel(appInfo).toString();
                            String appPackageName = appInfo.packageName;
                            MyAppInfo myAppInfo = new MyAppInfo(appName, appPackageName);
                            myAppInfoArray.add(myAppInfo);
                        }
                    }
                }

                if (mAppInfoListener != null) {
                    // Posting to the main looper makes onResult run on the UI thread instead of
                    // the worker.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            mAppInfoListener.onResult(myAppInfoArray);
                        }
                    });
                }

            }
        }
    }

    /**
     * 第三方app信息的回调接口
     */
    public interface AppInfoListener
    {
        /**
         * Receives the filtered list on the main thread; it is empty when no non-system app is
         * found.
         */
        void onResult(List<MyAppInfo> list);
    }

    public static class MyAppInfo
    {

        private String appName;
        private String appPackageName;

        /**
         * Leaves both name and package null until the setters are called.
         */
        public MyAppInfo() {

        }

        public MyAppInfo(String name, String pkgName) {
            this.appName = name;
            this.appPackageName = pkgName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppPackageName() {
            return appPackageName;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }
    }
}
