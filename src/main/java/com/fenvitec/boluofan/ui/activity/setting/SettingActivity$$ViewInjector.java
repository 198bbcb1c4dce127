/*
 * Binds each view field of the settings activity from its layout and clears those bindings again.
 * inject first lets the parent injector bind the inherited fields, then looks up each of eighteen
 * views by resource id through the finder and casts it to the field's declared type. A view that
 * cannot be found raises an error that quotes the field description passed with its id. reset
 * mirrors inject: after the parent reset it sets the same eighteen fields to null. The activity's
 * setup methods dereference these fields without null checks, so they depend on inject having
 * filled them.
 */
package com.fenvitec.boluofan.ui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class SettingActivity$$ViewInjector<T extends SettingActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * The parent injection runs first, so fields declared in the base activity are bound before this
   * subclass's lookups. The source is the object the finder searches. The string passed with each
   * id only names the field in the error raised when the view is absent.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    // One scratch variable is reused for every lookup. Its value only matters between each find
    // and the cast that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.user_agreement_ripple, "field 'userAgreementLayout'");
    target.userAgreementLayout = finder.castView(view, R.id.user_agreement_ripple, "field 'userAgreementLayout'");
    view = finder.findRequiredView(source, R.id.layout_copyright_declare, "field 'mLayoutCopyrightDeclare'");
    target.mLayoutCopyrightDeclare = finder.castView(view, R.id.layout_copyright_declare, "field 'mLayoutCopyrightDeclare'");
    view = finder.findRequiredView(source, R.id.about_us_ripple, "field 'aboutUsLayout'");
    target.aboutUsLayout = finder.castView(view, R.id.about_us_ripple, "field 'aboutUsLayout'");
    view = finder.findRequiredView(source, R.id.clear_cache_ripple, "field 'clearCacheRipple'");
    target.clearCacheRipple = finder.castView(view, R.id.clear_cache_ripple, "field 'clearCacheRipple'");
    view = finder.findRequiredView(source, R.id.version_upgrade_rlyt_ripple, "field 'versionUpgradeRlytRipple'");
    target.versionUpgradeRlytRipple = finder.castView(view, R.id.version_upgrade_rlyt_ripple, "field 'versionUpgradeRlytRipple'");
    view = finder.findRequiredView(source, R.id.feedback_rlyt_ripple, "field 'feedbackRlytRipple'");
    target.feedbackRlytRipple = finder.castView(view, R.id.feedback_rlyt_ripple, "field 'feedbackRlytRipple'");
    view = finder.findRequiredView(source, R.id.layout_cancel_auto_buy, "field 'mLayoutCancelAutoBuy'");
    target.mLayoutCancelAutoBuy = finder.castView(view, R.id.layout_cancel_auto_buy, "field 'mLayoutCancelAutoBuy'");
    view = finder.findRequiredView(source, R.id.setting_share_my_collects_cb, "field 'shareMyCollectsCb'");
    target.shareMyCollectsCb = finder.castView(view, R.id.setting_share_my_collects_cb, "field 'shareMyCollectsCb'");
    view = finder.findRequiredView(source, R.id.cache_size_tv, "field 'cacheSizeTv'");
    target.cacheSizeTv = finder.castView(view, R.id.cache_size_tv, "field 'cacheSizeTv'");
    view = finder.findRequiredView(source, R.id.volume_mode_checkbox, "field 'volumeCheckBox'");
    target.volumeCheckBox = finder.castView(view, R.id.volume_mode_checkbox, "field 'volumeCheckBox'");
    view = finder.findRequiredView(source, R.id.setting_mobile_data_download_checkbox, "field 'cb_mobileDataDownload'");
    target.cb_mobileDataDownload = finder.castView(view, R.id.setting_mobile_data_download_checkbox, "field 'cb_mobileDataDownload'");
    view = finder.findRequiredView(source, R.id.setting_download_path, "field 'downloadPath'");
    // downloadPath is declared as a plain View, so the found view is assigned without a cast. The
    // same holds for upgradeRedDotView below.
    target.downloadPath = view;
    view = finder.findRequiredView(source, R.id.setting_download_path_tv, "field 'tv_downloadPath'");
    target.tv_downloadPath = finder.castView(view, R.id.setting_download_path_tv, "field 'tv_downloadPath'");
    view = finder.findRequiredView(source, R.id.upgrade_red_dot_view, "field 'upgradeRedDotView'");
    target.upgradeRedDotView = view;
    view = finder.findRequiredView(source, R.id.setting_quality_mode_ripple, "field 'qualityModeRipple'");
    target.qualityModeRipple = finder.castView(view, R.id.setting_quality_mode_ripple, "field 'qualityModeRipple'");
    view = finder.findRequiredView(source, R.id.logout_tv, "field 'logoutTv'");
    target.logoutTv = finder.castView(view, R.id.logout_tv, "field 'logoutTv'");
    view = finder.findRequiredView(source, R.id.logout_linearLayout, "field 'logoutLv'");
    target.logoutLv = finder.castView(view, R.id.logout_linearLayout, "field 'logoutLv'");
    view = finder.findRequiredView(source, R.id.setting_quality_mode_desc, "field 'qualityModeDescTv'");
    target.qualityModeDescTv = finder.castView(view, R.id.setting_quality_mode_desc, "field 'qualityModeDescTv'");
  }

  /**
   * Nulls exactly the fields inject assigned, after the parent reset, so the target keeps no
   * references to its views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.userAgreementLayout = null;
    target.mLayoutCopyrightDeclare = null;
    target.aboutUsLayout = null;
    target.clearCacheRipple = null;
    target.versionUpgradeRlytRipple = null;
    target.feedbackRlytRipple = null;
    target.mLayoutCancelAutoBuy = null;
    target.shareMyCollectsCb = null;
    target.cacheSizeTv = null;
    target.volumeCheckBox = null;
    target.cb_mobileDataDownload = null;
    target.downloadPath = null;
    target.tv_downloadPath = null;
    target.upgradeRedDotView = null;
    target.qualityModeRipple = null;
    target.logoutTv = null;
    target.logoutLv = null;
    target.qualityModeDescTv = null;
  }
}
