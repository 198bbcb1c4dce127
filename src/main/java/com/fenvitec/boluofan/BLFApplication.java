/*
 * Subclasses Application to set up shared services when the process starts, and holds a few values
 * that other screens read and write. attachBaseContext installs MultiDex first. onCreate then
 * stores the context in a static field, initializes DisplayUtil and the JoyCommon AppManager, and
 * installs the crash handler. It then reads the API environment from manifest meta-data,
 * initializes ConstantValue system info, and configures Umeng analytics. The static getContext and
 * getUMController both depend on the context stored in onCreate. The instance also keeps a
 * share-intent timestamp, a sid tag and the current novel history, and it drops the history on any
 * read made while no user is logged in.
 */
package com.fenvitec.boluofan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.fenvitec.boluofan.newbean.my.NovelApplicationHistory;
import com.fenvitec.boluofan.support.CrashHandler;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.joycommon.JoyConfig;
import com.fenvitec.joycommon.manager.AppManager;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class BLFApplication extends Application {
    private static final String TAG = BLFApplication.class.getSimpleName();
    /**
     * Null until onCreate assigns it, so the static getters return values based on null if they
     * are called earlier.
     */
    private static Context sContext;
    /**
     * Held only in memory, so it is lost when the process ends.
     */
    private NovelApplicationHistory mNovelHistory = null;

    public long getShareIntentTime() {
        return shareIntentTime;
    }

    public void setShareIntentTime(long shareIntentTime) {
        this.shareIntentTime = shareIntentTime;
    }

    /**
     * Stays 0 until setShareIntentTime stores a value; the sid tag below likewise stays null until
     * it is set.
     */
    private long shareIntentTime = 0l;
    private String sidTag;

    public String getSidTag() {
        return sidTag;
    }

    public void setSidTag(String sidTag) {
        this.sidTag = sidTag;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other setup steps, so any of them that calls getContext or
        // getUMController sees a non-null context.
        sContext = this;
        DisplayUtil.init(this);
        initJoyCommon();
        // initJoyCommon has just set JoyConfig.DEBUG to false, so this branch is taken and the
        // crash handler is installed on every start.
        if (!JoyConfig.DEBUG) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(this);
        }

        // Any failure while reading the meta-data is caught inside, so startup carries on with
        // whatever values ConstantValue already holds.
        initURLEnvironment();
        ConstantValue.SystemInfo.init(getApplicationContext());
        initUmeng();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate runs, so that classes outside the
        // primary dex can be loaded by the startup code.
        MultiDex.install(this);
    }


    public void setNovelHistory(NovelApplicationHistory novelHistory) {
        mNovelHistory = novelHistory;
    }

    /**
     * Logout is applied lazily. If you set a history, log out, then call this, it returns null,
     * and later reads stay null until setNovelHistory is called again.
     */
    public NovelApplicationHistory getNovelHistory() {
        if (!ConstantValue.UserInfos.isLogged()) {
            mNovelHistory = null;
        }
        return mNovelHistory;
    }

    public void clearNovelHistory() {
        mNovelHistory = null;
    }


    private void registerActivityLife() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                GZUtils.outPrintln("onActivityStarted-->" + activity);

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    private void initURLEnvironment() {
        try {
            final String APP_KEY = "FENVITEC_ENV";
            // GET_META_DATA is needed for appInfo.metaData to be filled in. If the key is absent,
            // getString returns null and the block is skipped.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String fenvitecEnv = appInfo.metaData.getString(APP_KEY);
            if (null != fenvitecEnv) {
                if (JoyConfig.DEBUG) {
                }
                // 格式: 环境_主机_...
                String envAndHostArray[] = fenvitecEnv.split("_");
                // The value needs at least three underscore-separated parts: "a_b_c" sets
                // ENVIRONMENT to "a" and passes a, b, c on. With "a_b", ENVIRONMENT is still set,
                // but the index-2 read throws, so initApiConfigInfo never runs.
                ConstantValue.ConfigInfo.ENVIRONMENT = envAndHostArray[0];
                ConstantValue.initApiConfigInfo(envAndHostArray[0], envAndHostArray[1], envAndHostArray[2], "");
            }
        } catch (Exception e) {
            // Catches every failure, including a missing meta-data bundle or too few parts, and
            // only prints it, so onCreate is never stopped here.
            e.printStackTrace();
        }
    }

    private void initJoyCommon() {
        AppManager.getInstance().attachApplication(this);
        // Overwrites any earlier value at every start; the crash-handler check in onCreate reads
        // this value.
        JoyConfig.DEBUG = false;
    }

    public static Context getContext() {
        return sContext;
    }

    public static UMShareAPI getUMController() {
        // Passes the stored application context, so this should only be called after onCreate has
        // run.
        return UMShareAPI.get(sContext);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void initUmeng() {
        try {
            MobclickAgent.setDebugMode(false);
            // Umeng's own uncaught-exception capture is enabled in addition to the CrashHandler
            // installed earlier in onCreate.
            MobclickAgent.setCatchUncaughtExceptions(true);
            MobclickAgent.openActivityDurationTrack(false);
            MobclickAgent.setAutoLocation(false);
            MobclickAgent.updateOnlineConfig(this);

        } catch (Exception e) {
            // Keeps an analytics setup failure from propagating out of onCreate, which would
            // otherwise stop the app at startup.
            e.printStackTrace();
        }
    }
}
