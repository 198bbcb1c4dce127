/*
 * Binds the report screen's cancel label, post label and text input into a ReportActivity's
 * fields, after the base activity's own bindings, and clears them again on reset. inject must run
 * before the activity touches those fields, and reset leaves them null.
 */
package com.fenvitec.boluofan.ui.activity.report;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class ReportActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.report.ReportActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    // Base bindings run first, so inherited fields are set before this subclass adds its own.
    super.inject(finder, target, source);

    View view;
    // The quoted text names the field in the error raised when no view with this id exists in the
    // source.
    view = finder.findRequiredView(source, R.id.tv_report_cancel, "field 'tvReportCancel'");
    target.tvReportCancel = finder.castView(view, R.id.tv_report_cancel, "field 'tvReportCancel'");
    view = finder.findRequiredView(source, R.id.tv_report_post, "field 'tvReportPost'");
    target.tvReportPost = finder.castView(view, R.id.tv_report_post, "field 'tvReportPost'");
    view = finder.findRequiredView(source, R.id.et_report, "field 'etReport'");
    target.etReport = finder.castView(view, R.id.et_report, "field 'etReport'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling the fields releases the view references once the target is unbound.
    target.tvReportCancel = null;
    target.tvReportPost = null;
    target.etReport = null;
  }
}
