/*
 * Binds the circle feed fragment's view fields to views looked up by resource id, and clears them
 * again. inject pairs each of ten ids with one field: findRequiredView fetches the view from the
 * given source, and castView converts it to the field's declared type. The quoted field name goes
 * into the failure message. reset nulls the same ten fields so the fragment stops holding the
 * views, so a field added to one method needs a matching line in the other.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.JoyRecyclerView;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class CircleFragment$$ViewInjector<T extends CircleFragment>
        implements ButterKnife.Injector<T> {
    /**
     * A required lookup fails loudly when the layout lacks the id, instead of leaving the field
     * null. The fragment's click and scroll setup dereferences these fields without checks, so a
     * missing id surfaces here first. The single local view is reused for every lookup, and each
     * cast is checked against the id so a wrong widget type is reported with its field name.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.feeds_ptrsgv, "field 'feedsPtrsgv'");
        target.feedsPtrsgv = (JoyRecyclerView) finder.castView(view, R.id.feeds_ptrsgv, "field 'feedsPtrsgv'");
        view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
        target.joyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
        view = (View) finder.findRequiredView(source, R.id.feed_set_first, "field 'ivFeedSetFirst'");
        target.ivFeedSetFirst = (ImageView) finder.castView(view, R.id.feed_set_first, "field 'ivFeedSetFirst'");
        view = (View) finder.findRequiredView(source, R.id.iv_show_circle, "field 'ivShowCircle'");
        target.ivShowCircle = (ImageView) finder.castView(view, R.id.iv_show_circle, "field 'ivShowCircle'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (RelativeLayout) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.search_imageview, "field 'searchImageview'");
        target.searchImageview = (FrameLayout) finder.castView(view, R.id.search_imageview, "field 'searchImageview'");
        view = (View) finder.findRequiredView(source, R.id.edit_imageview, "field 'editImageview'");
        target.editImageview = (FrameLayout) finder.castView(view, R.id.edit_imageview, "field 'editImageview'");
        view = (View) finder.findRequiredView(source, R.id.show_circle, "field 'showCircle'");
        target.showCircle = (RelativeLayout) finder.castView(view, R.id.show_circle, "field 'showCircle'");
    }

    /**
     * Nulls every field that inject assigned, in the same order, so the fragment's helpers that
     * null-check these fields (toMain, toLoadSuccess and the dismiss animation) become no-ops once
     * the views are released.
     */
    @Override
    public void reset(T target) {
        target.feedsPtrsgv = null;
        target.swipeRefreshLayout = null;
        target.joyProgressLayout = null;
        target.ivFeedSetFirst = null;
        target.ivShowCircle = null;
        target.toolbar = null;
        target.title = null;
        target.searchImageview = null;
        target.editImageview = null;
        target.showCircle = null;
    }
}
