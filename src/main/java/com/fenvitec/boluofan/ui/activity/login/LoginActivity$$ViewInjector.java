/*
 * Binds the four login views of a LoginActivity to its fields and clears them again, extending the
 * base injector so the base activity's views are bound and cleared before these four.
 */
package com.fenvitec.boluofan.ui.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class LoginActivity$$ViewInjector<T extends LoginActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // the inflated layout, and castView does the same when the view is not of the expected
        // class.
        view = (View) finder.findRequiredView(source, R.id.tv_sinalogin, "field 'tvSinalogin'");
        target.tvSinalogin = (TextView) finder.castView(view, R.id.tv_sinalogin, "field 'tvSinalogin'");
        view = (View) finder.findRequiredView(source, R.id.tv_qqlogin, "field 'tvQqlogin'");
        target.tvQqlogin = (TextView) finder.castView(view, R.id.tv_qqlogin, "field 'tvQqlogin'");
        view = (View) finder.findRequiredView(source, R.id.tv_wxlogin, "field 'tvWxlogin'");
        target.tvWxlogin = (TextView) finder.castView(view, R.id.tv_wxlogin, "field 'tvWxlogin'");
        view = (View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = (ImageView) finder.castView(view, R.id.back_btn, "field 'backBtn'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // After reset the activity must not use these fields until inject runs again.
        target.tvSinalogin = null;
        target.tvQqlogin = null;
        target.tvWxlogin = null;
        target.backBtn = null;

    }
}
