/*
 * Parses the string reply of a general network task into a model and routes it to a NewJoyResponce
 * listener. It uses the same parse-and-classify flow as the chapter download handler and adds
 * session handling on top. Code 1401 both reports an error and sends the user to the login screen.
 * A small set of non-1000 codes is passed to onSuccess. Code 1016 reaches onError without an
 * exception object. onError and networkFinish forward the task's calls unchanged.
 */
package com.fenvitec.boluofan.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.exception.JoyBusiFailureException;
import com.fenvitec.joycommon.exception.JoyModelEmptyException;
import com.fenvitec.joycommon.exception.JoyRouterException;
import com.fenvitec.joycommon.exception.JoyUnKnownException;
import com.fenvitec.joycommon.listener.NetworkNewResponce;
import com.fenvitec.joycommon.listener.NewJoyResponce;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * 网络结果处理类
 */
public class NetworkMiddleHandler<MODEL extends NewBaseModel> implements NetworkNewResponce<NewNetworkTask, String, MODEL, JoyBaseException> {
    private NewJoyResponce<MODEL> joyResponce;
    private Class<MODEL> clazz;

    public NetworkMiddleHandler(Class<MODEL> clazz, NewJoyResponce<MODEL> joyResponce) {
        this.joyResponce = joyResponce;
        this.clazz = clazz;
    }

    @Override
    public void onSuccessResponse(NewNetworkTask task, String responseData) {
        MODEL data = null;
        // Stays true when fromJson returns null without throwing. After a throw, a null body or
        // one starting with "{" counts as bad JSON, and anything else as a non-JSON reply.
        boolean isJsonParseExceptionFlag = true;
        try {
            data = JSONHelper.getInstance().fromJson(responseData, clazz);
        } catch (Exception e) {
            if (responseData == null || responseData.startsWith("{")) {
                isJsonParseExceptionFlag = true;
            } else {
                isJsonParseExceptionFlag = false;
            }
        }
        if (data == null) {
            handlErrorCode(null, isJsonParseExceptionFlag);
        } else {
            switch (data.code) {
                case HttpResponse.CODE_OK:
                    joyResponce.onSuccess(data);
                    break;
                // Code 1401 runs three steps in order. It posts LoginKickOff and schedules the
                // login screen. It then reports the reply as JoyUnKnownException, since 1401 is
                // neither CODE_FAIL nor 1016. Finally it posts a Logout event carrying 1401.
                case 1401:
                    startLoginPage();
                    handlErrorCode(data, false);
                    EventBus.getDefault().post(new UserEvent.Logout(1401));
                    break;
                // 这些状态码同样按成功回调处理
                case 2503:
                case 5007:
                case 5008:
                case 6003:
                    joyResponce.onSuccess(data);
                    break;
                default:
                    handlErrorCode(data, false);
                    break;
            }
        }
    }

    /**
     * 延迟打开登录界面
     */
    private void startLoginPage() {

        EventBus.getDefault().post(new UserEvent.LoginKickOff());

        // Posting to the main looper makes the login activity start on the UI thread 700 ms later.
        // By then the kick-off event, the error callback and the Logout event have already been
        // sent.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = BLFApplication.getContext();
                Intent intent = new Intent(context, LoginActivity.class);
                // Needed because the activity is started from the application context rather than
                // from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }, 700);

    }

    private void handlErrorCode(MODEL data, boolean isJsonParseException) {
        if (data == null) {
            if (isJsonParseException) {
                joyResponce.onError(new JoyModelEmptyException(), null);
            } else {
                joyResponce.onError(new JoyRouterException(), null);
            }
        } else {
            switch (data.code) {
                case HttpResponse.CODE_FAIL:
                    joyResponce.onError(new JoyBusiFailureException(), data);
                    break;
                // Here the listener receives a null exception together with the parsed model, so
                // onError implementations must cope with a null exception.
                case 1016:
                    joyResponce.onError(null, data);
                    break;
                default:
                    joyResponce.onError(new JoyUnKnownException(), data);
                    break;
            }
        }
    }

    @Override
    public void onError(NewNetworkTask task, JoyBaseException errorException, MODEL errorModel) {
        joyResponce.onError(errorException, errorModel);
    }

    @Override
    public boolean networkFinish(NewNetworkTask task) {
        // Returns false when no listener was given; otherwise the listener's onFinish decides.
        if (joyResponce != null) {
            return joyResponce.onFinish(task);
        }
        return false;
    }
}
