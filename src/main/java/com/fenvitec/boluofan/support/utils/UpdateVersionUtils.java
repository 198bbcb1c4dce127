/*
 * Downloads an app package to the external storage root as boluofan.apk and shows progress in a
 * dialog. After the download it records in shared preferences that a manual update happened, with
 * its size. It then opens the system installer, but only when the file's package name and
 * signature set match the installed app. The static version fields and the download directory are
 * shared by both download methods, so each call overwrites the previous call's values.
 */
package com.fenvitec.boluofan.support.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.fenvitec.boluofan.event.UpdateAppFinishEvent;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.manager.HttpUtilsManager;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.ui.alertdialog.DownloadAppProgressDialog;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 版本更新
 * <p>
 * UpdateVersionUtils
 * </p>
 */
public class UpdateVersionUtils {


    private static final String FILE_NAME = "boluofan.apk";

    private static String mVersionCode;
    private static String mVersionSize;
    /**
     * Resolved once, at class load; installApk builds the same location again from the external
     * storage directory.
     */
    private static File file = Environment.getExternalStorageDirectory().getAbsoluteFile();

    /**
     * Unlike doAppDownload, checks no storage permission before downloading. The callback runs
     * onStart, then onLoading repeatedly, then onSuccess or onFailure. dialog must be non-null,
     * since onStart and onSuccess call it without a check.
     */
    public static void doDownload(final Context context, String url, final String versionCode, final String versionSize, final DownloadAppProgressDialog dialog) {
        mVersionCode = versionCode;
        mVersionSize = versionSize;
        final HttpUtils http = HttpUtilsManager.getInstance().getUtils();
        http.download(url, new File(file, FILE_NAME).getAbsolutePath(), false, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                // A null version string leaves the dialog's current text in place.
                if (versionCode != null) {
                    dialog.setVersionCode(versionCode);
                }
                if (versionSize != null) {
                    dialog.setVersionSize(versionSize);
                }
                dialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // The percentage is computed in long before the int cast, and the check skips
                // updates when the total is unknown, which also avoids dividing by zero. Example:
                // current 3,000,000 of total 12,000,000 gives 25.
                if (total > 0) {
                    dialog.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                dialog.setProgress(100);
                dialog.dismiss();
                // The preferences are written before the installer starts, so they are set even if
                // installApk finds the file unacceptable.
                SharePrefUtil.saveBoolean(context, ConstantValue.IS_HAND_UPDATE_VERSION, true);
                SharePrefUtil.saveString(context, ConstantValue.HAND_UPDATE_VERSION_SIZE, mVersionSize);
                installApk(context, FILE_NAME);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Same flow as doDownload, plus a success event posted after the installer is started. When
     * the storage permission is missing, context must be a BaseActivity or the cast fails. The
     * permission is then requested and no download starts; the update must be started again once
     * it is granted.
     */
    public static void doAppDownload(final Context context, String url, final String versionCode, final String versionSize, final DownloadAppProgressDialog dialog) {
        if(PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions((BaseActivity) context,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            return;
        }
        mVersionCode = versionCode;
        mVersionSize = versionSize;
        final HttpUtils http = HttpUtilsManager.getInstance().getUtils();
        http.download(url, new File(file, FILE_NAME).getAbsolutePath(), false, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                if (versionCode != null) {
                    dialog.setVersionCode(versionCode);
                }
                if (versionSize != null) {
                    dialog.setVersionSize(versionSize);
                }
                dialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (total > 0) {
                    dialog.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                dialog.setProgress(100);
                dialog.dismiss();
                SharePrefUtil.saveBoolean(context, ConstantValue.IS_HAND_UPDATE_VERSION, true);
                SharePrefUtil.saveString(context,ConstantValue.HAND_UPDATE_VERSION_SIZE, mVersionSize);
                installApk(context, FILE_NAME);
                // Posted right after installApk returns, whether or not the installer was actually
                // launched.
                EventBus.getDefault().post(new UpdateAppFinishEvent(UpdateAppFinishEvent.UpdateState.Success));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public static void installApk(Context ctx, String fileName) {
        File apkfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName);
        if (apkfile.exists() && isSignedAsInstalledApp(ctx, apkfile)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(ctx, "com.fenvitec.boluofan.fileprovider", apkfile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            ctx.startActivity(intent);
        }

    }

    /**
     * Returns true only when the archive parses, declares this app's package name and has a
     * signature set equal to the installed one. The sets are compared without regard to order. Any
     * empty or missing signature array, or any exception, gives false.
     */
    private static boolean isSignedAsInstalledApp(Context ctx, File apkfile) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !ctx.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
