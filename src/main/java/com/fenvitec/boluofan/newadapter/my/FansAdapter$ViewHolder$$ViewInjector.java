/*
 * Binds each field of a FansAdapter.ViewHolder to the child view with the matching resource id,
 * and clears those fields again on reset. inject looks up each id with findRequiredView, which
 * fails at once when the searched views lack that id, and then casts the result to the field's
 * declared type. reset nulls every field that inject set, so the holder drops all its view
 * references.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class FansAdapter$ViewHolder$$ViewInjector<T extends FansAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * The finder decides how ids are searched inside source. The quoted field descriptions only
   * appear in the error raised when a lookup or cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view, then cast it. If the layout holds a different
    // widget type under user_fans_face, castView throws instead of assigning a view of the wrong
    // type.
    view = finder.findRequiredView(source, R.id.user_fans_face, "field 'userFansFace'");
    target.userFansFace = finder.castView(view, R.id.user_fans_face, "field 'userFansFace'");
    view = finder.findRequiredView(source, R.id.author_identify_iv, "field 'userIdentifyIv'");
    target.userIdentifyIv = finder.castView(view, R.id.author_identify_iv, "field 'userIdentifyIv'");
    view = finder.findRequiredView(source, R.id.user_fans_name, "field 'userFansName'");
    target.userFansName = finder.castView(view, R.id.user_fans_name, "field 'userFansName'");
    view = finder.findRequiredView(source, R.id.author_sex_iv, "field 'ivAuthorSex'");
    target.ivAuthorSex = finder.castView(view, R.id.author_sex_iv, "field 'ivAuthorSex'");
    view = finder.findRequiredView(source, R.id.user_fans_signature, "field 'userFansSignature'");
    target.userFansSignature = finder.castView(view, R.id.user_fans_signature, "field 'userFansSignature'");
    view = finder.findRequiredView(source, R.id.user_info_rl, "field 'userInfoRl'");
    target.userInfoRl = finder.castView(view, R.id.user_info_rl, "field 'userInfoRl'");
    view = finder.findRequiredView(source, R.id.my_fans_operation_ll, "field 'myFansOperationLl'");
    target.myFansOperationLl = finder.castView(view, R.id.my_fans_operation_ll, "field 'myFansOperationLl'");
    view = finder.findRequiredView(source, R.id.his_fans_add_attention, "field 'hisFanAddAttentionIv'");
    target.hisFanAddAttentionIv = finder.castView(view, R.id.his_fans_add_attention, "field 'hisFanAddAttentionIv'");
    view = finder.findRequiredView(source, R.id.fans_add_attention_fl, "field 'addAttentionFl'");
    target.addAttentionFl = finder.castView(view, R.id.fans_add_attention_fl, "field 'addAttentionFl'");
    view = finder.findRequiredView(source, R.id.fans_add_attention, "field 'addAttentionIv'");
    target.addAttentionIv = finder.castView(view, R.id.fans_add_attention, "field 'addAttentionIv'");
    view = finder.findRequiredView(source, R.id.fans_new_fans_red_dot, "field 'newFansRedDot'");
    // newFansRedDot and spearateLine are declared as plain View, so the found view is assigned
    // without a cast.
    target.newFansRedDot = view;
    view = finder.findRequiredView(source, R.id.spearate_line, "field 'spearateLine'");
    target.spearateLine = view;
  }

  /**
   * After this every field is null, so the holder must be injected again before getProxyView reads
   * it.
   */
  @Override public void reset(T target) {
    target.userFansFace = null;
    target.userIdentifyIv = null;
    target.userFansName = null;
    target.ivAuthorSex = null;
    target.userFansSignature = null;
    target.userInfoRl = null;
    target.myFansOperationLl = null;
    target.hisFanAddAttentionIv = null;
    target.addAttentionFl = null;
    target.addAttentionIv = null;
    target.newFansRedDot = null;
    target.spearateLine = null;
  }
}
