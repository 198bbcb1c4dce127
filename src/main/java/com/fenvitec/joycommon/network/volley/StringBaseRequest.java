package com.fenvitec.joycommon.network.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A String request whose cache key can be set from outside (the helpers key it by URL plus params,
 * since POST bodies share one URL) and that reports the received bytes to a progress listener.
 */
public class StringBaseRequest extends Request<String> {
    private final Response.Listener<String> mListener;
    private OnProgressListener mOnProgressListener;
    private String mCacheKey;
    // Body size, set on the network thread when parsing and read on the main thread on delivery
    private volatile long mTotalByte;

    public StringBaseRequest(int method, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        mOnProgressListener = onProgressListener;
    }

    public void setCacheKey(String cacheKey) {
        mCacheKey = cacheKey;
    }

    @Override
    public String getCacheKey() {
        return mCacheKey != null ? mCacheKey : super.getCacheKey();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        mTotalByte = response.data.length;
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley reads the whole body at once, so the progress is reported when it has arrived.
        if (mOnProgressListener != null) {
            mOnProgressListener.onProgress(mTotalByte, mTotalByte, 100);
        }
        mListener.onResponse(response);
    }
}
