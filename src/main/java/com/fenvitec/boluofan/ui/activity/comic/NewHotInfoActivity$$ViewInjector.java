/*
 * Binds and clears NewHotInfoActivity's list view for ButterKnife. inject lets the parent injector
 * bind first, then finds the required view R.id.comic_listview in source, casts it to ListView and
 * stores it in target.listView; reset clears the parent's views, then sets the field back to null.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class NewHotInfoActivity$$ViewInjector<T extends NewHotInfoActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.comic_listview, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.comic_listview, "field 'listView'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.listView = null;
    }
}
