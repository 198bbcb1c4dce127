/*
 * Binds the content field and send view of the userNeedBook screen to the activity, after the base
 * injector's own views, and throws if either id is missing from the layout. reset clears both
 * fields after the base reset.
 */
package com.fenvitec.boluofan.ui.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class NeedBookActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.setting.NeedBookActivity>
		extends BaseActivity$$ViewInjector<T> {
	@Override
	public void inject( final ButterKnife.Finder finder, final T target, Object source )
	{
		super.inject( finder, target, source );
		View view;
		view = finder.findRequiredView( source, R.id.content_et, "field 'contentEt'" );
		// castView fails if content_et is not an EditText.
		target.contentEt = finder.castView( view, R.id.content_et, "field 'contentEt'" );
		view = finder.findRequiredView( source, R.id.send_tv, "field 'sendTv'" );
		target.sendTv = finder.castView( view, R.id.send_tv, "field 'sendTv'" );
	}

	@Override
	public void reset( T target )
	{
		super.reset( target );
		target.contentEt = null;
		target.sendTv = null;
	}
}
