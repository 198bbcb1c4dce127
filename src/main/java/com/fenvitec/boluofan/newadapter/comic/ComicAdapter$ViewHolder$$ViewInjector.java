/*
 * Fills and clears the four view fields of the comic adapter's ViewHolder: inject finds each view
 * in the source by resource id and casts it into its field, and reset sets all four back to null.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class ComicAdapter$ViewHolder$$ViewInjector<T extends ComicAdapter.ViewHolder> implements ButterKnife.Injector<T> {
	/**
	 * Each lookup is required, so a layout missing any of these ids throws here instead of leaving
	 * a null field; the quoted text names the field in that error.
	 */
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.coverPath, "field 'coverPath'");
		target.coverPath = finder.castView(view, R.id.coverPath, "field 'coverPath'");
		view = finder.findRequiredView(source, R.id.tv_bookdesc, "field 'tvBookdesc'");
		target.tvBookdesc = finder.castView(view, R.id.tv_bookdesc, "field 'tvBookdesc'");
		view = finder.findRequiredView(source, R.id.tv_bookname, "field 'tvBookname'");
		target.tvBookname = finder.castView(view, R.id.tv_bookname, "field 'tvBookname'");
		view = finder.findRequiredView(source, R.id.tv_bookchapter, "field 'tvBookchapter'");
		target.tvBookchapter = finder.castView(view, R.id.tv_bookchapter, "field 'tvBookchapter'");
	}

	@Override public void reset(T target) {
		target.coverPath = null;
		target.tvBookdesc = null;
		target.tvBookname = null;
		target.tvBookchapter = null;
	}
}
