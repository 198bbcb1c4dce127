/*
 * Shows the user's personal page: a profile header, rows of recent reading history, favourites and
 * downloads, and entry points to login, feed, settings and a night-mode toggle. initData fills the
 * header either from the logged-in user or with sign-in prompts. It then builds each row by
 * turning source records (a network response, the local database or the download store) into
 * MineOpsModel items, which addViewToLinear inflates into a LinearLayout. The fragment registers
 * on the default EventBus in initView and unregisters in onDestroy. In between, the onEvent
 * handlers for login, logout, profile edits, download changes and data-change events re-run the
 * matching loader.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.DownloadEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.HistoryModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newmodel.BannerModel;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.NewHistoryModel;
import com.fenvitec.boluofan.newmodel.UserModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.helper.NightModeHelper;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.UpdateUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.downloader.DownLoadChapterActivity;
import com.fenvitec.boluofan.ui.activity.downloader.DownloadManagerActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.my.MyCollectionActivity;
import com.fenvitec.boluofan.ui.activity.my.EditUserInfoActivity;
import com.fenvitec.boluofan.ui.activity.my.ReadHistoryActivity;
import com.fenvitec.boluofan.ui.activity.my.UserFeedActivity;
import com.fenvitec.boluofan.ui.activity.my.UserHomeActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelChapterListActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActvity;
import com.fenvitec.boluofan.ui.activity.setting.SettingActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.boluofan.views.MainBorderImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 个人中心
 */
public class UserFragment extends BaseFragment {
    public static final String URI = "UserFragment";
    /**
     * START_ACTIVITY is a sentinel request code: startIntent uses plain startActivity for it, and
     * startActivityForResult for any other value, such as START_ACTIVITY_RESULT for the collection
     * screen.
     */
    public static final int START_ACTIVITY = -1;
    public static final int START_ACTIVITY_RESULT = 101;
    private static final String TAG = UserFragment.class.getSimpleName();
    /**
     * The injected fields below are assigned by UserFragment$$ViewInjector; every one except
     * joyProgressLayout must exist in fragment_user.
     */
    @InjectView(R.id.user_head_iv)
    CircleImageView userHeadIv;

    @InjectView(R.id.user_name_tv)
    TextView userNameTv;

    @InjectView(R.id.tip_tv)
    TextView tipTv;

    @InjectView(R.id.user_edit_tv)
    TextView userEditTv;

    @InjectView(R.id.user_sex_iv)
    ImageView userSexIv;

    @InjectView(R.id.login_rlyt_ripple)
    MaterialRippleLayout loginRlytRipple;//登陆

    @InjectView(R.id.my_boluo_rlyt_ripple)
    MaterialRippleLayout myBoluoRlytRipple;//我的吐槽

    @InjectView(R.id.my_history_rlyt_ripple)
    MaterialRippleLayout myHistoryRlytRipple;//阅读历史

    @InjectView(R.id.collect_rlyt_ripple)
    MaterialRippleLayout collectRlytRipple;//我的收藏

    @InjectView(R.id.my_downlist_rlyt_ripple)
    MaterialRippleLayout myDownlistRlytRipple;//我的下载

    @InjectView(R.id.setting_layout)
    MaterialRippleLayout settingLayoutRipple;//设置

    @InjectView(R.id.history_linearLayout)
    LinearLayout historyLinearLayout;

    @InjectView(R.id.collect_linearLayout)
    LinearLayout collectLinearLayout;

    @InjectView(R.id.download_linearLayout)
    LinearLayout downloadLinearLayout;

    @InjectView(R.id.collect_reddot)
    TextView collectRedDot;

    @InjectView(R.id.night_mode_checkbox)
    CheckBox nightModeCheckBox;//夜间模式选择器

    @InjectView(R.id.setting_red_dot_view)
    View settingRedDotView;//设置按钮是否显示小圆点

