package com.fenvitec.boluofan.support.listener;

import com.fenvitec.joycommon.listener.JoyResponce;

/**
 *
 * 返回Response处理
 */
public abstract class SimpleJoyResponce<T> implements JoyResponce<T> {

    /**
     * 请求出错
     *
     * @param exceptionMsg       异常信息
     * @param errorCodeMsgStialg 返回错误码和错误Message
     */
    @Override
    public void onError(String exceptionMsg, String errorCodeMsgStialg) {

    }

    /**
     * 请求完成
     */
    @Override
    public void onFinish() {

    }
}
