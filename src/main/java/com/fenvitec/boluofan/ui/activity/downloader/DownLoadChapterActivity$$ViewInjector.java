/*
 * Binds DownLoadChapterActivity's view fields to their views by resource id, wires the back button
 * to backClick, and clears those fields again in reset. inject first lets the superclass injector
 * bind BaseActivity's own fields. It then looks up each id with findRequiredView and converts the
 * view to the field's type with castView. The quoted string passed along names the field or method
 * in the error the finder raises when a view is missing or of the wrong type. reset nulls exactly
 * the nineteen fields that inject assigns, so the activity keeps no reference to these views
 * afterwards.
 */
package com.fenvitec.boluofan.ui.activity.downloader;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class DownLoadChapterActivity$$ViewInjector<T extends DownLoadChapterActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The superclass injector binds BaseActivity's own fields on the same target and source before
    // any view declared by this activity is looked up.
    super.inject(finder, target, source);

    View view;
    // Each pair of lines finds a view by id and then assigns it. A missing id makes the whole
    // injection fail at that lookup instead of leaving the field null.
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
    view = finder.findRequiredView(source, R.id.download_status_tv, "field 'downLoadStatusTextView'");
    target.downLoadStatusTextView = finder.castView(view, R.id.download_status_tv, "field 'downLoadStatusTextView'");
    view = finder.findRequiredView(source, R.id.edit_tv, "field 'editTextView'");
    target.editTextView = finder.castView(view, R.id.edit_tv, "field 'editTextView'");
    view = finder.findRequiredView(source, R.id.download_all_selected_framelayout, "field 'selectedFramelayout'");
    target.selectedFramelayout = finder.castView(view, R.id.download_all_selected_framelayout, "field 'selectedFramelayout'");
    view = finder.findRequiredView(source, R.id.download_framelayout, "field 'downloadFrameLayout'");
    target.downloadFrameLayout = finder.castView(view, R.id.download_framelayout, "field 'downloadFrameLayout'");
    view = finder.findRequiredView(source, R.id.download_all_selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.download_all_selected, "field 'selected'");
    view = finder.findRequiredView(source, R.id.download, "field 'download'");
    target.download = finder.castView(view, R.id.download, "field 'download'");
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
    // topSplitLine is declared as a plain View, so the found view is stored directly without a
    // castView check.
    target.topSplitLine = view;
    view = finder.findRequiredView(source, R.id.add_new_chapter, "field 'addNewChapterTv'");
    target.addNewChapterTv = finder.castView(view, R.id.add_new_chapter, "field 'addNewChapterTv'");
    view = finder.findRequiredView(source, R.id.download_bottom_ll, "field 'bottomAll'");
    target.bottomAll = finder.castView(view, R.id.download_bottom_ll, "field 'bottomAll'");
    // The back button gets no field. Only its click is bound, through a debouncing listener that
    // keeps a rapid double tap from calling backClick twice.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'backClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backClick(p0);
        }
      });
  }

  /**
   * Runs the base reset first and then nulls every field bound above. Any later code that reads
   * these fields on target sees null.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.browseComicDetailRapple = null;
    target.addNewChapterRapple = null;
    target.listView = null;
    target.downloadStatusRapple = null;
    target.downloadStatusFrameLayout = null;
    target.downLoadStatusTextView = null;
    target.editTextView = null;
    target.selectedFramelayout = null;
    target.downloadFrameLayout = null;
    target.selected = null;
    target.download = null;
    target.titleTv = null;
    target.llEditDelete = null;
    target.nodata = null;
    target.rlTop = null;
    target.browseComicDetailTv = null;
    target.topSplitLine = null;
    target.addNewChapterTv = null;
    target.bottomAll = null;
  }
}
