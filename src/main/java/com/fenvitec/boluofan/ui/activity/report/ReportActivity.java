/*
 * Collects free-text report content for a feed item or a comment and sends it through the API.
 * initView reads the reportId, reportType and opsType intent extras, and initEvent wires both
 * labels to onClick. Pressing post passes the trimmed text to submitReport, which builds one
 * shared callback and routes the request by reportType. Umeng events are recorded on open, on
 * submit and across resume and pause.
 */
package com.fenvitec.boluofan.ui.activity.report;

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
import com.fenvitec.joycommon.utils.MLog;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

public class ReportActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = ReportActivity.class.getSimpleName();

    @InjectView(R.id.tv_report_cancel)
    TextView tvReportCancel;
    @InjectView(R.id.tv_report_post)
    TextView tvReportPost;
    @InjectView(R.id.et_report)
    EditText etReport;

    /**
     * These three fields are filled from the same-named intent extras in initView. reportType
     * selects "OPS" (feed) or "COMMENT" reporting, and opsType is needed only for comments.
     */
    public String reportId;
    public String reportType;
    public String opsType;

    @Override
    public int getContentView() {
        return R.layout.activity_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        reportId = getIntent().getStringExtra("reportId");
        reportType = getIntent().getStringExtra("reportType");
        opsType = getIntent().getStringExtra("opsType");

        // Missing extras are only logged and the screen still opens. The click event is recorded
        // only for a comment report whose reportId and reportType are both present.
        if(TextUtils.isEmpty(reportId)) {
            MLog.e(TAG, "reportId is empty");
        } else if(TextUtils.isEmpty(reportType)) {
            MLog.e(TAG, "reportType is empty");
        } else if("COMMENT".equals(reportType)) {
            // umeng 自定义事件 评论举报
            MobclickAgent.onEvent(getContext(), "comment_report_click");
        }

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        tvReportCancel.setOnClickListener(this);
        tvReportPost.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_report_cancel:
                backActivity();
                break;
            case R.id.tv_report_post:
                // Because the text is trimmed, whitespace-only input such as "   " counts as empty
                // and gets the no-content toast instead of a request.
                String reportContent = etReport.getText().toString().trim();
                submitReport(reportContent);
                break;
        }
    }

    private void submitReport(String reportContent) {

        if(!TextUtils.isEmpty(reportContent)){
            // Both report kinds share this callback: success and failure each show their own toast
            // and then close the screen.
            NewSimpleJoyResponce<ReportModel> reportCallback = new NewSimpleJoyResponce<ReportModel>(){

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
            };

            // Any other reportType, including null, matches neither branch, so no request, toast
            // or close happens and the screen stays open.
            if("OPS".equals(reportType)){
                reportFeed(reportContent, reportCallback);
                // umeng 自定义友盟事件--举报feed 提交
                MobclickAgent.onEvent(getContext(), "feed_report_release");
            }else if("COMMENT".equals(reportType)){

                reportComment(reportContent, reportCallback);

                // umeng 自定义事件 举报comment 提交
                MobclickAgent.onEvent(getContext(), "comment_report_release");
            }

        }else{
            showShortToast(getString(R.string.toast_report_no_content));
        }

    }

    private void reportComment(String content, NewSimpleJoyResponce reportCallback) {
        // When opsType is empty the request is skipped, yet submitReport still records the release
        // event, and no toast or close follows.
        if(!TextUtils.isEmpty(opsType)){

            // A user with no stored info sends an empty uid instead of the stored user id.
            String uid = "";
            if(ConstantValue.UserInfos.hasUserInfo()){
                uid = ConstantValue.UserInfos.getUserId();
            }
            mApi.reportComment(uid, reportId, opsType, content, reportCallback);
        }
    }

    private void reportFeed(String content, NewSimpleJoyResponce reportCallback){
        // Unlike reportComment, this calls getUserId without checking hasUserInfo first.
        mApi.reportFeed(ConstantValue.UserInfos.getUserId(), reportId, content, reportCallback);
    }

    private void backActivity(){
        // The keyboard is hidden first, while this activity's window still exists.
        hideKeyBoard();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, timing the period this screen is
        // visible under the TAG page name.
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
