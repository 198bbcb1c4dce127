/*
 * Fills MessageActivity's pager and tab strip fields from the inflated view. The base injector
 * runs first for the inherited fields, and each view is then looked up by id, which fails when it
 * is absent, and cast into its field. reset calls the base reset and then nulls both fields.
 */
package com.fenvitec.boluofan.ui.activity.message;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MessageActivity$$ViewInjector<T extends MessageActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.vp, "field 'mPager'");
        target.mPager = (ViewPager) finder.castView(view, R.id.vp, "field 'mPager'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
        target.mTabs = (SmartTabLayout) finder.castView(view, R.id.tabs, "field 'mTabs'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mPager = null;
        target.mTabs = null;
    }
}
