/*
 * Binds the header holder's cover image and description text from the view passed as source,
 * failing with the quoted field name if either id is absent or has the wrong type, and clears both
 * on reset.
 */
package com.fenvitec.boluofan.ui.activity.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class SpecialGroupDetailActivity$GroupHeaderViewHolder$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.special.SpecialGroupDetailActivity.GroupHeaderViewHolder> implements ButterKnife.Injector<T> {
  /**
   * No parent binder is called; the holder declares only these two bound fields.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_coverKey, "field 'groupCoverKey'");
    target.groupCoverKey = (ImageView) finder.castView(view, R.id.group_coverKey, "field 'groupCoverKey'");
    view = finder.findRequiredView(source, R.id.group_desc, "field 'groupDesc'");
    target.groupDesc = (TextView) finder.castView(view, R.id.group_desc, "field 'groupDesc'");
  }

  @Override public void reset(T target) {
    target.groupCoverKey = null;
    target.groupDesc = null;
  }
}
