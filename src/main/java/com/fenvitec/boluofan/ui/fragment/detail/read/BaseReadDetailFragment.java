/*
 * Shared base for the comic, novel and radio detail fragments: it binds the header views, shows
 * the chapter list in a RecyclerView and keeps that list sorted and highlighted. A subclass passes
 * in a Book, Novel or RadioDetailBean, then calls setComicContents, setNovelContents or
 * setRadioContents, which sort the chapters newest first and install the matching adapter. While
 * binding, each adapter asks the hosting detail activity for its reading history and highlights
 * the last-read chapter. Reselecting the contents tab flips the sort icon, and
 * resortChapterContents re-sorts the adapter's own list in the opposite direction. The sort
 * direction is shared state held only in the sort icon's tag.
 */
package com.fenvitec.boluofan.ui.fragment.detail.read;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.database.radio.HistoryModelV4;
import com.fenvitec.boluofan.model.ComicHistory;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.novel.BookReadingRecord;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.newbean.radio.RadioDetailBean;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.activity.radio.RadioDetailActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.ui.base.BaseHotCommentActivity;
import com.fenvitec.boluofan.ui.material.behavior.MyAppbarLayoutBehavior;
import com.fenvitec.boluofan.views.recyclerview.DividerDecoration;
import com.fenvitec.boluofan.views.text.ExpandableTextView;
import com.fenvitec.joycommon.utils.StringUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Layout and view lookups are shared here; each subclass supplies its own content and list data
 * through the set*Contents methods.
 */
public class BaseReadDetailFragment extends BaseFragment {

    protected final int HEIGHT_DEFAULT = 129;
    protected final int TEXT_SIZE_DEFAULT = 14;

    protected Book mBook = null;
    protected Novel mNovel = null;
    protected ExpandableTextView mEtvDetail = null;
    protected RecyclerView mRyContents = null;
    private LayoutInflater mLayoutInflater = null;
    protected TextView mTvCommentCount = null;
    protected ViewGroup mLayoutMore = null;
    protected ImageView mImgSort = null;
    protected TextView mTvProgress = null;
    protected TextView mTvNewest = null;
    protected LinearLayout mLayoutComment;

    private MyOnTabSelectedListener mOnTabSelectedListener = null;

    public BaseReadDetailFragment() {
        mBook = null;
        mNovel = null;
        mEtvDetail = null;
        mRyContents = null;
        mLayoutInflater = null;
        mTvCommentCount = null;
        mLayoutMore = null;
        mImgSort = null;
        mTvProgress = null;
        mTvNewest = null;
        mOnTabSelectedListener = null;
    }

    @Override
    public int getContentView() {

        return 0;
    }

    /**
     * The Book, Novel and RadioDetailBean accessors only store and return references; setting one
     * does not refresh any view until the matching set*Contents method runs.
     */
    public Book getBook() {
        return mBook;
    }

    public void setBook(Book book) {
        this.mBook = book;
    }

    /**
     * Radio data for the radio detail page, read and written through the accessors beside it.
     */
    protected RadioDetailBean mRadioDetailBean;
    public Novel getNovel() {
        return mNovel;
    }

    public RadioDetailBean getRadioDetailBean() {
        return mRadioDetailBean;
    }

    public void setRadioDetailBean(RadioDetailBean radioDetailBean) {
        mRadioDetailBean = radioDetailBean;
    }

    public void setNovel(Novel novel) {
        this.mNovel = novel;
    }

    /**
     * Looks up the header and list views in this fragment's root view; any id missing from a
     * subclass layout leaves its field null, and every helper below checks for null before using
     * it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        View v = getRootView();
        mEtvDetail = (ExpandableTextView) v.findViewById(R.id.expand_text_view);
        mTvCommentCount = (TextView) v.findViewById(R.id.tv_comment_count);
        mLayoutMore = (ViewGroup) v.findViewById(R.id.layout_more);
        mRyContents = (RecyclerView) v.findViewById(R.id.ry_contents);
        mTvProgress = (TextView) v.findViewById(R.id.tv_progress);
        mTvNewest = (TextView) v.findViewById(R.id.tv_newest);
    }

    /**
     * Shows the text from getStateTypeText for the given state, which may be empty for unknown
     * states; nothing happens if the progress view is absent.
     */
    protected void setCreateProgress(String state) {
        if (mTvProgress != null) {
            mTvProgress.setText(getStateTypeText(state));
        }
    }

