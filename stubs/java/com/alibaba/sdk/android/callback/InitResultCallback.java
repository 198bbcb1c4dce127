/* Plain stand-in for the Alibaba Baichuan trade SDK (not served): init result callback. */
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
