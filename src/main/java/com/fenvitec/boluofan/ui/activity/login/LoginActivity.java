/*
 * Runs the login screen and drives third-party login: OAuth authorization through the UM
 * controller, then a profile fetch, then an app login request through mApi. Progress,
 * cancellation, failure and success travel as UserEvent posts on the default EventBus, and this
 * activity receives them itself through its onEvent methods once initView has registered it. A
 * successful server reply stores the user, a per-channel record and the session token, and the
 * LoginSuccess post closes the screen. Clicks handled by onClick, other than back, are blocked
 * while the agreement box is unchecked.
 */
package com.fenvitec.boluofan.ui.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.utils.DbHelper;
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
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 登入界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * LoginActivity$$ViewInjector assigns these four directly, so they cannot be private.
     */
    @InjectView(R.id.tv_sinalogin)
    TextView  tvSinalogin;
    @InjectView(R.id.tv_qqlogin)
    TextView  tvQqlogin;
    @InjectView(R.id.tv_wxlogin)
    TextView  tvWxlogin;
    @InjectView(R.id.back_btn)
    ImageView backBtn;
    /**
     * Looked up by hand in initView rather than injected, so they are null until initView runs,
     * and initEvent needs them set.
     */
    private TextView          mTvLoginME     = null;
    private TextView          mTvRegister    = null;

    /**
     * Platform codes put into UserEvent.Logining; the onEvent handler here reads only the result
     * code.
     */
    private static final int QQ    = 0;
    private static final int SINA  = 1;
    private static final int WEIXIN  = 2;
    /**
     * Result codes for Logining events; onEvent(Logining) reacts to these two values and ignores
     * any other.
     */
    private static final int LOGIN_START    = 0;
    private static final int LOGIN_CANCLE   = 3;
    private EventBus eventBus = EventBus.getDefault();
    private static final String TAG = LoginActivity.class.getSimpleName();
    private static final int LOGIN_PLATFORM_CODE = 200;
    private ProgressDialog progress;
    /**
     * Read from the "CIDfocus" extra in initView, staying -1 when the extra is absent, and handed
     * back inside LoginSuccess.
     */
    private int jumpType = -1;
    /**
     * Set to true by loginWeixin and back to false by loginQQ and loginSina; onResume reads it.
     */
    private boolean isWeiXinLogin = false;


    @Override
    protected void beforeSetContentView() {

        GZUtils.smoothSwitchScreen(this);

    }

    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // Only when a toolbar exists: it becomes transparent and its navigation icon routes to
        // onBackPressed, which here just finishes.
        if (toolbar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_yellow));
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
        // Registered here and unregistered in onDestroy; the onEvent methods receive the posts
        // made by this activity's own login callbacks.
        eventBus.register(this);
        jumpType = getIntent().getIntExtra("CIDfocus",-1);

        mTvLoginME = (TextView) findViewById(R.id.tv_login_me);
        mTvRegister = (TextView) findViewById(R.id.tv_register_quick);
        initAgreement();
    }


    @Override
    public void initEvent(Bundle savedInstanceState) {

        tvQqlogin.setOnClickListener(this);
        tvWxlogin.setOnClickListener(this);
        tvSinalogin.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvLoginME.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The gate comes first, so with the box cleared, tapping tv_qqlogin shows the agreement
        // toast and starts no authorization; back_btn bypasses it.
        if(!isAgreement() && id!=R.id.back_btn){
            showTipsAgreeCopyright();
            return;
        }

        switch (id) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.tv_sinalogin:
                loginSina(getContext());
                break;
            case R.id.tv_qqlogin:
                loginQQ(getContext());
                break;
            case R.id.tv_wxlogin:
                // Authorization for this platform is only attempted when its client package is
                // installed; otherwise just a long toast appears.
                if (isInstallWeixin())
                    loginWeixin(getContext());
                else {
                    showLongToast(getString(R.string.tip_login_weixin));
                }

                break;
            case R.id.tv_login_me:
                // 登录
                Intent intentLoginME = new Intent();
                intentLoginME.setClass(getApplicationContext(), LoginMEActivity.class);
                startActivity(intentLoginME);
                // The analytics event is logged after the start call, once per tap.
                MobclickAgent.onEvent(getApplicationContext(), "Login_PhoneMail");
                break;
            case R.id.tv_register_quick:
                // 注册
                Intent intentRegister = new Intent();
                intentRegister.setClass(getApplicationContext(), RegisterMobileActivity.class);
                startActivity(intentRegister);
                MobclickAgent.onEvent(getApplicationContext(), "Register");
                break;

            default:
                break;
        }
    }


    private void showTipsAgreeCopyright() {
        Toast.makeText(getApplicationContext(),getString(R.string.tips_agree_agreement_copyright),Toast.LENGTH_LONG).show();
    }

    /**
     * 用户协议
     */
    private  void initAgreement() {
        CheckBox cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        TextView tv_serve_agreement = (TextView) findViewById(R.id.tv_serve_agreement);
        TextView tv_copyright_declare = (TextView) findViewById(R.id.tv_copyright_declare);
        // These two links use their own listeners rather than onClick, so they open their pages
        // even while the box is unchecked.
        tv_serve_agreement.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                startWebPage(ConstantValue.ConfigInfo.serviceAgreement);
            }
        });
        tv_copyright_declare.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                startWebPage(ConstantValue.ConfigInfo.copyrightNotice);
            }
        });
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Mirrors the check state into mIsAgreement, which onClick reads on every tap.
                    mIsAgreement =isChecked;

            }
        });
    }

    /**
     * Starts true, so login is allowed before the box is ever touched.
     */
    private boolean mIsAgreement = true;
    private boolean isAgreement() {
        return mIsAgreement;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes both to the superclass and to onShareActivityResult.
        onShareActivityResult(requestCode, resultCode, data);
    }

    private void showProgress(String message) {
        try {
            // One dialog is reused: created on the first call, and its message is set only when it
            // is not already showing, so a second LOGIN_START while visible keeps the first
            // message. Any exception from building or showing it is printed and swallowed.
            if (progress == null || !progress.isShowing()) {
                if (progress == null) {
                    progress = new ProgressDialog(getContext());
                    // Touching outside does not close it, but the back key cancels it.
                    progress.setCanceledOnTouchOutside(false);
                    progress.setCancelable(true);
                }
                progress.setMessage(message);
                progress.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgress() {
        // Does nothing when no dialog exists or it is hidden, so callers need no checks of their
        // own.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    private boolean isInstallWeixin() {
        PackageInfo packageInfo = null;
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, leaving
            // installed false.
            packageInfo = getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * Any LoginSuccess on the bus closes this screen, since onBackPressed only calls finish.
     */
    public void onEvent(UserEvent.LoginSuccess loginSuccess) {
        onBackPressed();
    }

    public void onEvent(UserEvent.Logining logining) {
        // LOGIN_START shows the progress dialog; LOGIN_CANCLE closes it and shows the
        // permission-cancel toast.
        if (logining.resultCode == LOGIN_START) {
            showProgress(getString(R.string.tip_trying_login));
        } else if (LOGIN_CANCLE == logining.resultCode) {
            dismissProgress();
            showShortToast(getString(R.string.permission_cancel));
        }
    }

    /**
     * sendErrorMsg posts this event and shows the retry toast itself, so this handler only closes
     * the dialog.
     */
    public void onEvent(UserEvent.LoginError loginError) {
        dismissProgress();
    }

    /**
     * Being kicked off closes the dialog and the screen together.
     */
    public void onEvent(UserEvent.LoginKickOff event) {
        dismissProgress();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops further posts from reaching a dying activity, and the dialog
        // is closed before the window goes away.
        eventBus.unregister(this);
        dismissProgress();
        super.onDestroy();
    }

    // --------------------------------------------第三方登录------------------------------------------------
    public void loginQQ(final Activity context) {
        // With a null activity nothing happens: the flag is untouched and no authorization starts.
        if (context == null) {
            return;
        }
        // Cleared so that onResume does not close the dialog for a QQ login.
        isWeiXinLogin = false;
        // Two steps: doOauthVerify authorizes, and only its onComplete starts getPlatformInfo,
        // whose info map alone feeds sendLoginRequest.
        BLFApplication.getUMController().doOauthVerify(context, SHARE_MEDIA.QQ,
                new UMAuthListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // Reaches onEvent(Logining) and shows the progress dialog.
                        EventBus.getDefault().post(new UserEvent.Logining(QQ, LOGIN_START));
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int status, Map<String, String> stringStringMap) {
                        BLFApplication.getUMController().getPlatformInfo(context, SHARE_MEDIA.QQ, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }
                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> info) {
                                if (info != null) {
                                    getThirdLoginInfo(info);
                                    // Name and icon are wrapped in String.valueOf, so a map
                                    // without "iconurl" sends the text "null" as profileUrl; uid
                                    // is passed as it is, and clientId and openId are empty.
                                    sendLoginRequest(context, info.get("uid"), String.valueOf(info.get("name")),
                                            String.valueOf(info.get("iconurl")),
                                            ConstantValue.Channel.QQ.toString(), "", "");

                                } else {
                                    sendErrorMsg();

                                }
                            }
                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                sendErrorMsg();
                            }
                            // Cancelling the profile step posts no event.
                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        sendErrorMsg();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        // Authorization cancelled: onEvent closes the dialog and shows the
                        // permission-cancel toast.
                        EventBus.getDefault().post(new UserEvent.Logining(QQ, LOGIN_CANCLE));
                    }
                });
    }

    private String getThirdLoginInfo(Map<String, String> info) {
        String userInfo = "";
        // Returns an empty string when GZUtils.isEmptyMap reports the map empty or when toJson
        // throws.
        if(GZUtils.isEmptyMap(info)) return userInfo;
        try {
            userInfo = JSONHelper.getInstance().toJson(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public void loginWeixin(final Activity context) {
        if (context == null) {
            return;
        }
        // Set before authorization starts, so onResume closes the dialog when the user returns to
        // this screen.
        isWeiXinLogin = true;
        BLFApplication.getUMController().doOauthVerify(context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                EventBus.getDefault().post(new UserEvent.Logining(WEIXIN, LOGIN_START));
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                BLFApplication.getUMController().getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> info) {
                        if (info != null) {
                            // Unlike the QQ path, values are converted with toString rather than
                            // String.valueOf, and openid is sent as the last argument.
                            sendLoginRequest(context, info.get("uid").toString(), info.get("name").toString(),
                                    info.get("iconurl").toString(),
                                    ConstantValue.Channel.WEIXIN.toString(), "", info.get("openid").toString());

                        } else {
                            LoginActivity.this.sendErrorMsg();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        LoginActivity.this.sendErrorMsg();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                sendErrorMsg();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                GZUtils.outPrintln("微信授权取消");
                // Cancellation here closes the dialog directly as well as through the posted
                // event.
                dismissProgress();
                EventBus.getDefault().post(new UserEvent.Logining(WEIXIN, LOGIN_CANCLE));
            }
        });
    }

    public void loginSina(final Activity context) {
        // Cleared for the same reason as in loginQQ.
        isWeiXinLogin = false;
        BLFApplication.getUMController().doOauthVerify(context, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                EventBus.getDefault().post(new UserEvent.Logining(SINA, LOGIN_START));
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                BLFApplication.getUMController().getPlatformInfo(context, SHARE_MEDIA.SINA, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> info) {
                        if (info != null) {
                            getThirdLoginInfo(info);
                            // Sends uid, name and icon under the SINAWEIBO channel, with empty
                            // clientId and openId.
                            sendLoginRequest(context, info.get("uid"), info.get("name").toString(),
                                    info.get("iconurl").toString(),
                                    ConstantValue.Channel.SINAWEIBO.toString(), "", "");
                        } else {
                            LoginActivity.this.sendErrorMsg();
                        }
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        LoginActivity.this.sendErrorMsg();
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                    }
                });

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                sendErrorMsg();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                EventBus.getDefault().post(new UserEvent.Logining(SINA, LOGIN_CANCLE));
            }
        });
    }

    public void sendLoginRequest(Context context, String account, String nickName, String profileUrl,
                                 final String channel, String clientId, String openId) {
        // Every platform path ends here, and the server reply decides success: the request must be
        // judged OK and must carry data, or sendErrorMsg runs.
        mApi.getUserLogin(account, nickName, profileUrl, channel, clientId, openId,
                new NewSimpleJoyResponce<LoginModel>() {

                    @Override
                    public void onSuccess(LoginModel responseModel) {
                        if (isHttpRequestOk(responseModel)) {
                            UserModelEnhance userModel = responseModel.data;
                            if (userModel == null) {
                                LoginActivity.this.sendErrorMsg();
                            }else {
                                // On success the user is cached in ConstantValue.UserInfos, then
                                // the customer-service login runs with the credentials from
                                // YWInitUtil.
                                ConstantValue.UserInfos.setUser(userModel.user);
                                //登录客服 第三方登录
                                YWLoginUtil.loginIn(YWInitUtil.getUserId(),YWInitUtil.getUserPassword());
                                
                                String userStr = JSONHelper.getInstance().toJson(userModel.user);
                                // The user's JSON is saved under the channel that was passed in,
                                // for example the QQ channel string for a QQ login.
                                DbHelper.getInstance().saveUserChannelInfo(channel, userStr);
                                // The token is stored before LoginSuccess is posted, so anything
                                // that reacts to that event already has it.
                                HeaderUtils.setToken(userModel.token);
                                // LoginSuccess reaches onEvent here, which finishes this screen,
                                // and it carries jumpType from the launch intent.
                                EventBus.getDefault().post(new UserEvent.LoginSuccess(jumpType));
                            }
                        } else {
                            LoginActivity.this.sendErrorMsg();
                        }
                    }

                    @Override
                    public void onError(JoyBaseException errorException, LoginModel errorModel) {
                        LoginActivity.this.sendErrorMsg();
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask newNetworkTask) {
                        return checkContext(super.onFinish(newNetworkTask));
                    }
                });
    }

    /**
     * Shared failure path for the callbacks and the request: LoginError makes onEvent close the
     * dialog, and the retry toast is shown here.
     */
    private void sendErrorMsg() {
        EventBus.getDefault().post(new UserEvent.LoginError());
        showShortToast(getString(R.string.retry_login));

    }

    @Override
    public void onBackPressed() {
        // Back only finishes; no result is set for the caller.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the WeChat path sets this flag. Coming back to this screen also closes the dialog
        // shown on LOGIN_START.
        if (isWeiXinLogin) {
            // Returning to this screen closes any progress dialog left from the LOGIN_START post.
            dismissProgress();
        }
        // Page statistics are keyed by TAG, the class's simple name, and matched by onPageEnd in
        // onPause.
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

}
