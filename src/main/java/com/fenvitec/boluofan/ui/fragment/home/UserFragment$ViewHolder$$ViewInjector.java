/*
 * Binds the five views of one item row on the user screen to a UserFragment.ViewHolder, and nulls
 * them again in reset. Each id is required, so inflating a row layout that lacks one of them makes
 * binding fail. The holder's constructor reaches this class through ButterKnife.inject.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.MainBorderImageView;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

@SuppressWarnings("unchecked")
public class UserFragment$ViewHolder$$ViewInjector<T extends com.fenvitec.boluofan.ui.fragment.home.UserFragment.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each field is found by id and then cast to its declared type; the quoted text only names the
     * field in the failure message.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
        target.coverIv = (MainBorderImageView) finder.castView(view, R.id.cover_iv, "field 'coverIv'");
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.update_icon, "field 'updateIcon'");
        target.updateIcon = (ImageView) finder.castView(view, R.id.update_icon, "field 'updateIcon'");
        view = finder.findRequiredView(source, R.id.ripple_layout, "field 'rippleLayout'");
        target.rippleLayout = (MaterialRippleLayout) finder.castView(view, R.id.ripple_layout, "field 'rippleLayout'");
        view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
        target.parentLayout = (RelativeLayout) finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    }

    @Override public void reset(T target) {
        target.coverIv = null;
        target.titleTv = null;
        target.updateIcon = null;
        target.rippleLayout = null;
        target.parentLayout = null;
    }
}