    /**
     * A null or empty timeStr leaves the previous text in place; otherwise the value, passed
     * through GZUtils.subStringSafety with limit 10, is put into the format_newest string.
     */
    protected void setNewestTime(String timeStr) {
        if (mTvNewest != null) {
            if (!TextUtils.isEmpty(timeStr)) {
                String formatTime = getString(R.string.format_newest, GZUtils.subStringSafety(timeStr, 10));
                mTvNewest.setText(formatTime);
            }
        }
    }

    /**
     * Sets up a vertical grid with 4 columns and an 8dp spacing decoration; it must run only once
     * per view, because each call adds another decoration and the spacing would grow.
     */
    protected void initRyContents() {
        if (mRyContents != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
            mRyContents.setLayoutManager(layoutManager);
            int space = GZUtils.dp2px(getActivity().getApplicationContext(), 8.0F);
        mRyContents.addItemDecoration(new DividerDecoration(0, space, space, false));
        }
    }

    /**
     * The drawable id is also stored as the view tag, because isAscSort reads the direction back
     * from that tag rather than from a field.
     */
    protected void setSortIcon(boolean asc) {
        if (mImgSort != null) {
            if (asc) {
                mImgSort.setImageResource(R.drawable.ic_chapter_sort_asc);
                mImgSort.setTag(R.drawable.ic_chapter_sort_asc);
            } else {
                mImgSort.setImageResource(R.drawable.ic_chapter_sort_desc);
                mImgSort.setTag(R.drawable.ic_chapter_sort_desc);
            }
        }
    }

    /**
     * Returns false whenever the tag is missing or not one of the two sort drawables, so an icon
     * never set counts as descending, which matches the descending order the set*Contents methods
     * apply first.
     */
    protected boolean isAscSort() {
        boolean asc = false;
        if (mImgSort != null) {
            Object tag = mImgSort.getTag();
            if (tag != null && (tag instanceof Integer)) {
                Integer resId = (Integer) tag;
                if (resId == R.drawable.ic_chapter_sort_asc) {
                    asc = true;
                } else if (resId == R.drawable.ic_chapter_sort_desc) {
                    asc = false;
                }
            }
        }
        return asc;
    }

    /**
     * Creates the listener lazily and hands back the same instance on every call, so the tab
     * layout and this fragment share one listener.
     */
    public SmartTabLayout.OnTabSelectedListener getOnTabSelectedListener() {
        if (mOnTabSelectedListener == null) {
            mOnTabSelectedListener = new MyOnTabSelectedListener();
        }
        return mOnTabSelectedListener;
    }

    /**
     * Only the exact, case-sensitive values "DOING" and "DONE" map to text; e.g. "done" or
     * "PAUSED" fall through and give an empty string, as do null and empty input.
     */
    protected String getStateTypeText(String state) {
        String s = "";
        if (TextUtils.isEmpty(state)) {
            return s;
        } else {
            s = getString(R.string.novel_create_process_serialize);
            String textFinish = getString(R.string.novel_create_process_finish);
            if (state.equals("DOING")) {
                return s;
            }
            if (state.equals("DONE")) {
                return textFinish;
            }
            s = "";
        }
        return s;
    }

