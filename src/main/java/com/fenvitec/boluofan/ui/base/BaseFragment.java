package com.fenvitec.boluofan.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.alertdialog.GeneralDialog;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

/**
 * Base for fragments. onCreateView inflates getContentView(), injects the views, then runs
 * initView, initData, initEvent and initEvents in that order. The views are reset by ButterKnife in
 * onDestroyView. The on*Activity hooks are called by a host activity that passes its own lifecycle
 * on (see LifeCycleActivity).
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    protected FragmentActivity mContext;
    protected ApiImpl mApi = ApiImpl.getInstance();
    protected NetWorkHelper netWorkHelper = NetWorkHelper.getInstance();
    protected View rootView;
    private String mTitle;
    private GeneralDialog mOkCancelDialog;

    /**
     * Activity lifecycle steps a host activity can pass on to its fragments.
     */
    public enum LifeCycleActivity {
        onStart, onRestart, onResume, onPause, onStop, onDestroy
    }

    public abstract int getContentView();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initEvent(Bundle savedInstanceState) {
    }

    protected void initEvents(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentView(), container, false);
        ButterKnife.inject(this, rootView);
        initView(savedInstanceState);
        initData(savedInstanceState);
        initEvent(savedInstanceState);
        initEvents(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    public View getRootView() {
        return rootView;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * True only while the fragment is attached and the given flag is true.
     */
    public boolean checkContext(boolean flag) {
        return mContext != null && flag;
    }

    public boolean isLogin() {
        return ConstantValue.UserInfos.isLogged();
    }

    public boolean isHttpRequestOk(NewBaseModel base) {
        return base != null && base.code == BaseActivity.SUCCESS_CODE;
    }

    public boolean isHttpErrorEmpty(NewBaseModel base) {
        return base == null || TextUtils.isEmpty(base.message);
    }

    /**
     * Shows the server's message for a failed request, or the general load failure text.
     */
    public void showLoadFailMessage(NewBaseModel base) {
        showShortToast(isHttpErrorEmpty(base) ? getString(R.string.fail_load_general) : base.message);
    }

    public boolean hasDataAdapter(RecyclerView.Adapter adapter) {
        return adapter != null && adapter.getItemCount() > 0;
    }

    public void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public void setViewsEnabled(boolean enabled, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    public void showShortToast(String msg) {
        if (mContext != null) {
            Toast.makeText(mContext, StringUtils.formatNull(msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toast near the top, just below the toolbar.
     */
    public void showLocationToast(String msg) {
        if (mContext != null) {
            Toast toast = Toast.makeText(mContext, StringUtils.formatNull(msg), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, DisplayUtil.dip2px(56) + DisplayUtil.statusBarHeight);
            toast.show();
        }
    }

    /**
     * Sets the text of the page's title view (R.id.title), if the layout has one.
     */
    public void setToolbarTitle(String title) {
        TextView titleTv = (TextView) rootView.findViewById(R.id.title);
        if (titleTv != null) {
            titleTv.setText(StringUtils.formatNull(title));
        }
    }

    public void setViewTag(View view, Object tag) {
        if (view != null) {
            view.setTag(tag);
        }
    }

    public Object getViewTag(View view) {
        return view == null ? null : view.getTag();
    }

    /**
     * One dialog is kept and reused by every call. A null message shows as empty text.
     */
    public GeneralDialog showOkCancelDialog(CharSequence message) {
        if (mOkCancelDialog == null) {
            mOkCancelDialog = new GeneralDialog(mContext);
        }
        mOkCancelDialog.show();
        mOkCancelDialog.setMessage(message == null ? "" : message);
        return mOkCancelDialog;
    }

    /**
     * 分享回调
     */
    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    public void onRestartActivity() {
    }

    public void onResumeActivity() {
    }

    public void onPauseActivity() {
    }

    public void onStopActivity() {
    }

    public void onDestroyActivity() {
    }

    /**
     * Pager over a list of fragments; each page title is the fragment's getTitle().
     */
    public static class TagFragmentPageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> mFragmentList;

        public TagFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragmentList(List<BaseFragment> fragmentList) {
            mFragmentList = fragmentList;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentList.get(position).getTitle();
        }
    }
}
