/*
 * Binds the four view fields of DramaDownloadFragment from its inflated layout through
 * ButterKnife's finder, and clears them again in reset.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.download;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class DramaDownloadFragment$$ViewInjector<T extends DramaDownloadFragment> implements ButterKnife.Injector<T> {

    /**
     * Each view is looked up as required, so a missing id fails at bind time instead of leaving a
     * null field. castView checks the type against the field and names the field in its error;
     * nodataLayout stays a plain View, so it needs no cast.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.nodata_layout, "field 'nodataLayout'");
        target.nodataLayout = view;
        view = finder.findRequiredView(source, R.id.drama_content, "field 'dramaLayout'");
        target.dramaLayout = (ViewGroup) finder.castView(view, R.id.drama_content, "field 'dramaLayout'");
        view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'onDataHintTv'");
        target.onDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'onDataHintTv'");
    }

    /**
     * Drops the references to all four bound views; the null checks in toMain and toNoData cover
     * calls made after this.
     */
    @Override public void reset(T target) {
        target.listView = null;
        target.nodataLayout = null;
        target.dramaLayout = null;
        target.onDataHintTv = null;
    }
}
