/*
 * Runs the first step of a password reset: the user enters a phone number, requests an auth code
 * for the "RESET" purpose, then submits that code for server validation. Button clicks go through
 * onClick to getAuthCode or nextStep, which call ApiImpl asynchronously and react in callback
 * objects. getAuthCode starts a 60-second GZTime countdown that relabels the code button on each
 * tick, and resetAuthCodeBtn restores the button when the count reaches zero or the request fails.
 * MyTextWatcher enables the code button only while no countdown runs and the number has at least
 * 11 characters, and enables the next button only while both fields are non-blank. A successful
 * validation packs the number and code into an AccountInfoBean and starts
 * ForgetPasswordTwoActivity with it.
 */
package com.fenvitec.boluofan.ui.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.face.utils.GZTime;
import com.fenvitec.boluofan.newbean.mobile.AccountInfoBean;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * @todo 忘记密码第一步
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the page name for MobclickAgent page tracking in onResume and onPause.
     */
    private static final String TAG = ForgetPasswordActivity.class.getSimpleName();

    private Button  mBtnNextStep      = null;

    private Button  mBtnGetAuthCode   = null;
    private EditText mEtMobile        = null;
    private EditText mEtAuthCode      = null;

    /**
     * Created lazily by showProgress and reused for later requests; it is dismissed in request
     * callbacks and in onDestroy.
     */
    private ProgressDialog progress;
    /**
     * Registered in initView and unregistered in onDestroy, so these two calls must stay paired.
     */
    private EventBus       eventBus = EventBus.getDefault();
    private int            jumpType = -1;

    /**
     * Created in initTime. getAuthCode and MyTextWatcher.afterTextChanged use it without a null
     * check, so initTime must run before either of them can be reached.
     */
    private GZTime mGZTime = null;

    @Override
    public int getContentView() {
        return R.layout.activity_forget_password;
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
        mBtnGetAuthCode = (Button) findViewById(R.id.btn_get_auth_code);
        mBtnNextStep = (Button) findViewById(R.id.btn_next_step);
        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        mEtAuthCode = (EditText) findViewById(R.id.et_auth_code);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mBtnNextStep.setOnClickListener(this);
        mBtnGetAuthCode.setOnClickListener(this);

        mEtAuthCode.addTextChangedListener(new MyTextWatcher(mEtAuthCode));
        mEtMobile.addTextChangedListener(new MyTextWatcher(mEtMobile));

        // Creates the countdown inside initEvent, so it exists before any click or edit can reach
        // code that uses mGZTime.
        initTime();
    }

    private void initTime() {
        // The format string is read once and captured by the tick listener below.
        final String formatDESCTime = getString(R.string.format_auth_code_time);
        mGZTime = new GZTime();
        // The countdown lasts 60 seconds. Each tick reports the seconds still remaining.
        mGZTime.setDESCTotalTime(60L);
        mGZTime.setOnTimeChangeListener(new GZTime.OnTimeChangeListener() {
            @Override
            public void onTimeDESC(final long sec) {
                // The button is changed only on the UI thread, whatever thread GZTime calls back
                // on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a tick with sec = 42 formats the resource string with "42"
                        // and shows the result on the code button.
                        String residueTime = String.format(formatDESCTime, "" + sec);
                        mBtnGetAuthCode.setText(residueTime);
                        // The zero tick stops the timer, and resetAuthCodeBtn restores the
                        // button's normal label and enabled state.
                        if (sec == 0) {
                            resetAuthCodeBtn();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_auth_code:
                getAuthCode();
                break;

            case R.id.btn_next_step:
                nextStep();
                break;
            default:
                break;
        }
    }

    /**
     * The only local check is the number's length. An empty auth code cannot reach this point
     * through the button, because MyTextWatcher disables it while either field is blank.
     */
    private void nextStep() {
        final String authCode = mEtAuthCode.getText().toString().trim();
        final String mobile = GZUtils.getRealPhoneNumber(mEtMobile.getText().toString().trim());
        // Measured after GZUtils.getRealPhoneNumber. Any result shorter than 11 characters shows a
        // format error and sends no request.
        if (mobile.length() < 11){
            showLongToast(getString(R.string.error_mobile_format));
        } else {
            showProgress(getString(R.string.loading_validate_auth_code));
            // Uses the same "RESET" purpose that getAuthCode sends when it requests the code.
            ApiImpl.getInstance().validateAuthCode(mobile, "RESET", authCode, new NewSimpleJoyResponce<BaseCodeModel>() {
                @Override
                public void onSuccess(BaseCodeModel model) {
                    // Only CODE_OK moves on to step two; any other code shows the generic failure
                    // toast.
                    if (model.code == HttpResponse.CODE_OK) {
                        AccountInfoBean bean = new AccountInfoBean();
                        bean.setAuthCode(authCode);
                        bean.setMobile(mobile);
                        // The number is used as both mobile and account, with the MOBILEPHONE
                        // channel. Step two logs in with this bean and stores the user under this
                        // channel.
                        bean.setAccount(mobile);
                        bean.setChannel(ConstantValue.Channel.MOBILEPHONE.toString());
                        Intent intent = new Intent();
                        intent.putExtra(AccountInfoBean.BEAN_NAME, bean);
                        intent.setClass(getApplicationContext(), ForgetPasswordTwoActivity.class);
                        startActivity(intent);
                    } else {
                        showLongToast(getString(R.string.fail_validate_auth_code));
                    }
                }

                // Hides the dialog whatever the outcome. Unlike the callback in getAuthCode, this
                // one does not call super.onFinish.
                @Override
                public boolean onFinish(NewNetworkTask task) {
                    dismissProgress();
                    return mContext != null;
                }

                @Override
                public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                    // A non-empty server message is shown in preference to the generic failure
                    // string.
                    if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
                        showLongToast(errorModel.message);
                    } else {
                        showLongToast(getString(R.string.fail_validate_auth_code));
                    }
                }
            });
        }
    }

    /**
     * Called from the zero tick and from getAuthCode's onError. After a 200 ms delay it restores
     * the label and reapplies the 11-character rule that MyTextWatcher uses.
     */
    private void resetAuthCodeBtn() {
        if (mGZTime != null) {
            mGZTime.stopTimeTask();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBtnGetAuthCode.setText(getString(R.string.btn_get_auth_code));
                String mobile = GZUtils.getRealPhoneNumber(mEtMobile.getText().toString().trim());
                if (mobile.length() < 11) {
                    mBtnGetAuthCode.setEnabled(false);
                } else {
                    mBtnGetAuthCode.setEnabled(true);
                }
            }
        }, 200);
    }

    /**
     * There is no length check here, because the button is only enabled by MyTextWatcher or
     * resetAuthCodeBtn when the number has at least 11 characters. The button is disabled and the
     * countdown is started before the request is sent, so the button cannot be tapped again for up
     * to 60 seconds.
     */
    private void getAuthCode() {
        final String mobilePhone = GZUtils.getRealPhoneNumber(mEtMobile.getText().toString());
        mBtnGetAuthCode.setEnabled(false);
        mGZTime.startTimeTask();
        ApiImpl.getInstance().getAuthCode(mobilePhone, "RESET", new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                GZUtils.outPrintln("注册页获取手机验证码onError");
                // Stops the countdown and restores the button so the user can request a code
                // again.
                resetAuthCodeBtn();
                if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
                    showLongToast(errorModel.message);
                } else {
                    showLongToast(getString(R.string.fail_get_auth_code));
                }

            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                GZUtils.outPrintln("注册页获取手机验证码onFinish");
                return mContext != null && super.onFinish(task);
            }

            @Override
            public void onSuccess(BaseCodeModel model) {
                // Only CODE_OK is handled, by moving focus to the code field. For any other code
                // the countdown keeps running.
                switch (model.code) {
                    case HttpResponse.CODE_OK:
                        mEtAuthCode.requestFocus();
                        GZUtils.outPrintln("注册页获取手机验证码成功-->" + model.code);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one dialog that the back key can cancel but a touch outside cannot. If a dialog is
     * already showing, its message is left unchanged. Any exception is printed and swallowed.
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

    /**
     * Stops the countdown so no tick touches the views after destruction, and dismisses any open
     * dialog.
     */
    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        if (mGZTime != null) {
            mGZTime.stopTimeTask();
        }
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
     * One watcher per field. Phone-number formatting applies only to et_mobile, because only that
     * id forwards to the superclass methods; the auth code field stays unformatted.
     */
    private class MyTextWatcher extends PhoneNumberFormattingTextWatcher {
        private EditText editText = null;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * 编辑框的内容改变前的回调方法
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (editText != null) {
                switch (editText.getId()) {
                    case R.id.et_mobile:
                        super.beforeTextChanged(s, start, count, after);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 编辑框的内容正在改变时的回调方法
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editText != null) {
                switch (editText.getId()) {
                    case R.id.et_mobile:
                        super.onTextChanged(s, start, before, count);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 编辑框的内容改变以后,用户没有继续输入时的回调方法
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (editText != null) {
                switch (editText.getId()) {
                    case R.id.et_mobile:
                        super.afterTextChanged(s);
                        // Only while no countdown runs, so typing during the 60 seconds cannot
                        // re-enable the code button.
                        if (mGZTime.isStoped()) {
                            String mobile = GZUtils.getRealPhoneNumber(editText.getText().toString().trim());
                            if (mobile.length() < 11) {
                                mBtnGetAuthCode.setEnabled(false);
                            } else {
                                mBtnGetAuthCode.setEnabled(true);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Runs for edits to either field, so the next button follows the state of both
                // fields.
                if (isEmpty(mEtAuthCode, mEtMobile)) {
                    mBtnNextStep.setEnabled(false);
                } else {
                    mBtnNextStep.setEnabled(true);
                }
            }
        }

        /**
         * Returns true as soon as any non-null field is blank after trimming. A null array, or
         * all-null fields, gives false.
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
