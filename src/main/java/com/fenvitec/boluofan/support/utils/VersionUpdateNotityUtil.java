/*
 * Shows the app-update dialog and starts the APK download when the user accepts. versionUpdate
 * chooses a forced or an optional dialog. Both build a VersionUpdateDialogBuilder whose positive
 * button calls UpdateVersionUtils.doAppDownload with a URL built from the config base, the appKey
 * and the APK suffix, plus a fresh progress dialog. Umeng events are logged both when the dialog
 * is shown and when a button is pressed. Declining an optional update posts an EventBus event and
 * stores the offered version and the time in shared preferences.
 */
package com.fenvitec.boluofan.support.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.VersionUpdateNextTimeEvent;
import com.fenvitec.boluofan.newmodel.VersionModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.dialogbuilder.VersionUpdateDialogBuilder;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.ui.alertdialog.DownloadAppProgressDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class VersionUpdateNotityUtil {

    /**
     * Set only by updateProgressDialog, and replaced with a new dialog each time a forced update
     * is accepted.
     */
    private static DownloadAppProgressDialog mUpdateProgressDialog;//更新进度条对话框


    /**
     * App版本更新
     * @param mContext 上下文
     * @param version 版本信息
     * @param isForceUpdate 是否强制更新
     */
    public static void versionUpdate(final Activity mContext, final VersionModel.Ver version, boolean isForceUpdate) {
        // A null activity does nothing; version must be non-null because its fields are read
        // without checks.
        if (mContext != null) {
            // In the forced path the negative handler is empty, so declining saves nothing, posts
            // no event and logs no analytics.
            if (isForceUpdate) {
                final VersionUpdateDialogBuilder builder = new VersionUpdateDialogBuilder(mContext, version.version,
                        version.appSize, version.appDesc, new VersionUpdateDialogBuilder.OnDialogClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        updateProgressDialog(mContext);
                        // The download URL is IMAGEURL + appKey + VERSION_APK; progress goes to a
                        // new determinate dialog built for this call by getAppProgressDialog.
                        UpdateVersionUtils.doAppDownload(mContext, ConstantValue.ConfigInfo.IMAGEURL + version.appKey + ConstantValue.VERSION_APK,
                            version.version,version.appSize, getAppProgressDialog(mContext));
                        MobclickAgent.onEvent(mContext, "updateFrame_now");
                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                });
                builder.getUpdateAlertDialog().show(true);
                MobclickAgent.onEvent(mContext, "updateFrame_times");

            } else {
                // The default is "100" when nothing has been saved. Both branches below call
                // notifyUpdateVersion, so the stored version does not change the outcome, and the
                // optional dialog is shown every time this path runs.
                String lastUpdateVersion = SharePrefUtil.getString(mContext, ConstantKey.Version.LAST_UPDATE_VERSION, "100");
                if (version.version.equals(lastUpdateVersion)) {
                    notifyUpdateVersion(mContext, version);
                } else {
                    //不一致则更新 因为有可能是其他版本号，需要进行提示消息
                    notifyUpdateVersion(mContext, version);
                }
            }
        }
    }


    /**
     * 非强制更新，提示消息
     * @param mContext
     */
    public static void notifyUpdateVersion(final Activity mContext, final VersionModel.Ver version) {
        if (mContext != null) {
            final VersionUpdateDialogBuilder builder = new VersionUpdateDialogBuilder(mContext, version.version,
                    version.appSize, version.appDesc, new VersionUpdateDialogBuilder.OnDialogClickListener() {
                @Override
                public void onPositiveButtonClick() {
                    UpdateVersionUtils.doAppDownload(mContext, ConstantValue.ConfigInfo.IMAGEURL + version.appKey + ConstantValue.VERSION_APK,
                            version.version,version.appSize, getAppProgressDialog(mContext));
                    MobclickAgent.onEvent(mContext, "updateFrame_now");
                }

                @Override
                public void onNegativeButtonClick() {
                    // The event is posted first; then the offered version and the current time in
                    // milliseconds are saved under their keys for later readers of those keys.
                    EventBus.getDefault().post(new VersionUpdateNextTimeEvent.UpdateNextTimeEvent());
                    SharePrefUtil.saveString(mContext, ConstantKey.Version.LAST_UPDATE_VERSION, version.version);//暂时保存下次更新的版本,已经进行版本提示
                    SharePrefUtil.saveLong(mContext, ConstantKey.Version.LAST_VERSION_UPDATE_ALERT_TIME,System.currentTimeMillis());//提示对话框的时间
                    MobclickAgent.onEvent(mContext, "updateFrame_later");
                }
            });

            // Passes false here, where the forced path passes true; the same analytics counter is
            // logged for both kinds of dialog.
            builder.getUpdateAlertDialog().show(false);
            MobclickAgent.onEvent(mContext, "updateFrame_times");

        }
    }



    /**
     * 直接下载更新进度对话框
     */
    private static DownloadAppProgressDialog getAppProgressDialog(final Activity context) {
        // Returns null for a null activity; otherwise returns a determinate dialog with a maximum
        // of 100, so progress is given on a 0 to 100 scale.
        DownloadAppProgressDialog downloadAppProgressDialog = null;
        if(context != null){
            downloadAppProgressDialog = new DownloadAppProgressDialog(context);
            downloadAppProgressDialog.setIndeterminate(false);
            downloadAppProgressDialog.setMax(100);
        }
        return downloadAppProgressDialog;
    }

    /**
     * Returns early if context or dialog is null. Otherwise it rounds the corners, applies left
     * and right margins from R.dimen.alert_margin and, when a top image is given, scales it to the
     * dialog window's width.
     */
    private static void initUpdateDialog(final Context context,AlertDialog dialog,ImageView topImg) {
        if (context == null || dialog == null) {
            return;
        }
        AlertUtils.setAlertDialogCorner(dialog);
        AlertUtils.setAlertMarginLR(dialog, context, (int) context.getResources().getDimension(R.dimen.alert_margin));
        if (topImg != null) {
            ImageViewClip imgClip = new ImageViewClip(context);
            imgClip.clipScaleTopImage(topImg, dialog.getWindow().getAttributes().width,context.getResources().getDimension(R.dimen.alert_margin));
        }
    }


    /**
     * 版本进度更新
     */
    private static void updateProgressDialog(final Activity context) {
        // The field is replaced by a determinate dialog with a maximum of 100 that can be
        // dismissed neither by the back key nor by an outside touch.
        mUpdateProgressDialog = null;
        mUpdateProgressDialog = new DownloadAppProgressDialog(context);
        mUpdateProgressDialog.setIndeterminate(false);
        mUpdateProgressDialog.setCanceledOnTouchOutside(false);
        mUpdateProgressDialog.setCancelable(false);
        mUpdateProgressDialog.setMax(100);
    }



}
