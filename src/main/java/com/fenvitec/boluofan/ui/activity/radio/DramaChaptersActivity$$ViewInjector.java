/*
 * Binds the seven views of the drama chapters screen to the activity's fields by resource id, and
 * clears them again. inject first lets the superclass bind its own views, then looks up each id in
 * source through the finder and casts it to the field's type. reset calls the superclass, then
 * nulls the same fields. The two methods must name the same fields, or reset would leave some
 * views still referenced.
 */
package com.fenvitec.boluofan.ui.activity.radio;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class DramaChaptersActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.radio.DramaChaptersActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails on a missing id rather than handing back null, and the quoted field
    // text identifies the field in that failure.
    view = finder.findRequiredView(source, R.id.select_bt_framelayout, "field 'selectBtFrameLayout'");
    target.selectBtFrameLayout = finder.castView(view, R.id.select_bt_framelayout, "field 'selectBtFrameLayout'");
    view = finder.findRequiredView(source, R.id.download_bt_framelayout, "field 'downloadBtFrameLayout'");
    target.downloadBtFrameLayout = finder.castView(view, R.id.download_bt_framelayout, "field 'downloadBtFrameLayout'");
    view = finder.findRequiredView(source, R.id.select_bt, "field 'selectBt'");
    target.selectBt = finder.castView(view, R.id.select_bt, "field 'selectBt'");
    view = finder.findRequiredView(source, R.id.download_bt, "field 'downloadBt'");
    target.downloadBt = finder.castView(view, R.id.download_bt, "field 'downloadBt'");
    view = finder.findRequiredView(source, R.id.lv_chapter_list, "field 'mLvChapterList'");
    target.mLvChapterList = finder.castView(view, R.id.lv_chapter_list, "field 'mLvChapterList'");
    view = finder.findRequiredView(source, R.id.select_chapter_size, "field 'selectChapterSizeTv'");
    target.selectChapterSizeTv = finder.castView(view, R.id.select_chapter_size, "field 'selectChapterSizeTv'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling every injected field drops the activity's hold on its views once reset is called.
    target.selectBtFrameLayout = null;
    target.downloadBtFrameLayout = null;
    target.selectBt = null;
    target.downloadBt = null;
    target.mLvChapterList = null;
    target.selectChapterSizeTv = null;
    target.mJoyProgressLayout = null;
  }
}
