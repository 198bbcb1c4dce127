/*
 * Base activity that fixes the startup order and offers shared helpers for toasts, logging, the
 * keyboard, menus and response checks. onCreate is final and runs initBase, beforeSetContentView,
 * setContentView(getContentView()), initView, initData and initEvent in that order, so subclasses
 * customize through those hooks. setContentView is also final and injects ButterKnife views right
 * after inflation, so those views are ready in initView. The activity registers with AppManager on
 * creation and unregisters in onDestroy.
 */
package com.fenvitec.boluofan.ui.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.joycommon.manager.AppManager;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.StringUtils;

public abstract class BaseV4Activity extends AppCompatActivity implements InitListener {

    protected FragmentActivity mContext;
    /**
     * Simple name of this base class, so every subclass logs under the same tag.
     */
    protected final String TAG = BaseV4Activity.class.getSimpleName();
    protected ApiImpl mApi;
    protected NetWorkHelper netWorkHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBase(savedInstanceState);
        beforeSetContentView();
        // The layout id from getContentView goes straight to the final setContentView, which also
        // performs the ButterKnife injection.
        setContentView(getContentView());
        initView(savedInstanceState);
        initData(savedInstanceState);
        initEvent(savedInstanceState);
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    public void initBase(Bundle savedInstanceState) {
        // mContext is cleared in onDestroy, and the toast helpers check it, so calls made after
        // destruction show nothing.
        mContext = this;
        // 加载网络框架
        netWorkHelper = NetWorkHelper.getInstance();
        mApi = ApiImpl.getInstance();
        AppManager.getInstance().addActivity(this);
    }

    /**
     * 隐藏输入键盘
     */
    protected final void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    protected final void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling it while the keyboard is showing
        // hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected final void initActionBar(ViewGroup actionbarView) {
    }

    protected void initActionBar() {
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.inject(this);
    }

    /**
     * 在{@link #setContentView(int)}之前调用
     */
    protected void beforeSetContentView() {
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, the counterpart of addActivity in initBase.
        AppManager.getInstance().removeActivity(this);
        mContext = null;
        super.onDestroy();
    }

    /**
     * 显示短时Toast消息
     *
     * @param msg
     */
    public void showShortToast(String msg) {
        if (mContext != null)
            Toast.makeText(mContext, StringUtils.formatNull(msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示长时Toast消息
     *
     * @param msg
     */
    public void showLongToast(String msg) {
        if (mContext != null)
            Toast.makeText(mContext, StringUtils.formatNull(msg), Toast.LENGTH_LONG).show();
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

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt by setMenuItem each time it is prepared, so its items
        // can depend on the current state.
        onInflateMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }


    private void onInflateMenu(Menu menu) {
        if (menu != null) {
            menu.clear();
            setMenuItem(menu);
        }
    }

    protected void setMenuItem(Menu menu) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The hook runs first, but the result still comes from super, so handling an item here
        // does not report it as consumed.
        onMenuItemClick(item);
        return super.onOptionsItemSelected(item);
    }

    protected void onMenuItemClick(MenuItem item) {
    }

    protected boolean needSwipeBack() {
        return true;
    }

    public boolean isHttpRequestOk(NewBaseModel value) {
        // True only for a non-null response whose code equals HttpResponse.CODE_OK.
        if (value == null || value.code != HttpResponse.CODE_OK) {
            return false;
        }
        return true;
    }

    public boolean isHttpErrorEmpty(NewBaseModel value) {
        // True when there is no response or its message is null or empty.
        return value == null || TextUtils.isEmpty(value.message);
    }

    public final static String SUCCESS = "1000";

    /**
     * 获取当前应用的版本code
     */
    public int getLocalVersionCode(Context context) {
        // Stays 0 if the package lookup throws NameNotFoundException.
        int versionCode = 0;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }


}
