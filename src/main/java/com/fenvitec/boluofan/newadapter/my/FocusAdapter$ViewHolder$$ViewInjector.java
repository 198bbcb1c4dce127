/*
 * Binds each field of a FocusAdapter.ViewHolder to the child view with the matching resource id,
 * and clears those fields on reset. inject finds each id with findRequiredView, which fails at
 * once when it is absent, then casts it to the field's type. reset nulls every field inject set.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class FocusAdapter$ViewHolder$$ViewInjector<T extends FocusAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * The finder decides how ids are searched in source. The quoted descriptions only appear in the
   * error raised when a lookup or cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is found and then cast. A widget of another type under user_focus_face makes
    // castView throw instead of assigning it.
    view = finder.findRequiredView(source, R.id.user_focus_face, "field 'userFocusFace'");
    target.userFocusFace = finder.castView(view, R.id.user_focus_face, "field 'userFocusFace'");
    view = finder.findRequiredView(source, R.id.author_identify_iv, "field 'userIdentifyIv'");
    target.userIdentifyIv = finder.castView(view, R.id.author_identify_iv, "field 'userIdentifyIv'");
    view = finder.findRequiredView(source, R.id.user_focus_name, "field 'userFocusName'");
    target.userFocusName = finder.castView(view, R.id.user_focus_name, "field 'userFocusName'");
    view = finder.findRequiredView(source, R.id.author_sex_iv, "field 'ivAuthorSex'");
    target.ivAuthorSex = finder.castView(view, R.id.author_sex_iv, "field 'ivAuthorSex'");
    view = finder.findRequiredView(source, R.id.user_focus_signature, "field 'userFocusSignature'");
    target.userFocusSignature = finder.castView(view, R.id.user_focus_signature, "field 'userFocusSignature'");
    view = finder.findRequiredView(source, R.id.my_focus_operation_ll, "field 'myFocusOperationLl'");
    target.myFocusOperationLl = finder.castView(view, R.id.my_focus_operation_ll, "field 'myFocusOperationLl'");
    view = finder.findRequiredView(source, R.id.focus_add_attention_fl, "field 'addAttentionFl'");
    target.addAttentionFl = finder.castView(view, R.id.focus_add_attention_fl, "field 'addAttentionFl'");
    view = finder.findRequiredView(source, R.id.focus_add_attention, "field 'addAttentionIv'");
    target.addAttentionIv = finder.castView(view, R.id.focus_add_attention, "field 'addAttentionIv'");
    view = finder.findRequiredView(source, R.id.his_focus_add_attention, "field 'hisFocusAddAttentionIv'");
    target.hisFocusAddAttentionIv = finder.castView(view, R.id.his_focus_add_attention, "field 'hisFocusAddAttentionIv'");
    // spearateLine is a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.spearate_line, "field 'spearateLine'");
    target.spearateLine = view;
  }

  /**
   * Once this runs every field is null, and the holder must be injected again before getProxyView
   * uses it.
   */
  @Override public void reset(T target) {
    target.userFocusFace = null;
    target.userIdentifyIv = null;
    target.userFocusName = null;
    target.ivAuthorSex = null;
    target.userFocusSignature = null;
    target.myFocusOperationLl = null;
    target.addAttentionFl = null;
    target.addAttentionIv = null;
    target.hisFocusAddAttentionIv = null;
    target.spearateLine = null;
  }
}
