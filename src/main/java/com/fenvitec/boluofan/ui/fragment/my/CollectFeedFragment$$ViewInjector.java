/*
 * Binds the pull-to-refresh list and the progress layout used by the feed favourites screen,
 * looked up by resource id. inject finds each required view in the source and casts it into the
 * target's field; reset sets both fields to null again.
 */
package com.fenvitec.boluofan.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class CollectFeedFragment$$ViewInjector<T extends CollectFeedFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.collect_feed_ptrlv, "field 'collectFeedPtrlv'");
        target.collectFeedPtrlv = finder.castView(view, R.id.collect_feed_ptrlv, "field 'collectFeedPtrlv'");
        view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    }

    @Override
    public void reset(T target) {
        // After reset, the null checks in the fragment's state and refresh helpers skip these
        // views.
        target.collectFeedPtrlv = null;
        target.mJoyProgressLayout = null;
    }
}
