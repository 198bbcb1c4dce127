/*
 * Shows the reading menu's bookmark list for the current novel and reads it from the database in
 * pages of PAGE_COUNT. The first page is read when the fragment first becomes visible to the user.
 * Further pages are read when a scroll stops at the bottom, until a read returns nothing or the
 * list holds fewer than PAGE_COUNT entries. The host keeps the list in step through
 * addBookmarkData and deleteBookmarkData, and receives taps and long presses through
 * OnClickAndLongListener. All of these paths share mListBookmark, which the adapter reads
 * directly.
 */
package com.fenvitec.boluofan.ui.fragment.novel;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.bookmarkmodel.model.Bookmark;
import com.fenvitec.boluofan.bookmarkmodel.support.BookmarkHelper;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.fragment.novel.revision.BaseFragmentNovel;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读中菜单书签Fragment
 */
public class MenuItemBookmarkFragment extends BaseFragmentNovel
{
    private RecyclerView mRyNovelBookmark = null;
    private BookmarkAdapter mBookmarkAdapter = null;

    /**
     * Backing list for the adapter. Pages read from the database are appended at the end, while
     * bookmarks added by the host are inserted at index 0.
     */
    private List<Bookmark> mListBookmark = new ArrayList<>();

    private boolean visibleToUser = false;
    /**
     * Set by the first load that runs when the fragment becomes visible. Until then
     * addBookmarkData drops new bookmarks and leaves the list to that first database load.
     */
    private boolean isLoadedFromDatabase = false;

    private OnClickAndLongListener mOnClickAndLongListener = null;

    /**
     * Page size for each database read, and also the threshold that marks loading as finished.
     */
    private final int PAGE_COUNT = 50;
    /**
     * Value passed to the database query for the next page. It is 0 before the first load and
     * afterwards holds the add time of the last bookmark in the list.
     */
    private long mLastAddTime = 0;
    /**
     * Becomes true once no further pages should be requested, which stops the scroll listener from
     * loading again.
     */
    private boolean isLoadDatabaseFinish = false;

    @Override
    public int getContentView()
    {
        return R.layout.fragment_novel_menu_item_bookmark;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        mRyNovelBookmark = (RecyclerView) getRootView().findViewById(R.id.ry_novel_bookmark);
        mRyNovelBookmark.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        mBookmarkAdapter = new BookmarkAdapter();
        mRyNovelBookmark.setAdapter(mBookmarkAdapter);
    }

