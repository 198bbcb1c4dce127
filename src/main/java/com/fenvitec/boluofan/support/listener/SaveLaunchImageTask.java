/*
 * Runnable that decides whether the splash image must be fetched again. It builds full image URLs
 * from the config's image host and an image key through a string-resource format, then passes the
 * new URL, plus the old URL or an empty string, to ApiImpl.getLauncherImageView. Nothing happens
 * if the config, its splash screen or its image key is missing.
 */
package com.fenvitec.boluofan.support.listener;

import android.content.Context;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.splash.Config;
import com.fenvitec.boluofan.support.utils.StringUtil;

public class SaveLaunchImageTask implements Runnable {

    private Context mConetxt;
    private Config mConfig;
    private String newUrl;
    private String oldUrl;

    public SaveLaunchImageTask(Context context, Config config, String oldUrl) {
        this.mConetxt = context;
        this.mConfig = config;
        this.oldUrl = oldUrl;
    }

    @Override
    public void run() {
        if (mConfig != null && mConfig.splashScreen != null && StringUtil.notEmpty(mConfig.splashScreen.imageKey)) {
            if (StringUtil.notEmpty(oldUrl)){//老地址存在的情况下
                // The comparison uses the raw keys before formatting, so an unchanged key makes no
                // request at all.
                if (StringUtil.notEqual(oldUrl, mConfig.splashScreen.imageKey)) {//如果老地址和新地址不一样则 更新老地址
                    newUrl = String.format(mConetxt.getString(R.string.splash_format_url), mConfig.imageHost, mConfig.splashScreen.imageKey);
                    oldUrl =String.format(mConetxt.getString(R.string.splash_format_url), mConfig.imageHost, oldUrl);
                    ApiImpl.getInstance().getLauncherImageView(newUrl, oldUrl);
                }
            }else {
                newUrl = String.format(mConetxt.getString(R.string.splash_format_url), mConfig.imageHost, mConfig.splashScreen.imageKey);
                // With no old key, the image is fetched with an empty old URL.
                ApiImpl.getInstance().getLauncherImageView(newUrl, "");
            }

        }
    }
}
