/*
 * Shows a short toast reporting whether the mobile network is connected, whether Wi‑Fi is
 * connected, and the type name of the active network, each time the broadcast arrives; all three
 * come from ConnectivityManager, and with no active network the last value prints as null.
 */
package com.fenvitec.boluofan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		//找到活跃的网络  
		NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
		// 无可用网络时activeInfo为null
		Toast.makeText(context, "mobile:" + (mobNetInfo != null && mobNetInfo.isConnected()) + "\nwifi:" + wifiNetInfo.isConnected() + "\nactive:" + (activeInfo != null ? activeInfo.getTypeName() : null), Toast.LENGTH_SHORT).show();
	}
}