    @Override
    public void initEvent(Bundle savedInstanceState)
    {
        mRyNovelBookmark.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                switch (newState)
                {
                    // Checked only when scrolling stops. A list that can still scroll up but not
                    // down is resting at its end, so the next page is requested. A list short
                    // enough to fit without scrolling never passes this check.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (ViewCompat.canScrollVertically(recyclerView, -1) //可以向上滑动
                                && !ViewCompat.canScrollVertically(recyclerView, 1) //不能向下滑动
                                )
                        {
                            if (!isLoadDatabaseFinish)
                            {
                                loadBookMark();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 从数据库中读取书签
     */
    private void loadBookMark()
    {
        // Does nothing without a book or a current chapter. Otherwise the adapter is refreshed
        // after every attempt, including one that returns nothing.
        if (mEBookBean != null)
        {
            Chapter currentChapter = mEBookBean.getCurrentChapter();
            if (currentChapter != null)
            {
                // Queries by the current chapter's novel id, passing PAGE_COUNT and mLastAddTime.
                List<Bookmark> list = BookmarkHelper.getInstance().getLimitBookMarkByNovelId(currentChapter.novelId, PAGE_COUNT, mLastAddTime);

                if (GZUtils.isEmptyCollection(list))
                {
                    // An empty or null page means nothing is left to read.
                    isLoadDatabaseFinish = true;
                }
                else
                {
                    mListBookmark.addAll(list);
                    int size = mListBookmark.size();
                    // Remembers the last entry's add time for the next query; a null last entry
                    // leaves the previous value in place.
                    Bookmark lastBookmark = mListBookmark.get(size - 1);
                    if (lastBookmark != null)
                    {
                        mLastAddTime = lastBookmark.getAddTime();
                    }

                    // The size of the whole list is compared, not the size of the page just read.
                    // For example, a first page of 30 gives 30 < 50 and ends loading, while a full
                    // first page of 50 keeps loading open for the next scroll.
                    if (size < PAGE_COUNT)
                    {
                        isLoadDatabaseFinish = true;
                    }
                }

                if (mBookmarkAdapter != null)
                {
                    mBookmarkAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 设置书签点击和长按监听
     *
     * @param onClickAndLongListener 书签点击和长按监听
     */
    public void setOnClickAndLongListener(OnClickAndLongListener onClickAndLongListener)
    {
        this.mOnClickAndLongListener = onClickAndLongListener;
    }

    /**
     * 书签点击和长按回调
     */
    public interface OnClickAndLongListener
    {
        void onClick(Bookmark bookmark);

        void onLongClick(Bookmark bookmark);
    }

    /**
     * 添加bookmark数据
     *
     * @param refreshUI    刷新UI
     * @param addBookmark 添加的mark
     */
    public void addBookmarkData(Bookmark addBookmark, boolean refreshUI)
    {
        //添加前如果没有加载过数据库 那么这个mListBookark就会为空
        if (addBookmark != null && isLoadedFromDatabase)
        {
            mListBookmark.add(0, addBookmark);

            // With refreshUI false the list still changes but the adapter is not notified, so the
            // rows on screen stay as they were until a later refresh.
            if (refreshUI)
            {
                if (mBookmarkAdapter != null)
                {
                    mBookmarkAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 删除单个书签数据
     *
     * @param refreshUI    刷新UI
     * @param deleteBookmark 需要删除的mark
     */
    public void deleteBookmarkData(Bookmark deleteBookmark, boolean refreshUI)
    {
        if (deleteBookmark != null)
        {
            // Matches by mark id rather than by object, and only the first match is removed.
            for (Bookmark bookmark : mListBookmark)
            {
                if (bookmark != null && bookmark.getMarkId().equals(deleteBookmark.getMarkId()))
                {
                    mListBookmark.remove(bookmark);
                    // Breaking right after the remove is required, because continuing a for-each
                    // over an ArrayList after removing from it throws
                    // ConcurrentModificationException.
                    break;
                }
            }

            if (refreshUI)
            {
                if (mBookmarkAdapter != null)
                {
                    mBookmarkAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 可见时首次从数据库加载书签并统计
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // The getActivity() check skips the work when the hint arrives while the fragment is not
        // attached.
        if (getActivity() != null && isVisibleToUser)
        {
            if (!isLoadedFromDatabase)
            {
                // The first load runs only while the list is still empty. Only that path sets
                // isLoadedFromDatabase, which is also what lets addBookmarkData insert.
                if(mListBookmark.isEmpty()) {
                    loadBookMark();
                    isLoadedFromDatabase = true;
                }

                if (mBookmarkAdapter != null)
                {
                    mBookmarkAdapter.notifyDataSetChanged();
                }
            }

            // The analytics event is sent every time the tab becomes visible, not only on the
            // first load.
            MobclickAgent.onEvent(getActivity(), "novelRead_lookLabel");
        }
    }

    /**
     * 书签适配器
     */
    private class BookmarkAdapter extends RecyclerView.Adapter<BookmarkViewHolder>
    {
        @Override
        public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            BookmarkViewHolder viewHolder = new BookmarkViewHolder(View.inflate(getActivity(), R.layout.item_novel_bookmark, null));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(BookmarkViewHolder holder, int position)
        {
            final Bookmark bookmark = mListBookmark.get(position);

            // The bookmark stores its chapter as JSON text, which is parsed on every bind just to
            // show the chapter name. If parsing yields null, the chapter name is not set.
            Chapter chapter = JSONHelper.getInstance().fromJson(bookmark.getChapter(), Chapter.class);
            if (chapter != null)
            {
                holder.tvChapterName.setText(StringUtils.formatNull(chapter.chapterName));
            }

            // 去掉空格、全角空格、制表符和换行
            holder.tvBookmarkContent.setText(StringUtils.formatNull(bookmark.getContent()).trim().replace(" ", "").replace("\u3000", "").replace("\t", "").replace("\n", ""));

            // A null add time shows as empty text; otherwise the full date-time string is passed
            // through DateTimeUtils.getOffPostTime for display.
            Long addTime = bookmark.getAddTime();
            String addTimeStr = "";
            if (addTime != null)
            {
                addTimeStr = DateTimeUtils.getOffPostTime(DateTimeUtils.getFullDateTime(addTime.longValue()));
            }
            holder.tvBookmarkTime.setText(addTimeStr);

            // Listeners are rebuilt on each bind so that they capture the bookmark at this
            // position.
            holder.layoutRoot.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mOnClickAndLongListener != null)
                    {
                        mOnClickAndLongListener.onClick(bookmark);
                    }
                }
            });

            holder.layoutRoot.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    if (mOnClickAndLongListener != null)
                    {
                        mOnClickAndLongListener.onLongClick(bookmark);
                    }
                    // Returning false leaves the long press unconsumed, so the platform may still
                    // deliver the click when the finger lifts.
                    return false;
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return mListBookmark.size();
        }
    }

    /**
     * 书签ViewHolder
     */
    private class BookmarkViewHolder extends RecyclerView.ViewHolder
    {
        ViewGroup layoutRoot = null;
        // tvChapterName 章节名称;tvBookmarkTime 书签创建时间;tvBookmarkContent 书签内容
        TextView tvChapterName = null, tvBookmarkTime = null, tvBookmarkContent = null;
        View divider = null;

        /**
         * Looks up the row's views once per holder, so binding does not search the view hierarchy
         * again.
         */
        public BookmarkViewHolder(View itemView)
        {
            super(itemView);

            layoutRoot = (ViewGroup) itemView.findViewById(R.id.layout_root);
            tvBookmarkContent = (TextView) itemView.findViewById(R.id.tv_bookmark_content);
            tvBookmarkTime = (TextView) itemView.findViewById(R.id.tv_bookmark_time);
            tvChapterName = (TextView) itemView.findViewById(R.id.tv_novel_chapter_name_bookmark);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
