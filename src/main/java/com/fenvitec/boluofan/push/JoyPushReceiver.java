/*
 * Android calls onReceive for each JPush SDK broadcast. It checks the intent action against the
 * JPushInterface constants in a fixed order, and the first match decides which method of the
 * shared helper runs.
 */
package com.fenvitec.boluofan.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush自定义广播接收器
 * Hands each JPush broadcast to JoyPushTransmitHelper by its action.
 */
public class JoyPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // The helper is the singleton, looked up once per broadcast.
        JoyPushTransmitHelper helper = JoyPushTransmitHelper.getInstance();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            // Registration is the one case that unpacks the extras here and passes only the id
            // string. Every other branch hands over the whole bundle and the context.
            helper.processRegistrationId(bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            helper.processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            helper.processNotifactionMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            helper.processNotifactionOpen(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
            helper.processRichPush(context, bundle);
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
            helper.processConnectChange(context, bundle);
        } else {
            // Actions that match none of the constants above still reach the helper, so no
            // broadcast is dropped without a call.
            helper.processUnKownPush(context, bundle);
        }
    }
}
