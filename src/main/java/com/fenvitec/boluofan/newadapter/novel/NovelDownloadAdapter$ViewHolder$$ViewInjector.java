/*
 * Fills the six view fields of NovelDownloadAdapter.ViewHolder from a download row (cover, name,
 * size, progress bar, progress text and selection checkbox) and clears them again in reset. Each
 * lookup is required and typed, so a missing id or a view of another type fails with the field
 * name in the message.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class NovelDownloadAdapter$ViewHolder$$ViewInjector<T extends com.fenvitec.boluofan.newadapter.novel.NovelDownloadAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.novel_cover, "field 'novelCover'");
    target.novelCover = (ImageView) finder.castView(view, R.id.novel_cover, "field 'novelCover'");
    view = (View) finder.findRequiredView(source, R.id.novel_detail_title_tv, "field 'novelName'");
    target.novelName = (TextView) finder.castView(view, R.id.novel_detail_title_tv, "field 'novelName'");
    view = (View) finder.findRequiredView(source, R.id.novel_size, "field 'novelSize'");
    target.novelSize = (TextView) finder.castView(view, R.id.novel_size, "field 'novelSize'");
    view = (View) finder.findRequiredView(source, R.id.novel_download_progress, "field 'novelDownloadProgress'");
    target.novelDownloadProgress = (ProgressBar) finder.castView(view, R.id.novel_download_progress, "field 'novelDownloadProgress'");
    view = (View) finder.findRequiredView(source, R.id.novel_pro, "field 'novelPro'");
    target.novelPro = (TextView) finder.castView(view, R.id.novel_pro, "field 'novelPro'");
    view = (View) finder.findRequiredView(source, R.id.download_checkbox, "field 'downloadCheckBox'");
    target.downloadCheckBox = (CheckBox) finder.castView(view, R.id.download_checkbox, "field 'downloadCheckBox'");
  }

  /**
   * Sets every injected field to null; NovelDownloadAdapter checks novelName for null before
   * binding, so a reset holder is skipped rather than written to.
   */
  @Override public void reset(T target) {
    target.novelCover = null;
    target.novelName = null;
    target.novelSize = null;
    target.novelDownloadProgress = null;
    target.novelPro = null;
    target.downloadCheckBox = null;
  }
}
