/*
 * Runs the app's start screen. Once the phone-state and storage permissions are granted, it
 * restores the saved user, starts push and statistics, and reads any push payload. It then shows
 * the cached launch image, with a skippable countdown when the cached config asks for one,
 * registers the device once, gets a login token and fetches the remote config. Applying that
 * config, or the cached one after repeated failures, goes through checkAndSetAppId to
 * initAPPEnvironment, which sets isCanJumpOut; every route to the next screen passes through
 * goHomeActivity, which does nothing until that flag is set. The countdown runs on mHandler and
 * shares isShowCountDown, initialCountValue and its timing fields with initAPPEnvironment, while
 * token and config failures share the one retry counter.
 */
package com.fenvitec.boluofan.ui.activity.splash;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.JsonIOException;
import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.cachemodel.model.AppConfigCacheModel;
import com.fenvitec.boluofan.model.PushModel;
import com.fenvitec.boluofan.model.UserChannelInfo;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newbean.splash.Config;
import com.fenvitec.boluofan.newbean.splash.LaunchAD;
import com.fenvitec.boluofan.newmodel.ConfigModel;
import com.fenvitec.boluofan.newmodel.DeviceRegisterModel;
import com.fenvitec.boluofan.newmodel.LoginModel;
import com.fenvitec.boluofan.newmodel.LoginOnceModel;
import com.fenvitec.boluofan.newmodel.UserModelEnhance;
import com.fenvitec.boluofan.newmodel.ad.AdsListModel;
import com.fenvitec.boluofan.newmodel.ad.GlobalAdsModel;
import com.fenvitec.boluofan.service.AppInitDataService;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.cache.AppCacheControl;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.helper.NightModeHelper;
import com.fenvitec.boluofan.support.listener.SaveLaunchImageTask;
import com.fenvitec.boluofan.support.manager.CacheManager;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.FileBusiUtils;
import com.fenvitec.boluofan.support.utils.GuideUtils;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.alertdialog.BaseAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.JoyConfig;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.manager.AppManager;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.fenvitec.joycommon.utils.FileUtil;
import com.fenvitec.joycommon.utils.MD5;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;
import com.xindaoapp.share.UmShareDiaglogHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Set;

