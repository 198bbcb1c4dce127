/* Small replacement of xUtils 2 (not served on Maven Central): only the HTTP file download this app calls. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Receives the steps of a request on the main thread: onStart, onLoading (repeatedly), then one
 * of onSuccess, onFailure or onCancelled.
 */
public abstract class RequestCallBack<T> {

    private Object userTag;

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onCancelled() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}
