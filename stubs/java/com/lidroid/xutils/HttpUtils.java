/* Small replacement of xUtils 2 (not served on Maven Central): only the HTTP file download this app calls. */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Starts downloads on a thread pool of the configured size; a download that fails on an I/O
 * error is tried again up to the configured retry count.
 */
public class HttpUtils {

    private final ThreadPoolExecutor mExecutor =
            new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private int mRetryCount = 3;

    public HttpUtils() {
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public HttpUtils configRequestThreadPoolSize(int size) {
        if (size > mExecutor.getMaximumPoolSize()) {
            mExecutor.setMaximumPoolSize(size);
            mExecutor.setCorePoolSize(size);
        } else {
            mExecutor.setCorePoolSize(size);
            mExecutor.setMaximumPoolSize(size);
        }
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        mRetryCount = count;
        return this;
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        return download(HttpRequest.HttpMethod.GET, url, target, null, autoResume, autoRename, callBack);
    }

    /**
     * params is not used: the app passes none.
     */
    public HttpHandler<File> download(HttpRequest.HttpMethod method, String url, String target, RequestParams params,
                                      boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<>(mExecutor, method, url, target, autoResume, autoRename,
                mRetryCount, callBack);
        handler.resume();
        return handler;
    }
}
