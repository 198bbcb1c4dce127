/*
 * Binds the four views of MyFeedCollectFragment's layout to its package-visible fields, and clears
 * them again. inject looks up each view by its id through the finder and casts it to the field's
 * type. The quoted field name is passed so that the finder can name the field in its messages.
 * reset sets the same fields to null, so the fragment holds no views after it is called.
 */
package com.fenvitec.boluofan.ui.fragment.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class MyFeedCollectFragment$$ViewInjector<T extends MyFeedCollectFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        
        view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        
        view = (View) finder.findRequiredView(source, R.id.collect_feed_ptrlv, "field 'collectFeedPtrlv'");
        target.collectFeedPtrlv = (ListView) finder.castView(view, R.id.collect_feed_ptrlv, "field 'collectFeedPtrlv'");
        
        view = (View) finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        
        view = (View) finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
        target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    }

    /**
     * reset must clear exactly the fields that inject assigns. A field added to one method must
     * also be added to the other.
     */
    @Override
    public void reset(T target) {
        
        target.mRefreshLayout = null;
        target.collectFeedPtrlv = null;
        target.mJoyProgressLayout = null;
        target.noDataHintTv = null;
    }
}
