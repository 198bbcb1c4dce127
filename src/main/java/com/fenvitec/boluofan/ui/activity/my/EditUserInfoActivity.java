/*
 * Lets the signed-in user view and edit a profile (nickname, signature, sex, birthday, avatar) and
 * link or unlink third-party login channels. initData loads the detail record into personInfo and
 * mUser, fills the text views and switches the progress layout between main, no-data and error
 * states. Edits change only the views and personInfo on the device and set isUserInfoChanged; the
 * save menu item sends personInfo through editUserDetail, and both back routes go through backTip
 * so unsaved edits prompt first. An avatar goes camera or album, then crop, then an upload under a
 * generated key with the token from getToken. Binding runs an OAuth login before bindAccount or
 * requestUnbind, and every outcome is redrawn by setBindInfo.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.UserChannelInfo;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.TokenModel;
import com.fenvitec.boluofan.newmodel.UserEditModel;
import com.fenvitec.boluofan.support.UploadHandler;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.AlertUtils;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.PictureCodeUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.UploadUtil;
import com.fenvitec.boluofan.ui.activity.login.BindMobileActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.boluofan.views.wheel.widget.DateTimeSelectorDialogBuilder;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.FileUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.soundcloud.android.crop.Crop;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag and, in onResume and onPause, as the page name given to analytics.
     */
    private static final String TAG = EditUserInfoActivity.class.getSimpleName();
    /**
     * Request codes passed to the Crop pickers and matched in onActivityResult; the case labels
     * there must stay distinct from each other and from Crop.REQUEST_CROP, or the switch won't
     * compile.
     */
    private static final int ALBUM_CODE = 2;
    private static final int CAMERA_CODE = 1;
    /**
     * Maximum characters allowed by the LengthFilter that modifyInfo puts on the edit box;
     * signature uses SIGNATURE_LENGTH below.
     */
    private static final int NICK_NAME_LENGTH = 15;
    private static final int SIGNATURE_LENGTH = 30;
    /**
     * Timestamp pattern for crop destination names in beginCrop; it has one-second resolution, so
     * two crops started in the same second write to the same file name.
     */
    private static final String DATE_FORMAT_TEMPLATE = "yyyyMMddHHmmss";
    /**
     * The generated injector assigns these annotated fields directly, so they must stay
     * non-private and keep the types it casts to.
     */
    @InjectView(R.id.iv_head)
    CircleImageView ivHead;
    @InjectView(R.id.llyt_signature)
    LinearLayout llytSignature;
    @InjectView(R.id.tv_signature)
    TextView tvSignature;
    @InjectView(R.id.rlyt_head)
    RelativeLayout rlytHead;
    @InjectView(R.id.llyt_name)
    LinearLayout llytName;
    @InjectView(R.id.author_name_tv)
    TextView tvName;
    @InjectView(R.id.llyt_sex)
    LinearLayout llytSex;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    @InjectView(R.id.llyt_birthday)
    LinearLayout llytBirthday;
    @InjectView(R.id.tv_birthday)
    TextView tvBirthday;
    /**
     * Created in initView and used by the edit, sex and avatar dialogs to inflate their layouts.
     */
    private LayoutInflater inflater;
    /**
     * A single progress dialog shared by showProgress and showDialog. It is hidden by
     * dismissProgress, dismissDialog, onResume, onDestroy and onEvent, and it may be recreated
     * lazily if null.
     */
    private ProgressDialog progress;
    /**
     * Set by any local edit (text dialog, sex option, birthday, cropped avatar). saveUserInfo
     * returns early while it is false, and backTip prompts while it is true. It is cleared only
     * after a successful save.
     */
    private boolean isUserInfoChanged = false;
    /**
     * Created on the first birthday tap and reused afterwards; birthdaySet replaces its save
     * listener each time.
     */
    private DateTimeSelectorDialogBuilder dialogBuilder;
    /**
     * Record returned by selectUserDetail, null until loadData succeeds. Sex is written into it at
     * selection time; birthday, nickname, signature and profileUrl are written only in
     * saveUserInfo.
     */
    private User personInfo;
    /**
     * Camera output path set by initFilePath just before capture and read back in onActivityResult
     * for CAMERA_CODE.
     */
    private String filePath;
    /**
     * Storage key of the uploaded avatar, set in handleCrop; when not empty, saveUserInfo builds
     * profileUrl as IMAGEURL plus this key.
     */
    private String headKey;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Path of the cropped image from Crop.getOutput, kept after handleCrop.
     */
    private String userHeadIconPath;
    /**
     * The bind-row views are looked up by findViewById in initView rather than injected, so they
     * stay null until initView has run.
     */
    private ViewGroup mLayoutBindRoot = null;
    private ViewGroup mLayoutBindMobile = null;
    private TextView mTvBindMobile = null;
    private ViewGroup mLayoutBindWeibo = null;
    private TextView mTvBindWeibo = null;
    private ViewGroup mLayoutBindQQ = null;
    private TextView mTvBindQQ = null;
    private ViewGroup mLayoutBindWeixin = null;
    private TextView mTvBindWeixin = null;
    /**
     * Starts as an empty User so the bind checks have a non-null user before loading finishes.
     * After loading, it and personInfo point at the same object, so bind changes written here also
     * land in the record that save sends.
     */
    private User mUser = new User();
    /**
     * Channel of the current login read by initChannel, or null when none is stored.
     * haveBindAccount treats it as bound, and unBind refuses to unlink it.
     */
    private String mCurrentLoginChannel = null;
    private static final int LOGIN_PLATFORM_CODE = 200;

    /**
     * Passed to every dialog this screen opens to say whether it can be cancelled by touch or
     * cancel.
     */
    private boolean mDialogTouchCancel = true;
    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    /**
     * Layout for this screen; it must hold every id the injector requires and every id looked up
     * in initView.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_edit_userinfo;
    }

    /**
     * Only configures the bar when the base class created a toolbar. The navigation icon goes
     * through backTip, not straight back, so unsaved edits still prompt.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        if(toolbar!=null) {
            title.setText(getString(R.string.my_information));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backTip();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers so onEvent receives EditInfoEvent posts; onDestroy unregisters.
        eventBus.register(this);
        inflater = LayoutInflater.from(this);
        // Touches outside this progress dialog don't dismiss it while an auth, bind or save
        // request is running.
        progress = new ProgressDialog(getContext());
        progress.setCanceledOnTouchOutside(false);

        // 绑定账号初始化
        mLayoutBindRoot = (ViewGroup) findViewById(R.id.layout_bind_root);
        // Each bind row is paired with its label; setBindInfo writes the labels and onClick
        // dispatches on the row ids.
        mLayoutBindMobile = (ViewGroup) findViewById(R.id.layout_bind_mobile);
        mTvBindMobile = (TextView) findViewById(R.id.tv_bind_mobile);
        mLayoutBindWeibo = (ViewGroup) findViewById(R.id.layout_bind_weibo);
        mTvBindWeibo = (TextView) findViewById(R.id.tv_bind_weibo);
        mLayoutBindQQ = (ViewGroup) findViewById(R.id.layout_bind_qq);
        mTvBindQQ = (TextView) findViewById(R.id.tv_bind_qq);
        mLayoutBindWeixin = (ViewGroup) findViewById(R.id.layout_bind_weixin);
        mTvBindWeixin = (TextView) findViewById(R.id.tv_bind_weixin);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // All nine clickable rows share this activity's onClick, which tells them apart by view
        // id.
        rlytHead.setOnClickListener(this);
        llytSignature.setOnClickListener(this);
        llytName.setOnClickListener(this);
        llytBirthday.setOnClickListener(this);
        llytSex.setOnClickListener(this);
        mLayoutBindMobile.setOnClickListener(this);
        mLayoutBindQQ.setOnClickListener(this);
        mLayoutBindWeibo.setOnClickListener(this);
        mLayoutBindWeixin.setOnClickListener(this);
        // Both the error state and the no-data state retry the same detail request.
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadData();

            }
        });
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                loadData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initChannel runs before loadData, so the login channel is set before any load response
        // reaches setBindInfo. The token request runs alongside and is needed only later, by the
        // avatar upload.
        initShares();
        initChannel();
        loadData();
        getToken();
    }

    /**
     * 初始化当前登录用户的渠道
     */
    private void initChannel() {
        // When no channel record is stored, mCurrentLoginChannel stays null and no channel counts
        // as the login one.
        UserChannelInfo userChannelInfo = DbHelper.getInstance().getUserChannelInfo();
        if (userChannelInfo != null) {
            mCurrentLoginChannel = userChannelInfo.getChannel();
        }
    }

    private void initShares() {
    }

    /**
     * Requests the detail record for the stored user id. A response with CODE_OK and non-null data
     * fills the screen and shows the main content. Any other response shows the no-data state, and
     * a failed request shows the error state. An exception while sending is only printed, and the
     * layout stays in whatever state it had.
     */
    private void loadData() {
        try {
            mApi.selectUserDetail(ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<UserEditModel>() {

                @Override
                public void onSuccess(UserEditModel userData) {
                    if (userData.code == HttpResponse.CODE_OK && userData.data != null) {
                        personInfo = userData.data;
                        tvName.setText(userData.data.nickName);
                        tvSignature.setText(userData.data.signature);
                        // The raw sex value is written first and then replaced by a label when it
                        // matches one of the three SexType values. For example, a value equal to
                        // SexType.FEMALE shows 受. Any other value stays as sent, and sexEdit then
                        // marks no option.
                        tvSex.setText(userData.data.sex);
                        if (ConstantValue.SexType.MALE.toString().equals(userData.data.sex)) {
                            tvSex.setText("攻");
                        } else if (ConstantValue.SexType.FEMALE.toString().equals(userData.data.sex)) {
                            tvSex.setText("受");
                        } else if (ConstantValue.SexType.MIDDLE.toString().equals(userData.data.sex)) {
                            tvSex.setText("0.5");
                        }
                        tvBirthday.setText(userData.data.birthday);
                        // netWorkHelper comes from the base activity and loads profileUrl into the
                        // round avatar view.
                        netWorkHelper.display(userData.data.profileUrl, ivHead);
                        toMain();
                        // Replaces the empty placeholder User, so the bind rows now reflect the
                        // loaded channels.
                        mUser = userData.data;
                        setBindInfo(mUser);
                    } else {
                        toNoData();
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, UserEditModel errorModel) {
                    toError();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case logs its analytics event after starting its action, whether or not that action
        // goes on to succeed.
        switch (v.getId()) {
            case R.id.rlyt_head:// 修改头像
                changeUserHead();
                MobclickAgent.onEvent(getApplicationContext(), "MyProfile_HeadPicture");
                break;
            case R.id.llyt_signature:// 修改签名
                modifyInfo("请输入签名", tvSignature, SIGNATURE_LENGTH);
                MobclickAgent.onEvent(getApplicationContext(), "MyProfile_Signature");
                break;
            case R.id.llyt_name:// 修改昵称
                modifyInfo("修改昵称", tvName, NICK_NAME_LENGTH);
                MobclickAgent.onEvent(getApplicationContext(), "MyProfile_Nickname");
                break;
            case R.id.llyt_sex:// 修改性别
                sexEdit();
                MobclickAgent.onEvent(getApplicationContext(), "MyProfile_Sex");
                break;
            case R.id.llyt_birthday:// 修改生日
                birthdaySet();
                MobclickAgent.onEvent(getApplicationContext(), "MyProfile_Birthday");
                break;
            // A bound number offers unbinding. Otherwise BindMobileActivity opens with request
            // code 0, and its result is picked up in onActivityResult by result code
            // RESULT_CODE_SUCCESS_BIND, not by request code.
            case R.id.layout_bind_mobile:
                if (haveBindAccount(ConstantValue.Channel.MOBILEPHONE.toString(), mUser)) {
                    unBind(R.id.layout_bind_mobile, ConstantValue.Channel.MOBILEPHONE.toString());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), BindMobileActivity.class);
                    startActivityForResult(intent, 0);
                }
                MobclickAgent.onEvent(getApplicationContext(), "MyProfile_Phone");
                break;
            case R.id.layout_bind_weibo:
                // Binding starts the OAuth flow with bind=true; unbinding goes through unBind's
                // confirm dialog first.
                if (haveBindAccount(ConstantValue.Channel.SINAWEIBO.toString(), mUser)) {
                    unBind(R.id.layout_bind_weibo, ConstantValue.Channel.SINAWEIBO.toString());
                } else {
                    loginSina(getContext(), true);
                }
                MobclickAgent.onEvent(getApplicationContext(), "MyProfile_Weibo");
                break;
            case R.id.layout_bind_qq:
                if (haveBindAccount(ConstantValue.Channel.QQ.toString(), mUser)) {
                    unBind(R.id.layout_bind_qq, ConstantValue.Channel.QQ.toString());
                } else {
                    loginQQ(getContext(), true);
                }
                MobclickAgent.onEvent(getApplicationContext(), "MyProfile_QQ");
                break;
            case R.id.layout_bind_weixin:
                // The installed-app check comes before both binding and unbinding, and unBind
                // checks it again before its dialog.
                if (isInstallWeixin()) {
                    if (haveBindAccount(ConstantValue.Channel.WEIXIN.toString(), mUser)) {
                        unBind(R.id.layout_bind_weixin, ConstantValue.Channel.WEIXIN.toString());
                    } else {
                        loginWeixin(getContext(), true);
                    }
                } else {
                    showLongToast(getString(R.string.no_install_weixin));
                }
                MobclickAgent.onEvent(getApplicationContext(), "MyProfile_Wechat");
                break;
        }
    }

    /**
     * 判断是否已经绑定指定第三方渠道帐号
     *
     * @param channel 第三方渠道
     * @param user    用户信息
     * @return true：已绑定，false：未绑定
     */
    private boolean haveBindAccount(String channel, User user) {
        // Returns false for an empty channel or a null user. Otherwise the current login channel
        // counts as bound even when its field is empty. For example, a QQ login with user.qq empty
        // still returns true. For any other channel, the matching user field must be non-empty,
        // and an unknown channel gives false.
        boolean have = true;
        if (TextUtils.isEmpty(channel) || null == user) {
            have = false;
        } else {
            if (channel.equals(mCurrentLoginChannel)) {
                have = true;
            } else {
                // 判断手机号有无绑定
                if (channel.equals(ConstantValue.Channel.MOBILEPHONE.toString())) {
                    if (TextUtils.isEmpty(user.mobilePhone)) {
                        have = false;
                    } else {
                        have = true;
                    }
                }
                // 判断新浪微博有无绑定
                else if (channel.equals(ConstantValue.Channel.SINAWEIBO.toString())) {
                    if (TextUtils.isEmpty(user.weibo)) {
                        have = false;
                    } else {
                        have = true;
                    }
                }
                // 判断qq有无绑定
                else if (channel.equals(ConstantValue.Channel.QQ.toString())) {
                    if (TextUtils.isEmpty(user.qq)) {
                        have = false;
                    } else {
                        have = true;
                    }
                }
                // 判断微信有无绑定
                else if (channel.equals(ConstantValue.Channel.WEIXIN.toString())) {
                    if (TextUtils.isEmpty(user.weixin)) {
                        have = false;
                    } else {
                        have = true;
                    }
                } else {
                    have = false;
                }
            }
        }
        return have;
    }

    /**
     * 设置帐号绑定状态
     *
     * @param user 用户信息
     */
    private void setBindInfo(User user) {
        // Writes each row's label from the user's fields and does nothing for a null user. The
        // mobile row shows the number itself; the other rows show only the bound or unbound text.
        if (null != user) {
            String mobile = user.mobilePhone;
            String qq = user.qq;
            String weibo = user.weibo;
            String weixin = user.weixin;
            String unbind = getString(R.string.bind_guide_word);
            String binded = getString(R.string.bind_yet);
            if (TextUtils.isEmpty(mobile)
                    ) {
                // A mobile login whose response carries no number falls back to the number stored
                // in ConstantValue.UserInfos. A missing stored user raises the caught
                // NullPointerException, and the row then shows the bound text.
                if (ConstantValue.Channel.MOBILEPHONE.toString().equals(mCurrentLoginChannel)) {
                    String mobilePhone = null;
                    try {
                        mobilePhone = ConstantValue.UserInfos.getUser().mobilePhone;
                    } catch (NullPointerException e) {
                        GZUtils.outPrintln("获取保存在本的手机号码时，出现空指针异常！！！");
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(mobilePhone)) {
                        mTvBindMobile.setText(binded);
                    } else {
                        mTvBindMobile.setText(mobilePhone);
                    }
                } else {
                    mTvBindMobile.setText(unbind);
                }
            } else {
                mTvBindMobile.setText(user.mobilePhone);
            }
            // The QQ, SINAWEIBO and WEIXIN rows follow one rule: a non-empty field or a match with
            // the login channel shows the bound text, and anything else shows the unbind prompt
            // text.
            if (TextUtils.isEmpty(qq)) {
                // 如果登录渠道和绑定渠道相同，显示 "已绑定" 否则显示 "未绑定"
                if (ConstantValue.Channel.QQ.toString().equals(
                        mCurrentLoginChannel)) {
                    mTvBindQQ.setText(binded);
                } else {
                    mTvBindQQ.setText(unbind);
                }
            } else {
                mTvBindQQ.setText(binded);
            }
            if (TextUtils.isEmpty(weibo)) {
                // 如果登录渠道和绑定渠道相同，显示 "已绑定" 否则显示 "未绑定"
                if (ConstantValue.Channel.SINAWEIBO.toString().equals(mCurrentLoginChannel)) {
                    mTvBindWeibo.setText(binded);
                } else {
                    mTvBindWeibo.setText(unbind);
                }
            } else {
                mTvBindWeibo.setText(binded);
            }
            if (TextUtils.isEmpty(weixin)) {
                // 如果登录渠道和绑定渠道相同，显示 "已绑定" 否则显示 "未绑定"
                if (ConstantValue.Channel.WEIXIN.toString().equals(mCurrentLoginChannel)) {
                    mTvBindWeixin.setText(binded);
                } else {
                    mTvBindWeixin.setText(unbind);
                }
            } else {
                mTvBindWeixin.setText(binded);
            }
        }
    }

    /**
     * 解绑第三方
     *
     * @param type    点击的绑定项 id
     * @param channel 渠道
     **/
    private void unBind(int type, String channel) {
        // The login channel can't be unlinked and only gets a toast. Otherwise type, the clicked
        // row id, picks the confirm dialog. Confirming the mobile row calls requestUnbind
        // directly. The other three rows run their OAuth flow with bind=false, and requestUnbind
        // is called only after the platform returns user info.
        if (!TextUtils.isEmpty(channel) && channel.equals(mCurrentLoginChannel)) {
            showLongToast(getString(R.string.unable_unbind_current_login_account));
        } else {
            String unbindChannelName = null;
            String msg = getString(R.string.unbind_whether);
            switch (type) {
                case R.id.layout_bind_mobile:
                    unbindChannelName = getString(R.string.bind_mobile);
                    // The message is the channel name, a space, then the unbind question text.
                    msg = unbindChannelName + " " + msg;
                    try {
                        CustomDialogUtils.showCustomDialog(getContext(), "", msg,
                                getString(R.string.cancel),
                                getString(R.string.confirm), true,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        requestUnbind(ConstantValue.Channel.MOBILEPHONE.toString());
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.layout_bind_weibo:
                    unbindChannelName = getString(R.string.bind_weibo);
                    msg = unbindChannelName + " " + msg;
                    try {
                        CustomDialogUtils.showCustomDialog(getContext(), "",
                                msg, getString(R.string.cancel),
                                getString(R.string.confirm), true,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        loginSina(getContext(), false);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.layout_bind_qq:
                    unbindChannelName = getString(R.string.bind_qq);
                    msg = unbindChannelName + " " + msg;
                    try {
                        CustomDialogUtils.showCustomDialog(getContext(), "",
                                msg, getString(R.string.cancel),
                                getString(R.string.confirm), true,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        loginQQ(getContext(), false);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.layout_bind_weixin:
                    // The installed check is repeated here because unBind can be reached with the
                    // app removed after the screen opened.
                    if (isInstallWeixin()) {
                        unbindChannelName = getString(R.string.bind_weixin);
                        msg = unbindChannelName + " " + msg;
                        try {
                            CustomDialogUtils.showCustomDialog(getContext(), "",
                                    msg, getString(R.string.cancel),
                                    getString(R.string.confirm), true,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            loginWeixin(getContext(), false);
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showLongToast(getString(R.string.no_install_weixin));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On success, clears the mUser field that matches type and redraws the rows. On failure, it
     * toasts the server message only when one is present; otherwise nothing is shown.
     */
    private void requestUnbind(final String type) {
        ApiImpl.getInstance().unbindAccount(type, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel o) {
                if (type.equals(ConstantValue.Channel.MOBILEPHONE.toString())) {
                    mUser.mobilePhone = null;
                } else if (type.equals(ConstantValue.Channel.QQ.toString())) {
                    mUser.qq = null;
                } else if (type.equals(ConstantValue.Channel.SINAWEIBO.toString())) {
                    mUser.weibo = null;
                } else if (type.equals(ConstantValue.Channel.WEIXIN.toString())) {
                    mUser.weixin = null;
                }
                setBindInfo(mUser);
            }

            @Override
            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
                    Toast.makeText(EditUserInfoActivity.this.getApplicationContext(), errorModel.message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 绑定账号
     *
     * @param account
     * @param channel
     * @param validateCode
     * @param password
     */
    private void bindAccount(final String account, final String channel, final String validateCode, final String password) {
        // Shows progress for the request, and onFinish hides it after either outcome. On CODE_OK,
        // the account is stored in the QQ, SINAWEIBO or WEIXIN field. A mobile number is never
        // stored here, because it comes back through BindMobileActivity's result. All callers
        // shown pass empty validateCode and password.
        showProgress(getString(R.string.loading_bind));
        ApiImpl.getInstance().bindAccount(account, channel, ConstantValue.UserInfos.getUserId(), validateCode, password, new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel response) {
                if (response.code == HttpResponse.CODE_OK) {
                    if (channel.equals(ConstantValue.Channel.QQ.toString())) {
                        mUser.qq = account;
                    } else if (channel.equals(ConstantValue.Channel.SINAWEIBO.toString())) {
                        mUser.weibo = account;
                    } else if (channel.equals(ConstantValue.Channel.WEIXIN.toString())) {
                        mUser.weixin = account;
                    }
                    setBindInfo(mUser);
                    showLongToast(getString(R.string.success_bind));
                } else {
                    showLongToast(getString(R.string.fail_bind));
                }
            }

            @Override
            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                // Falls back to the generic fail text when the error model has no message.
                if (errorModel != null && !TextUtils.isEmpty(errorModel.message)) {
                    Toast.makeText(EditUserInfoActivity.this.getApplicationContext(), errorModel.message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(EditUserInfoActivity.this.getApplicationContext(), getString(R.string.fail_bind), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                dismissProgress();
                return mContext != null;
            }
        });
    }


    /**
     * 微信登录，绑定微信
     */
    public void loginWeixin(final Activity context, final boolean bind) {
        // Runs in two steps: doOauthVerify authorizes, then getPlatformInfo fetches user info
        // whose "uid" entry becomes the account. bind chooses between bindAccount and
        // requestUnbind. A null context does nothing.
        if (null != context) {
            BLFApplication.getUMController().doOauthVerify(context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    showProgress(getString(R.string.starting_auth));
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    BLFApplication.getUMController().getPlatformInfo(EditUserInfoActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int status, Map<String, String> info) {
                            if (info != null) {
                                if (bind) {
                                    bindAccount(info.get("uid").toString(), ConstantValue.Channel.WEIXIN.toString(), "", "");
                                } else {
                                    requestUnbind(ConstantValue.Channel.WEIXIN.toString());
                                }
                            } else {
                                sendErrorMsg();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {

                        }
                    });
                    // The auth progress is hidden right after the info request starts, not when it
                    // returns; bindAccount shows its own progress later.
                    dismissDialog();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    // Routes through sendErrorMsg, which only hides the progress, so an auth
                    // failure gives no message.
                    sendErrorMsg();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    dismissDialog();
                }
            });
        }
    }

    /**
     * QQ登录
     */
    public void loginQQ(final Activity context, final boolean bind) {
        if (null != context) {
            // Same two-step authorize-then-fetch-info flow as loginWeixin, with the platform's
            // "uid" as the QQ account.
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
                            if (info != null) {
                                GZUtils.outPrintln("QQ登录成功");
                                // 绑定qq
                                if (bind) {
                                    bindAccount(info.get("uid"), ConstantValue.Channel.QQ.toString(), "", "");
                                } else {
                                    requestUnbind(ConstantValue.Channel.QQ.toString());
                                }
                            } else {
                                sendErrorMsg();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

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
                    dismissDialog();
                }
            });
        }
    }

    /**
     * 新浪微博登陸
     */
    public void loginSina(final Activity context, final boolean bind) {
        // Same two-step flow for SINA. A null info map ends the flow after hiding the progress, so
        // nothing is bound or unbound.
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
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        if (map == null) {
                            sendErrorMsg();
                            return;
                        }
                        GZUtils.outPrintln("新浪微博登录成功");
                        if (bind) {
                            bindAccount(map.get("uid"), ConstantValue.Channel.SINAWEIBO.toString(), "", "");
                        } else {
                            requestUnbind(ConstantValue.Channel.SINAWEIBO.toString());
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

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
                dismissDialog();
            }
        });
    }

    /**
     * 判断当前手机中有没有安装微信
     *
     * @return true 安装 false 未安装
     */
    private boolean isInstallWeixin() {
        // Asks the package manager for one fixed package name; NameNotFoundException means it is
        // absent and gives false.
        boolean installed = false;
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (null != packageInfo) {
                installed = true;
            } else {
                installed = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 找不到包名，说明未安装
            installed = false;
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * Only hides the progress; the user sees no error text.
     */
    private void sendErrorMsg() {
        dismissDialog();
    }


    /**
     * Does nothing when the progress is null or already hidden, so it can be called from every
     * finish path.
     */
    private void dismissProgress() {
        if (null != this.progress && this.progress.isShowing()) {
            this.progress.dismiss();
        }
    }

    /**
     * When the progress is already showing, the call is skipped and the message is not replaced.
     * For example, if "starting_auth" is still showing when bindAccount calls this with
     * loading_bind, the old text stays. If the progress is null, it is recreated, and the
     * recreated one can be cancelled with back.
     */
    private void showProgress(String msg) {
        try {
            if (null == this.progress || !this.progress.isShowing()) {
                if (null == this.progress) {
                    this.progress = new ProgressDialog(getContext());
                    this.progress.setCanceledOnTouchOutside(false);
                    this.progress.setCancelable(true);
                }
                this.progress.setMessage(msg);
                this.progress.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改用户信息
     */
    private void modifyInfo(String titleStr, final TextView tv, int length) {
        // Opens an edit dialog prefilled with the text view's current value, with the cursor at
        // the end and the length capped. Confirming changes only the text view, and saveUserInfo
        // later copies it into personInfo. Any exception while building the dialog is printed, and
        // no dialog appears.
        try {
            View view = inflater.inflate(R.layout.dialog_user_edit, null);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            final EditText content = (EditText) view.findViewById(R.id.et_content);
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView sure = (TextView) view.findViewById(R.id.tv_sure);
            title.setText(titleStr);
            // Android applies the filter to the setText call below as well, not only to typing.
            InputFilter[] filters = {new InputFilter.LengthFilter(length)};
            content.setFilters(filters);
            content.setText(tv.getText());
            content.setSelection(tv.getText().length());
            final AlertDialog dialog = AlertUtils.showAlert(getContext(), view, mDialogTouchCancel, true);

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comparison uses trimmed text. For example, "abc " against "abc" counts
                    // as unchanged, so neither the flag nor the view changes.
                    String before = tv.getText().toString().trim();
                    String after = content.getText().toString().trim();
                    if (!before.equals(after)) {
                        isUserInfoChanged = true;
                        tv.setText(after);
                    }
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            if (null != dialog) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // dissmiss键盘
                        hideKeyBoard();
                    }
                });
                // Both the confirm and cancel buttons call dismiss, so this listener hides the
                // keyboard on every close path. The cancel listener covers back and outside taps.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // dissmiss键盘
                        hideKeyBoard();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改用户性别
     */
    private void sexEdit() {
        try {
            View view = inflater.inflate(R.layout.dialog_sex, null);
            TextView tvMan = (TextView) view.findViewById(R.id.tv_man);
            TextView tvFemale = (TextView) view.findViewById(R.id.tv_female);
            TextView tvMiddle = (TextView) view.findViewById(R.id.tv_middle);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            ImageView ivMan = (ImageView) view.findViewById(R.id.iv_man);
            ImageView ivFemale = (ImageView) view.findViewById(R.id.iv_female);
            ImageView ivMiddle = (ImageView) view.findViewById(R.id.iv_middle);
            // 根据当前性别，只显示对应选项的图片
            String currentSex = tvSex.getText().toString().trim();
            // Matches the labels loadData writes, so at most one option shows its check image; an
            // unrecognised value shows none.
            if ("攻".equals(currentSex)) {
                ivMan.setVisibility(View.VISIBLE);
                ivFemale.setVisibility(View.GONE);
                ivMiddle.setVisibility(View.GONE);
            } else if ("受".equals(currentSex)) {
                ivMan.setVisibility(View.GONE);
                ivFemale.setVisibility(View.VISIBLE);
                ivMiddle.setVisibility(View.GONE);
            } else if ("0.5".equals(currentSex)) {
                ivMan.setVisibility(View.GONE);
                ivFemale.setVisibility(View.GONE);
                ivMiddle.setVisibility(View.VISIBLE);
            } else {
                ivMan.setVisibility(View.GONE);
                ivFemale.setVisibility(View.GONE);
                ivMiddle.setVisibility(View.GONE);
            }

            final AlertDialog dialog = AlertUtils.showAlert(getContext(), view, mDialogTouchCancel);
            // Each option passes its SexType string, which is what reaches personInfo.sex.
            tvMan.setOnClickListener(sexListener(dialog, tvMan, ConstantValue.SexType.MALE.toString()));
            tvFemale.setOnClickListener(sexListener(dialog, tvFemale, ConstantValue.SexType.FEMALE.toString()));
            tvMiddle.setOnClickListener(sexListener(dialog, tvMiddle, ConstantValue.SexType.MIDDLE.toString()));
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the clicked option's visible text with tvSex. When they differ, it sets the flag,
     * copies the text to tvSex and stores the SexType string in personInfo.sex, so the view and
     * the record hold different forms of the same choice. A null personInfo throws inside the
     * caught block.
     */
    private View.OnClickListener sexListener(final AlertDialog dialog,
                                             final TextView tv, final String sex) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String value = tv.getText().toString().trim();
                    if (!value.equals(tvSex.getText().toString().trim())) {
                        isUserInfoChanged = true;
                        tvSex.setText(value);
                        personInfo.sex = sex;
                    }
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 生日设置
     */
    private void birthdaySet() {
        // The save listener compares the picked date with the loaded personInfo.birthday, not with
        // the label. Picking the loaded date again leaves the label and the flag as they were. The
        // date reaches personInfo only in saveUserInfo.
        try {
            if (null == dialogBuilder) {
                dialogBuilder = DateTimeSelectorDialogBuilder
                        .getInstance(EditUserInfoActivity.this);
            }
            dialogBuilder
                    .setOnSaveListener(new DateTimeSelectorDialogBuilder.OnSaveListener() {
                        @Override
                        public void onSaveSelectedDate(String selectedDate) {
                            if (!selectedDate.equals(personInfo.birthday)) {
                                isUserInfoChanged = true;
                                tvBirthday.setText(selectedDate);
                            }
                        }
                    });
            dialogBuilder.setCanceledOnTouchOutside(mDialogTouchCancel);
            // Preselects the date currently shown, so a changed but unsaved date opens where it
            // was left.
            dialogBuilder.setDate(tvBirthday.getText().toString().trim());
            dialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改用户头像
     */
    private void changeUserHead() {
        // Offers camera or album. The camera path calls initFilePath first, because the capture
        // target and the later CAMERA_CODE result both read filePath.
        try {
            View view = inflater.inflate(R.layout.dialog_head_item, null);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            title.setText("修改头像");
            TextView tvCamera = (TextView) view.findViewById(R.id.tv_camera);
            TextView tvAlbum = (TextView) view.findViewById(R.id.tv_album);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            final AlertDialog dialog = AlertUtils.showAlert(getContext(), view, mDialogTouchCancel);

            tvCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initFilePath();
                    Crop.pickImageCamera(EditUserInfoActivity.this.getContext(), CAMERA_CODE, filePath);
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            });
            tvAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Crop.pickImageAlbum(EditUserInfoActivity.this.getContext(), ALBUM_CODE);
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFilePath() {
        // When external storage isn't mounted, a toast is shown and filePath keeps its previous
        // value.
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            showShortToast("sd卡不可用");
        } else {
            SimpleDateFormat format = new SimpleDateFormat("",
                    Locale.getDefault());
            Date date = new Date();
            String str = format.format(date);
            filePath = FileUtil.getCollectPicPath(str + ".jpg");
        }
    }

    /**
     * Checks run in order: network, then the changed flag, then a non-empty nickname, then a
     * birthday not in the future. Only then are the progress and the request sent. On success it
     * posts an event, clears the flag and closes the screen; failure keeps the screen open with
     * the edits.
     */
    private void saveUserInfo() {
        try {
            if (!SystemUtil.checkNetState(getContext())) {
                showShortToast("快去检查手机联网了吗！o(￣ヘ￣o＃)");
                return;
            }
            if (!isUserInfoChanged)
                return;

            String name = tvName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showShortToast("昵称为空，无法保存！");
                return;
            }
            // 验证时间
            String birthday = tvBirthday.getText().toString().trim();
            if (!TextUtils.isEmpty(birthday)) {
                // The parsed instant is 00:00:01 on the chosen day. For example, today's date is
                // past by then except during the first second after midnight, so it passes, while
                // any later date is refused.
                Date date = SystemUtil.getDate(birthday + " 00:00:01");
                Date currentTime = new Date();
                if (date.getTime() > currentTime.getTime()) {
                    showShortToast("您选择的生日不正确哦!");
                    return;
                } else {
                    personInfo.birthday = tvBirthday.getText().toString().trim();
                }
            }

            showDialog("正在更新信息哦^.^!");
            personInfo.nickName = name;
            personInfo.signature = tvSignature.getText().toString().trim();

            // Without a new upload, profileUrl keeps the loaded value.
            if (!TextUtils.isEmpty(headKey)) {
                personInfo.profileUrl = ConstantValue.ConfigInfo.IMAGEURL + headKey;
            }
            mApi.editUserDetail(personInfo, new NewSimpleJoyResponce<BaseCodeModel>() {
                @Override
                public void onSuccess(BaseCodeModel response) {
                    if (response.code == HttpResponse.CODE_OK) {
                        dismissDialog();
                        showShortToast("保存成功！");
                        // Type 3 falls into the default case of this class's own onEvent, so only
                        // other subscribers act on it.
                        eventBus.post(new UserEvent.EditInfoEvent(3));
                        isUserInfoChanged = false;
                        finish();
                    } else {
                        dismissDialog();
                        showShortToast("保存失败哦！");
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                    dismissDialog();
                    showShortToast("保存失败哦！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the progress is null or already hidden.
     */
    private void dismissDialog() {
        if (null != this.progress && this.progress.isShowing()) {
            this.progress.dismiss();
        }
    }

    /**
     * Unlike showProgress, always sets the message and shows, even when a progress is already up.
     */
    private void showDialog(String content) {
        if (this.progress == null) {
            this.progress = new ProgressDialog(getContext());
            this.progress.setCanceledOnTouchOutside(false);
        }
        this.progress.setMessage(content);
        this.progress.show();
    }

    /**
     * Confirming calls onBackPressed directly, which doesn't pass through onKeyDown, so the prompt
     * isn't shown a second time.
     */
    private void backTip() {
        if (isUserInfoChanged) {
            CustomDialogUtils.showCustomDialog(
                    getContext(), null, getString(R.string.edit_info_no_preserve), getString(R.string.cancel),
                    getString(R.string.text_ok), true, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
        } else {
            onBackPressed();
        }

    }

    /**
     * 请求七牛token
     */
    private void getToken() {
        // Stores the upload token in a shared static that handleCrop reads. There is no error
        // handler, so a failed request leaves the previous value in place.
        ApiImpl.getInstance().getUptoken(new NewSimpleJoyResponce<TokenModel>() {

            @Override
            public void onSuccess(TokenModel responceBean) {
                ConstantValue.ConfigInfo.QINIUKEY = responceBean.token;
            }
        });

    }

    /**
     * EventBus delivers by the onEvent name and parameter type. Types 1 and 2 hide the progress,
     * and any other type is ignored.
     */
    public void onEvent(UserEvent.EditInfoEvent event) {
        switch (event.type) {
            case 1:
                dismissDialog();
                break;
            case 2:
                dismissDialog();
                break;
            default:
                break;
        }
    }


    /**
     * The null checks let these run after the view fields are cleared.
     */
    private void toMain() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toMain();
        }
    }

    private void toNoData() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
        }
    }

    private void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Auth results go to the base activity's handler first, before any request code is
        // examined.
        onShareActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                case CAMERA_CODE:
                    if (resultCode == Activity.RESULT_OK) {
                        // Camera output is read from filePath, which must still be the path
                        // initFilePath set before capture.
                        beginCrop(Uri.fromFile(NetWorkHelper.getInstance().getUpdateFileFromPath(filePath).file));
                    }
                    break;
                case ALBUM_CODE:
                    if (resultCode == Activity.RESULT_OK) {
                        beginCrop(data.getData());
                    }
                    break;
                // Crop results are handled whatever the result code, so handleCrop sorts out OK,
                // error and cancel.
                case Crop.REQUEST_CROP:
                    handleCrop(resultCode, data);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked apart from the switch and by result code only, so a successful number from
        // BindMobileActivity is stored even though its request code 0 matches no case.
        if(resultCode == BindMobileActivity.RESULT_CODE_SUCCESS_BIND && data!=null) {
            String mobile = data.getStringExtra(BindMobileActivity.RESULT_KEY_MOBILE);
            mUser.mobilePhone = mobile;
            setBindInfo(mUser);
        }

    }

    /**
     * 裁剪图片
     */
    private void beginCrop(Uri source) {
        // The crop output goes to a new timestamped file with no extension; asSquare fixes the
        // aspect ratio. The result returns as Crop.REQUEST_CROP.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_TEMPLATE, Locale.getDefault());
        Date date = new Date();
        String str = format.format(date);
        Uri destination = Uri.fromFile(new File(FileUtil.getCollectPicPath(str)));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * 处理裁剪结果并上传头像
     */
    private void handleCrop(int resultCode, Intent result) {
        // On OK, shows the cropped image, marks the profile changed and starts uploading at once
        // under a new key with the stored token; saving later only writes the URL. A missing file
        // stops before the upload. A result code that is neither OK nor RESULT_ERROR does nothing.
        if (resultCode == RESULT_OK) {
            userHeadIconPath = Crop.getOutput(result).getPath();
            MLog.d(TAG, "userHeadIconPath = " + userHeadIconPath);
            File file = NetWorkHelper.getInstance().getUpdateFileFromPath(userHeadIconPath).file;
            if (!file.exists()) {
                showShortToast("上传网络失败啦！");
                return;
            }
            Bitmap bit = BitmapFactory.decodeFile(file.getAbsolutePath());
            ivHead.setImageBitmap(bit);
            isUserInfoChanged = true;
            // The path is also kept in the shared ConstantValue.bgOrHeadPath field.
            ConstantValue.bgOrHeadPath = file.getAbsolutePath();
            MLog.d(TAG, "file.getAbsolutePath() = " + file.getAbsolutePath());
            headKey = PictureCodeUtil.generateHeadPic("HEAD");
            MLog.d(TAG, "headKey = " + headKey);
            UploadHandler upLoaderHandler = new UploadHandler(getContext(), headKey, "HEAD");
            UploadUtil.getInstance().upload(file, headKey,
                    ConstantValue.ConfigInfo.QINIUKEY, upLoaderHandler, null);
        } else if (resultCode == Crop.RESULT_ERROR) {
            showShortToast("上传网络失败啦！");
        }

    }

    @Override
    protected void setMenuItem(Menu menu) {
        // The menu supplies menu_edit_save, the only item handled below.
        getMenuInflater().inflate(R.menu.menu_edit_user_info, menu);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit_save:
                saveUserInfo();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the discard prompt and is consumed, so super does not also go back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backTip();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy. The progress is dismissed and released only when it
        // is showing.
        eventBus.unregister(this);
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            progress = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any progress left up when the screen comes back to the foreground, for example
        // after the auth or crop screens.
        dismissDialog();
        // Starts the page timing that onPause ends under the same TAG.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
