/*
 * Lets JavaScript in a WebView close the host screen or open a native page, through methods marked
 * @JavascriptInterface. startPage turns a JSON string into an OpsPosters with Gson, asks FeedUtils
 * for a matching Intent, and starts it from the context given at construction.
 */
package com.fenvitec.boluofan.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.fenvitec.boluofan.newbean.ops.OpsPosters;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;

public class JSInteractionAd {

    public static final String OBJECT_NAME = "nativeAd";
    /**
     * Held for the object's life. When it is not an Activity, closePage does nothing and startPage
     * launches the page in a new task.
     */
    private Context mContext = null;

    public JSInteractionAd(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void funAndroid(String json) {

    }

    /**
     * The json argument is not read, so this overload and the no-argument one behave the same.
     */
    @JavascriptInterface
    public void closePage(String json) {
        if (mContext != null && mContext instanceof Activity) {
            Activity ac = (Activity) mContext;
            ac.finish();
        }
    }

    @JavascriptInterface
    public void closePage() {
        if (mContext != null && mContext instanceof Activity) {
            Activity ac = (Activity) mContext;
            ac.finish();
        }
    }

    @JavascriptInterface
    public void startPage(String json) {
        if (mContext == null || TextUtils.isEmpty(json)) {
            return;
        }

        Gson gson = new Gson();
        OpsPosters posterData = null;
        try {
            posterData = gson.fromJson(json, OpsPosters.class);
        } catch (Exception e) {
            GZUtils.outPrintln("JSInteractionAd--startPage--JSON解析异常！！！");
            e.printStackTrace();
        }

        if (posterData != null) {
            Intent startIntent = FeedUtils.getStartIntent(mContext.getApplicationContext(), posterData);
            if (startIntent == null) {
                return;
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (!(mContext instanceof Activity)) {
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try{
                mContext.startActivity(startIntent);
            } catch (ActivityNotFoundException e){
                GZUtils.outPrintln("JSInteractionAd跳转页面异常！！！");
                e.printStackTrace();
            }
        }

    }
}
