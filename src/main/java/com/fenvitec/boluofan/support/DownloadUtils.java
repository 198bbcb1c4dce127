/*
 * Decides whether a download may use the network: no context or no available active network gives
 * false, and a mobile connection is allowed only when the user preference opts in.
 */
package com.fenvitec.boluofan.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DownloadUtils {
	/** 网络是否可用；不可用时，返回false
	 */
	public static boolean canConnectNet(Context context) {
		boolean isCanConnect = false;
		if (context != null) {
			isCanConnect = true;
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
			if (netInfo == null || !netInfo.isAvailable()) {
				// 当前网络不可用
				isCanConnect = false;
			} else {
				// 手机网，需要进行判断鸟
				if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					// The preference defaults to false, so mobile data is refused until the user
					// enables it.
					isCanConnect = SharePrefUtil.getBoolean(context, "useMobileDataDownload", false);
				}
			}
		}
		return isCanConnect;
	}
}
