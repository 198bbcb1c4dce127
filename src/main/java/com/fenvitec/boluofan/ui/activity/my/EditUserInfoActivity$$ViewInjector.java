/*
 * Binds the edit-profile screen's views into an EditUserInfoActivity and releases them again.
 * inject first lets the base-activity injector bind its own views, then looks up each of 11 ids in
 * the source as a required view and casts it to the type of its target field. reset calls the base
 * reset, then sets the same 11 fields back to null so the activity no longer holds them.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

/**
 * The type parameter lets the base injector's inject and reset be called with the concrete
 * activity, so both levels bind the same target.
 */
public class EditUserInfoActivity$$ViewInjector<T extends EditUserInfoActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The base binding runs first, so base-class fields are filled before this class's fields.
        super.inject(finder, target, source);

        View view;
        // A required lookup fails at once when the layout lacks the id, so a missing view shows up
        // during injection rather than as a later null field.
        view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.rlyt_head, "field 'rlytHead'");
        target.rlytHead = (RelativeLayout) finder.castView(view, R.id.rlyt_head, "field 'rlytHead'");
        view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
        target.tvSignature = (TextView) finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
        view = finder.findRequiredView(source, R.id.llyt_signature, "field 'llytSignature'");
        target.llytSignature = (LinearLayout) finder.castView(view, R.id.llyt_signature, "field 'llytSignature'");
        // The field tvName is filled from R.id.author_name_tv; the field name and the id name
        // differ.
        view = finder.findRequiredView(source, R.id.author_name_tv, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.author_name_tv, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.llyt_name, "field 'llytName'");
        target.llytName = (LinearLayout) finder.castView(view, R.id.llyt_name, "field 'llytName'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.llyt_sex, "field 'llytSex'");
        target.llytSex = (LinearLayout) finder.castView(view, R.id.llyt_sex, "field 'llytSex'");
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
        target.tvBirthday = (TextView) finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
        view = finder.findRequiredView(source, R.id.llyt_birthday, "field 'llytBirthday'");
        target.llytBirthday = (LinearLayout) finder.castView(view, R.id.llyt_birthday, "field 'llytBirthday'");
    }

    @Override
    public void reset(T target) {
        // Each field nulled here matches one assignment in inject, so adding a bound view means
        // editing both methods.
        super.reset(target);

        target.mJoyProgressLayout = null;
        target.ivHead = null;
        target.rlytHead = null;
        target.tvSignature = null;
        target.llytSignature = null;
        target.tvName = null;
        target.llytName = null;
        target.tvSex = null;
        target.llytSex = null;
        target.tvBirthday = null;
        target.llytBirthday = null;
    }
}
