/*
 * Binds the three views that FeedReportActivity marks with InjectView, after the BaseActivity
 * binder has run. Each id is looked up in source. A missing view fails with the quoted field
 * description; a found view is cast to the field's type.
 */
package com.fenvitec.boluofan.ui.activity.feed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class  FeedReportActivity$$ViewInjector<T extends  FeedReportActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_report_cancel, "field 'tvReportCancel'");
    target.tvReportCancel = finder.castView(view, R.id.tv_report_cancel, "field 'tvReportCancel'");
    view = finder.findRequiredView(source, R.id.tv_report_post, "field 'tvReportPost'");
    target.tvReportPost = finder.castView(view, R.id.tv_report_post, "field 'tvReportPost'");
    view = finder.findRequiredView(source, R.id.et_report, "field 'etReport'");
    target.etReport = finder.castView(view, R.id.et_report, "field 'etReport'");
  }

  /**
   * Runs the base reset, then nulls the same three fields so the activity no longer holds these
   * views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.tvReportCancel = null;
    target.tvReportPost = null;
    target.etReport = null;
  }
}
