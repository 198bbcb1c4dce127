/*
 * Runs Volley string requests for NewNetworkProgressTask objects through one app-wide RequestQueue
 * and passes image display calls on to UniversalImageLoaderHelper. addTask checks connectivity
 * first, puts GET parameters into the request URL, signs body parameters, adds the token header,
 * and maps Volley errors to Joy exceptions. Success and error reach the task's
 * NetworkNewProgressResponce only when its networkFinish returns true; progress updates are
 * forwarded without that check. getUpdateFileFromPath separately prepares a local image file for
 * upload, copying or shrinking it depending on its measured size.
 */
package com.fenvitec.joycommon.network.volley;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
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
import com.fenvitec.joycommon.listener.NetworkNewProgressResponce;
import com.fenvitec.joycommon.manager.AppManager;
import com.fenvitec.joycommon.utils.BitmapUtils;
import com.fenvitec.joycommon.utils.FileUtil;
import com.fenvitec.joycommon.utils.MD5;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import core.task.impl.NetworkTask;
import core.task.impl.NewNetworkProgressTask;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求Comman
 */
public final class NetWorkProgressHelper {
	private static final String TAG = NetWorkProgressHelper.class.getSimpleName();
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a reference to a
	 * half-built instance.
	 */
	private static volatile NetWorkProgressHelper networkHelper;
	/**
	 * Compared against an integer division of height by width, so a ratio of 2.9 counts as 2.
	 */
	private static final int MAX_HEIGHT_RATIO = 3; //最大高宽比
	private final static Object lock = new Object();
	private RequestQueue mRequestQueue;
	private UniversalImageLoaderHelper imageLoaderHelper;


	/**
	 * Lazily builds the single instance under lock; AppManager's application must already be set
	 * before the first call, because the constructor needs it as a Context.
	 */
	public static NetWorkProgressHelper getInstance() {
		if (networkHelper == null) {
			synchronized (lock) {
				if (networkHelper == null) {
					networkHelper = new NetWorkProgressHelper(AppManager.getInstance().getApplication());
				}
			}
		}
		return networkHelper;
	}

	private NetWorkProgressHelper(Context context) {
		// One queue for the whole process; cancleTask relies on every request being added here.
		mRequestQueue = Volley.newRequestQueue(context);
		imageLoaderHelper = UniversalImageLoaderHelper.getInstance();
	}