    /**
     * Optional because the layout may not contain this id; toMain null-checks it.
     */
    @InjectView(R.id.joy_progress_layout)
    @Optional
    JoyProgressFramelayout joyProgressLayout;

    @InjectView(R.id.mine_history_line)
    View mineHistoryLine;//最近阅读和收藏之间的分割线

    @InjectView(R.id.mine_collect_line)
    View mineCollectLine;//收藏和下载之间的分割线

    @InjectView(R.id.mine_down_line)
    View mineDownLine;//下载和底部按钮之间的分割线

    /**
     * Sum of the unread comic and novel counts from the last favourites response; it drives the
     * badge text.
     */
    private int unReadCount;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Holds the favourites models from the latest non-empty response; it is cleared and refilled
     * each time, and left untouched when the list is empty.
     */
    private List<MineOpsModel> favoritesCombineData = new ArrayList<>();

    /**
     * One listener serves all header and menu clicks and dispatches on the clicked view's id.
     * Cases that use startUserIntent send a logged-out user to the login screen instead, and their
     * analytics event is logged only when the user is already logged in.
     */
    private OnDelayedClickListener delayedListener = new OnDelayedClickListener(300) {// 设置300ms延迟
        @Override
        public void onDelayClick(View view) {
            switch (view.getId()) {
                case R.id.login_rlyt:
                    startUserIntent(mContext, UserHomeActivity.class, START_ACTIVITY, ConstantValue.UserInfos.getUserId());
                    if (ConstantValue.UserInfos.isLogged()) {
                        MobclickAgent.onEvent(mContext, "Me_personal");
                    }
                    break;
                case R.id.user_edit_tv:
                    startIntent(mContext, EditUserInfoActivity.class, START_ACTIVITY);
                    MobclickAgent.onEvent(mContext, "Me_data");
                    break;
                case R.id.my_boluo_rlyt:
                    startUserIntent(mContext, UserFeedActivity.class, START_ACTIVITY);
                    if (ConstantValue.UserInfos.isLogged()) {
                        MobclickAgent.onEvent(mContext, "Me_boluo");
                    }
                    break;
                // A CheckBox toggles itself before its click listener runs, so isChecked is
                // already the new state. That state is shown as a toast, logged, and stored
                // through NightModeHelper.
                case R.id.night_mode_checkbox:
                    boolean flag = nightModeCheckBox.isChecked();
                    if (flag) {
                        showShortToast("夜间模式已开启");
                        MobclickAgent.onEvent(mContext, "setting_nightButton");
                    } else {
                        showShortToast("夜间模式已关闭");
                        MobclickAgent.onEvent(mContext, "setting_lightButton");
                    }
                    NightModeHelper.getInstance().setNightModelFlag(mContext, flag);
                    break;
                case R.id.my_history_rlyt:
                    startIntent(mContext, ReadHistoryActivity.class, START_ACTIVITY);

                    MobclickAgent.onEvent(mContext, "Me_record");
                    break;
                case R.id.collect_rlyt:
                    // Only the collection screen is started for a result, with request code 101;
                    // onActivityResult just delegates to the superclass.
                    startUserIntent(mContext, MyCollectionActivity.class, START_ACTIVITY_RESULT);
                    if (ConstantValue.UserInfos.isLogged()) {
                        MobclickAgent.onEvent(mContext, "Me_collect");
                    }
                    break;
                case R.id.my_down_rlyt:
                    startIntent(mContext, DownloadManagerActivity.class, START_ACTIVITY);
                    MobclickAgent.onEvent(mContext, "Me_download");
                    break;
                case R.id.setting_rlyt:
                    startIntent(mContext, SettingActivity.class, START_ACTIVITY);
                    MobclickAgent.onEvent(mContext, "Me_setting");
                    break;
            }
        }
    };

