/*
 * Turns a raw network response string into a typed model and routes it to a NewProgressJoyResponce
 * listener. onSuccessResponse parses the text with JSONHelper into the class given at
 * construction. It then uses the model's code to call either onSuccess or onError, with an
 * exception type chosen by the kind of failure. Error, finish and progress callbacks from the task
 * go to the same listener unchanged, so the wrapped listener receives every outcome of one
 * request.
 */
package com.fenvitec.boluofan.api;

import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.exception.JoyBusiFailureException;
import com.fenvitec.joycommon.exception.JoyModelEmptyException;
import com.fenvitec.joycommon.exception.JoyRouterException;
import com.fenvitec.joycommon.exception.JoyUnKnownException;
import com.fenvitec.joycommon.listener.NetworkNewProgressResponce;
import com.fenvitec.joycommon.listener.NewProgressJoyResponce;

import core.task.impl.NewNetworkProgressTask;

public class NetworkMiddleProgressHandler<MODEL extends NewBaseModel> implements NetworkNewProgressResponce<NewNetworkProgressTask, String, MODEL, JoyBaseException> {

    private NewProgressJoyResponce<MODEL> joyResponce;

    /**
     * Class passed to JSONHelper.fromJson so that the parsed result is already of type MODEL.
     */
    private Class<MODEL> clazz;

    public NetworkMiddleProgressHandler(Class<MODEL> clazz, NewProgressJoyResponce<MODEL> joyResponce) {
        this.joyResponce = joyResponce;
        this.clazz = clazz;
    }

    @Override
    public void onSuccessResponse(NewNetworkProgressTask task, String responseData) {
        MODEL data = null;
        //Json解析Model，解析过程需要异常捕获
        boolean isJsonParseExceptionFlag = true;
        try {
            data = JSONHelper.getInstance().fromJson(responseData, clazz);
        } catch (Exception e) {
            // A parse failure counts as a model problem when the body is null or starts like a
            // JSON object. Any other text, for example a body beginning with "<html>", clears the
            // flag so that it is reported as a router exception.
            if (responseData == null || responseData.startsWith("{")) {
                //说明是真正的Json解析异常
            } else {
                isJsonParseExceptionFlag = false;
            }

        }

        // Data is also null when parsing succeeds but yields null; the flag is then still true, so
        // JoyModelEmptyException is reported.
        if (data == null) {
            //说明非JoyBaseModel数据，多是Router返回的网关错误,此处抛入路由异常
            if (isJsonParseExceptionFlag) {
                joyResponce.onError(new JoyModelEmptyException(), null);
            } else {
                joyResponce.onError(new JoyRouterException(), null);
            }

        } else {
            // Codes not listed fall to the default and produce JoyUnKnownException. Every error
            // branch here passes the parsed model along so the listener can read its fields, and
            // several listed codes are treated as success and reach onSuccess.
            switch (data.code) {
                case HttpResponse.CODE_OK:
                    //已拿到数据
                    joyResponce.onSuccess(data);
                    break;
                case HttpResponse.CODE_FAIL:
                    //后台操作失败
                    joyResponce.onError(new JoyBusiFailureException(), data);
                    break;
                case 1002:
                    //后台错误
                    joyResponce.onError(new JoyBusiFailureException(), data);
                    break;
                case 1004:
                    //用户名或者密码错误
                    joyResponce.onError(new JoyBusiFailureException(), data);
                    break;
                case 2601:
                    //认证错误
                    joyResponce.onError(new JoyBusiFailureException(), data);
                    break;
                case 5007:
                    //重复搜藏
                    joyResponce.onSuccess(data);
                    break;
                case 5008:
                    //取消不存在的收藏
                    joyResponce.onSuccess(data);
                    break;
                case 2503:
                    //2503:您已经预定
                    joyResponce.onSuccess(data);
                    break;
                case 6003:
                    //邮箱已经存在
                    joyResponce.onSuccess(data);
                    break;
                default:
                    joyResponce.onError(new JoyUnKnownException(), data);
                    break;
            }
        }
    }

    @Override
    public void onError(NewNetworkProgressTask task, JoyBaseException errorException, MODEL errorModel) {
        joyResponce.onError(errorException, errorModel);
    }

    /**
     * Reports whether the listener handled completion; when there is no listener it returns false.
     */
    @Override
    public boolean networkFinish(NewNetworkProgressTask task) {
        if (joyResponce != null) {
            return joyResponce.onFinish(task);
        } else {
            return false;
        }
    }

    @Override
    public void onProgress(long currentByte, long totalByte, int progress) {
        joyResponce.onProgress(currentByte, totalByte, progress);
    }
}
