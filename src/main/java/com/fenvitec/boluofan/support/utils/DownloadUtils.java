/*
 * Decides whether a download may start now. It is false with no context or no available active
 * network. On mobile data it is allowed only if the USE_MOBILE_DATA_DOWNLOAD setting is true,
 * which defaults to false. Any other connection type, such as Wi-Fi, allows it.
 */
package com.fenvitec.boluofan.support.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;

public class DownloadUtils {
	/**
	 * 检测当前网络是否可用于下载
	 * 
	 * @return
	 */
	public static boolean canConnectNet(Context context) {
		boolean flag = true;
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo == null || !mNetworkInfo.isAvailable()) {
				flag = false;
			} else {
				if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					flag = SharePrefUtil.getBoolean(context, ConstantValue.Setting.USE_MOBILE_DATA_DOWNLOAD, false);
				}
			}
		} else {
			flag = false;
		}

		return flag;

	}
}
