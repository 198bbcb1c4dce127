/*
 * ButterKnife view binder for HisCollectionActivity_old. inject runs the base activity's bindings
 * first and then fills the comic and novel tab fields (label, underline view, clickable container)
 * by id. reset clears the same six fields after the base reset.
 */
package com.fenvitec.boluofan.ui.activity.his;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class HisCollectionActivity_old$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.his.HisCollectionActivity_old> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the layout, naming the quoted field in
    // its message.
    view = finder.findRequiredView(source, R.id.tv_comic, "field 'tvComic'");
    target.tvComic = finder.castView(view, R.id.tv_comic, "field 'tvComic'");
    view = finder.findRequiredView(source, R.id.view_comic, "field 'viewComic'");
    // The underline fields are declared as plain View, so the found view is assigned without a
    // cast.
    target.viewComic = view;
    view = finder.findRequiredView(source, R.id.rlyt_comic, "field 'rlytComic'");
    target.rlytComic = finder.castView(view, R.id.rlyt_comic, "field 'rlytComic'");
    view = finder.findRequiredView(source, R.id.tv_novel, "field 'tvNovel'");
    target.tvNovel = finder.castView(view, R.id.tv_novel, "field 'tvNovel'");
    view = finder.findRequiredView(source, R.id.view_novel, "field 'viewNovel'");
    target.viewNovel = view;
    view = finder.findRequiredView(source, R.id.rlyt_novel, "field 'rlytNovel'");
    target.rlytNovel = finder.castView(view, R.id.rlyt_novel, "field 'rlytNovel'");
  }

  /**
   * Nulling the fields drops references to the old view hierarchy once the target is unbound.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.tvComic = null;
    target.viewComic = null;
    target.rlytComic = null;
    target.tvNovel = null;
    target.viewNovel = null;
    target.rlytNovel = null;
  }
}