	@SuppressWarnings("rawtypes")
	public void addTask(final NewNetworkProgressTask networkTask) {
		final NetworkNewProgressResponce networkResponce = networkTask.getNetworkResponce();
		boolean checkNetState = NetworkUtils.checkNetState(AppManager.getInstance().getApplication().getApplicationContext());
		// With no connection no request is queued and the listener gets a JoyNoConnectionException
		// straight away, but only if networkFinish agrees.
		if (!checkNetState) {//没有网络 直接返回错误信息
			if (networkResponce != null && networkResponce.networkFinish(networkTask)) {
				networkResponce.onError(networkTask, new JoyNoConnectionException(), null);
			}
		} else {
			// Start time for the debug timing logs in both callbacks.
			final long oldTime = System.currentTimeMillis();
			// For GET the params are written into the URL used for this request; the task's own
			// URL is restored afterwards.
			String requestUrl = networkTask.getHttpUrl();
			// Restoring the URL means adding the same task again builds the query from the base
			// URL, instead of appending a second query string.
			if (networkTask.getMethod() == Request.Method.GET) {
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
							// Debug logs report elapsed time; calls taking more than 1500 ms are
							// logged at error level, so slow calls stand out.
							if (JoyConfig.DEBUG) {
								long persistTime = System.currentTimeMillis() - oldTime;
								String responce = "接口调用时间:" + persistTime + " ms ,"+networkTask.toString() + "  , reponse:" + response;
								if (persistTime > 1500) {
									MLog.e(NetWorkProgressHelper.TAG, responce);
								} else {
									MLog.d(NetWorkProgressHelper.TAG, responce);
								}
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (networkResponce != null && networkResponce.networkFinish(networkTask)) {
						JoyBaseException joyBaseException = null;
						// Volley's NoConnectionError is a subclass of NetworkError, so it must be
						// tested first or it would be reported as a JoyNetworkException.
						if (error == null) {
							joyBaseException = new JoyUnKnownException();
						} else if (error instanceof NoConnectionError) {
							joyBaseException = new JoyNoConnectionException(error);
						} else if (error instanceof NetworkError) {
							joyBaseException = new JoyNetworkException(error);
						} else if (error instanceof ParseError) {
							joyBaseException = new JoyNetworkParseException(error);
						} else if (error instanceof ServerError) {
							joyBaseException = new JoyServerException(error);
						} else if (error instanceof TimeoutError) {
							joyBaseException = new JoyTimeoutException(error);
						} else {
							joyBaseException = new JoyUnKnownException();
						}
						networkResponce.onError(networkTask, joyBaseException, null);
					}
					// This timing log runs even when networkFinish returned false or there is no
					// listener.
					if (JoyConfig.DEBUG) {
						long persistTime = System.currentTimeMillis() - oldTime;
						String responce = "接口调用时间:" + persistTime + " ms ,"+networkTask.toString() + " , error:" + (error == null ? null : error.getLocalizedMessage());
						if (persistTime > 1500) {
							MLog.e(NetWorkProgressHelper.TAG, responce);
						} else {
							MLog.d(NetWorkProgressHelper.TAG, responce);
						}
					}
				}
			}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> params = null;
					// GET parameters already sit in the URL, so GET and DELETE use the inherited
					// getParams and ignore the task's map; every other method sends the task's map
					// with a sign value computed from it.
					if (networkTask.getMethod() == Request.Method.GET || networkTask.getMethod() == Request.Method.DELETE) {
						params = super.getParams();
					} else {
						params = networkTask.getParams();
						if (params != null) {
							String sign = BodyUtils.signParams(params);
							// The sign entry is written into the task's own map, not a copy.
							params.put(BodyUtils.Params.PARAM_SIGN, sign);
						}
					}
					return params;
				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					// The task's header map, or a new one when it is null, always gets the current
					// token added before it is returned.
					Map<String, String> header = networkTask.getHeader();
					if (header == null) {
						header = new HashMap<>();
					}
					header.put(HeaderUtils.Params.PARAM_TOKEN, HeaderUtils.getToken());
					return header;
				}
			};
			// Progress is forwarded to the listener without the networkFinish check used for
			// success and error.
			stringRequest.setOnProgressListener(new OnProgressListener() {
				@Override
				public void onProgress(long currentByte, long totalByte, int progress) {
					if (networkResponce != null) {
						networkResponce.onProgress(currentByte, totalByte, progress);
					}
				}
			});
			// The task tag lets cancleTask find this request later.
			stringRequest.setTag(networkTask.getTag());
			// 10000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry also
			// waits 10000 ms.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					10000,
					1,
					1.0F));
			// For GET the key uses the URL with its query, so that query is hashed along with the
			// parameters; the task's params map must not be null here.
			stringRequest.setCacheKey(makeCacheKey(requestUrl, networkTask.getParams()));
			stringRequest.setShouldCache(networkTask.isShouldCacheFlag());
			mRequestQueue.add(stringRequest);
		}
	}

	/**
	 * 取消网络请求
	 *
	 * @param networkTask
	 */
	public void cancleTask(NetworkTask networkTask) {
		// Cancels every queued request that carries this tag, including other tasks that share it.
		mRequestQueue.cancelAll(networkTask.getTag());
	}

	/**
	 * Appends "key=value&" for each entry after the URL and hashes the result; for example "u"
	 * with {a=1} hashes "ua=1&". Entry order follows the map's iteration order.
	 */
	static String makeCacheKey(String httpUrl, Map<String, String> params) {
		StringBuilder urlBuilder = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			urlBuilder.append(entry.getKey());
			urlBuilder.append("=");
			urlBuilder.append(entry.getValue());
			urlBuilder.append("&");
		}
		return MD5.getMessageDigest(httpUrl + urlBuilder.toString());
	}

	/***
	 * 将参数集合设置到URL中
	 *
	 * @param networkTask
	 */
	private void setNetworkUrl(NewNetworkProgressTask networkTask) {
		// Keys are appended unchanged, values URL-encoded. Example: {a=1, b=2} gives "url?a=1&b=2",
		// and an empty map gives "url?". No "&" follows the last entry.
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(networkTask.getHttpUrl());
		urlBuilder.append("?");
		int mapSize = networkTask.getParams().size();
		int position = 0;
		for (Map.Entry<String, String> entry : networkTask.getParams().entrySet()) {
			urlBuilder.append(entry.getKey());
			urlBuilder.append("=");
			urlBuilder.append(Uri.encode(entry.getValue()));
			if (position != (mapSize - 1)) {
				urlBuilder.append("&");
			}
			position++;
		}
		// Overwrites the task URL; addTask puts the base URL back after reading this value.
		networkTask.setHttpUrl(urlBuilder.toString());
	}

	/***
	 * 加载网络图片
	 *
	 * @param key
	 * @param imageView
	 * @param options
	 * @param imageLoaderListener
	 */
	public void display(String key, ImageView imageView, DisplayImageOptions options, JoyImageLoaderListener imageLoaderListener) {
		// Uses the view's current size, which is 0 if the view has not been laid out yet.
		display(key, imageView, options, imageView.getWidth(), imageView.getHeight(), imageLoaderListener, true);
	}

	/***
	 * 加载网络图片
	 *
	 * @param imgurl
	 * @param imageView
	 * @param options
	 */
	public void display(String imgurl, ImageView imageView, DisplayImageOptions options) {
		display(imgurl, imageView, options, imageView.getWidth(), imageView.getHeight(), null, true);
	}

	/*****
	 * 加载网络图片
	 *
	 * @param imgurl
	 * @param imageView
	 * @param imageLoaderListener
	 */
	public void display(String imgurl, ImageView imageView, JoyImageLoaderListener imageLoaderListener) {
		display(imgurl, imageView, null, imageView.getWidth(), imageView.getHeight(), imageLoaderListener, true);
	}

	/****
	 * 加载网络图片
	 *
	 * @param imgurl    URL
	 * @param imageView 载体
	 */
	public void display(String imgurl, ImageView imageView) {
		display(imgurl, imageView, null, imageView.getWidth(), imageView.getHeight(), null, true);
	}

	/****
	 * 加载网络图片
	 *
	 * @param imgurl    URL
	 * @param imageView 载体
	 */
	public void display(String imgurl, ImageView imageView, boolean needAnimation) {
		display(imgurl, imageView, null, imageView.getWidth(), imageView.getHeight(), null, needAnimation);
	}

	/***
	 * 加载网络图片
	 *
	 * @param imgurl
	 * @param imageView
	 * @param options
	 * @param width
	 * @param heigth
	 * @param imageLoaderListener
	 */
	public void display(String imgurl, ImageView imageView, DisplayImageOptions options, int width, int heigth, JoyImageLoaderListener imageLoaderListener, boolean needAnimation) {
		imageLoaderHelper.display(imgurl, imageView, options, width, heigth, imageLoaderListener, needAnimation);
	}


	/****
	 * 加载本地图片
	 *
	 * @param path
	 * @param maxWidth
	 * @param maxHeight
	 * @param imageView
	 * @param options
	 */
	public void displayNative(String path, int maxWidth, int maxHeight, ImageView imageView, DisplayImageOptions options) {
		String imagePath = "file://" + path;
		imageLoaderHelper.display(imagePath, imageView, options, maxWidth, maxHeight, null, false);
	}

	/**
	 * Reads only the image bounds, without decoding pixels. A file is rejected (null) only when
	 * height divided by width is at least 3 and one side is over 4000, e.g. 1000x5000 gives 5 and
	 * 5000 > 4000. Images up to 1200 wide are copied as they are with their real size; wider ones
	 * go through getThumbnailFile with 1080. A missing file also gives null.
	 */
	public static BitmapUtils.FileAndProperty getUpdateFileFromPath(String imagePath) {
		BitmapUtils.FileAndProperty fileAndProperty = null;
		File originFile = new File(imagePath);
		if (originFile.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			if ((options.outHeight / options.outWidth) < MAX_HEIGHT_RATIO
					|| !(options.outHeight > 4000 || options.outWidth > 4000)) {
				if (options.outWidth <= 1200) {
					//不需要压缩
					FileInputStream fileInputStream = null;
					try {
						// If the stream cannot be opened, the error is logged and null is
						// returned.
						fileInputStream = new FileInputStream(originFile);
					} catch (Exception e) {
						Log.e(TAG, "originFile__" + originFile + "__不存在");
						return null;
					}
					fileAndProperty = new BitmapUtils.FileAndProperty(FileUtil.savePicFileStr(fileInputStream, imagePath), options.outWidth, options.outHeight);
				} else {
					fileAndProperty = BitmapUtils.getThumbnailFile(imagePath, 1080);
				}
			}
		}
		return fileAndProperty;
	}

}
