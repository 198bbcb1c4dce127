/*
 * Binds every view field that NovelDetailActvity marks for injection to the view with the matching
 * resource id, and clears those fields again. inject first lets the base class bind its own
 * fields. Then, for each id, it looks the view up with findRequiredView and converts it to the
 * field's type with castView; the quoted field text is only used to describe a view that is
 * absent. reset runs the base reset and then nulls each field, so the activity keeps no view
 * references afterwards. inject must run before the activity touches any of these fields.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.boluofan.views.HorizontalView;
import com.fenvitec.boluofan.views.RoundImageView;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.view.ObservableScrollView;

/**
 * The type parameter lets one injector serve NovelDetailActvity and any subclass of it, while the
 * base injector handles the fields declared higher up the hierarchy.
 */
public class NovelDetailActvity$$ViewInjector<T extends NovelDetailActvity> extends BaseActivity$$ViewInjector<T> {
    /**
     * finder abstracts where views come from and source is the object searched, so the same
     * lookups work whatever object holds the layout.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs first so that fields bound by the base class are already set when the lookups below
        // run.
        super.inject(finder, target, source);

        // One local is reused for every lookup; each pair of lines finds a view and then stores it
        // in the field named in the description.
        View view;
        view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
        view = finder.findRequiredView(source, R.id.novel_detail_cover_iv, "field 'coverRIV'");
        target.coverRIV = finder.castView(view, R.id.novel_detail_cover_iv, "field 'coverRIV'");
        view = finder.findRequiredView(source, R.id.bg_cover_iv, "field 'bgCoverIv'");
        target.bgCoverIv = finder.castView(view, R.id.bg_cover_iv, "field 'bgCoverIv'");
        view = finder.findRequiredView(source, R.id.novel_detail_title_tv, "field 'novelNameTv'");
        target.novelNameTv = finder.castView(view, R.id.novel_detail_title_tv, "field 'novelNameTv'");
        view = finder.findRequiredView(source, R.id.novel_detail_author_tv, "field 'auterTv'");
        target.auterTv = finder.castView(view, R.id.novel_detail_author_tv, "field 'auterTv'");
        view = finder.findRequiredView(source, R.id.book_detail_uploader_tv, "field 'uploaderTv'");
        target.uploaderTv = finder.castView(view, R.id.book_detail_uploader_tv, "field 'uploaderTv'");
        view = finder.findRequiredView(source, R.id.book_detail_update_to_tv, "field 'updateNumTv'");
        target.updateNumTv = finder.castView(view, R.id.book_detail_update_to_tv, "field 'updateNumTv'");
        view = finder.findRequiredView(source, R.id.book_detail_last_read_to_tv, "field 'lastReadTv'");
        target.lastReadTv = finder.castView(view, R.id.book_detail_last_read_to_tv, "field 'lastReadTv'");
        view = finder.findRequiredView(source, R.id.book_detail_brife_tv, "field 'briefTv'");
        target.briefTv = finder.castView(view, R.id.book_detail_brife_tv, "field 'briefTv'");
        view = finder.findRequiredView(source, R.id.brief_arrow_iv, "field 'briefArrowIv'");
        target.briefArrowIv = finder.castView(view, R.id.brief_arrow_iv, "field 'briefArrowIv'");
        view = finder.findRequiredView(source, R.id.book_brief_ll, "field 'briefLlyt'");
        target.briefLlyt = finder.castView(view, R.id.book_brief_ll, "field 'briefLlyt'");
        view = finder.findRequiredView(source, R.id.book_comment_count_tv, "field 'commentNumTv'");
        target.commentNumTv = finder.castView(view, R.id.book_comment_count_tv, "field 'commentNumTv'");
        view = finder.findRequiredView(source, R.id.book_comment_list_lv, "field 'commentContentLlyt'");
        target.commentContentLlyt = finder.castView(view, R.id.book_comment_list_lv, "field 'commentContentLlyt'");
        view = finder.findRequiredView(source, R.id.book_tags_ll, "field 'labelRv'");
        target.labelRv = finder.castView(view, R.id.book_tags_ll, "field 'labelRv'");
        view = finder.findRequiredView(source, R.id.book_recommend_list_rv, "field 'bookRecommendListHsv'");
        target.bookRecommendListHsv = finder.castView(view, R.id.book_recommend_list_rv, "field 'bookRecommendListHsv'");
        view = finder.findRequiredView(source, R.id.start_read_tv, "field 'startReadTv'");
        target.startReadTv = finder.castView(view, R.id.start_read_tv, "field 'startReadTv'");
        view = finder.findRequiredView(source, R.id.view_chapter_list_tv, "field 'chapterListTv'");
        target.chapterListTv = finder.castView(view, R.id.view_chapter_list_tv, "field 'chapterListTv'");
        view = finder.findRequiredView(source, R.id.read_llyt, "field 'readLlyt'");
        target.readLlyt = finder.castView(view, R.id.read_llyt, "field 'readLlyt'");
        view = finder.findRequiredView(source, R.id.novel_detail_update_to_ll, "field 'updateChapterLlyt'");
        target.updateChapterLlyt = finder.castView(view, R.id.novel_detail_update_to_ll, "field 'updateChapterLlyt'");
        view = finder.findRequiredView(source, R.id.novel_detail_last_read_to_ll, "field 'lastReadLlyt'");
        target.lastReadLlyt = finder.castView(view, R.id.novel_detail_last_read_to_ll, "field 'lastReadLlyt'");

        // The scroll view must be bound here because initEvent attaches the listener that hides
        // report buttons when scrolling starts.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");

        // The field is declared as a plain View, so the found view is stored directly without
        // castView.
        view = finder.findRequiredView(source, R.id.novel_recommend_top_space, "field 'recommendTopSpace'");
        target.recommendTopSpace = view;

        view = finder.findRequiredView(source, R.id.no_net_connection_layout, "field 'noNetLayoutRl'");
        target.noNetLayoutRl = finder.castView(view, R.id.no_net_connection_layout, "field 'noNetLayoutRl'");

        // Same plain View case as the top space, so no cast is needed.
        view = finder.findRequiredView(source, R.id.head_background_mask_v, "field 'headBackgroundMaskV'");
        target.headBackgroundMaskV = view;
    }

    /**
     * Drops the view references after the base reset; the order of the assignments below does not
     * matter, since each one only clears one field.
     */
    public void reset(T target) {
        super.reset(target);

        // Every field set in inject is cleared here, so a field added to inject needs a matching
        // line in this list.
        target.mJoyProgressLayout = null;
        target.coverRIV = null;
        target.bgCoverIv = null;
        target.novelNameTv = null;
        target.auterTv = null;
        target.uploaderTv = null;
        target.updateNumTv = null;
        target.lastReadTv = null;
        target.briefTv = null;
        target.briefArrowIv = null;
        target.briefLlyt = null;
        target.commentNumTv = null;
        target.commentContentLlyt = null;
        target.labelRv = null;
        target.bookRecommendListHsv = null;
        target.startReadTv = null;
        target.chapterListTv = null;
        target.readLlyt = null;
        target.updateChapterLlyt = null;
        target.lastReadLlyt = null;
        target.mScrollView = null;
        target.recommendTopSpace = null;
        target.noNetLayoutRl = null;
        target.headBackgroundMaskV = null;
    }
}
