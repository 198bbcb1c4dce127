/*
 * Binds the title text, novel list and progress layout of NovelCategoryDetailActivity to its
 * fields, after the base activity's own bindings, and sets all three back to null on reset.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class NovelCategoryDetailActivity$$ViewInjector<T extends NovelCategoryDetailActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // Each lookup is required: ButterKnife throws, naming the quoted field, if the id is missing
    // from the layout, and castView checks the view against the field's type.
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
