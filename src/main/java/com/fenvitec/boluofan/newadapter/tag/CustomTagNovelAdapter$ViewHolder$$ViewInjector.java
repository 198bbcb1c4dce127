/*
 * Binds the four views of a novel list row to the CustomTagNovelAdapter.ViewHolder fields by id,
 * casting each to its field's type. reset nulls the fields again. ButterKnife finds this class by
 * the holder's class name.
 */
package com.fenvitec.boluofan.newadapter.tag;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CustomTagNovelAdapter$ViewHolder$$ViewInjector<T extends CustomTagNovelAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: a layout missing any of these ids makes injection fail with a
        // message naming the quoted field.
        view = finder.findRequiredView(source, R.id.novel_cover_iv, "field 'novelCoverIv'");
        target.novelCoverIv = finder.castView(view, R.id.novel_cover_iv, "field 'novelCoverIv'");
        view = finder.findRequiredView(source, R.id.novel_name_tv, "field 'novelNameTv'");
        target.novelNameTv = finder.castView(view, R.id.novel_name_tv, "field 'novelNameTv'");
        view = finder.findRequiredView(source, R.id.novel_author_tv, "field 'novelAuthorTv'");
        target.novelAuthorTv = finder.castView(view, R.id.novel_author_tv, "field 'novelAuthorTv'");
        view = finder.findRequiredView(source, R.id.novel_recommend_tv, "field 'novelRecommendTv'");
        target.novelRecommendTv = finder.castView(view, R.id.novel_recommend_tv, "field 'novelRecommendTv'");
    }

    @Override public void reset(T target) {
        target.novelCoverIv = null;
        target.novelNameTv = null;
        target.novelAuthorTv = null;
        target.novelRecommendTv = null;
    }
}
