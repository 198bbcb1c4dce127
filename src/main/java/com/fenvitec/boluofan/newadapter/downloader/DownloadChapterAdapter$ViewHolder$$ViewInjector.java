/*
 * Binds the six widgets of one downloaded-chapter row to the matching fields of a
 * DownloadChapterAdapter.ViewHolder, and later clears them. inject looks up each id in the source
 * through the ButterKnife Finder and then casts the view to the field's widget type. reset sets
 * every field back to null.
 */
package com.fenvitec.boluofan.newadapter.downloader;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DownloadChapterAdapter$ViewHolder$$ViewInjector<T extends DownloadChapterAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted field name
        // is used in that error. castView then checks that the view has the declared widget type.
        view = (View) finder.findRequiredView(source, com.fenvitec.boluofan.R.id.tv_index, "field 'tvIndex'");
        target.tvIndex = (TextView) finder.castView(view, com.fenvitec.boluofan.R.id.tv_index, "field 'tvIndex'");
        view = (View) finder.findRequiredView(source, com.fenvitec.boluofan.R.id.tv_last_read_chapter, "field 'lastReadChapterTv'");
        target.lastReadChapterTv = (TextView) finder.castView(view, com.fenvitec.boluofan.R.id.tv_last_read_chapter, "field 'lastReadChapterTv'");
        view = (View) finder.findRequiredView(source, com.fenvitec.boluofan.R.id.tv_state, "field 'tvState'");
        target.tvState = (TextView) finder.castView(view, com.fenvitec.boluofan.R.id.tv_state, "field 'tvState'");
        view = (View) finder.findRequiredView(source, com.fenvitec.boluofan.R.id.download_pb, "field 'downloadPb'");
        target.downloadPb = (ProgressBar) finder.castView(view, com.fenvitec.boluofan.R.id.download_pb, "field 'downloadPb'");
        view = (View) finder.findRequiredView(source, com.fenvitec.boluofan.R.id.iv_state, "field 'ivState'");
        target.ivState = (ImageView) finder.castView(view, com.fenvitec.boluofan.R.id.iv_state, "field 'ivState'");
        view = (View) finder.findRequiredView(source, com.fenvitec.boluofan.R.id.cb_delete, "field 'cbDelete'");
        target.cbDelete = (CheckBox) finder.castView(view, com.fenvitec.boluofan.R.id.cb_delete, "field 'cbDelete'");
    }

    /**
     * Clears all six references so the holder no longer keeps the row's widgets.
     */
    @Override
    public void reset(T target) {
        target.tvIndex = null;
        target.lastReadChapterTv = null;
        target.tvState = null;
        target.downloadPb = null;
        target.ivState = null;
        target.cbDelete = null;
    }
}
