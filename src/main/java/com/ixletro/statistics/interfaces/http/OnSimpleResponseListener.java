package com.ixletro.statistics.interfaces.http;

import com.ixletro.statistics.bean.ErrorResponseBean;

/**
 * Unlike OnResponseListener, start and finish are optional no-ops, so subclasses implement only
 * success and failure.
 */
public abstract class OnSimpleResponseListener<T> {

    /**
     * 响应体对应的Class
     */
    private Class<T> mResponseClass = null;

    /**
     * 统一处理的开始和结束回调，不需要重复执行方法
     */
    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * 构造方法
     *
     * @param tClass 响应体对应的Class
     */
    public OnSimpleResponseListener(Class<T> tClass) {
        this.mResponseClass = tClass;
    }

    /**
     * Returns the Class given to the constructor unchanged, which may be null.
     */
    public Class getResponseClass() {
        return mResponseClass;
    }

    /**
     * 发送成功的回调接口
     *
     * @param t 成功对象
     */
    public abstract void onSuccess(T t);

    /**
     * 发送失败的回调接口
     *
     * @param error 错误对象
     */
    public abstract void onFailure(ErrorResponseBean error);
}
