/*
 * Binds the home content fragment's view fields to views in its layout and clears them again.
 * inject looks up each layout id under the given source through the Finder and casts the view to
 * the type of the matching field. reset sets the same eighteen fields back to null, so after it
 * runs the fragment holds no views. The fragment's init methods use these fields directly, so they
 * depend on inject having filled them first.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

/**
 * Generic over the target, so a subclass of ContentFragment is bound with the same lookups; the
 * fields are assigned directly, which is why they must not be private in the fragment.
 */
public class ContentFragment$$ViewInjector<T extends com.fenvitec.boluofan.ui.fragment.home.ContentFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: findRequiredView fails with the quoted field description when the id
   * is absent, so a layout missing any of these ids stops injection at that field, and castView
   * then converts the view to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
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
    // Id names and field names do not always match: refresh_layout fills swipe_layout, and
    // scrollview fills myScrollView.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.refresh_layout, "field 'swipe_layout'");
    view = finder.findRequiredView(source, R.id.home_search_imageview, "field 'homeSearchImageView'");
    target.homeSearchImageView = finder.castView(view, R.id.home_search_imageview, "field 'homeSearchImageView'");
    // The tongren_area_iv id fills doujinAreaIv, while its ripple wrapper uses the
    // doujin_area_iv_ripple id.
    view = finder.findRequiredView(source, R.id.tongren_area_iv, "field 'doujinAreaIv'");
    target.doujinAreaIv = finder.castView(view, R.id.tongren_area_iv, "field 'doujinAreaIv'");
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
    // The left and right home buttons come from the content_need_new_book and
    // content_contribute_notice ids.
    view = finder.findRequiredView(source, R.id.content_need_new_book, "field 'buttonHomeLeft'");
    target.buttonHomeLeft = finder.castView(view, R.id.content_need_new_book, "field 'buttonHomeLeft'");
    view = finder.findRequiredView(source, R.id.content_contribute_notice, "field 'buttonHomeRight'");
    target.buttonHomeRight = finder.castView(view, R.id.content_contribute_notice, "field 'buttonHomeRight'");
  }

  /**
   * Clears every field inject set, in the same order; any fragment code that runs afterwards sees
   * null, which is why several fragment methods check these views for null before use.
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
