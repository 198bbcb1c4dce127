/*
 * Registers an account with a mobile number in two steps. Requesting a code calls
 * ApiImpl.getAuthCode with "REGISTER" and starts a 60-second countdown on the code button.
 * Submitting sends the mobile, password and code to registerMobile. On success it builds an
 * AccountInfoBean, starts RegisterFinishActivity, and passes the login pages and this page to
 * closeActivities along with the event bus. The countdown's stopped state decides whether mobile
 * edits may re-enable the code button. A shared text watcher enables Next only while all three
 * fields are filled.
 */
package com.fenvitec.boluofan.ui.activity.register;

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
import com.fenvitec.boluofan.newbean.mobile.AccountInfoBean;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginMEActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * 使用手机注册页面
 */
public class RegisterMobileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the page name for the analytics page start and end calls in onResume and onPause.
     */
    private static final String TAG = RegisterMobileActivity.class.getSimpleName();
    /**
     * Created lazily by showProgress and reused for later requests; dismissed when the register
     * request finishes and again in onDestroy.
     */
    private ProgressDialog progress;

    //	UI引用 ---------------------------------------------------
    private Button mBtnNextStep = null;//下一步
    /**
     * Also serves as the countdown display: each tick overwrites its text, and resetAuthCodeBtn
     * restores the label.
     */
    private Button mBtnGetAuthCode = null;//获取验证码

    // 编辑框
    private EditText mEtMobile, mEtAuthCode, mEtPassword = null;

    //是否显示密码
    private CheckBox mCbShowPassword = null;

    //	成员变量---------------------------------------------------------
    private EventBus eventBus = EventBus.getDefault();
    private int jumpType = -1;


    //     计数器------------------------------
    private GZTime mGZTime = null;


    @Override
    public int getContentView() {
        return R.layout.activity_register_mobile;
    }

    /**
     * 初始化标题
     */
    @Override
    protected void initActionBar() {
        // Runs the base setup before the inherited toolbar, title and actionBar fields are used;
        // nothing below runs when there is no toolbar.
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.title_activity_register_mobile));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_btn_v40));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar arrow goes through onBackPressed, which here simply finishes the
                    // activity.
                    onBackPressed();
                }
            });

        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as the activity.
        eventBus.register(this);
        mBtnNextStep = (Button) findViewById(R.id.btn_next_step);
        mBtnGetAuthCode = (Button) findViewById(R.id.btn_get_auth_code);

        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtAuthCode = (EditText) findViewById(R.id.et_auth_code);
        mCbShowPassword = (CheckBox) findViewById(R.id.cb_show_password);

        mBtnNextStep.setOnClickListener(this);
        mBtnGetAuthCode.setOnClickListener(this);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // One watcher class serves all three fields; only the mobile field gets phone-number
        // formatting, but every field recomputes the Next button.
        mEtMobile.addTextChangedListener(new MyTextWatcher(mEtMobile));
        mEtAuthCode.addTextChangedListener(new MyTextWatcher(mEtAuthCode));
        mEtPassword.addTextChangedListener(new MyTextWatcher(mEtPassword));

        //监听是否显示输入框密码
        mCbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 明文显示
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    MobclickAgent.onEvent(getApplicationContext(), "ShowPassword");
                } else {
                    // 密码隐藏
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                mEtPassword.setSelection(mEtPassword.getText().length());
            }
        });

        // Must run here, before the user can type or tap, because getAuthCode and the mobile
        // watcher call mGZTime without a null check.
        initTime();
    }


    // ---------- 点击事件 -----------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_auth_code:
                getAuthCode();
                break;
            case R.id.btn_next_step:
                register();
                break;
            default:
                break;
        }
    }


    // ========================================================================================================================================
    private void initTime() {
        // Read once and captured by the listener; each tick fills it with the seconds as a string,
        // so sec 42 gives the format filled with "42".
        final String formatDESCTime = getString(R.string.format_auth_code_time);
        // 计时器实例化
        mGZTime = new GZTime();
        mGZTime.setDESCTotalTime(60L);//设置倒计时的总时间
        // 设置监听
        mGZTime.setOnTimeChangeListener(new GZTime.OnTimeChangeListener() {
            @Override
            public void onTimeDESC(final long sec) {//倒计时
                // Button changes are posted to the UI thread; runOnUiThread runs them at once if
                // already on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String residueTime = String.format(formatDESCTime, "" + sec);
                        mBtnGetAuthCode.setText(residueTime);
                        // At 0 the label is restored, and the button is enabled again only if the
                        // cleaned number still has at least 11 characters.
                        if (sec == 0L) {
                            resetAuthCodeBtn();
                        }
                    }
                });
            }
        });
    }

    private void getAuthCode() {
        // The button is only enabled once the cleaned number has at least 11 characters, so the
        // length is not checked again here.
        String mobilePhone = GZUtils.getRealPhoneNumber(mEtMobile.getText().toString());//去除号码中-和空格
        // Disabled before the request so repeated taps cannot send another; it stays disabled
        // until the countdown ends or the request fails.
        mBtnGetAuthCode.setEnabled(false);
        mGZTime.startTimeTask();


        // The countdown and the request start together; a failure cuts the countdown short through
        // resetAuthCodeBtn so the user can retry.
        ApiImpl.getInstance().getAuthCode(mobilePhone, "REGISTER", new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                resetAuthCodeBtn();
                // Falls back to a generic message when no error model came back.
                if (errorModel == null) {
                    showLongToast(getString(R.string.fail_get_auth_code));
                } else {
                    showLongToast(errorModel.message);
                }

            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                GZUtils.outPrintln("注册页获取手机验证码onFinish");
                // Hands off to the base handling only while mContext is non-null; otherwise
                // returns false without calling super.
                return mContext != null && super.onFinish(task);
            }

            @Override
            public void onSuccess(BaseCodeModel model) {
                // Only CODE_OK moves focus to the code field; other codes do nothing here and the
                // countdown keeps running.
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

    /**
     * 停止计时并复位获取验证码按钮
     */
    private void resetAuthCodeBtn() {
        if (mGZTime != null) {
            mGZTime.stopTimeTask();
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread the tick callback posts to; the reset takes effect 200 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBtnGetAuthCode.setText(getString(R.string.btn_get_auth_code));
                String mobile = GZUtils.getRealPhoneNumber(mEtMobile.getText().toString().trim());
                // A cleaned number of 10 characters keeps the button disabled; 11 or more enables
                // it.
                if (mobile.length() < 11) {
                    mBtnGetAuthCode.setEnabled(false);
                } else {
                    mBtnGetAuthCode.setEnabled(true);
                }
            }
        }, 200L);

    }

    private void register() {
        final String authCode = mEtAuthCode.getText().toString().trim();
        final String mobile = GZUtils.getRealPhoneNumber(mEtMobile.getText().toString().trim());
        final String password = mEtPassword.getText().toString().trim();

        // The password is checked first, so with both fields wrong only the password message
        // shows; for example, "12345" fails at 5 characters. The code is not checked here, but
        // Next is only enabled when all three fields are non-empty.
        if (password.length() < 6) {
            showLongToast(getString(R.string.error_password_format));
        } else if (mobile.length() < 11) {
            showLongToast(getString(R.string.error_mobile_format));
        } else {
            // Shown before the call and dismissed in onFinish, so it covers the request whatever
            // the outcome.
            showProgress(getString(R.string.loading_register));
            ApiImpl.getInstance().registerMobile(mobile, password, authCode,
                    new NewSimpleJoyResponce<BaseCodeModel>() {
                        @Override
                        public void onSuccess(BaseCodeModel model) {
                            // Any other code in the success path is only logged, with no message
                            // to the user.
                            if (model.code == HttpResponse.CODE_OK) {
                                showLongToast(getString(R.string.success_register));

                                //存储用户信息
                                final AccountInfoBean bean = new AccountInfoBean();
                                bean.setMobile(mobile);
                                bean.setAccount(mobile);
                                bean.setPassword(password);
                                bean.setUserId(model.userId);
                                bean.setChannel(ConstantValue.Channel.MOBILEPHONE.toString());

                                //打开下一个页面
                                Intent intent = new Intent();
                                intent.putExtra(AccountInfoBean.BEAN_NAME, bean);
                                intent.setClass(getApplicationContext(), RegisterFinishActivity.class);
                                startActivity(intent);
                                //关闭登录页面及当前页面
                                closeActivities(eventBus, getCloseActivities(
                                        LoginActivity.class.getName()
                                        , LoginMEActivity.class.getName()
                                        , RegisterMobileActivity.class.getName()));
                            }

                            GZUtils.outPrintln("注册onSuccess-->" + model.code);
                        }

                        @Override
                        public boolean onFinish(NewNetworkTask task) {
                            // Dismissed before the mContext check so the dialog closes even when
                            // super is skipped.
                            dismissProgress();
                            return mContext != null && super.onFinish(task);
                        }

                        @Override
                        public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                            GZUtils.outPrintln("注册onError");
                            // The server message is shown only when it is non-empty; otherwise a
                            // generic failure text is used.
                            if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
                                showLongToast(errorModel.message);
                            } else {
                                showLongToast(getString(R.string.fail_register));
                            }

                        }
                    });


        }
    }

    /**
     * Extends the platform phone-formatting watcher but forwards the three callbacks only for the
     * mobile field, so the code and password fields are never reformatted.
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
                    default:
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
                    default:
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
                        // While the countdown runs, edits never re-enable the code button, so
                        // typing a new number cannot cut the 60-second wait short.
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

                // Checked after every edit to any of the three fields, so Next follows whether all
                // of them are filled.
                if (isEmpty(mEtAuthCode, mEtMobile, mEtPassword)) {
                    mBtnNextStep.setEnabled(false);
                } else {
                    mBtnNextStep.setEnabled(true);
                }
            }
        }

        /**
         * Returns true at the first field whose trimmed text is empty; null fields are skipped and
         * a null array gives false. For example, a password of only spaces counts as empty.
         */
        private boolean isEmpty(EditText... ets) {
            boolean hasEmpty = false;
            if (ets != null) {
                for (EditText et : ets) {
                    if (et != null && TextUtils.isEmpty(et.getText().toString().trim())) {
                        hasEmpty = true;
                        break;
                    }
                }
            }
            return hasEmpty;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showProgress(String msg) {
        try {
            // A dialog already on screen is left as it is, and its message is not updated.
            if (progress == null || !progress.isShowing()) {
                if (progress == null) {
                    progress = new ProgressDialog(getContext());
                    progress.setCanceledOnTouchOutside(false);
                    // The back key can cancel it, but outside touches cannot.
                    progress.setCancelable(true);
                }

                progress.setMessage(msg);
                progress.show();
            }
        } catch (Exception e) {
            // Errors from creating or showing the dialog are printed and do not propagate.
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
        // The countdown is stopped here because its listener holds references to this activity's
        // views.
        eventBus.unregister(this);
        dismissProgress();
        if (mGZTime != null) {
            mGZTime.stopTimeTask();
        }
        super.onDestroy();
    }


    //------------------ 用户点击事件 --------------------

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the base back handling.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause, using the same TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this); // Activity或Fragment时需要调用
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this); // Activity或Fragment时需要调用
    }
}
