/*
 * Binds the title, the list, the progress layout and the no-data hint of the status-filtered comic
 * list screen through ButterKnife. inject lets the parent bind its own views first, then finds
 * each required view by id in the source, casts it to the field's type and stores it on the
 * target. reset nulls the same four fields after the parent's reset. The quoted names label each
 * lookup in error messages.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class ComicFinishActivity$$ViewInjector<T extends ComicFinishActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.cartoons_lv, "field 'comicsListview'");
        target.comicsListview = finder.castView(view, R.id.cartoons_lv, "field 'comicsListview'");
        view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
        target.noDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    }

    @Override
    public void reset(T target) {

        super.reset(target);

        target.tvTitle = null;
        target.comicsListview = null;
        target.mJoyProgressLayout = null;
        target.noDataHintTv = null;
    }
}
