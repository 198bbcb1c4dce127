/*
 * Binds the views of DownloadManagerActivity's layout to its fields with ButterKnife, after the
 * base activity's own bindings. inject finds each view by resource id in source, casts it to the
 * field's declared type and assigns it. reset sets those same fields to null, so the activity
 * holds no views once unbound. The fields set in inject and cleared in reset must stay the same
 * list.
 */
package com.fenvitec.boluofan.ui.activity.downloader;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class DownloadManagerActivity$$ViewInjector<T extends DownloadManagerActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so fields declared on BaseActivity are filled before this
    // class's fields.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with an exception carrying this field description if the id is absent
    // from the layout, so each view listed here must exist in it.
    view = finder.findRequiredView(source, R.id.tv_novel, "field 'tvNovel'");
    target.tvNovel = finder.castView(view, R.id.tv_novel, "field 'tvNovel'");
    view = finder.findRequiredView(source, R.id.view_novel, "field 'viewNovel'");
    // viewNovel is declared as a plain View, so it is stored without a cast; viewCartoon below is
    // handled the same way.
    target.viewNovel = view;
    view = finder.findRequiredView(source, R.id.novel_download, "field 'rlytNovelDownload'");
    target.rlytNovelDownload = finder.castView(view, R.id.novel_download, "field 'rlytNovelDownload'");
    view = finder.findRequiredView(source, R.id.tv_cartoon, "field 'tvCartoon'");
    target.tvCartoon = finder.castView(view, R.id.tv_cartoon, "field 'tvCartoon'");
    view = finder.findRequiredView(source, R.id.view_cartoon, "field 'viewCartoon'");
    target.viewCartoon = view;
    view = finder.findRequiredView(source, R.id.cartoon_download, "field 'rlytCartoonDownload'");
    target.rlytCartoonDownload = finder.castView(view, R.id.cartoon_download, "field 'rlytCartoonDownload'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.edit_tv, "field 'editTextView'");
    target.editTextView = finder.castView(view, R.id.edit_tv, "field 'editTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_rl, "field 'toolbarRl'");
    target.toolbarRl = finder.castView(view, R.id.toolbar_rl, "field 'toolbarRl'");
  }

  @Override public void reset(T target) {
    // Base fields are cleared first, then the nine fields bound above.
    super.reset(target);

    target.tvNovel = null;
    target.viewNovel = null;
    target.rlytNovelDownload = null;
    target.tvCartoon = null;
    target.viewCartoon = null;
    target.rlytCartoonDownload = null;
    target.backBtn = null;
    target.editTextView = null;
    target.toolbarRl = null;
  }
}
