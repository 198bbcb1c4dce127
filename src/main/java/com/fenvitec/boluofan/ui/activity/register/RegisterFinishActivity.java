/*
 * Shows the screen that follows registration: a title built from the account's mobile number, a
 * direct-login button and a horizontal row of Weibo, QQ and WeChat bind buttons. The account comes
 * from the launching intent in initActionBar and is shared by both flows. Tapping a bind button
 * runs that platform's OAuth, then fetches the user's profile. The profile goes to firstBind
 * together with the account's user id, and a successful bind leads into login(). One
 * ProgressDialog is reused by every flow and is dismissed on failure, cancel, finish, resume and
 * destroy.
 */
package com.fenvitec.boluofan.ui.activity.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvitec.boluofan.BLFApplication;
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
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginMEActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.fenvitec.joycommon.utils.MLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegisterFinishActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = RegisterFinishActivity.class.getSimpleName();

    private Button mBtnLoginDirect = null;
    private RecyclerView mRyBinds = null;

    private EventBus eventBus = EventBus.getDefault();
    /**
     * Nothing in this class changes this value, so it stays -1 and is passed as-is in the
     * LoginSuccess event.
     */
    private int jumpType = -1;
    private BindAdapter mBindAdapter = null;

    /**
     * Stays null when the intent has no bean or the toolbar is missing, because it is only read
     * inside initActionBar's toolbar branch. login() then takes its redirect branch.
     */
    private AccountInfoBean mAccountInfoBean = null;
    private List<BindBean> mListBind = new ArrayList<BindBean>();

    /**
     * Status that getPlatformInfo must report before the profile map is used for binding. Any
     * other status is treated as an auth failure.
     */
    private static final int LOGIN_PLATFORM_CODE = 200;

    /**
     * Created lazily by showProgress and reused afterwards, so at most one dialog exists per
     * activity.
     */
    private ProgressDialog progress;

    @Override
    public int getContentView() {
        return R.layout.activity_register_finish;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            mAccountInfoBean = (AccountInfoBean) getIntent().getSerializableExtra(AccountInfoBean.BEAN_NAME);
            if (mAccountInfoBean != null) {
                // GZUtils.getStringEndWith is called with the mobile and 4, and its result is used
                // as the title.
                String titleValue = GZUtils.getStringEndWith(mAccountInfoBean.getMobile(), 4);
                title.setText(titleValue);
            }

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
        // Paired with the unregister in onDestroy, so the registration lasts for the activity's
        // lifetime.
        eventBus.register(this);
        mBtnLoginDirect = (Button) findViewById(R.id.btn_login_direct);
        mRyBinds = (RecyclerView) findViewById(R.id.ry_binds);

        // The horizontal orientation, together with the decoration below, lays the three bind
        // buttons out as a centred row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRyBinds.setLayoutManager(linearLayoutManager);
        mRyBinds.addItemDecoration(new SpaceHorizontalDecoration());

        this.mBindAdapter = new BindAdapter();
        // The list is filled before the adapter is attached, so the first layout pass already sees
        // three items.
        initBindData();
        mRyBinds.setAdapter(mBindAdapter);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mBtnLoginDirect.setOnClickListener(this);
        initShares();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_direct:
                login();
                // The analytics event is recorded right after login() starts. In the network
                // branch the login result has not arrived yet.
                MobclickAgent.onEvent(getContext(), "Login");
                break;
        }
    }

    private void initShares() {
    }

    /**
     * Holds one bind button's data. bindType is matched by equals() in the click handler to pick
     * the platform, and iconResId becomes the button background.
     */
    private class BindBean {
        public static final String BIND_TYPE_WEIBO = "BIND_TYPE_WEIBO";
        public static final String BIND_TYPE_QQ = "BIND_TYPE_QQ";
        public static final String BIND_TYPE_WEIXIN = "BIND_TYPE_WEIXIN";

        private String bindType = "";
        private int iconResId = 0;

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public int getIconResId() {
            return iconResId;
        }

        public String getBindType() {
            return bindType;
        }

        public void setBindType(String bindType) {
            this.bindType = bindType;
        }
    }

    private class BindHolder extends RecyclerView.ViewHolder {

        public Button btnBind = null;

        public BindHolder(View itemView) {
            super(itemView);
            btnBind = (Button) itemView.findViewById(R.id.btn_bind);
        }
    }

    private class BindAdapter extends RecyclerView.Adapter<BindHolder> {

        @Override
        public BindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = View.inflate(getApplicationContext(), R.layout.item_btn_bind, null);
            BindHolder holder = new BindHolder(item);
            return holder;
        }

        @Override
        public void onBindViewHolder(BindHolder holder, int position) {
            // The position indexes mListBind directly, which is the same list getItemCount sizes,
            // so the two must change together.
            final BindBean bean = mListBind.get(position);
            holder.btnBind.setBackgroundResource(bean.getIconResId());

            holder.btnBind.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dispatch goes by the bind-type string. An unknown type does nothing, and
                    // WeChat first checks that its app is installed, showing a toast if it is not.
                    if (bean.getBindType().equals(BindBean.BIND_TYPE_WEIBO)) {
                        loginSina(getContext());
                    } else if (bean.getBindType().equals(BindBean.BIND_TYPE_QQ)) {
                        loginQQ(getContext());
                    } else if (bean.getBindType().equals(BindBean.BIND_TYPE_WEIXIN)) {
                        if (isInstallWeixin()) {
                            loginWeixin(getContext());
                        } else {
                            showLongToast(getString(R.string.no_install_weixin));
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListBind.size();
        }

    }

    /**
     * Sets no offsets in outRect. Instead it changes child margins so the row sits centred with a
     * fixed gap between buttons.
     */
    private class SpaceHorizontalDecoration extends RecyclerView.ItemDecoration {
        /**
         * The default gap between neighbouring buttons is 20dp, converted to pixels once per
         * decoration.
         */
        private int space = GZUtils.dp2px(getApplicationContext(), 20.0F);

        public SpaceHorizontalDecoration() {
        }

        public SpaceHorizontalDecoration(int space) {
            this.space = space;
        }

        /**
         * Uses the number of attached children, not the adapter count. Example: parent 1080px wide
         * with no padding, three 150px children and a 60px gap give a total of 450+120=570 and a
         * side margin of (1080-570)/2=255. The result is 255+150+60+150+60+150+255=1080.
         */
        private void drawCenter(Rect outRect, View view, RecyclerView parent) {
            int itemCount = parent.getChildCount();
            if (itemCount >= 1) {
                int parentWidth = parent.getWidth();
                int leftPadding = parent.getPaddingLeft();
                int rightPadding = parent.getPaddingRight();
                int lastPostion = itemCount - 1;
                int spaceCount = itemCount - 1;
                int itemWidth = view.getWidth();

                int allViewWidth = itemWidth * itemCount + space * spaceCount + leftPadding + rightPadding;
                int leftRightSpace = 0;
                // When the row is wider than the parent, the edge margins drop to 0 rather than
                // going negative.
                if (allViewWidth > parentWidth) {
                    leftRightSpace = 0;
                } else {
                    leftRightSpace = (parentWidth - allViewWidth) / 2;
                }

                int position = parent.getChildAdapterPosition(view);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // A lone button gets equal left and right margins, which centres it on its own.
                if (itemCount == 1) {
                    params.leftMargin = leftRightSpace;
                    params.rightMargin = leftRightSpace;
                    view.setLayoutParams(params);
                } else {
                    // Only the first child gets the left edge margin and only the last gets the
                    // right one. Middle children get just the gap on their right, which also
                    // separates each from its next neighbour.
                    if (position == 0) {
                        params.rightMargin = space;
                        params.leftMargin = leftRightSpace;
                    } else if (position == lastPostion) {
                        params.rightMargin = leftRightSpace;
                    } else {
                        params.rightMargin = space;
                    }
                    view.setLayoutParams(params);
                }
            }
        }

        /**
         * The margin work is posted rather than done inline, so it runs after the current layout
         * pass, when the child's width reflects its measured size. outRect is never written, so
         * the offsets stay zero.
         */
        @Override
        public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
            view.post(new Runnable() {

                @Override
                public void run() {
                    drawCenter(outRect, view, parent);
                }
            });
        }
    }

    /**
     * Sends the third-party id, channel, nickname, avatar URL and the registered user id to the
     * bind endpoint. Only a CODE_OK reply moves on to login(). Any other code on the success path
     * shows nothing.
     */
    private void firstBind(String account, String channel, String nickName, String userId, String profileUrl) {
        ApiImpl.getInstance().bindAccountFirst(account, channel, nickName, userId, profileUrl, new NewSimpleJoyResponce<BaseCodeModel>() {

            @Override
            public void onSuccess(BaseCodeModel responseModel) {
                if (responseModel.code == HttpResponse.CODE_OK) {
                    showLongToast(getString(R.string.success_bind));
                    login();
                }
            }

            @Override
            public void onError(JoyBaseException exception, BaseCodeModel responseModel) {
                // Prefers the server's message, falling back to the generic bind-failure text when
                // there is no model or its message is empty.
                if (responseModel != null && !TextUtils.isEmpty(responseModel.message)) {
                    showLongToast(responseModel.message);
                } else {
                    showLongToast(getString(R.string.fail_bind));
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // Returns whether mContext is still set.
                return mContext != null;
            }
        });
        // Recorded when the request is sent, not when the bind succeeds.
        MobclickAgent.onEvent(getContext(), "Bound");
    }

    /**
     * Has two branches. Without an account bean it closes the login screens, opens LoginMEActivity
     * and finishes. With a bean it logs in over the network and shows the progress dialog until
     * onFinish.
     */
    private void login() {
        if (mAccountInfoBean == null) {
            closeActivities(eventBus, getCloseActivities(LoginActivity.class.getName(), LoginMEActivity.class.getName()));
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), LoginMEActivity.class);
            startActivity(intent);
            finish();
        } else {
            showProgress(getString(R.string.loading_login));
            ApiImpl.getInstance().getUserLoginV30(mAccountInfoBean, new NewJoyResponce<LoginModel>() {

                @Override
                public void onSuccess(LoginModel responseModel) {
                    GZUtils.outPrintln("手机邮箱登录--onSuccess-->" + responseModel);
                    // When the response fails isHttpRequestOk, no toast is shown here, and only
                    // onFinish's dismissal follows.
                    if (isHttpRequestOk(responseModel)) {
                        UserModelEnhance userModel = responseModel.data;
                        if (userModel == null) {
                            showLongToast(getString(R.string.fail_login));
                        } else {
                            // The user is stored, persisted under the bean's channel, and the
                            // token is set before LoginSuccess is posted. Handlers of that event
                            // therefore run after the session is in place.
                            ConstantValue.UserInfos.setUser(userModel.user);
                            String userStr = JSONHelper.getInstance().toJson(userModel.user);
                            DbHelper.getInstance().saveUserChannelInfo(mAccountInfoBean.getChannel(), userStr);
                            HeaderUtils.setToken(userModel.token);
                            EventBus.getDefault().post(new UserEvent.LoginSuccess(jumpType));
                            // This list includes this activity, unlike the redirect branch, which
                            // finishes itself directly.
                            closeActivities(eventBus, getCloseActivities(LoginActivity.class.getName(), LoginMEActivity.class.getName(), RegisterFinishActivity.class.getName()));
                        }
                    }
                }

                @Override
                public void onError(JoyBaseException exception, LoginModel errorModel) {
                    GZUtils.outPrintln("手机邮箱登录--onError-->" + errorModel);
                    if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
                        showLongToast(errorModel.message);
                    } else {
                        showLongToast(getString(R.string.fail_login));
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    GZUtils.outPrintln("手机邮箱登录--onFinish");
                    // Runs for both success and error, so the dialog opened at the start of
                    // login() is always dismissed here.
                    dismissProgress();
                    return mContext != null;
                }
            });
        }
    }


    /**
     * Does nothing for a null context. Otherwise it has two stages: doOauthVerify authorises
     * WeChat, then getPlatformInfo fetches the profile, whose openid, nickname and headimgurl feed
     * firstBind.
     */
    public void loginWeixin(final Activity context) {
        if (context == null) {
            return;
        }
        BLFApplication.getUMController().doOauthVerify(context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // The same dialog covers the authorisation stage. A cancel, an error or the start
                // of the profile request closes it.
                showProgress(getString(R.string.starting_auth));
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                BLFApplication.getUMController().getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int status, Map<String, String> info) {
                        if (status == LOGIN_PLATFORM_CODE && info != null) {
                            MLog.e("wxlogin=2", info.toString());
                            GZUtils.outPrintln("微信 登录成功-->" + info.toString());
                            // toString() is called on each map value, so a missing key throws
                            // instead of passing null.
                            firstBind(info.get("openid").toString(), ConstantValue.Channel.WEIXIN.toString(),
                                    info.get("nickname").toString(),
                                    mAccountInfoBean.getUserId(), info.get("headimgurl").toString());
                        } else {
                            sendErrorMsg();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        sendErrorMsg();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
                // The dialog is dismissed as soon as the info request is started, not when it
                // completes. The inner onError shows fail_auth and the inner onCancel is empty,
                // so the dialog stays dismissed there too.
                dismissProgress();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                sendErrorMsg();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // A cancelled authorisation only closes the dialog and shows no toast.
                dismissProgress();
            }
        });
    }

    /**
     * Follows the same two-stage flow as loginWeixin. QQ's profile keys are openid, screen_name
     * and profile_image_url.
     */
    public void loginQQ(final Activity context) {
        if (context == null) {
            return;
        }
        BLFApplication.getUMController().doOauthVerify(context, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showProgress(getString(R.string.starting_auth));
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                BLFApplication.getUMController().getPlatformInfo(context, SHARE_MEDIA.QQ, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int status, Map<String, String> info) {
                        if (status == LOGIN_PLATFORM_CODE && info != null) {
                            GZUtils.outPrintln("QQ登录成功-->" + info.toString());
                            // openid is passed as-is and may be null. The other two values go
                            // through String.valueOf, so a missing key becomes the text "null".
                            firstBind(
                                    info.get("openid"),
                                    ConstantValue.Channel.QQ.toString(),
                                    String.valueOf(info.get("screen_name")),
                                    mAccountInfoBean.getUserId(),
                                    String.valueOf(info.get("profile_image_url")));
                        } else {
                            sendErrorMsg();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        sendErrorMsg();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
                dismissProgress();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                sendErrorMsg();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissProgress();
            }
        });
    }

    /**
     * Follows the same two-stage flow for Sina Weibo, using uid as the account id and screen_name
     * and profile_image_url from the profile map.
     */
    public void loginSina(final Activity context) {
        BLFApplication.getUMController().doOauthVerify(context, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showProgress(getString(R.string.starting_auth));
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                BLFApplication.getUMController().getPlatformInfo(context, SHARE_MEDIA.SINA, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int status, Map<String, String> info) {
                        if (info != null && status == LOGIN_PLATFORM_CODE) {
                            GZUtils.outPrintln("新浪微博登录成功-->" + info.toString());
                            // uid is passed as-is, while screen_name and profile_image_url use
                            // toString() and throw if absent.
                            firstBind(info.get("uid"), ConstantValue.Channel.SINAWEIBO.toString(),
                                    info.get("screen_name").toString(),
                                    mAccountInfoBean.getUserId(), info.get("profile_image_url").toString());
                        } else {
                            sendErrorMsg();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        sendErrorMsg();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
                dismissProgress();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                sendErrorMsg();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissProgress();

            }
        });
    }

    /**
     * This is the shared failure path for every authorisation and profile error: the dialog is
     * closed first, then a short fail_auth toast is shown.
     */
    private void sendErrorMsg() {
        dismissProgress();
        showShortToast(getString(R.string.fail_auth));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results returned to this activity are passed to onShareActivityResult after the default
        // handling.
        onShareActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the dialog is already showing, the call returns without changing its text. A second
     * call therefore keeps the first message. The dialog can be closed with back but not by
     * touching outside it.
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
     * Does nothing when no dialog exists or it is hidden, which lets every flow call it without
     * checking first.
     */
    private void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy() so its window does not outlive the
        // activity.
        eventBus.unregister(this);
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only finishes, with no extra handling. The toolbar's back arrow also comes through here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any dialog still open on return, for example one shown by an authorisation's
        // onStart. The page tracking started here under TAG is ended in onPause.
        dismissProgress();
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
     * Clears the list first, so calling this again does not duplicate entries. The add order
     * Weibo, QQ, WeChat is the left-to-right order of the buttons.
     */
    private void initBindData() {
        mListBind.clear();
        BindBean bindWeibo = new BindBean();
        bindWeibo.setBindType(BindBean.BIND_TYPE_WEIBO);
        bindWeibo.setIconResId(R.drawable.ic_bind_weibo);

        BindBean bindQQ = new BindBean();
        bindQQ.setBindType(BindBean.BIND_TYPE_QQ);
        bindQQ.setIconResId(R.drawable.ic_bind_qq);

        BindBean bindWeixin = new BindBean();
        bindWeixin.setBindType(BindBean.BIND_TYPE_WEIXIN);
        bindWeixin.setIconResId(R.drawable.ic_bind_weixin);

        mListBind.add(bindWeibo);
        mListBind.add(bindQQ);
        mListBind.add(bindWeixin);
    }

    private boolean isInstallWeixin() {
        boolean isInstalledWeixin = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // the result false.
            PackageInfo packageInfo = getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (packageInfo != null) {
                isInstalledWeixin = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isInstalledWeixin;
    }
}
