/*
 * Binds the views of the radio play layout to the matching fields of a RadioPlayActivity, and
 * unbinds them again. inject lets the base injector bind its own fields first. It then looks up
 * each id in the source with findRequiredView and casts the view to the field's type; the quoted
 * field name is used only in the error raised when a view is missing or has the wrong type. reset
 * runs the base reset, then clears every field that inject assigned, so the activity holds no view
 * references once unbound.
 */
package com.fenvitec.boluofan.ui.activity.radio;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.boluofan.views.text.AutoScrollTextView;

/**
 * The type parameter lets subclasses of RadioPlayActivity reuse this binder. Fields are assigned
 * directly, so they must stay non-private in the activity.
 */
public class RadioPlayActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.radio.RadioPlayActivity>
  extends BaseActivity$$ViewInjector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Base fields are bound before the ones here, so a missing base view stops binding before any
    // field below is touched.
    super.inject(finder, target, source);
    View view = (View)finder.findRequiredView(source, R.id.iv_back, "field 'mBack'");
    target.mBack = ((ImageView)finder.castView(view, R.id.iv_back, "field 'mBack'"));
    view = (View)finder.findRequiredView(source, R.id.iv_share, "field 'mShare'");
    target.mShare = ((ImageView)finder.castView(view, R.id.iv_share, "field 'mShare'"));
    view = (View)finder.findRequiredView(source, R.id.tv_radio_name, "field 'mRadioName'");
    target.mRadioName = ((AutoScrollTextView)finder.castView(view, R.id.tv_radio_name, "field 'mRadioName'"));
    // The title cover, the title scroll container and the root layout are stored as plain View
    // without a cast, so any view type under these ids is accepted.
    view = (View)finder.findRequiredView(source, R.id.view_radio_name_cover, "field 'mVTitleShield'");
    target.mVTitleShield = view;
    view = (View)finder.findRequiredView(source, R.id.scroll_radio_name, "field 'mSrlRadioName'");
    target.mSrlRadioName = view;
    view = (View)finder.findRequiredView(source, R.id.iv_praise, "field 'mPraise'");
    target.mPraise = ((ImageView)finder.castView(view, R.id.iv_praise, "field 'mPraise'"));
    view = (View)finder.findRequiredView(source, R.id.iv_collection, "field 'mCollection'");
    target.mCollection = ((ImageView)finder.castView(view, R.id.iv_collection, "field 'mCollection'"));
    view = (View)finder.findRequiredView(source, R.id.iv_download, "field 'mDownLoad'");
    target.mDownLoad = ((ImageView)finder.castView(view, R.id.iv_download, "field 'mDownLoad'"));
    view = (View)finder.findRequiredView(source, R.id.iv_play_model, "field 'mPlayModel'");
    target.mPlayModel = ((ImageView)finder.castView(view, R.id.iv_play_model, "field 'mPlayModel'"));
    view = (View)finder.findRequiredView(source, R.id.iv_pre, "field 'mPrevious'");
    target.mPrevious = ((ImageView)finder.castView(view, R.id.iv_pre, "field 'mPrevious'"));
    view = (View)finder.findRequiredView(source, R.id.iv_play_pause, "field 'mPlay'");
    target.mPlay = ((ImageView)finder.castView(view, R.id.iv_play_pause, "field 'mPlay'"));
    view = (View)finder.findRequiredView(source, R.id.iv_next, "field 'mNext'");
    target.mNext = ((ImageView)finder.castView(view, R.id.iv_next, "field 'mNext'"));
    view = (View)finder.findRequiredView(source, R.id.iv_play_list, "field 'mPlayList'");
    target.mPlayList = ((ImageView)finder.castView(view, R.id.iv_play_list, "field 'mPlayList'"));
    view = (View)finder.findRequiredView(source, R.id.tv_praise, "field 'mPraiseNumber'");
    target.mPraiseNumber = ((TextView)finder.castView(view, R.id.tv_praise, "field 'mPraiseNumber'"));
    view = (View)finder.findRequiredView(source, R.id.tv_collection, "field 'mCollectionNumber'");
    target.mCollectionNumber = ((TextView)finder.castView(view, R.id.tv_collection, "field 'mCollectionNumber'"));
    view = (View)finder.findRequiredView(source, R.id.tv_download, "field 'mDownLoadNumber'");
    target.mDownLoadNumber = ((TextView)finder.castView(view, R.id.tv_download, "field 'mDownLoadNumber'"));
    view = (View)finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = ((ViewPager)finder.castView(view, R.id.viewpager, "field 'mViewPager'"));
    view = (View)finder.findRequiredView(source, R.id.indicator_cover, "field 'mCoverIndicator'");
    target.mCoverIndicator = ((TextView)finder.castView(view, R.id.indicator_cover, "field 'mCoverIndicator'"));
    view = (View)finder.findRequiredView(source, R.id.indicator_translation, "field 'mTranslationIndicator'");
    target.mTranslationIndicator = ((TextView)finder.castView(view, R.id.indicator_translation, "field 'mTranslationIndicator'"));
    view = (View)finder.findRequiredView(source, R.id.tv_duration, "field 'mTvDuration'");
    target.mTvDuration = ((TextView)finder.castView(view, R.id.tv_duration, "field 'mTvDuration'"));
    view = (View)finder.findRequiredView(source, R.id.tv_current_play_time, "field 'mTvCurrentPlayTime'");
    target.mTvCurrentPlayTime = ((TextView)finder.castView(view, R.id.tv_current_play_time, "field 'mTvCurrentPlayTime'"));
    view = (View)finder.findRequiredView(source, R.id.skb_radio_progress, "field 'mSkbRadioProgress'");
    target.mSkbRadioProgress = ((SeekBar)finder.castView(view, R.id.skb_radio_progress, "field 'mSkbRadioProgress'"));
    view = (View)finder.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mLayoutRoot = view;
  }
  
  @Override
  public void reset(T target)
  {
    // Base fields are cleared first. The fields below mirror the set assigned in inject, so a
    // field added there needs a matching null here.
    super.reset(target);
    target.mBack = null;
    target.mShare = null;
    target.mRadioName = null;
    target.mVTitleShield = null;
    target.mSrlRadioName = null;
    target.mPraise = null;
    target.mCollection = null;
    target.mDownLoad = null;
    target.mPlayModel = null;
    target.mPrevious = null;
    target.mPlay = null;
    target.mNext = null;
    target.mPlayList = null;
    target.mPraiseNumber = null;
    target.mCollectionNumber = null;
    target.mDownLoadNumber = null;
    target.mViewPager = null;
    target.mCoverIndicator = null;
    target.mTranslationIndicator = null;
    target.mTvDuration = null;
    target.mTvCurrentPlayTime = null;
    target.mSkbRadioProgress = null;
    target.mLayoutRoot = null;
  }
}
