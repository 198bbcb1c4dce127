/*
 * Runs a chat screen on an IM SDK, for either a one-to-one or a custom conversation. It reads the
 * target from the intent, finds or creates the conversation, loads 20 messages into a
 * ChattingAdapter and sends typed text through a ChattingPresenter. SDK callbacks for new or
 * updated messages, send results, profile changes and load-more are posted to mUIHandler on the
 * main thread, where they refresh the adapter and, for incoming messages and sends, call
 * scrollToBottom, which also marks the conversation read. The setup order matters: the intent ids
 * feed the conversation lookup, and the conversation must exist before the presenter and adapter
 * are built. The listeners added in initEvent are removed in onDestroy. A blacklist flag, flipped
 * from a popup menu, picks which popup entry is shown.
 */
package com.fenvitec.boluofan.ui.activity.message;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWAppContactImpl;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWMessageLifeCycleListener;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.IYWSendMessageToContactInBlackListListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWMessageLoader;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener;
import com.alibaba.mobileim.kit.common.IMUtility;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.presenter.conversation.Conversation;
import com.alibaba.wxlib.log.LogHelper;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.face.FaceEditText;
import com.fenvitec.boluofan.face.FaceView;
import com.fenvitec.boluofan.newadapter.message.ChattingAdapter;
import com.fenvitec.boluofan.newbean.message.UserIdentify;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.message.CheckContactTypeCallback;
import com.fenvitec.boluofan.support.listener.message.IMBaseCallback;
import com.fenvitec.boluofan.support.listener.message.IMContactsCallback;
import com.fenvitec.boluofan.support.manager.message.ChattingPresenter;
import com.fenvitec.boluofan.support.manager.message.ContactsManager;
import com.fenvitec.boluofan.support.manager.message.ConversationManager;
import com.fenvitec.boluofan.support.manager.message.MessageOperationUtil;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.message.LoadContactHeadIconUtil;
import com.fenvitec.boluofan.support.utils.message.YWInitUtil;
import com.fenvitec.boluofan.support.utils.message.YWLoginUtil;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.popupWindow.ChattingPopupWindow;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChattingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log tag and as the analytics page name in onResume and onPause.
     */
    private static String TAG = ChattingActivity.class.getSimpleName();

    /**
     * These fields are assigned by ChattingActivity$$ViewInjector and set back to null by its
     * reset, so they are only valid between those two calls.
     */
    @InjectView(R.id.chat_send_message_btn) Button btnCommentPost;
    @InjectView(R.id.chat_edit_message_et) FaceEditText mEditText;
    @InjectView(R.id.message_list) ListView mListView;
    @InjectView(R.id.faceview) FaceView mFaceView;
    @InjectView(R.id.main_layout) RelativeLayout mainLayout;
    @InjectView(R.id.joy_progress_layout) JoyProgressFramelayout mJoyProgressLayout;
    @InjectView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.chatting_user_guide_rl) RelativeLayout userGuideRl;
    @InjectView(R.id.layout_lockView) RelativeLayout mLockView;// mEditText被点击时,禁止滑动
    @InjectView(R.id.nodata_layout_tv) TextView noDataHintTv;

    // 定义变量区域
    private YWIMCore mIMCore;
    private IYWConversationService mConversationService;
    private YWConversation mConversation;
    /**
     * Assigned in initMessageList. initEvent, loadMoreMessages and onDestroy all dereference it
     * without a null check.
     */
    private YWMessageLoader messageLoader;
    private ChattingAdapter mAdapter;
    /**
     * Replaced by the loader's list on each load, and handed to the adapter through setCount.
     */
    private List<YWMessage> mMessageList = new ArrayList<>();
    private ChattingPopupWindow popDialog;
    /**
     * 发送消息回调
     */
    private IWxCallback mSendMsgCallback;
    /**
     * Bound to the main looper, so work posted from SDK callbacks on any thread touches views on
     * the UI thread. The same handler is also given to the adapter.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds a YWConversationType value. P2P is used when the intent has no extra, and
     * getIntentData finishes the activity for any type other than P2P or Custom.
     */
    private int mConversationType;
    private String mTargetId;
    private String mAppKey;
    private String mConversationId;
    /**
     * A snapshot of the unread count taken in initView. It is exposed through the getter and
     * setter, and markConversationRead does not update it.
     */
    private int mUnreadCount;
    /**
     * 当前联系人是否在黑名单中
     */
    private boolean isInBlackList;
    /**
     * Stays 0 until the first global layout of the list. It is the bottom edge that scrollToBottom
     * compares the last row against.
     */
    private int mListViewHeight;
    private String nickName;
    private String mTargetAppKey;
    private ChattingPresenter presenter;
    private View.OnClickListener msgResendClickListener;

    @Override
    public int getContentView() {
        return R.layout.activity_chatting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The steps depend on each other in order: the intent ids feed initConversation, and the
        // presenter built in initListener captures mConversation. initAdapter then needs both the
        // presenter and the resend listener.
        getIntentData();// 从InTent获取参数
        initConversation();// 初始化Conversation
        initListener();
        // 初始化黑名单信息
        ContactsManager.getBlackList(new IMContactsCallback() {
            @Override public void onSuccess(List<YWAppContactImpl> list) {}

            @Override public void onError(int i, String s) {}

            @Override public void onProgress(int i) {}
        });
        // This flag decides which popup entry is shown. The blacklist handlers flip it when a
        // request is issued, and the request's error callback restores it.
        isInBlackList = ContactsManager.isContactInBlackList(mTargetId, mAppKey);

        initAdapter();
        initHideFaceAndInput();
        initLockView();

        // getColor(int) on Resources is the older single-argument form, and it returns the
        // resolved colour int that the spinner expects.
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_circle_color));

        // Reads mConversation directly, so this line depends on initConversation having produced a
        // conversation.
        mUnreadCount = mConversation.getUnreadCount();

        // 初始化右上角弹窗
        if (popDialog == null) {
            popDialog = new ChattingPopupWindow(getContext());
        }
        initUserGuide();
    }

    /**
     * 判断是否显示用户向导,如果是公众账号,则默认不显示
     */
    private void initUserGuide() {
        // 判断是不是官方账号
        LoadContactHeadIconUtil.checkContactType(mTargetId, mAppKey, new CheckContactTypeCallback() {
            @Override
            public void onSuccess(UserIdentify identify) {
                if (identify == null) {
                    return;
                }
                // 不是官方账号,检测是否显示用户向导
                if (!UserIdentify.OFFICIAL.equals(identify)) {
                    // 是否显示用户向导
                    boolean isShowUserGuide = SharePrefUtil.getBoolean(getContext(), "user_guide_chatting", true);
                    if (isShowUserGuide) {
                        // Posted to the main-looper handler so that the visibility change runs on
                        // the UI thread, whatever thread delivers the type check result.
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                userGuideRl.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int errorCode, String desc) {
                // 这里出错时,不展示引导页
            }
        });
    }

    /**
     * Must run after initConversation, because the presenter built at the end keeps the current
     * mConversation and the send callback created here.
     */
    private void initListener() {

        // 重新发送消息
        msgResendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a view whose tag holds a YWMessage triggers a resend. Any other tag,
                // including null, is ignored.
                if (v.getTag() instanceof YWMessage) {
                    presenter.resendMsg((YWMessage) v.getTag());
                }
            }
        };
        mSendMsgCallback = new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                // A successful send refreshes the rows and pins the list to the bottom.
                mAdapter.notifyDataSetChanged();
                scrollToBottom();
            }

            @Override
            public void onProgress(int progress) {

            }

            // Only logs. Code -4 gets its own connection message, other codes log the code and
            // info text, and nothing on screen changes.
            @Override
            public void onError(int code, String info) {
                if (code == -4) {
                    LogHelper.i("im@msgsend", "发送消息失败,未能连接到服务器，请确认网络是否正常");
                } else {
                    LogHelper.i("im@msgsend", "发送消息失败,错误码： " + code + " 错误信息：" + info);
                }
                if (code == 1003) {// 消息发送失败,
                    if (!TextUtils.isEmpty(info)) {
                    }
                }
                MLog.d(TAG, "消息发送失败 : " + info);

            }
        };

        // The empty braces create an anonymous subclass that overrides nothing. The presenter
        // shares this activity's conversation and send callback.
        presenter = new ChattingPresenter(this, mConversation, mSendMsgCallback) {

        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 设置私信为空时的提示
        noDataHintTv.setText(getString(R.string.private_message_is_empty));

        // 获取之前id后,取本地数据库取数据
        initMessageList();
    }

    private void loadDataFromLocal() {
        mIMCore.getCacheService();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // 设置 toolbar
        if (toolbar != null) {
            // The title prefers the conversation's display name and falls back to the intent's
            // "nickName" extra. If both are empty, the toolbar title is left unchanged.
            nickName = MessageOperationUtil.getShowName(mConversation);
            if (TextUtils.isEmpty(nickName)) {
                nickName = getIntent().getStringExtra("nickName");
            }
            if (!TextUtils.isEmpty(nickName)) {
                title.setText(nickName);
            }
            // 设置 toolbar 状态
            actionBar.setDisplayHomeAsUpEnabled(true);
            // 设置 Navigation 按钮
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // 设置右面菜单按钮
            toolbar.canShowOverflowMenu();
            toolbar.showOverflowMenu();
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chatting, menu);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_nav_menu_more:
                // The popup is anchored to the toolbar. isInBlackList tells it which blacklist
                // action to offer.
                popDialog.showPopupWindow(toolbar, isInBlackList);
                break;

            default:
                break;
        }
    }

    private void initMessageList() {
        try {
            // Asks the loader for 20 messages with a null second argument. Success switches to the
            // main layout even if the list comes back empty; only an exception switches to the
            // no-data state.
            messageLoader = mConversation.getMessageLoader();
            mMessageList = messageLoader.loadMessage(20, null);
            mAdapter.setCount(mMessageList);
            scrollToBottom();
            toMain();
        } catch (Exception e) {
            toNoData();
        }
    }

    @SuppressWarnings("deprecation") private void scrollToBottom() {

        // Does nothing until both the list and its adapter exist. The work is posted to the list's
        // queue so it runs after any pending layout pass.
        if (mListView != null && mListView.getAdapter() != null) {
            mListView.post(new Runnable() {
                @Override
                public void run() {

                    mListView.setSelection(mAdapter.getCount() - 1);
                    // After 150 ms the last row has been laid out, and its bottom edge is checked
                    // so that a row taller than the remaining space is scrolled fully into view.
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // getChildAt counts only on-screen children, so the index is the last
                            // visible position minus the first. For example, with positions 10 to
                            // 14 visible, child 4 is the last row.
                            final View view = mListView.getChildAt(mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition());

                            if (view != null) {
                                WxLog.v("ChattingFragment@selfhelpmenu", "scrollToBottom: " + mListView.getLastVisiblePosition() + " listView.size():" + mAdapter.getCount());
                                // The two conditions together reduce to bottom greater than
                                // mListViewHeight. For example, with a list height of 1000 and a
                                // row bottom of 1080, the list smooth-scrolls by 80 px over 20 ms.
                                // Otherwise the selection is set to the last item again.
                                if (view.getBottom() != mListViewHeight && view.getBottom() > mListViewHeight) {
                                    mListView.smoothScrollBy(view.getBottom() - mListViewHeight, 20);
                                } else {
                                    mListView.setSelection(mAdapter.getCount() - 1);
                                }
                            } else {
                                mListView.setSelection(mAdapter.getCount() - 1);
                            }

                        }
                    }, 150);

                    // Runs in the first posted runnable, before the 150 ms check, so the
                    // conversation is marked read even when no further scrolling happens.
                    markConversationRead();
                }
            });
        }
    }

    private void markConversationRead() {
        if (mConversation != null) {
            int unReadCount = mConversation.getUnreadCount();
            // The conversation is marked read only when it has unread messages and
            // IMUtility.atApplication is true for the SDK's application. In that case the
            // presenter is also told that the last item is visible.
            if (unReadCount > 0 && IMUtility.atApplication(YWChannel.getApplication())) {
                ConversationManager.getConversationService().markReaded(mConversation);
                presenter.setLastVisible(true);
            }
        }
    }

    /**
     * 初始化会话
     */
    private void initConversation() {
        mIMCore = YWInitUtil.getIMCore();
        mConversationService = mIMCore.getConversationService();
        // For P2P the conversation is looked up by user id and app key. For Custom it is looked up
        // by conversation id. Either one is created when the lookup returns null. Any other type
        // leaves mConversation null.
        if (mConversationType == YWConversationType.P2P.getValue()) {
            mConversation = mConversationService.getConversationByUserId(mTargetId, mAppKey);
            if (mConversation == null) {
                // 查询本地会话，为空则新建一个
                IYWContact contact = YWContactFactory.createAPPContact(mTargetId, mAppKey);
                mConversation = mConversationService.getConversationCreater().createConversationIfNotExist(contact);
            }
        } else if (mConversationType == YWConversationType.Custom.getValue()) {
            mConversation = mConversationService.getConversationByConversationId(mConversationId);
            if (mConversation == null) {
                mConversation = mConversationService.getConversationCreater().createCustomConversation(mConversationId, YWConversationType.Custom);
            }
        }
    }

    /**
     * 取出 intent 里面的值
     * 然后判断操作
     * 1 . 判断是否是私聊还是 自定义 intent
     * 2 . 取出目标用户 id
     */
    private void getIntentData() {

        // A missing extra defaults to P2P.
        mConversationType = getIntent().getIntExtra("conversationType", YWConversationType.P2P.getValue());
        // 点对点聊天 创建conversation
        if (mConversationType == YWConversationType.P2P.getValue()) {
            mTargetId = getIntent().getStringExtra("targetId");
            // finish() only schedules the close, so the method keeps running after it.
            if (TextUtils.isEmpty(mTargetId)) {
                finish();
            }
            mAppKey = getIntent().getStringExtra("appKey");
            // 默认取当前APPKey
            if (TextUtils.isEmpty(mAppKey) && ConstantValue.UserInfos.hasUserInfo()) {
                mAppKey = YWInitUtil.getIMCore().getAppKey();
            }
            // Without stored user info the activity closes and returns before any IM login check.
            if (!ConstantValue.UserInfos.hasUserInfo()) {
                finish();
                return;
            }
            // 获取唯一id号
            String userid = YWInitUtil.getIMCore().getLoginUserId();
            if (TextUtils.isEmpty(userid)) {
                MLog.d(TAG, "user not login");
                // When the IM user id is empty, the SDK's login-state callback decides what
                // happens. On success the activity closes only if the target turns out to be the
                // logged-in user with the same app key. On error it closes. With no callback set,
                // it closes at once.
                if (YWInitUtil.getIMCore().getLoginStateCallback() != null) {
                    YWInitUtil.getIMCore().getLoginStateCallback().checkLoginState(this, new IWxCallback() {

                        @Override public void onSuccess(Object... objects) {
                            if (TextUtils.equals(mTargetId, YWInitUtil.getIMCore().getLoginUserId()) && TextUtils.equals(mAppKey, YWInitUtil.getAppKey())) {
                                MLog.d(TAG, "finish caused chatting with self ");
                                finish();
                            }
                        }

                        @Override public void onProgress(int i) {

                        }

                        @Override public void onError(int errCode, String description) {
                            finish();
                        }
                    });
                } else {
                    finish();
                }

            } else {
                // When already logged in, the activity rejects a chat with oneself. Both the
                // target id and the app key must match for this to apply.
                if (TextUtils.equals(mTargetId, YWInitUtil.getIMCore().getLoginUserId()) && TextUtils.equals(mAppKey, YWInitUtil.getAppKey())) {
                    ToastUtil.showToast("不支持跟自己聊天");
                    finish();
                }
            }
        } else if (mConversationType == YWConversationType.Custom.getValue()) {
            // 自定义会话
            mConversationId = getIntent().getStringExtra("conversationId");
            // A null or empty conversation id closes the activity.
            if (mConversationId == null || TextUtils.isEmpty(mConversationId)) {
                finish();
            }
        } else {
            finish();
        }
    }

    protected void initAdapter() {
        // The adapter gets the conversation, the presenter, the resend listener and the UI
        // handler, so it must be built after initListener. The item layout is set before the
        // adapter is attached to the list.
        mAdapter = new ChattingAdapter(getContext(), mListView, this, mConversation, presenter, msgResendClickListener,mUIHandler);
        mAdapter.setItemLayout(R.layout.item_chat_message_list);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Registers the message, life-cycle, blacklist-send and profile listeners. They are
        // removed again in onDestroy.
        messageLoader.addMessageListener(mMessageListener);
        mConversationService.setMessageLifeCycleListener(mMessageLifeCircleListener);
        mConversationService.setSendMessageToContactInBlackListListener(mSendMessageToContactInBlackListListener);

        userGuideRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissUserGuide();
            }
        });

        //添加黑名单
        popDialog.getAddView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This needs network and an IM login. The flag is flipped before the request goes
                // out so that the popup next offers removal, and addContactToBlackList's error
                // callback sets it back to false. Without network, a toast is shown and the popup
                // closed. When logged out, nothing happens and the popup stays open.
                if (NetworkUtils.checkNetState(getContext())) {
                    if (YWLoginUtil.isLoginIn()) {
                        isInBlackList = !isInBlackList;
                        addContactToBlackList();
                        if (popDialog != null && popDialog.isShowing()) {
                            popDialog.dismissPopupWindow();
                        }
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.toast_network_error));
                    if (popDialog != null && popDialog.isShowing()) {
                        popDialog.dismissPopupWindow();
                    }
                }
            }
        });

        //解除黑名单
        popDialog.getRemoveView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the add handler: the flag is flipped before removeContactFromBlackList
                // runs, and that method's error callback sets it back to true.
                if (NetworkUtils.checkNetState(getContext())) {
                    if (YWLoginUtil.isLoginIn()) {
                        isInBlackList = !isInBlackList;
                        removeContactFromBlackList();
                        if (popDialog != null && popDialog.isShowing()) {
                            popDialog.dismissPopupWindow();
                        }
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.toast_network_error));
                    if (popDialog != null && popDialog.isShowing()) {
                        popDialog.dismissPopupWindow();
                    }
                }
            }
        });

        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // With network, the method logs in first if needed and then calls loadMoreMessages
                // straight away without waiting for the login. An exception is printed and the
                // refresh spinner is left running. Without network, the spinner is stopped after
                // 200 ms.
                if (NetworkUtils.checkNetState(getContext())) {
                    try {
                        if (!YWLoginUtil.isLoginIn()) {
                            YWLoginUtil.loginIn(YWInitUtil.getUserId(), YWInitUtil.getUserPassword());
                        }
                        loadMoreMessages();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mUIHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }, 200);
                }
            }
        });

        // 设置当表情被点击时, mEditText 的改变
        mFaceView.setOnFaceClickListener(new FaceView.OnFaceClickListener() {

            @Override
            public void onFaceClick(CharSequence faceSymbol) {
                mEditText.addFace(faceSymbol);
            }

            @Override
            public void onFaceClickDelete(CharSequence faceSymbol) {
                mEditText.deleteFaceOrText();
            }
        });
        // 表情按钮切换时显示或隐藏表情面板
        mEditText.setOnFaceButtonCheckedChangedListener(new FaceEditText.OnFaceButtonCheckedChangedListener() {

            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The face panel follows the face button's checked state. Unchecking the button
                // elsewhere therefore also hides the panel through this listener.
                if (isChecked) {
                    mFaceView.show();
                } else {
                    mFaceView.hide();
                }
            }

        });
        // The edit text and the send button share this activity's onClick. Only the send button's
        // id is handled there, so a click on the edit text falls to the default case.
        mEditText.setOnClickListener(this);
        mAdapter.setOnAdapterItemClickListener(new ChattingAdapter.OnAdapterItemClickListener() {
            @Override
            public void onClick() {
                // Tapping a message row unchecks the face button, which hides the face panel
                // through the listener above.
                mEditText.setChecked(false);

            }
        });
        btnCommentPost.setOnClickListener(this);

        ContactsManager.getContactService().addProfileUpdateListener(mContactProfileUpdateListener);

        mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            }
        });

        // Measures the list height once so that scrollToBottom has a bottom edge to compare
        // against.
        setLayoutChangeListenerOnListView();
    }

    /**
     * 布局完成后记录 mListView 的高度
     */
    private void setLayoutChangeListenerOnListView() {

        if (mListView != null) {
            mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself after the first layout, so the height is
                    // recorded only once. API levels above 16 use removeOnGlobalLayoutListener,
                    // and older ones use the deprecated removeGlobalOnLayoutListener.
                    mListViewHeight = mListView.getHeight();
                    // 移除ViewTreeObserver
                    if (Build.VERSION.SDK_INT > 16) {
                        mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }

    }

    /**
     * 重新加载 message 数据
     */
    private void refreshMessageList() {
        mMessageList.clear();
        mMessageList = messageLoader.loadMessage(20, null);
        if (mMessageList != null && mMessageList.size() > 0) {
            mAdapter.setCount(mMessageList);
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.setRefreshing(false);
            toMain();
        } else {
            mRefreshLayout.setRefreshing(false);
            toNoData();
        }
    }

    /**
     * 新消息监听器
     */
    IYWMessageListener mMessageListener = new IYWMessageListener() {

        /*
         * 消息未读数，回话列表监听消息变化更新ui，收到新消息更新UI等情况会回调此方法
         */
        @Override public void onItemComing() {
            // Both arrival and update callbacks post the same work to the main thread: refresh the
            // rows, then scrollToBottom, which also marks the conversation read.
            mUIHandler.post(new Runnable() {

                @Override public void run() {
                    mAdapter.notifyDataSetChanged();
                    scrollToBottom();
                }

            });

        }

        @Override public void onInputStatus(byte i) {
        }

        @Override
        public void onItemUpdated() {
            mUIHandler.post(new Runnable() {

                @Override public void run() {
                    mAdapter.notifyDataSetChanged();
                    scrollToBottom();
                }
            });
        }

    };

    /**
     * 消息生命周期监听器
     */
    IYWMessageLifeCycleListener mMessageLifeCircleListener = new IYWMessageLifeCycleListener() {

        /*
         * 发送消息之前的回调。返回为空时，消息不会被发送
         */
        @Override public YWMessage onMessageLifeBeforeSend(YWConversation conversation, YWMessage msg) {
            // The message is returned unchanged and goes out. Returning null when there is no
            // network or no IM login stops it from being sent.
            if (!NetworkUtils.checkNetState(getContext()) || !YWLoginUtil.isLoginIn())/*如果发现登录有问题*/ {
                return null;
            }
            return msg;
        }

        /*
         * 消息发送成功或失败后的回调
         */
        @Override public void onMessageLifeFinishSend(YWMessage msg, YWMessageType.SendState sendState) {
            MLog.d(TAG, "sendState:" + sendState.getValue());
        }

    };

    /**
     * 向已加入黑名单的对方发消息的监听器
     */
    IYWSendMessageToContactInBlackListListener mSendMessageToContactInBlackListListener = new IYWSendMessageToContactInBlackListListener() {

        /*
         * 向已加入黑名单的对方发消息的监听器
         */
        @Override public boolean sendMessageToContactInBlackList(YWConversation conversation, YWMessage msg) {
            // Returns false for every conversation and message.
            return false;
        }
    };
    /**
     * 用户信息更新监听
     */
    IContactProfileUpdateListener mContactProfileUpdateListener = new IContactProfileUpdateListener() {

        @Override public void onProfileUpdate(String userid, String appkey) {
            // Reacts only to a non-empty user id paired with a non-empty app key. Rows are refreshed
            // only when a profile is found.
            if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(appkey)) {
                // The profile is looked up by the same user id and app key that arrived in the
                // callback.
                IYWContact contact = IMUtility.getContactProfileInfo(userid, appkey);
                if (contact != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override public void onProfileUpdate() {
        }
    };

    /**
     * 锁定EditText，避免在输入法弹出的时候被滑动
     */
    private void initLockView() {
        // The lock view is handed to the edit text, which uses it to keep the content from sliding
        // while the keyboard is open.
        mEditText.setLockContentView(mLockView);
    }

    /**
     * 从黑名单解除联系人
     */
    private void removeContactFromBlackList() {
        // On success a toast confirms the removal. On error the flag is set back to true, undoing
        // the flip made by the click handler.
        ContactsManager.removeContactFromBlackList(mTargetId, mAppKey, new IMBaseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                ToastUtil.showToast("已解除黑名单");
            }

            @Override
            public void onError(int i, String s) {
                isInBlackList = true;
            }

            @Override
            public void onProgress(int i) {
            }
        });

    }

    /**
     * 加入黑名单
     */
    private void addContactToBlackList() {
        // On success the method logs the "Letter_Blacklist" analytics event and shows a toast. On
        // error it logs the code and sets the flag back to false.
        ContactsManager.addContactToBlackList(mTargetId, mAppKey, new IMBaseCallback() {

            @Override
            public void onSuccess(Object... objects) {
                MobclickAgent.onEvent(getContext(), "Letter_Blacklist");
                ToastUtil.showToast(getString(R.string.toast_add_to_blacklist));
            }

            @Override public void onProgress(int i) {

            }

            @Override public void onError(int errCode, String description) {
                MLog.e(TAG, "errCode:" + errCode + ", description:" + description);
                isInBlackList = false;

            }
        });
    }

    /**
     * 加载更多消息
     */
    private void loadMoreMessages() {
        // 加载成功
        messageLoader.loadMoreMessage(new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                mUIHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String info) {
                mUIHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 200);
            }
        });
    }


    /**
     * 当ListView开始 Scroll时, 隐藏软键盘和表情
     */
    private void initHideFaceAndInput() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the start of a finger-driven scroll collapses the face panel and the
                // keyboard. Fling and idle states are ignored.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (mFaceView.isFaceShow()) {
                        mEditText.setChecked(false);
                    }
                    mEditText.hideSoftInput();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_send_message_btn: {// 发送消息
                // Sending requires network, stored user info and an IM login, in that order.
                // Missing user info opens LoginActivity. No network shows a toast. A missing IM
                // login does nothing.
                if (NetworkUtils.checkNetState(getContext())) {
                    if (ConstantValue.UserInfos.hasUserInfo()) {
                        if (YWLoginUtil.isLoginIn()) {
                            sendTextMessage();
                        }
                    } else {
                        // 启动登录页面
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.toast_network_error));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 发送文本消息
     */
    private void sendTextMessage() {
        // The checks run in order: sending to oneself, then empty text, then a blacklisted
        // contact. Text is trimmed first, so input of only spaces counts as empty and shows the
        // no-content toast.
        boolean inInBlackList = ContactsManager.isContactInBlackList(mTargetId, mAppKey);
        if (mTargetId.equals(YWInitUtil.getUserId())) {
            ToastUtil.showToast(getString(R.string.dialog_can_not_send_message_to_yourself));
        } else {
            String message = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(message)) {
                ToastUtil.showToast(getString(R.string.message_no_content));
            } else if (inInBlackList) {
                ToastUtil.showToast(String.format(getString(R.string.dialog_send_to_blacklist_notice), MessageOperationUtil.getShowName(mConversation)));
            } else {
                // An open face panel is collapsed and the keyboard hidden before the message goes
                // out.
                if (mFaceView.isFaceShow()) {
                    mEditText.setChecked(false);
                    mEditText.hideSoftInput();
                }
                if (YWLoginUtil.isLoginIn()) {
                    if (!TextUtils.isEmpty(message)) {
                        YWMessage ywMessage = YWMessageChannel.createTextMessage(message);
                        // The input is cleared before sending.
                        mEditText.setText("");
                        sendMessage(ywMessage);
                    } else {
                        hideKeyBoard();
                    }
                }
            }
        }
    }

    /**
     * 实现对象方式发送消息
     */
    public void sendMessage(YWMessage msg) {
        // When the "FeedbackAccount" preference matches the target id or the conversation id, the
        // outgoing message gets a "parent_id" added to its extra info, and its parent id is set to
        // the same value.
        String secondCustomerMsg = IMPrefsTools.getStringPrefs(IMChannel.getApplication(), "FeedbackAccount","");
        if(!TextUtils.isEmpty(secondCustomerMsg)&&(secondCustomerMsg.equals(mTargetId)||secondCustomerMsg.equals(mConversationId)) ){
            Message wxMessage = (Message) msg;
            HashMap<String, String> stringHashMap = new HashMap<String, String>();
            YWMessage lastestMessage = mConversation.getLastestMessage();
            long time = ((Conversation) mConversation).mWxAccount.getServerTime();
            // The message time is multiplied by 1000 before it is compared with the server time,
            // so getTime is treated as seconds and the server time as milliseconds. The window is
            // 7*24*60*60*1000 = 604,800,000 ms, which fits in an int.
            if(lastestMessage != null && time - lastestMessage.getTime()*1000L < 7*24*60*60*1000) {
                Message lastestWxMessage = (Message) lastestMessage;
                long parentId = lastestWxMessage.getParentId();
                // Messages in a recent exchange inherit the latest message's parent id. If that
                // message has none (0 or less), its own id becomes the parent. For example, a
                // latest message with parent 0 and id 42 gives parent_id "42". When the latest
                // message is older than the window or missing, the new message's own id is used.
                if(parentId > 0) {
                    stringHashMap.put("parent_id", String.valueOf(parentId));
                    wxMessage.setParentId(parentId);
                } else {
                    stringHashMap.put("parent_id", String.valueOf(lastestWxMessage.getMsgId()));
                    wxMessage.setParentId(lastestWxMessage.getMsgId());
                }
            } else {
                stringHashMap.put("parent_id", String.valueOf(msg.getMsgId()));
                wxMessage.setParentId(msg.getMsgId());
            }

            // The parent id is merged into any existing extra-info map, or set as the map when
            // there is none.
            Map<String, String> extraInfo = wxMessage.getMsgExInfo();
            if(extraInfo == null) {
                wxMessage.setMsgExInfo(stringHashMap);
            } else {
                extraInfo.putAll(stringHashMap);
            }
        }

        // Every message is sent here, whether or not it was tagged above. The list is then
        // scrolled and refreshed, and toMain replaces any no-data state now that there is content.
        presenter.sendMsg(msg);
        scrollToBottom();
        mAdapter.notifyDataSetChanged();
        toMain();
    }

    /**
     * 返回键被点击
     */
    @Override
    public void onBackPressed() {
        try {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Each back press closes one layer at a time: first a keyboard the window marks as
            // visible, then an open face panel, and only then the activity. Any exception is
            // ignored and nothing further happens.
            if (params.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
            } else if (mFaceView.isFaceShow()) {
                mEditText.setChecked(false);
                mEditText.hideSoftInput();
            } else {
                finish();
            }
        } catch (Exception e) {

        }
    }

    public void toMain() {
        // Each of these state switches is skipped when the progress layout is null.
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
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initEvent. Setting the two service listeners to null
        // clears whatever is installed on the shared conversation service.
        messageLoader.removeMessageListener(mMessageListener);
        ContactsManager.getContactService().removeProfileUpdateListener(mContactProfileUpdateListener);
        mConversationService.setMessageLifeCycleListener(null);
        mConversationService.setSendMessageToContactInBlackListListener(null);
    }

    public int getUnreadMsgCount() {
        return mUnreadCount;
    }

    public void setUnreadMsgCount(int count) {
        mUnreadCount = count;
    }

    @Override public void onResume() {
        super.onResume();
        // Scrolling on every resume also marks any messages that arrived while paused as read.
        scrollToBottom();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override public void onPause() {
        // Leaving the screen counts as dismissing the guide, so it is saved as seen.
        dismissUserGuide();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * 隐藏用户向导
     */
    private void dismissUserGuide() {
        // 用户向导显示时,点击用户向导,隐藏并记录状态
        if (userGuideRl.getVisibility() == View.VISIBLE) {
            userGuideRl.setVisibility(View.GONE);
            SharePrefUtil.saveBoolean(getContext(), "user_guide_chatting", false);
        }
    }
}
