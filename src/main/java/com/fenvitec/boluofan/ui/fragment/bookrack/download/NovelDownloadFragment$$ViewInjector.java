/*
 * Binds the four views that NovelDownloadFragment uses from a layout source into its
 * package-private fields, and clears them again. inject looks up each view by id with
 * findRequiredView, which fails with the given field description if the id is absent. It then
 * casts the view to the field's declared type. reset nulls the same four fields so the fragment
 * stops referencing the views.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.download;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class NovelDownloadFragment$$ViewInjector<T extends NovelDownloadFragment> implements ButterKnife.Injector<T>{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_novel_download, "field 'lvNovelDownload'");
        target.lvNovelDownload = finder.castView(view, R.id.lv_novel_download, "field 'lvNovelDownload'");
        view = finder.findRequiredView(source, R.id.nodata_layout, "field 'nodataLayout'");
        // nodataLayout is declared as a plain View, so the found view is assigned without a cast.
        target.nodataLayout = view;
        view = finder.findRequiredView(source, R.id.novel_content, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.novel_content, "field 'contentLayout'");
        view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'onDataHintTv'");
        target.onDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'onDataHintTv'");
    }

    /**
     * This must null exactly the fields that inject sets; a field added to one method needs the
     * same change in the other.
     */
    @Override public void reset(T target) {
        target.lvNovelDownload = null;
        target.nodataLayout = null;
        target.contentLayout = null;
        target.onDataHintTv = null;
    }
}
