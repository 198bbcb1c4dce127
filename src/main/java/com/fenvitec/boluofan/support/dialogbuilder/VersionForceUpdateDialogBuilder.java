/*
 * Builds an update dialog that the user cannot cancel. create inflates the layout, adds one grey
 * 12sp line of text per newline-separated part of the version description, and hooks the single
 * update button to onClick. onClick passes the click to the listener and dismisses the dialog only
 * when a listener exists.
 */
package com.fenvitec.boluofan.support.dialogbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.utils.DisplayUtil;

/**
 * Desc: 版本强制更新对话框
 */
public class VersionForceUpdateDialogBuilder implements View.OnClickListener{
    /**
     * The Activity this builder creates its dialog on.
     */
    private Activity context;
    private AlertDialog mDialog;
    private View.OnClickListener listener;
    private Button updateNow;
    private LinearLayout ll_desc;
    private String mVersionDesc;
    /**
     * The fields are set only for a non-null context. create calls split on mVersionDesc, so the
     * description must be non-null by then.
     */
    public VersionForceUpdateDialogBuilder(Activity  context,String versionDesc, View.OnClickListener listener) {
        if (context != null) {
            this.context = context;
            this.listener = listener;
            mVersionDesc=versionDesc;
        }
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_force_update_version, null);
        updateNow = (Button) view.findViewById(R.id.force_update_version_btn);
        ll_desc = (LinearLayout) view.findViewById(R.id.force_update_version_desc);
        // For "Fix bugs\nFaster start" this gives two TextViews. An empty description still gives
        // one empty line, and trailing empty parts are dropped by String.split.
        String[] desces = mVersionDesc.split("\n");
        for (int i = 0; i < desces.length; i++) {
            TextView tv = new TextView(context);
            tv.setTextSize(12);
            tv.setTextColor(context.getResources().getColor(R.color.text_99));
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setText(desces[i]);
            ll_desc.addView(tv);
        }
        updateNow.setOnClickListener(this);
        builder.setView(view);
        mDialog = builder.create();
        // Together with setCancelable(false), this blocks both outside taps and the back key,
        // leaving the update button as the only way the dialog closes itself.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        return mDialog;
    }
    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onClick(v);
            mDialog.dismiss();
        }
    }

}
