/*
 * Runs HTTP requests on one Volley queue and loads images through the shared image loader helper.
 * NewNetworkTask requests first check connectivity. They then put their params in the URL for GET
 * and DELETE, or sign them into the form body otherwise, and send a token header and a cache key
 * built from URL and params. Their callbacks run only when networkFinish returns true, and Volley
 * errors reach them as Joy exceptions. NetworkTask requests deliver the body as a String or raw
 * bytes and get VolleyErrors as they are. The instance is built from AppManager's Application, so
 * attachApplication must run first.
 */
package com.fenvitec.joycommon.network.volley;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.fenvitec.joycommon.JoyConfig;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.exception.JoyNetworkException;
import com.fenvitec.joycommon.exception.JoyNetworkParseException;
import com.fenvitec.joycommon.exception.JoyNoConnectionException;
import com.fenvitec.joycommon.exception.JoyServerException;
import com.fenvitec.joycommon.exception.JoyTimeoutException;
import com.fenvitec.joycommon.exception.JoyUnKnownException;
import com.fenvitec.joycommon.listener.JoyImageLoaderListener;
import com.fenvitec.joycommon.listener.NetworkNewResponce;
import com.fenvitec.joycommon.listener.NetworkResponce;
import com.fenvitec.joycommon.manager.AppManager;
import com.fenvitec.joycommon.utils.BitmapUtils;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import core.task.impl.NetworkTask;
import core.task.impl.NewNetworkTask;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 网络请求Comman: queues NewNetworkTask / NetworkTask on one Volley queue and loads images
 * through UniversalImageLoaderHelper. Same request rules as NetWorkProgressHelper.
 */
public final class NetWorkHelper {
    private static final String TAG = NetWorkHelper.class.getSimpleName();
    /**
     * Created lazily under lock; volatile, so the double-checked read in getInstance sees a fully
     * built instance.
     */
    private static volatile NetWorkHelper networkHelper;
    private final static Object lock = new Object();
    /**
     * The one queue every request of this helper goes through; each request carries its task's
     * tag, which Volley's cancelAll(tag) can match.
     */
    private RequestQueue mRequestQueue;
    private UniversalImageLoaderHelper imageLoaderHelper;

    public static NetWorkHelper getInstance() {
        if (networkHelper == null) {
            synchronized (lock) {
                if (networkHelper == null) {
                    // Needs the Application attached to AppManager beforehand, since the Volley
                    // queue is built from it.
                    networkHelper = new NetWorkHelper(AppManager.getInstance().getApplication());
                }
            }
        }
        return networkHelper;
    }

