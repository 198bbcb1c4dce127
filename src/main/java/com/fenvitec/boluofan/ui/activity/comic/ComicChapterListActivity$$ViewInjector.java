/*
 * Binds the chapter-list screen's grid and two text views through ButterKnife. inject lets the
 * parent class bind its own views first, then looks up each required view by id in the source,
 * casts it to the field's type and stores it on the target. reset clears the same three fields
 * after the parent's reset. The quoted field names label each lookup in error messages.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class ComicChapterListActivity$$ViewInjector<T extends ComicChapterListActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.chapter_gv, "field 'chapterGv'");
        target.chapterGv = finder.castView(view, R.id.chapter_gv, "field 'chapterGv'");
        view = finder.findRequiredView(source, R.id.chapter_book_state, "field 'bookStateTv'");
        target.bookStateTv = finder.castView(view, R.id.chapter_book_state, "field 'bookStateTv'");
        view = finder.findRequiredView(source, R.id.chapter_update_time, "field 'updateTimeTv'");
        target.updateTimeTv = finder.castView(view, R.id.chapter_update_time, "field 'updateTimeTv'");
    }

    @Override
    public void reset(T target) {

        super.reset(target);

        target.chapterGv = null;
        target.bookStateTv = null;
        target.updateTimeTv = null;
    }
}
