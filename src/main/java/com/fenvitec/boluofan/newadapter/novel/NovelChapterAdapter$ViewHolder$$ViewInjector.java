/*
 * Fills the four view fields of NovelChapterAdapter.ViewHolder from a chapter row: inject looks up
 * each id in source and casts it to the field's type, and reset sets the same four fields back to
 * null. Each lookup and cast carries the field name, so a missing id or a view of another type in
 * the layout fails with that name in the error.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

public class NovelChapterAdapter$ViewHolder$$ViewInjector<T extends com.fenvitec.boluofan.newadapter.novel.NovelChapterAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ripple_frame, "field 'rippleLayout'");
    target.rippleLayout = (MaterialRippleLayout) finder.castView(view, R.id.ripple_frame, "field 'rippleLayout'");
    view = (View) finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout'");
    target.relativeLayout = (RelativeLayout) finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
    view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.count_tv, "field 'mCountTv'");
    target.mCountTv = (TextView) finder.castView(view, R.id.count_tv, "field 'mCountTv'");
  }

  /**
   * Clears exactly the fields inject set, so code reading them afterwards sees null rather than
   * views of the old row.
   */
  @Override public void reset(T target) {
    target.rippleLayout = null;
    target.relativeLayout = null;
    target.mTitleTv = null;
    target.mCountTv = null;
  }
}
