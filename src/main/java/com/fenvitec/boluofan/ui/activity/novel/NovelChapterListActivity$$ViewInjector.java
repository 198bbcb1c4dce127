/*
 * Binds the chapter ListView from the layout into the activity's novelChapterLv field after the
 * base class's own bindings, and clears it again on reset. The view is looked up as required, so
 * the binding fails if the layout lacks that id.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class NovelChapterListActivity$$ViewInjector<T extends NovelChapterListActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.novel_chapter_lv, "field 'novelChapterLv'");
    target.novelChapterLv = finder.castView(view, R.id.novel_chapter_lv, "field 'novelChapterLv'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.novelChapterLv = null;
  }
}
