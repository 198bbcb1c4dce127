/*
 * Shows an ad popup: BaseDialog.show() installs the layout, then initView loads the ad's vertical
 * image and wires three clicks. The close text reports onCancel, while the lookup text and the
 * image both report onConfirm, and each of the three handlers then dismisses the dialog. The
 * listener can be set at any time before a click, or left null, because each handler reads the
 * field only when it fires.
 */
package com.fenvitec.boluofan.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.ad.ad.AlertAD;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.OnDialogClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;

/**
 * @Description: 首页广告弹窗
 */

public class HomeADAlertDialog extends BaseDialog {

    private AlertAD mAlertAD = null;
    private OnDialogClickListener mOnDialogClickListener = null;

    /***
     * onDialogClickListener Dialog点击事件回调
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    public HomeADAlertDialog(Context context, AlertAD ad) {
        super(context);
        mAlertAD = ad;
    }

    @Override
    public int setContentView() {
        return R.layout.dialog_home_ad;
    }

    @Override
    protected void initView(Window window) {
        ImageView imageView = (ImageView) window.findViewById(R.id.home_ad_image_iv);
        // Unlike the image, close and lookup are used without a null check, so the layout must
        // contain both ids.
        TextView close = (TextView) window.findViewById(R.id.home_ad_close_tv);
        TextView lookup = (TextView) window.findViewById(R.id.home_ad_lookup_tv);
        // With a null ad no image is requested, but the clicks are still wired.
        if (mAlertAD != null) {
            // The address is the IMAGEURL constant joined directly to verticalImg, with no
            // separator added between them.
            NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + mAlertAD.verticalImg, imageView);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onCancel();
                }
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                dismiss();
            }
        });

        lookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onConfirm();
                }
                dismiss();
            }
        });

        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDialogClickListener != null) {
                        mOnDialogClickListener.onConfirm();
                    }
                    dismiss();
                }
            });
        }
    }
}
