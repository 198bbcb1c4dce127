/*
 * Binds the reading screen's views to the fields of a NovelReadAdapterActivity and wires two click
 * handlers, using ButterKnife's finder to look up each id in the source and cast it to the field's
 * type. inject must run after the content view is set, because findRequiredView fails on a missing
 * id instead of leaving the field null. reset nulls the same nine fields that inject fills.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.balysv.materialmenu.MaterialMenuView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleButton;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class NovelReadAdapterActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.novel.NovelReadAdapterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field, and for the two clickable views also the
    // method, so a failed lookup or cast reports which binding needed the view.
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'backClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // The listener is attached to the view that was just found, which is the back button.
    // ButterKnife's debouncing listener forwards a click to doClick, and doClick calls the
    // activity's backClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.material_menu_button, "field 'materialMenuView'");
    target.materialMenuView = finder.castView(view, R.id.material_menu_button, "field 'materialMenuView'");
    view = finder.findRequiredView(source, R.id.toolbar_linearlayout, "field 'mToolbarLinearLayout'");
    target.mToolbarLinearLayout = finder.castView(view, R.id.toolbar_linearlayout, "field 'mToolbarLinearLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.progress, "field 'cirCleProgress'");
    target.cirCleProgress = finder.castView(view, R.id.progress, "field 'cirCleProgress'");
    view = finder.findRequiredView(source, R.id.night_mode, "field 'circleButton' and method 'notifyMode'");
    target.circleButton = finder.castView(view, R.id.night_mode, "field 'circleButton'");
    // Clicks on the night-mode button are routed the same way to notifyMode.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.notifyMode(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.novel_name_tv, "field 'novelNameTextView'");
    target.novelNameTextView = finder.castView(view, R.id.novel_name_tv, "field 'novelNameTextView'");
    view = finder.findRequiredView(source, R.id.exit_loading_page, "field 'mExitloadingPageIv'");
    target.mExitloadingPageIv = finder.castView(view, R.id.exit_loading_page, "field 'mExitloadingPageIv'");
  }

  /**
   * Clears exactly the fields that inject assigned. The click listeners set on those views are not
   * removed here.
   */
  @Override public void reset(T target) {
    target.mJoyProgressLayout = null;
    target.mBack = null;
    target.materialMenuView = null;
    target.mToolbarLinearLayout = null;
    target.mViewpager = null;
    target.cirCleProgress = null;
    target.circleButton = null;
    target.novelNameTextView = null;
    target.mExitloadingPageIv = null;
  }
}
