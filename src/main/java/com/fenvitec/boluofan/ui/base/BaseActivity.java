/*
 * Provides a common base for activities. The final onCreate fixes one startup order: shared setup,
 * a pre-layout hook, layout inflation with view injection, then the view, data, toolbar and event
 * hooks. It also registers the activity with AppManager until onDestroy removes it. Subclasses
 * supply the layout through getContentView and customise behaviour by overriding the empty hooks
 * such as initView, setMenuItem and onMenuItemClick. Further helpers cover keyboard control,
 * toasts, logging, page launches and response checks. Activities can close each other by class
 * name through EventBus events, and snackbars go through a handler that can throttle them.
 */
package com.fenvitec.boluofan.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.ixletro.statistics.StatisticsManager;
import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.activity.ActivityStatusBean;
import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.NightModeHelper;
import com.fenvitec.boluofan.support.setting.AppSettingControl;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.poster.WebViewActivity;
import com.fenvitec.joycommon.manager.AppManager;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public abstract class BaseActivity extends BaseSwipeV7Activity implements InitListener {
    protected static final String TAG = BaseActivity.class.getSimpleName();
    public static final int SUCCESS_CODE = 1000;
    public static final String TRUE_STR = "true";
    public static final String FALSE_STR = "false";
    /**
     * The string form of SUCCESS_CODE, that is "1000".
     */
    public static final String SUCCESS = "" + SUCCESS_CODE;
    protected ApiImpl mApi;
    @InjectView(R.id.toolbar_child)
    @Optional
    protected Toolbar toolbar;
    @InjectView(R.id.title)
    @Optional
    protected TextView title;
    protected ActionBar actionBar;
    protected AppCompatActivity mContext;
    protected LayoutInflater mInflater;
    protected boolean isShowKeyBoardFlag;
    protected NetWorkHelper netWorkHelper;
    /**
     * lock and currentTime together debounce menu clicks in onOptionsItemSelected. currentTime
     * starts at 0, so the first click always passes.
     */
    private final Object lock = new Object();
    private long currentTime = 0L;
    private static final int DELAY_TIME = 1000;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBase(savedInstanceState);
        beforeSetContentView();
        setContentView(getContentView());
        initView(savedInstanceState);
        initData(savedInstanceState);
        initActionBar(toolbar);
        initEvent(savedInstanceState);
        setKeyBoardListener();
    }

    private void setKeyBoardListener() {
        // The keyboard is hidden on an edge swipe only when a subclass overrides needSwipeKeyboard
        // to return true, which it does not by default, and a swipe-back layout exists.
        if (this.needSwipeKeyboard() && getSwipeBackLayout() != null) {
            getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
                @Override
                public void onScrollStateChange(int state, float scrollPercent) {

                }

                @Override
                public void onEdgeTouch(int edgeFlag) {
                    hideKeyBoardWithFlag();
                }

                @Override
                public void onScrollOverThreshold() {

                }
            });
        }
    }

    private void initBase(Bundle saveInstanceState) {
        mContext = this;
        mInflater = getLayoutInflater();
        netWorkHelper = NetWorkHelper.getInstance();
        mApi = ApiImpl.getInstance();
        // Each activity is added to AppManager here and removed again in onDestroy.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
    }

    @Override
    public void initData(Bundle saveInstanceState) {
    }

    @Override
    public void initEvent(Bundle saveInstanceState) {
    }

    //----------------------------------------------------------------------------------
    //## 软键盘相关
    //----------------------------------------------------------------------------------

    /**
     * 隐藏系统软键盘
     */
    protected final void hideKeyBoard() {
        isShowKeyBoardFlag = false;
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token is used, so this works whichever view currently holds focus.
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 向左滑动关闭当前页面时收起键盘
     */
    protected final void hideKeyBoardWithFlag() {
        hideKeyBoard();
    }

    /**
     * 接口是否请求成功
     *
     * @param base
     * @return
     */
    public boolean isHttpRequestOk(NewBaseModel base) {
        // Only a non-null model whose code equals 1000 counts as success. A null model returns
        // false.
        if (base != null && base.code == SUCCESS_CODE)
            return true;
        return false;
    }
    public boolean isHttpErrorEmpty(NewBaseModel base) {
        // True for a null model as well as for an empty or null message.
        return base == null || TextUtils.isEmpty(base.message);
    }

    /**
     * 检测空的EditText
     *
     * @param editTexts
     * @return
     */
    public boolean isEmptyEditText(TextView... editTexts) {
        // A null array gives false and null entries are skipped. Text is trimmed first, so for
        // fields holding "a" and "  " the result is true.
        boolean hasEmpty = false;
        if (editTexts != null) {
            for (TextView t : editTexts) {
                if (t != null && TextUtils.isEmpty(t.getText().toString().trim())) {
                    hasEmpty = true;
                    break;
                }
            }
        }
        return hasEmpty;
    }

    /**
     * 显示系统软键盘
     */
    protected final void showKeyBoard() {
        // The flag is set before the call and is not compared with the keyboard's actual state.
        // toggleSoftInput switches whatever state the keyboard is in.
        isShowKeyBoardFlag = true;
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Toolbar初始化
     *
     * @param toolbar
     */
    protected final void initActionBar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Drawable drawable = toolbar.getBackground();
            if (drawable != null) {
                // The toolbar background is made fully opaque with alpha 255. resetToolBar does
                // the same on every resume.
                drawable.setAlpha(255);
            }
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                // Both the action bar and the toolbar titles are cleared, so only
                // subclass-provided views show a title.
                actionBar.setTitle("");
            }
            toolbar.setTitle("");
            initActionBar();
        }
    }

    /**
     * 子类实现
     */
    protected void initActionBar() {

    }

    @Override
    public final void setContentView(int contentId) {
        // The layout is inflated without a parent and injection runs against that root. @Optional
        // fields such as toolbar and title stay null when the layout lacks their ids.
        View v = getContext().getLayoutInflater().inflate(contentId, null);
        super.setContentView(v);
        ButterKnife.inject(this, v);
    }

    /**
     * 子类实现
     */
    protected void beforeSetContentView() {

    }

    //----------------------------------------------------------------------------------
    //## 关闭其他Activity
    //----------------------------------------------------------------------------------

    public String getEnterActivityName() {
        return getIntent().getStringExtra("enterActivityName");
    }

    public void putEnterActivityName(Intent intent) {
        if (intent != null) {
            // Stores the caller's fully qualified class name, which the started activity reads
            // back through getEnterActivityName.
            intent.putExtra("enterActivityName", this.getClass().getName());
        }
    }

    protected ActivityStatusBean[] getCloseActivities(String... activitiesName) {
        // A null argument returns null. Otherwise each name becomes a bean marked for closing, in
        // the same order.
        ActivityStatusBean[] beans = null;
        if (activitiesName != null) {
            int length = activitiesName.length;
            beans = new ActivityStatusBean[length];
            for (int i = 0; i < length; i++) {
                beans[i] = new ActivityStatusBean(activitiesName[i], true);
            }
        }
        return beans;
    }

    protected void closeActivities(EventBus evBus, ActivityStatusBean... activities) {
        if (evBus != null && activities != null) {
            // The whole array is posted as one event. It reaches onEvent in every activity
            // registered on that bus.
            evBus.post(activities);
        }
    }

    /**
     * 直接使用注册后的事件交给Base处理
     *
     * @param activities
     */
    public void onEvent(ActivityStatusBean... activities) {
        if (activities == null) {
            return;
        }
        // An activity finishes when a bean's name equals its own getClass().getName() and the bean
        // is marked close. For example, posting a bean for com.example.X closes only X instances.
        // A null element stops the scan at that point.
        for (ActivityStatusBean bean : activities) {
            if (bean == null) {
                return;
            }
            if (bean.getActivityName().equals(getClass().getName()) && bean.isClose()) {
                finish();
                return;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Removal from AppManager happens before super.onDestroy(). mContext is cleared here, but
        // getContext() resets it to this on its next call.
        AppManager.getInstance().removeActivity(this);
        networkFlag = false;
        mContext = null;
        super.onDestroy();
    }

    /**
     * Cleared on destroy and on back press. checkContext tests its argument, not this field
     * directly.
     */
    protected boolean networkFlag = true;

    //----------------------------------------------------------------------------------
    //## Toast
    //----------------------------------------------------------------------------------

    public void showShortToast(String msg) {

        if (getContext() != null) {
            // formatNull is applied to the message before display.
            Toast.makeText(getContext(), StringUtils.formatNull(msg), Toast.LENGTH_SHORT).show();
        }
    }

    public void showLongToast(String msg) {

        if (getContext() != null) {
            Toast.makeText(getContext(), StringUtils.formatNull(msg), Toast.LENGTH_LONG).show();
        }
    }

    public void showLocationToast(String msg) {
        if (getContext() != null) {
            Toast t = Toast.makeText(getContext(), StringUtils.formatNull(msg), Toast.LENGTH_SHORT);
            // Shows the toast at the top, offset down by 56dp plus the status bar height.
            t.setGravity(Gravity.TOP, 0, DisplayUtil.dip2px(56) + DisplayUtil.statusBarHeight);
            t.show();
        }
    }

    public void e(String msg) {
        MLog.e(TAG, StringUtils.formatNull(msg));
    }

    public void d(String msg) {
        MLog.d(TAG, StringUtils.formatNull(msg));
    }

    public void v(String msg) {
        MLog.v(TAG, StringUtils.formatNull(msg));
    }

    /**
     * 初始化Statistic服务
     */
    public void startStatisticService() {
        // The upload starts only when the app setting allows statistics updates.
        if (AppSettingControl.isStatisticsUpdate(getApplicationContext())) {
            StatisticsManager.getInstance(getApplicationContext()).startUpLoad();
        }
    }

    /**
     * 打开H5或别的活动页
     */
    public void startWebPage(String url) {
        // Null or empty URLs are ignored. The URL is passed under the "poster_url" extra.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("poster_url", url);
            startActivity(intent);
        }
    }

    public void startWebPage(String url, boolean flag) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("poster_url", url);
            // Additionally passes the share switch to the web page under
            // "INTENT_KEY_ENABLE_SHARE".
            intent.putExtra("INTENT_KEY_ENABLE_SHARE", flag);
            startActivity(intent);
        }
    }

    public void startLoginPage() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
    }

    //----------------------------------------------------------------------------------
    //## 菜单
    //----------------------------------------------------------------------------------

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        onInflateMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    private void onInflateMenu(Menu menu) {
        if (menu != null) {
            // The menu is cleared and rebuilt through setMenuItem every time it is prepared, so
            // subclasses add items there rather than in onCreateOptionsMenu.
            menu.clear();
            setMenuItem(menu);
        }

    }

    protected void setMenuItem(Menu menu) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        long nowTime = System.currentTimeMillis();
        // Clicks less than 1000 ms apart are dropped. With clicks at 5000, 5600 and 6100 ms, the
        // first runs, the second is dropped (600 ms gap), and the third runs (1100 ms gap). The
        // second check inside the lock makes only one of two racing calls win. super is called for
        // every click either way.
        if ((nowTime - currentTime) > DELAY_TIME) {
            synchronized (lock) {
                if ((nowTime - currentTime) > DELAY_TIME) {
                    currentTime = nowTime;
                    onMenuItemClick(item);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onMenuItemClick(MenuItem item) {

    }

    //----------------------------------------------------------------------------------
    //## 系统
    //----------------------------------------------------------------------------------

    @Override
    protected boolean needSwipeBack() {
        // Swipe-back is on by default and subclasses may return false to turn it off.
        return true;
    }

    @Override
    public void onBackPressed() {
        networkFlag = false;
        try {
            super.onBackPressed();
        } catch (Exception e) {
            // If the default back handling throws, the activity is finished directly instead.
            this.finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Night mode and toolbar opacity are reapplied on every resume, not only at creation.
        NightModeHelper.getInstance().showNightModeWithOutAnimation(this.getContext());
        resetToolBar();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
                // The menu key is consumed for both press and release, so it never reaches the
                // activity or its menu.
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 检测Context是否为空
     */
    public boolean checkContext(boolean networkFlag) {
        // Returns true only when a context exists and the passed flag is true.
        if (getContext() != null && networkFlag) {
            return true;
        } else {
            return false;
        }
    }

    public boolean needSwipeKeyboard() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    protected void resetToolBar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            Drawable drawable = toolbar.getBackground();
            // Only a ColorDrawable background has its alpha restored. Any other drawable type is
            // left unchanged.
            if (drawable != null && drawable instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) drawable;
                colorDrawable.setAlpha(255);
                toolbar.setBackgroundDrawable(colorDrawable);
                toolbar.invalidate();
            }
        }
    }


    /**
     * 分享回调
     */
    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the UMeng share API so it can finish a pending share flow.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public Activity getContext() {
        // Restores the reference after onDestroy has cleared it, so callers such as the toast
        // helpers still get this activity.
        if (mContext == null) {
            mContext = this;
        }
        return mContext;
    }

    public String getUserId_2() {
        return ConstantValue.UserInfos.getUserId();
    }

    public boolean isLogin() {
        return ConstantValue.UserInfos.isLogged();
    }

    public int getScreenWidth() {
        // Returns the default display's width in pixels as reported by its DisplayMetrics.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        return screenWidth;
    }


    public BLFApplication getMyApplication() {
        return (BLFApplication) getApplication();
    }


    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the activity.
     * Messages whose obj is not a SnackBarMessage are ignored.
     */
    public Handler snackBarHandler = new Handler() {
        // Set when the handler is created, so the first throttled message is measured from
        // creation time. With an interval of 2000 ms, a message at 1500 ms is dropped and one at
        // 2500 ms is shown, which also resets the clock.
        private long startTime = System.currentTimeMillis();
        @Override
        public void handleMessage(Message msg) {
            Object payload = msg.obj;
            if (payload != null && payload instanceof SnackBarMessage) {
                SnackBarMessage smb = (SnackBarMessage) payload;
                final View v = smb.getView();
                String message = smb.getMessage();
                long intervalTime = smb.getIntervalTime();
                int showTime = smb.isLengthLong() ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT;
                Snackbar snackbar = Snackbar.make(v, StringUtils.formatNull(message), showTime);
                // An interval below 1, such as 0 or a negative value, always shows the snackbar
                // and restarts the clock.
                if (intervalTime < 1) {
                    snackbar.show();
                    startTime = System.currentTimeMillis();
                } else {
                    if ((System.currentTimeMillis() - startTime) > intervalTime) {
                        snackbar.show();
                        startTime = System.currentTimeMillis();
                    }
                }

            }
        }
    };

    /**
     * A non-static inner class, so an instance needs an enclosing activity (activity.new
     * SnackBarMessage(...)). lengthLong defaults to true, giving LENGTH_LONG unless changed.
     */
    public class SnackBarMessage {
        private View v;
        private long intervalTime;
        private String message;
        private boolean lengthLong = true;

        public SnackBarMessage(View v, long intervalTime, String message) {
            this.v = v;
            this.intervalTime = intervalTime;
            this.message = message;
        }

        public View getView() {
            return v;
        }

        public void setView(View v) {
            this.v = v;
        }

        public long getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(long intervalTime) {
            this.intervalTime = intervalTime;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isLengthLong() {
            return lengthLong;
        }

        public void setLengthLong(boolean lengthLong) {
            this.lengthLong = lengthLong;
        }

    }
}
