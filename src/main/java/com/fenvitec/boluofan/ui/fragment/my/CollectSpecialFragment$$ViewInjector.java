/*
 * Binds the fragment's two view fields: inject finds each required view by its id in the source
 * and casts it into its field, and reset sets both fields back to null. A missing id makes the
 * required lookup fail, and the quoted field name is used in that failure message.
 */
package com.fenvitec.boluofan.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class CollectSpecialFragment$$ViewInjector<T extends CollectSpecialFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.collect_special_lv, "field 'collectSpecialLv'");
    target.collectSpecialLv = (SwipeMenuListView) finder.castView(view, R.id.collect_special_lv, "field 'collectSpecialLv'");
    view = (View) finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
  }

  @Override public void reset(T target) {
    target.collectSpecialLv = null;
    target.mJoyProgressLayout = null;
  }
}
