/*
 * Binds a mobile number and password to the current user's account. Typing in the mobile field
 * reformats it, and the get-code button is enabled once the number has 11 characters and no
 * countdown is running. Tapping that button requests a "BIND" auth code and starts a 60-step
 * countdown that rewrites the button label on each tick. The finish button is enabled only while
 * all three fields are non-blank; finishBind checks lengths, then bindAccount posts the request
 * and, on success, hands the mobile back to the caller and closes. The progress dialog and the
 * countdown are shared fields that onDestroy releases.
 */
package com.fenvitec.boluofan.ui.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.face.utils.GZTime;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = BindMobileActivity.class.getSimpleName();
    /**
     * Extra key and result code are used together in setResult when binding succeeds, so the
     * caller reads the bound number under this key only for result code 700.
     */
    public static final String RESULT_KEY_MOBILE = "mobile";
    public static final int RESULT_CODE_SUCCESS_BIND = 700;
    private Button mBtnFinish = null;
    private EditText mEtMobile = null;
    private EditText mEtAuthCode = null;
    private EditText mEtPassword = null;
    private CheckBox mCbShowPassword = null;
    private Button mBtnGetAuthCode = null;
    private ProgressDialog progress;
    /**
     * Created in initTime during initEvent; getAuthCode and the mobile watcher dereference it
     * without a null check, so initTime must run before either can fire.
     */
    private GZTime mGZTime = null;

    /**
     * Registered in initView and unregistered in onDestroy; the two calls must stay paired.
     */
    private EventBus eventBus = EventBus.getDefault();

    private int jumpType = -1;

    @Override
    public int getContentView() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // Toolbar setup runs only when the base class supplied a toolbar; the navigation arrow
        // goes through onBackPressed, which just finishes.
        if (toolbar != null) {
            title.setText(getString(R.string.title_activity_bind_mobile));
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
        mBtnGetAuthCode = (Button) findViewById(R.id.btn_get_auth_code);
        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        mEtAuthCode = (EditText) findViewById(R.id.et_auth_code);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mCbShowPassword = (CheckBox) findViewById(R.id.cb_show_password);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

        mBtnFinish.setOnClickListener(this);
        mBtnGetAuthCode.setOnClickListener(this);

        // One watcher class serves all three fields; it checks the field id so that only the
        // mobile field gets phone formatting, while every field re-evaluates the finish button.
        mEtAuthCode.addTextChangedListener(new MyTextWatcher(mEtAuthCode));
        mEtMobile.addTextChangedListener(new MyTextWatcher(mEtMobile));
        mEtPassword.addTextChangedListener(new MyTextWatcher(mEtPassword));

        mCbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    MobclickAgent.onEvent(getApplicationContext(), "ShowPassword");
                }
                else {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                mEtPassword.setSelection(mEtPassword.getText().length());
            }
        });
        initTime();
    }

    /**
     * The countdown label comes from a format string filled with the remaining count as text; when
     * the count reaches 0, the button is reset.
     */
    private void initTime() {
        final String formatDESCTime = getString(R.string.format_auth_code_time);
        mGZTime = new GZTime();
        mGZTime.setDESCTotalTime(60);
        mGZTime.setOnTimeChangeListener(new GZTime.OnTimeChangeListener() {
            @Override
            public void onTimeDESC(final long sec) {
                // View updates are wrapped in runOnUiThread so the button is touched only on the
                // main thread, whichever thread delivers the tick.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String residueTime = String.format(formatDESCTime, sec + "");
                        mBtnGetAuthCode.setText(residueTime);
                        if (sec == 0)
                            resetAuthCodeBtn();
                    }
                });
            }
        });
    }

    /**
     * Stops the countdown, then after a 200 ms delay restores the default label and enables the
     * button only if the number from GZUtils.getRealPhoneNumber has at least 11 characters. For
     * example, a 10-character result leaves the button disabled.
     */
    private void resetAuthCodeBtn() {
        if (mGZTime != null)
            mGZTime.stopTimeTask();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBtnGetAuthCode.setText(getString(R.string.btn_get_auth_code));
                String mobile = GZUtils.getRealPhoneNumber(mEtMobile.getText().toString().trim());
                if (mobile.length() < 11) {
                    mBtnGetAuthCode.setEnabled(false);
                }
                else
                    mBtnGetAuthCode.setEnabled(true);
            }
        }, 200);
    }

    /**
     * Shows the progress dialog, then sends the account, channel, current user id, code and
     * password. Only CODE_OK sets the result and finishes; any other code shows a failure toast
     * and keeps the screen open.
     */
    private void bindAccount(final String account, String channel, String validateCode, String password) {
        showProgress(getString(R.string.loading_bind));
        ApiImpl.getInstance().bindAccount(account, channel, ConstantValue.UserInfos.getUserId(),
                validateCode, password, new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel model) {
                if (model.code == HttpResponse.CODE_OK) {
                    showLongToast(getString(R.string.success_bind));

                    Intent intent = new Intent();
                    intent.putExtra(RESULT_KEY_MOBILE, account);
                    setResult(RESULT_CODE_SUCCESS_BIND, intent);
                    finish();
                }
                else
                    showLongToast(getString(R.string.fail_bind));
            }

            @Override
            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                // A non-empty server message is preferred; otherwise the generic bind-failure text
                // is shown.
                if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
                    showLongToast(errorModel.message);
                }
                else
                    showLongToast(getString(R.string.fail_bind));
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // The dialog is dismissed whether the request succeeded or failed.
                dismissProgress();
                return mContext != null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_auth_code:
                getAuthCode();
                break;
            case R.id.btn_finish:
                finishBind();
                break;
        }
    }

    /**
     * Checks run in order: mobile length first, then password length, so only the first failing
     * rule is reported. The auth code is not checked here, but the finish button stays disabled
     * while it is blank. Example: an 11-character mobile with password "12345" gets the
     * password-format toast.
     */
    private void finishBind() {
        String authCode = mEtAuthCode.getText().toString().trim();
        String mobile = GZUtils.getRealPhoneNumber(mEtMobile.getText().toString());
        String password = mEtPassword.getText().toString().trim();

        GZUtils.outPrintln("绑定手机号码-->" + mobile);
        if (mobile.length() < 11) {
            showLongToast(getString(R.string.error_mobile_format));
        }
        else if (password.length() < 6) {
            showLongToast(getString(R.string.error_password_format));
        }
        else {
            // The channel string comes from ConstantValue.Channel.MOBILEPHONE.
            bindAccount(mobile, ConstantValue.Channel.MOBILEPHONE.toString(), authCode, password);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog is created once and reused. A call while it is already showing does nothing, so
     * the first message stays. Any exception from creating or showing it is printed and ignored.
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

    /**
     * The button is disabled and the countdown started before the request is sent, so repeated
     * taps cannot send a second request while the countdown runs. The mobile length is not checked
     * here; the watcher only enables this button at 11 characters.
     */
    private void getAuthCode() {
        String mobilePhone = GZUtils.getRealPhoneNumber(mEtMobile.getText().toString());
        mBtnGetAuthCode.setEnabled(false);
        mGZTime.startTimeTask();
        ApiImpl.getInstance().getAuthCode(mobilePhone, "BIND", new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                GZUtils.outPrintln("注册页获取手机验证码onError");
                // On failure the countdown is stopped and the button restored right away, so the
                // user can retry without waiting.
                resetAuthCodeBtn();
                if (errorModel != null) {
                    if (!TextUtils.isEmpty(errorModel.message))
                        showLongToast(errorModel.message);
                    else
                        showLongToast(getString(R.string.fail_get_auth_code));
                }
                else
                    showLongToast(getString(R.string.fail_get_auth_code));
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                GZUtils.outPrintln("绑定手机 页获取手机验证码onFinish");
                // Both the context check and the base class result must hold for this to return
                // true.
                return mContext != null && super.onFinish(task);
            }

            @Override
            public void onSuccess(BaseCodeModel model) {
                // Only CODE_OK moves focus to the auth code field; other codes are ignored here.
                switch (model.code) {
                    case HttpResponse.CODE_OK:
                        mEtAuthCode.requestFocus();
                        GZUtils.outPrintln("绑定手机 页获取手机验证码成功-->" + model.code);
                        break;
                }
            }
        });
    }

    /**
     * Extends PhoneNumberFormattingTextWatcher but forwards to the base methods only for the
     * mobile field, so the code and password fields are never formatted.
     */
    private class MyTextWatcher extends PhoneNumberFormattingTextWatcher {

        private EditText editText = null;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (editText != null) {
                switch (editText.getId()) {
                    case R.id.et_mobile:
                        super.beforeTextChanged(s, start, count, after);
                        break;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editText != null) {
                switch (editText.getId()) {
                    case R.id.et_mobile:
                        super.onTextChanged(s, start, before, count);
                        break;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText != null) {
                switch (editText.getId()) {
                    case R.id.et_mobile:
                        super.afterTextChanged(s);
                        // The get-code button is toggled only while the countdown is stopped, so
                        // editing the number mid-countdown cannot re-enable it early.
                        if (mGZTime.isStoped()) {
                            String mobile = GZUtils.getRealPhoneNumber(editText.getText().toString().trim());
                            if (mobile.length() < 11)
                                mBtnGetAuthCode.setEnabled(false);
                            else
                                mBtnGetAuthCode.setEnabled(true);
                        }
                        break;
                }

                // Runs after an edit in any of the three fields: finish is enabled only when none
                // of them is blank after trimming.
                if (isEmpty(mEtPassword, mEtAuthCode, mEtMobile))
                    mBtnFinish.setEnabled(false);
                else
                    mBtnFinish.setEnabled(true);
            }
        }

        /**
         * Returns true as soon as any non-null field is blank after trimming. A null array or null
         * fields count as not empty, so the result is false.
         */
        private boolean isEmpty(EditText... ets) {
            boolean result = false;
            if (ets != null) {
                for (EditText et : ets) {
                    if (et != null && TextUtils.isEmpty(et.getText().toString().trim())) {
                        return true;
                    }
                }
            }
            return result;
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    private void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped here so no further ticks update the views of a destroyed
        // screen.
        eventBus.unregister(this);
        if (mGZTime != null)
            mGZTime.stopTimeTask();
        dismissProgress();
        super.onDestroy();
    }

    /**
     * Finishes without calling setResult, so the caller gets no success code or mobile extra.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls for analytics are paired in onResume and onPause under the
        // class name.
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
