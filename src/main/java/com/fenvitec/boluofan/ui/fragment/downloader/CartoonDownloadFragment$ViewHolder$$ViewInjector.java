/*
 * Binds the six views of one download list row to a ViewHolder, and clears them again. inject
 * finds each id under the row view passed as source and casts it to the holder field's type. reset
 * sets the same six fields to null.
 */
package com.fenvitec.boluofan.ui.fragment.downloader;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CartoonDownloadFragment$ViewHolder$$ViewInjector<T extends CartoonDownloadFragment.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup reports an error naming the field if the row layout lacks the id or holds a
        // view of a different type.
        View view = (View) finder.findRequiredView(source, R.id.cartoon_cover, "field 'cartoonCover'");
        target.cartoonCover = (ImageView) finder.castView(view, R.id.cartoon_cover, "field 'cartoonCover'");
        View view1 = (View) finder.findRequiredView(source, R.id.cartoon_name, "field 'cartoonName'");
        target.cartoonName = (TextView) finder.castView(view1, R.id.cartoon_name, "field 'cartoonName'");
        View view2 = (View) finder.findRequiredView(source, R.id.cartoon_state, "field 'cartoonState'");
        target.cartoonState = (TextView) finder.castView(view2, R.id.cartoon_state, "field 'cartoonState'");
        View view3 = (View) finder.findRequiredView(source, R.id.cartoon_size, "field 'cartoonSize'");
        target.cartoonSize = (TextView) finder.castView(view3, R.id.cartoon_size, "field 'cartoonSize'");
        View view4 = (View) finder.findRequiredView(source, R.id.download_progress, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view4, R.id.download_progress, "field 'progressBar'");
        View view5 = (View) finder.findRequiredView(source, R.id.download_checkbox, "field 'downloadCheckBox'");
        target.downloadCheckBox = (CheckBox) finder.castView(view5, R.id.download_checkbox, "field 'downloadCheckBox'");
    }

    @Override
    public void reset(T target) {
        // Every field set in inject is nulled here, so the two methods must list the same fields.
        target.cartoonCover = null;
        target.cartoonName = null;
        target.cartoonState = null;
        target.cartoonSize = null;
        target.progressBar = null;
        target.downloadCheckBox = null;
    }
}
