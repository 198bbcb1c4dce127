/*
 * Sends one free-text request through userNeedBook with the stored user id. A click on the send
 * view reads the trimmed content and starts the request only when it is non-empty. A flag shared
 * with the callbacks makes later clicks do nothing until the request answers. On success the input
 * is cleared and a tip is shown; on error a network toast is shown and the text is kept.
 */
package com.fenvitec.boluofan.ui.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

public class NeedBookActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = NeedBookActivity.class.getSimpleName();
    @InjectView(R.id.content_et)
    EditText contentEt;
    @InjectView(R.id.send_tv)
    TextView sendTv;

    /**
     * True when a submit may start: onClick sets it to false, and both onSuccess and onError set
     * it back to true.
     */
    private boolean repeatClickState = true;

    @Override
    public int getContentView() {
        return R.layout.activity_need_book;
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.user_need_book));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    hideKeyBoard();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        sendTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (repeatClickState) {
            String content = contentEt.getText().toString().trim();

            // Empty or all-space content is dropped with no toast, unlike the feedback screen,
            // which shows a tip.
            if (!TextUtils.isEmpty(content)) {
                repeatClickState = false;
                mApi.userNeedBook(ConstantValue.UserInfos.getUserId(), content, new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel baseCodeModel) {
                        repeatClickState = true;
                        contentEt.setText("");
                        hideKeyBoard();
                        showShortToast(getString(R.string.need_book_tip));
                    }

                    @Override
                    public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                        repeatClickState = true;
                        showShortToast(getString(R.string.toast_network_error_read));
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        // The base onFinish result goes through checkContext before it is
                        // returned.
                        return checkContext(super.onFinish(task));
                    }
                });
            }
        }
    }

    @Override
    public boolean needSwipeKeyboard() {
        // As on the feedback screen, this also sets the inherited isShowKeyBoardFlag before
        // returning true.
        isShowKeyBoardFlag = true;
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
