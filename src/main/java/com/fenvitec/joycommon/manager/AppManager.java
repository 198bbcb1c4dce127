package com.fenvitec.joycommon.manager;

import android.app.Activity;
import android.app.Application;

import com.fenvitec.joycommon.utils.ProcessUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Application for the common library, the app id used to sign requests, and the open
 * activities so that exitApp can close them all.
 */
public class AppManager {
    private static volatile AppManager instance;
    private Application application;
    private String appId = "";
    private final List<Activity> activityList = new ArrayList<>();

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    private AppManager() {
    }

    /**
     * Called once from Application.onCreate, before any other use of the common library.
     */
    public void attachApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every open activity, then ends the process.
     */
    public void exitApp() {
        // A copy, since finishing an activity removes it from the list
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
        ProcessUtil.normalExit();
    }
}
