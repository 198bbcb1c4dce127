/*
 * Decides whether to show the version update dialog and wires its "update now" button to
 * UpdateVersionUtils.doDownload. A forced update always shows the dialog. Otherwise the dialog is
 * skipped while the same version was deferred less than seven days ago, using the version and time
 * that the "later" button saves. Both paths share one static progress dialog, rebuilt whenever the
 * calling Activity changes, and the download callbacks drive that dialog.
 */
package com.fenvitec.boluofan.support;

import android.app.Activity;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.newmodel.VersionModel;
import com.fenvitec.boluofan.support.dialogbuilder.VersionUpdateDialogBuilder;
import com.fenvitec.boluofan.views.dialog.DownloadProgressDialog;
import com.umeng.analytics.MobclickAgent;

public class VersionUpdateNotityUtil {

    /**
     * Reused across calls and owned by the Activity that last called versionUpdate.
     */
    private static DownloadProgressDialog mUpdateProgressDialog;

    /**
     * 弹出版本更新提示框，强制更新时直接弹出，否则按上次提示的版本和时间判断是否弹出
     */
    public static void versionUpdate(final Activity mContext, final VersionModel.Ver version, boolean isForceUpdate) {
        // Must run before any dialog appears, because the positive buttons pass this field to
        // doDownload.
        initProgressDialog(mContext);
        if (isForceUpdate) {
            VersionUpdateDialogBuilder builder = new VersionUpdateDialogBuilder(mContext,
                    version.version, version.appSize, version.appDesc, new VersionUpdateDialogBuilder.OnDialogClickListener() {

                @Override
                public void onPositiveButtonClick() {//立即更新
                    // For example, appKey "k1" gives IMAGEURL + "k1?attname=boluofan.apk", and the
                    // file is saved locally as boluofan.apk.
                    UpdateVersionUtils.doDownload(mContext, ConstantValue.ConfigInfo.IMAGEURL + version.appKey + "?attname=boluofan.apk",
                            version.version, version.appSize, mUpdateProgressDialog);
                    MobclickAgent.onEvent(mContext, "updateFrame_now");
                }

                @Override
                public void onNegativeButtonClick() {
                }
            });

            builder.isForceUpdate(true);
            builder.create().show();
            MobclickAgent.onEvent(mContext, "updateFrame_times");
        } else {

            // With nothing saved, the default "100" is compared, so a new version goes straight to
            // notifyUpdateVersion.
            String lastUpdateVersion = SharePrefUtil.getString(mContext, "need_update_version", "100");
            // The same version was deferred before, so it is shown again only once seven days have
            // passed since that deferral.
            if (version.version.equals(lastUpdateVersion)) {  //弹过提示框了
                //取出弹出提示框的时间和当前时间比较，超过七天再提示
                if (isAfterWeekLater()) {
                    notifyUpdateVersion(mContext, version);
                }
            } else {
                notifyUpdateVersion(mContext, version);
            }
        }
    }

    /**
     * 非强制性要更新的版本
     */
    public static void notifyUpdateVersion(final Activity mContext, final VersionModel.Ver version) {

        // Shows the non-forced dialog every time it is called. The version and time are saved only
        // when the user picks "later".
        VersionUpdateDialogBuilder builder = new VersionUpdateDialogBuilder(mContext,
                version.version, version.appSize, version.appDesc, new VersionUpdateDialogBuilder.OnDialogClickListener() {


            @Override
            public void onPositiveButtonClick() {//立即更新
                UpdateVersionUtils.doDownload(mContext, ConstantValue.ConfigInfo.IMAGEURL + version.appKey + "?attname=boluofan.apk",
                        version.version, version.appSize, mUpdateProgressDialog);
                MobclickAgent.onEvent(mContext, "updateFrame_now");
            }

            @Override
            public void onNegativeButtonClick() {//以后再说
                //保存现在的版本，以方便七天后弹出提示框时，判断
                SharePrefUtil.saveString(mContext, "need_update_version", version.version);
                //记录当前时间，方便判断七天后是否继续弹出提示框
                SharePrefUtil.saveLong(mContext, "last_version_update_alert_time", System.currentTimeMillis());
                MobclickAgent.onEvent(mContext, "updateFrame_later");
            }
        });

        builder.isForceUpdate(false);
        builder.create().show();
        MobclickAgent.onEvent(mContext, "updateFrame_times");
    }

    /**
     * Returns true when at least seven days have passed since the saved alert time. With no saved
     * time the default is now, so the interval is 0 and the result is false.
     */
    public static boolean isAfterWeekLater() {
        //取出之前判断从开始弹出版本更新框的时间比较
        long now = System.currentTimeMillis();

        //取出弹出提示框的时间
        long lastAlertTime = SharePrefUtil.getLong(BLFApplication.getContext(), "last_version_update_alert_time", now);
        long interval = now - lastAlertTime;
        // The limit is 604,800,000 ms, which fits in int, so the int product does not overflow. An
        // interval of exactly that length counts as a week.
        if (interval >= (1000 * 60 * 60 * 24 * 7)) {
            return true;
        } else {
            return false;
        }
    }


    private static void initProgressDialog(final Activity context) {
        // A new dialog is made on first use or when the caller is a different Activity. Otherwise
        // the existing dialog and its settings are kept.
        if (mUpdateProgressDialog == null || mUpdateProgressDialog.getOwnerActivity() != context) {
            mUpdateProgressDialog = new DownloadProgressDialog(context);
            mUpdateProgressDialog.setOwnerActivity(context);

            mUpdateProgressDialog.setIndeterminate(false);
            mUpdateProgressDialog.setCanceledOnTouchOutside(false);
            mUpdateProgressDialog.setCancelable(false);
            mUpdateProgressDialog.setMax(100);
        }
    }
}
