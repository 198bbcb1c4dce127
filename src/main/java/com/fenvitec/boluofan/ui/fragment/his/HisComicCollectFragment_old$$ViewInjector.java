/*
 * Fills in HisComicCollectFragment_old's list, progress layout and empty-hint text fields. For
 * each id, inject finds the view in the source and casts it to the field type; the lookup fails if
 * the view is absent, and the quoted field name appears in that error. reset nulls the three
 * fields.
 */
package com.fenvitec.boluofan.ui.fragment.his;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

/**
 * HisComicCollectFragment_old$$ViewInjector
 */
public class HisComicCollectFragment_old$$ViewInjector<T extends HisComicCollectFragment_old> implements ButterKnife.Injector<T>{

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
        // After reset the fragment holds no bound views, so these fields must not be used until
        // inject runs again.
        target.collectComicLv = null;
        target.mJoyProgressLayout = null;
        target.noDataHintTv = null;
    }
}
