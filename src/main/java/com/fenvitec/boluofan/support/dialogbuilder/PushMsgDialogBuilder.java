/*
 * Shows a dialog asking the user to turn on notifications. onInitView inflates the layout and
 * keeps its button, setListener points that button at this class, and onClick forwards to the
 * callback passed to the constructor and then dismisses the dialog. mContext, mClickListener and
 * mDialog are inherited from BaseDialogBuilder, and setListener needs mOpenNotify already set by
 * onInitView.
 */
package com.fenvitec.boluofan.support.dialogbuilder;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.utils.MLog;

/**
 * Function: 智能推送消息活动推送对话框
 */
public class PushMsgDialogBuilder extends BaseDialogBuilder implements View.OnClickListener {
    private static final String TAG = "NotifyPushMsgDialog";
    private Button mOpenNotify;
    public static final String IS_SHOW_NOTIFY_DIALOG="isShowNotifyDialog";

    public PushMsgDialogBuilder(Activity context, BaseDialogBuilder.onClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    protected void setListener() {
        mOpenNotify.setOnClickListener(this);
    }

    @Override
    protected View onInitView() {
        View mRootView = View.inflate(mContext, R.layout.dialog_open_notify, null);
        mOpenNotify = (Button) mRootView.findViewById(R.id.dialog_open_notify);
        return mRootView;
    }

    @Override
    public void onClick(View v) {
        // With no callback, a tap only logs and the dialog stays open.
        if (mClickListener == null) {
            MLog.d(TAG, "传入的Listener为空");
            return;
        }
        mClickListener.onClick();
        mDialog.dismiss();
    }
}
