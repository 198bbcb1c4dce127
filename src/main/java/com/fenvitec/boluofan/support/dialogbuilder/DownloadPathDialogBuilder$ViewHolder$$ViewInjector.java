/*
 * Binds the four fields of a DownloadPathDialogBuilder.ViewHolder to views found under a source by
 * resource id, and clears them again. inject looks up each view as required and casts the ripple
 * frame and the two text views to their field types. reset nulls the same four fields so the
 * holder stops referring to the row's views.
 */
package com.fenvitec.boluofan.support.dialogbuilder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

public class DownloadPathDialogBuilder$ViewHolder$$ViewInjector<T extends DownloadPathDialogBuilder.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is only used in the error reported when a required id is missing from
    // the inflated row or its view has the wrong type.
    view = finder.findRequiredView(source, R.id.setting_set_download_path, "field 'item'");
    target.item = view;
    view = finder.findRequiredView(source, R.id.ripple_frame, "field 'rippleLayout'");
    target.rippleLayout = (MaterialRippleLayout) finder.castView(view, R.id.ripple_frame, "field 'rippleLayout'");
    view = finder.findRequiredView(source, R.id.setting_dialog_download_storage_desc, "field 'mDesc'");
    target.mDesc = (TextView) finder.castView(view, R.id.setting_dialog_download_storage_desc, "field 'mDesc'");
    view = finder.findRequiredView(source, R.id.setting_dialog_download_storage_path, "field 'mPath'");
    target.mPath = (TextView) finder.castView(view, R.id.setting_dialog_download_storage_path, "field 'mPath'");
  }

  @Override public void reset(T target) {
    target.item = null;
    target.rippleLayout = null;
    target.mDesc = null;
    target.mPath = null;
  }
}
