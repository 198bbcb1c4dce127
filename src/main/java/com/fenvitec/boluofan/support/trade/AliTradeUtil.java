/*
 * Opens a product detail page, either through the Alibaba trade SDK or as a plain view intent. The
 * singleton keeps the TradeService in a static field. showDetailPage(Activity, ...) initializes
 * the SDK on demand, refetches that service in the init callback, then hands off to skipDetail.
 * skipDetail picks native Taobao rendering when the Taobao app is installed and an H5 web view
 * otherwise. The URL overload does not use the SDK at all.
 */
package com.fenvitec.boluofan.support.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 阿里电商SDK工具类
 * 
 */
public class AliTradeUtil {
	/**
	 * Static, so the instance and the async init callback share one service reference; it is set
	 * by the constructor and again after a successful async init.
	 */
	private static TradeService mTradeService = null;
	private static AliTradeUtil mInstance = null;

	private AliTradeUtil() {
		mTradeService = AlibabaSDK.getService(TradeService.class);
	}

	/**
	 * 返回实例对象
	 * @return
	 */
	public static AliTradeUtil getInstance() {
		// Created lazily on first use; the constructor captures the TradeService at that moment,
		// and showDetailPage refetches it after an on-demand init.
		if (mInstance == null) {
			synchronized (AliTradeUtil.class) {
				mInstance = new AliTradeUtil();
			}
		}
		return mInstance;
	}

	/**
	 * 检查手机上是否安装了淘宝
	 * 
	 * @param context
	 *            Context
	 * @return true:已安装
	 */
	public boolean isInstallTaobao(Context context) {
		// Stays false for a null context or when the package manager throws NameNotFoundException,
		// meaning Taobao is not installed.
		boolean installed = false;
		if(context != null){
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.taobao.taobao", PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					installed = true;
				} else {
					installed = false;
				}
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
				e.printStackTrace();
			}
		}
		return installed;
	}

	/**
	 * 获得AlibabaSDK是否初始化成功
	 */
	public static boolean isInitSucceed() {
		return AlibabaSDK.isInitSucceed();
	}

	/**
	 * 端内显示商品详情页
	 * 
	 * @param context
	 *            Activity
	 * @param itemId
	 *            商品ID
	 * @param listener
	 *            加载商品详情页的状态监听
	 */
	public void showDetailPage(final Activity context, final String itemId, final TradePageLoadStateListener listener) {
		// A toast is shown for an empty item ID only when there is an Activity to show it on; a
		// null context returns silently.
		if (context == null || TextUtils.isEmpty(itemId)) {
			if (context != null) {
				Toast.makeText(context, context.getString(R.string.exception_ali_trade_open_detail), Toast.LENGTH_LONG).show();
			}
			return;
		}
		try {
			/**************异步初始化SDK方式*************/
			if (!AlibabaSDK.isInitSucceed()) {
				// When the SDK is not ready, the page opens only after init succeeds; on failure
				// the user sees a toast and the request is dropped.
				AlibabaSDK.asyncInit(context, new InitResultCallback() {
					@Override
					public void onSuccess() {
						GZUtils.outPrintln("初始化电商SDK成功"+this.getClass().getSimpleName());
						// Refetched because the service cached by the constructor was obtained
						// before this init completed.
						mTradeService = AlibabaSDK.getService(TradeService.class);
						if (mTradeService != null) {
							skipDetail(context, itemId, listener);
						}
					}
					@Override
					public void onFailure(int code, String msg) {
						Toast.makeText(context, "打开商品页出错，请稍后重试", Toast.LENGTH_LONG).show();
						GZUtils.outPrintln("初始化电商SDK失败--" + code + "-->" + msg + " " + this.getClass().getSimpleName());
					}
				});
			} else {
				skipDetail(context, itemId, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void skipDetail(Activity context, String itemId, TradePageLoadStateListener listener) {
		try {
	        // Rechecked because the direct path from showDetailPage only knows init succeeded, not
	        // that the cached service is non-null; if either check fails the user gets the same
	        // error toast as for bad arguments.
	        if (AlibabaSDK.isInitSucceed() && mTradeService != null) {
	            Map<String, String> exParams = new HashMap<String, String>();
	            // The SDK is told through itemDetailViewType how to render: taobaoNative when the
	            // app is present, h5WebViewType otherwise.
	            if(isInstallTaobao(context)) {
	            	exParams.put("itemDetailViewType",  "taobaoNative");
	            } else {
	            	exParams.put("itemDetailViewType",  "h5WebViewType");
	            }
	            ItemDetailPage itemDetailPage = new ItemDetailPage(itemId, exParams);
	            mTradeService.show( itemDetailPage, null, context, null, new TradeProcessCallback(){  
			        public void onPaySuccess(TradeResult tradeResult){  
			        }  
			        public void onFailure(int code, String msg){  
			        }  
			    });
	        } else {
	        	Toast.makeText(context, context.getString(R.string.exception_ali_trade_open_detail), Toast.LENGTH_LONG).show();
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the URL with ACTION_VIEW in whichever app handles it; FLAG_ACTIVITY_NEW_TASK lets a
	 * non-Activity context start it. A null context or empty URL does nothing.
	 */
	public void showDetailPage(final Context context, final String detail_url) {
		if (context == null || TextUtils.isEmpty(detail_url)) {
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(detail_url);
		intent.setData(content_url);
		context.startActivity(intent);
	}

	/**
	 * 加载商品详情页的状态监听
	 */
	public interface TradePageLoadStateListener {
		void onStart();

		void onFinish();

		void onFailure(int errCode, String errMsg);

		void onTradeSuccess(com.taobao.tae.sdk.model.TradeResult result);

	}
}
