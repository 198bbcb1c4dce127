/*
 * Runs the home screen. A bottom bar of four tabs swaps four fragments inside R.id.main, a mini
 * radio bar mirrors playback state, and startup work runs as one chain: checkNewVersion leads
 * either to an update prompt or to showNewGuide, and the guide leads to checkBookshelfUpdate.
 * initData also picks the first tab, seeds and watches network state, routes a push extra and may
 * show a pop-up ad. Most later changes arrive as EventBus onEvent calls that update the red dot,
 * the radio bar, the tab bar's visibility, and the token and config after a reconnect. currentUri
 * and currentFragment record the shown tab, and the tab switch and the statistics calls in onStart
 * and onStop both read them.
 */
package com.fenvitec.boluofan.ui.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.ixletro.statistics.StatisticsManager;
import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.BookRackEditStateEvent;
import com.fenvitec.boluofan.event.HomeEvent;
import com.fenvitec.boluofan.event.MessageEvent;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.event.PushEvent;
import com.fenvitec.boluofan.event.UpdateAppFinishEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.event.VersionUpdateNextTimeEvent;
import com.fenvitec.boluofan.event.radio.CheckRadioPlayStateEvent;
import com.fenvitec.boluofan.event.radio.RadioPlayStateEvent;
import com.fenvitec.boluofan.event.radio.ResponseRadioPlayStateEvent;
import com.fenvitec.boluofan.model.DataStatisticsModel;
import com.fenvitec.boluofan.model.PushModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.ad.ad.AlertAD;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.newbean.radio.RadioPlayChapterBean;
import com.fenvitec.boluofan.newbean.splash.Config;
import com.fenvitec.boluofan.newmodel.ConfigModel;
import com.fenvitec.boluofan.newmodel.LoginModel;
import com.fenvitec.boluofan.newmodel.MessageCommentUnreadCountModel;
import com.fenvitec.boluofan.newmodel.NewAppIdModel;
import com.fenvitec.boluofan.newmodel.UpdateBookModel;
import com.fenvitec.boluofan.newmodel.UserModelEnhance;
import com.fenvitec.boluofan.newmodel.VersionModel;
import com.fenvitec.boluofan.service.ADRoundService;
import com.fenvitec.boluofan.service.PicturesCleanService;
import com.fenvitec.boluofan.service.UploadFavoritesService;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.handler.ADHandler;
import com.fenvitec.boluofan.support.handler.HomeADHandler;
import com.fenvitec.boluofan.support.helper.DataStatisticsHelper;
import com.fenvitec.boluofan.support.helper.NightModeHelper;
import com.fenvitec.boluofan.support.listener.OnDialogClickListener;
import com.fenvitec.boluofan.support.listener.SaveLaunchImageTask;
import com.fenvitec.boluofan.support.manager.CacheManager;
import com.fenvitec.boluofan.support.setting.AppSettingControl;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.LogoutUtil;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.VersionUpdateNotityUtil;
import com.fenvitec.boluofan.support.utils.VersionUpdateUtil;
import com.fenvitec.boluofan.support.utils.radio.RadioPlayUtil;
import com.fenvitec.boluofan.ui.activity.circle.PostFeedListActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.feed.FeedDetailActivity;
import com.fenvitec.boluofan.ui.activity.information.InformationActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.activity.poster.WebViewActivity;
import com.fenvitec.boluofan.ui.activity.radio.RadioPlayActivity;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
import com.fenvitec.boluofan.ui.activity.special.SpecialGroupDetailActivity;
import com.fenvitec.boluofan.ui.activity.trade.GoodsDetailActivity;
import com.fenvitec.boluofan.ui.alertdialog.BaseAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.CheckBookshelfUpdateAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.boluofan.ui.alertdialog.NewGuideAlertDialog;
import com.fenvitec.boluofan.ui.base.BaseV4Activity;
import com.fenvitec.boluofan.ui.dialog.HomeADAlertDialog;
import com.fenvitec.boluofan.ui.fragment.downloader.EditEnum;
import com.fenvitec.boluofan.ui.fragment.home.BookrackFragment;
import com.fenvitec.boluofan.ui.fragment.home.CircleFragment;
import com.fenvitec.boluofan.ui.fragment.home.ContentFragment;
import com.fenvitec.boluofan.ui.fragment.home.PersonalCenterFragment;
import com.fenvitec.boluofan.ui.fragment.home.ResourceFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.manager.AppManager;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * 首页
 */
public class HomeActivity extends BaseV4Activity implements View.OnClickListener {

    /**
     * Used as the page name for the Umeng page start and end calls in onResume and onPause.
     */
    private static final String TAG = HomeActivity.class.getSimpleName();
    private static final long NET_INTERRUPTED_DURATION = 30 * 1000L;

    /**
     * 资源
     */
    @InjectView(R.id.rl_fan) ImageView mImgFan;
    /**
     * 社区
     */
    @InjectView(R.id.rl_feed) ImageView mImgFeed;
    /**
     * 书架
     */
    @InjectView(R.id.rl_bookrack) ImageView mImgBookrack;
    /**
     * 我的
     */
    @InjectView(R.id.user_home) ImageView mImgUserHome;

    @InjectView(R.id.user_home_reddot) ImageView userHomeReddot;
    @InjectView(R.id.layout_tab_bottom) ViewGroup mLayoutTabBottom;
    @InjectView(R.id.layout_tab_bottom_in) ViewGroup mLayoutTabBottomIn;

