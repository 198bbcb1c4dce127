/*
 * Binds the rank screen's title text, novel list and progress layout from the source view into the
 * matching activity fields, after the base injector has bound its own views; reset clears the same
 * three fields after the base reset. Each lookup uses ButterKnife's findRequiredView, which fails
 * with the quoted field description when an id is missing from the layout.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class NovelRankActivity$$ViewInjector<T extends NovelRankActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.novels_lv, "field 'lvNovels'");
    target.lvNovels = (ListView) finder.castView(view, R.id.novels_lv, "field 'lvNovels'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // These fields are set to null here, so code that can run after reset, such as the activity's
    // toError, toNoData and toMain helpers, checks for null first.
    target.tvTitle = null;
    target.lvNovels = null;
    target.mJoyProgressLayout = null;
  }
}
