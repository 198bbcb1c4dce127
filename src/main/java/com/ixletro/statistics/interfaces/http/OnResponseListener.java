package com.ixletro.statistics.interfaces.http;

import com.ixletro.statistics.bean.ResponseBean;

/**
 * Callbacks for one send: onSuccess receives a T, and failures receive a ResponseBean.
 */
public interface OnResponseListener<T> {

    /**
     * 发送开始的回调接口
     */
    public void onStart();

    /**
     * 发送结束的回调接口
     */
    public void onFinish();

    /**
     * 发送成功的回调接口
     *
     * @param t
     */
    public void onSuccess(T t);

    /**
     * 发送失败的回调接口
     * @param responseBean
     */
    public void onFailure(ResponseBean responseBean);
}
