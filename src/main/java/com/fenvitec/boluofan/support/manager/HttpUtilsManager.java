/*
 * Holds one process-wide xUtils HttpUtils, created lazily and configured with two request threads
 * and one retry.
 */
package com.fenvitec.boluofan.support.manager;

import com.lidroid.xutils.HttpUtils;

/**
 * @类描述：HttpUtilsManager
 */
public class HttpUtilsManager {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private volatile static HttpUtilsManager instance;
    private HttpUtils utils = null;

    public static HttpUtilsManager getInstance() {
        if (instance == null) {
            synchronized (HttpUtilsManager.class) {
                if (instance == null) {
                    instance = new HttpUtilsManager();
                }
            }
        }

        return instance;
    }


    private HttpUtilsManager() {
        utils = new HttpUtils();
        utils.configRequestThreadPoolSize(2);
        utils.configRequestRetryCount(1);
    }

    public HttpUtils getUtils() {
        return utils;
    }

}
