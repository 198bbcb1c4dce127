package com.fenvitec.boluofan.ui.fragment.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

public class PersonalCenterFragment$$ViewInjector<T extends PersonalCenterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_head_iv, "field 'userHeadIv'");
    target.userHeadIv = finder.castView(view, R.id.user_head_iv, "field 'userHeadIv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.tip_tv, "field 'tipTv'");
    view = finder.findRequiredView(source, R.id.user_sex_iv, "field 'userSexIv'");
    target.userSexIv = finder.castView(view, R.id.user_sex_iv, "field 'userSexIv'");
    view = finder.findRequiredView(source, R.id.author_identify_iv, "field 'userIdentifyIv'");
    target.userIdentifyIv = finder.castView(view, R.id.author_identify_iv, "field 'userIdentifyIv'");
    view = finder.findRequiredView(source, R.id.login_rlyt_ripple, "field 'loginRlytRipple'");
    target.loginRlytRipple = finder.castView(view, R.id.login_rlyt_ripple, "field 'loginRlytRipple'");
    view = finder.findRequiredView(source, R.id.layout_novel_contribute, "field 'mLayoutNovelContribute'");
    target.mLayoutNovelContribute = finder.castView(view, R.id.layout_novel_contribute, "field 'mLayoutNovelContribute'");
    view = finder.findRequiredView(source, R.id.layout_contribute_notice, "field 'mLayoutContributeNotice'");
    target.mLayoutContributeNotice = finder.castView(view, R.id.layout_contribute_notice, "field 'mLayoutContributeNotice'");
    view = finder.findRequiredView(source, R.id.layout_add_production, "field 'mLayoutAddProduction'");
    target.mLayoutAddProduction = finder.castView(view, R.id.layout_add_production, "field 'mLayoutAddProduction'");
    view = finder.findRequiredView(source, R.id.layout_sex_identify, "field 'mLayoutSexIdentify'");
    target.mLayoutSexIdentify = finder.castView(view, R.id.layout_sex_identify, "field 'mLayoutSexIdentify'");
    view = finder.findRequiredView(source, R.id.my_message_ripple, "field 'myMessageRipple'");
    target.myMessageRipple = finder.castView(view, R.id.my_message_ripple, "field 'myMessageRipple'");
    view = finder.findRequiredView(source, R.id.my_boluo_rlyt_ripple, "field 'myBoluoRlytRipple'");
    target.myBoluoRlytRipple = finder.castView(view, R.id.my_boluo_rlyt_ripple, "field 'myBoluoRlytRipple'");
    view = finder.findRequiredView(source, R.id.setting_layout, "field 'settingLayoutRipple'");
    target.settingLayoutRipple = finder.castView(view, R.id.setting_layout, "field 'settingLayoutRipple'");
    view = finder.findRequiredView(source, R.id.layout_my_bl, "field 'mLayoutMyBl'");
    target.mLayoutMyBl = view;
    view = finder.findRequiredView(source, R.id.message_unread_count_tv, "field 'messageUnreadCountTv'");
    target.messageUnreadCountTv = finder.castView(view, R.id.message_unread_count_tv, "field 'messageUnreadCountTv'");
    view = finder.findOptionalView(source, R.id.joy_progress_layout, null);
    target.joyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
  }

  @Override public void reset(T target) {
    target.userHeadIv = null;
    target.userNameTv = null;
    target.tipTv = null;
    target.userSexIv = null;
    target.userIdentifyIv = null;
    target.loginRlytRipple = null;
    target.mLayoutNovelContribute = null;
    target.mLayoutContributeNotice = null;
    target.mLayoutAddProduction = null;
    target.mLayoutSexIdentify = null;
    target.myMessageRipple = null;
    target.myBoluoRlytRipple = null;
    target.settingLayoutRipple = null;
    target.mLayoutMyBl = null;
    target.messageUnreadCountTv = null;
    target.joyProgressLayout = null;
  }
}
