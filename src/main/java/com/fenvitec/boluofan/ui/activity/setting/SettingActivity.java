/*
 * Presents the app settings and applies each change locally, mostly in shared preferences, while a
 * few choices also reach the server or other services. initView fills in text from the cache
 * manager, the download path helper and the stored picture quality, and initEvent attaches a
 * listener to each row. initData loads the saved flags and starts a version request; its result
 * later decides what the upgrade row does when tapped. The share-my-collections choice is tracked
 * by isShareMyCollection and isSettingUploadSuccess: toggling marks it unsent, and
 * uploadUserSetting sends it on pause or from the network event handler. Logout clears the stored
 * user, the channel and the push alias, then posts a logout event.
 */
package com.fenvitec.boluofan.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.UserChannelInfo;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newmodel.LoginModel;
import com.fenvitec.boluofan.newmodel.UserModelEnhance;
import com.fenvitec.boluofan.newmodel.UserSettingModel;
import com.fenvitec.boluofan.newmodel.VersionModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.dialogbuilder.CommonDialogBuilder;
import com.fenvitec.boluofan.support.dialogbuilder.DownloadPathDialogBuilder;
import com.fenvitec.boluofan.support.manager.CacheManager;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.boluofan.support.helper.VolumeModeHelper;
import com.fenvitec.boluofan.support.listener.message.IMBaseCallback;
import com.fenvitec.boluofan.support.setting.AppSettingControl;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.FileBusiUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.VersionUpdateNotityUtil;
import com.fenvitec.boluofan.support.utils.VersionUpdateUtil;
import com.fenvitec.boluofan.support.utils.message.YWInitUtil;
import com.fenvitec.boluofan.support.utils.message.YWLoginUtil;
import com.fenvitec.boluofan.ui.activity.comic.ComicCancelAutoBuyActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    @InjectView(R.id.user_agreement_ripple)
    MaterialRippleLayout userAgreementLayout;
    @InjectView(R.id.layout_copyright_declare)
    MaterialRippleLayout mLayoutCopyrightDeclare;
    @InjectView(R.id.about_us_ripple)
    MaterialRippleLayout aboutUsLayout;
    @InjectView(R.id.clear_cache_ripple)
    MaterialRippleLayout clearCacheRipple;
    @InjectView(R.id.version_upgrade_rlyt_ripple)
    MaterialRippleLayout versionUpgradeRlytRipple;
    @InjectView(R.id.feedback_rlyt_ripple)
    MaterialRippleLayout feedbackRlytRipple;
    @InjectView(R.id.layout_cancel_auto_buy)
    ViewGroup mLayoutCancelAutoBuy;
    @InjectView(R.id.setting_share_my_collects_cb)
    CheckBox shareMyCollectsCb;
    @InjectView(R.id.cache_size_tv)
    TextView cacheSizeTv;

    @InjectView(R.id.volume_mode_checkbox)
    CheckBox volumeCheckBox;
    @InjectView(R.id.setting_mobile_data_download_checkbox)
    CheckBox cb_mobileDataDownload;
    @InjectView(R.id.setting_download_path)
    View downloadPath;
    @InjectView(R.id.setting_download_path_tv)
    TextView tv_downloadPath;
    @InjectView(R.id.upgrade_red_dot_view)
    View upgradeRedDotView;
    @InjectView(R.id.setting_quality_mode_ripple)
    MaterialRippleLayout qualityModeRipple;
    @InjectView(R.id.logout_tv)
    TextView logoutTv;
    @InjectView(R.id.logout_linearLayout)
    LinearLayout logoutLv;

    @InjectView(R.id.setting_quality_mode_desc)
    TextView qualityModeDescTv;

    public static final String TAG = "SettingActivity";
    /**
     * 当前版本名称
     */
    private String currentVersionName;
    /**
     * Set only when the version request succeeds with an OK code and data. versionUpdate reads it
     * to choose between the already-newest toast and an upgrade prompt.
     */
    private boolean needUpdateVersionFlag;
    /**
     * 版本信息
     */
    private VersionModel.Ver version;
    /**
     * Set by the version request's error callback. versionUpdate only consults it while version is
     * still null, to tell a failed request apart from one that returned no data.
     */
    private boolean versionRequestFailed;

    /**
     * Defaults to true. initData overwrites it from the "share_my_collections" preference only on
     * the branch that does not use the server value. On the other branch it keeps its default
     * until the checkbox listener assigns it.
     */
    private boolean isShareMyCollection = true; //是否共享我的收藏
    /**
     * Whether the current share-my-collections value has reached the server; false means
     * uploadUserSetting still has work to do. It is loaded from "setting_upload_success" with a
     * default of true, cleared on every checkbox change, and set back to true only in the upload
     * success callback.
     */
    private boolean isSettingUploadSuccess; //设置是否上传成功
    private boolean isNeedUploadSetting;

    /**
     * Mirrors the "useMobileDataDownload" preference. The click handler flips this field and then
     * forces the checkbox to match it, so the field, not the checkbox's own toggle, decides the
     * saved value.
     */
    private boolean isUseMobileDataDownload; // is Use MobileData download


    /**
     * Field initializers run before the constructor body, so this list is already filled when the
     * constructor logs it. The download path dialog and its item handler both index into this same
     * list.
     */
    private List<String> mPathList = FileBusiUtils.getExternalSdCardPath();
    /**
     * Holds the display title of the selected quality, compared against string resources. initView
     * loads it with the normal mode title as default, and the quality dialog updates it.
     */
    private String currentPictureQuality; // picture quality

    /**
     * log the external sd card paths
     */
    public SettingActivity() {
        // Runs during instance construction, before any activity lifecycle callback. It only logs
        // each path and leaves the list unchanged.
        for (int i = 0; i < mPathList.size(); i++) {
            MLog.d(TAG, mPathList.get(i));
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // toolbar, title and actionBar come from the base class. When toolbar is null, no title,
        // back icon or navigation handler is set.
        if (toolbar != null) {
            title.setText(getString(R.string.setting));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the toolbar's back icon through onBackPressed, the same path the
                    // system back key takes.
                    SettingActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cacheSizeTv.setText(CacheManager.getInstance().getCacheSize(getContext()));
        tv_downloadPath.setText(DownLoadPathHelper.getInstance().getCurrentDownLoadDir());
        // Falls back to the normal mode title when nothing is stored, so a fresh install shows the
        // normal description. A stored value matching neither resource title leaves the
        // description text as the layout defines it.
        currentPictureQuality = SharePrefUtil.getString(getContext(), "picture_quality", getString(R.string.normal_quality_mode));
        if (currentPictureQuality.equals(getString(R.string.high_quality_mode))) {
            qualityModeDescTv.setText(currentPictureQuality + " : " + getString(R.string.high_quality_mode_desc));
        } else if (currentPictureQuality.equals(getString(R.string.normal_quality_mode))) {
            qualityModeDescTv.setText(currentPictureQuality + " : " + getString(R.string.normal_quality_mode_desc));
        }

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // The statistics checkbox is looked up by id inside this helper rather than bound as a
        // field.
        initStatisticsUpdate();

        userAgreementLayout.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                startWebPage(ConstantValue.ConfigInfo.serviceAgreement, false);
            }
        });

        mLayoutCopyrightDeclare.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                startWebPage(ConstantValue.ConfigInfo.copyrightNotice, false);
            }
        });

        aboutUsLayout.setOnClickListener(new OnDelayedClickListener() {

            @Override
            public void onDelayClick(View view) {
                startIntent(getContext(), AboutActivity.class);
            }
        });
        clearCacheRipple.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                MobclickAgent.onEvent(getContext(), "setting_clearCache");
                // Clearing only runs when the label differs from both zero-size strings.
                // Afterwards the label is set to the KB form rather than recomputed. For example,
                // a label of "0.00 B" clears nothing and shows no toast.
                String cacheSize = "0.00 KB";
                if (!cacheSize.equals(cacheSizeTv.getText()) && !"0.00 B".equals(cacheSizeTv.getText())) {
                    CacheManager.getInstance().clearAppCache(getContext());
                    cacheSizeTv.setText(String.valueOf(cacheSize));
                    showShortToast("清除缓存成功(～￣▽￣)～");
                }
            }
        });


        versionUpgradeRlytRipple.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // The network check happens at click time. versionUpdate only reads the result of
                // the request started in initData and does not fetch again.
                if (NetworkUtils.checkNetState(getContext())) {
                    versionUpdate();
                } else {
                    ToastUtil.showToast(getString(R.string.toast_network_error));
                }
            }
        });

        // Cancelling auto-buy requires login; startCancelAutoBuyPage sends a logged-out user to
        // the login page instead.
        mLayoutCancelAutoBuy.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                startCancelAutoBuyPage();
            }
        });

        feedbackRlytRipple.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                Intent intent = new Intent(getContext(), FeedbackActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getContext(), "Me_feedback");
            }
        });

        shareMyCollectsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved locally at once and marked as not yet uploaded, both in the
                // field and in the preference. The pending value is then sent on pause or on a
                // network event, and initData falls back to the local value while the upload is
                // unconfirmed.
                isShareMyCollection = isChecked;
                SharePrefUtil.saveBoolean(getContext(), "share_my_collections", isShareMyCollection);
                SharePrefUtil.saveBoolean(getContext(), "setting_upload_success", false);
                isSettingUploadSuccess = false;
            }
        });

        volumeCheckBox.setOnClickListener(new OnDelayedClickListener(500) {
            @Override
            public void onDelayClick(View view) {
                // Reads the checkbox after the click has already toggled it and stores that state
                // as the volume mode flag.
                VolumeModeHelper.getInstance().setVolumeModeFlag(getContext(), volumeCheckBox.isChecked());
            }
        });

        cb_mobileDataDownload.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                // The toast is chosen from the state before flipping. For example, with a stored
                // value of false, a click shows the "opened" toast, sets the field to true, checks
                // the box and saves true.
                if (isUseMobileDataDownload) {
                    Toast.makeText(getContext(), getString(R.string.you_have_close_mobile_data_download), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.you_have_open_mobile_data_download), Toast.LENGTH_SHORT).show();
                }
                isUseMobileDataDownload = !isUseMobileDataDownload;
                cb_mobileDataDownload.setChecked(isUseMobileDataDownload);
                SharePrefUtil.saveBoolean(getContext(), "useMobileDataDownload", isUseMobileDataDownload);
                MobclickAgent.onEvent(getContext(), "mobile_network_download");
            }
        });
        downloadPath.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                // The dialog lists mPathList and hands back the tapped index, which picks the path
                // from the same list. The label then shows the helper's resulting directory rather
                // than the raw path.
                DownloadPathDialogBuilder builder = new DownloadPathDialogBuilder(getContext(), mPathList);
                builder.setOnItemClickListener(new DownloadPathDialogBuilder.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.view.View parent, int index) {
                        DownLoadPathHelper helper = DownLoadPathHelper.getInstance();
                        helper.setCurrentDownLoadPath(mPathList.get(index));
                        tv_downloadPath.setText(helper.getCurrentDownLoadDir());
                    }
                });
                builder.create().show();
                MobclickAgent.onEvent(getContext(), "setting_chooseRoad");
            }
        });
        qualityModeRipple.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(android.view.View view) {
                final CommonDialogBuilder builder = new CommonDialogBuilder(getContext());
                builder.setTitle("设置在线画质");
                // Item order fixes the indexes: 0 is high quality and 1 is normal. The item
                // handler maps an index back to its title through this list.
                final List<CommonDialogBuilder.DialogItemModel> datas = new ArrayList<CommonDialogBuilder.DialogItemModel>();
                datas.add(new CommonDialogBuilder.DialogItemModel(getString(R.string.high_quality_mode), getString(R.string.high_quality_mode_desc)));
                datas.add(new CommonDialogBuilder.DialogItemModel(getString(R.string.normal_quality_mode), getString(R.string.normal_quality_mode_desc)));
                builder.setShowDatas(datas);
                builder.setOnItemClickListener(new CommonDialogBuilder.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.view.View parent, int index) {
                        String qualityMode = datas.get(index).title;
                        // Choosing the current mode again does nothing. Otherwise the chosen title
                        // is saved, the description and field are updated, and the global quality
                        // setting is reinitialized.
                        if (!qualityMode.equals(currentPictureQuality)) {//不是当前选择的，可以设定
                            if (qualityMode.equals(getString(R.string.high_quality_mode))) {
                                SharePrefUtil.saveString(getContext(), "picture_quality", qualityMode);
                                qualityModeDescTv.setText(qualityMode + " : " + getString(R.string.high_quality_mode_desc));
                                currentPictureQuality = qualityMode;
                            } else if (qualityMode.equals(getString(R.string.normal_quality_mode))) {
                                SharePrefUtil.saveString(getContext(), "picture_quality", qualityMode);
                                qualityModeDescTv.setText(qualityMode + " : " + getString(R.string.normal_quality_mode_desc));
                                currentPictureQuality = qualityMode;
                            }
                            //重新初始化画质设置
                            ConstantValue.Setting.initPictureQuality();
                        }
                    }
                });
                builder.create().show();
            }
        });
        //退出登录
        logoutTv.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                logoutClick();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Stored before the request starts, because the success callback compares it with the
        // server's version.
        currentVersionName = SystemUtil.getVersionName(getContext());
        getServiceVersion();
        volumeCheckBox.setChecked(VolumeModeHelper.getInstance().isVolumeModelFlag(getContext()));
        isUseMobileDataDownload = SharePrefUtil.getBoolean(getContext(), "useMobileDataDownload", false);
        cb_mobileDataDownload.setChecked(isUseMobileDataDownload);
        // This only ever turns the logout row on. With no stored user, the row keeps whatever
        // visibility the layout gives it until logout hides it.
        if (ConstantValue.UserInfos.hasUserInfo()) {
            logoutLv.setVisibility(View.VISIBLE);
        }

        // With the last upload confirmed and a user present, the server-side value in the user
        // object is shown. Otherwise, including after a failed upload or with no user, the locally
        // saved choice (default true) is shown. setChecked fires the change listener when the
        // state changes; if that listener is already attached, showing the server value also
        // rewrites the local preference and marks it unsent.
        isSettingUploadSuccess = SharePrefUtil.getBoolean(getContext(), "setting_upload_success", true);
        if (isSettingUploadSuccess && ConstantValue.UserInfos.hasUserInfo()) {
            shareMyCollectsCb.setChecked(ConstantValue.UserInfos.getUser().showFavorite);
        } else {//上传失败，采用本地的配置
            isShareMyCollection = SharePrefUtil.getBoolean(getContext(), "share_my_collections", true);
            shareMyCollectsCb.setChecked(isShareMyCollection);
        }
    }

    private void getServiceVersion() {
        // The callbacks fill the fields later. Until one of them runs, versionUpdate sees version
        // as null and versionRequestFailed as false, and reports the app as already newest.
        mApi.getNewVersion(new NewJoyResponce<VersionModel>() {
            @Override
            public void onError(JoyBaseException errorException, VersionModel errorModel) {
                versionRequestFailed = true;
            }

            @Override
            public void onSuccess(VersionModel responseModel) {
                // A success with a non-OK code or no data leaves version null and
                // versionRequestFailed false, which versionUpdate treats as already newest. The
                // red dot follows the comparison of the installed version name against the
                // server's version string.
                if (HttpResponse.CODE_OK == responseModel.code && responseModel.data != null) {
                    version = responseModel.data;
                    needUpdateVersionFlag = VersionUpdateUtil.isNeedUpdateVersion(currentVersionName, version.version);
                    if (needUpdateVersionFlag) {
                        upgradeRedDotView.setVisibility(View.VISIBLE);
                    } else {
                        upgradeRedDotView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return true;
            }
        });

    }

    /**
     * The checks run in a fixed order: failed version request, then no version info, then no
     * newer version, then forced upgrade, then optional upgrade. Any exception is caught and printed.
     */
    private void versionUpdate() {
        try {
            if (version == null && versionRequestFailed) {
                showShortToast(getString(R.string.toast_network_error));
            } else if (version == null) {
                showShortToast(getString(R.string.toast_current_newest));
            } else if (!needUpdateVersionFlag) {
                showShortToast(getString(R.string.toast_current_newest));
            } else if ("FORCEUPGRADE".equals(version.forceUpgrade)) {
                VersionUpdateNotityUtil.versionUpdate(getContext(), version, true);
            } else {
                VersionUpdateNotityUtil.notifyUpdateVersion(getContext(), version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCancelAutoBuyPage() {
        // A logged-out user is sent to login instead of the cancel-auto-buy page.
        if (!isLogin()) {
            startLoginPage();
        } else {
            Intent intent = new Intent(getApplicationContext(), ComicCancelAutoBuyActivity.class);
            startActivity(intent);
        }
    }

    public void startIntent(Context context, Class<?> cls) {
        // A null context or class returns without starting anything. When both are present, the
        // intent is started through this activity whatever context was passed.
        if (context == null || cls == null)
            return;
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    private void logoutClick() {
        try {
            // logout runs from the dialog's click listener, not directly on the tap. The try block
            // only guards showing the dialog.
            CustomDialogUtils.showCustomDialog(getContext(), "", getString(R.string.logout_tips), getString(R.string.cancel), getString(R.string.quit), true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logout();
                    MobclickAgent.onEvent(getContext(), "Me_quit");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void logout() {
        // Without a stored channel record, nothing is cleared at all: the user stays set, the
        // logout row stays visible and no event is posted.
        UserChannelInfo userChannelInfo = DbHelper.getInstance().getUserChannelInfo();
        if (userChannelInfo != null) {
            String channel = "";
            // A null channel becomes empty, so none of the three platform comparisons below match
            // and no third-party sign-out is started.
            if (userChannelInfo.getChannel() == null) {
                channel = "";
            } else {
                channel = userChannelInfo.getChannel();
            }
            // Each known channel maps to its sharing platform for sign-out. The local clearing
            // that follows does not depend on the outcome of that sign-out.
            if (ConstantValue.Channel.QQ.toString().equals(channel)) {
                logoutOauth(getContext(), SHARE_MEDIA.QQ);
            } else if (ConstantValue.Channel.SINAWEIBO.toString().equals(channel)) {
                logoutOauth(getContext(), SHARE_MEDIA.SINA);
            } else if (ConstantValue.Channel.WEIXIN.toString().equals(channel)) {
                logoutOauth(getContext(), SHARE_MEDIA.WEIXIN);
            }
            // 将用户信息置空
            ConstantValue.UserInfos.setUser(null);
            // 清空云旺用户名
            yunwangLoginOut();
            //清空渠道
            SharePrefUtil.saveString(getContext(), "channel", "");
           SharePrefUtil. saveObj(getContext(), ConstantKey.USER_INFO, null) ;
            DbHelper.getInstance().saveUserChannelInfo("", "");
            // Switches the push alias to the not-logged-in alias. The callback takes no action for
            // any result code.
            JPushInterface.setAlias(getContext(), ConstantValue.NO_LOGIN_ALIAS, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    switch (code) {
                        case 0:
                            break;
                        case 6002:
                            break;
                        default:
                            break;
                    }
                }
            });
            // Hides the logout row here, and other subscribers learn of the logout through the
            // posted UserEvent.Logout.
            logoutLv.setVisibility(View.GONE);
            EventBus.getDefault().post(new UserEvent.Logout());
        }
    }

    private void httpGetVisitorToken() {
        ApiImpl.getInstance().getUserLoginV30(null, new NewSimpleJoyResponce<LoginModel>() {

            @Override
            public void onError(JoyBaseException errorException, LoginModel errorModel) {
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return true;
            }

            @Override
            public void onSuccess(LoginModel responseModel) {
                if (isHttpRequestOk(responseModel)) {
                    UserModelEnhance userModel = responseModel.data;
                    if (userModel != null) {
                        HeaderUtils.setToken(userModel.token);
                    }
                }
            }
        });
    }

    private void yunwangLoginOut() {
        // The IM kit is unregistered only after the logout reports success. Progress and error
        // callbacks do nothing.
        YWLoginUtil.loginOut(new IMBaseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                YWInitUtil.unRegisterIMKit();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int errCode, String description) {

            }
        });
    }

    private void logoutOauth(Activity context, SHARE_MEDIA platform) {
        // Asks the shared controller from BLFApplication to delete the stored authorization for
        // the given platform. The quit toast appears only when onComplete reports status 200;
        // error, cancel and start do nothing.
        BLFApplication.getUMController().deleteOauth(context, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int status, Map<String, String> data) {
                if (status == 200)
                    showShortToast(getString(R.string.toast_quit_success));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int status, Throwable err) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int status) {
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // The upload starts before super.onPause and the analytics page end, so leaving the screen
        // is what sends a pending share-my-collections change.
        uploadUserSetting();
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    private void uploadUserSetting() {
        // Does nothing when the value is already confirmed or there is no network. In the
        // no-network case isSettingUploadSuccess stays false, so a later pause or network event
        // tries again.
        if (!isSettingUploadSuccess) {
            boolean isNetWorkOk = NetworkUtils.checkNetState(getContext());
            if (!isNetWorkOk) {
                return;
            }
            ApiImpl.getInstance().uploadUserSetting(ConstantValue.UserInfos.getUserId(), "SHOW_FAVORITE", String.valueOf(isShareMyCollection), new NewSimpleJoyResponce<UserSettingModel>() {
                @Override
                public void onSuccess(UserSettingModel responseModel) {
                    // On success the preference, the cached user's showFavorite and the field are
                    // all updated, so initData and the login handler will trust the server value
                    // next time. On error only a log line is written and the field stays false.
                    SharePrefUtil.saveBoolean(getContext(), "setting_upload_success", true);

                    if (ConstantValue.UserInfos.hasUserInfo())
                        ConstantValue.UserInfos.getUser().showFavorite = isShareMyCollection;
                    isSettingUploadSuccess = true;
                    MLog.d(TAG, "user setting 上传成功");
                }

                @Override
                public void onError(JoyBaseException errorException, UserSettingModel errorModel) {
                    MLog.d(TAG, "user setting 上传失败");
                    super.onError(errorException, errorModel);
                }
            });
        }
    }

    public void onEvent(UserEvent.LoginSuccess event) {
        // After login the checkbox shows the server value only when the local choice is already
        // confirmed. Otherwise the pending local choice is kept so it can still be uploaded.
        if (isSettingUploadSuccess) //收藏已经上传成功
            shareMyCollectsCb.setChecked(ConstantValue.UserInfos.getUser().showFavorite);
    }

    public void onEvent(NetworkEvent event) {
        // Wifi and mobile connections both retry a pending upload; any other status is ignored.
        switch (event.status) {
            case NetworkEvent.NETWORK_WIFI:
                if (!isSettingUploadSuccess) //收藏没有上传成功
                    uploadUserSetting();
                break;
            case NetworkEvent.NETWORK_MOBILE:
                if (!isSettingUploadSuccess) //收藏没有上传成功
                    uploadUserSetting();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initStatisticsUpdate() {
        CheckBox mCbStatisticsUpdate = (CheckBox) findViewById(R.id.cb_statistics_update);
        // The saved statistics flag is applied before the listener is attached, so setting the
        // initial state does not write it back. Afterwards each change is stored straight away.
        mCbStatisticsUpdate.setChecked(AppSettingControl.isStatisticsUpdate(getApplicationContext()));
        mCbStatisticsUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettingControl.setStatisticsUpdateEnable(getApplicationContext(), isChecked);
            }
        });
    }
}
