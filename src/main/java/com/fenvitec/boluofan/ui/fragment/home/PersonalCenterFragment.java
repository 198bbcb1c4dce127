package com.fenvitec.boluofan.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvitec.boluofan.event.HomeEvent;
import com.fenvitec.boluofan.event.MessageEvent;
import com.fenvitec.boluofan.event.NetworkEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.MessageCommentUnreadCountModel;
import com.fenvitec.boluofan.newmodel.UserModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.manager.message.ConversationManager;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.GlobleUtil;
import com.fenvitec.boluofan.support.utils.HistoryUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.UpdateUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.support.utils.message.RedDotUtil;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.downloader.DownLoadChapterActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.message.MessageActivity;
import com.fenvitec.boluofan.ui.activity.my.MyBLActivity;
import com.fenvitec.boluofan.ui.activity.my.MyHomeActivity;
import com.fenvitec.boluofan.ui.activity.my.UserFeedActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.ProductionManagerActivity;
import com.fenvitec.boluofan.ui.activity.poster.WebViewActivity;
import com.fenvitec.boluofan.ui.activity.setting.NeedBookActivity;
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
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Set;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends BaseFragment {
    public static final String URI = "PersonalCenterFragment";
    @InjectView(R.id.user_head_iv)
    CircleImageView userHeadIv;
    @InjectView(R.id.user_name_tv)
    TextView userNameTv;
    @InjectView(R.id.tip_tv)
    TextView tipTv;
    @InjectView(R.id.user_sex_iv)
    ImageView userSexIv;
    @InjectView(R.id.author_identify_iv)
    ImageView userIdentifyIv;
    @InjectView(R.id.login_rlyt_ripple)
    MaterialRippleLayout loginRlytRipple;

    @InjectView(R.id.layout_novel_contribute)
    ViewGroup mLayoutNovelContribute;
    @InjectView(R.id.layout_contribute_notice)
    ViewGroup mLayoutContributeNotice;
    @InjectView(R.id.layout_add_production)
    ViewGroup mLayoutAddProduction;
    @InjectView(R.id.layout_sex_identify)
    ViewGroup mLayoutSexIdentify;

    @InjectView(R.id.my_message_ripple)
    MaterialRippleLayout myMessageRipple;
    @InjectView(R.id.my_boluo_rlyt_ripple)
    MaterialRippleLayout myBoluoRlytRipple;
    @InjectView(R.id.setting_layout)
    MaterialRippleLayout settingLayoutRipple;

    @InjectView(R.id.layout_my_bl)
    View mLayoutMyBl;

    @InjectView(R.id.message_unread_count_tv)
    TextView messageUnreadCountTv;

    @InjectView(R.id.joy_progress_layout)
    @Optional
    JoyProgressFramelayout joyProgressLayout;

    private EventBus eventBus = EventBus.getDefault();
    private static final String TAG = PersonalCenterFragment.class.getSimpleName();

    private OnDelayedClickListener delayedListener = new OnDelayedClickListener(300) {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.login_rlyt:
                    UIUtils.startUserIntent(mContext, MyHomeActivity.class, -1, ConstantValue.UserInfos.getUserId());
                    if (ConstantValue.UserInfos.hasUserInfo())
                        MobclickAgent.onEvent(mContext, "Me_personal");
                    break;
                case R.id.layout_my_bl:
                    startMyBlPage();
                    break;
                case R.id.my_message_rl:
                    if (ConstantValue.UserInfos.hasUserInfo()){
                        Intent intent = new Intent(getContext(), MessageActivity.class);
                        intent.putExtra("JUMP_IN_TYPE", getJumpInType());
                        startActivity(intent);
                        MobclickAgent.onEvent(getContext(),"Me_MyNews");
                    }else{
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.my_boluo_rlyt:
                    UIUtils.startUserIntent(mContext, UserFeedActivity.class, -1);
                    if (ConstantValue.UserInfos.hasUserInfo())
                        MobclickAgent.onEvent(mContext, "Me_boluo");
                    break;
                case R.id.layout_novel_contribute:
                    startNovelProductionManager();
                    MobclickAgent.onEvent(mContext, "zh_1");
                    break;
                case R.id.layout_contribute_notice:
                    startContributeNoticePage();
                    MobclickAgent.onEvent(mContext, "zh_2");
                    break;
                case R.id.layout_add_production:
                    startAddProductionPage();
                    MobclickAgent.onEvent(mContext, "zh_3");
                    break;
                case R.id.setting_rlyt:
                    UIUtils.startIntent(mContext, SettingActivity.class, -1);
                    MobclickAgent.onEvent(mContext, "Me_setting");
                    break;
            }
        }
    };
    private int mTotalUnReadPrivateMessageCount;
    private int mTotalUnReadCommentCount;

    public static PersonalCenterFragment newInstance(Bundle bundle) {
        PersonalCenterFragment userFragment = new PersonalCenterFragment();
        userFragment.setArguments(bundle);
        return userFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventBus.register(this);
        setToolbarTitle(getString(R.string.text_my));
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        loginRlytRipple.setOnClickListener(delayedListener);
        myBoluoRlytRipple.setOnClickListener(delayedListener);
        myMessageRipple.setOnClickListener(delayedListener);
        settingLayoutRipple.setOnClickListener(delayedListener);
        mLayoutNovelContribute.setOnClickListener(delayedListener);
        mLayoutContributeNotice.setOnClickListener(delayedListener);
        mLayoutAddProduction.setOnClickListener(delayedListener);
        mLayoutMyBl.setOnClickListener(delayedListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    private void loadData() {
        if (ConstantValue.UserInfos.hasUserInfo()) {
            if (NetworkUtils.checkNetState(getContext())) {
                loadUserInfoFromNet();
            } else {
                loadUserInfo(ConstantValue.UserInfos.getUser());
            }
        } else {
            loadUnLoginInfo();
        }
        toMain();
    }

    public void toMain() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toMain();
        }
    }

    private void startNovelProductionManager() {
        if (ConstantValue.UserInfos.hasUserInfo()) {
            Intent intent = new Intent(getActivity(), ProductionManagerActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    private void startContributeNoticePage() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("poster_url", "http://contribute.example/news/tougao.html");
        intent.putExtra("poster_title", getString(R.string.title_contribute_notice));
        startActivity(intent);
        MobclickAgent.onEvent(mContext, "page_sendrule");
    }

    private void startAddProductionPage() {
        Intent intent = new Intent(getActivity(), NeedBookActivity.class);
        startActivity(intent);
        MobclickAgent.onEvent(mContext, "page_addworks");
    }

    private void loadUserInfo(User user) {
        netWorkHelper.display(user.profileUrl, userHeadIv);
        userNameTv.setText(user.nickName);
        tipTv.setVisibility(View.GONE);
        mLayoutSexIdentify.setVisibility(View.VISIBLE);
        UserIconLoadUtil.setUserSex46(userSexIv, user.sex);
        UserIconLoadUtil.setUserIdentify(userIdentifyIv, user.signType);
    }

    private void loadUnLoginInfo() {
        userHeadIv.setImageResource(R.drawable.ic_launcher);
        userNameTv.setText(getResources().getText(R.string.press_sign_in));

        tipTv.setText(getResources().getText(R.string.press_login_tips_v40));
        tipTv.setVisibility(View.VISIBLE);
        mLayoutSexIdentify.setVisibility(View.GONE);
        initUnLoginRedDot();
    }

    private void initUnLoginRedDot() {
        if (messageUnreadCountTv.getVisibility() == View.VISIBLE) {
            messageUnreadCountTv.setVisibility(View.GONE);
        }
    }

    private void startMyBlPage() {
        if (ConstantValue.UserInfos.hasUserInfo()) {
            Intent intent = new Intent(getActivity().getApplicationContext(), MyBLActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }
    }

    private String getJumpInType() {
        if (mTotalUnReadPrivateMessageCount > 0) {
            return "PRIVATE_MESSAGE";
        } else {
            if (mTotalUnReadCommentCount > 0) {
                return "MESSAGE_COMMENT";
            } else {
                return "PRIVATE_MESSAGE";
            }
        }
    }

    //用户登录时，上传最近阅读记录
    private void updateReadHistory() {
        UpdateUtils.updateReadHistory();
        String historyRecord = SharePrefUtil.getString(mContext, "HISTORY_RECORD_DELETING", "");
        if (!TextUtils.isEmpty(historyRecord)) {
            mApi.getHistoryUpload(historyRecord, new NewSimpleJoyResponce<BaseCodeModel>() {
                @Override
                public void onSuccess(BaseCodeModel responseModel) {
                    SharePrefUtil.saveString(mContext, "HISTORY_RECORD_DELETING", "");
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    return checkContext(super.onFinish(task));
                }
            });
        }
    }


    public void onEvent(final UserEvent.LoginSuccess event) {
        loadUserInfo(ConstantValue.UserInfos.getUser());
        JPushInterface.setAlias(mContext, ConstantValue.UserInfos.getUserId(), new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                switch (code) {
                    case 0:
                        MLog.d("JPush", alias + "别名设置成功");
                        break;
                    case 6002:
                        MLog.e("JPush", alias + "别名设置失败");
                        break;
                    default:
                        MLog.e("JPush", "不能处理的请求");
                        break;
                }
            }
        });
        updateReadHistory();
    }

    private void initMessageRedDot() {
        if (NetworkUtils.checkNetState(getContext()) && GlobleUtil.isLogined()) {
        }
    }


    public void onEvent(UserEvent.EditInfoEvent event) {
        if (event.type == 3) {
            loadUserInfoFromNet();
        }
    }

    private void loadUserInfoFromNet() {
        mApi.getUserHomePage(ConstantValue.UserInfos.getUserId(),new NewSimpleJoyResponce<UserModel>() {
            @Override
            public void onSuccess(UserModel responseModel) {
                if (HttpResponse.CODE_OK == responseModel.code) {
                      if (responseModel.user != null) {
                        loadUserInfo(responseModel.user);
                        ConstantValue.UserInfos.setUser(responseModel.user);
                        try {
                            DbHelper.getInstance().saveUserChannelInfo(JSONHelper.getInstance().toJson(responseModel.user));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(JoyBaseException errorException, UserModel errorModel) {
                if(!isHttpErrorEmpty(errorModel)){
                    if(1401 == errorModel.code)
                    loadUnLoginInfo();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    private void loadLoginInUserInfo(User user) {
        loadUserInfo(user);
    }

    private void refreshUserInfoUI(User user) {
        if (user != null) {
            netWorkHelper.display(user.profileUrl, userHeadIv);
            userNameTv.setText(user.nickName);
            UserIconLoadUtil.setUserSex46(userSexIv, user.sex);
            UserIconLoadUtil.setUserIdentify(userIdentifyIv, user.signType);
        }
    }

    public void onEvent(UserEvent.Logout event) {
        loadUnLoginInfo();
    }

    // 从无网络变为有网络时重新加载数据
    public void onEvent(NetworkEvent event) {
        if (NetworkUtils.checkNetState(mContext)) {
            switch (event.status) {
                case NetworkEvent.NETWORK_WIFI:
                    if (event.oldStatus == NetworkEvent.NETWORK_NO_CONNECT) {
                        loadData();
                    }
                    break;
                case NetworkEvent.NETWORK_MOBILE:
                    if (event.oldStatus == NetworkEvent.NETWORK_NO_CONNECT) {
                        loadData();
                    }
                    break;
            }
        }
    }

    public void onEvent(HomeEvent.ReLoadDataEvent event) {
        loadData();
    }

    public void onEvent(MessageEvent.ConversationTotalUnReadCountEvent event) {
        mTotalUnReadPrivateMessageCount = event.totalUnReadCount;
        setMessageUnreadCount();
    }

    private void setMessageUnreadCount() {
        if (!isLogin()) {
            initUnLoginRedDot();
        } else {
            RedDotUtil.setUnreadCount(messageUnreadCountTv, mTotalUnReadPrivateMessageCount + mTotalUnReadCommentCount);
        }
    }

    private void getMessageCommentUnreadCount() {
        if (!ConstantValue.UserInfos.isLogged()) {
            setMessageUnreadCount();
            return;
        }
        mApi.getMessageCommentUnreadCount(ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<MessageCommentUnreadCountModel>() {
            @Override
            public void onSuccess(MessageCommentUnreadCountModel responseModel) {
                if (HttpResponse.CODE_OK == responseModel.code) {
                    mTotalUnReadCommentCount = responseModel.count;
                    EventBus.getDefault().post(new MessageEvent.HomeMyTabRedDotUpdateEvent(responseModel.count));
                    SharePrefUtil.saveInt(getContext(), "unread_message_comment_count", responseModel.count);
                    setMessageUnreadCount();
                }
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(null != task);
            }

            @Override
            public void onError(JoyBaseException errorException, MessageCommentUnreadCountModel errorModel) {
                setMessageUnreadCount();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        mTotalUnReadPrivateMessageCount = getUnreadPrivateMessageCount();
        MLog.d(TAG, "onResume:mTotalUnReadPrivateMessageCount:" + mTotalUnReadPrivateMessageCount);
        getMessageCommentUnreadCount();
    }

    private int getUnreadPrivateMessageCount() {
        int unreadCount = 0;
        if (ConstantValue.UserInfos.hasUserInfo()) {
            unreadCount = ConversationManager.getAllConversationUnReadCount();
        }
        SharePrefUtil.saveInt(getContext(), "unread_private_message_count", unreadCount);
        return unreadCount;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    public static class MineOpsModel {

        public String opsId;
        public String opsType;
        public String coverKey;
        public String title;
        public boolean unRead;
        public String updateTime;
        public DownLoadModelInfo downLoadModelInfo;
    }

    static class ViewHolder {
        @InjectView(R.id.cover_iv)
        MainBorderImageView coverIv;
        @InjectView(R.id.title_tv)
        TextView titleTv;
        @InjectView(R.id.my_collect_novel_desc_tv)
        TextView novelDescTv;
        @InjectView(R.id.update_icon)
        ImageView updateIcon;
        @InjectView(R.id.ripple_layout)
        MaterialRippleLayout rippleLayout;
        @InjectView(R.id.parent_layout)
        RelativeLayout parentLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private int width = (ConstantValue.SystemInfo.SCREENWIDTH - DisplayUtil.dip2px(50)) / 4;
    private int parentHeight = (int) SystemUtil.getHeight(width, DisplayUtil.dip2px(77.5f), DisplayUtil.dip2px(97)) + DisplayUtil.dip2px(40);
    private LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, parentHeight);

    private void addViewToLinear(LinearLayout linearLayout, final MineOpsModel opsModel, final String mineOpsType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_recyclerview, null);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.titleTv.setText(opsModel.title);
        if ("mine_collect".equals(mineOpsType)) {
            viewHolder.updateIcon.setVisibility(opsModel.unRead ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.updateIcon.setVisibility(View.GONE);
        }
        int height = (int) SystemUtil.getHeight(width, DisplayUtil.dip2px(77.5f), DisplayUtil.dip2px(97));
        if (ConstantKey.ModuleType.NOVEL.toString().equals(opsModel.opsType)) {
            viewHolder.novelDescTv.setVisibility(View.VISIBLE);
            height = (int) SystemUtil.getHeight(width, DisplayUtil.dip2px(77.5f), DisplayUtil.dip2px(77.5f));
            viewHolder.rippleLayout
                    .setOnClickListener(new OnDelayedClickListener() {
                        @Override
                        public void onDelayClick(View view) {
                            if ("mine_download".equals(mineOpsType)) {
                                final ArrayList<Chapter> chapters;
                                if (opsModel.downLoadModelInfo.getChapters() == null)
                                    return;
                                chapters = JSONHelper
                                        .getInstance()
                                        .fromJsonArray(
                                                opsModel.downLoadModelInfo
                                                        .getChapters(),
                                                Chapter.class);
                                UIUtils.gotoNovelChapterListActivity(getContext(), chapters, null, opsModel.downLoadModelInfo.getOpsName(), true);
                                try {
                                    HistoryUtil
                                            .saveReadHistory(opsModel.downLoadModelInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Intent intent = new Intent(mContext, NovelDetailActivity.class);
                                intent.putExtra("NOVEL_ID", opsModel.opsId);
                                if (opsModel.unRead)
                                    intent.putExtra("unread_state", true);
                                startActivity(intent);
                            }
                            setCustomStatisticsEvent(mineOpsType, viewHolder.updateIcon);
                        }
                    });
        } else if (ConstantKey.ModuleType.CARTOON.toString().equals(opsModel.opsType)) {
            viewHolder.novelDescTv.setVisibility(View.GONE);
            viewHolder.rippleLayout
                    .setOnClickListener(new OnDelayedClickListener() {
                        @Override
                        public void onDelayClick(View view) {
                            if ("mine_download".equals(mineOpsType)) {
                                Intent intent = new Intent(mContext, DownLoadChapterActivity.class);
                                intent.putExtra("book_bookId", opsModel.opsId);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, ComicDetailActivity.class);
                                intent.putExtra("book_bookId", opsModel.opsId);
                                intent.putExtra("book_bookName", opsModel.title);
                                if (opsModel.unRead)
                                    intent.putExtra("unread_state", true);
                                startActivity(intent);
                            }
                            setCustomStatisticsEvent(mineOpsType, viewHolder.updateIcon);
                        }
                    });
        }
        viewHolder.coverIv.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        viewHolder.parentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                width + DisplayUtil.dip2px(10), parentHeight));
        viewHolder.parentLayout.setTag(opsModel.opsId);
        String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + opsModel.coverKey, DisplayUtil.dip2px(77.5f));
        netWorkHelper.display(url, viewHolder.coverIv);
        linearLayout.addView(view);
    }

    private void setCustomStatisticsEvent(String mineOpsType, ImageView updateIcon) {
        switch (mineOpsType) {
            case "mine_history_record":
                MobclickAgent.onEvent(mContext, "Me_recordPicture");
                break;
            case "mine_collect":
                MobclickAgent.onEvent(mContext, "Me_collectPicture");
                break;
            case "mine_download":
                MobclickAgent.onEvent(mContext, "Me_downloadPicture");
                break;
        }
    }

}
