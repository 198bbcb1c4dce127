/*
 * Butter Knife injector for CommonDialogBuilder.ViewHolder: inject finds each annotated view by id
 * under the source view and assigns it to the matching field, casting where the field's type is
 * narrower; reset sets the fields back to null.
 */
package com.fenvitec.boluofan.support.dialogbuilder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

// Generated code from Butter Knife. Do not modify!
public class CommonDialogBuilder$ViewHolder$$ViewInjector<T extends CommonDialogBuilder.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // so a missing view shows up at inject time, not as a later null.
    view = finder.findRequiredView(source, R.id.item_dialog_common, "field 'itemView'");
    target.itemView = view;
    view = finder.findRequiredView(source, R.id.item_dialog_common_ripple, "field 'rippleLayout'");
    target.rippleLayout = (MaterialRippleLayout) finder.castView(view, R.id.item_dialog_common_ripple, "field 'rippleLayout'");
    view = finder.findRequiredView(source, R.id.item_dialog_common_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.item_dialog_common_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.item_dialog_common_desc, "field 'desc'");
    target.desc = (TextView) finder.castView(view, R.id.item_dialog_common_desc, "field 'desc'");
  }

  @Override public void reset(T target) {
    target.itemView = null;
    target.rippleLayout = null;
    target.title = null;
    target.desc = null;
  }
}
