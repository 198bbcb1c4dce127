/*
 * Binds the three views that ComicHistoryFragment uses from a layout source into its
 * package-private fields, and clears them again. inject finds each view by id with
 * findRequiredView, which fails with the field description when the id is missing. It then casts
 * each view to the field's type. reset nulls the same fields.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.history;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class ComicHistoryFragment$$ViewInjector<T extends ComicHistoryFragment> implements ButterKnife.Injector<T>{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.history_swipeListView, "field 'historySwipeListView'");
        target.historySwipeListView = finder.castView(view, R.id.history_swipeListView, "field 'historySwipeListView'");
        view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
        target.joyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
        view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
        target.noDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    }

    /**
     * Must clear exactly the fields that inject sets; add any new binding to both methods.
     */
    @Override public void reset(T target) {
        target.historySwipeListView = null;
        target.joyProgressLayout = null;
        target.noDataHintTv = null;
    }
}
