/*
 * Starts the Alibaba e-commerce SDK asynchronously from a non-null Context and only logs the
 * outcome through GZUtils. The caller gets no result back, so readiness has to be checked
 * separately.
 */
package com.fenvitec.boluofan.support.trade;

import android.content.Context;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.fenvitec.boluofan.support.utils.GZUtils;

/**
 * 初始化阿里电商sdk工具类
 * 
 */
public class AliTradeInitUtil {

	/**
	 * 初始化阿里电商sdk
	 * 
	 * @param context
	 *            Context
	 */
	public static void initAliTrade(Context context) {
		// A null context skips initialization with no log line.
		if (context == null) {
			return;
		}
		AlibabaSDK.asyncInit(context, new InitResultCallback() {
			@Override
			public void onSuccess() {
				GZUtils.outPrintln("初始化电商SDK成功");
			}

			@Override
			public void onFailure(int code, String msg) {
				GZUtils.outPrintln("初始化电商SDK失败--" + code + "-->" + msg);
			}

		});
	}
}
