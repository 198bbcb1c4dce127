/*
 * Turns push callbacks, delivered as Android Bundles, into PushModel objects and acts on them
 * through one lazily created instance. Custom messages are built by handlerPushCustomModel, which
 * reads the extra JSON through handlerJSON. Ad content then changes the shared
 * GlobalAdsModel.sADsListBean. Other content is saved through DbHelper, may be shown via
 * JoyPushUtils, and triggers a throttled ring. System notifications are saved as read, and their
 * notification id later lets processNotifactionOpen fetch the saved model and start HomeActivity
 * or SplashActivity.
 */
package com.fenvitec.boluofan.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.model.PushModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.ad.ADsListBean;
import com.fenvitec.boluofan.newbean.ad.bean.BaseAdBean;
import com.fenvitec.boluofan.newmodel.ad.GlobalAdsModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.splash.SplashActivity;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.fenvitec.joycommon.utils.MLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JoyPushTransmitHelper {

    public static final String JPUSH_HELPER = "JPush_helper";
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile JoyPushTransmitHelper instance;

    public static JoyPushTransmitHelper getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (JoyPushTransmitHelper.class) {
                if (instance == null) {
                    instance = new JoyPushTransmitHelper();
                }
            }
        }
        return instance;
    }

    public void processRegistrationId(String registrationId) {

    }

    /**
     * The push content is JSON for an ADsListBean, and its operation string (ADD, DELETE or
     * UPDATE) picks which BaseAdBean method changes the shared GlobalAdsModel.sADsListBean. Parse
     * or apply failures are printed and dropped.
     */
    private void disposeAdPush(PushModel pushModel) {
        if (pushModel != null) {
            String pushContent = pushModel.getPushContent();
            if (!TextUtils.isEmpty(pushContent)) {
                Gson gson = new Gson();
                try {
                    ADsListBean aDsListBean = gson.fromJson(pushContent, ADsListBean.class);
                    if (aDsListBean != null) {
                        // An empty result from GZUtils.getObjectNoNull ends the method with no
                        // change.
                        List<Object> objectList = GZUtils.getObjectNoNull(aDsListBean);
                        if (GZUtils.isEmptyCollection(objectList)) {
                            return;
                        }
                        // 只处理第一个广告对象
                        for (Object object : objectList) {
                            // Non-BaseAdBean items before the first ad are skipped, and an
                            // operation matching none of the three still ends the loop at that ad.
                            if (object instanceof BaseAdBean) {
                                BaseAdBean adBean = (BaseAdBean) object;
                                String operation = aDsListBean.operation;
                                if (ADsListBean.Operation.ADD.toString().equals(operation)) {
                                    adBean.addAd(GlobalAdsModel.sADsListBean);
                                    break;
                                } else if (ADsListBean.Operation.DELETE.toString().equals(operation)) {
                                    adBean.deleteAd(GlobalAdsModel.sADsListBean);
                                    break;
                                } else if (ADsListBean.Operation.UPDATE.toString().equals(operation)) {
                                    adBean.updateAd(GlobalAdsModel.sADsListBean);
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    GZUtils.outPrintln(getClass().getName() + "中方法processCustomMessage,JSON解析推送内容异常!!!");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 自定义消息接收回调
     * 处理广告推送及通知、消息推送
     *
     * @param context
     * @param bundle
     */
    public void processCustomMessage(Context context, Bundle bundle) {
        // Every exception here is caught and its stack trace printed.
        try {
            // Null means parsing threw, for example on malformed extra JSON. A null bundle instead
            // gives an empty model, which has no content or message type and so lands in the
            // unread-message branch.
            PushModel pushModel = handlerPushCustomModel(bundle);
            if (pushModel != null) {
                String pushContentType = pushModel.getPushContentType();
                // Ad pushes stop here: they are neither saved to the database nor rung.
                if (PushModel.PushContentType.AD.toString().equals(pushContentType)) {
                    disposeAdPush(pushModel);
                } else {
                    String pushMessageType = pushModel.getPushMessageType();
                    if (pushMessageType != null && pushMessageType.equals(PushMessageType.NOTIFICATION)) {
                        //对比版本号,展示通知 防止非本版本json格式解析错误
                        String version = pushModel.getVersion();
                        // A missing or different version drops the push without saving, showing or
                        // ringing.
                        if (version == null || !version.equals(HeaderUtils.getSimpleApiVersion())) {
                            return;
                        }
                        pushModel.setIsRead(true);
                        boolean isAliveFlag = JoyPushUtils.isServiceStarted(context);
                        MLog.e(JPUSH_HELPER, "程序是否存活：" + isAliveFlag + "===========" + pushModel.toString());
                        // The tap opens HomeActivity only when a service of this package runs and
                        // HomeActivity's static flag says it is alive; otherwise it goes through
                        // SplashActivity.
                        if (isAliveFlag && HomeActivity.isAliveFlag) {
                            JoyPushUtils.showNotification(context, HomeActivity.class, pushModel);
                        } else {
                            JoyPushUtils.showNotification(context, SplashActivity.class, pushModel);
                        }
                    } else {
                        pushModel.setIsRead(false);
                        // Any other message type is kept unread and sets the PUSH_MSG_STATE
                        // preference to true.
                        SharePrefUtil.saveBoolean(BLFApplication.getContext(), ConstantKey.PUSH_MSG_STATE, true);
                    }
                    // Both non-ad branches reach the save and the ring; ring still applies its own
                    // preference and two-second throttle.
                    DbHelper.getInstance().savePushModel(pushModel);
                    JoyPushUtils.ring(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理通知类型的推送
     *
     * @param bundle
     * @return
     */
    private PushModel handlerPushNotificationModel(Bundle bundle) {
        // A null bundle returns this empty model rather than null.
        PushModel pushModel = new PushModel();
        if (bundle != null) {
            try {
                String alert = bundle.getString("cn.jpush.android.ALERT");
                pushModel.setContent(alert);
                pushModel.setTitle(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
                // This is the id the system notification was shown under, so
                // processNotifactionOpen can later find the saved model by it.
                pushModel.setNotificationId(bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // Unlike the custom path, an empty extra is still parsed here, which throws, so
                // the method returns null.
                handlerJSON(pushModel, extra);
                pushModel.setTimeStrap(System.currentTimeMillis());
                pushModel.setIsRead(false);
                pushModel.setUserId(ConstantValue.UserInfos.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
                pushModel = null;
            }
        }
        return pushModel;
    }


    /**
     * 处理自定义类型的推送
     *
     * @param bundle
     * @return
     */
    private PushModel handlerPushCustomModel(Bundle bundle) {
        // A null bundle returns this empty model untouched; any exception in the block returns
        // null instead.
        PushModel pushModel = new PushModel();
        try {
            if (bundle != null) {
                pushModel.setContent(bundle.getString("cn.jpush.android.MESSAGE"));
                pushModel.setTitle(bundle.getString("cn.jpush.android.TITLE"));
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // A missing or empty extra is skipped, leaving the fields that handlerJSON sets
                // unset.
                if (!TextUtils.isEmpty(extra)) {
                    //解析出数据中的有用数据
                    handlerJSON(pushModel, extra);
                }
                pushModel.setTimeStrap(System.currentTimeMillis());
                // Custom messages carry no notification id, so the receipt time in whole seconds
                // is used: 1,234,567,890,123 ms becomes 1,234,567,890. Two messages in the same
                // second share an id, so the later notification replaces the earlier one.
                pushModel.setNotificationId((int) (pushModel.getTimeStrap() / 1000));
                pushModel.setIsRead(false);
                // An empty user id is stored as NO_LOGIN_ALIAS, so messages received while logged
                // out are still tagged.
                pushModel.setUserId(ConstantValue.UserInfos.getUserId().equals("") ? ConstantValue.NO_LOGIN_ALIAS : ConstantValue.UserInfos.getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            pushModel = null;
        }
        return pushModel;
    }

    /**
     * 解析出数据中的有用数据
     *
     * @param pushModel
     * @param extra
     * @throws JSONException
     */
    private void handlerJSON(PushModel pushModel, String extra) throws JSONException {
        // Copies only the keys present; absent keys leave the model's fields as they were. It runs
        // after the bundle title is set, so a title key here overrides that title. Invalid JSON
        // throws to the caller, whose catch makes the result null.
        if (extra != null) {
            JSONObject jo = new JSONObject(extra);
            if (jo.has("opsId")) {
                pushModel.setOpsId(jo.getString("opsId"));
            }
            if (jo.has("opsType")) {
                pushModel.setOpsType(jo.getString("opsType"));
            }
            if (jo.has("opsPath")) {
                pushModel.setOpsPath(jo.getString("opsPath"));
            }
            if (jo.has("desc")) {
                pushModel.setDesc(jo.getString("desc"));
            }
            if (jo.has("title")) {
                pushModel.setTitle(jo.getString("title"));
            }
            if (jo.has("pushMessageType")) {
                pushModel.setPushMessageType(jo.getString("pushMessageType"));
            }
            if (jo.has("version")) {
                pushModel.setVersion(jo.getString("version"));
            }
            if (jo.has("pushContentType")) {
                pushModel.setPushContentType(jo.getString("pushContentType"));
            }
            if (jo.has("pushContent")) {
                pushModel.setPushContent(jo.getString("pushContent"));
            }
        }
    }


    /**
     * 系统默认的接收通知消息的回调
     *
     * @param context
     * @param bundle
     */
    public void processNotifactionMessage(Context context, Bundle bundle) {
        try {
            // The system shows this notification itself, so here it is only saved, marked read; a
            // null model saves nothing.
            PushModel pushModel = handlerPushNotificationModel(bundle);
            if (pushModel != null) {
                pushModel.setIsRead(true);
                DbHelper.getInstance().savePushModel(pushModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户点击打开通知的回调
     *
     * @param context
     * @param bundle
     */
    public void processNotifactionOpen(Context context, Bundle bundle) {
        // A null bundle throws here and is logged, so nothing opens. The stored model may be
        // null and is still passed on.
        try {
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            // Finds the model that processNotifactionMessage saved under this notification id.
            PushModel pushModel = DbHelper.getInstance().getNotificationFromNotificaitonId(notifactionId);
            MLog.e(JPUSH_HELPER, "程序不在前端");
            boolean isAliveFlag = JoyPushUtils.isServiceStarted(context);
            MLog.e(JPUSH_HELPER, "程序是否存活：" + isAliveFlag);
            // With no service of this package running, HomeActivity starts directly. With one
            // running, HomeActivity is used only while its static flag is set; otherwise
            // SplashActivity starts.
            if (isAliveFlag) {
                if (HomeActivity.isAliveFlag) {
                    startFromHome(context, pushModel);
                } else {
                    startFromSplash(context, pushModel);
                }
            } else {
                startFromHome(context, pushModel);
            }
            JoyPushUtils.ring(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动应用程序(从homeactivity)
     *
     * @param context
     * @param pushModel
     */
    private void startFromHome(Context context, PushModel pushModel) {
        try {
            // NEW_TASK is required because the context may not be an Activity, and CLEAR_TOP
            // closes any activities above an existing HomeActivity. Launch failures are silently
            // ignored.
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("PUSH_MODEL", pushModel);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 启动应用程序(从splashActivity)
     *
     * @param context
     * @param pushModel
     */
    private void startFromSplash(Context context, PushModel pushModel) {
        try {
            // Same launch as startFromHome, with the same extra and flags, but through
            // SplashActivity.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra("PUSH_MODEL", pushModel);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    public void processRichPush(Context context, Bundle bundle) {

    }

    public void processConnectChange(Context context, Bundle bundle) {

    }

    public void processUnKownPush(Context context, Bundle bundle) {

    }
}
