/*
 * Screen where a user writes a report about a feed item and sends it. initView reads the feed id
 * from the launching intent, and onClick routes the cancel and post texts. Posting trims the typed
 * text, rejects empty input with a toast, and calls the report API with the current user id. On
 * both success and failure of the request, it shows a toast and then closes the screen through
 * backActivity. Page start and end are reported to analytics in onResume and onPause.
 */
package com.fenvitec.boluofan.ui.activity.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newmodel.ReportModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

/**
 * 举报编辑页
 */
public class FeedReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Simple class name, used as the page name in the analytics calls.
     */
    private static final String TAG = FeedReportActivity.class.getSimpleName();

    @InjectView(R.id.tv_report_cancel)
    TextView tvReportCancel;
    @InjectView(R.id.tv_report_post)
    TextView tvReportPost;
    @InjectView(R.id.et_report)
    EditText etReport;

    public String feedId;

    @Override
    public int getContentView() {
        return R.layout.activity_feed_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Null when the intent has no "feed_id" extra; report() then sends nothing.
        feedId = getIntent().getStringExtra("feed_id");
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

        tvReportCancel.setOnClickListener(this);
        tvReportPost.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_report_cancel:
                backActivity();
                break;
            case R.id.tv_report_post:
                report();
                break;

            default:
                break;
        }
    }

    private void report() {

        String content = etReport.getText().toString().trim();
        // Trimming comes first, so input of only spaces counts as empty: "   " becomes "" and
        // shows the no-content toast.
        if (TextUtils.isEmpty(content)) {
            showShortToast(getString(R.string.toast_report_no_content));
        } else {

            if (feedId != null) {
                // The report is tied to the logged-in user's id from ConstantValue.UserInfos,
                // together with the feed id and the trimmed text.
                mApi.reportFeed(ConstantValue.UserInfos.getUserId(), feedId, content, new NewSimpleJoyResponce<ReportModel>() {
                    @Override
                    public void onSuccess(ReportModel responceBean) {
                        showShortToast(getString(R.string.toast_report_success));
                        backActivity();
                    }

                    @Override
                    public void onError(JoyBaseException error, ReportModel errorBean) {
                        showShortToast(getString(R.string.toast_report_fail));
                        backActivity();
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {

                        return checkContext(super.onFinish(task));
                    }
                });
            }
        }
    }

    /**
     * Shared by cancel and by both request outcomes, so every way out of the screen hides the
     * keyboard before finish() closes the activity.
     */
    private void backActivity() {

        hideKeyBoard();
        finish();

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
