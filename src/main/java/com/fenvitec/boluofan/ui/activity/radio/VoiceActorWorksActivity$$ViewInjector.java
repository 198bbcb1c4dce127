/*
 * Binds four views of VoiceActorWorksActivity by id into its package-private fields, after the
 * base injector has bound the base class fields. findRequiredView fails with an error that names
 * the field when an id is missing from the layout, and castView converts the found view to the
 * field's type. reset calls the base reset first, then sets the four fields back to null.
 */
package com.fenvitec.boluofan.ui.activity.radio;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class VoiceActorWorksActivity$$ViewInjector<T extends VoiceActorWorksActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.works_lv, "field 'worksListView'");
    target.worksListView = (ListView) finder.castView(view, R.id.works_lv, "field 'worksListView'");
    view = (View) finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = (View) finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.tvTitle = null;
    target.worksListView = null;
    target.mJoyProgressLayout = null;
    target.noDataHintTv = null;
  }
}
