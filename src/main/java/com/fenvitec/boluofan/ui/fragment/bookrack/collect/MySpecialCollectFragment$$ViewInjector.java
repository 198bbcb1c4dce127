/*
 * Binds the three views the fragment needs: for each one it looks up the view by resource id in
 * the source, requiring it to be present, casts it to the field's type and stores it on the
 * target. Reset sets those same fields back to null so the target stops holding the views.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.collect;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class MySpecialCollectFragment$$ViewInjector<T extends com.fenvitec.boluofan.ui.fragment.bookrack.collect.MySpecialCollectFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field and is used in the error reported when the view is
    // missing or the cast fails.
    view = finder.findRequiredView(source, R.id.collect_special_lv, "field 'collectSpecialLv'");
    target.collectSpecialLv = finder.castView(view, R.id.collect_special_lv, "field 'collectSpecialLv'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  @Override public void reset(T target) {
    target.collectSpecialLv = null;
    target.mJoyProgressLayout = null;
    target.noDataHintTv = null;
  }
}
