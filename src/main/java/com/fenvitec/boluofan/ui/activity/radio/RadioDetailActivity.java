/*
 * Shows the detail page of one audio drama, identified by the DRAMA_ID intent extra. It loads the
 * detail from the server when the network is up and from the local page cache otherwise, then
 * fills the inherited views and switches the progress layout between main, error and no-data
 * states. A successful network load also writes the detail to the cache, so a later offline open
 * can show it. The loaded detail bean is read by the share, download, play and favorite actions.
 * Listening progress follows the server's values for a logged-in user until play is pressed, and
 * local history in every other case. Collection state changes arrive as EventBus events.
 */
package com.fenvitec.boluofan.ui.activity.radio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.database.radio.HistoryModelV4;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.event.radio.RadioCollectStateEvent;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.newbean.radio.VoiceActorBean;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.radio.RadioDetailModel;
import com.fenvitec.boluofan.support.cache.AppCacheControl;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.handler.RadioHandler;
import com.fenvitec.boluofan.support.listener.SimpleRequestCallback;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.radio.RadioHistoryUtil;
import com.fenvitec.boluofan.ui.base.BaseHotCommentActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @description 有声书详情
 */
public class RadioDetailActivity extends BaseHotCommentActivity implements View.OnClickListener {
    /**
     * Used as the page name in the analytics page start and end calls in onResume and onPause.
     */
    private static final String TAG = RadioDetailActivity.class.getSimpleName();
    private JoyProgressFramelayout mJoyProgressLayout;
    /**
     * Stays null when the intent has no DRAMA_ID extra; httpGetRadioDetail then closes the page,
     * and the local history paths return early.
     */
    private String mDramaId = null;
    /**
     * Created in initData; its isProcessingClickEvent flag decides whether a favorite click is
     * passed on.
     */
    private RadioHandler mRadioHandler; //事件处理

