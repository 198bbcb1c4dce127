/*
 * Binds the views of DramaDownLoadChapterActivity's layout to its fields with ButterKnife, after
 * the base activity's bindings. inject finds each view by resource id in source, casts it to the
 * field's declared type and assigns it. reset sets the same nineteen fields back to null. A field
 * added to one method needs the matching line in the other, or a view stays referenced after reset
 * or is never bound.
 */
package com.fenvitec.boluofan.ui.activity.downloader;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class DramaDownLoadChapterActivity$$ViewInjector<T extends DramaDownLoadChapterActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings come first, so BaseActivity's fields are set before these.
    super.inject(finder, target, source);

    View view;
    // Each lookup is required. An id missing from the layout stops binding with an exception that
    // carries the field description given here.
    view = finder.findRequiredView(source, R.id.browse_comic_detail_rp, "field 'browseComicDetailRapple'");
    // castView checks the found view against the field's type, here MaterialRippleLayout, and
    // fails with the same description on a mismatch.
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
    // The id download_all_selected is bound to the field named selected, and download to download.
    // The description strings carry the field names, not the ids.
    view = finder.findRequiredView(source, R.id.download_all_selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.download_all_selected, "field 'selected'");
    view = finder.findRequiredView(source, R.id.download, "field 'download'");
    target.download = finder.castView(view, R.id.download, "field 'download'");
    // The layout's title id is bound to titleTv.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.ll_edit_delete, "field 'llEditDelete'");
    target.llEditDelete = finder.castView(view, R.id.ll_edit_delete, "field 'llEditDelete'");
    // nodata_layout is bound to the field nodata.
    view = finder.findRequiredView(source, R.id.nodata_layout, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata_layout, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.browse_comic_detail, "field 'browseComicDetailTv'");
    target.browseComicDetailTv = finder.castView(view, R.id.browse_comic_detail, "field 'browseComicDetailTv'");
    view = finder.findRequiredView(source, R.id.top_split_line, "field 'topSplitLine'");
    // topSplitLine is a plain View, so the found view is assigned without a cast.
    target.topSplitLine = view;
    view = finder.findRequiredView(source, R.id.add_new_chapter, "field 'addNewChapterTv'");
    target.addNewChapterTv = finder.castView(view, R.id.add_new_chapter, "field 'addNewChapterTv'");
    view = finder.findRequiredView(source, R.id.download_bottom_ll, "field 'bottomAll'");
    target.bottomAll = finder.castView(view, R.id.download_bottom_ll, "field 'bottomAll'");
  }

  @Override public void reset(T target) {
    // Clears the base activity's fields first, then these nineteen, in the same order they were
    // bound.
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