    /**
     * Rebinds every row without changing data, so highlights pick up a changed reading history.
     */
    public void refreshContentsList() {
        if (mRyContents != null) {
            RecyclerView.Adapter adapter = mRyContents.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns null when there is no list view; an empty or null list is returned unchanged and
     * leaves any existing adapter in place.
     */
    public List<Chapter> setComicContents(List<Chapter> chapterList) {
        if (mRyContents == null) {
            chapterList = null;
        } else {

            if (GZUtils.isEmptyCollection(chapterList)) {

            } else {
                // Sorts the caller's list in place, so the returned list and the caller's
                // reference are both in descending chapterIndex order (e.g. 1,3,2 becomes 3,2,1).
                Collections.sort(chapterList, new SortByChapter(false));

                // The adapter copies the list, so later re-sorts change the adapter's copy, not
                // the list returned here.
                ChapterAdapter chapterAdapter = new ChapterAdapter(chapterList);
                mRyContents.setAdapter(chapterAdapter);
            }

        }
        return chapterList;
    }

    /**
     * Same flow as setComicContents but reads novel.chapters and uses the novel row layout; a null
     * novel or list view yields null.
     */
    protected List<Chapter> setNovelContents(Novel novel) {
        List<Chapter> chapterList = null;
        if (mRyContents == null || novel == null) {
            chapterList = null;
        } else {
            chapterList = novel.chapters;
            if (GZUtils.isEmptyCollection(chapterList)) {

            } else {
                // novel.chapters itself is re-sorted in place, so the Novel object keeps the
                // descending order after this call.
                Collections.sort(chapterList, new SortByChapter(false));

                NovelChapterAdapter chapterAdapter = new NovelChapterAdapter(chapterList);
                mRyContents.setAdapter(chapterAdapter);
            }

        }
        return chapterList;
    }

    /**
     * Radio variant: sorts DramaChapter items by getChapterIndex and uses RadioChapterAdapter,
     * which shows running order numbers.
     */
    protected List<DramaChapter> setRadioContents(RadioDetailBean radioDetailBean) {
        List<DramaChapter> chapterList = null;
        if (mRyContents == null || radioDetailBean == null) {
            chapterList = null;
        } else {
            chapterList = radioDetailBean.getDramaChapters();
            if (GZUtils.isEmptyCollection(chapterList)) {

            } else {
                Collections.sort(chapterList, new SortByDramaChapter(false));

                RadioChapterAdapter chapterAdapter = new RadioChapterAdapter(chapterList);
                // The adapter's direction flag must match the sort just applied, because it
                // decides whether row numbers count up or down.
                chapterAdapter.setAsc(false);
                mRyContents.setAdapter(chapterAdapter);
            }

        }
        return chapterList;
    }

    /**
     * Receives radio row clicks; it stays separate from mOnChapterClickListener because radio rows
     * carry DramaChapter items.
     */
    private OnRadioChapterClickListener mOnRadioChapterClickListener = null;

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnRadioChapterClickListener {
        void onItemClick(DramaChapter chapter, int chapterIndex);
    }

    public void setOnRadioChapterClickListener(OnRadioChapterClickListener onRadioChapterClickListener) {
        this.mOnRadioChapterClickListener = onRadioChapterClickListener;
    }

    /**
     * Static comparator over getChapterIndex; asc false puts larger indexes first, and equal
     * indexes return 0, so Collections.sort keeps their relative order.
     */
    public static class SortByDramaChapter implements Comparator<DramaChapter> {
        private boolean mAsc = false;

        public SortByDramaChapter(boolean asc) {
            this.mAsc = asc;
        }

        /**
         * Worked case with mAsc false: indexes 2 and 5 give 1, so 5 sorts before 2; with mAsc true
         * the result is -1 and 2 comes first.
         */
        @Override
        public int compare(DramaChapter o1, DramaChapter o2) {
            int result = 0;
            if (o1.getChapterIndex() > o2.getChapterIndex()) {
                result = mAsc ? 1 : -1;
            } else if (o1.getChapterIndex() < o2.getChapterIndex()) {
                result = mAsc ? -1 : 1;
            } else {
                result = 0;
            }
            return result;
        }
    }


    /**
     * Picks the comparator by adapter type, sorts the adapter's own list and redraws; an empty
     * list or an unknown adapter type leaves the view as it is.
     */
    protected void resortChapterContents(boolean sortAsc) {
        if (mRyContents != null) {
            RecyclerView.Adapter adapter = mRyContents.getAdapter();
            if (adapter != null) {
                if (adapter instanceof ChapterAdapter) {
                    ChapterAdapter chapterAdapter = (ChapterAdapter) adapter;
                    List<Chapter> chapterList = chapterAdapter.getChapterList();
                    if (GZUtils.isEmptyCollection(chapterList)) {

                    } else {
                        Collections.sort(chapterList, new SortByChapter(sortAsc));
                        chapterAdapter.notifyDataSetChanged();
                    }
                } else if (adapter instanceof NovelChapterAdapter) {
                    NovelChapterAdapter chapterAdapter = (NovelChapterAdapter) adapter;
                    List<Chapter> chapterList = chapterAdapter.getChapterList();
                    if (GZUtils.isEmptyCollection(chapterList)) {
                    } else {
                        Collections.sort(chapterList, new SortByChapter(sortAsc));
                        chapterAdapter.notifyDataSetChanged();
                    }

                } else if (adapter instanceof RadioChapterAdapter) {
                    RadioChapterAdapter chapterAdapter = (RadioChapterAdapter) adapter;
                    List<DramaChapter> chapterList = chapterAdapter.getChapterList();
                    if (GZUtils.isEmptyCollection(chapterList)) {
                    } else {
                        Collections.sort(chapterList, new SortByDramaChapter(sortAsc));
                        // Updates the flag before notifying, so rebinding numbers rows in the new
                        // direction.
                        chapterAdapter.setAsc(sortAsc);
                        chapterAdapter.notifyDataSetChanged();
                    }

                }
            }
        }

    }

    /**
     * Called from onResume so rows are rebound with the latest reading history after the user
     * comes back from a chapter.
     */
    public void updateChapterState() {
        if (mRyContents != null) {
            RecyclerView.Adapter adapter = mRyContents.getAdapter();
            if (adapter != null) {
                    adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Unlike resortChapterContents, this handles only ChapterAdapter and leaves the sort icon
     * untouched, so isAscSort can drift from the order shown.
     */
    public void sortChapterList(boolean asc) {
        if (mRyContents != null) {
            RecyclerView.Adapter adapter = mRyContents.getAdapter();
            if (adapter != null && (adapter instanceof ChapterAdapter)) {
                ChapterAdapter chapterAdapter = (ChapterAdapter) adapter;
                List<Chapter> chapterList = chapterAdapter.getChapterList();
                if (GZUtils.isEmptyCollection(chapterList)) {

                } else {
                    Collections.sort(chapterList, new SortByChapter(asc));
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Runs after the host activity exists, which the activity-level view lookup and the list setup
     * below depend on.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapters inflate rows with this inflater, so view holders can only be created after
        // this line has run.
        mLayoutInflater = getActivity().getLayoutInflater();
        Activity activity = getActivity();
        if (activity != null) {
            // The sort icon lives in the activity's layout, not in this fragment's root view, so
            // it is looked up through the activity.
            mImgSort = (ImageView) getActivity().findViewById(R.id.img_sort);
        }
        // Does nothing if initView found no list view.
        initRyContents();
    }


    /**
     * Holds the views of a single grid cell for comic chapters; imgLock marks chapters whose
     * chargeMode is 2.
     */
    protected class ChapterHolder extends RecyclerView.ViewHolder {
        public TextView tvChapterName = null;
        public View layoutRoot = null;
        public ImageView imgLock = null;

        public ChapterHolder(View itemView) {
            super(itemView);
            tvChapterName = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            imgLock = (ImageView) itemView.findViewById(R.id.img_chapter_lock);
        }
    }


    // 单行章节适配器
    protected class ChapterAdapter extends RecyclerView.Adapter<ChapterHolder> {
        /**
         * Own copy of the chapters; the constructor and setChapterList copy into it, so callers'
         * lists are never mutated by re-sorts.
         */
        private List<Chapter> mChapterList = new ArrayList<>();

        public ChapterAdapter() {

        }

        /**
         * Expects a non-null list; setComicContents passes only non-empty lists here.
         */
        public ChapterAdapter(List<Chapter> chapterList) {
            mChapterList.addAll(chapterList);
        }

        @Override
        public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the fragment's inflater set in onActivityCreated, not the parent's context.
            View itemView = mLayoutInflater.inflate(R.layout.item_detail_contents, parent, false);
            ChapterHolder holder = new ChapterHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(ChapterHolder holder, int position) {
            // A null entry leaves the recycled row showing whatever it last bound.
            final Chapter chapter = mChapterList.get(position);
            if (chapter != null) {
                holder.tvChapterName.setText(StringUtils.formatNull(chapter.chapterName));

                // The click reports the adapter position captured at bind time, not
                // chapter.chapterIndex; after a re-sort the same chapter reports a different
                // position.
                final int chapterIndex = position;
                holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnChapterClickListener != null) {
                            mOnChapterClickListener.onItemClick(chapter, chapterIndex);
                        }
                    }
                });
                // Highlight rule: the row whose chapterId equals the history's chapter id gets the
                // select background and highlight colour; no history, an empty id or a mismatch
                // gives the normal look.
                ComicDetailActivity comicDetailActivity = getComicDetailActivity();
                if (comicDetailActivity != null) {
                    ComicHistory comicHistory = comicDetailActivity.getComicReadHistory();
                    if (comicHistory == null) {
                        holder.layoutRoot.setBackgroundResource(R.drawable.shape_detail_contents_item_normal);
                        holder.tvChapterName.setTextColor(Color.parseColor("#555555"));
                    } else {
                        String chapterId = comicHistory.getChapterid();
                        if (TextUtils.isEmpty(chapterId)) {
                            holder.layoutRoot.setBackgroundResource(R.drawable.shape_detail_contents_item_normal);
                            holder.tvChapterName.setTextColor(Color.parseColor("#555555"));
                        } else {
                            if (chapterId.equals(chapter.chapterId)) {
                                holder.layoutRoot.setBackgroundResource(R.drawable.shape_detail_contents_item_select);
                                holder.tvChapterName.setTextColor(Color.parseColor("#fc8109"));
                            } else {
                                holder.layoutRoot.setBackgroundResource(R.drawable.shape_detail_contents_item_normal);
                                holder.tvChapterName.setTextColor(Color.parseColor("#555555"));
                            }
                        }
                    }
                }

                // Set in both branches because rows are recycled; only chargeMode equal to 2 shows
                // the lock.
                if(chapter.chargeMode==2){
                    holder.imgLock.setVisibility(View.VISIBLE);
                }else{
                    holder.imgLock.setVisibility(View.GONE);
                }


                // Same highlight rule using the novel history; since the host is one activity type
                // at a time, at most one of the two history blocks runs.
                NovelDetailActivity novelDetailActivity = getNovelDetailActivity();
                if (novelDetailActivity != null) {
                    BookReadingRecord novelReadHistory = novelDetailActivity.getNovelReadHistory();
                    if (novelReadHistory == null) {
                        holder.layoutRoot.setBackgroundResource(R.drawable.shape_detail_contents_item_normal);
                        holder.tvChapterName.setTextColor(Color.parseColor("#555555"));
                    } else {
                        String chapterId = novelReadHistory.getChapterId();
                        if (TextUtils.isEmpty(chapterId)) {
                            holder.layoutRoot.setBackgroundResource(R.drawable.shape_detail_contents_item_normal);
                            holder.tvChapterName.setTextColor(Color.parseColor("#555555"));
                        } else {
                            if (chapterId.equals(chapter.chapterId)) {
                                holder.layoutRoot.setBackgroundResource(R.drawable.shape_detail_contents_item_select);
                                holder.tvChapterName.setTextColor(Color.parseColor("#fc8109"));
                            } else {
                                holder.layoutRoot.setBackgroundResource(R.drawable.shape_detail_contents_item_normal);
                                holder.tvChapterName.setTextColor(Color.parseColor("#555555"));
                            }
                        }
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            // Returns 0 for an empty list; the list is never null because it is created with the
            // adapter.
            return GZUtils.isEmptyCollection(mChapterList) ? 0 : mChapterList.size();
        }

        /**
         * A null argument is ignored and keeps the current rows; the caller must still call
         * notifyDataSetChanged to redraw.
         */
        public void setChapterList(List<Chapter> chapterList) {
            if (chapterList != null) {
                mChapterList.clear();
                mChapterList.addAll(chapterList);
            }
        }

        public List<Chapter> getChapterList() {

            return mChapterList;
        }
    }


    /**
     * Row views for the novel list, which adds a word-count line under the chapter name.
     */
    protected class NovelChapterHolder extends RecyclerView.ViewHolder {
        public TextView tvChapterName = null;
        public TextView tvWords = null;
        public View layoutRoot = null;

        public NovelChapterHolder(View itemView) {
            super(itemView);
            tvChapterName = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            tvWords = (TextView) itemView.findViewById(R.id.tv_words);
            layoutRoot = itemView.findViewById(R.id.layout_root);

        }
    }

    // 小说章节样式
    protected class NovelChapterAdapter extends RecyclerView.Adapter<NovelChapterHolder> {
        /**
         * Own copy of the chapters, filled by the constructor or setChapterList and sorted in
         * place by resortChapterContents.
         */
        private List<Chapter> mChapterList = new ArrayList<>();

        public NovelChapterAdapter() {

        }

        /**
         * Unlike ChapterAdapter, a null list is accepted and simply gives an empty adapter.
         */
        public NovelChapterAdapter(List<Chapter> chapterList) {
            if (chapterList != null) {
                mChapterList.addAll(chapterList);
            }
        }

        @Override
        public NovelChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.item_detail_novel_contents, parent, false);
            NovelChapterHolder holder = new NovelChapterHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(NovelChapterHolder holder, int position) {
            final Chapter chapter = mChapterList.get(position);
            if (chapter != null) {
                // The title joins chapter.chapterIndex and the chapter name through
                // format_contents_novel_name; a null name is passed through
                // StringUtils.formatNull.
                String chapterName = getString(R.string.format_contents_novel_name, "" + chapter.chapterIndex, StringUtils.formatNull(chapter.chapterName));
                holder.tvChapterName.setText(chapterName);

                String chapterSize = getString(R.string.format_contents_novel_words, String.valueOf(chapter.chapterSize));
                holder.tvWords.setText(chapterSize);

                // As in ChapterAdapter, the listener receives the list position at bind time, not
                // the chapter's own index.
                final int chapterIndex = position;
                holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnChapterClickListener != null) {
                            mOnChapterClickListener.onItemClick(chapter, chapterIndex);
                        }
                    }
                });

                // Both the title and the word count are recoloured, and every branch sets both, so
                // recycled rows never keep a stale highlight.
                NovelDetailActivity novelDetailActivity = getNovelDetailActivity();
                if (novelDetailActivity != null) {
                    BookReadingRecord novelReadHistory = novelDetailActivity.getNovelReadHistory();
                    if (novelReadHistory == null) {
                        holder.tvChapterName.setTextColor(Color.parseColor("#555555"));
                        holder.tvWords.setTextColor(getResources().getColor(R.color.ccba));
                    } else {
                        String chapterId = novelReadHistory.getChapterId();
                        if (TextUtils.isEmpty(chapterId)) {
                            holder.tvChapterName.setTextColor(Color.parseColor("#555555"));
                            holder.tvWords.setTextColor(getResources().getColor(R.color.ccba));
                        } else {
                            if (chapterId.equals(chapter.chapterId)) {
                                holder.tvChapterName.setTextColor(Color.parseColor("#fc8109"));
                                holder.tvWords.setTextColor(Color.parseColor("#fc8109"));
                            } else {

                                holder.tvChapterName.setTextColor(Color.parseColor("#555555"));
                                holder.tvWords.setTextColor(getResources().getColor(R.color.ccba));
                            }
                        }
                    }
                }

            }
        }

        @Override
        public int getItemCount() {
            return GZUtils.isEmptyCollection(mChapterList) ? 0 : mChapterList.size();
        }

        public void setChapterList(List<Chapter> chapterList) {
            if (chapterList != null) {
                mChapterList.clear();
                mChapterList.addAll(chapterList);
            }
        }

        public List<Chapter> getChapterList() {
            return mChapterList;
        }
    }

    /**
     * Row views for the radio list: running number, title, creation time and duration.
     */
    protected class RadioChapterHolder extends RecyclerView.ViewHolder {
        public TextView tvChapterName = null;
        public TextView tvOrder = null;
        public TextView tvUpdateTime = null;
        public TextView tvDuration = null;
        public View layoutRoot = null;

        public RadioChapterHolder(View itemView) {
            super(itemView);
            tvChapterName = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            tvOrder = (TextView) itemView.findViewById(R.id.tv_order);
            tvUpdateTime = (TextView) itemView.findViewById(R.id.tv_update_time);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            layoutRoot = itemView.findViewById(R.id.layout_root);

        }
    }

    /**
     * Adapter for DramaChapter rows; isAsc has to track the actual sort order because row numbers
     * are derived from it.
     */
    protected class RadioChapterAdapter extends RecyclerView.Adapter<RadioChapterHolder> {
        private List<DramaChapter> mChapterList = new ArrayList<>();
        /**
         * Starts false to match the descending sort applied by setRadioContents.
         */
        private boolean isAsc = false;

        public RadioChapterAdapter() {

        }

        public RadioChapterAdapter(List<DramaChapter> chapterList) {
            if (chapterList != null) {
                mChapterList.addAll(chapterList);
            }
        }

        public void setAsc(boolean asc) {
            isAsc = asc;
        }

        @Override
        public RadioChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.item_detail_radio_contents, parent, false);
            RadioChapterHolder holder = new RadioChapterHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RadioChapterHolder holder, final int position) {
            final DramaChapter chapter = mChapterList.get(position);
            if (chapter != null) {

                String order;
                // Numbers follow display order: with 10 items, ascending shows 1 for position 0,
                // while descending shows 10 for position 0 and 1 for position 9.
                if (isAsc) {
                    order = String.valueOf(position + 1);
                } else {
                    order = String.valueOf(mChapterList.size() - position);
                }
                holder.tvOrder.setText(order);

                // The title is built from the chapter index passed through
                // GZUtils.formatDecimalPoint and the chapter name put into
                // format_radio_chapter_name.
                String chapterName = getString(R.string.format_radio_chapter_name, GZUtils.formatDecimalPoint(chapter.getChapterIndex()), StringUtils.formatNull(chapter.getChapterName()));
                holder.tvChapterName.setText(chapterName);

                String updateTime = StringUtils.formatNull(GZUtils.subStringSafety(chapter.getCreateTime(), 10));
                holder.tvUpdateTime.setText(updateTime);

                String duration = GZUtils.sec2MS(chapter.getDuration());
                holder.tvDuration.setText(duration);

                // The position captured here is final from bind time, so it reports where the row
                // was when last bound.
                holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnRadioChapterClickListener != null) {
                            mOnRadioChapterClickListener.onItemClick(chapter, position);
                        }
                    }
                });

                // Highlight compares the history's read index with the raw chapter index, not with
                // the displayed index or the list position; with no history the title keeps the
                // normal colour.
                RadioDetailActivity radioDetailActivity = getRadioDetailActivity();
                if (radioDetailActivity != null) {
                    HistoryModelV4 historyModel = radioDetailActivity.getRadioReadHistory();
                    if (historyModel == null) {
                        holder.tvChapterName.setTextColor(getResources().getColor(R.color.cc5));
                    } else {
                        // Both values are ints, so the match is exact; rows are not highlighted in
                        // any other way.
                        int readIndex = historyModel.getReadIndex();
                        int rawChapterIndex = chapter.getRawChapterIndex();
                        if (readIndex == rawChapterIndex) {
                            holder.tvChapterName.setTextColor(Color.parseColor("#fc8109"));
                        } else {
                            holder.tvChapterName.setTextColor(getResources().getColor(R.color.cc5));
                        }
                    }
                }

            }
        }

        @Override
        public int getItemCount() {
            return GZUtils.isEmptyCollection(mChapterList) ? 0 : mChapterList.size();
        }

        /**
         * Ignores null, keeping the current rows; the caller triggers redraw.
         */
        public void setChapterList(List<DramaChapter> chapterList) {
            if (chapterList != null) {
                mChapterList.clear();
                mChapterList.addAll(chapterList);
            }
        }

        public List<DramaChapter> getChapterList() {
            return mChapterList;
        }
    }

    /**
     * Same ordering rule as SortByDramaChapter but over Chapter.chapterIndex; it is a non-static
     * inner class, so an instance needs the enclosing fragment.
     */
    public class SortByChapter implements Comparator<Chapter> {
        private boolean mAsc = false;

        public SortByChapter(boolean asc) {
            this.mAsc = asc;
        }

        /**
         * With mAsc false, indexes 7 and 3 give -1, putting 7 first; equal indexes return 0.
         */
        @Override
        public int compare(Chapter o1, Chapter o2) {
            int result = 0;
            if (o1.chapterIndex > o2.chapterIndex) {
                result = mAsc ? 1 : -1;
            } else if (o1.chapterIndex < o2.chapterIndex) {
                result = mAsc ? -1 : 1;
            } else {
                result = 0;
            }
            return result;
        }
    }


    /**
     * 是否为漫画、小说或广播剧的详情页
     */
    private boolean isDetailPate() {
        // Compares exact class names, so a subclass of one of the three detail fragments does not
        // count as a detail page.
        String className = getClass().getName();
        if (className.equals(ComicDetailFragment.class.getName()) ||
                className.equals(NovelDetailFragment.class.getName()) ||
                className.equals(RadioDetailFragment.class.getName())) {
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Registration spans attach to detach; onDetach undoes it, so the two calls must stay
        // paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here stops event delivery once the fragment leaves its activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * When the fragment becomes visible on a detail page whose content cannot scroll, the header
     * is expanded with animation so it cannot stay collapsed over short content.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before attach; without an activity there is no app bar to act on.
        if (getActivity() == null)
            return;
        if (isVisibleToUser && isDetailPate()) {
            GZUtils.outPrintln("isDetailPate()");
            // 详情页不可滚动时展开头部
            if (!isCanScrollDetailPage()) {

                AppBarLayout appBarLayout = getAppBarLayout();
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(true, true);
                }
            }
        }
    }

    /**
     * Returns null when the host is not a BaseHotCommentActivity.
     */
    private Toolbar getToolbar() {
        BaseHotCommentActivity activity = getMyActivity();
        if (activity == null)
            return null;
        return activity.getToolbar();
    }

    private AppBarLayout getAppBarLayout() {
        BaseHotCommentActivity activity = getMyActivity();
        if (activity == null)
            return null;
        return activity.getAppBarLayout();
    }

    /**
     * Defaults to true: with no app bar, no behavior, or a behavior other than
     * MyAppbarLayoutBehavior, the page counts as scrollable and the header is not forced open.
     */
    final boolean isCanScrollDetailPage() {
        boolean result = true;
        AppBarLayout appBarLayout = getAppBarLayout();
        if (appBarLayout != null) {
            // Assumes the app bar sits directly in a CoordinatorLayout, since its layout params
            // are cast to that type.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();

            if (behavior == null)
                result = true;
            else {
                // Only MyAppbarLayoutBehavior can report a page that cannot scroll; a debug line
                // is printed before asking it.
                if (behavior instanceof MyAppbarLayoutBehavior) {
                    MyAppbarLayoutBehavior myAppbarLayoutBehavior = (MyAppbarLayoutBehavior) behavior;
                    GZUtils.outPrintln("\u662fMyAppbarLayoutBehavior");
                    result = myAppbarLayoutBehavior.isCanScrollDetailPage();
                }
            }
        }
        return result;
    }

    /**
     * Converts 12dp to pixels; needs an attached activity, because getActivity is used without a
     * null check.
     */
    protected int getNoCommentPadding() {
        return GZUtils.dp2px(getActivity().getApplicationContext(), 12.0F);
    }

    protected void setMoreClickListener(View.OnClickListener onClickListener) {
        if (mLayoutMore != null) {
            mLayoutMore.setOnClickListener(onClickListener);
        }
    }

    /**
     * The count is shown as plain decimal text, e.g. 0 shows "0".
     */
    protected void setCommentCount(int count) {
        if (mTvCommentCount != null)
            mTvCommentCount.setText(count + "");
    }

    protected void setBriefText(CharSequence text) {
        if (mEtvDetail != null) {
            mEtvDetail.setText(StringUtils.formatNull(text));
        }
    }

    /**
     * Null when detached or when the host is another activity type; the three getters below follow
     * the same rule for their own types.
     */
    protected BaseHotCommentActivity getMyActivity() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof BaseHotCommentActivity) {
            return (BaseHotCommentActivity) activity;
        } else {
            return null;
        }
    }

    protected ComicDetailActivity getComicDetailActivity() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof ComicDetailActivity) {
            return (ComicDetailActivity) activity;
        } else {
            return null;
        }
    }

    protected NovelDetailActivity getNovelDetailActivity() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof NovelDetailActivity) {
            return (NovelDetailActivity) activity;
        } else {
            return null;
        }
    }

    protected RadioDetailActivity getRadioDetailActivity() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof RadioDetailActivity) {
            return (RadioDetailActivity) activity;
        } else {
            return null;
        }
    }

    /**
     * Shared by the comic and novel adapters; null means row clicks do nothing.
     */
    private OnChapterClickListener mOnChapterClickListener = null;

    public void setOnChapterClickListener(OnChapterClickListener onChapterClickListener) {
        this.mOnChapterClickListener = onChapterClickListener;
    }

    /**
     * 章节点击事件监听器
     */
    interface OnChapterClickListener {
        /**
         * 章节点击事件
         *
         * @param chapter
         * @param chapterIndex 列表中的位置
         */
        void onItemClick(Chapter chapter, int chapterIndex);
    }

    /**
     * Refreshes highlights each time the fragment resumes, e.g. after returning from reading a
     * chapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateChapterState();
    }

    /**
     * TabLayout检测回调函数
     */
    private class MyOnTabSelectedListener implements SmartTabLayout.OnTabSelectedListener {

        /**
         * Selecting or unselecting a tab does nothing; only reselecting the contents tab toggles
         * the sort.
         */
        @Override
        public void onTabSelected(int position, CharSequence title) {

        }

        @Override
        public void onTabUnselected(int position, CharSequence title) {

        }

        /**
         * Fires when the already selected tab is tapped again; without an activity, getString
         * below would fail, so it returns early.
         */
        @Override
        public void onTabReselected(int position, CharSequence title) {
            if (getActivity() == null) {
                return;
            }

            // Matches the tab by its displayed title, so renaming the tab_contents string changes
            // which tab toggles sorting.
            String sortTitle = getString(R.string.tab_contents);
            if (TextUtils.isEmpty(title) || !title.toString().equals(sortTitle)) {
                return;
            }

            // Toggle: reads the current direction from the icon tag, shows the opposite icon and
            // re-sorts to match; e.g. an untagged icon reads as descending and becomes ascending.
            boolean sortAsc = isAscSort();
            setSortIcon(!sortAsc);
            resortChapterContents(sortAsc ? false : true);
        }
    }

}
