/*
 * Turns the string reply of a comic-chapter download task into a model of the class given to the
 * constructor and reports the outcome to a NewProgressJoyResponce listener. onSuccessResponse
 * parses the body, and only a code of HttpResponse.CODE_OK reaches the listener's onSuccess. Every
 * other result becomes an exception chosen by handlErrorCode. onError, onProgress and
 * networkFinish forward the task's own calls to the same listener.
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

/**
 * 网络结果处理类
 */
public class DownloadComicChapterNetworkHandler<MODEL extends NewBaseModel> implements NetworkNewProgressResponce<NewNetworkProgressTask, String, MODEL, JoyBaseException> {
    private NewProgressJoyResponce<MODEL> joyResponce;
    private Class<MODEL> clazz;

    public DownloadComicChapterNetworkHandler(Class<MODEL> clazz, NewProgressJoyResponce<MODEL> joyResponce) {
        this.joyResponce = joyResponce;
        this.clazz = clazz;
    }

    @Override
    public void onSuccessResponse(NewNetworkProgressTask task, String responseData) {
        MODEL data = null;
        // Stays true when fromJson returns null without throwing, so an empty parse is reported as
        // JoyModelEmptyException.
        boolean isJsonParseExceptionFlag = true;
        try {
            data = JSONHelper.getInstance().fromJson(responseData, clazz);
        } catch (Exception e) {
            // A throw on a null body, or on one beginning with "{", counts as bad JSON. Any other
            // body counts as a non-JSON reply and maps to JoyRouterException; this includes " {"
            // with a leading space. The null test comes first, so startsWith is never called on
            // null.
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
                default:
                    // Any parsed code except CODE_OK takes the error path with the model attached,
                    // so the listener still sees the server's reply.
                    handlErrorCode(data, false);
                    break;
            }
        }
    }

    /**
     * With no model, the flag picks between model-empty and router errors, and the listener gets a
     * null model. With a model, CODE_FAIL (1001) gives JoyBusiFailureException and every other
     * code gives JoyUnKnownException.
     */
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

    @Override
    public boolean networkFinish(NewNetworkProgressTask task) {
        // Returns false when no listener was given; otherwise the listener's onFinish decides.
        if (joyResponce != null) {
            return joyResponce.onFinish(task);
        }
        return false;
    }

    @Override
    public void onProgress(long currentByte, long totalByte, int progress) {
        joyResponce.onProgress(currentByte, totalByte, progress);
    }
}
