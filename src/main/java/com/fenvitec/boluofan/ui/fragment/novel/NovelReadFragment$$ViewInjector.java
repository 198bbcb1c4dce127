/*
 * Binds and clears the textView field of a NovelReadFragment: inject looks up the required view
 * with id content_tv in the source and casts it into the field, and reset sets the field back to
 * null.
 */
package com.fenvitec.boluofan.ui.fragment.novel;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.NovelTextView;

public class NovelReadFragment$$ViewInjector<T extends com.fenvitec.boluofan.ui.fragment.novel.NovelReadFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content_tv, "field 'textView'");
        target.textView = finder.castView(view, R.id.content_tv, "field 'textView'");
    }

    @Override public void reset(T target) {
        target.textView = null;
    }
}
