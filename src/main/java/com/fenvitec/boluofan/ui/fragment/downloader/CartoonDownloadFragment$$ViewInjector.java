/*
 * Binds the views of the download fragment's layout to its package-private fields, and clears them
 * again. inject looks up each id under source through the finder and casts it to the field's type.
 * reset sets every one of those fields back to null, so the fragment keeps no view references
 * afterwards.
 */
package com.fenvitec.boluofan.ui.fragment.downloader;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CartoonDownloadFragment$$ViewInjector<T extends CartoonDownloadFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView reports an error naming the field when the id is absent from source,
        // and castView reports one when the view found has a different type. A layout change
        // therefore shows up during injection rather than as a null field later.
        View view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
        View view1 = (View) finder.findRequiredView(source, R.id.nodata_layout, "field 'nodataLayout'");
        // No cast is needed here because nodataLayout is declared as a plain View.
        target.nodataLayout = view1;
        View view2 = (View) finder.findRequiredView(source, R.id.download_bottom_ll, "field 'downloadBottomLinearLayout'");
        target.downloadBottomLinearLayout = (LinearLayout) finder.castView(view2, R.id.download_bottom_ll, "field 'downloadBottomLinearLayout'");
        View view3 = (View) finder.findRequiredView(source, R.id.cartoon_content, "field 'contentLayout'");
        target.contentLayout = (RelativeLayout) finder.castView(view3, R.id.cartoon_content, "field 'contentLayout'");
        View view4 = (View) finder.findRequiredView(source, R.id.select_bt, "field 'selectedButton'");
        target.selectedButton = (TextView) finder.castView(view4, R.id.select_bt, "field 'selectedButton'");
        View view5 = (View) finder.findRequiredView(source, R.id.delete_bt, "field 'deleteButton'");
        target.deleteButton = (TextView) finder.castView(view5, R.id.delete_bt, "field 'deleteButton'");
        View view6 = (View) finder.findRequiredView(source, R.id.select_bt_framelayout, "field 'selectBtFrameLayout'");
        target.selectBtFrameLayout = (FrameLayout) finder.castView(view6, R.id.select_bt_framelayout, "field 'selectBtFrameLayout'");
        View view7 = (View) finder.findRequiredView(source, R.id.delete_bt_framelayout, "field 'deleteBtFrameLayout'");
        target.deleteBtFrameLayout = (FrameLayout) finder.castView(view7, R.id.delete_bt_framelayout, "field 'deleteBtFrameLayout'");
        View view8 = (View) finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'onDataHintTv'");
        target.onDataHintTv = (TextView) finder.castView(view8, R.id.nodata_layout_tv, "field 'onDataHintTv'");
    }

    @Override
    public void reset(T target) {
        // Clears the same nine fields that inject sets. A field added to one of the two methods
        // needs a matching line in the other.
        target.listView = null;
        target.nodataLayout = null;
        target.downloadBottomLinearLayout = null;
        target.contentLayout = null;
        target.selectedButton = null;
        target.deleteButton = null;
        target.selectBtFrameLayout = null;
        target.deleteBtFrameLayout = null;
        target.onDataHintTv = null;
    }
}