    /*
     * 详情页布局
     */
    @Override
    public int getContentView() {
        return R.layout.activity_radio_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registration enables the onEvent methods below; it is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        mJoyProgressLayout = (JoyProgressFramelayout) findViewById(R.id.joy_progress_layout);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // The favorite and read buttons are inherited fields, so each is checked for null before a
        // listener is attached.
        if (mBtnFav != null) {
            mBtnFav.setOnClickListener(this);
        }
        if (mBtnRead != null) {
            mBtnRead.setOnClickListener(this);
        }

        // Tapping the no-data view retries the network request directly, without the network check
        // that initData makes.
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                httpGetRadioDetail();
            }
        });
        initTabClick();//tab点击统计
    }

    @Override
    public String getOpsType() {
        // The same "DRAMA" string is passed as the share type in shareRadio.
        return "DRAMA";
    }

    /**
     * 页面覆盖方法, 不需要这些内容
     */
    @Override
    public List<Comment> getHotComments() {
        // Both hot-comment hooks return null, so this page supplies no hot-comment data or
        // container.
        return null;
    }

    @Override
    public LinearLayout getHotCommentsParentView() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Null when the extra is absent, which httpGetRadioDetail handles by closing the page.
        mDramaId = getIntent().getStringExtra("DRAMA_ID");
        // The handler is given the application context, not the activity.
        mRadioHandler = new RadioHandler(getApplicationContext());
        // The network check picks the data source: online always requests fresh data, while
        // offline reads only the cache and makes no request.
        if (NetworkUtils.checkNetState(getContext())) {
            httpGetRadioDetail();
        } else {
            loadDataFromLocal();
        }
    }

    private void httpGetRadioDetail() {
        if (mDramaId == null) {
            showShortToast(getString(R.string.fail_load_general));
            finish(); //没有id, 直接关闭
        } else {
            // A response counts as usable only when the request is OK and both the data wrapper
            // and the detail inside it are non-null; any other outcome, including onError, shows
            // the error view.
            ApiImpl.getInstance().getRadioDetail(mDramaId, new NewSimpleJoyResponce<RadioDetailModel>() {
                @Override
                public void onSuccess(RadioDetailModel radioDetailModel) {
                    if (isHttpRequestOk(radioDetailModel)) {
                        RadioDetailModel.DataBean data = radioDetailModel.getData();
                        if (data == null) {
                            toError();
                            return;
                        }
                        mRadioDetailBean = data.getDetail();
                        if(mRadioDetailBean == null) {
                            toError();
                            return;
                        }
                        // Views are filled first, then the server's listen index sets the read
                        // button state, then the main view is shown, and only then is the detail
                        // cached.
                        fillRadioViewData(mRadioDetailBean);
                        fromNetworkRecordUpdateReadState();
                        toMain();
                        //缓存
                        AppCacheControl.setRadioDetailPage(getApplicationContext(), mRadioDetailBean);
                    } else {
                        toError();
                    }
                }

                @Override
                public void onError(JoyBaseException e, RadioDetailModel radioDetailModel) {
                    toError();
                }

                @Override
                public boolean onFinish(NewNetworkTask task) {
                    // Reports true only while the activity still has a context.
                    return getContext() != null;
                }
            });
        }
    }

    /**
     * Joins the names of the non-null voice actors with "、" and formats them into the share text.
     * For actors A, B and C it gives "A、B、C". The result is null when no detail is loaded or the
     * actor list is empty.
     */
    private String getShareContent() {
        String shareContent = null;
        if (mRadioDetailBean != null) {
            List<VoiceActorBean> data = mRadioDetailBean.getVoiceActors();
            if (!GZUtils.isEmptyCollection(data)) {
                StringBuilder sb = new StringBuilder();
                // A separator follows every entry except the one at the last index, so the joined
                // text has no trailing separator.
                int lastIndex = data.size() - 1;
                for (int i = 0, size = data.size(); i < size; i++) {
                    VoiceActorBean voiceActorBean = data.get(i);
                    if (voiceActorBean != null) {
                        sb.append(StringUtils.formatNull(voiceActorBean.getActorName()));
                        if (i < lastIndex) {
                            sb.append("、");
                        }
                    }
                }
                shareContent = getString(R.string.format_share_radio, sb.toString());
            }
        }
        return shareContent;
    }

    /**
     * 从本地加载数据
     */
    private void loadDataFromLocal() {
        // The cache is looked up by drama id; a miss shows the error view. Unlike the network
        // path, this path does not set the read state from server data.
        mRadioDetailBean = AppCacheControl.getRadioDetailPage(getApplicationContext(), mDramaId);
        if (mRadioDetailBean == null) {
            toError();
        } else {
            fillRadioViewData(mRadioDetailBean);
            toMain();
        }
    }

    private List<DramaChapter> getChapterList() {
        return mRadioDetailBean == null ? null : mRadioDetailBean.getDramaChapters();
    }

    private DramaBean getDramaBean() {
        return mRadioDetailBean == null ? null : mRadioDetailBean.getDrama();
    }

    /**
     * Playback needs both a drama bean and at least one chapter. It is started by the drama bean's
     * own id rather than mDramaId.
     */
    private void startRead() {
        DramaBean dramaBean = getDramaBean();
        if (dramaBean == null || GZUtils.isEmptyCollection(getChapterList())) {
            showShortToast(getString(R.string.no_read_chapters));
        } else {
            UIUtils.quickPlayRadio(getApplicationContext(), dramaBean.dramaId);
        }
    }

    /* error view and progress view manage */
    private void toMain() {
        // These null checks let the state switches be called even when the layout lacks the
        // progress view.
        if (mJoyProgressLayout != null) mJoyProgressLayout.toMain();
    }

    private void toNoData() {
        if (mJoyProgressLayout != null) mJoyProgressLayout.toNoData();
    }

    private void toError() {
        if (mJoyProgressLayout != null) mJoyProgressLayout.toError();
    }

    /**
     * 登录成功事件, 不做处理
     *
     * @param loginEvent loginEvent
     */
    public void onEvent(final UserEvent.LoginSuccess loginEvent) {
    }

    //默认右上角右导航的处理
    @Override
    protected void setMenuItem(Menu menu) {
        super.setMenuItem(menu);
        // The page's share and download items are added after the items the base class puts in.
        getMenuInflater().inflate(R.menu.menu_novel_detail_expand_v40, menu);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        super.onMenuItemClick(item);
        // Download goes ahead only with a network connection; otherwise a toast is shown and
        // nothing opens.
        switch (item.getItemId()) {
            case R.id.menu_nav_share_icon:
                //分享
                shareRadio();
                break;
            case R.id.menu_nav_down_icon:
                //下载
                if (NetworkUtils.checkNetState(getContext()))
                    downloadDrama();
                else
                    showShortToast("网络不给力( >﹏<。)");
                break;
            default:
                break;
        }
    }

    /**
     * Opens the chapter list with the same DRAMA_ID extra this page received. Any exception is
     * printed and swallowed, so a failure here does not end the activity.
     */
    private void downloadDrama() {
        try {
            if (GZUtils.isEmptyCollection(getChapterList())) {
                showShortToast("没有可下载章节");
            } else {
                Intent intent = new Intent(getApplicationContext(), DramaChaptersActivity.class);
                intent.putExtra("DRAMA_ID", mDramaId);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享有声书
     */
    private void shareRadio() {

        if (mRadioDetailBean != null) {

            // The share link is the configured drama prefix followed by the drama id, and the
            // image is the image base address followed by the cover key.
            String shareUrl = ConstantValue.ConfigInfo.SHARE_DRAMA_KEY + mRadioDetailBean.getDrama().dramaId;
            //分享的图片使用封面地址
            FeedUtils.getUMShareWindow(getContext(), mRadioDetailBean.getDrama().dramaId, "DRAMA",
                    getShareContent(), mRadioDetailBean.getDrama().dramaName,
                    shareUrl, ConstantValue.ConfigInfo.IMAGEURL + mRadioDetailBean.getDrama().coverKey, R.drawable.ic_launcher);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A favorite click is ignored while the handler is still processing an earlier one,
            // but the analytics event is logged either way.
            case R.id.btn_fav: {
                //收藏有声书
                if (!mRadioHandler.isProcessingClickEvent) {
                    mRadioHandler.collectRadio(getContext(), mRadioDetailBean, mAddCollectionCallback, mCancelCollectionCallback);
                }
                MobclickAgent.onEvent(getApplicationContext(), "xq_5");
                break;
            }
            case R.id.btn_read: {
                //开始播放
                startRead();
                // Set after startRead whatever its outcome. From then on getRadioReadHistory and
                // updateReadState take progress from local history instead of the server's values.
                setStartPlay(true);
                MobclickAgent.onEvent(getContext(), "novel_read_to");
                break;
            }
        }
    }

    /**
     * 收藏回调
     */
    private SimpleRequestCallback mAddCollectionCallback = new SimpleRequestCallback() {
        @Override
        public void onSuccess(BaseCodeModel responseModel) {
            // Code 2503 gets the same success toast as CODE_OK. Any other code shows no toast, but
            // the refresh event below is still posted.
            if (HttpResponse.CODE_OK == responseModel.code) {
                //收藏成功
                ToastUtil.showToast(getString(R.string.toast_success_collection));
            } else if (2503 == responseModel.code) {
                //收藏过一次
                ToastUtil.showToast(getString(R.string.toast_success_collection));
            }

            //刷新界面收藏的数据
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));

        }
    };

    /**
     * 取消收藏回调
     */
    private SimpleRequestCallback mCancelCollectionCallback = new SimpleRequestCallback() {
        // The cancel callback shows its toast without checking the response code.
        @Override
        public void onSuccess(BaseCodeModel responseModel) {
            //取消收藏成功
            showShortToast(getString(R.string.toast_cancel_collection));
            //刷新界面收藏的数据
            EventBus.getDefault().post(new UserEvent.MineDataChangeEvent("mine_collect"));


        }
    };

    /**
     * False until the read button is pressed. It selects where a logged-in user's progress is read
     * from.
     */
    private boolean mIsStartPlay = false;

    public boolean isStartPlay() {
        return mIsStartPlay;
    }

    public void setStartPlay(boolean mIsStartPlay) {
        this.mIsStartPlay = mIsStartPlay;
    }

    //设置收藏状态
    private void setRadioBeanCollectState(boolean fav) {
        if (mRadioDetailBean != null) {
            mRadioDetailBean.setFavorites(fav);
        }
    }

    /**
     * Updates both the button and the bean, so the next favorite click acts on the new state.
     */
    public void onEvent(RadioCollectStateEvent collectStateEvent) {
        boolean isCollected = collectStateEvent.isCollected();
        //设置按钮收藏状态
        toggleCollectState(isCollected);
        //设置有声书的收藏状态
        setRadioBeanCollectState(isCollected);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the player refreshes the read button from local
        // history when that source applies.
        updateReadState();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and closes the share window before the base teardown runs.
        EventBus.getDefault().unregister(this);
        FeedUtils.dismissWindow(getContext());
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Share results are handled first. Exceptions are swallowed so that the base class
            // still receives the result.
            onShareActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取收听进度
     * 1. 不登录, 从本地记录找
     * 2. 登陆了, 是否点击播放按钮, 是 --> 从本地数据库查找,  否 --> 从网络数据来
     *
     * @return 收听进度, 没有则为null
     */
    public HistoryModelV4 getRadioReadHistory() {
        // Example: a logged-in user who has not pressed play, with a raw listen index of 3 and a
        // listen duration of 120, gets a model with pageIndex 120 and readIndex 3. A raw listen
        // index of 0 or less gives null. Without a login, or after play was pressed, the local
        // history record is returned instead.
        HistoryModelV4 historyModel = null;
        if (TextUtils.isEmpty(mDramaId)) return historyModel; //没有dramaId, 直接返回
        RadioHistoryUtil historyUtil = RadioHistoryUtil.getInstance(getApplicationContext());
        if (isLogin()) {
            if (isStartPlay()) {
                historyModel = historyUtil.getLocalHistory(mDramaId); //如果是本地点击播放, 那么进度就从本地查找
            } else {
                if (mRadioDetailBean == null) return historyModel;
                int pageIndex = mRadioDetailBean.getListenDuration();
                int readIndex = mRadioDetailBean.getRawListenIndex();
                if (readIndex > 0) {
                    historyModel = new HistoryModelV4();//实例一个对象
                    historyModel.setPageIndex(pageIndex);//设置收听时长
                    historyModel.setReadIndex(readIndex);//设置进度
                }
            }
        } else {
            historyModel = historyUtil.getLocalHistory(mDramaId); //如果没有登陆, 那么进度就从本地查找
        }
        return historyModel;
    }

    /**
     * 刷新收听状态
     */
    private void updateReadState() {
        // For a logged-in user who has not pressed play, nothing is done here; that state is set
        // by fromNetworkRecordUpdateReadState after the network load.
        if (isLogin()) {
            if (isStartPlay()) {
                fromLocalRecordUpdateReadState();  //如果登陆, 且本地播放过的, 那么从本地读数据
            }
        } else {
            fromLocalRecordUpdateReadState(); //如果没有登陆, 那么进度就从本地查找
        }
    }

    //从本地找, 刷新是否收听过记录
    private void fromLocalRecordUpdateReadState() {
        if (TextUtils.isEmpty(mDramaId)) return; //没有dramaId直接退出
        HistoryModelV4 historyModel = RadioHistoryUtil.getInstance(getApplicationContext()).getLocalHistory(mDramaId);
        // No local record shows the start state; any record shows the history state.
        if (historyModel == null) {
            setReadStateStart();
        } else {
            setReadStateHistory();
        }
    }

    //从网络数据更新进度
    private void fromNetworkRecordUpdateReadState() {

        if (!isLogin()) return; //没有登陆忽略
        if (mRadioDetailBean == null) return;//无效数据忽略
        int read = mRadioDetailBean.getRawListenIndex();
        // A positive raw listen index from the server means the user has listened before; zero or
        // less shows the start state.
        if (read > 0) {
            setReadStateHistory();//网络有记录
        } else {
            setReadStateStart();//网络无记录
        }
    }


    private void initTabClick() {
        // Tab clicks are told apart by comparing the page title with the detail and contents tab
        // strings, and only those two tabs log an event.
        if (mTabs != null && mPagerDetail != null) {
            mTabs.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
                @Override
                public void onTabClicked(int position) {
                    PagerAdapter adapter = mPagerDetail.getAdapter();
                    if (adapter != null) {
                        // Any exception from the adapter or the title lookup is printed and
                        // swallowed.
                        try {
                            CharSequence title = adapter.getPageTitle(position);
                            if (!TextUtils.isEmpty(title)) {
                                if (getString(R.string.tab_detail).equals(title.toString())) {
                                    MobclickAgent.onEvent(mContext, "xq_1");
                                } else if (getString(R.string.tab_contents).equals(title.toString())) {
                                    MobclickAgent.onEvent(mContext, "xq_2");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
