/*
 * Binds BlackListActivity's four view fields to their layout ids, after the base injector handles
 * the inherited views. inject looks up each required view and casts it to the field's type, and
 * reset sets the same fields back to null.
 */
package com.fenvitec.boluofan.ui.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class BlackListActivity$$ViewInjector<T extends BlackListActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // source, so that text names the field in the error.
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.blacklist_lv, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.blacklist_lv, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHint'");
        target.noDataHint = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHint'");
    }

    @Override
    public void reset(T target) {
        // The base fields are cleared first, then these four, mirroring the order in inject.
        super.reset(target);

        target.mRefreshLayout = null;
        target.mListView = null;
        target.mJoyProgressLayout = null;
        target.noDataHint = null;
    }
}
