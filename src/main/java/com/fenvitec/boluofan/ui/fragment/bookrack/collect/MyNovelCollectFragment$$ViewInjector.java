/*
 * Binds three views from the fragment's layout into its fields by id, with each view found through
 * ButterKnife's Finder and cast to the field's type. inject must run before the fragment uses
 * these fields, and reset clears the same three.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.collect;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.GridViewWithHeaderAndFooter;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class MyNovelCollectFragment$$ViewInjector<T extends MyNovelCollectFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is what the Finder reports if this id is missing or the
        // cast fails.
        view = finder.findRequiredView(source, R.id.collect_novel_ptrslv, "field 'collectNovelPtrlv'");
        target.collectNovelPtrlv = (GridViewWithHeaderAndFooter) finder.castView(view, R.id.collect_novel_ptrslv, "field 'collectNovelPtrlv'");
        view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
        target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    }

    @Override
    public void reset(T target) {
        // After reset the fragment sees null views, which is why its state-switching helpers
        // null-check the progress layout.
        target.collectNovelPtrlv = null;
        target.mJoyProgressLayout = null;
        target.noDataHintTv = null;
    }
}
