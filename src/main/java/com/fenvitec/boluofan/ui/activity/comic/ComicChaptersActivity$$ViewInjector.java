/*
 * Fills the chapter screen's eight view fields from their layout ids after the base injector has
 * bound its own, and nulls the same fields in reset. Each field is looked up with findRequiredView
 * and then cast to the field's declared type through castView, so the target's fields must keep
 * the names and types written here.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class ComicChaptersActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.comic.ComicChaptersActivity> extends com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector<T> {
    /**
     * Expects source to hold the activity's layout; the finder reads each id from it in the order
     * listed, and a missing id stops injection with an error naming the field in quotes.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The base class's fields are bound first, so they are already set when the lines below
        // run.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.select_bt_framelayout, "field 'selectBtFrameLayout'");
        target.selectBtFrameLayout = finder.castView(view, R.id.select_bt_framelayout, "field 'selectBtFrameLayout'");
        view = finder.findRequiredView(source, R.id.download_bt_framelayout, "field 'downloadBtFrameLayout'");
        target.downloadBtFrameLayout = finder.castView(view, R.id.download_bt_framelayout, "field 'downloadBtFrameLayout'");
        view = finder.findRequiredView(source, R.id.select_bt, "field 'selectBt'");
        target.selectBt = finder.castView(view, R.id.select_bt, "field 'selectBt'");
        view = finder.findRequiredView(source, R.id.download_bt, "field 'downloadBt'");
        target.downloadBt = finder.castView(view, R.id.download_bt, "field 'downloadBt'");
        view = finder.findRequiredView(source, R.id.book_state, "field 'bookStateTv'");
        target.bookStateTv = finder.castView(view, R.id.book_state, "field 'bookStateTv'");
        view = finder.findRequiredView(source, R.id.update_time, "field 'updateTimeTv'");
        target.updateTimeTv = finder.castView(view, R.id.update_time, "field 'updateTimeTv'");
        view = finder.findRequiredView(source, R.id.chapter_gv, "field 'chaptersGv'");
        target.chaptersGv = finder.castView(view, R.id.chapter_gv, "field 'chaptersGv'");
        view = finder.findRequiredView(source, R.id.select_chapter_size, "field 'selectChapterSizeTv'");
        target.selectChapterSizeTv = finder.castView(view, R.id.select_chapter_size, "field 'selectChapterSizeTv'");
    }

    @Override public void reset(T target) {
        // Base fields are cleared first, then every field set in inject is set back to null.
        super.reset(target);

        target.selectBtFrameLayout = null;
        target.downloadBtFrameLayout = null;
        target.selectBt = null;
        target.downloadBt = null;
        target.bookStateTv = null;
        target.updateTimeTv = null;
        target.chaptersGv = null;
        target.selectChapterSizeTv = null;
    }
}
