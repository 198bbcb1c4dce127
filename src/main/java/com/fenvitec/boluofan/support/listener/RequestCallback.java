package com.fenvitec.boluofan.support.listener;

import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.joycommon.exception.JoyBaseException;

import core.task.impl.NewNetworkTask;

/**
 * 请求回调
 */
public interface RequestCallback {

    /**
     * 请求成功
     */
    void onSuccess(BaseCodeModel baseCodeModel);

    /**
     * 请求出错
     */
    void onError(JoyBaseException exception, BaseCodeModel errrorModel);

    /**
     * 请求完成
     */
    void onFinish(NewNetworkTask task);
}
