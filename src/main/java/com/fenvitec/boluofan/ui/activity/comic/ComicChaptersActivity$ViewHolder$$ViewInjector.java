/*
 * Binds a grid tile's chapter label and lock icon from an inflated item view into a chapter view
 * holder, and clears both in reset.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

/**
 * {@link ButterKnife.Injector} for {@link com.fenvitec.boluofan.ui.activity.comic.ComicChaptersActivity.ViewHolder}.
 * <p/>
 * <b>This class is generated code; do not modify. Instead, modify the source.</b>
 */
public class ComicChaptersActivity$ViewHolder$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.comic.ComicChaptersActivity.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * With no base class to call, only these two ids are read; either one missing from source ends
     * injection with an error naming the field.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tvchapter, "field 'chapterTv'");
        target.chapterTv = finder.castView(view, R.id.tvchapter, "field 'chapterTv'");
        view = finder.findRequiredView(source, R.id.img_chapter_lock, "field 'imgChapterLock'");
        target.imgChapterLock = finder.castView(view, R.id.img_chapter_lock, "field 'imgChapterLock'");
    }

    @Override public void reset(T target) {
        target.chapterTv = null;
        target.imgChapterLock = null;
    }
}
