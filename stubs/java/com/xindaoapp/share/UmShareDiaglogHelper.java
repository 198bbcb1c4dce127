/* Plain stand-in for the xindaoapp share wrapper (not served): the share panel lists the platforms of
 * the wrapper's share calls; the one picked (or the one the app's own buttons name) is reported as
 * shared to the success listener, though no platform receives anything. Closing the panel reports
 * cancel to the cancel listener. */
package com.xindaoapp.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

public class UmShareDiaglogHelper {

    private static final UmShareDiaglogHelper INSTANCE = new UmShareDiaglogHelper();

    /** The platforms the share calls name, as the panel lists and reports them. */
    private static final String[] PLATFORMS = {"QQ", "WEIXIN", "WEIXIN_CIRCLE", "QZONE", "SINA"};

    private OnCancelDialogListener mOnCancelDialogListener;
    private ShareSuccess mShareSuccess;

    private UmShareDiaglogHelper() {
    }

    public static UmShareDiaglogHelper getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
    }

    public void setUserId(String userId) {
    }

    /** Opens the share panel. */
    public void setInfos(Activity activity, String content, String title, String url, int defaultImgRes, String imageUrl) {
        showPanel(activity);
    }

    public void setMusicInfo(Activity activity, ShareInfoBean shareInfoBean) {
        showPanel(activity);
    }

    public void setShareSuccess(ShareSuccess shareSuccess) {
        mShareSuccess = shareSuccess;
    }

    public void setOnCancelDialogListener(OnCancelDialogListener listener) {
        mOnCancelDialogListener = listener;
    }

    /** The panel closes itself on a pick or a cancel; none is kept here to close. */
    public boolean dismiss() {
        return false;
    }

    public void shareToQQFriend(Activity activity, String content, String title, String url, String imageUrl, int defaultImgRes) {
        shared("QQ");
    }

    public void shareToFriend(Activity activity, String content, String title, String url, String imageUrl, int defaultImgRes) {
        shared("WEIXIN_CIRCLE");
    }

    public void shareToWx(Activity activity, String content, String title, String url, String imageUrl, int defaultImgRes) {
        shared("WEIXIN");
    }

    public void shareToQZONE(Activity activity, String content, String title, String url, String imageUrl, int defaultImgRes) {
        shared("QZONE");
    }

    public void shareToSina(Activity activity, String content, String title, String url, String imageUrl, int defaultImgRes) {
        shared("SINA");
    }

    private void showPanel(Activity activity) {
        new AlertDialog.Builder(activity).setItems(PLATFORMS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shared(PLATFORMS[which]);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnCancelDialogListener != null) {
                    mOnCancelDialogListener.onCancelDialog(null);
                }
            }
        }).show();
    }

    /** The platform took the share (the stand-in sends it nowhere): the success listener is told. */
    private void shared(String platform) {
        if (mShareSuccess != null) {
            mShareSuccess.success(platform);
        }
    }

    public interface OnCancelDialogListener {
        void onCancelDialog(View cancelView);
    }

    public static class ShareInfoBean {
        private int defaultThumbResId;
        private String description;
        private String playUrl;
        private String targetUrl;
        private String thumbUrl;
        private String title;

        public void setDefaultThumbResId(int defaultThumbResId) {
            this.defaultThumbResId = defaultThumbResId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
