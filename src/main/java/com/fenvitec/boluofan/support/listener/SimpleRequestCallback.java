/*
 * Adapter for RequestCallback whose error and finish handlers do nothing, so subclasses must
 * supply only onSuccess and may override the other two when needed.
 */
package com.fenvitec.boluofan.support.listener;

import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.joycommon.exception.JoyBaseException;

import core.task.impl.NewNetworkTask;

public abstract class SimpleRequestCallback implements RequestCallback {
    /**
     * 请求出错
     *
     * @param exception
     * @param errrorModel
     */
    @Override
    public void onError(JoyBaseException exception, BaseCodeModel errrorModel) {

    }

    /**
     * 请求完成
     *
     * @param task
     */
    @Override
    public void onFinish(NewNetworkTask task) {

    }
}