    /**
     * Static, so other classes can read it without a reference to this activity. It is true
     * between onResume and onPause.
     */
    public static boolean isForegroundFlag = false;
    /**
     * Set true in beforeSetContentView and cleared only after super.onDestroy has run.
     */
    public static boolean isAliveFlag = false;
    /**
     * Tag of the tab now shown. It starts empty, so the first upDataContent call always switches,
     * and it is passed to the statistics calls as the tab being left.
     */
    public String currentUri = "";
    /**
     * Assigned in initData, so upDataContent must not run before then.
     */
    private FragmentManager fm;
    /**
     * Null until the first tab switch. After that it always points at the fragment last shown or
     * added.
     */
    public Fragment currentFragment;
    private BroadcastReceiver networkReceiver;
    /**
     * Registered in initView and unregistered in onDestroy. Every onEvent method below only fires
     * while it is registered.
     */
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Time of the last back press that showed the exit toast. Starting at zero makes the first
     * press always fall outside the 2000 ms window.
     */
    private long currentTime = 0;
    /**
     * mHasNewPrivateMsg follows ConversationTotalUnReadCountEvent and mCollectHasUpdate follows
     * CollectRedDotNotifyEvent. Both feed initRedDot and are cleared on logout.
     */
    private boolean mHasNewPrivateMsg, mCollectHasUpdate;
    /**
     * Set from the server's unread comment count and from HomeMyTabRedDotUpdateEvent.
     */
    private boolean mHasNewComment;
    /**
     * Kept as a field so onDestroy can dismiss the ad dialog if it is still showing.
     */
    private HomeADAlertDialog mHomeADAlertDialog;
    private HomeADHandler mHomeADHandler;
    private StatisticsGenerator mStatisticsGenerator = null;
    /**
     * Set true when the channel meta-data is "test". No shown code sets it back to false, so it
     * stays true for this instance.
     */
    boolean isOnlineTest;
    private AlertDialog forceUpdateVersion;
    private AlertDialog handleUpdateVersion;
    private int messageCommentUnreadCount;
    /**
     * Installed version code, read in initData. showNewGuide compares it with the stored
     * "version_code" to decide whether the guide has already been seen.
     */
    private int mVersionCode;


    @Override
    public void initBase(Bundle savedInstanceState) {
        super.initBase(savedInstanceState);
        // Must be assigned before any tab switch, ad display or onStart, since those all call into
        // it without a null check.
        mStatisticsGenerator = StatisticsGenerator.getInstance();
        if (ConstantValue.UserInfos.hasUserInfo()) {
            if (NetworkUtils.checkNetState(mContext)) {
            }
        }
    }


    @Override
    public int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration comes before initPlayControl posts CheckRadioPlayStateEvent, so a reply
        // posted in response can reach onEvent(ResponseRadioPlayStateEvent).
        eventBus.register(this);
        // The array order fixes the tab indexes used by setTabSelected: 0 is resources, 1
        // bookrack, 2 feed and 3 personal center. upDataContent passes these same numbers.
        vTabViews = new View[] { mImgFan, mImgBookrack, mImgFeed, mImgUserHome };

        // Must be read before checkNewVersion, because versionUpdate compares the server version
        // against this name.
        currentVersionName = SystemUtil.getVersionName(mContext);
        checkNewVersion();
        checkMessageCommentUnreadCount();

