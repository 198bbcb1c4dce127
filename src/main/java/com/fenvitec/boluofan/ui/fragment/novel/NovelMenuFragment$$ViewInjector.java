/*
 * Binds NovelMenuFragment's list view. inject finds the required comic_listview view in the
 * source, casts it to ListView and stores it in mListview, and reset clears that field again.
 */
package com.fenvitec.boluofan.ui.fragment.novel;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class NovelMenuFragment$$ViewInjector<T extends NovelMenuFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.comic_listview, "field 'mListview'");
    target.mListview = (ListView) finder.castView(view, R.id.comic_listview, "field 'mListview'");
  }

  @Override public void reset(T target) {
    target.mListview = null;
  }
}
