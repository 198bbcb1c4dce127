/*
 * Binds the rank screen's views to its activity. inject first lets the parent injector bind the
 * base activity's views, then looks up four required views by resource id, casts each one and
 * stores it on the target; reset clears the same four fields after the parent's reset.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class ComicRankActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.comic.ComicRankActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView throws when source has no view with the id; the quoted field name only
        // labels that failure and any failed cast.
        view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.cartoons_lv, "field 'comicsListView'");
        target.comicsListView = (ListView) finder.castView(view, R.id.cartoons_lv, "field 'comicsListView'");
        view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
        target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.tvTitle = null;
        target.comicsListView = null;
        target.mJoyProgressLayout = null;
        target.noDataHintTv = null;
    }
}