        initPlayControl();
    }

    /**
     * 电台播放控制相关view
     */
    private ViewGroup mLayoutRadioPlayControl = null;
    /**
     * 电台名字
     */
    private TextView mTvRadioName = null;
    /**
     * 播放暂停控制
     */
    private CheckBox mCbPlayControl = null;
    /**
     * 关闭播放
     */
    private ImageView mBtnClosePlay = null;

    private View mVShadow;

    /**
     * Finds the radio bar views and hides the bar and its shadow until a play-state event shows
     * them. It then wires the play toggle, the close button and a tap on the bar, and finally asks
     * the player to report its current state.
     */
    private void initPlayControl() {
        mVShadow = findViewById(R.id.v_shadow);
        mLayoutRadioPlayControl = (ViewGroup) findViewById(R.id.layout_radio_play_control);
        mTvRadioName = (TextView) findViewById(R.id.tv_radio_name);
        mCbPlayControl = (CheckBox) findViewById(R.id.cb_play_control);
        mBtnClosePlay = (ImageView) findViewById(R.id.btn_close_play);
        mVShadow.setVisibility(View.GONE);
        mLayoutRadioPlayControl.setVisibility(View.GONE);
        mCbPlayControl.setOnCheckedChangeListener(mPlayCheckedChangedListener);
        mBtnClosePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioPlayUtil.getInstance(getApplicationContext()).stop();
            }
        });

        // Fetched once and captured by the click listener below, so each tap reads the chapter
        // that is current at tap time.
        final RadioPlayUtil radioPlayUtil = RadioPlayUtil.getInstance(getApplicationContext());
        mLayoutRadioPlayControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioPlayChapterBean radioPlayChapterBean = radioPlayUtil.getCurrentPlayChapterBean();
                // Stays empty when nothing is playing or the chapter has no drama. In that case
                // the tap opens nothing.
                String dramaId = "";
                if (radioPlayChapterBean != null) {
                    DramaChapter dramaChapter = radioPlayChapterBean.getDramaChapter();
                    if (dramaChapter != null) {
                        dramaId = dramaChapter.getDramaId();
                    }
                }
                if (!TextUtils.isEmpty(dramaId)) {
                    Intent intent = new Intent(getApplicationContext(), RadioPlayActivity.class);
                    intent.putExtra("IntentKeyQuickRead", dramaId);
                    // Sends true when the checkbox is unchecked. handlePlayEvent leaves it
                    // unchecked for PAUSE_STATE and checked for PLAY_STATE.
                    intent.putExtra("home_page_play_state", !mCbPlayControl.isChecked());
                    startActivity(intent);
                }
            }
        });
        // Lets the bar reflect playback that was already running before this activity was created.
        EventBus.getDefault().post(new CheckRadioPlayStateEvent());
    }

    private View[] vTabViews;
    private String currentVersionName;


    /**
     * Shows the guide once per installed version. Example: stored 0 (never saved) with current 13
     * shows the guide and stores 13. Stored 12 with current 13 does the same. Stored 13 with
     * current 13 skips straight to the bookshelf check. In both branches checkBookshelfUpdate runs
     * next, either at once or when the guide is dismissed.
     */
    private void showNewGuide() {
        if ((SharePrefUtil.getInt(getApplicationContext(), "version_code", 0) != 0)
                && SharePrefUtil.getInt(getApplicationContext(), "version_code", 0) >= mVersionCode) {
            checkBookshelfUpdate();
        } else {
            // Saved before showing, so the guide is not repeated for this version even if the app
            // is closed while it is on screen.
            SharePrefUtil.saveInt(getApplicationContext(), "version_code", mVersionCode);
            final NewGuideAlertDialog guideDialog = new NewGuideAlertDialog(this);
            // With cancel and outside-touch disabled, the guide can only be closed in ways that
            // fire the dismiss listener, which then continues to the bookshelf check.
            guideDialog.setCancelable(false);
            guideDialog.setCanceledOnTouchOutside(false);
            guideDialog.show();
            guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    checkBookshelfUpdate();
                }
            });
        }
    }

    /**
     * Does nothing for logged-out users. For logged-in users it asks the server how many shelf
     * items have updates, and shows the prompt only when that count is above zero and this
     * DateTimeUtils.getUpdateTime2 value has not yet been recorded.
     */
    private void checkBookshelfUpdate() {
        if (ConstantValue.UserInfos.isLogged()) {
            ApiImpl.getInstance().checkBookshelfUpdate(ConstantValue.UserInfos.getUserId(),
                    new NewJoyResponce<UpdateBookModel>() {
                        @Override
                        public void onSuccess(UpdateBookModel updateBookModel) {
                            if (updateBookModel != null && updateBookModel.code == HttpResponse.CODE_OK) {
                                // A code other than CODE_OK, a zero count, or an already-stored
                                // date all leave the screen unchanged.
                                if (updateBookModel.getData() > 0
                                        && !SharePrefUtil.getString(getApplicationContext(), "date_check_bookshelf", "").equals(DateTimeUtils.getUpdateTime2())) {
                                    // Stored before the dialog is shown, so later calls that
                                    // return the same getUpdateTime2 value never prompt again.
                                    SharePrefUtil.saveString(getApplicationContext(), "date_check_bookshelf", DateTimeUtils.getUpdateTime2());
                                    final CheckBookshelfUpdateAlertDialog dialog = new CheckBookshelfUpdateAlertDialog(HomeActivity.this, ConstantValue.UserInfos.getUserNickName(), updateBookModel.getData());
                                    dialog.show();
                                    dialog.setOnBookshelfClickListener(new CheckBookshelfUpdateAlertDialog.OnBookshelfClickListener() {
                                        @Override
                                        public void onOK() {
                                            dialog.dismiss();

                                            // Confirming jumps to the bookshelf tab through the
                                            // same switch the tab bar uses, then records Umeng
                                            // event all_2. Cancel records all_1 instead.
                                            upDataContent("BookrackFragment");

                                            MobclickAgent.onEvent(mContext, "all_2");
                                        }

                                        @Override
                                        public void onCancel() {
                                            dialog.dismiss();

                                            MobclickAgent.onEvent(mContext, "all_1");
                                        }

                                        @Override
                                        public void onFlexible(View v) {

                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(JoyBaseException errorException, UpdateBookModel responceBean) {

                        }

                        @Override
                        public boolean onFinish(NewNetworkTask task) {
                            return true;
                        }
                    });
        }
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        isAliveFlag = true;
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mImgFan.setOnClickListener(this);
        mImgBookrack.setOnClickListener(this);
        mImgFeed.setOnClickListener(this);
        mImgUserHome.setOnClickListener(this);
    }

    /**
     * Stores the current connection type under "network" before registering the receiver, so the
     * first broadcast compares against the real prior state. A connected network that is neither
     * wifi nor mobile leaves the stored value as it was.
     */
    private void initNetworkReceiver() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isAvailable()) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // wifi
                SharePrefUtil.saveInt(mContext, "network", NetworkEvent.NETWORK_WIFI);
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // 手机网络
                SharePrefUtil.saveInt(mContext, "network", NetworkEvent.NETWORK_MOBILE);
            }
        } else {
            // 没有网络
            SharePrefUtil.saveInt(mContext, "network", NetworkEvent.NETWORK_NO_CONNECT);
        }

        networkReceiver = new BroadcastReceiver() {
            // Per-receiver flag that limits the no-network toast to once per loss. Any broadcast
            // with a usable network sets it back to true.
            private boolean isAvailableNetwork = true;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
                    // Read before the new value is written, and -1 if nothing was ever stored. The
                    // events below carry both old and new states so listeners can tell a reconnect
                    // from a switch.
                    int oldNetWorkStatus = SharePrefUtil.getInt(HomeActivity.this.mContext, "network", -1);

                    if (netInfo != null && netInfo.isAvailable()) {
                        isAvailableNetwork = true;
                        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            // wifi
                            EventBus.getDefault().post(new NetworkEvent(NetworkEvent.NETWORK_WIFI, oldNetWorkStatus));
                            // Posted first and saved second, so listeners reading the preference
                            // during the event still see the old state.
                            SharePrefUtil.saveInt(HomeActivity.this.mContext, "network", NetworkEvent.NETWORK_WIFI);
                        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // 手机网络
                            EventBus.getDefault().post(new NetworkEvent(NetworkEvent.NETWORK_MOBILE, oldNetWorkStatus));
                            SharePrefUtil.saveInt(HomeActivity.this.mContext, "network", NetworkEvent.NETWORK_MOBILE);
                        }
                        if (ConstantValue.UserInfos.hasUserInfo()) {
                        }
                    } else {
                        // 没有网络
                        if (oldNetWorkStatus == NetworkEvent.NETWORK_WIFI
                                || oldNetWorkStatus == NetworkEvent.NETWORK_MOBILE) {
                            // Only fires on a drop from wifi or mobile, so repeated no-network
                            // broadcasts post a single event. An old value of -1 posts nothing.
                            EventBus.getDefault().post(new NetworkEvent(NetworkEvent.NETWORK_NO_CONNECT, oldNetWorkStatus));
                            SharePrefUtil.saveInt(HomeActivity.this.mContext, "network", NetworkEvent.NETWORK_NO_CONNECT);
                        }
                        // Toast and event are separate: the toast depends on this receiver's own
                        // flag, while the event depends on the stored state.
                        if (isAvailableNetwork) {
                            Toast.makeText(getApplicationContext(), getString(R.string.toast_network_error), Toast.LENGTH_LONG).show();
                            isAvailableNetwork = false;
                        }
                    }
                }
            }

        };
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregistered in onDestroy. The receiver keeps a reference to this activity until then.
        registerReceiver(networkReceiver, mFilter);
    }

    /**
     * Called after a reconnect. getConfig always ends by calling checkAndSetAppId, so the config
     * and the app id are both reloaded.
     */
    private void reInitAppEnvironment() {
        // 更新应用接口请求
        getConfig();
    }

    /**
     * On success it caches the app id in preferences, applies it through setAppId, and posts
     * ReLoadDataEvent so listeners reload. On error it shows a network toast and applies an empty
     * id.
     */
    public void checkAndSetAppId() {
        ApiImpl.getInstance().getNewAppId("", new NewSimpleJoyResponce<NewAppIdModel>() {
            @Override
            public void onSuccess(NewAppIdModel responceBean) {
                // 缓存appId到本地文件
                SharePrefUtil.saveString(BLFApplication.getContext(), ConstantKey.SYSTEM_APPID, responceBean.appId);
                setAppId(responceBean.appId);
                // 通知重新加载数据
                EventBus.getDefault().post(new HomeEvent.ReLoadDataEvent());
            }

            @Override
            public void onError(JoyBaseException errorException, NewAppIdModel responceBean) {
                showShortToast(getString(R.string.toast_network_error));
                // Only the in-memory id is cleared. The cached preference is left as it was, so
                // the next onResume restores the last saved id.
                setAppId("");
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return true;
            }
        });
    }

    /**
     * 获取应用配置
     */
    private void getConfig() {
        // The channel from UMENG_CHANNEL meta-data is sent as the OS type. A "test" channel is
        // sent as "android" with isOnlineTest set, any other value is sent as is, and a missing
        // package leaves it null.
        String osType = null;
        try {
            osType = getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
            if (osType != null && osType.equals("test")) {
                isOnlineTest = true;
                osType = "android";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ApiImpl.getInstance().getConfig(osType, isOnlineTest, new NewSimpleJoyResponce<ConfigModel>() {

            @Override
            public void onSuccess(ConfigModel response) {

                //Save AppConfig to Cache File
                CacheManager.getInstance().saveAppConfig(response);
                //Save LaunchImage to Cache File
                new Thread(new SaveLaunchImageTask(mContext, response.data, null)).start();

                Config mConfig = response.data;
                // The banned message is replaced only by a non-empty value, and the image quality
                // only by a non-zero one. Otherwise the current values stay in place.
                if (StringUtil.notEmpty(mConfig.userBannedMessage)) {
                    ConstantValue.ConfigInfo.USER_BANNED_MESSAGE = mConfig.userBannedMessage;
                }

                if (mConfig.quality != 0) {
                    QiNiuUtils.DEFAULT_QUALITY = mConfig.quality;
                }

                // When reviewNumber matches SHENHE_ENVIRONMENT, the shenhe environment is applied.
                // Otherwise the current ConstantValue.ConfigInfo.ENVIRONMENT is kept. Either way,
                // the received hosts are applied in memory and the chosen environment name is
                // saved.
                if (mConfig.reviewNumber.equals(ConstantKey.Environment.SHENHE_ENVIRONMENT)) {
                    ConstantValue.initApiConfigInfo(ConstantKey.EnvironmentEnum.shenhe.toString(), mConfig.apiHost,
                            mConfig.shareHost, mConfig.imageHost);
                    // 缓存最新的值到本地文件
                    SharePrefUtil.saveString(mContext, "serverEnvironment",
                            ConstantKey.EnvironmentEnum.shenhe.toString());
                } else {
                    ConstantValue.initApiConfigInfo(ConstantValue.ConfigInfo.ENVIRONMENT,
                            mConfig.apiHost, mConfig.shareHost, mConfig.imageHost);
                    // 缓存最新的值到本地文件
                    SharePrefUtil.saveString(mContext, "serverEnvironment",
                            ConstantValue.ConfigInfo.ENVIRONMENT);
                }
                // 缓存地址到本地文件
                SharePrefUtil.saveString(mContext, "hostAddress", mConfig.apiHost);
                SharePrefUtil.saveString(mContext, "shareHostAddress", mConfig.shareHost);
                SharePrefUtil.saveString(mContext, "imageHostAddress", mConfig.imageHost);

                // The app id is requested after both success and error, so a failed config call
                // still refreshes the id.
                checkAndSetAppId();
            }

            @Override
            public void onError(JoyBaseException errorException, ConfigModel errorModel) {
                checkAndSetAppId();
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return true;
            }
        });
    }

    /**
     * Keeps the constant and AppManager in step, since all callers go through here.
     */
    private void setAppId(String appId) {
        ConstantValue.ConfigInfo.APP_ID = appId;
        AppManager.getInstance().setAppId(appId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read here, but showNewGuide may run from the version check started in initView. Its
        // comparison uses whatever value this field holds when it runs.
        mVersionCode = getLocalVersionCode(getApplicationContext());
        // fm has to be set before the first upDataContent call. The resource tab is the one opened
        // by default.
        fm = getSupportFragmentManager();
        upDataContent("ResourceFragment");
        // 检测网络并使用
        initNetworkReceiver();
        // Handles a push that launched the activity. Pushes that arrive while it exists come in
        // through onNewIntent.
        interceptJump((PushModel) getIntent().getSerializableExtra("PUSH_MODEL"));
        startADRoundService();
        // The home pop-up ad: the alert ad Splash loaded, when ads are on and its strategy allows.
        mHomeADHandler = new HomeADHandler(mContext);
        // Both the global ads switch and the handler's own show check must pass before the pop-up
        // ad appears.
        if (ConstantValue.AD.SHOW_ADS && mHomeADHandler.checkShowHomeADFlag()) {
            showHomeAD(mHomeADHandler.getAlertAD());
        }
        // Also started again at the end of onDestroy.
        UploadFavoritesService.startMyService(getApplicationContext());

    }

    private void startADRoundService() {
        startService(new Intent(getApplicationContext(), ADRoundService.class));
    }

    /**
     * Logged-out users get the comment flag cleared at once. For logged-in users the flag follows
     * the server count (count 3 sets it, count 0 clears it). A reply whose code is not CODE_OK
     * changes nothing, and an error clears the flag.
     */
    private void checkMessageCommentUnreadCount() {
        if (!ConstantValue.UserInfos.isLogged()) {
            mHasNewComment = false;
            initRedDot();
        } else {
            mApi.getMessageCommentUnreadCount(ConstantValue.UserInfos.getUserId(),
                    new NewSimpleJoyResponce<MessageCommentUnreadCountModel>() {
                        @Override
                        public void onSuccess(MessageCommentUnreadCountModel responseModel) {
                            if (HttpResponse.CODE_OK == responseModel.code) {
                                if (responseModel.count > 0) {
                                    mHasNewComment = true;
                                } else {
                                    mHasNewComment = false;
                                }
                                initRedDot();
                            }
                        }

                        @Override
                        public void onError(JoyBaseException errorException, MessageCommentUnreadCountModel errorModel) {
                            mHasNewComment = false;
                            initRedDot();
                        }

                        @Override
                        public boolean onFinish(NewNetworkTask task) {
                            return task != null;
                        }
                    });
        }
    }

    /**
     * The dot shows when any of the three flags is set. Example: private messages false, comments
     * true, collections false gives VISIBLE. All false gives GONE.
     */
    private void initRedDot() {
        if (mHasNewPrivateMsg || mHasNewComment || mCollectHasUpdate) {
            userHomeReddot.setVisibility(View.VISIBLE);
        } else {
            userHomeReddot.setVisibility(View.GONE);
        }
    }


    /**
     * Returns without effect for a null model or a null or empty path. Otherwise it cancels the
     * push's notification and opens the screen named by the path, passing the ops id as that
     * screen's extra. HOME, the two category paths and any unknown path only cancel the
     * notification.
     */
    private void interceptJump(final PushModel pushModel) {
        if (pushModel == null || pushModel.getOpsPath() == null || pushModel.getOpsPath().equals("")) {
            return;
        }
        // A failure to cancel the notification is printed and skipped, so navigation still
        // happens.
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(pushModel.getNotificationId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (pushModel.getOpsPath()) {
            case "HOME":
                return;
            case "NOVELDETAIL":
                Intent intent = new Intent(HomeActivity.this, NovelDetailActivity.class);
                intent.putExtra("NOVEL_ID", pushModel.getOpsId());
                startActivity(intent);
                // Only the novel and comic detail paths update stored push state, tagged "NOVEL"
                // and "CARTOON" respectively.
                DbHelper.getInstance().changePushState(pushModel.getOpsId(), "NOVEL");
                return;
            case "NOVELCATEGORY":
                return;
            case "BOOKDETAIL":
                Intent intent1 = new Intent(HomeActivity.this, ComicDetailActivity.class);
                intent1.putExtra("book_bookId", pushModel.getOpsId());
                startActivity(intent1);
                DbHelper.getInstance().changePushState(pushModel.getOpsId(), "CARTOON");
                return;
            case "CARTOONCATEGORY":
                return;

            case "FEEDDETAIL":
                Intent intent2 = new Intent(HomeActivity.this, FeedDetailActivity.class);
                intent2.putExtra("feed_id", pushModel.getOpsId());
                startActivity(intent2);
                return;
            case "SPECIALDETAIL":
                Intent specialIntent = new Intent(this, SpecialActivity.class);
                specialIntent.putExtra("special_id", pushModel.getOpsId());
                startActivity(specialIntent);
                return;
            case "INFORMATIONDETAIL":
                Intent infoIntent = new Intent(this, InformationActivity.class);
                infoIntent.putExtra("information_id", pushModel.getOpsId());
                startActivity(infoIntent);
                return;
            case "HTML":
                Intent htmlIntent = new Intent(this, WebViewActivity.class);
                htmlIntent.putExtra("poster_url", pushModel.getOpsId());
                startActivity(htmlIntent);
                return;
            case "CIRCLE":
                Intent circleIntent = new Intent(this, PostFeedListActivity.class);
                circleIntent.putExtra("CRICLE_ID", pushModel.getOpsId());
                startActivity(circleIntent);
                return;
            case "PRODUCTDETAIL":
                Intent goodsIntent = new Intent(this, GoodsDetailActivity.class);
                goodsIntent.putExtra(GoodsDetailActivity.KEY_GOOD_ID,
                        pushModel.getOpsId());
                startActivity(goodsIntent);
                break;
            case "SPECIAL_GROUP_DETIAL":
                Intent specialgroupIntent = new Intent(mContext, SpecialGroupDetailActivity.class);
                specialgroupIntent.putExtra("special_group_id", pushModel.getOpsId());
                mContext.startActivity(specialgroupIntent);
                break;
        }
    }


    /**
     * Confirm hands the click to ADHandler and logs a click statistic (false), while cancel only
     * dismisses. After show, the time and the ad id are recorded and a display statistic (true) is
     * logged. Statistics errors are caught so they never stop the dialog.
     */
    private void showHomeAD(final AlertAD alertAD) {
        mHomeADAlertDialog = new HomeADAlertDialog(mContext, alertAD);
        mHomeADAlertDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm() {
                ADHandler.onHomeADClick(mContext, alertAD);
                try {
                    mStatisticsGenerator.generateHomeAlertAD(alertAD, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                mHomeADAlertDialog.dismiss();
            }
        });
        mHomeADAlertDialog.show();
        // Recorded only after show() returns, so a dialog that failed to show leaves the previous
        // time in place.
        SharePrefUtil.saveLong(mContext, "home_ad_show_time_millis", System.currentTimeMillis());

        mHomeADHandler.setAlertADAlreadyShowedFlag(alertAD.id);
        try {
            mStatisticsGenerator.generateHomeAlertAD(alertAD, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 检查版本更新
     */
    private void checkNewVersion() {
        // Without a network the guide is shown at once. With a network, versionUpdate runs only
        // when the response has data. Otherwise, or on error, the guide is shown at once.
        if (NetworkUtils.checkNetState(getApplicationContext())) {
            // Every path of this request ends at either versionUpdate or showNewGuide, so the
            // startup chain always continues.
            mApi.getNewVersion(new NewJoyResponce<VersionModel>() {
                @Override
                public void onSuccess(VersionModel responceBean) {
                    if (responceBean.data != null) {
                        versionUpdate(responceBean.data);
                    } else {
                        showNewGuide();
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, VersionModel errorModel) {
                    showNewGuide();
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return (mContext != null);
                }
            });
        } else {
            showNewGuide();
        }
    }

    /**
     * Prompts only when VersionUpdateUtil reports a newer version and at least a week has passed
     * since the last prompt. A forceUpgrade of exactly "FORCEUPGRADE" makes the prompt forced, and
     * any other value makes it optional. In the prompt branch the guide is not shown here;
     * onEvent(UpdateNextTimeEvent) resumes the chain later.
     */
    private void versionUpdate(VersionModel.Ver version) {
        //判断是否需要进行版本升级
        boolean needUpdateVersionFlag = VersionUpdateUtil.isNeedUpdateVersion(currentVersionName, version.version);
        if (needUpdateVersionFlag && isAfterWeekLater()) {
            if ("FORCEUPGRADE".equals(version.forceUpgrade)) {
                VersionUpdateNotityUtil.versionUpdate(mContext, version, true);
            } else {
                VersionUpdateNotityUtil.versionUpdate(mContext, version, false);
            }
        } else {
            showNewGuide();
        }
    }

    //提示升级显示后，1星期后再提示更新安装
    public static boolean isAfterWeekLater() {
        // A stored value of -1 means no prompt has been recorded, so it returns true. Example:
        // last prompt at T, now T plus 3 days, gives a difference of 259,200,000 ms, below
        // 604,800,000, so it returns false. At T plus 7 days exactly it returns true because of
        // the >= test.
        long currendTime = System.currentTimeMillis();
        long lastAlertTime = SharePrefUtil.getLong(BLFApplication.getContext(), "last_version_update_alert_time", -1L);
        if (lastAlertTime == -1) {
            return true;
        } else {
            long timeDiffed = currendTime - lastAlertTime;
            if (timeDiffed >= 604800000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the installed code is strictly lower. For example, installed 12 against 13
     * gives true, and 13 against 13 gives false.
     */
    private boolean isUpdate(int newVersionCode) {
        // 判断是否需要升级
        int oldVersionCode = SystemUtil.getVersionCode(getApplicationContext());
        if (oldVersionCode < newVersionCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only redraws the dot from the current flags. The event itself sets no flag here.
     */
    public void onEvent(PushEvent.UnReadEvent event) {
        initRedDot();
    }

    public void onEvent(UserEvent.LoginSuccess event) {
        //新消息未读数量
        checkMessageCommentUnreadCount();
    }

    /**
     * Clears all three red-dot flags and the novel reading history, then drops the token and
     * fetches a visitor token. Only events with code 1401 also run LogoutUtil's logout.
     */
    public void onEvent(UserEvent.Logout event) {
        mHasNewPrivateMsg = false;
        mCollectHasUpdate = false;
        mHasNewComment = false;
        initRedDot();

        // 清除小说阅读历史
        ((BLFApplication) getApplication()).clearNovelHistory();

        // The token must be removed first: httpGetVisitorToken only sends a request when the token
        // is empty.
        HeaderUtils.removeToken();
        httpGetVisitorToken();

        // 用于区分退出登录已经Token过期的退出登录
        if (event.getCode() == 1401) {
            LogoutUtil.getInstance(this).logout();
        }
    }


    public void onEvent(UserEvent.CollectRedDotNotifyEvent event) {
        // Takes the collection flag directly from the event, so a false event can hide the dot.
        mCollectHasUpdate = event.isShowRedDot;
        initRedDot();
    }

    public void onEvent(MessageEvent.ConversationTotalUnReadCountEvent event) {
        if (event.totalUnReadCount > 0) {
            mHasNewPrivateMsg = true;
        } else {
            mHasNewPrivateMsg = false;
        }
        initRedDot();
    }

    public void onEvent(MessageEvent.HomeMyTabRedDotUpdateEvent event) {
        if (event.unReadCount > 0) {
            mHasNewComment = true;
        } else {
            mHasNewComment = false;
        }
        initRedDot();
    }

    public void onEvent(VersionUpdateNextTimeEvent.UpdateNextTimeEvent event) {
        showNewGuide();
    }

    /**
     * The live check drops events that arrive once the network is already gone again. A NO_CONNECT
     * event never triggers work here.
     */
    public void onEvent(NetworkEvent event) {
        if (!NetworkUtils.checkNetState(mContext)) return;
        switch (event.status) {
            case NetworkEvent.NETWORK_WIFI:
                // Only a reconnect after no network (old status 3) asks for a visitor token and
                // loads config and the app id again. Switching between wifi and mobile does neither.
                if (event.oldStatus == NetworkEvent.NETWORK_NO_CONNECT) {
                    httpGetVisitorToken();
                    reInitAppEnvironment();
                }
                break;
            case NetworkEvent.NETWORK_MOBILE:
                if (event.oldStatus == NetworkEvent.NETWORK_NO_CONNECT) {
                    httpGetVisitorToken();
                    reInitAppEnvironment();
                }
                break;
            case NetworkEvent.NETWORK_NO_CONNECT:

                break;
        }
    }

    /**
     * Requests a token only when none is set, so calling it while a token exists does nothing. The
     * token is stored only for an OK reply with non-null data. This class handles no failure case
     * here.
     */
    private void httpGetVisitorToken() {
        String token = HeaderUtils.getToken();
        if (TextUtils.isEmpty(token)) {
            // The null argument asks for a login without user credentials, which is what gives the
            // visitor token here.
            ApiImpl.getInstance().getUserLoginV30(null, new NewSimpleJoyResponce<LoginModel>() {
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
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        interceptJump((PushModel) intent.getSerializableExtra("PUSH_MODEL"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fan:
                upDataContent("ResourceFragment");
                MobclickAgent.onEvent(mContext, "all_3");
                break;
            case R.id.rl_bookrack:
                upDataContent("BookrackFragment");
                MobclickAgent.onEvent(mContext, "all_4");
                break;
            case R.id.rl_feed:
                upDataContent("CircleFragment");
                MobclickAgent.onEvent(mContext, "all_5");
                break;
            case R.id.user_home:
                upDataContent("PersonalCenterFragment");
                MobclickAgent.onEvent(mContext, "all_6");
                break;
        }
    }

    /**
     * These getters give other classes the tab views. They return null before injection and after
     * reset.
     */
    public ImageView getImgBookrack() {
        return mImgBookrack;
    }

    public ImageView getImgFan() {
        return mImgFan;
    }

    public ImageView getImgUserHome() {
        return mImgUserHome;
    }

    public ImageView getImgFeed() {
        return mImgFeed;
    }

    public ViewGroup getLayoutTabBottomIn() {
        return mLayoutTabBottomIn;
    }

    /**
     * Selects the view at position and clears all the others. A position outside 0 to 3 clears
     * every tab.
     */
    private void setTabSelected(int position) {
        for (int i = 0; i < vTabViews.length; i++) {
            if (i == position) {
                vTabViews[i].setSelected(true);
            } else {
                vTabViews[i].setSelected(false);
            }
        }
    }


    /**
     * Switches the shown tab by tag, reusing a fragment found by that tag or creating a new one.
     * Example: on the resource tab, the first bookrack tap finds no fragment, creates one, adds it
     * with tag "BookrackFragment" and selects index 1. A later tap back finds the resource
     * fragment and shows it.
     */
    private void upDataContent(String tag) {

        // Passing the tag already shown does nothing at all, not even a statistic.
        if (!tag.equals(currentUri)) {
            FragmentTransaction tr = fm.beginTransaction();
            if (currentFragment != null) {
                // hide and show do not run the pause and resume callbacks, so they are called by
                // hand here. A ContentFragment also has its scrolling ended before it is hidden.
                currentFragment.onPause();
                tr.hide(currentFragment);
                if (currentFragment != null && currentFragment instanceof ContentFragment) {
                    ((ContentFragment) currentFragment).endScroll();
                }
            }
            if ("ResourceFragment".equals(tag)) {
                ResourceFragment fanFragment = (ResourceFragment) fm.findFragmentByTag(tag);
                if (fanFragment == null) {
                    currentFragment = ResourceFragment.newInstance(null);

                } else {
                    currentFragment = fanFragment;
                    currentFragment.onResume();
                }
                setTabSelected(0);
                // Called before currentUri is overwritten, so the previous tab is reported as the
                // one being left.
                mStatisticsGenerator.generateHomeTabStart(currentUri, "ResourceFragment", false);
                currentUri = "ResourceFragment";
            } else if ("BookrackFragment".equals(tag)) {
                BookrackFragment bookrackFragment = (BookrackFragment) fm.findFragmentByTag(tag);
                if (bookrackFragment == null) {
                    currentFragment = BookrackFragment.newInstance(null);
                } else {
                    currentFragment = bookrackFragment;
                    currentFragment.onResume();
                }
                setTabSelected(1);
                mStatisticsGenerator.generateHomeTabStart(currentUri, "BookrackFragment", false);
                currentUri = "BookrackFragment";
            } else if ("CircleFragment".equals(tag)) {
                CircleFragment feedFragment = (CircleFragment) fm.findFragmentByTag(tag);
                if (feedFragment == null) {
                    currentFragment = CircleFragment.newInstance(null);
                } else {
                    currentFragment = feedFragment;
                    currentFragment.onResume();
                }
                setTabSelected(2);
                mStatisticsGenerator.generateHomeTabStart(currentUri, "CircleFragment", false);
                currentUri = "CircleFragment";
            } else if ("PersonalCenterFragment".equals(tag)) {
                PersonalCenterFragment userFragment = (PersonalCenterFragment) fm.findFragmentByTag(tag);
                if (userFragment == null) {
                    currentFragment = PersonalCenterFragment.newInstance(null);
                } else {
                    currentFragment = userFragment;
                    currentFragment.onResume();
                }
                setTabSelected(3);
                mStatisticsGenerator.generateHomeTabStart(currentUri, "PersonalCenterFragment", false);
                currentUri = "PersonalCenterFragment";
            } else {
                return;
            }
            // A reused fragment is already added and only needs show. A new one is added under its
            // tag, which is what lets the next findFragmentByTag find it.
            if (currentFragment.isAdded()) {
                tr.show(currentFragment);
            } else {
                tr.add(R.id.main, currentFragment, tag);
            }
            // Allows the switch after state has been saved, for example from the async bookshelf
            // prompt. Such a switch may be lost if the activity is recreated.
            tr.commitAllowingStateLoss();
        }
    }

    /**
     * Disables the base class's swipe-to-exit for the home screen.
     */
    @Override
    protected boolean needSwipeBack() {
        // 是否需要滑动退出
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Errors from the share callback are printed instead of thrown, so a bad share result does
        // not crash the home screen.
        try {
            onShareActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享回调处理
     */
    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Stamps the current statistics session's end time, then saves statistics, shuts down
     * downloads and asks AppManager to exit. It runs from a double back press and from
     * UpdateAppFinishEvent.
     */
    private void exitApp() {
        //APP退出处理
        saveDataStatisticsData();
        DataStatisticsHelper.getInstance().saveStatisticsModel(mContext);
        DownLoadHelper.getInstance().exitApp();
        AppManager.getInstance().exitApp();
    }


    @Override
    public void onBackPressed() {
        // Exits only when two presses come within 2000 ms. Example: a press at 10,000 shows the
        // toast and stores 10,000. A press at 11,500 (gap 1,500) exits. A press at 12,500 instead
        // (gap 2,500) shows the toast again and restarts the window.
        if (System.currentTimeMillis() - currentTime < 2000) {
            //APP退出处理
            exitApp();
            super.onBackPressed();
        } else {
            currentTime = System.currentTimeMillis();
            showShortToast("再次返回将退出应用");
        }
    }

    /**
     * Looks up the record by the application's sid tag. With no record nothing is written.
     */
    private void saveDataStatisticsData() {
        DataStatisticsModel dataStatisticsModel = DbHelper.getInstance().getDataStatisticsModel(((BLFApplication) mContext
                .getApplicationContext()).getSidTag());
        if (dataStatisticsModel != null) {
            dataStatisticsModel.setEndTime(System.currentTimeMillis());
            DbHelper.getInstance().saveDataStatisticsModel(dataStatisticsModel);
        }
    }

    /**
     * 播放控制相关 ...
     */

    /*
     * 播放暂停控制监听
     */
    private CompoundButton.OnCheckedChangeListener mPlayCheckedChangedListener = new CompoundButton.OnCheckedChangeListener() {
        // Checking the box goes through the network-type check before playing, and unchecking
        // pauses. handlePlayEvent detaches this listener while it sets the box in code.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            RadioPlayUtil radioPlayUtil = RadioPlayUtil.getInstance(getApplicationContext());
            if (isChecked) {
                checkNetworkType();
            } else {
                radioPlayUtil.pause();
            }
        }
    };

    /**
     * 当前为移动网络
     */
    private GeneralDialog mNetworkTypeDialog;

    /*
     * 检测网络类型
     */
    private void checkNetworkType() {
        // On mobile data the user must confirm first. Any other connection plays at once.
        if (NetworkUtils.isUseMobileNet(getApplicationContext())) {
            // 当前为移动网络
            showNetworkTypeDialog();
        } else {
            playRadio();
        }
    }

    /*
     * 显示当前网络类型控制
     */
    private void showNetworkTypeDialog() {
        // One dialog is created and reused. Each call replaces its listener, so only the latest OK
        // plays, and Cancel leaves playback as it was.
        if (mNetworkTypeDialog == null) {
            mNetworkTypeDialog = new GeneralDialog(this);
        }
        mNetworkTypeDialog.show();
        mNetworkTypeDialog.setButtonOkText(getString(R.string.continue_text));
        //prompt_use_mobile_network
        mNetworkTypeDialog.setMessage(R.string.prompt_use_mobile_network);
        mNetworkTypeDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onOK() {
                // 开始播放
                playRadio();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFlexible(View v) {
            }
        });
    }

    /**
     * Both the direct path and the dialog's OK button end here.
     */
    private void playRadio() {
        RadioPlayUtil radioPlayUtil = RadioPlayUtil.getInstance(getApplicationContext());
        radioPlayUtil.play();
    }

    /**
     * Pushed state changes and replies to CheckRadioPlayStateEvent both go through
     * handlePlayEvent.
     */
    public void onEvent(RadioPlayStateEvent event) {
        handlePlayEvent(event);
    }

    /**
     * Unwraps the reply. A null event is ignored, and a null inner event is ignored by
     * handlePlayEvent.
     */
    public void onEvent(ResponseRadioPlayStateEvent event) {
        if (event != null) {
            handlePlayEvent(event.getRadioPlayStateEvent());
        }
    }

    /**
     * PLAY and PAUSE show the bar and set the box to match, while STOP hides the bar. A chapter
     * with an empty name then hides the bar whatever the state was. A non-empty name becomes the
     * bar's title, and a null chapter leaves the title unchanged.
     */
    private void handlePlayEvent(RadioPlayStateEvent event) {
        if (event != null) {
            RadioPlayStateEvent.PlayState playState = event.getPlayState();
            DramaChapter dramaChapter = event.getDramaChapter();
            switch (playState) {
                case PLAY_STATE:
                    mLayoutRadioPlayControl.setVisibility(View.VISIBLE);
                    mVShadow.setVisibility(View.VISIBLE);
                    // Without detaching, setChecked would call the listener, and the listener
                    // would call play or pause again in response to the player's own report.
                    mCbPlayControl.setOnCheckedChangeListener(null);
                    mCbPlayControl.setChecked(true);
                    mCbPlayControl.setOnCheckedChangeListener(mPlayCheckedChangedListener);
                    break;
                case PAUSE_STATE:
                    mLayoutRadioPlayControl.setVisibility(View.VISIBLE);
                    mVShadow.setVisibility(View.VISIBLE);
                    mCbPlayControl.setOnCheckedChangeListener(null);
                    mCbPlayControl.setChecked(false);
                    mCbPlayControl.setOnCheckedChangeListener(mPlayCheckedChangedListener);
                    break;
                case STOP_STATE:
                    mLayoutRadioPlayControl.setVisibility(View.GONE);
                    mVShadow.setVisibility(View.GONE);
                    break;
            }
            if (dramaChapter != null) {
                String dramaName = dramaChapter.getDramaName();
                if (TextUtils.isEmpty(dramaName)) {
                    mLayoutRadioPlayControl.setVisibility(View.GONE);
                    mVShadow.setVisibility(View.GONE);
                } else {
                    mTvRadioName.setText(dramaName);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both calls share one try block. If the night-mode call throws, the app id is not
        // restored, but the foreground flag and analytics below still run.
        try {
            NightModeHelper.getInstance().showNightModeWithOutAnimation(mContext);

            setAppId(SharePrefUtil.getString(getApplicationContext(),
                    ConstantKey.SYSTEM_APPID, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after super.onResume and cleared in onPause. Other classes see true only while this
        // screen is in the foreground.
        isForegroundFlag = true;

        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the statistics upload is started.
        isForegroundFlag = false;

        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        // Each pause may start an upload, subject to the app setting checked in
        // startStatisticService.
        startStatisticService();
    }

    /**
     * Uploads only when AppSettingControl allows statistics updates.
     */
    private void startStatisticService() {
        if (AppSettingControl.isStatisticsUpdate(getApplicationContext())) {
            StatisticsManager.getInstance(getApplicationContext()).startUpLoad();
        }
    }

    /**
     * Hides the bottom tab bar while the bookshelf is in edit mode and shows it again when editing
     * is done. Other values leave it unchanged.
     */
    public void onEvent(BookRackEditStateEvent event) {
        int editState = event.getEditEnum();
        switch (editState) {
            case EditEnum.EDIT_STATUS:

                visibilityBottomTab(View.GONE);
                break;
            case EditEnum.DONE_STATUS:

                visibilityBottomTab(View.VISIBLE);
                break;
        }
    }

    private void visibilityBottomTab(int visibility) {
        // The null guard covers events delivered after reset has cleared the injected fields.
        if (mLayoutTabBottom != null) {
            mLayoutTabBottom.setVisibility(visibility);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the statistic for the tab showing when the activity stops. onStart reopens it for
        // the same tab.
        mStatisticsGenerator.generateHomeTabEnd(currentUri);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes null as the previous tab and true as the flag, which marks the restart as
        // distinct from a tab switch (those pass false).
        mStatisticsGenerator.generateHomeTabStart(null, currentUri, true);
    }

    /**
     * Runs the same exit steps as a double back press, without calling super.onBackPressed.
     */
    public void onEvent(UpdateAppFinishEvent event) {
        exitApp();
    }

    @Override
    protected void onDestroy() {

        // The receiver and the bus are released first, so no broadcast or event reaches this
        // activity during teardown.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        eventBus.unregister(this);

        // 启动图片清除
        startService(new Intent(getApplicationContext(), PicturesCleanService.class));
        // Stops the ad rotation service started in initData and starts the picture cleanup
        // service.
        stopService(new Intent(getApplicationContext(), ADRoundService.class));
        // A dialog still showing is dismissed so its window does not outlive the activity.
        if (mHomeADAlertDialog != null && mHomeADAlertDialog.isShowing()) {
            mHomeADAlertDialog.dismiss();
        }
        RadioPlayUtil.getInstance(getApplicationContext()).stop();
        // Clears the statistics generator's state after the radio is stopped, ahead of
        // super.onDestroy.
        mStatisticsGenerator.reset();

        super.onDestroy();
        // Cleared only after super.onDestroy, so the flag is still true while the base class tears
        // down.
        isAliveFlag = false;

        // Started again after teardown, so the favorites upload runs even as the home screen
        // closes.
        UploadFavoritesService.startMyService(getApplicationContext());
        //dettach sdk
        UMShareAPI.get(this).release();

    }

}
