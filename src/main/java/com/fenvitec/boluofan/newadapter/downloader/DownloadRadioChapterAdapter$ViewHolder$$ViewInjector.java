/*
 * Binds the six views of a DownloadRadioChapterAdapter.ViewHolder: chapter info and state texts,
 * the last-read text, the progress bar, the state icon and the select toggle. inject finds each id
 * as a required view in the source through the ButterKnife finder, casts it to the field's type
 * and assigns it. reset clears the same six fields to null.
 */
package com.fenvitec.boluofan.newadapter.downloader;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class DownloadRadioChapterAdapter$ViewHolder$$ViewInjector<T extends DownloadRadioChapterAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each message string names the field, so a missing id or a view of the wrong type is reported
   * against that field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_chapter_info, "field 'tvChapterInfo'");
    target.tvChapterInfo = finder.castView(view, R.id.tv_chapter_info, "field 'tvChapterInfo'");
    view = finder.findRequiredView(source, R.id.tv_last_read_chapter, "field 'lastReadChapterTv'");
    target.lastReadChapterTv = finder.castView(view, R.id.tv_last_read_chapter, "field 'lastReadChapterTv'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.download_pb, "field 'downloadPb'");
    target.downloadPb = finder.castView(view, R.id.download_pb, "field 'downloadPb'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
  }

  @Override public void reset(T target) {
    target.tvChapterInfo = null;
    target.lastReadChapterTv = null;
    target.tvState = null;
    target.downloadPb = null;
    target.ivState = null;
    target.tvSelect = null;
  }
}
