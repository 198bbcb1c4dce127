/*
 * Binds the two views the comic favourites screen needs, looked up by resource id, and clears them
 * again. inject finds each required view in the source and casts it into the target's field; reset
 * sets both fields back to null so the target no longer holds the views.
 */
package com.fenvitec.boluofan.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class CollectComicFragment$$ViewInjector<T extends CollectComicFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is passed with each lookup and cast so that a failure can
        // name the field being filled.
        view = finder.findRequiredView(source, R.id.collect_comic_lv, "field 'collectComicLv'");
        target.collectComicLv = finder.castView(view, R.id.collect_comic_lv, "field 'collectComicLv'");
        view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    }

    @Override
    public void reset(T target) {
        target.collectComicLv = null;
        target.mJoyProgressLayout = null;
    }
}
