/*
 * Shows a non-cancellable update prompt with a version line, a size line, a description and one or
 * two buttons. Callers set the version code, size and description first, optionally register an
 * OnDialogClickListener, then call show(forceUpdate). show builds the view tree inside the
 * already-created AlertDialog window. Each button reports to the listener and then dismisses the
 * dialog.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.AlertUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.ImageViewClip;

public class UpdateAlertDialog implements View.OnClickListener{
    private AlertDialog mAlertDialog = null;
    private Context mContext = null;
    private OnDialogClickListener mOnDialogClickListener = null;

    private String mVersionDesc;
    private String mVersionSize;
    private String mVersionCode;

    /**
     * Back presses and outside touches are both disabled, so the dialog closes only through the
     * buttons or an explicit dismiss() call.
     */
    public UpdateAlertDialog(Activity activity) {
        this.mContext = activity;
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
    }

    /**
     * setVersionDesc must have been called before this, because the description is split without a
     * null check. setVersionCode and setVersionSize are appended to string resources as they are,
     * so unset values appear as the text "null".
     */
    public void show(boolean forceUpdate) {
        if(null != mAlertDialog) {
            // The window content is replaced only after show(). The AlertDialog installs its own
            // layout when first shown, and that layout would otherwise overwrite the custom one.
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            window.setContentView(R.layout.dialog_update_version);
            window.setBackgroundDrawableResource(R.drawable.shape_cir_transparent_bg);
            final int margin = (int) mContext.getResources().getDimension(R.dimen.alert_margin);
            AlertUtils.setAlertMarginLR(mAlertDialog, mContext, margin);

            ImageView imgTop = (ImageView) window.findViewById(R.id.img_top);
            Button btn_negative = (Button) window.findViewById(R.id.dialog_update_version_negative);
            Button btn_positive = (Button) window.findViewById(R.id.dialog_update_version_positive);
            LinearLayout ll_desc = (LinearLayout) window.findViewById(R.id.dialog_update_version_desc);
            View space = window.findViewById(R.id.update_version_space);

            TextView appCode = (TextView) window.findViewById(R.id.dialog_update_version_appcode);
            TextView appSize = (TextView) window.findViewById(R.id.dialog_update_version_size);
            appCode.setText(mContext.getString(R.string.newest_version) + mVersionCode);
            appSize.setText(mContext.getString(R.string.newest_version_size) + mVersionSize);
            // split drops trailing empty strings. "fixes" and "fixes\n" both give one element, an
            // empty description gives one empty element, and "a\nb" gives two.
            String[] desces = mVersionDesc.split("\n");
            if (desces.length == 1){
                TextView tv = new TextView(mContext);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setTextColor(Color.parseColor("#ff804f3a"));
                tv.setTextSize(14);
                // The single-paragraph case prefixes ten spaces to the text instead of using the
                // per-line item layout.
                String desc = "          " + desces[0];
                tv.setText(desc);
                ll_desc.addView(tv);
            }else {
                for (int i = 0; i < desces.length; i++){
                    View view_desc = View.inflate(mContext, R.layout.dialog_update_desc, null);
                    TextView tv_desc = (TextView) view_desc.findViewById(R.id.update_version_desc);
                    tv_desc.setText(desces[i]);
                    ll_desc.addView(view_desc);
                    // Every line after the first gets an 8dp top gap. The cast works only because
                    // addView has already given the inflated view LinearLayout params, which are
                    // MarginLayoutParams. The inflated view has no params before it is added.
                    if (i > 0){
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view_desc.getLayoutParams();
                        marginLayoutParams.topMargin = GZUtils.dp2px(mContext, 8);
                        view_desc.setLayoutParams(marginLayoutParams);
                    }
                }
            }
            btn_negative.setOnClickListener(this);
            btn_positive.setOnClickListener(this);

            final int radius = (int) mContext.getResources().getDimension(R.dimen.alert_corners);
            ImageViewClip imgClip = new ImageViewClip(mContext);
            // The top image is clipped using the window width read at this point, which is after
            // the margin call above has adjusted the window.
            imgClip.clipScaleTopImage(imgTop, window.getAttributes().width, radius);

            // Forced updates hide the negative button and its spacer, leaving only the positive
            // button. The dialog cannot be cancelled, so that button is the only way out.
            if (forceUpdate) {
                btn_negative.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
                btn_positive.setVisibility(View.VISIBLE);
            } else {
                btn_negative.setVisibility(View.VISIBLE);
                btn_positive.setVisibility(View.VISIBLE);
                space.setVisibility(View.VISIBLE);
                appCode.setVisibility(View.VISIBLE);
                appSize.setVisibility(View.VISIBLE);
            }

        }
    }

    public void dismiss() {
        if(null != mAlertDialog) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * 事件响应接口（匿名实现）
     *
     */
    public interface OnDialogClickListener{
        public void onNegativeButtonClick();
        public void onPositiveButtonClick();
    }

    /**
     * 设置监听事件
     * @param onDialogClickListener
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }
    public void setVersionDesc(String versionDesc){
        mVersionDesc = versionDesc;
    }

    public void setVersionSize(String versionSize){
        mVersionSize = versionSize;
    }

    public void setVersionCode(String versionCode){
        mVersionCode = versionCode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_update_version_negative:
                if(null != mOnDialogClickListener) {
                    mOnDialogClickListener.onNegativeButtonClick();
                }
                dismiss();
                break;
            case R.id.dialog_update_version_positive:
                if(null != mOnDialogClickListener) {
                    mOnDialogClickListener.onPositiveButtonClick();
                }
                dismiss();
                break;
        }
    }
}
