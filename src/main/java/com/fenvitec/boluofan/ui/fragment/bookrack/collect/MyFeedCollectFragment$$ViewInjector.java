/*
 * Binds four views from the fragment's layout into its fields when ButterKnife injects it, and
 * clears them again on reset. inject looks each view up by id and casts it to the field's type.
 * reset sets the same four fields to null so the fragment stops holding the views.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.collect;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class MyFeedCollectFragment$$ViewInjector<T extends MyFeedCollectFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the id is missing from the source.
        // A layout without any of these ids therefore stops injection instead of leaving a null
        // field.
        view =  finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view =  finder.findRequiredView(source, R.id.collect_feed_ptrlv, "field 'collectFeedPtrlv'");
        target.collectFeedPtrlv = finder.castView(view, R.id.collect_feed_ptrlv, "field 'collectFeedPtrlv'");
        view =  finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        view =  finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
        target.noDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    }

    @Override public void reset(T target) {
        target.mRefreshLayout = null;
        target.collectFeedPtrlv = null;
        target.mJoyProgressLayout = null;
        target.noDataHintTv = null;
    }
}
