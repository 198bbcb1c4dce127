/*
 * Binds three views from the layout to the fragment's injected fields by id: the novel list, the
 * progress frame and the empty-state text. inject looks up and casts each view, and reset sets all
 * three fields to null.
 */
package com.fenvitec.boluofan.ui.fragment.his;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class HisNovelCollectFragment_old$$ViewInjector<T extends HisNovelCollectFragment_old> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails when an id is missing from the source, and the quoted field name
     * appears in that failure message; castView then casts the view to the field's type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.collect_novel_ptrslv, "field 'collectNovelLv'");
        target.collectNovelLv = (ListView) finder.castView(view, R.id.collect_novel_ptrslv, "field 'collectNovelLv'");
        view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
        target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    }

    /**
     * Once the fields are null, the fragment's toMain, toNoData and toError calls do nothing.
     */
    @Override public void reset(T target) {
        target.collectNovelLv = null;
        target.mJoyProgressLayout = null;
        target.noDataHintTv = null;
    }
}