/**
 * 欢迎页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Used as the page name for the analytics page start and end calls and as the log tag.
     */
    private final String TAG = SplashActivity.class.getSimpleName();
    @InjectView(R.id.launcher_img)
    ImageView launcherImageView;
    @InjectView(R.id.capital_logo_imageview)
    ImageView capitalLogoImageview;
    @InjectView(R.id.count_down_tv)
    TextView countDownTv;

    /**
     * Shared by retryLoadUserToken and getConfig's error path. The check is retry++ <= 3, so the
     * two together get four retries: values 0 to 3 pass, and 4 stops them.
     */
    private int retry = 0;
    /**
     * Filled from the UMENG_CHANNEL meta-data in setFirstPublishChannelImage, which runs before
     * initToken. The "test" channel is replaced by "android". Sent as the first argument of the
     * config request.
     */
    private String osType = "";
    /**
     * Number of seconds still shown by the countdown. Set from the ad's timing, decremented by
     * CountDownTask, and reset to 0 when the task is cancelled.
     */
    private int initialCountValue = 0;
    private CountDownTask mCountDownTask;
    /**
     * Stays false until initAPPEnvironment has run. Until then goHomeActivity and both click
     * listeners do nothing, so the user cannot leave before config is handled.
     */
    private boolean isCanJumpOut = false;
    /**
     * Adds nothing to message handling. It is only used to post and remove the countdown runnables
     * on the thread that created the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Minimum time in milliseconds between enterTime and the jump made by
     * checkDelayAndGoHomeActivity.
     */
    private static final int SPLASH_SHOW_DURATION = 1200;

    /**
     * Static, so it is shared by all instances. It is true from beforeSetContentView until finish
     * is called.
     */
    public static boolean isAliveFlag = false;
    /**
     * True while a countdown is active. Cleared by cancelCountDownTask and by the
     * checkDelayAndGoHomeActivity path; initAPPEnvironment reads it to choose how to leave.
     */
    boolean isShowCountDown = false;
    private Bitmap bitmap;
    /**
     * Set when permissions are granted; it is the start point for SPLASH_SHOW_DURATION.
     */
    private long enterTime;

    /**
     * 倒计时开始时间
     */
    private long mStartCountDownMillis;
    /**
     * 倒计时总时长
     */
    private long mCountDownDurationMillis;
    /**
     * Target built when the launch ad is clicked. In goHomeActivity it takes precedence over
     * pushModel.
     */
    private PushModel mADJumpModel;
    /**
     * Jump target taken from the launching intent's extra, or rebuilt from a deep link in
     * progressShareIntent.
     */
    private PushModel pushModel;
    private Config mConfig;
    // 缓存启动页图片的的key，用于对比
    private String mLocalCacheLaunchImageKey;

    /**
     * True only for the "test" channel; passed with osType to the config request.
     */
    boolean isOnlineTest;

    /**
     * Request code 100 matches the one used in initData; other codes are ignored in both
     * callbacks.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // The order matters. The user must be restored before initToken decides between
            // anonymous and per-user login, osType must be set before the config request, and
            // loadLocalLaunchImage records mLocalCacheLaunchImageKey before getConfig hands it to
            // SaveLaunchImageTask.
            if (requestCode == 100) {
                initLoginInfo();
                ConstantValue.SystemInfo.init(getApplicationContext());
                enterTime = System.currentTimeMillis();
                UmShareDiaglogHelper.getInstance().setApplication(getApplication());
                initPush();
                initStatics();
                initYunWang();

                handlerIntent();

                setFirstPublishChannelImage();

                loadLocalLaunchImage();
                httpDeviceRegister();
                initToken();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                String permissions = "";

                // With one denial, the text names only that permission: phone state or, for
                // anything else, storage. With two denials, both texts are joined by "、".
                if (deniedPermissions.size() == 1) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(deniedPermissions.get(0))) {
                        permissions = getString(R.string.get_phone_permission);
                    } else {
                        permissions = getString(R.string.get_storage_permission);
                    }
                } else {
                    permissions = getString(R.string.get_phone_permission) + "、" + getString(R.string.get_storage_permission);
                }
                // Every button ends with finish(), so the app closes whenever permissions are
                // refused; OK first opens the app's system settings.
                GeneralDialog dialog = new GeneralDialog(SplashActivity.this);
                dialog.show();
                dialog.setTitle(getString(R.string.get_permission));
                dialog.setMessage(getString(R.string.need_permission) + permissions + getString(R.string.can_not_run));
                dialog.setButtonOkText(getString(R.string.go_setting));
                dialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
                    @Override
                    public void onOK() {
                        toAppSetting(getApplicationContext());
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onFlexible(View v) {
                        finish();
                    }
                });
            }
        }
    };

    /**
     * From API 9 it opens the system details page for this package through a package: URI; older
     * versions use the legacy settings activity and pass the package name as an extra.
     * FLAG_ACTIVITY_NEW_TASK is needed because callers pass the application context, not an
     * activity.
     */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    /**
     * The database record comes first. If there is none, the user and channel saved in shared
     * preferences are copied into the database, but only when both are present and the channel is
     * non-empty. The result, null when nothing is stored or parsing fails, becomes the global
     * current user.
     */
    private void initLoginInfo() {
        User user = null;
        UserChannelInfo userChannelInfo = DbHelper.getInstance().getUserChannelInfo();
        if (userChannelInfo == null) {
            String channel = SharePrefUtil.getString(getApplicationContext(), "channel", "");
            user = (User) SharePrefUtil.getObj(getApplicationContext(), ConstantKey.USER_INFO);
            if (user != null && channel != null && !channel.equals("")) {
                try {
                    DbHelper.getInstance().saveUserChannelInfo(channel, JSONHelper.getInstance().toJson(user));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            String channel = userChannelInfo.getChannel();
            try {
                user = JSONHelper.getInstance().fromJson(userChannelInfo.getUserInfo(), User.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ConstantValue.UserInfos.setUser(user);
    }

    /**
     * Reapplies the app id held by AppManager, then starts the environment setup. It is reached
     * after config success and after the final failure with no cached config.
     */
    private void checkAndSetAppId() {
        String appId = AppManager.getInstance().getAppId();
        setAppId(appId);
        initAPPEnvironment();
    }

    /**
     * 注册设备
     */
    private void httpDeviceRegister() {
        // The persisted flag is set only on success and errors are ignored, so an unregistered
        // device tries again on the next launch.
        if (!AppCacheControl.isDeviceRegister(getApplicationContext())) {
            ApiImpl.getInstance().deviceRegister(new NewSimpleJoyResponce<DeviceRegisterModel>() {
                @Override
                public void onSuccess(DeviceRegisterModel deviceRegisterModel) {
                    AppCacheControl.setDeviceRegister(getApplicationContext(), true);
                }

                @Override
                public void onError(JoyBaseException errorException, DeviceRegisterModel errorModel) {

                }

                @Override
                public boolean onFinish(NewNetworkTask networkTask) {
                    return checkContext(networkFlag && super.onFinish(networkTask));
                }
            });
        }
    }

    /**
     * 设置appid
     */
    private void setAppId(String appId) {
        ConstantValue.ConfigInfo.APP_ID = appId;
        AppManager.getInstance().setAppId(appId);
    }


    /**
     * 请求网络
     */
    public void initAPPEnvironment() {

        // Runs after config is applied. It sets the push alias, download paths, the ad list
        // request and the init service, and only then unlocks the jump.
        setJPushAlias();
        //设置文件下载路径
        setSDCardPath();
        getADsList();
        startService(new Intent(getApplicationContext(), AppInitDataService.class));

        isCanJumpOut = true;
        // While a countdown is active, it jumps at once only if the countdown has already run out.
        // For example, a 3 s countdown started at 1000 ms gives 4000 ms, so a call at 5000 ms
        // jumps now, while a call at 2500 ms leaves the jump to the countdown's end. Without a
        // countdown, the minimum display time decides.
        if (isShowCountDown) {
            if (mStartCountDownMillis + mCountDownDurationMillis < System.currentTimeMillis()) {
                goHomeActivity();
            }
        } else {
            checkDelayAndGoHomeActivity();
        }
    }

    //获取广告列表
    private void getADsList() {

        // The list is stored in the static GlobalAdsModel.sADsListBean only when the response is
        // OK and has data; errors leave any earlier value in place.
        ApiImpl.getInstance().getADSList(new NewJoyResponce<AdsListModel>() {
            @Override
            public boolean onFinish(NewNetworkTask newNetworkTask) {
                return true;
            }

            @Override
            public void onSuccess(AdsListModel adsListModel) {


                if (adsListModel != null && adsListModel.code == HttpResponse.CODE_OK && adsListModel.data != null) {

                    GlobalAdsModel.sADsListBean = adsListModel.data;
                }
            }

            @Override
            public void onError(JoyBaseException joyBaseException, AdsListModel adsListModel) {

            }
        });
    }


    /**
     * 获取SD卡路径。设置下载路径。
     */
    private void setSDCardPath() {
        // Hands the external storage paths found on the device to the download path helper.
        List<String> externalSdCardPath = FileBusiUtils.getExternalSdCardPath();
        DownLoadPathHelper.getInstance().setPathList(externalSdCardPath);
    }

    /**
     * 设置别名
     */
    private void setJPushAlias() {
        // A non-empty user id becomes the alias. An empty id is replaced by
        // ConstantValue.NO_LOGIN_ALIAS.
        String jpushAlias = StringUtil.notEmpty(ConstantValue.UserInfos.getUserId()) ? ConstantValue.UserInfos.getUserId() : ConstantValue.UserInfos.getUserId().equals("") ? ConstantValue.NO_LOGIN_ALIAS : ConstantValue.UserInfos.getUserId();
        JPushInterface.setAlias(getApplicationContext(), jpushAlias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // Both branches do nothing, so the result of setting the alias is not acted on.
                switch (code) {
                    case 0:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Does nothing while the activity is finishing or before isCanJumpOut is set. A missing
     * key_first_launch value (-1) or one that differs from the current version code sends the user
     * to the guide and records the install time and new-user flag. For example, stored 12 and
     * current 13 go to the guide, and equal values go home.
     */
    private void goHomeActivity() {

        if (!isFinishing() && isCanJumpOut) {
            Intent intent = new Intent();
            if (mADJumpModel != null) {
                intent.putExtra("PUSH_MODEL", mADJumpModel);
            } else if (pushModel != null) {
                intent.putExtra("PUSH_MODEL", pushModel);
            }
            int appCode = SharePrefUtil.getInt(getApplicationContext(), "key_first_launch", -1);
            if (appCode == -1) {
                intent.setClass(getApplicationContext(), NewUserGuideActivity.class);
                SharePrefUtil.saveLong(getApplicationContext(), ConstantValue.INSTALL_TIME, System.currentTimeMillis());
                SharePrefUtil.saveBoolean(getApplicationContext(), ConstantValue.IS_NEW_USER, true);
            } else if (appCode != GuideUtils.getVersionCode(getApplicationContext())) {
                intent.setClass(getApplicationContext(), NewUserGuideActivity.class);
                SharePrefUtil.saveLong(getApplicationContext(), ConstantValue.INSTALL_TIME, System.currentTimeMillis());
                SharePrefUtil.saveBoolean(getApplicationContext(), ConstantValue.IS_NEW_USER, true);
            } else {
                intent.setClass(getApplicationContext(), HomeActivity.class);
            }
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.abc_fade_in, R.anim.splash_anim);
        }

    }

    /**
     * 取消倒计时task
     */
    private void cancelCountDownTask() {
        // Removes only the pending countdown tick. A GoHomeTask already posted is a separate
        // runnable and is not removed here.
        if (mCountDownTask != null) {
            mHandler.removeCallbacks(mCountDownTask);
            mCountDownTask = null;
            initialCountValue = 0;
            isShowCountDown = false;
        }
    }

    /**
     * A stored token skips login and goes straight to config; otherwise the token is fetched
     * first, and its success path calls getConfig.
     */
    private void initToken() {
        String token = HeaderUtils.getToken();
        if (TextUtils.isEmpty(token)) {
            getUserToken();
            return;
        }
        getConfig();
    }

    /**
     * Without a user id it performs an anonymous login; with one it exchanges the id for a token.
     * A non-OK response, missing data or a network error goes to retryLoadUserToken, and only a
     * token stored in the header leads on to getConfig.
     */
    private void getUserToken() {
        User user = ConstantValue.UserInfos.getUser();
        boolean isNoUser = user == null || TextUtils.isEmpty(user.userId);
        if (isNoUser) {
            ApiImpl.getInstance().getUserLoginV30(null, new NewSimpleJoyResponce<LoginModel>() {
                @Override
                public void onSuccess(LoginModel responseModel) {
                    if (isHttpRequestOk(responseModel)) {
                        UserModelEnhance userModel = responseModel.data;
                        if (userModel == null) {
                            retryLoadUserToken();
                            return;
                        }
                        HeaderUtils.setToken(userModel.token);
                        getConfig();
                    } else {
                        retryLoadUserToken();
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, LoginModel errorModel) {
                    retryLoadUserToken();
                }

                @Override
                public boolean onFinish(NewNetworkTask newNetworkTask) {
                    return true;
                }
            });
        } else {
            ApiImpl.getInstance().loginOnce(user.userId, new NewSimpleJoyResponce<LoginOnceModel>() {
                @Override
                public void onSuccess(LoginOnceModel responseModel) {
                    if (isHttpRequestOk(responseModel)) {
                        HeaderUtils.setToken(responseModel.data);
                        getConfig();
                    } else {
                        retryLoadUserToken();
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, LoginOnceModel errorModel) {
                    retryLoadUserToken();
                }

                @Override
                public boolean onFinish(NewNetworkTask newNetworkTask) {
                    return true;
                }
            });
        }
    }

    private void retryLoadUserToken() {
        // Once the shared counter passes 3, nothing more is requested from here.
        if (retry++ <= 3) {
            getUserToken();
        }
    }

    private void getConfig() {
        ApiImpl.getInstance().getConfig(osType, isOnlineTest, new NewSimpleJoyResponce<ConfigModel>() {
            @Override
            public void onSuccess(final ConfigModel response) {
                // A reply without config takes the failure path.
                if (response.data == null) {
                    onError(null, response);
                    return;
                }
                // Caching the full response here is what lets loadLocalLaunchImage and the final
                // error fallback use it on later launches.
                CacheManager.getInstance().saveAppConfig(response);
                // 保存网络的启动页图片到本地
                new Thread(new SaveLaunchImageTask(getContext(), response.data, mLocalCacheLaunchImageKey)).start();
                mConfig = response.data;
                if (StringUtil.notEmpty(mConfig.userBannedMessage)) {
                    ConstantValue.ConfigInfo.USER_BANNED_MESSAGE = mConfig.userBannedMessage;
                }
                ConstantValue.ConfigInfo.homeModule = (mConfig.homeModule);
                ConstantValue.ConfigInfo.serviceAgreement = (mConfig.serviceAgreement);
                ConstantValue.ConfigInfo.copyrightNotice = (mConfig.copyrightNotice);

                // A quality of 0 keeps the current default.
                if (mConfig.quality != 0) {
                    QiNiuUtils.DEFAULT_QUALITY = mConfig.quality;
                }

                // The image format is applied only on API 17 and above; otherwise the existing
                // format stays.
                if (!TextUtils.isEmpty(mConfig.imageFormat) && Build.VERSION.SDK_INT > 16) {
                    QiNiuUtils.FORMAT = mConfig.imageFormat;
                }

                //保存服务器地址
                if (mConfig.reviewNumber.equals(ConstantKey.Environment.SHENHE_ENVIRONMENT)) {
                    ConstantValue.initApiConfigInfo(ConstantKey.EnvironmentEnum.shenhe.toString(), mConfig.apiHost, mConfig.shareHost, mConfig.imageHost);
                } else {
                    ConstantValue.initApiConfigInfo(ConstantValue.ConfigInfo.ENVIRONMENT, mConfig.apiHost, mConfig.shareHost, mConfig.imageHost);
                }
                ConstantValue.AD.initAdInfo(mConfig.pullAdsInterval, mConfig.showAds);
                // Config is in place, so this moves on to the environment setup that unlocks the
                // jump.
                checkAndSetAppId();
            }

            @Override
            public void onError(final JoyBaseException errorException, ConfigModel errorModel) {
                // A config failure starts over at the token check, within the same retries as
                // retryLoadUserToken; after them the config cached under this app id is applied
                // (offline the app opens with it), or without one the app opens without config.
                if (retry++ <= 3) {
                    initToken();
                } else {
                    AppConfigCacheModel cache = CacheManager.getInstance().loadAppConfig(ConstantValue.getAPPID());
                    if (cache != null) {
                        onSuccess(JSONHelper.getInstance().fromJson(cache.getConfigInfo(), ConfigModel.class));
                    } else {
                        checkAndSetAppId();
                    }
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask networkTask) {
                return true;
            }
        });
    }

    /**
     * 比较environment, 如果不一致, 就清除sp里面的数据, 保存好environment
     */
    private void checkAppEnvironment(String currentEnvironment) {
        String oldEnvironment = SharePrefUtil.getString(getContext(), "AUDIT_STATUS", "-1");
        if (!oldEnvironment.equals(currentEnvironment)) {
            SharePrefUtil.clear(getContext());
            SharePrefUtil.saveString(getContext(), "AUDIT_STATUS", currentEnvironment);
        }
    }


    /**
     * 初始化 加载启动页的配置信息
     */
    private void initLoadLaunchImageConfig(Config config) {
        // No config or no splash entry shows the default image. A positive timing adds the
        // countdown; otherwise only the image is shown.
        if (config == null || config.splashScreen == null) {
            showdefaultLaunchImage();
            return;
        }

        LaunchAD launchAD = config.splashScreen;
        if (launchAD.timing > 0) {
            initCountDownValue(launchAD.timing);
            loadCountDownUI(config);
        } else {
            LoadLaunchImage(config.imageHost, config.splashScreen.imageKey);
        }
    }

    /**
     * 初始化倒计时的值
     *
     * @param timing
     */
    private void initCountDownValue(int timing) {
        // Timing is in seconds. For example, 3 gives a count of 3 and a duration of 3000 ms.
        initialCountValue = timing;
        isShowCountDown = true;
        mCountDownDurationMillis = timing * 1000;
    }

    /**
     * 加载倒计时UI
     */
    private void loadCountDownUI(Config config) {
        // 加载启动页图片
        LoadLaunchImage(config.imageHost, config.splashScreen.imageKey);
        // 显示倒计时
        showCountDownView(config.splashScreen);
    }

    /**
     * 加载启动页图片
     *
     * @param imageKey
     */
    private void LoadLaunchImage(String imageHost, String imageKey) {
        // Only a launch image already saved on the device is shown; a missing file or empty key
        // falls back to the default. The decoded bitmap is kept in a field so onDestroy can
        // recycle it.
        if (StringUtil.isEmpty(imageKey)) {
            showdefaultLaunchImage();
        } else {
            String launchImageUrl = getString(R.string.splash_format_url, imageHost, imageKey);
            if (FileUtil.isLaunchPicExist(launchImageUrl)) {
                mLocalCacheLaunchImageKey = imageKey;
                bitmap = BitmapFactory.decodeFile(FileUtil.getLaunchPicPath(launchImageUrl));
                launcherImageView.setImageBitmap(bitmap);
            } else {
                showdefaultLaunchImage();
            }
        }
    }

    /**
     * 显示倒计时和跳转按钮
     */
    public void showCountDownView(final LaunchAD launchAD) {
        // Skipping works only after isCanJumpOut is set; it stops the countdown before jumping and
        // logs a skip event.
        countDownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanJumpOut) {
                    cancelCountDownTask();
                    goHomeActivity();
                    MobclickAgent.onEvent(getContext(), "splash_skip");//跳过
                }

            }
        });

        // Clicks count only when the ad carries an opsType. Each known type maps to a detail path,
        // for example "NOVEL" to "NOVELDETAIL"; an unknown type still jumps, but with no path set.
        launcherImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanJumpOut) {
                    if (launchAD != null && StringUtil.notEmpty(launchAD.opsType)) {
                        cancelCountDownTask();
                        String opsType = launchAD.opsType;
                        mADJumpModel = new PushModel();
                        mADJumpModel.setOpsId(launchAD.opsId);
                        mADJumpModel.setOpsType(opsType);
                        if(opsType.equals("PRODUCT")){
                            mADJumpModel.setOpsPath("PRODUCTDETAIL");
                        }else if(opsType.equals("INFORMATION")){
                            mADJumpModel.setOpsPath("INFORMATIONDETAIL");
                        }else if(opsType.equals("CARTOON")){
                            mADJumpModel.setOpsPath("BOOKDETAIL");
                        }else if(opsType.equals("NOVEL")){
                            mADJumpModel.setOpsPath("NOVELDETAIL");
                        }else if(opsType.equals("SPECIAL")){
                            mADJumpModel.setOpsPath("SPECIALDETAIL");
                        }else if(opsType.equals("SPECIALGROUP")){
                            mADJumpModel.setOpsPath("SPECIAL_GROUP_DETIAL");
                        }else if(opsType.equals("URL")){
                            mADJumpModel.setOpsPath("HTML");
                        }

                        goHomeActivity();
                        MobclickAgent.onEvent(getContext(), "splash_AD");//广告
                        // 生成广告统计
                        StatisticsGenerator.getInstance().generateSplashAD(launchAD, false);
                    }

                }
            }
        });

        // 第一次倒计时数字时间
        showCountDownNumber(initialCountValue);
        // The first number is drawn at once and the first tick comes one second later. The start
        // time recorded below is what initAPPEnvironment compares against the duration.
        mCountDownTask = new CountDownTask();
        mHandler.postDelayed(mCountDownTask, 1000);
        // 开始mStartCountDownMillis
        mStartCountDownMillis = System.currentTimeMillis();

        // 生成广告统计
        StatisticsGenerator.getInstance().generateSplashAD(launchAD, true);
    }

    /**
     * 倒计时动画task
     */
    public class CountDownTask implements Runnable {
        /**
         * For timing 3 the screen shows 3 at start, then 2 and 1 on the next ticks. The third tick
         * shows 0 and posts GoHomeTask instead of another tick.
         */
        @Override
        public void run() {
            initialCountValue--;
            if (initialCountValue > 0) {
                showCountDownNumber(initialCountValue);
                mHandler.postDelayed(this, 1000);
            } else {
                // 最后一次显示
                showCountDownNumber(initialCountValue);
                mHandler.post(new GoHomeTask());
            }
        }
    }

    /**
     * Goes through checkDelayAndGoHomeActivity, so the minimum display time and the isCanJumpOut
     * gate still apply when the countdown ends.
     */
    public class GoHomeTask implements Runnable {
        @Override
        public void run() {
            checkDelayAndGoHomeActivity();
        }
    }

    /**
     * 显示倒计时数字
     */
    public void showCountDownNumber(int countDownNum) {
        // Makes the countdown text visible and formats the number into the count_down_number
        // string.
        countDownTv.setVisibility(View.VISIBLE);
        countDownTv.setText(String.format(getContext().getString(R.string.count_down_number), String.valueOf(countDownNum)));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // The alive flag is set before the layout is inflated and cleared in finish.
        isAliveFlag = true;
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        // Unregistered again in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // All startup work waits for this request. The result arrives in listener under code 100,
        // and refusal leads to the settings dialog.
        AndPermission.with(this).requestCode(100).permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(listener).start();

    }

    private void initPush() {

        // Push debug logging follows JoyConfig.DEBUG.
        JPushInterface.setDebugMode(JoyConfig.DEBUG);
        JPushInterface.init(getApplicationContext());
    }

    /**
     * Builds the session tag as the MD5 of the CPU serial, phone model and current milliseconds
     * concatenated. Any exception leaves the tag unset.
     */
    private void initStatics() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            String cpuSerial = SystemUtil.getCPUSerial();
            String phoneModel = SystemUtil.getPhoneModel();
                cpuSerial+=phoneModel;
            String snStr = cpuSerial + currentTimeMillis;
            String messageDigest = MD5.getMessageDigest(snStr);
            ((BLFApplication) getApplication()).setSidTag(messageDigest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initYunWang() {
    }


    /**
     * 加载本地启动并显示
     */
    private void loadLocalLaunchImage() {
        // Reads the config cached for the current app id. A missing or empty entry, a null parse
        // result or a JsonIOException shows the default image instead.
        AppConfigCacheModel configCacheModel = CacheManager.getInstance().loadAppConfig(ConstantValue.getAPPID());
        if (configCacheModel == null || !StringUtil.notEmpty(configCacheModel.getConfigInfo())) {
            showdefaultLaunchImage();
            return;
        }

        try {
            ConfigModel configModel = JSONHelper.getInstance().fromJson(configCacheModel.getConfigInfo(), ConfigModel.class);
            if (configModel == null) {
                showdefaultLaunchImage();
                return;
            }
            initLoadLaunchImageConfig(configModel.data);
        } catch (JsonIOException e) {
            showdefaultLaunchImage();
        }
    }

    private void showdefaultLaunchImage() {
        launcherImageView.setImageResource(R.drawable.default_splash_image);
    }

    /**
     * The "test" channel switches on isOnlineTest, sends "android" as osType, shows the
     * first-release logo and a toast. Any other channel hides the logo; if the package lookup
     * fails, osType stays "".
     */
    private void setFirstPublishChannelImage() {
        try {
            osType = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
            if (osType != null && (osType.equals("test"))) {
                isOnlineTest = true;
                osType = "android";
                capitalLogoImageview.setImageResource(R.drawable.qq_shoufa);
                capitalLogoImageview.setVisibility(View.VISIBLE);
                showShortToast("首发测试");
            } else {
                capitalLogoImageview.setVisibility(View.GONE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void handlerIntent() {
        handlerJpush();
    }

    /**
     * A push payload in the launching intent is kept for goHomeActivity, and its notification is
     * dismissed by id. Any exception is only logged.
     */
    private void handlerJpush() {
        try {
            pushModel = (PushModel) getIntent().getSerializableExtra("PUSH_MODEL");
            if (pushModel != null) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(pushModel.getNotificationId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // The decoded launch bitmap is recycled here, since it is no longer shown once the
        // activity is destroyed.
        if (bitmap != null && bitmap != null) bitmap.recycle();
        if (bitmap != null)
            bitmap = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        isAliveFlag = false;
        super.finish();
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifies the user when night mode is on each time the screen resumes.
        if (NightModeHelper.getInstance().isNightModelFlag(getContext())) {
            showShortToast("夜间模式已开启");
        }
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);
        // Re-read on every resume so that a deep link can replace pushModel before the jump.
        progressShareIntent();
    }

    private void progressShareIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            String dataString = intent.getDataString();
            if (dataString != null && dataString.contains("boluofan")) {

                long currentTime = System.currentTimeMillis();
                BLFApplication applicationContext = (BLFApplication) BLFApplication.getContext().getApplicationContext();
                long shareIntentTime = applicationContext.getShareIntentTime();
                if (currentTime - shareIntentTime > 3 * 1000) {
                    applicationContext.setShareIntentTime(currentTime);

                    String[] split = dataString.split("/");
                    int length = split.length;
                    if (length == 5) {
                        String opsPath = split[length - 1];
                        String opsType = split[length - 2];
                        String opsId = split[length - 3];
                        if (!TextUtils.isEmpty(opsId) && !TextUtils.isEmpty(opsType) && !TextUtils.isEmpty(opsPath)) {
                            if (opsPath.equals("HOME") || opsPath.equals("HTML") || opsPath.equals("CIRCLE") || opsPath.equals("BOOKDETAIL")
                                    || opsPath.equals("NOVELDETAIL") || opsPath.equals("FEEDDETAIL") || opsPath.equals("SPECIALDETAIL") ||
                                    opsPath.equals("INFORMATIONDETAIL") || opsPath.equals("CARTOONCATEGORY") || opsPath.equals("NOVELCATEGORY") || opsPath.equals("PRODUCTDETAIL")) {
                                pushModel = new PushModel();
                                pushModel.setOpsId(opsId);
                                pushModel.setOpsType(opsType);
                                if (NetworkUtils.checkNetState(BLFApplication.getContext())) {
                                    pushModel.setOpsPath(opsPath);
                                } else {
                                    pushModel.setOpsPath("HOME");
                                }
                                MLog.e(TAG, "Action:" + action + "; jumpPath:" + dataString);
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is checked through the same handler.
        progressShareIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the page start and resume calls made in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * 根据时间控制延迟进入主Activity
     */
    private void checkDelayAndGoHomeActivity() {
        // Waits out the rest of SPLASH_SHOW_DURATION after enterTime. For example, entering at
        // 10000 ms and arriving at 10500 ms posts the jump 700 ms later, while arriving at 11150
        // ms leaves 50 ms, which is 100 or less, so it jumps at once.
        long interval = (enterTime + SPLASH_SHOW_DURATION) - System.currentTimeMillis();
        if (interval > 100) {
            if (launcherImageView != null) {
                launcherImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShowCountDown = false;
                        goHomeActivity();
                    }
                }, interval);
            }
        } else {
            isShowCountDown = false;
            goHomeActivity();
        }
    }

}
