/*
 * Binds the three annotated view fields of HisComicCollectFragment. inject looks up each view by
 * id in the given source and casts it to the field's type, and reset sets the same fields back to
 * null. findRequiredView fails when an id is absent, and the quoted field name identifies the
 * field in that error.
 */
package com.fenvitec.boluofan.ui.fragment.his;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

/**
 * HisComicCollectFragment$$ViewInjector
 */
public class HisComicCollectFragment$$ViewInjector<T extends HisComicCollectFragment> implements ButterKnife.Injector<T>{

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.collect_comic_lv, "field 'collectComicLv'");
        target.collectComicLv = finder.castView(view, R.id.collect_comic_lv, "field 'collectComicLv'");
        view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
        target.noDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields drops the fragment's references to the bound views; they stay null
        // until inject runs again.
        target.collectComicLv = null;
        target.mJoyProgressLayout = null;
        target.noDataHintTv = null;
    }
}
