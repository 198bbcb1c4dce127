/*
 * Binds the views of the user fragment's layout to the fragment's fields, and later clears those
 * fields again. inject takes a ButterKnife Finder and a source (the view or activity to search).
 * For each field it looks up the id, casts the view to the field's type and assigns it. reset sets
 * each of those same fields back to null. Every lookup except the progress layout is required, so
 * a layout missing any of those ids makes inject fail instead of leaving a null field. The
 * fragment's field names, ids and types must stay in step with this class.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

/**
 * The injector is typed on T, bounded by UserFragment, so it serves that fragment and any subclass
 * of it.
 */
@SuppressWarnings("unchecked")
public class UserFragment$$ViewInjector<T extends com.fenvitec.boluofan.ui.fragment.home.UserFragment> implements ButterKnife.Injector<T> {
    /**
     * Each pair of lines finds a view by id and then casts it. The quoted string names the target
     * field and only describes the failure when the id is absent or the view has the wrong type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_head_iv, "field 'userHeadIv'");
        target.userHeadIv = (CircleImageView) finder.castView(view, R.id.user_head_iv, "field 'userHeadIv'");
        view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
        target.userNameTv = (TextView) finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
        view = finder.findRequiredView(source, R.id.tip_tv, "field 'tipTv'");
        target.tipTv = (TextView) finder.castView(view, R.id.tip_tv, "field 'tipTv'");
        view = finder.findRequiredView(source, R.id.user_edit_tv, "field 'userEditTv'");
        target.userEditTv = (TextView) finder.castView(view, R.id.user_edit_tv, "field 'userEditTv'");
        view = finder.findRequiredView(source, R.id.user_sex_iv, "field 'userSexIv'");
        target.userSexIv = (ImageView) finder.castView(view, R.id.user_sex_iv, "field 'userSexIv'");
        view = finder.findRequiredView(source, R.id.login_rlyt_ripple, "field 'loginRlytRipple'");
        target.loginRlytRipple = (MaterialRippleLayout) finder.castView(view, R.id.login_rlyt_ripple, "field 'loginRlytRipple'");
        view = finder.findRequiredView(source, R.id.my_boluo_rlyt_ripple, "field 'myBoluoRlytRipple'");
        target.myBoluoRlytRipple = (MaterialRippleLayout) finder.castView(view, R.id.my_boluo_rlyt_ripple, "field 'myBoluoRlytRipple'");
        view = finder.findRequiredView(source, R.id.my_history_rlyt_ripple, "field 'myHistoryRlytRipple'");
        target.myHistoryRlytRipple = (MaterialRippleLayout) finder.castView(view, R.id.my_history_rlyt_ripple, "field 'myHistoryRlytRipple'");
        view = finder.findRequiredView(source, R.id.collect_rlyt_ripple, "field 'collectRlytRipple'");
        target.collectRlytRipple = (MaterialRippleLayout) finder.castView(view, R.id.collect_rlyt_ripple, "field 'collectRlytRipple'");
        view = finder.findRequiredView(source, R.id.my_downlist_rlyt_ripple, "field 'myDownlistRlytRipple'");
        target.myDownlistRlytRipple = (MaterialRippleLayout) finder.castView(view, R.id.my_downlist_rlyt_ripple, "field 'myDownlistRlytRipple'");
        // The id setting_layout maps to the field settingLayoutRipple; the description text names
        // the field, not the id.
        view = finder.findRequiredView(source, R.id.setting_layout, "field 'settingLayoutRipple'");
        target.settingLayoutRipple = (MaterialRippleLayout) finder.castView(view, R.id.setting_layout, "field 'settingLayoutRipple'");
        view = finder.findRequiredView(source, R.id.history_linearLayout, "field 'historyLinearLayout'");
        target.historyLinearLayout = (LinearLayout) finder.castView(view, R.id.history_linearLayout, "field 'historyLinearLayout'");
        view = finder.findRequiredView(source, R.id.collect_linearLayout, "field 'collectLinearLayout'");
        target.collectLinearLayout = (LinearLayout) finder.castView(view, R.id.collect_linearLayout, "field 'collectLinearLayout'");
        view = finder.findRequiredView(source, R.id.download_linearLayout, "field 'downloadLinearLayout'");
        target.downloadLinearLayout = (LinearLayout) finder.castView(view, R.id.download_linearLayout, "field 'downloadLinearLayout'");
        view = finder.findRequiredView(source, R.id.collect_reddot, "field 'collectRedDot'");
        target.collectRedDot = (TextView) finder.castView(view, R.id.collect_reddot, "field 'collectRedDot'");
        view = finder.findRequiredView(source, R.id.night_mode_checkbox, "field 'nightModeCheckBox'");
        target.nightModeCheckBox = (CheckBox) finder.castView(view, R.id.night_mode_checkbox, "field 'nightModeCheckBox'");
        // Fields declared as plain View, such as this one and the three divider lines below, take
        // the found view directly without a castView step.
        view = finder.findRequiredView(source, R.id.setting_red_dot_view, "field 'settingRedDotView'");
        target.settingRedDotView = view;
        // The progress layout is the only optional binding: findOptionalView may return null when
        // the layout lacks this id, and the fragment null-checks this field before using it.
        view = finder.findOptionalView(source, R.id.joy_progress_layout, null);
        target.joyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
        view = finder.findRequiredView(source, R.id.mine_history_line, "field 'mineHistoryLine'");
        target.mineHistoryLine = view;
        view = finder.findRequiredView(source, R.id.mine_collect_line, "field 'mineCollectLine'");
        target.mineCollectLine = view;
        view = finder.findRequiredView(source, R.id.mine_down_line, "field 'mineDownLine'");
        target.mineDownLine = view;
    }

    /**
     * Nulls the same set of fields that inject assigns, so the fragment stops referencing the view
     * tree; the views themselves are not detached.
     */
    @Override public void reset(T target) {
        target.userHeadIv = null;
        target.userNameTv = null;
        target.tipTv = null;
        target.userEditTv = null;
        target.userSexIv = null;
        target.loginRlytRipple = null;
        target.myBoluoRlytRipple = null;
        target.myHistoryRlytRipple = null;
        target.collectRlytRipple = null;
        target.myDownlistRlytRipple = null;
        target.settingLayoutRipple = null;
        target.historyLinearLayout = null;
        target.collectLinearLayout = null;
        target.downloadLinearLayout = null;
        target.collectRedDot = null;
        target.nightModeCheckBox = null;
        target.settingRedDotView = null;
        target.joyProgressLayout = null;
        target.mineHistoryLine = null;
        target.mineCollectLine = null;
        target.mineDownLine = null;
    }
}
