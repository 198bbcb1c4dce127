/*
 * Builds the dialog entirely in code. Builder collects up to three listeners, and create() stacks
 * three full-width text rows on a grey vertical layout, then pins the window to the bottom at full
 * width. Each row forwards its tap to its listener with the dialog and a DialogInterface button
 * constant, so one listener can serve every row and tell them apart by which. A row whose listener
 * is unset does nothing, and no row dismisses the dialog, so a listener has to close it.
 */
package com.fenvitec.boluofan.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sheet at the bottom of the screen offering "take a photo", "pick from the album" and "cancel".
 * Built with CameraAlbumDialog.Builder; each choice calls its listener with the dialog.
 */
public class CameraAlbumDialog extends Dialog {

    public CameraAlbumDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private DialogInterface.OnClickListener mCameraClickListener;
        private DialogInterface.OnClickListener mAlbumClickListener;
        private DialogInterface.OnClickListener mNegativeClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Setters return nothing, so calls cannot be chained, and every listener must be set
         * before create(), which reads them once.
         */
        public void setCameraClickListener(DialogInterface.OnClickListener listener) {
            mCameraClickListener = listener;
        }

        public void setAlbumClickListener(DialogInterface.OnClickListener listener) {
            mAlbumClickListener = listener;
        }

        public void setNegativeClickListener(DialogInterface.OnClickListener listener) {
            mNegativeClickListener = listener;
        }

        public CameraAlbumDialog create() {
            CameraAlbumDialog dialog = new CameraAlbumDialog(mContext);
            // The title feature has to be requested before setContentView, which is called further
            // down.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(0xFFEEEEEE);
            // Positive, neutral and negative are the which values the camera, album and cancel
            // listeners receive; gaps of 1, 8 and 0 dp give a thin line under the first row and a
            // wider band before cancel.
            addItem(layout, dialog, "拍照", mCameraClickListener, DialogInterface.BUTTON_POSITIVE, 1);
            addItem(layout, dialog, "从相册选择", mAlbumClickListener, DialogInterface.BUTTON_NEUTRAL, 8);
            addItem(layout, dialog, "取消", mNegativeClickListener, DialogInterface.BUTTON_NEGATIVE, 0);
            dialog.setContentView(layout);
            // Gravity and size are applied to the window after the content is set, making the
            // sheet span the width at the bottom.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        private void addItem(LinearLayout layout, final CameraAlbumDialog dialog, String text,
                             final DialogInterface.OnClickListener listener, final int which, int gapDp) {
            float density = mContext.getResources().getDisplayMetrics().density;
            TextView item = new TextView(mContext);
            item.setText(text);
            item.setTextSize(16);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundColor(Color.WHITE);
            // 14dp on every side sets each row's touch height; density 2 gives 28 px.
            int padding = (int) (14 * density);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The gap below an item lets the grey background show as a divider.
            params.bottomMargin = (int) (gapDp * density);
            layout.addView(item, params);
        }
    }
}
