/*
 * Binds the views of FanFragment's layout to its injected fields, and releases them again. inject
 * looks up each of the eighteen fields by resource id through the ButterKnife Finder and casts the
 * view to the field's declared type. reset sets the same eighteen fields back to null. inject has
 * to run after the layout exists and before the fragment touches any field. After reset every
 * field is null, which is why the fragment null-checks several of them in delayed or background
 * paths.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenvitec.banner.banner.BannerView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.MyScrollView;
import com.fenvitec.boluofan.views.AdaptionSwipeRefreshLayput;
import com.fenvitec.boluofan.views.bannerMain.BannerMainView;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.view.ForegroundImageView;

/**
 * The type parameter lets one injector serve FanFragment and its subclasses, since it only writes
 * fields declared on FanFragment.
 */
public class FanFragment$$ViewInjector<T extends FanFragment> implements ButterKnife.Injector<T>{
  /**
   * source is the root that the finder searches; the single local view variable is reused for
   * every lookup, so the order of the pairs below does not matter.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so removing a view from fragment_fan_new without removing its field breaks injection
    // here.
    view = finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
    // castView converts to the field's type; a layout element of a different class than the field
    // makes this step fail, with the same field description in the message.
    target.bannerView = finder.castView(view, R.id.banner_view, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.cartoon_area_iv_ripple, "field 'cartoonAreaIvRipple'");
    target.cartoonAreaIvRipple = finder.castView(view, R.id.cartoon_area_iv_ripple, "field 'cartoonAreaIvRipple'");
    view = finder.findRequiredView(source, R.id.novel_area_iv_ripple, "field 'novelAreaIvRipple'");
    target.novelAreaIvRipple = finder.castView(view, R.id.novel_area_iv_ripple, "field 'novelAreaIvRipple'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    target.joyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    view = finder.findRequiredView(source, R.id.cartoon_area_iv, "field 'cartoonAreaIv'");
    target.cartoonAreaIv = finder.castView(view, R.id.cartoon_area_iv, "field 'cartoonAreaIv'");
    view = finder.findRequiredView(source, R.id.novel_area_iv, "field 'novelAreaIv'");
    target.novelAreaIv = finder.castView(view, R.id.novel_area_iv, "field 'novelAreaIv'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'myScrollView'");
    target.myScrollView = finder.castView(view, R.id.scrollview, "field 'myScrollView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
    view = finder.findRequiredView(source, R.id.home_search_imageview, "field 'homeSearchImageView'");
    target.homeSearchImageView = finder.castView(view, R.id.home_search_imageview, "field 'homeSearchImageView'");
    view = finder.findRequiredView(source, R.id.doujin_area_iv, "field 'doujinAreaIv'");
    target.doujinAreaIv = finder.castView(view, R.id.doujin_area_iv, "field 'doujinAreaIv'");
    view = finder.findRequiredView(source, R.id.doujin_area_iv_ripple, "field 'doujinAreaIvRipple'");
    target.doujinAreaIvRipple = finder.castView(view, R.id.doujin_area_iv_ripple, "field 'doujinAreaIvRipple'");
    view = finder.findRequiredView(source, R.id.banner_comic, "field 'bannerComic'");
    target.bannerComic = finder.castView(view, R.id.banner_comic, "field 'bannerComic'");
    view = finder.findRequiredView(source, R.id.banner_novel, "field 'bannerNovel'");
    target.bannerNovel = finder.castView(view, R.id.banner_novel, "field 'bannerNovel'");
    view = finder.findRequiredView(source, R.id.banner_special, "field 'bannerSpecial'");
    target.bannerSpecial = finder.castView(view, R.id.banner_special, "field 'bannerSpecial'");
    view = finder.findRequiredView(source, R.id.banner_recommend, "field 'bannerRecommend'");
    target.bannerRecommend = finder.castView(view, R.id.banner_recommend, "field 'bannerRecommend'");
    view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.buttonLayout = finder.castView(view, R.id.button_layout, "field 'buttonLayout'");
    view = finder.findRequiredView(source, R.id.button_home_left, "field 'buttonHomeLeft'");
    target.buttonHomeLeft = finder.castView(view, R.id.button_home_left, "field 'buttonHomeLeft'");
    view = finder.findRequiredView(source, R.id.button_home_right, "field 'buttonHomeRight'");
    target.buttonHomeRight = finder.castView(view, R.id.button_home_right, "field 'buttonHomeRight'");
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no references to a discarded view
   * tree; this list has to stay in step with inject whenever a field is added or removed.
   */
  @Override public void reset(T target) {
    target.bannerView = null;
    target.cartoonAreaIvRipple = null;
    target.novelAreaIvRipple = null;
    target.joyProgressLayout = null;
    target.cartoonAreaIv = null;
    target.novelAreaIv = null;
    target.myScrollView = null;
    target.swipe_layout = null;
    target.homeSearchImageView = null;
    target.doujinAreaIv = null;
    target.doujinAreaIvRipple = null;
    target.bannerComic = null;
    target.bannerNovel = null;
    target.bannerSpecial = null;
    target.bannerRecommend = null;
    target.buttonLayout = null;
    target.buttonHomeLeft = null;
    target.buttonHomeRight = null;
  }
}
