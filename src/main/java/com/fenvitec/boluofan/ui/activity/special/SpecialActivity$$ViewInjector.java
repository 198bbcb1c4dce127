/*
 * Binds the special page's views into SpecialActivity for ButterKnife. inject first lets the base
 * injector bind its own views. It then looks up each required view by id in source, casts it to
 * the field's type and stores it in the target's package-private field. reset reverses this: it
 * calls the base reset and sets back to null each of the fields that inject assigned. Field and id
 * names differ in places, so the quoted field name, not the id, is what identifies a binding in
 * ButterKnife's error messages.
 */
package com.fenvitec.boluofan.ui.activity.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.boluofan.views.AutoMeasureGridView;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.view.ObservableScrollView;

/**
 * The bound on T lets one injector serve SpecialActivity and any subclass of it, and extending the
 * base injector with the same T keeps the base activity's bindings on the same target object.
 */
public class SpecialActivity$$ViewInjector<T extends SpecialActivity> extends BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Runs before the local lookups so the base activity's fields are populated as well; dropping
    // this call would leave them null.
    super.inject(finder, target, source);

    // One scratch variable serves every lookup; each found view is stored in its field straight
    // away, so overwriting it on the next lookup loses nothing.
    View view;
    // findRequiredView throws, naming the field, when the id is missing from the layout. castView
    // throws likewise when the view is not of the field's type. A layout change therefore fails
    // here, at injection, rather than as a null later on.
    view = (View) finder.findRequiredView(source, R.id.bg_imageView, "field 'bgImageView'");
    target.bgImageView = (ImageView) finder.castView(view, R.id.bg_imageView, "field 'bgImageView'");
    view = (View) finder.findRequiredView(source, R.id.desc_tv, "field 'descTv'");
    target.descTv = (TextView) finder.castView(view, R.id.desc_tv, "field 'descTv'");
    view = (View) finder.findRequiredView(source, R.id.editor_header_iv, "field 'editorHeaderIv'");
    target.editorHeaderIv = (CircleImageView) finder.castView(view, R.id.editor_header_iv, "field 'editorHeaderIv'");
    // The id author_identify_iv feeds the field userIdentifyIv, so renaming either side means
    // keeping this line and the @InjectView annotation in step.
    view = (View) finder.findRequiredView(source, R.id.author_identify_iv, "field 'userIdentifyIv'");
    target.userIdentifyIv = (ImageView) finder.castView(view, R.id.author_identify_iv, "field 'userIdentifyIv'");
    view = (View) finder.findRequiredView(source, R.id.editor_name_tv, "field 'editorNameTv'");
    target.editorNameTv = (TextView) finder.castView(view, R.id.editor_name_tv, "field 'editorNameTv'");
    view = (View) finder.findRequiredView(source, R.id.enter_home_ll, "field 'enterHomeLl'");
    target.enterHomeLl = (LinearLayout) finder.castView(view, R.id.enter_home_ll, "field 'enterHomeLl'");
    view = (View) finder.findRequiredView(source, R.id.collect_special_iv, "field 'collectSpecialIv'");
    target.collectSpecialIv = (ImageView) finder.castView(view, R.id.collect_special_iv, "field 'collectSpecialIv'");
    view = (View) finder.findRequiredView(source, R.id.share_special_iv, "field 'shareSpecialIv'");
    target.shareSpecialIv = (ImageView) finder.castView(view, R.id.share_special_iv, "field 'shareSpecialIv'");
    view = (View) finder.findRequiredView(source, R.id.type_tv1, "field 'typeTv1'");
    target.typeTv1 = (TextView) finder.castView(view, R.id.type_tv1, "field 'typeTv1'");
    view = (View) finder.findRequiredView(source, R.id.autoMeasureGridView1, "field 'autoMeasureGridView1'");
    target.autoMeasureGridView1 = (AutoMeasureGridView) finder.castView(view, R.id.autoMeasureGridView1, "field 'autoMeasureGridView1'");
    view = (View) finder.findRequiredView(source, R.id.line_cut_view, "field 'lineCutView'");
    // lineCutView is declared as a plain View, so no cast is needed and the found view is assigned
    // directly; topShadowView below works the same way.
    target.lineCutView = view;
    view = (View) finder.findRequiredView(source, R.id.type_tv2, "field 'typeTv2'");
    target.typeTv2 = (TextView) finder.castView(view, R.id.type_tv2, "field 'typeTv2'");
    view = (View) finder.findRequiredView(source, R.id.autoMeasureGridView2, "field 'autoMeasureGridView2'");
    target.autoMeasureGridView2 = (AutoMeasureGridView) finder.castView(view, R.id.autoMeasureGridView2, "field 'autoMeasureGridView2'");
    view = (View) finder.findRequiredView(source, R.id.book_comment_count_tv, "field 'commentNumTv'");
    target.commentNumTv = (TextView) finder.castView(view, R.id.book_comment_count_tv, "field 'commentNumTv'");
    view = (View) finder.findRequiredView(source, R.id.special_comment_ll, "field 'specialCommentLl'");
    target.specialCommentLl = (LinearLayout) finder.castView(view, R.id.special_comment_ll, "field 'specialCommentLl'");
    // The layout id scrollView binds to the field spelled scollerview.
    view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scollerview'");
    target.scollerview = (ObservableScrollView) finder.castView(view, R.id.scrollView, "field 'scollerview'");
    view = (View) finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    target.joyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    view = (View) finder.findRequiredView(source, R.id.top_shadow_linearlayout, "field 'topShadowLinearLayout'");
    target.topShadowLinearLayout = (LinearLayout) finder.castView(view, R.id.top_shadow_linearlayout, "field 'topShadowLinearLayout'");
    view = (View) finder.findRequiredView(source, R.id.top_shadow_view_clone, "field 'topShadowView'");
    target.topShadowView = view;
    view = (View) finder.findRequiredView(source, R.id.top_title_tv, "field 'topTitleTv'");
    target.topTitleTv = (TextView) finder.castView(view, R.id.top_title_tv, "field 'topTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = (LinearLayout) finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = (View) finder.findRequiredView(source, R.id.exit_nodata_and_error_page, "field 'mExitNoDataPageIv'");
    target.mExitNoDataPageIv = (ImageView) finder.castView(view, R.id.exit_nodata_and_error_page, "field 'mExitNoDataPageIv'");
    view = (View) finder.findRequiredView(source, R.id.author_sex_iv, "field 'ivAuthorSex'");
    target.ivAuthorSex = (ImageView) finder.castView(view, R.id.author_sex_iv, "field 'ivAuthorSex'");
  }

  @Override
  public void reset(T target) {
    // Base bindings are cleared first, then this class's own.
    super.reset(target);

    // Nulling each field drops the activity's references to its views, so any code that runs after
    // reset must check these fields for null before using them.
    target.bgImageView = null;
    target.descTv = null;
    target.editorHeaderIv = null;
    target.userIdentifyIv = null;
    target.editorNameTv = null;
    target.enterHomeLl = null;
    target.collectSpecialIv = null;
    target.shareSpecialIv = null;
    target.typeTv1 = null;
    target.autoMeasureGridView1 = null;
    target.lineCutView = null;
    target.typeTv2 = null;
    target.autoMeasureGridView2 = null;
    target.commentNumTv = null;
    target.specialCommentLl = null;
    target.scollerview = null;
    target.joyProgressLayout = null;
    target.topShadowLinearLayout = null;
    target.topShadowView = null;
    target.topTitleTv = null;
    target.topBar = null;
    target.mExitNoDataPageIv = null;
    target.ivAuthorSex = null;
  }
}
