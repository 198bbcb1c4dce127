/*
 * Binds the seven views of a radio-collection grid cell to the fields of
 * CollectRadioAdapter.ViewHolder through ButterKnife's Finder, and clears them again. inject fills
 * each field by finding the view by id in source and casting it to the field's declared type, and
 * reset sets the same seven fields back to null.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CollectRadioAdapter$ViewHolder$$ViewInjector<T extends CollectRadioAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws if the id is absent from source, so every id listed here must exist
     * in the cell layout. The quoted string names the field in the error, and castView uses it too
     * if the view's type does not match the field.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
        target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_update_to, "field 'tvUpdateTo'");
        target.tvUpdateTo = finder.castView(view, R.id.tv_update_to, "field 'tvUpdateTo'");
        view = finder.findRequiredView(source, R.id.img_red_dot, "field 'imgRedDot'");
        target.imgRedDot = finder.castView(view, R.id.img_red_dot, "field 'imgRedDot'");
        view = finder.findRequiredView(source, R.id.selector_iv, "field 'selectorIv'");
        target.selectorIv = finder.castView(view, R.id.selector_iv, "field 'selectorIv'");
        view = finder.findRequiredView(source, R.id.layout_select, "field 'layoutSelect'");
        target.layoutSelect = finder.castView(view, R.id.layout_select, "field 'layoutSelect'");
        view = finder.findRequiredView(source, R.id.layout_image, "field 'layoutImage'");
        target.layoutImage = finder.castView(view, R.id.layout_image, "field 'layoutImage'");
    }

    /**
     * Drops all seven view references, so the holder no longer points at the cell's views; the
     * fields stay null until inject runs again.
     */
    @Override public void reset(T target) {
        target.imgCover = null;
        target.tvName = null;
        target.tvUpdateTo = null;
        target.imgRedDot = null;
        target.selectorIv = null;
        target.layoutSelect = null;
        target.layoutImage = null;
    }
}
