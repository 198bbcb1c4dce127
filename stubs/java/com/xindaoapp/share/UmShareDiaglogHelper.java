/* Plain stand-in for the xindaoapp share wrapper (not served): lets the app run; shows no share panel
 * and shares nothing. A share request reports "cancelled" to the cancel listener, never success. */
package com.xindaoapp.share;

import android.app.Activity;
import android.app.Application;
import android.view.View;

public class UmShareDiaglogHelper {

    private static final UmShareDiaglogHelper INSTANCE = new UmShareDiaglogHelper();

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

    public void setInfos(Activity activity, String content, String title, String url, int defaultImgRes, String imageUrl) {
    }

    public void setMusicInfo(Activity activity, ShareInfoBean shareInfoBean) {
    }

    /** Kept as the SDK keeps it; the stand-in shares nothing, so it never calls it itself. */
    public void setShareSuccess(ShareSuccess shareSuccess) {
        mShareSuccess = shareSuccess;
    }

    public void setOnCancelDialogListener(OnCancelDialogListener listener) {
        mOnCancelDialogListener = listener;
    }

    /** No panel is ever shown, so there is nothing to dismiss. */
    public boolean dismiss() {
        return false;
    }

    public void shareToQQFriend(Activity activity, String content, String title, String url, String imageUrl, int defaultImgRes) {
        notShared();
    }

    public void shareToFriend(Activity activity, String content, String title, String url, String imageUrl, int defaultImgRes) {
        notShared();
    }

    public void shareToWx(Activity activity, String content, String title, String url, String imageUrl, int defaultImgRes) {
        notShared();
    }

    public void shareToQZONE(Activity activity, String content, String title, String url, String imageUrl, int defaultImgRes) {
        notShared();
    }

    public void shareToSina(Activity activity, String content, String title, String url, String imageUrl, int defaultImgRes) {
        notShared();
    }

    /** Nothing can be shared, so the cancel listener (if any) is told. */
    private void notShared() {
        if (mOnCancelDialogListener != null) {
            mOnCancelDialogListener.onCancelDialog(null);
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
