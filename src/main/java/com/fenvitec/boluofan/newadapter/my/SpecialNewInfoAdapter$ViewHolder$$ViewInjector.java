/*
 * Binds the five views of a special-topic row to the matching ViewHolder fields by resource id,
 * and can later release them.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class SpecialNewInfoAdapter$ViewHolder$$ViewInjector<T extends SpecialNewInfoAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each view is fetched with findRequiredView, which fails when the id is absent, then cast to
     * the field's type; the quoted field name is used in that failure message.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.special_cover, "field 'specialCover'");
        target.specialCover = finder.castView(view, R.id.special_cover, "field 'specialCover'");
        view = finder.findRequiredView(source, R.id.special_title_tv, "field 'specialTitleTv'");
        target.specialTitleTv = finder.castView(view, R.id.special_title_tv, "field 'specialTitleTv'");
        view = finder.findRequiredView(source, R.id.special_desc_tv, "field 'specialDescTv'");
        target.specialDescTv = finder.castView(view, R.id.special_desc_tv, "field 'specialDescTv'");
        view = finder.findRequiredView(source, R.id.special_nick_name_tv, "field 'specialNickNameTv'");
        target.specialNickNameTv = finder.castView(view, R.id.special_nick_name_tv, "field 'specialNickNameTv'");
        view = finder.findRequiredView(source, R.id.special_time_tv, "field 'specialTimeTv'");
        target.specialTimeTv = finder.castView(view, R.id.special_time_tv, "field 'specialTimeTv'");
    }

    /**
     * Sets every bound field to null, so the holder no longer references the row's views.
     */
    @Override public void reset(T target) {
        target.specialCover = null;
        target.specialTitleTv = null;
        target.specialDescTv = null;
        target.specialNickNameTv = null;
        target.specialTimeTv = null;
    }
}
