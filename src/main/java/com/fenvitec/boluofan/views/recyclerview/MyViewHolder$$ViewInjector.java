/*
 * Binds MyViewHolder's three public view fields. inject finds each child by id inside source,
 * casts it to the field's type and assigns it. reset sets the same fields back to null.
 */
package com.fenvitec.boluofan.views.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.view.ForegroundImageView;

public class MyViewHolder$$ViewInjector<T extends MyViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void reset(T target) {
        target.rippleFrame = null;
        target.coverIv = null;
        target.titleTv = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so every
        // id must exist in the item layout.
        view = (View) finder.findRequiredView(source, R.id.ripple_frame, "field 'rippleFrame'");
        // castView fails, naming the field, if the found view is not of the expected type.
        target.rippleFrame = (MaterialRippleLayout) finder.castView(view, R.id.ripple_frame, "field 'rippleFrame'");
        view = (View) finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
        target.coverIv = (ForegroundImageView) finder.castView(view, R.id.cover_iv, "field 'coverIv'");
        view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    }
}
