/*
 * Binds the title text view, the novel ListView and the progress layout from the layout into the
 * activity's fields, after the base class's bindings. Each lookup is required, so a missing id
 * makes the binding fail. reset runs the base reset and then sets all three fields back to null,
 * so code that uses them later must check for null.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class NovelFinishActivity$$ViewInjector<T extends NovelFinishActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The title field takes whichever view in the layout carries the id named title.
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.novels_lv, "field 'lvNovels'");
    target.lvNovels = finder.castView(view, R.id.novels_lv, "field 'lvNovels'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.tvTitle = null;
    target.lvNovels = null;
    target.mJoyProgressLayout = null;
  }
}
