/*
 * Binds the splash screen's three views for ButterKnife. inject first lets the base class bind its
 * own views, then looks up the launch image, the logo image and the countdown text by id in the
 * source and assigns them to the target's fields. reset clears the same three fields after the
 * base reset. A missing or wrongly typed view makes the lookup fail, and the error names the
 * quoted field.
 */
package com.fenvitec.boluofan.ui.activity.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class SplashActivity$$ViewInjector<T extends SplashActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.launcher_img, "field 'launcherImageView'");
        target.launcherImageView = (ImageView) finder.castView(view, R.id.launcher_img, "field 'launcherImageView'");
        view = (View) finder.findRequiredView(source, R.id.capital_logo_imageview, "field 'capitalLogoImageview'");
        target.capitalLogoImageview = (ImageView) finder.castView(view, R.id.capital_logo_imageview, "field 'capitalLogoImageview'");
        view = (View) finder.findRequiredView(source, R.id.count_down_tv, "field 'countDownTv'");
        target.countDownTv = (TextView) finder.castView(view, R.id.count_down_tv, "field 'countDownTv'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // Nulling the fields drops the activity's references to views it no longer binds.
        target.launcherImageView = null;
        target.capitalLogoImageview = null;
        target.countDownTv = null;
    }
}
