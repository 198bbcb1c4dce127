/*
 * Binds the feedback screen's three input fields, send view and notice text to the activity, after
 * the base injector has bound its own views. reset nulls the same five fields after the base
 * reset.
 */
package com.fenvitec.boluofan.ui.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class FeedbackActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.setting.FeedbackActivity>
		extends BaseActivity$$ViewInjector<T> {
	@Override
	public void inject( final ButterKnife.Finder finder, final T target, Object source )
	{
		super.inject( finder, target, source );
		View view;
		// Each lookup throws if the id is missing from the layout. castView fails if the view's
		// class does not match the field, for example if content_et were not an EditText.
		view = finder.findRequiredView( source, R.id.content_et, "field 'contentEt'" );
		target.contentEt = finder.castView( view, R.id.content_et, "field 'contentEt'" );
		view = finder.findRequiredView( source, R.id.phone_et, "field 'phoneEt'" );
		target.phoneEt = finder.castView( view, R.id.phone_et, "field 'phoneEt'" );
		view = finder.findRequiredView( source, R.id.qq_et, "field 'qqEt'" );
		target.qqEt = finder.castView( view, R.id.qq_et, "field 'qqEt'" );
		view = finder.findRequiredView( source, R.id.send_tv, "field 'sendTv'" );
		target.sendTv = finder.castView( view, R.id.send_tv, "field 'sendTv'" );
		view = finder.findRequiredView( source, R.id.notice_tv, "field 'noticeTv'" );
		target.noticeTv = finder.castView( view, R.id.notice_tv, "field 'noticeTv'" );
	}

	@Override
	public void reset( T target )
	{
		super.reset( target );
		// Nulling the fields drops the activity's references to these views.
		target.contentEt = null;
		target.phoneEt = null;
		target.qqEt = null;
		target.sendTv = null;
		target.noticeTv = null;
	}
}
