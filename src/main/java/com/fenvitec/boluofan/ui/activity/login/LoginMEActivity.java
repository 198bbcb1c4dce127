/*
 * Signs a user in with a mobile number or email plus a password, then stores the returned session
 * and closes the login screens. initView binds the views and registers with EventBus. initEvent
 * attaches a watcher that keeps the login button disabled while either input is blank. onClick
 * routes taps to registration, password recovery or login. login builds an AccountInfoBean, shows
 * a progress dialog and sends an asynchronous request. On success it saves the user, channel and
 * token and posts a LoginSuccess event carrying jumpType; onFinish hides the dialog.
 */
package com.fenvitec.boluofan.ui.activity.login;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.mobile.AccountInfoBean;
import com.fenvitec.boluofan.newmodel.LoginModel;
import com.fenvitec.boluofan.newmodel.UserModelEnhance;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.message.YWInitUtil;
import com.fenvitec.boluofan.support.utils.message.YWLoginUtil;
import com.fenvitec.boluofan.ui.activity.register.RegisterMobileActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * 登录页面
 *
 */
public class LoginMEActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = LoginMEActivity.class.getSimpleName();

	private Button mBtnLogin = null;
	private TextView mTvForgetPassword = null;
	private TextView mTvRegisterQuick = null;
	private EditText mEtUserName = null;
	private EditText mEtPassword = null;
	private EventBus eventBus = EventBus.getDefault();

	/**
	 * 登陆成功之后的跳转页面类型
	 */
	private int jumpType = -1;

	@Override
	public int getContentView() {
		return R.layout.activity_login_me;
	}

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.login_mobile_email));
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
		// Paired with the unregister in onDestroy; the same bus instance is later handed to
		// closeActivities after a successful login.
		eventBus.register(this);
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mTvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
		mTvRegisterQuick = (TextView) findViewById(R.id.tv_register_quick);
		mEtPassword = (EditText) findViewById(R.id.et_password);
		mEtUserName = (EditText) findViewById(R.id.et_userName);

		mBtnLogin.setOnClickListener(this);
		mTvRegisterQuick.setOnClickListener(this);
		mTvForgetPassword.setOnClickListener(this);
	}

	@Override
	public void initEvent(Bundle savedInstanceState) {
		// Both inputs get the same watcher type, so editing either field re-checks both fields
		// before toggling the login button.
		mEtUserName.addTextChangedListener(new MyTextWatcher(mEtUserName));
		mEtPassword.addTextChangedListener(new MyTextWatcher(mEtPassword));
	}

	@Override
	public void onClick(View v) {
		// One Intent serves both navigation cases; an unmatched id falls through to startActivity
		// with an Intent that has no target set.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_register_quick: //快速注册
			intent.setClass(getApplicationContext(), RegisterMobileActivity.class);
			MobclickAgent.onEvent(getApplicationContext(), "Register");
			break;
		case R.id.btn_login: //登录
			login();
			// Returns instead of breaking so the login tap never reaches startActivity.
			return;
		case R.id.tv_forget_password: //忘记密码
			intent.setClass(getApplicationContext(), ForgetPasswordActivity.class);
			MobclickAgent.onEvent(getApplicationContext(), "ForgetPassword");
			break;
		default:
			break;
		}

		// A missing activity is logged and printed rather than crashing the screen.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException exp) {
			GZUtils.outPrintln("登录页，ActivityNotFoundException");
			exp.printStackTrace();
		}
	}

	/**
	 * 登录
	 */
	private void login() { // 登录
		// Both values are trimmed, so a password typed with leading or trailing spaces is sent
		// without them.
		String userName = mEtUserName.getText().toString().trim();
		String password = mEtPassword.getText().toString().trim();
		String channel = "";

		//判断是电话号码还是邮箱
		if (GZUtils.isNumber(userName)) {
			if(userName.length()<11) {
				showLongToast(getString(R.string.error_mobile_format));
				return;
			}else{
				channel = ConstantValue.Channel.MOBILEPHONE.toString();
			}
		} else if(GZUtils.isEmail(userName)) {
			channel = ConstantValue.Channel.EMAIL.toString();
		}

		// 声明一个对象
		final AccountInfoBean accountInfoBean = new AccountInfoBean();
		accountInfoBean.setAccount(userName);// 用户名
		accountInfoBean.setPassword(password);// 密码
		accountInfoBean.setChannel(channel); //登录方式

		// The dialog opened here is hidden in onFinish.
		showProgress(getString(R.string.loading_login));//加载提示框
		ApiImpl.getInstance().getUserLoginV30(accountInfoBean,//开始请求登录的源数据，异步请求
				new NewJoyResponce<LoginModel>() {

					@Override
					public void onSuccess(LoginModel responseModel) {
						// Only responses accepted by isHttpRequestOk are processed; a null data
						// payload is reported as a login failure.
						if (isHttpRequestOk(responseModel)) {
							UserModelEnhance userModel = responseModel.data;
							if(userModel == null) {
								showLongToast(getString(R.string.fail_login));
							}else {
								// For phone logins the typed number is written into the returned
								// user, so the saved user carries the number entered here.
								if(accountInfoBean.getChannel().equals(ConstantValue.Channel.MOBILEPHONE.toString())) {
									userModel.user.mobilePhone = accountInfoBean.getAccount();
								}
								// The user, the serialized user with its channel, and the token
								// are all stored before LoginSuccess is posted and the screens are
								// closed, so subscribers to the event see the new session.
								ConstantValue.UserInfos.setUser(userModel.user);
								// 登录IM
								YWLoginUtil.loginIn(YWInitUtil.getUserId(), YWInitUtil.getUserPassword());

								String userStr = JSONHelper.getInstance()
										.toJson(userModel.user);
								//保存登录方式,继续保持上一次登录方式
								DbHelper.getInstance().saveUserChannelInfo(accountInfoBean.getChannel(), userStr);
								//保存token
								HeaderUtils.setToken(userModel.token);
								EventBus.getDefault().post(new UserEvent.LoginSuccess(jumpType));
								// 关闭登录相关页面
								closeActivities(eventBus, getCloseActivities(LoginActivity.class.getName(),LoginMEActivity.class.getName()));
							}
						}
					}

					@Override
					public void onError(JoyBaseException errorException,
						LoginModel errorModel) {
						// The server's message is preferred; a null model or a blank message falls
						// back to the generic failure text.
						if(errorModel!=null && !TextUtils.isEmpty(errorModel.message)) {
							showLongToast(errorModel.message);
						}else {
							showLongToast(getString(R.string.fail_login));
						}
					}

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        // Hides the dialog shown at the start of login; returns true only while
                        // mContext is non-null.
                        dismissProgress();
                        return mContext != null;
                    }
                });

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only afterTextChanged acts: it enables the login button when both the user name and the
	 * password hold non-blank text. The stored EditText is only null-checked, never read.
	 */
	private class MyTextWatcher implements TextWatcher {

		private EditText editText = null;

		public MyTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if (this.editText == null) {
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) { 
			if (this.editText == null) {
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (this.editText != null) {
				if (isEmpty(mEtPassword, mEtUserName)) {
					mBtnLogin.setEnabled(false); //禁用登录点击
				} else {
					mBtnLogin.setEnabled(true);
				}
			}
		}

		/**
		 * Returns true as soon as any non-null field is blank after trimming; null fields are
		 * skipped. Example: user "abc" with password "  " gives true, so the button is disabled.
		 */
		private boolean isEmpty(EditText... ets) {
			if (ets != null) {
				for (EditText et : ets) {
					if (et != null && TextUtils.isEmpty(et.getText().toString().trim())) {
						return true;
					}
				}
			}
			return false;
		}

	}

	/**
	 * Created lazily on the first showProgress and reused afterwards; onDestroy dismisses it.
	 */
	private ProgressDialog progress;

	/**
	 * 显示进度条
	 *
	 * @param msg
	 */
	private void showProgress(String msg) {
		try {
			// When the dialog is already visible nothing happens, so the message is not updated.
			if (progress != null && progress.isShowing()) {
			} else {
				if (progress == null) {
					progress = new ProgressDialog(getContext());
					// An outside touch cannot dismiss it, but the back key can cancel it.
					progress.setCanceledOnTouchOutside(false);
					progress.setCancelable(true);
				}
				progress.setMessage(msg);
				progress.show();
			}
		} catch (Exception e) {
			// Any failure while creating or showing the dialog is printed and ignored.
			e.printStackTrace();
		}
	}

	/**
	 * 关闭进度条
	 */
	private  void dismissProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

    @Override
    protected void onDestroy() {
		// Unregistering pairs with the register in initView; the dialog is dismissed so it does
		// not outlive the window.
		eventBus.unregister(this);
		dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen, and the toolbar's navigation icon routes here too.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is reported under the class's simple name and paired with onPageEnd in
        // onPause.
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
