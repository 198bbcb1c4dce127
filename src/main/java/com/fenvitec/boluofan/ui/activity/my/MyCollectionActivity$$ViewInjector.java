/*
 * Binds the views of a MyCollectionActivity layout to that activity's fields, and clears them
 * again. inject lets the parent injector bind the BaseActivity fields first. It then looks up each
 * id in source through the ButterKnife finder and stores the view on target. reset calls the
 * parent reset and then nulls the same fields. The 19 fields bound in inject are exactly the 19
 * cleared in reset, so the two lists must change together.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class MyCollectionActivity$$ViewInjector<T extends MyCollectionActivity> extends BaseActivity$$ViewInjector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the fields declared on BaseActivity are bound before the ones on this
    // activity.
    super.inject(finder, target, source);

    // One local is reused for every lookup; it only carries a found view into the next cast or
    // assignment.
    View view;
    view = finder.findRequiredView(source, R.id.tv_comic, "field 'tvComic'");
    // castView turns the found View into the field's declared type, here TextView, reusing the
    // same id and description if that cast fails.
    target.tvComic = finder.castView(view, R.id.tv_comic, "field 'tvComic'");
    view = finder.findRequiredView(source, R.id.view_comic_reddot, "field 'viewComicReddot'");
    // Fields declared as plain View need no cast, so the found view is assigned directly.
    target.viewComicReddot = view;
    view = finder.findRequiredView(source, R.id.view_comic, "field 'viewComic'");
    target.viewComic = view;
    view = finder.findRequiredView(source, R.id.rlyt_comic, "field 'rlytComic'");
    target.rlytComic = finder.castView(view, R.id.rlyt_comic, "field 'rlytComic'");
    view = finder.findRequiredView(source, R.id.tv_novel, "field 'tvNovel'");
    target.tvNovel = finder.castView(view, R.id.tv_novel, "field 'tvNovel'");
    view = finder.findRequiredView(source, R.id.view_novel_reddot, "field 'viewNovelReddot'");
    target.viewNovelReddot = view;
    view = finder.findRequiredView(source, R.id.view_novel, "field 'viewNovel'");
    target.viewNovel = view;
    view = finder.findRequiredView(source, R.id.rlyt_novel, "field 'rlytNovel'");
    target.rlytNovel = finder.castView(view, R.id.rlyt_novel, "field 'rlytNovel'");
    view = finder.findRequiredView(source, R.id.tv_feed, "field 'tvFeed'");
    target.tvFeed = finder.castView(view, R.id.tv_feed, "field 'tvFeed'");
    view = finder.findRequiredView(source, R.id.view_feed, "field 'viewFeed'");
    target.viewFeed = view;
    view = finder.findRequiredView(source, R.id.rlyt_feed, "field 'rlytFeed'");
    target.rlytFeed = finder.castView(view, R.id.rlyt_feed, "field 'rlytFeed'");
    view = finder.findRequiredView(source, R.id.tv_special, "field 'tvSpecial'");
    target.tvSpecial = finder.castView(view, R.id.tv_special, "field 'tvSpecial'");
    view = finder.findRequiredView(source, R.id.view_special, "field 'viewSpecial'");
    target.viewSpecial = view;
    view = finder.findRequiredView(source, R.id.rlyt_special, "field 'rlytSpecial'");
    target.rlytSpecial = finder.castView(view, R.id.rlyt_special, "field 'rlytSpecial'");
    view = finder.findRequiredView(source, R.id.select_all_tv, "field 'selectAllTv'");
    target.selectAllTv = finder.castView(view, R.id.select_all_tv, "field 'selectAllTv'");
    view = finder.findRequiredView(source, R.id.delete_selected_tv, "field 'deleteSelectedTv'");
    target.deleteSelectedTv = finder.castView(view, R.id.delete_selected_tv, "field 'deleteSelectedTv'");
    view = finder.findRequiredView(source, R.id.all_rl, "field 'allRl'");
    target.allRl = finder.castView(view, R.id.all_rl, "field 'allRl'");
    view = finder.findRequiredView(source, R.id.delete_rl, "field 'deleteRl'");
    target.deleteRl = finder.castView(view, R.id.delete_rl, "field 'deleteRl'");
    view = finder.findRequiredView(source, R.id.option_linearLayout, "field 'optionLinearLayout'");
    target.optionLinearLayout = finder.castView(view, R.id.option_linearLayout, "field 'optionLinearLayout'");
  }

  /**
   * Runs the parent reset first, then drops every reference bound in inject so the activity no
   * longer holds the old view tree.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.tvComic = null;
    target.viewComicReddot = null;
    target.viewComic = null;
    target.rlytComic = null;
    target.tvNovel = null;
    target.viewNovelReddot = null;
    target.viewNovel = null;
    target.rlytNovel = null;
    target.tvFeed = null;
    target.viewFeed = null;
    target.rlytFeed = null;
    target.tvSpecial = null;
    target.viewSpecial = null;
    target.rlytSpecial = null;
    target.selectAllTv = null;
    target.deleteSelectedTv = null;
    target.allRl = null;
    target.deleteRl = null;
    target.optionLinearLayout = null;
  }
}
