/*
 * Downloads a new APK to boluofan.apk in the external storage root, showing progress in the given
 * DownloadProgressDialog. It then records the hand update in shared preferences and opens the
 * package installer. Both doDownload and installApk build the path from the storage root and the
 * same file name, so installApk finds the file the download wrote.
 */
package com.fenvitec.boluofan.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.fenvitec.boluofan.views.dialog.DownloadProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class UpdateVersionUtils {
	private static String mVersionSize;
	private static File file = Environment.getExternalStorageDirectory().getAbsoluteFile();
	private static final String FILE_NAME = "boluofan.apk";
	private static String mVersionCode;

	public static void doDownload(final Context context, String apkUrl, final String versionCode, final String versionSize, final DownloadProgressDialog dialog) {
		// These are static, so onSuccess saves the size passed by the most recent doDownload call.
		mVersionCode = versionCode;

		mVersionSize = versionSize;

		HttpUtils http = HttpUtilsManager.getInstance().getUtils();
		// The callback drives the dialog: it shows on start, updates the percent while loading,
		// and is dismissed on success or failure.
		http.download(apkUrl, new File(file, FILE_NAME).getAbsolutePath(), false, false, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				if (versionCode != null)
					dialog.setVersionCode(versionCode);
				if (versionSize != null)
					dialog.setVersionSize(versionSize);
				dialog.show();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// The guard skips a total of 0. For example, 2,500,000 of 10,000,000 bytes gives
				// 100*2500000/10000000 = 25, computed in long before the cast to int.
				if (total > 0)
					dialog.setProgress((int) (100 * current / total));
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				dialog.setProgress(100);
				dialog.dismiss();
				// Flags that the update was started by hand and stores its size before the
				// installer takes over.
				SharePrefUtil.saveBoolean(context, ConstantValue.IS_HAND_UPDATE_VERSION, true);
				SharePrefUtil.saveString(context, ConstantValue.HAND_UPDATE_VERSION_SIZE, mVersionSize);
				installApk(context, FILE_NAME);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	public static void installApk(Context context, String fileName) {
		// Rebuilds the path from the storage root instead of the static field, and returns without
		// action when the file is absent.
		File apkfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName);
		if (!apkfile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
