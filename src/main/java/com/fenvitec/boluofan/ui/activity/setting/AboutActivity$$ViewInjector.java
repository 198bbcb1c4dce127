/*
 * Binds the five text views of the about screen to the activity's fields and clears them again.
 * inject first lets the base injector bind its own views, then looks up each id in source and
 * casts it to the field's type. reset undoes both levels in the same order.
 */
package com.fenvitec.boluofan.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class AboutActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.setting.AboutActivity>
		extends BaseActivity$$ViewInjector<T> {
	@Override
	public void inject( final ButterKnife.Finder finder, final T target, Object source )
	{
		super.inject( finder, target, source );
		View view;
		// findRequiredView throws when the id is not found and names the field from the
		// description string, so a layout missing any of these ids fails here rather than later.
		view = finder.findRequiredView( source, R.id.tv_appname, "field 'tvAppname'" );
		target.tvAppname = finder.castView( view, R.id.tv_appname, "field 'tvAppname'" );
		view = finder.findRequiredView( source, R.id.tv_version, "field 'tvVersion'" );
		target.tvVersion = finder.castView( view, R.id.tv_version, "field 'tvVersion'" );
		view = finder.findRequiredView( source, R.id.tv_introduction, "field 'tvIntroduction'" );
		target.tvIntroduction = finder.castView( view, R.id.tv_introduction, "field 'tvIntroduction'" );
		view = finder.findRequiredView( source, R.id.tv_qqgroup, "field 'tvQqgroup'" );
		target.tvQqgroup = finder.castView( view, R.id.tv_qqgroup, "field 'tvQqgroup'" );
		view = finder.findRequiredView( source, R.id.tv_email, "field 'tvEmail'" );
		target.tvEmail = finder.castView( view, R.id.tv_email, "field 'tvEmail'" );
	}

	@Override
	public void reset( T target )
	{
		super.reset( target );
		target.tvAppname = null;
		target.tvVersion = null;
		target.tvIntroduction = null;
		target.tvQqgroup = null;
		target.tvEmail = null;
	}
}
