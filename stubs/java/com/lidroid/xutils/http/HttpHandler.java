/* Small replacement of xUtils 2 (not served on Maven Central): only the HTTP file download this app calls. */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * One download of a URL to a file, run on the HttpUtils pool. With autoResume an existing
 * partial file is continued with a Range request; with autoRename the finished file takes the
 * name the server gives in Content-Disposition. pause() and cancel() stop the transfer (the
 * callback gets onCancelled); resume() starts it again. Callbacks arrive on the main thread,
 * and nothing from a stopped run reaches them.
 */
public class HttpHandler<T> {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long LOADING_RATE = 300;
    private static final int EVENT_START = 0;
    private static final int EVENT_LOADING = 1;
    private static final int EVENT_SUCCESS = 2;
    private static final int EVENT_FAILURE = 3;

    private final Executor mExecutor;
    private final HttpRequest.HttpMethod mMethod;
    private final String mUrl;
    private final File mTarget;
    private final boolean mAutoResume;
    private final boolean mAutoRename;
    private final int mRetryCount;
    private final RequestCallBack<T> mCallBack;
    private volatile State mState = State.WAITING;
    /** Bumped by every start and stop; a run whose number is no longer current is dropped. */
    private volatile int mRun;
    private volatile HttpURLConnection mConnection;

    public HttpHandler(Executor executor, HttpRequest.HttpMethod method, String url, String target,
                       boolean autoResume, boolean autoRename, int retryCount, RequestCallBack<T> callBack) {
        mExecutor = executor;
        mMethod = method;
        mUrl = url;
        mTarget = new File(target);
        mAutoResume = autoResume;
        mAutoRename = autoRename;
        mRetryCount = retryCount;
        mCallBack = callBack;
    }

    public State getState() {
        return mState;
    }

    public boolean supportResume() {
        return mAutoResume;
    }

    public boolean supportPause() {
        return mAutoResume;
    }

    /**
     * Starts the download, or starts it again after a pause, cancel or failure.
     */
    public synchronized void resume() {
        if (mRun > 0 && (mState == State.WAITING || mState == State.STARTED || mState == State.LOADING)) {
            return;
        }
        final int run = ++mRun;
        mState = State.WAITING;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(run);
            }
        });
    }

    public void pause() {
        cancel();
    }

    public synchronized void cancel() {
        if (mState == State.WAITING || mState == State.STARTED || mState == State.LOADING) {
            mRun++;
            mState = State.CANCELLED;
            HttpURLConnection connection = mConnection;
            if (connection != null) {
                connection.disconnect();
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onCancelled();
                }
            });
        }
    }

    private void download(int run) {
        if (!setState(run, State.STARTED)) {
            return;
        }
        post(run, EVENT_START, 0, 0, null);
        for (int attempt = 0; ; attempt++) {
            try {
                File file = transfer(run);
                if (file != null && setState(run, State.SUCCESS)) {
                    post(run, EVENT_SUCCESS, 0, 0, file);
                }
                return;
            } catch (HttpException e) {
                fail(run, e);
                return;
            } catch (IOException e) {
                if (run != mRun) {
                    return;
                }
                if (attempt >= mRetryCount) {
                    fail(run, new HttpException(e));
                    return;
                }
            }
        }
    }

    /**
     * Writes the response to the target file; returns null when the run was stopped.
     */
    private File transfer(int run) throws IOException, HttpException {
        long start = mAutoResume && mTarget.exists() ? mTarget.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        mConnection = connection;
        try {
            connection.setRequestMethod(mMethod.name());
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code, connection.getResponseMessage());
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                start = 0;
            }
            long length = connection.getContentLength();
            long total = length < 0 ? -1 : start + length;
            long current = start;
            File parent = mTarget.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(mTarget, start > 0);
            try {
                setState(run, State.LOADING);
                post(run, EVENT_LOADING, total, current, null);
                byte[] buffer = new byte[8192];
                long last = SystemClock.uptimeMillis();
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (run != mRun) {
                        return null;
                    }
                    out.write(buffer, 0, count);
                    current += count;
                    if (SystemClock.uptimeMillis() - last >= LOADING_RATE) {
                        last = SystemClock.uptimeMillis();
                        post(run, EVENT_LOADING, total, current, null);
                    }
                }
                post(run, EVENT_LOADING, total, current, null);
            } finally {
                out.close();
                in.close();
            }
            return mAutoRename ? rename(connection) : mTarget;
        } finally {
            connection.disconnect();
        }
    }

    private File rename(HttpURLConnection connection) {
        String disposition = connection.getHeaderField("Content-Disposition");
        int index = disposition == null ? -1 : disposition.indexOf("filename=");
        if (index < 0) {
            return mTarget;
        }
        File renamed = new File(mTarget.getParentFile(), disposition.substring(index + 9).replace("\"", "").trim());
        return !renamed.exists() && mTarget.renameTo(renamed) ? renamed : mTarget;
    }

    private void fail(int run, HttpException e) {
        if (setState(run, State.FAILURE)) {
            post(run, EVENT_FAILURE, 0, 0, e);
        }
    }

    private synchronized boolean setState(int run, State state) {
        if (run != mRun) {
            return false;
        }
        mState = state;
        return true;
    }

    private void post(final int run, final int event, final long total, final long current, final Object result) {
        MAIN.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (run != mRun) {
                    return;
                }
                switch (event) {
                    case EVENT_START:
                        mCallBack.onStart();
                        break;
                    case EVENT_LOADING:
                        mCallBack.onLoading(total, current, false);
                        break;
                    case EVENT_SUCCESS:
                        mCallBack.onSuccess(new ResponseInfo<T>((T) result));
                        break;
                    default:
                        HttpException error = (HttpException) result;
                        mCallBack.onFailure(error, error.getMessage());
                        break;
                }
            }
        });
    }
}
