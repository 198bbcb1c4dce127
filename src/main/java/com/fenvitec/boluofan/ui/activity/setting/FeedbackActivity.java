/*
 * Collects user feedback and shows a notice board. Once data is initialised, the notice list is
 * fetched and joined into one text view. A click on the send view checks the content, then submits
 * the content, QQ and phone together with the stored user id. A boolean flag shared by onClick and
 * the request callbacks stops a second submit from starting until the first one has answered. Page
 * analytics are tracked under the class name between onResume and onPause.
 */
package com.fenvitec.boluofan.ui.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.newbean.my.Notice;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NoticeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = FeedbackActivity.class.getSimpleName();
    @InjectView(R.id.content_et)
    EditText contentEt;
    @InjectView(R.id.phone_et)
    EditText phoneEt;
    @InjectView(R.id.qq_et)
    EditText qqEt;
    @InjectView(R.id.send_tv)
    TextView sendTv;
    @InjectView(R.id.notice_tv)
    TextView noticeTv;

    /**
     * Blocks duplicate submits. It is false while a request is in flight and true again once the
     * request returns.
     */
    private boolean repeatClickState = true;

    @Override
    public int getContentView() {
        return R.layout.activity_feedback;
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.user_feedback));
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
    public void initData(Bundle savedInstanceState) {
        initNotice();
    }

    /**
     * 公告栏
     */
    private void initNotice() {
        // An empty list and a failed request fall back to the same no-notice string, so the user
        // sees the same text in both cases.
        mApi.getNoticeList(new NewSimpleJoyResponce<NoticeModel>() {
            @Override
            public void onSuccess(NoticeModel noticeModel) {
                if (noticeModel.datas != null && !noticeModel.datas.isEmpty()) {
                    String content = "";
                    for (Notice notice : noticeModel.datas) {
                        // Each notice is followed by a newline, so notices A and B give "A\nB\n",
                        // with a trailing line break.
                        content += notice.content + "\n";
                    }
                    noticeTv.setText(content);
                } else {
                    noticeTv.setText(getString(R.string.no_notice_msg));
                }
            }

            @Override
            public void onError(JoyBaseException errorException, NoticeModel errorModel) {
                noticeTv.setText(getString(R.string.no_notice_msg));
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // The base onFinish result is passed through checkContext; the submit callbacks
                // below do the same.
                return checkContext(super.onFinish(task));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // While a request is pending the flag is false, and clicks are ignored without any
        // message.
        if (repeatClickState) {
            String content = contentEt.getText().toString().trim();
            String phone = phoneEt.getText().toString().trim();
            // Phone and QQ are optional and only empty content is rejected; because the text is
            // trimmed, a message of only spaces counts as empty.
            String qq = qqEt.getText().toString().trim();

            if (TextUtils.isEmpty(content)) {
                showShortToast(getString(R.string.feedback_null_tip));
            } else {
                // The flag is cleared before the request is sent, and each of the three result
                // branches below (ok code, other code, error) sets it back.
                repeatClickState = false;
                mApi.userFeedback(ConstantValue.UserInfos.getUserId(), content, qq, phone, new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel feedbackModel) {
                        // A response that arrives through onSuccess with a code other than CODE_OK
                        // is handled like a network error, and the typed text is kept.
                        if (feedbackModel.code == HttpResponse.CODE_OK) {
                            repeatClickState = true;
                            contentEt.setText("");
                            phoneEt.setText("");
                            qqEt.setText("");
                            hideKeyBoard();
                            showShortToast(getString(R.string.feedback_success_tip));
                        } else {
                            repeatClickState = true;
                            showShortToast(getString(R.string.toast_network_error_read));
                        }
                    }

                    @Override
                    public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                        repeatClickState = true;
                        showShortToast(getString(R.string.toast_network_error_read));
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return checkContext(super.onFinish(task));
                    }
                });
                // The event is logged as soon as the request is sent, so it counts submit attempts
                // rather than successful submits.
                MobclickAgent.onEvent(getContext(), "feedback_sumbit");
            }
        }
    }


    @Override
    public boolean needSwipeKeyboard() {
        // Besides returning true, this sets the inherited isShowKeyBoardFlag; the search screen's
        // override only returns true.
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
