/*
 * Builds an optional-update dialog from a version code, a size and a newline-separated
 * description. The constructor also prepares a separate UpdateAlertDialog with the same data and
 * relays its button callbacks to the same listener; callers reach it through getUpdateAlertDialog.
 * create builds an independent AlertDialog whose two buttons route through onClick, which calls
 * the listener and then dismisses. isForceUpdate changes only views that create has looked up, so
 * it has an effect only after create.
 */
package com.fenvitec.boluofan.support.dialogbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.alertdialog.UpdateAlertDialog;

/**
 * Desc: 版本更新对话框
 */
public class VersionUpdateDialogBuilder implements View.OnClickListener{
    private Context context;
    private AlertDialog mDialog;
    private OnDialogClickListener listener;
    private Button btn_negative;
    private Button btn_positive;
    private LinearLayout ll_desc;
    private TextView appCode;
    private TextView appSize;
    private View space;
    private ImageView mImgTop = null;

    /**
     * Built in the constructor and never shown by this class; callers obtain it from
     * getUpdateAlertDialog.
     */
    private UpdateAlertDialog mUpdateAlertDialog = null;
    private String mVersionCode;
    private String mVersionSize;
    private String mVersionDesc;
    public VersionUpdateDialogBuilder(Activity context,String versionCode,String versionSize,String versionDesc, OnDialogClickListener listener) {
        if (context != null) {
            this.context = context;
            this.listener = listener;
            mVersionCode = versionCode;
            mVersionSize = versionSize;
            mVersionDesc=versionDesc;

            mUpdateAlertDialog = new UpdateAlertDialog(context);
            mUpdateAlertDialog.setVersionCode(versionCode);
            mUpdateAlertDialog.setVersionDesc(versionDesc);
            mUpdateAlertDialog.setVersionSize(versionSize);
            // The callbacks read the constructor parameter rather than the field, which holds the
            // same listener; a null listener makes both buttons inert.
            mUpdateAlertDialog.setOnDialogClickListener(new UpdateAlertDialog.OnDialogClickListener() {
                @Override
                public void onPositiveButtonClick() {
                    if(listener != null){
                        listener.onPositiveButtonClick();
                    }
                }

                @Override
                public void onNegativeButtonClick() {
                    if(listener != null){
                        listener.onNegativeButtonClick();
                    }
                }
            });
        }
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_update_version, null);
        mImgTop = (ImageView) view.findViewById(R.id.img_top);
        btn_negative = (Button) view.findViewById(R.id.dialog_update_version_negative);
        btn_positive = (Button) view.findViewById(R.id.dialog_update_version_positive);
        ll_desc = (LinearLayout) view.findViewById(R.id.dialog_update_version_desc);
        space = view.findViewById(R.id.update_version_space);
        appCode = (TextView) view.findViewById(R.id.dialog_update_version_appcode);
        appSize = (TextView) view.findViewById(R.id.dialog_update_version_size);
        appCode.setText("最新版本 : "+mVersionCode);
        appSize.setText("新版本大小 : "+mVersionSize);
        String[] desces = mVersionDesc.split("\n");
        // A one-line description becomes a single indented 14sp TextView; otherwise each line
        // inflates dialog_update_desc. For example, "A\nB\nC" gives three rows, and the second and
        // third get an 8dp top margin.
        if(desces.length == 1){
            TextView tv=new TextView(context);
            tv.setTextColor(Color.parseColor("#ff804f3a"));
            tv.setTextSize(14);
            tv.setText("          "+desces[0]);
            ll_desc.addView(tv);
        }else{
            for (int i = 0; i < desces.length; i++) {
                View view_desc = View.inflate(context, R.layout.dialog_update_desc, null);
                TextView tv_desc = (TextView) view_desc.findViewById(R.id.update_version_desc);
                tv_desc.setText(desces[i]);
                ll_desc.addView(view_desc);
                if (i > 0) {
                    // getLayoutParams is only non-null after addView, which gives the child
                    // LinearLayout params; those extend MarginLayoutParams, so this cast relies on
                    // addView running first.
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view_desc.getLayoutParams();
                    marginLayoutParams.topMargin = GZUtils.dp2px(context,8);
                    view_desc.setLayoutParams(marginLayoutParams);
                }
            }
        }
        btn_negative.setOnClickListener(this);
        btn_positive.setOnClickListener(this);
        builder.setView(view);
        mDialog = builder.create();
        // The dialog cannot be dismissed by outside taps or the back key, only by the buttons
        // through onClick.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        return mDialog;
    }

    public UpdateAlertDialog getUpdateAlertDialog() {
        return mUpdateAlertDialog;
    }

    public interface OnDialogClickListener{
        public  void onNegativeButtonClick();
        public  void onPositiveButtonClick();
    }
    @Override
    public void onClick(View v) {
        // With no listener, taps on either button are ignored and the dialog stays open.
        if(listener != null){
            switch (v.getId()){
                case  R.id.dialog_update_version_negative:
                    listener.onNegativeButtonClick();
                    mDialog.dismiss();
                    break;
                case R.id.dialog_update_version_positive:
                    listener.onPositiveButtonClick();
                    mDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }
    public void isForceUpdate(boolean isForceUpdate){
        // True hides the negative button, the spacer and the version code and size, leaving only
        // the positive button; false shows them all. Before create these views are null, and the
        // guard turns the call into a no-op.
        if(isForceUpdate){
            if(btn_negative!= null &&btn_positive!=null && space!= null){
                btn_negative.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
                appCode.setVisibility(View.GONE);
                appSize.setVisibility(View.GONE);
                btn_positive.setVisibility(View.VISIBLE);
            }
        }else{
            if(btn_negative!= null &&btn_positive!=null && space!= null){
                btn_negative.setVisibility(View.VISIBLE);
                btn_positive.setVisibility(View.VISIBLE);
                space.setVisibility(View.VISIBLE);
                appCode.setVisibility(View.VISIBLE);
                appSize.setVisibility(View.VISIBLE);
            }
        }
    }
}
