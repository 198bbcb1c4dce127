/*
 * Binds the views of the search result header to a SearchFragment.HeaderView holder and clears
 * them again. inject looks up thirteen required views by id in the header layout passed as source:
 * the list, "more" link and container of each of the four sections, plus the feed title. reset
 * nulls the same thirteen fields.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.AutoMeasureListView;

/**
 * Bound to SearchFragment.HeaderView, whose fields are package-private, so it can assign them
 * without setters.
 */
public class SearchFragment$HeaderView$$ViewInjector<T extends SearchFragment.HeaderView> implements ButterKnife.Injector<T> {
	/**
	 * The source here is the inflated header view that the HeaderView constructor passes in, not
	 * the fragment's root. Each lookup fails with the quoted field name if that id is missing from
	 * the header layout or has the wrong view type.
	 */
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.list_comic_lv, "field 'listComicLv'");
		target.listComicLv = finder.castView(view, R.id.list_comic_lv, "field 'listComicLv'");
		view = finder.findRequiredView(source, R.id.more_comic_tv, "field 'moreComicTv'");
		target.moreComicTv = finder.castView(view, R.id.more_comic_tv, "field 'moreComicTv'");
		view = finder.findRequiredView(source, R.id.comic_llyt, "field 'comicLlyt'");
		target.comicLlyt = finder.castView(view, R.id.comic_llyt, "field 'comicLlyt'");
		view = finder.findRequiredView(source, R.id.list_novel_lv, "field 'listNovelLv'");
		target.listNovelLv = finder.castView(view, R.id.list_novel_lv, "field 'listNovelLv'");
		view = finder.findRequiredView(source, R.id.more_novel_tv, "field 'moreNovelTv'");
		target.moreNovelTv = finder.castView(view, R.id.more_novel_tv, "field 'moreNovelTv'");
		view = finder.findRequiredView(source, R.id.novel_llyt, "field 'novelLlyt'");
		target.novelLlyt = finder.castView(view, R.id.novel_llyt, "field 'novelLlyt'");
		view = finder.findRequiredView(source, R.id.list_drama_lv, "field 'listDramaLv'");
		target.listDramaLv = finder.castView(view, R.id.list_drama_lv, "field 'listDramaLv'");
		view = finder.findRequiredView(source, R.id.more_drama_tv, "field 'moredramaTv'");
		target.moredramaTv = finder.castView(view, R.id.more_drama_tv, "field 'moredramaTv'");
		view = finder.findRequiredView(source, R.id.drama_llyt, "field 'dramaLlyt'");
		target.dramaLlyt = finder.castView(view, R.id.drama_llyt, "field 'dramaLlyt'");
		view = finder.findRequiredView(source, R.id.list_special_lv, "field 'listSpecialLv'");
		target.listSpecialLv = finder.castView(view, R.id.list_special_lv, "field 'listSpecialLv'");
		view = finder.findRequiredView(source, R.id.more_special_tv, "field 'moreSpecialTv'");
		target.moreSpecialTv = finder.castView(view, R.id.more_special_tv, "field 'moreSpecialTv'");
		view = finder.findRequiredView(source, R.id.special_llyt, "field 'specialLlyt'");
		target.specialLlyt = finder.castView(view, R.id.special_llyt, "field 'specialLlyt'");
		view = finder.findRequiredView(source, R.id.title_feed_tv, "field 'titleFeedTv'");
		target.titleFeedTv = finder.castView(view, R.id.title_feed_tv, "field 'titleFeedTv'");
	}

	/**
	 * Sets to null every field that inject assigns, so the holder no longer refers to the header
	 * views. When inject's list changes, this list has to change with it.
	 */
	@Override public void reset(T target) {
		target.listComicLv = null;
		target.moreComicTv = null;
		target.comicLlyt = null;
		target.listNovelLv = null;
		target.moreNovelTv = null;
		target.novelLlyt = null;
		target.listDramaLv = null;
		target.moredramaTv = null;
		target.dramaLlyt = null;
		target.listSpecialLv = null;
		target.moreSpecialTv = null;
		target.specialLlyt = null;
		target.titleFeedTv = null;
	}
}