    /**
     * Factory that attaches the given bundle as the fragment's arguments.
     */
    public static UserFragment newInstance(Bundle bundle) {
        UserFragment fragment = new UserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventBus.register(this);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        loginRlytRipple.setOnClickListener(delayedListener);
        myBoluoRlytRipple.setOnClickListener(delayedListener);
        myHistoryRlytRipple.setOnClickListener(delayedListener);
        myDownlistRlytRipple.setOnClickListener(delayedListener);
        collectRlytRipple.setOnClickListener(delayedListener);
        settingLayoutRipple.setOnClickListener(delayedListener);
        userEditTv.setOnClickListener(delayedListener);
        nightModeCheckBox.setOnClickListener(delayedListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        if (ConstantValue.UserInfos.isLogged()) {
            loadUserInfo(ConstantValue.UserInfos.getUser());
        } else {
            loadUnLoginInfo();
        }
        toMain();
        loadMineDownload();
        nightModeCheckBox.setChecked(NightModeHelper.getInstance().isNightModelFlag(mContext));//夜间模式选择的状态
        //版本升级小红点提示
        boolean versionUpgradeFlag = SharePrefUtil.getBoolean(mContext, "version_upgrade_red_dot_hint", true);
        if (versionUpgradeFlag) {
            settingRedDotView.setVisibility(View.VISIBLE);
        } else {
            settingRedDotView.setVisibility(View.GONE);
        }
    }

    public void toMain() {

        // joyProgressLayout is an optional binding and may be null here.
        if (joyProgressLayout != null) {
            joyProgressLayout.toMain();
        }
    }

    /**
     * Expects a non-null user; profileUrl and nickName go straight to the views. A sex value that
     * matches none of the three types leaves whatever icon the view already had.
     */
    private void loadUserInfo(User userData) {
        netWorkHelper.display(userData.profileUrl, userHeadIv);
        userNameTv.setText(userData.nickName);
        tipTv.setVisibility(View.GONE);
        userEditTv.setVisibility(View.VISIBLE);
        userSexIv.setVisibility(View.VISIBLE);
        if (ConstantValue.SexType.MALE.toString().equals(userData.sex)) { //男
            userSexIv.setImageResource(R.drawable.ic_male_46);
        } else if (ConstantValue.SexType.FEMALE.toString().equals(userData.sex)) {
            userSexIv.setImageResource(R.drawable.ic_female_46);
        } else if (ConstantValue.SexType.MIDDLE.toString().equals(userData.sex)) {
            userSexIv.setImageResource(R.drawable.ic_05_46);
        }

        //获取最近阅读记录
        loadMineHistoryRecord();
        //获取最后收藏
        loadMineFavoritesCombine();

    }

    /**
     * Resets the header to sign-in prompts and hides the favourites row and its badge. History
     * stays visible, read from the local database under the app id rather than a user id.
     */
    private void loadUnLoginInfo() {
        userHeadIv.setImageResource(R.drawable.ic_launcher);
        userNameTv.setText(getResources().getText(R.string.press_sign_in));
        tipTv.setText(getResources().getText(R.string.press_login_tips));
        tipTv.setVisibility(View.VISIBLE);
        userEditTv.setVisibility(View.GONE);
        userSexIv.setVisibility(View.GONE);
        collectLinearLayout.setVisibility(View.GONE);
        mineCollectLine.setVisibility(View.GONE);//收藏和下载之间的分割线
        if (collectRedDot.getVisibility() == View.VISIBLE) {
            collectRedDot.setVisibility(View.GONE);
        }
        getHistoryByLocal(ConstantValue.ConfigInfo.APP_ID);
    }

    /**
     * When logged out, opens LoginActivity with the same request code and drops the id argument.
     */
    private void startUserIntent(Context context, Class<?> cls, int requestCode, String... id) {
        if (!ConstantValue.UserInfos.isLogged()) {
            startIntent(context, LoginActivity.class, requestCode);
        } else {
            startIntent(context, cls, requestCode, id);
        }
    }

    /**
     * Only id[0] is used, and only when it is non-empty, as the USER_ID extra; a null context or
     * class starts nothing. For example, requestCode -1 calls startActivity, while requestCode 101
     * calls startActivityForResult.
     */
    private void startIntent(Context context, Class<?> cls, int requestCode, String... id) {
        if (context != null && cls != null) {
            final Intent intent = new Intent(context, cls);
            if (id.length > 0 && !TextUtils.isEmpty(id[0])) {
                intent.putExtra("USER_ID", id[0]);
            }
            if (requestCode == START_ACTIVITY) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, requestCode);
            }

        }
    }

    /**
     * Calls UpdateUtils.updateReadHistory, then uploads any pending value stored under
     * HISTORY_RECORD_DELETING. The value is cleared only on success, so after a failed upload it
     * is still there for the next login.
     */
    private void updateReadHistory() {
        UpdateUtils.updateReadHistory();
        String str = SharePrefUtil.getString(mContext, "HISTORY_RECORD_DELETING", "");
        if (!TextUtils.isEmpty(str)) {
            mApi.getHistoryUpload(str, new NewSimpleJoyResponce<BaseCodeModel>() {
                @Override
                public void onSuccess(BaseCodeModel t) {
                    SharePrefUtil.saveString(mContext, "HISTORY_RECORD_DELETING", "");
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }
            });
        }
    }


    /**
     * Logged out: shows local history under the app id. Logged in: first shows the user's local
     * history when the network check passes, then requests page 1 with 4 items from the server and
     * rebuilds the row from the response.
     */
    private void loadMineHistoryRecord() {
        if (!ConstantValue.UserInfos.isLogged()) {
            getHistoryByLocal(ConstantValue.ConfigInfo.APP_ID);
        } else {
            if (SystemUtil.checkNetState(mContext)) {
                getHistoryByLocal(ConstantValue.UserInfos.getUserId());
            }
            mApi.getHistoryList(ConstantValue.UserInfos.getUserId(), "1", "4", new NewSimpleJoyResponce<NewHistoryModel>() {
                @Override
                public void onSuccess(NewHistoryModel historyModel) {

                    // A null or empty list hides the row and its divider. Otherwise the old
                    // children are removed before the new ones are added, so repeated loads never
                    // stack items.
                    if (historyModel.datas != null && !historyModel.datas.isEmpty()) {
                        historyLinearLayout.setVisibility(View.VISIBLE);
                        mineHistoryLine.setVisibility(View.VISIBLE);//最近阅读和收藏之间的分割线
                        historyLinearLayout.removeAllViews();
                        historyLinearLayout.setLayoutParams(linearParams);
                        int size = historyModel.datas.size();
                        for (int i = 0; i < size; i++) {
                            MineOpsModel model = new MineOpsModel();
                            History history = historyModel.datas.get(i);
                            model.coverKey = history.coverKey;
                            model.opsId = history.opsId;
                            model.opsType = history.opsType;
                            model.title = history.title;
                            // The server's updateTimeV16 is stored as updateTime; local history
                            // items leave updateTime null.
                            model.updateTime = history.updateTimeV16;
                            addViewToLinear(historyLinearLayout, model, "mine_history_record");
                        }
                    } else {
                        historyLinearLayout.setVisibility(View.GONE);
                        mineHistoryLine.setVisibility(View.GONE);//最近阅读和收藏之间的分割线
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, NewHistoryModel errorModel) {
                    historyLinearLayout.setVisibility(View.GONE);
                    mineHistoryLine.setVisibility(View.GONE);//最近阅读和收藏之间的分割线
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }
            });
        }
    }

    /**
     * A null or empty result hides the row and divider, and so does any exception thrown while
     * reading or building items; the exception is only printed.
     */
    private void getHistoryByLocal(String userId) {
        try {
            List<HistoryModel> historyModels = DbHelper.getInstance().getHistoryByPages(userId, 1, 10);
            if (historyModels != null && historyModels.size() > 0) {
                historyLinearLayout.setVisibility(View.VISIBLE);
                mineHistoryLine.setVisibility(View.VISIBLE);//最近阅读和收藏之间的分割线
                historyLinearLayout.removeAllViews();
                historyLinearLayout.setLayoutParams(linearParams);
                int size = historyModels.size();
                for (int i = 0; i < size; i++) {
                    MineOpsModel model = new MineOpsModel();
                    model.opsId = historyModels.get(i).getOpsId();
                    model.opsType = historyModels.get(i).getOpsType();
                    model.title = historyModels.get(i).getTitle();
                    model.coverKey = historyModels.get(i).getCoverKey();
                    addViewToLinear(historyLinearLayout, model, "mine_history_record");
                }
            } else {
                historyLinearLayout.setVisibility(View.GONE);
                mineHistoryLine.setVisibility(View.GONE);//最近阅读和收藏之间的分割线
            }
        } catch (Exception e) {
            historyLinearLayout.setVisibility(View.GONE);
            mineHistoryLine.setVisibility(View.GONE);//最近阅读和收藏之间的分割线
            e.printStackTrace();
        }
    }

    private void loadMineFavoritesCombine() {
        // Fetches the user's favourites together with unread counts. On success it builds the row,
        // caches both counts in preferences and updates the badge.
        mApi.userFavoritesCombine(ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BannerModel>() {
            @Override
            public void onSuccess(BannerModel bannerModel) {
                setUserFavoritesCombine(bannerModel.datas);
                //缓存是否需要显示红点
                SharePrefUtil.saveInt(mContext, "UNREAD_COMIC_COUNT", bannerModel.unreadBookCount);
                SharePrefUtil.saveInt(mContext, "UNREAD_NOVEL_COUNT", bannerModel.unreadNovelCount);
                // Badge example: 3 unread comics plus 4 novels gives 7, shown as "7". 60 plus 45
                // gives 105, which is 100 or more and shows "99+". A total of 0 hides the badge.
                unReadCount = bannerModel.unreadBookCount + bannerModel.unreadNovelCount;
                if (unReadCount > 0) {
                    collectRedDot.setVisibility(View.VISIBLE);
                    if (unReadCount < 100) {
                        collectRedDot.setText(String.valueOf(unReadCount));
                    } else {
                        collectRedDot.setText(String.valueOf("99+"));
                    }
                } else {
                    collectRedDot.setVisibility(View.GONE);
                }
                //发送通知按钮小红点是否显示
                EventBus.getDefault().post(new UserEvent.MineCollectionActivityRedDotEvent());

            }

            @Override
            public void onError(JoyBaseException errorException, BannerModel errorModel) {
                collectLinearLayout.setVisibility(View.GONE);
                mineCollectLine.setVisibility(View.GONE);//收藏和下载之间的分割线
            }


            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * Null or empty data hides the row. Otherwise favouritesCombineData and the row's children are
     * cleared and refilled in the same order, one item per banner.
     */
    private void setUserFavoritesCombine(List<OpsBanner> data) {

        if (data == null || data.isEmpty()) {
            collectLinearLayout.setVisibility(View.GONE);
            mineCollectLine.setVisibility(View.GONE);//收藏和下载之间的分割线
        } else {
            collectLinearLayout.setVisibility(View.VISIBLE);
            mineCollectLine.setVisibility(View.VISIBLE);//收藏和下载之间的分割线
            collectLinearLayout.removeAllViews();
            collectLinearLayout.setLayoutParams(linearParams);
            int size = data.size();
            favoritesCombineData.clear();
            for (int i = 0; i < size; i++) {
                MineOpsModel model = new MineOpsModel();
                OpsBanner bean = data.get(i);
                model.coverKey = bean.coverKey;
                model.opsId = bean.opsId;
                model.opsType = bean.opsType;
                model.title = bean.title;
                model.updateTime = bean.updateTime;
                // unRead is set only here; addViewToLinear shows it as the update icon only for
                // favourites.
                model.unRead = bean.unread;
                favoritesCombineData.add(model);
                addViewToLinear(collectLinearLayout, model, "mine_collect");
            }
        }
    }


    /**
     * Download items come from the local download store, so this runs without network access. The
     * start time is turned into a string in updateTime, and the full record is kept for the novel
     * chapter-list click.
     */
    private void loadMineDownload() {

        List<DownLoadModelInfo> downLoadModels = DownLoadHelper.getInstance().getDownLoadModelLimitCount();
        if (downLoadModels != null && downLoadModels.size() > 0) {
            downloadLinearLayout.setVisibility(View.VISIBLE);
            mineDownLine.setVisibility(View.VISIBLE);//下载和底部按钮之间的分割线
            downloadLinearLayout.removeAllViews();
            downloadLinearLayout.setLayoutParams(linearParams);
            int size = downLoadModels.size();
            for (int i = 0; i < size; i++) {
                MineOpsModel model = new MineOpsModel();
                DownLoadModelInfo bean = downLoadModels.get(i);
                model.coverKey = bean.getCoverKey();
                model.opsId = bean.getOpsId();
                model.opsType = bean.getOpsType();
                model.title = bean.getOpsName();
                model.updateTime = bean.getStartTime() + "";
                model.downLoadModelInfo = bean;
                addViewToLinear(downloadLinearLayout, model, "mine_download");
            }
        } else {
            downloadLinearLayout.setVisibility(View.GONE);
            mineDownLine.setVisibility(View.GONE);//下载和底部按钮之间的分割线
        }
    }

    /**
     * Holds one inflated item_mine_recyclerview row; the constructor binds it through
     * UserFragment$ViewHolder$$ViewInjector.
     */
    static class ViewHolder {
        @InjectView(R.id.ripple_layout)
        MaterialRippleLayout rippleLayout;
        @InjectView(R.id.cover_iv)
        MainBorderImageView coverIv;
        @InjectView(R.id.title_tv)
        TextView titleTv;
        @InjectView(R.id.update_icon)
        ImageView updateIcon;
        @InjectView(R.id.parent_layout)
        RelativeLayout parentLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * One shape shared by history, favourite and download items, so that addViewToLinear can build
     * any of them. unRead is set only for favourites, and downLoadModelInfo only for downloads.
     */
    private static class MineOpsModel {
        public String opsId;
        public String coverKey;
        public String opsType;
        public String title;
        public boolean unRead;
        public String updateTime;
        public DownLoadModelInfo downLoadModelInfo;
    }

    /**
     * Item width divides the screen width minus 50dp into four columns using integer division. For
     * example, with a screen width of 1080 and dip2px(50) returning 150, width is (1080 - 150) / 4
     * = 232. These initializers run in text order at construction, so width must stay above
     * parentHeight, and parentHeight above linearParams, or each would read 0.
     */
    private int width = (ConstantValue.SystemInfo.SCREENWIDTH - DisplayUtil.dip2px(50)) / 4;
    /**
     * Row height is the cover height that SystemUtil.getHeight returns for width against the 77.5
     * by 97 dp reference, plus 40dp.
     */
    private int parentHeight = (int) SystemUtil.getHeight(width, DisplayUtil.dip2px(77.5f), DisplayUtil.dip2px(97f)) + DisplayUtil.dip2px(40);

    /**
     * A single params instance is shared by all three row containers: full width, with the fixed
     * row height.
     */
    private LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, parentHeight);


    /**
     * Inflates with a null parent, so the item root's own layout params are dropped and the
     * explicit params set at the end decide its size. Click handling depends on opsType: novels
     * use a 77.5 by 77.5 dp reference for the cover height, cartoons keep 77.5 by 97, and any
     * other type gets no click listener.
     */
    private void addViewToLinear(LinearLayout parentLayout, final MineOpsModel model, final String mineOpsType) {


        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_recyclerview, null);
        final ViewHolder viewHolder = new ViewHolder(itemView);

        viewHolder.titleTv.setText(model.title);
        // The update icon appears only for favourites flagged unread; the history and download
        // rows always hide it.
        if ("mine_collect".equals(mineOpsType)) {
            viewHolder.updateIcon.setVisibility(model.unRead ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.updateIcon.setVisibility(View.GONE);
        }
        int imageHeight = (int) SystemUtil.getHeight(width, DisplayUtil.dip2px(77.5f), DisplayUtil.dip2px(97f));

        if (ConstantKey.ModuleType.NOVEL.toString().equals(model.opsType)) {
            imageHeight = (int) SystemUtil.getHeight(width, DisplayUtil.dip2px(77.5f), DisplayUtil.dip2px(77.5f));
            viewHolder.rippleLayout.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    // A downloaded novel opens its chapter list from the stored chapters JSON.
                    // When the chapters are null, the click does nothing and no analytics event is
                    // sent.
                    if ("mine_download".equals(mineOpsType)) {
                        Intent intent = new Intent(mContext, NovelChapterListActivity.class);
                        if (model.downLoadModelInfo.getChapters() == null) {
                            return;
                        } else {
                            ArrayList<Chapter> list = JSONHelper.getInstance().fromGsonArray(model.downLoadModelInfo.getChapters(), Chapter.class);
                            intent.putExtra("", list);
                            mContext.startActivity(intent);
                        }
                    } else {
                        // History and favourite novels open the detail screen; unread_state is
                        // added only for favourites, since only they set unRead.
                        Intent intent = new Intent(mContext, NovelDetailActvity.class);
                        intent.putExtra("NOVEL_ID", model.opsId);
                        if (model.unRead) {
                            intent.putExtra("unread_state", true);//是否是红点
                        }
                        startActivity(intent);
                    }
                    setCustomStatisticsEvent(mineOpsType, viewHolder.updateIcon);
                }
            });
        } else if (ConstantKey.ModuleType.CARTOON.toString().equals(model.opsType)) {
            viewHolder.rippleLayout.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    // Downloaded comics open the chapter download screen by book id; other comics
                    // open the detail screen with the id, the title and the unread flag.
                    if ("mine_download".equals(mineOpsType)) {
                        Intent intent = new Intent(mContext, DownLoadChapterActivity.class);
                        intent.putExtra("book_bookId", model.opsId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ComicDetailActivity.class);
                        intent.putExtra("book_bookId", model.opsId);
                        intent.putExtra("book_bookName", model.title);
                        if (model.unRead) {
                            intent.putExtra("unread_state", true);//是否是红点
                        }
                        startActivity(intent);
                    }
                    setCustomStatisticsEvent(mineOpsType, viewHolder.updateIcon);
                }
            });
        }
        viewHolder.coverIv.setLayoutParams(new FrameLayout.LayoutParams(width, imageHeight));
        // The item container is the cover width plus 10dp wide, with the shared row height.
        viewHolder.parentLayout.setLayoutParams(new LinearLayout.LayoutParams(width + DisplayUtil.dip2px(10), parentHeight));
        viewHolder.parentLayout.setTag(model.opsId);
        // The cover URL is the configured image base followed by coverKey, passed to the thumbnail
        // helper with the 77.5dp size.
        String coverUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + model.coverKey, DisplayUtil.dip2px(77.5f));
        netWorkHelper.display(coverUrl, viewHolder.coverIv);
        parentLayout.addView(itemView);
    }


    /**
     * Maps the row type to an analytics event; any other type logs nothing.
     */
    private void setCustomStatisticsEvent(String mineOpsType, ImageView imageView) {
        switch (mineOpsType) {
            case "mine_history_record": {
                MobclickAgent.onEvent(mContext, "Me_recordPicture");//我的-阅读历史-点击-漫画图片
            }
            break;
            case "mine_collect": {
                MobclickAgent.onEvent(mContext, "Me_collectPicture");//我的-我的收藏-点击-收藏图片
            }
            break;
            case "mine_download": {
                MobclickAgent.onEvent(mContext, "Me_downloadPicture");//我的-下载列表-点击-漫画图片
            }
            break;
        }
    }


    /**
     * EventBus finds these onEvent methods by name once the fragment is registered. This one
     * reloads only the row named by event.type and ignores any other type.
     */
    public void onEvent(final UserEvent.MineDataChangeEvent event) {
        //当最近阅读，下载记录，我的收藏有数据改变的时候，重新请求数据
        switch (event.type) {
            case "mine_history_record": //最近阅读
            {
                loadMineHistoryRecord();
            }
            break;
            case "mine_collect": //我的收藏
            {
                loadMineFavoritesCombine();
            }
            break;
            case "mine_download":
                loadMineDownload();
                break;
        }
    }

    /**
     * Any download status change rebuilds the whole download row from the store.
     */
    public void onEvent(final DownloadEvent.ChangeDownLoadModelStatusEvent event) {
        loadMineDownload();
    }

    public void onEvent(final UserEvent.MineCollectRedStateEvent event) {
        loadMineFavoritesCombine();
    }

    /**
     * Refreshes the header and rows for the newly logged-in user and sets the push alias to the
     * user id. Then it uploads the read history. The alias result is only logged: code 0 as
     * success, and other codes as failures.
     */
    public void onEvent(final UserEvent.LoginSuccess event) {
        loadUserInfo(ConstantValue.UserInfos.getUser());
        //设置别名
        JPushInterface.setAlias(mContext, ConstantValue.UserInfos.getUserId(), new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                switch (responseCode) {
                    case 0:
                        MLog.d("JPush", alias + "别名设置成功");
                        break;
                    case 6002:
                        MLog.e("JPush", alias + "别名设置失败");
                        break;
                    default:
                        MLog.e("JPush", "不能处理的请求");
                }
            }
        });
        //上传阅览记录
        updateReadHistory();

    }

    public void onEvent(final UserEvent.EditInfoEvent event) {
        // Acts only when event.type is 3; other edit events leave the header unchanged.
        if (event.type == 3) {
            mApi.getUserHomePage(ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<UserModel>() {
                @Override
                public void onSuccess(UserModel responseModel) {
                    // Proceeds only when the response code is OK and a user is present. Avatar and
                    // name are redisplayed only when they differ from the stored user, which needs
                    // that user's profileUrl and nickName to be non-null. The stored user is then
                    // replaced and saved as JSON, and a failed save is only printed.
                    if (HttpResponse.CODE_OK == responseModel.code && responseModel.user != null) {
                        if (!ConstantValue.UserInfos.getUser().profileUrl.equals(responseModel.user.profileUrl)) {
                            netWorkHelper.display(responseModel.user.profileUrl, userHeadIv);
                        }
                        if (!ConstantValue.UserInfos.getUser().nickName.equals(responseModel.user.nickName)) {
                            userNameTv.setText(responseModel.user.nickName);
                        }
                        if (ConstantValue.SexType.MALE.toString().equals(responseModel.user.sex)) { //男
                            userSexIv.setImageResource(R.drawable.ic_male_46);
                        } else if (ConstantValue.SexType.FEMALE.toString().equals(responseModel.user.sex)) {
                            userSexIv.setImageResource(R.drawable.ic_female_46);
                        } else if (ConstantValue.SexType.MIDDLE.toString().equals(responseModel.user.sex)) {
                            userSexIv.setImageResource(R.drawable.ic_05_46);
                        }
                        ConstantValue.UserInfos.setUser(responseModel.user);
                        try {
                            DbHelper.getInstance().saveUserChannelInfo(JSONHelper.getInstance().toJSONString(responseModel.user));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }
            });
        }
    }


    /**
     * Logout switches the header back to sign-in prompts; the download row is left as it is.
     */
    public void onEvent(final UserEvent.Logout event) {
        loadUnLoginInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Re-reads the stored night-mode flag each time the fragment resumes, so the checkbox matches
     * it; page start and page end are reported to analytics in onResume and onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        nightModeCheckBox.setChecked(NightModeHelper.getInstance().isNightModelFlag(mContext));//夜间模式选择的状态
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Unregisters before super.onDestroy, so events stop reaching this fragment once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }
}
