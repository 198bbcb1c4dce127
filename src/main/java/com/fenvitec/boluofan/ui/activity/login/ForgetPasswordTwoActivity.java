/*
 * Runs the second step of a password reset using the AccountInfoBean that ForgetPasswordActivity
 * passes in, which holds the number and the validated auth code. The user types a new password
 * twice, and finishResetPassword sends it with the app id to passwordReset. On CODE_OK the
 * password is stored in the bean and login signs in with that same bean through getUserLoginV30.
 * When a user comes back, login records it in ConstantValue.UserInfos, saves it as JSON through
 * DbHelper under the bean's channel, sets the header token and posts UserEvent.LoginSuccess. The
 * login and reset screens are then closed through closeActivities. MyTextWatcher keeps the finish
 * button enabled only while both password fields are non-blank.
 */
package com.fenvitec.boluofan.ui.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.mobile.AccountInfoBean;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.LoginModel;
import com.fenvitec.boluofan.newmodel.UserModelEnhance;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * @todo 忘记密码第二步
 */
public class ForgetPasswordTwoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the page name for MobclickAgent page tracking.
     */
    private static final String TAG = ForgetPasswordTwoActivity.class.getSimpleName();

    private Button  mBtnFinish         = null;

    private EditText mEtPassword      = null;
    private EditText mEtPasswordConfirm      = null;

    /**
     * Shared by the reset request and the login request that follows it; showProgress creates it
     * on first use.
     */
    private ProgressDialog progress;
    private EventBus       eventBus = EventBus.getDefault();
    /**
     * Posted inside UserEvent.LoginSuccess; nothing in this class assigns it another value.
     */
    private int            jumpType = -1;
    /**
     * Read from the launching intent in initView; it is null when the extra is absent. It carries
     * the number, code and channel, and receives the new password after a successful reset.
     */
    private AccountInfoBean mAccountInfoBean = null;

    @Override
    public int getContentView() {
        return R.layout.activity_forget_password_two;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        if (toolbar != null) {
            title.setText(getString(R.string.title_activity_forget_password));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_btn_v40));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventBus.register(this);
        mBtnFinish = (Button) findViewById(R.id.btn_finish);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtPasswordConfirm = (EditText) findViewById(R.id.et_password_confirm);

        // The extra is read as a Serializable under AccountInfoBean.BEAN_NAME, matching how the
        // first step puts it.
        mAccountInfoBean = (AccountInfoBean) getIntent().getSerializableExtra(AccountInfoBean.BEAN_NAME);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mBtnFinish.setOnClickListener(this);

        mEtPassword.addTextChangedListener(new MyTextWatcher(mEtPassword));
        mEtPasswordConfirm.addTextChangedListener(new MyTextWatcher(mEtPasswordConfirm));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                finishResetPassword();
                break;

            default:
                break;
        }
    }

    private void finishResetPassword() {
        final String password = mEtPassword.getText().toString().trim();
        String passwordConfirm = mEtPasswordConfirm.getText().toString().trim();

        // Checks run in this order: mismatch first, then length. For example, "abc12" typed twice
        // passes the match but fails the length test with 5 characters. Both values are trimmed,
        // so spaces at either end are not counted.
        if (!passwordConfirm.equals(password)) {
            showLongToast(getString(R.string.password_different));
        }else if (password.length() < 6) {
            showLongToast(getString(R.string.error_password_format));
        }else if (mAccountInfoBean != null) {
            showProgress(getString(R.string.loading_password_reset));
            // Sends the new password together with the auth code that was validated in step one.
            ApiImpl.getInstance().passwordReset(ConstantValue.getAPPID(), mAccountInfoBean.getMobile(), password, mAccountInfoBean.getAuthCode(), new NewSimpleJoyResponce<BaseCodeModel>() {
                @Override
                public void onSuccess(BaseCodeModel model) {
                    GZUtils.outPrintln("重置密码onSuccess-->" + model.code);
                    // Only CODE_OK proceeds; any other code leaves the screen unchanged once the
                    // dialog is dismissed.
                    if (model.code == HttpResponse.CODE_OK) {
                        // Stored in the bean because login sends this same bean to
                        // getUserLoginV30.
                        mAccountInfoBean.setPassword(password);
                        showLongToast(getString(R.string.success_password_reset));
                        //重置密码成功需要登录
                        login();
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                    if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
                        showLongToast(errorModel.message);
                    } else {
                        showLongToast(getString(R.string.fail_password_reset));
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    dismissProgress();
                    // Hides the dialog before login shows it again with the login message.
                    return mContext != null && super.onFinish(task);
                }

            });
        }
    }

    /**
     * The null branch skips the request: it closes the first step and the login screens, opens
     * LoginMEActivity for manual sign-in, and finishes this screen.
     */
    private void login() {
        if (mAccountInfoBean == null) {
            closeActivities(eventBus, getCloseActivities(ForgetPasswordActivity.class.getName(),LoginMEActivity.class.getName(),LoginActivity.class.getName()));
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), LoginMEActivity.class);
            startActivity(intent);
            finish();
        }else {
            showProgress(getString(R.string.loading_login));
            ApiImpl.getInstance().getUserLoginV30(mAccountInfoBean, new NewJoyResponce<LoginModel>() {
                @Override
                public void onSuccess(LoginModel responseModel) {
                    GZUtils.outPrintln("手机邮箱登录--onSuccess-->" + responseModel);
                    // If isHttpRequestOk rejects the response, nothing happens beyond the dialog
                    // dismissal in onFinish.
                    if (isHttpRequestOk(responseModel)) {
                        UserModelEnhance userModel = responseModel.data ;
                        // A successful response with no data still closes the reset and login
                        // screens and shows a login failure.
                        if (userModel == null) {
                            closeActivities(eventBus, getCloseActivities(ForgetPasswordActivity.class.getName()
                                    ,ForgetPasswordTwoActivity.class.getName(), LoginMEActivity.class.getName(), LoginActivity.class.getName()));
                            showLongToast(getString(R.string.fail_login));
                        }else {
                            // The user must be stored, persisted with its channel and given a
                            // token before LoginSuccess is posted. Subscribers then see the user
                            // already in place.
                            ConstantValue.UserInfos.setUser(userModel.user);
                            String userStr = JSONHelper.getInstance().toJson(userModel.user);
                            DbHelper.getInstance().saveUserChannelInfo(mAccountInfoBean.getChannel(), userStr);
                            HeaderUtils.setToken(userModel.token);
                            EventBus.getDefault().post(new UserEvent.LoginSuccess(jumpType));
                            closeActivities(eventBus, getCloseActivities(ForgetPasswordActivity.class.getName()
                                    ,ForgetPasswordTwoActivity.class.getName(), LoginMEActivity.class.getName(), LoginActivity.class.getName()));
                        }
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, LoginModel errorModel) {
                    GZUtils.outPrintln("手机邮箱登录--onError-->" + errorModel);
                    // A failed login also closes the reset and login screens, so the user leaves
                    // the reset flow either way and sees the error message.
                    closeActivities(eventBus, getCloseActivities(ForgetPasswordActivity.class.getName()
                            ,ForgetPasswordTwoActivity.class.getName(), LoginMEActivity.class.getName(), LoginActivity.class.getName()));
                    if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
                        showLongToast(errorModel.message);
                    }else {
                        showLongToast(getString(R.string.fail_login));
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    GZUtils.outPrintln("手机邮箱登录--onFinish");
                    // Runs after success or error and returns false once mContext is null; unlike
                    // the reset callback, it does not call super.onFinish.
                    dismissProgress();
                    return mContext != null;
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one dialog that the back key can cancel but a touch outside cannot. If a dialog is
     * already showing, its message stays as it was.
     */
    private void showProgress(String msg) {
        try {
            if (progress == null || !progress.isShowing()) {
                if (progress == null) {
                    progress = new ProgressDialog(getContext());
                    progress.setCanceledOnTouchOutside(false);
                    progress.setCancelable(true);
                }
                progress.setMessage(msg);
                progress.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView and closes any dialog still showing.
        eventBus.unregister(this);
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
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

    /**
     * Used for both password fields. Only afterTextChanged does anything: it re-checks both fields
     * on every edit.
     */
    private class MyTextWatcher implements TextWatcher {
        private EditText editText = null;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * 编辑框的内容改变前的回调方法
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (editText == null) {}
        }

        /**
         * 编辑框的内容正在改变时的回调方法
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editText == null) {}
        }

        /**
         * 编辑框的内容改变以后,用户没有继续输入时的回调方法
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (editText != null) {
                // The button is enabled only while neither field is blank after trimming. Matching
                // and length are checked only when the button is tapped.
                if (isEmpty(mEtPassword,mEtPasswordConfirm)) {
                    mBtnFinish.setEnabled(false);
                }else {
                    mBtnFinish.setEnabled(true);
                }
            }
        }

        /**
         * Returns true as soon as any non-null field is blank after trimming. Null fields are
         * skipped.
         */
        private boolean isEmpty(EditText... ets) {
            boolean result = false;
            if (ets != null) {
                for (EditText et : ets) {
                    if (et != null) {
                        if (TextUtils.isEmpty(et.getText().toString().trim())) {
                            return true;
                        }
                    }
                }
            }
            return result;
        }
    }
}
