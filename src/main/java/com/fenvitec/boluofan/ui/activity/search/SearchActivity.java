/*
 * Hosts one search fragment inside the activity's frame layout. When the view is set up, the
 * keyword and a second string are read from the launching intent. The keyword goes into a Bundle,
 * and both values are handed to SearchFragment.newInstance, which is added in a single
 * transaction. The toolbar back button hides the keyboard and finishes. Page analytics are opened
 * in onResume and closed in onPause under the class's simple name.
 */
package com.fenvitec.boluofan.ui.activity.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.helper.CrashHelper;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.ui.fragment.home.SearchFragment;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends BaseActivity {

    private FragmentManager fm;
    private String mKeyword = null;
    private static final String TAG = SearchActivity.class.getSimpleName();


    @Override
    public int getContentView() {
        return R.layout.activity_search;
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.search));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyBoard();
                    finish();
                }
            });
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Either extra may be absent; in that case null is passed on to the fragment unchanged.
        mKeyword = getIntent().getStringExtra("SEARCH_KEY");
        // fm must be assigned before initFragment runs, because that method begins its transaction
        // on it.
        fm = getSupportFragmentManager();
        initFragment(getIntent().getStringExtra("TONGREN"));
    }

    private void initFragment(String name) {
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_KEY", mKeyword);
        SearchFragment searchFragment = SearchFragment
                .newInstance(bundle, "location_activity", name);
        ft.add(R.id.search_frame_layout, searchFragment);
        ft.commit();
    }

    @Override
    public boolean needSwipeKeyboard() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // An error from hiding the keyboard is reported instead of thrown, so super.onDestroy
        // below still runs.
        try {
            hideKeyBoard();
        } catch (Exception e) {
            CrashHelper.repportError("searchActivity_hidekeyBoard", e);
        }
        super.onDestroy();
    }

}
