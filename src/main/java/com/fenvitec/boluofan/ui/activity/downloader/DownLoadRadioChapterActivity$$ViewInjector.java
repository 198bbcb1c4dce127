/*
 * Binds the views of the downloaded radio chapter screen to the fields of
 * DownLoadRadioChapterActivity, and later clears them. inject first lets the superclass injector
 * bind its own views. It then looks up each required view by id in source and casts it to the
 * field's type. Finally it wires the back button to backClick through a debouncing listener. reset
 * mirrors this: it calls the superclass reset and nulls every field that inject set, so the
 * activity keeps no view references after teardown.
 */
package com.fenvitec.boluofan.ui.activity.downloader;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

/**
 * Generic over T so the binding also works for subclasses of the activity; the suppressed warnings
 * come from assigning the generic castView results to the fields of T.
 */
@SuppressWarnings("unchecked")
public class DownLoadRadioChapterActivity$$ViewInjector<T extends DownLoadRadioChapterActivity> extends BaseActivity$$ViewInjector<T>   {

  /**
   * Needs the activity's views to exist already, because every lookup goes through finder against
   * source. findRequiredView fails instead of returning null when an id is missing, and the quoted
   * string names the field in the failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Superclass bindings run first, so fields declared in the base activity are set before this
    // class's own fields.
    super.inject(finder, target, source);

    View view;
    // Each pair looks the view up once and then castView checks it against the field's declared
    // type. The same id and description go to both calls, so any failure names the field involved.
    view = finder.findRequiredView(source, R.id.browse_comic_detail_rp, "field 'browseComicDetailRapple'");
    target.browseComicDetailRapple = finder.castView(view, R.id.browse_comic_detail_rp, "field 'browseComicDetailRapple'");
    view = finder.findRequiredView(source, R.id.add_new_chapter_rp, "field 'addNewChapterRapple'");
    target.addNewChapterRapple = finder.castView(view, R.id.add_new_chapter_rp, "field 'addNewChapterRapple'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.download_status_rp, "field 'downloadStatusRapple'");
    target.downloadStatusRapple = finder.castView(view, R.id.download_status_rp, "field 'downloadStatusRapple'");
    view = finder.findRequiredView(source, R.id.download_status_framelayout, "field 'downloadStatusFrameLayout'");
    target.downloadStatusFrameLayout = finder.castView(view, R.id.download_status_framelayout, "field 'downloadStatusFrameLayout'");
    view = finder.findRequiredView(source, R.id.download_status_tv, "field 'mTvDownLoadStatus'");
    target.mTvDownLoadStatus = finder.castView(view, R.id.download_status_tv, "field 'mTvDownLoadStatus'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'");
    view = finder.findRequiredView(source, R.id.layout_select_all, "field 'mLayoutSelectAll'");
    target.mLayoutSelectAll = finder.castView(view, R.id.layout_select_all, "field 'mLayoutSelectAll'");
    view = finder.findRequiredView(source, R.id.layout_delete, "field 'mLayoutDelete'");
    target.mLayoutDelete = finder.castView(view, R.id.layout_delete, "field 'mLayoutDelete'");
    view = finder.findRequiredView(source, R.id.download_all_selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.download_all_selected, "field 'selected'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.ll_edit_delete, "field 'llEditDelete'");
    target.llEditDelete = finder.castView(view, R.id.ll_edit_delete, "field 'llEditDelete'");
    view = finder.findRequiredView(source, R.id.nodata_layout, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata_layout, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.browse_comic_detail, "field 'browseComicDetailTv'");
    target.browseComicDetailTv = finder.castView(view, R.id.browse_comic_detail, "field 'browseComicDetailTv'");
    view = finder.findRequiredView(source, R.id.top_split_line, "field 'topSplitLine'");
    // topSplitLine is declared as a plain View, so it is assigned without a cast.
    target.topSplitLine = view;

    view = finder.findRequiredView(source, R.id.add_new_chapter, "field 'addNewChapterTv'");
    target.addNewChapterTv = finder.castView(view, R.id.add_new_chapter, "field 'addNewChapterTv'");
    view = finder.findRequiredView(source, R.id.download_bottom_ll, "field 'bottomAll'");
    target.bottomAll = finder.castView(view, R.id.download_bottom_ll, "field 'bottomAll'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    // back_btn has no field and is bound only to the click handler. DebouncingOnClickListener
    // drops repeated taps that arrive in quick succession, and the final target captured here
    // receives the tapped View.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'backClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backClick(p0);
        }
      });
  }

  /**
   * Undoes inject at teardown, but only for field references; the click listener set on back_btn
   * stays attached to that view.
   */
  @Override public void reset(T target) {
    super.reset(target);

    // Nulls the same twenty fields that inject assigned, in the same order, after the superclass
    // has cleared its own.
    target.browseComicDetailRapple = null;
    target.addNewChapterRapple = null;
    target.listView = null;
    target.downloadStatusRapple = null;
    target.downloadStatusFrameLayout = null;
    target.mTvDownLoadStatus = null;
    target.mTvEdit = null;
    target.mLayoutSelectAll = null;
    target.mLayoutDelete = null;
    target.selected = null;
    target.mTvDelete = null;
    target.titleTv = null;
    target.llEditDelete = null;
    target.nodata = null;
    target.rlTop = null;
    target.browseComicDetailTv = null;
    target.topSplitLine = null;
    target.addNewChapterTv = null;
    target.bottomAll = null;
    target.mProgressLayout = null;
  }
}
