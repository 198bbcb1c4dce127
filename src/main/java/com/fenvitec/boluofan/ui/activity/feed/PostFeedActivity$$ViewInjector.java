/*
 * Binds the four view fields that PostFeedActivity declares with @InjectView, after the base
 * injector has bound its own fields. inject looks up each id with findRequiredView, which is given
 * the field's description for its failure message, then castView converts the view to the field's
 * type. reset clears the same four fields after the base reset, so both methods must change
 * together whenever an @InjectView field is added or removed in the activity.
 */
package com.fenvitec.boluofan.ui.activity.feed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.boluofan.views.FixedPhotoLayout;

public class PostFeedActivity$$ViewInjector<T extends PostFeedActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_select_group, "field 'tvSelectGroup'");
    target.tvSelectGroup = finder.castView(view, R.id.tv_select_group, "field 'tvSelectGroup'");

    view = finder.findRequiredView(source, R.id.rl_select_group, "field 'rlSelectGroup'");
    target.rlSelectGroup = finder.castView(view, R.id.rl_select_group, "field 'rlSelectGroup'");

    view = finder.findRequiredView(source, R.id.rl_addpic, "field 'rlAddpic'");
    target.rlAddpic = finder.castView(view, R.id.rl_addpic, "field 'rlAddpic'");

    // The gv_pic id feeds the fixedPhotoLayout field, so the description string names the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.gv_pic, "field 'fixedPhotoLayout'");
    target.fixedPhotoLayout = finder.castView(view, R.id.gv_pic, "field 'fixedPhotoLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.tvSelectGroup = null;
    target.rlSelectGroup = null;
    target.rlAddpic = null;
    target.fixedPhotoLayout = null;
  }
}
