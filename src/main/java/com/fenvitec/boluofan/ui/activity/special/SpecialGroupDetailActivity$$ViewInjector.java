/*
 * Binds the special-group detail screen's list view and progress layout to the activity's fields
 * by resource id, after the parent binder has bound the fields the activity inherits, and nulls
 * both again on reset. A view that is missing or of the wrong type fails with the quoted field
 * name in the message.
 */
package com.fenvitec.boluofan.ui.activity.special;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class SpecialGroupDetailActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.special.SpecialGroupDetailActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.special_group_list, "field 'specialGroupListView'");
    target.specialGroupListView = (ListView) finder.castView(view, R.id.special_group_list, "field 'specialGroupListView'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    target.joyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
  }

  @Override public void reset(T target) {
    // Parent reset runs first, then the two fields declared here are cleared.
    super.reset(target);

    target.specialGroupListView = null;
    target.joyProgressLayout = null;
  }
}