    private NetWorkHelper(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
        imageLoaderHelper = UniversalImageLoaderHelper.getInstance();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void addTask(final NewNetworkTask networkTask) {
        final NetworkNewResponce networkResponce = networkTask.getNetworkResponce();
        if (!isNetConnected()) {//没有网络 直接返回错误信息
            // The error is delivered only when networkFinish returns true, the same gate every
            // callback of this method passes.
            if (networkResponce != null && networkResponce.networkFinish(networkTask)) {
                networkResponce.onError(networkTask, new JoyNoConnectionException(), null);
            }
            return;
        }
        // Taken before queuing, so the time logged by logTime includes waiting in the queue and
        // any retry.
        final long oldTime = System.currentTimeMillis();
        // The params go into the URL of this request only; the task keeps its own URL
        String requestUrl = networkTask.getHttpUrl();
        if (networkTask.getMethod() == Request.Method.GET || networkTask.getMethod() == Request.Method.DELETE) {
            setNetworkUrl(networkTask);
            String baseUrl = requestUrl;
            requestUrl = networkTask.getHttpUrl();
            networkTask.setHttpUrl(baseUrl);
        }
        StringBaseRequest stringRequest = new StringBaseRequest(networkTask.getMethod(), requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (networkResponce != null && networkResponce.networkFinish(networkTask)) {
                            networkResponce.onSuccessResponse(networkTask, response);
                        }
                        // Logged whether or not the callback ran.
                        logTime(oldTime, networkTask + "  , reponse:" + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (networkResponce != null && networkResponce.networkFinish(networkTask)) {
                    // The third argument is always null on this path.
                    networkResponce.onError(networkTask, toJoyException(error), null);
                }
                logTime(oldTime, networkTask + " , error:" + (error == null ? null : error.getLocalizedMessage()));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // GET and DELETE carry their params in the URL; other methods send them signed
                if (networkTask.getMethod() == Request.Method.GET || networkTask.getMethod() == Request.Method.DELETE) {
                    return super.getParams();
                }
                Map<String, String> params = networkTask.getParams();
                // Volley cannot form-encode a null value; unset params are left out, as in the sign
                params.values().removeAll(java.util.Collections.singleton(null));
                // The sign is computed from the params after nulls are removed and before the sign
                // key is put into the map.
                params.put(BodyUtils.Params.PARAM_SIGN, BodyUtils.signParams(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = networkTask.getHeader();
                // Volley asks for headers on each attempt, so a retry sends the token current at
                // that moment.
                header.put(HeaderUtils.Params.PARAM_TOKEN, HeaderUtils.getToken());
                return header;
            }
        };
        stringRequest.setTag(networkTask.getTag());
        // 10 s per attempt, one retry
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        // For GET and DELETE, requestUrl already holds the query. POSTs to one URL with different
        // params therefore get different keys.
        stringRequest.setCacheKey(NetWorkProgressHelper.makeCacheKey(requestUrl, networkTask.getParams()));
        // The task decides whether Volley may use its cache for this request.
        stringRequest.setShouldCache(networkTask.isShouldCacheFlag());
        mRequestQueue.add(stringRequest);
    }

    /**
     * Fetches the body as a String.
     */
    public void addTask(NetworkTask networkTask) {
        addNetworkTask(networkTask, false);
    }

    /**
     * Fetches the body as raw bytes (launch images, novel chapter files).
     */
    public void addByteTask(NetworkTask networkTask) {
        addNetworkTask(networkTask, true);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void addNetworkTask(final NetworkTask networkTask, final boolean isByte) {
        final NetworkResponce networkResponce = networkTask.getNetworkResponce();
        if (!isNetConnected()) {
            // networkFinish is called and its result ignored; unlike the NewNetworkTask path, it
            // does not gate the callbacks here.
            if (networkResponce != null) {
                networkResponce.networkFinish();
                // The caller gets a Volley NoConnectionError, not a Joy exception.
                networkResponce.onError(new NoConnectionError(), null);
            }
            return;
        }
        final long oldTime = System.currentTimeMillis();
        // Only method and URL go into this request: no params, sign or token header are added
        // here.
        Request<Object> request = new Request<Object>(networkTask.getMethod(), networkTask.getHttpUrl(),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (networkResponce != null) {
                            networkResponce.networkFinish();
                            networkResponce.onError(error, null);
                        }
                        logTime(oldTime, networkTask + " , error:" + (error == null ? null : error.getLocalizedMessage()));
                    }
                }) {
            @Override
            protected Response<Object> parseNetworkResponse(NetworkResponse response) {
                // Runs on a Volley worker thread; when isByte is set, the raw byte array is
                // delivered untouched.
                Object data = response.data;
                if (!isByte) {
                    try {
                        // The charset comes from the Content-Type header; HttpHeaderParser falls
                        // back to ISO-8859-1 when none is given.
                        data = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    } catch (UnsupportedEncodingException e) {
                        // Uses the platform default charset when the named one is unsupported.
                        data = new String(response.data);
                    }
                }
                return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(Object response) {
                // Runs on the main thread, where Volley delivers results; response is a String or
                // a byte[] depending on isByte.
                if (networkResponce != null) {
                    networkResponce.networkFinish();
                    networkResponce.onSuccessResponse(response);
                }
                logTime(oldTime, networkTask.toString());
            }
        };
        request.setTag(networkTask.getTag());
        // Volley's DefaultRetryPolicy adds the timeout times the multiplier on each retry, so with
        // 10000 ms and 1.0 the one retry waits up to 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        // No cache key or shouldCache is set here, so Volley's defaults for both apply.
        mRequestQueue.add(request);
    }

    private boolean isNetConnected() {
        // Checked once, when the task is queued; a connection lost later shows up as a Volley
        // error instead.
        return NetworkUtils.checkNetState(AppManager.getInstance().getApplication().getApplicationContext());
    }

    private JoyBaseException toJoyException(VolleyError error) {
        // NoConnectionError extends NetworkError, so it is tested first
        if (error instanceof NoConnectionError) {
            return new JoyNoConnectionException(error);
        } else if (error instanceof NetworkError) {
            return new JoyNetworkException(error);
        } else if (error instanceof ParseError) {
            return new JoyNetworkParseException(error);
        } else if (error instanceof ServerError) {
            return new JoyServerException(error);
        } else if (error instanceof TimeoutError) {
            return new JoyTimeoutException(error);
        }
        // Any other VolleyError, such as AuthFailureError, and a null error end here, without the
        // original error attached.
        return new JoyUnKnownException();
    }

    private void logTime(long oldTime, String msg) {
        if (JoyConfig.DEBUG) {
            long persistTime = System.currentTimeMillis() - oldTime;
            String responce = "接口调用时间:" + persistTime + " ms ," + msg;
            // Calls slower than 1500 ms log at error level: 1600 ms goes to MLog.e, exactly 1500
            // ms to MLog.d.
            if (persistTime > 1500) {
                MLog.e(TAG, responce);
            } else {
                MLog.d(TAG, responce);
            }
        }
    }

    /***
     * 将参数集合设置到URL中
     */
    private void setNetworkUrl(NewNetworkTask networkTask) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(networkTask.getHttpUrl());
        urlBuilder.append("?");
        // mapSize marks the last entry so no '&' trails it; with no params the URL ends in a bare
        // '?'.
        int mapSize = networkTask.getParams().size();
        int position = 0;
        for (Map.Entry<String, String> entry : networkTask.getParams().entrySet()) {
            urlBuilder.append(entry.getKey());
            urlBuilder.append("=");
            // Only values are encoded; keys go in as they are.
            urlBuilder.append(Uri.encode(entry.getValue()));
            if (position != (mapSize - 1)) {
                urlBuilder.append("&");
            }
            position++;
        }
        networkTask.setHttpUrl(urlBuilder.toString());
    }

    /****
     * 加载网络图片
     */
    public void display(String imgurl, ImageView imageView) {
        // The view's current size is passed as the bound; before layout getWidth and getHeight
        // return 0.
        imageLoaderHelper.display(imgurl, imageView, null, imageView.getWidth(), imageView.getHeight(), null, true);
    }

    public void display(String imgurl, ImageView imageView, DisplayImageOptions options) {
        imageLoaderHelper.display(imgurl, imageView, options, imageView.getWidth(), imageView.getHeight(), null, true);
    }

    public void display(String imgurl, ImageView imageView, JoyImageLoaderListener imageLoaderListener) {
        imageLoaderHelper.display(imgurl, imageView, null, imageView.getWidth(), imageView.getHeight(), imageLoaderListener, true);
    }

    public void display(String imgurl, ImageView imageView, DisplayImageOptions options, JoyImageLoaderListener imageLoaderListener) {
        imageLoaderHelper.display(imgurl, imageView, options, imageView.getWidth(), imageView.getHeight(), imageLoaderListener, true);
    }

    /****
     * 加载本地图片
     */
    public void displayNative(String path, int maxWidth, int maxHeight, ImageView imageView, DisplayImageOptions options) {
        imageLoaderHelper.display("file://" + path, imageView, options, maxWidth, maxHeight, null, false);
    }

    /**
     * The file to upload for a local picture: copied as is up to 1200 px wide, else scaled to
     * 1080. Null when the file is missing or the image is too tall and too large.
     */
    public BitmapUtils.FileAndProperty getUpdateFileFromPath(String imagePath) {
        return NetWorkProgressHelper.getUpdateFileFromPath(imagePath);
    }
}
