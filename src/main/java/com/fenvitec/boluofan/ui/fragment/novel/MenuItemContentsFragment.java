/*
 * Shows the reading menu's table of contents and highlights the chapter held in mCurrentChapter.
 * The chapter list is taken from the novel book bean once, in initData. A tap updates
 * mCurrentChapter, tells the host through OnClickAndLongListener and redraws the list so the
 * highlight moves. The host can also set the current chapter, ask for a redraw with updateData,
 * and call scrollListToSelect to bring the reading chapter into view. Chapters are matched by
 * chapterId throughout.
 */
package com.fenvitec.boluofan.ui.fragment.novel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.novel.EBookBean;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.fragment.novel.revision.BaseFragmentNovel;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 阅读中菜单目录Fragment
 */
public class MenuItemContentsFragment extends BaseFragmentNovel
{
    private RecyclerView mRyNovelContents = null;
    private ContentsAdapter mContentsAdapter = null;
    /**
     * Stays null when the book has no chapters; getItemCount treats null as zero rows.
     */
    private List<Chapter> mListChapter = null;
    /**
     * Chapter to highlight; it is set either by the host or by a tap in the list.
     */
    private Chapter mCurrentChapter = null;

    private OnClickAndLongListener mOnClickAndLongListener = null;

    @Override
    public int getContentView()
    {
        return R.layout.fragment_novel_menu_item_contents;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        mRyNovelContents = (RecyclerView) getRootView().findViewById(R.id.ry_novel_contents);
        mRyNovelContents.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        // The bean's list object itself is kept, so later changes to that same list appear after
        // updateData. An empty list is ignored, and the view then shows no rows.
        EBookBean eBookBean = getEBookBean();
        if (eBookBean != null)
        {
            List<Chapter> listChapter = eBookBean.getListChapter();
            if (!GZUtils.isEmptyCollection(listChapter))
            {
                mListChapter = listChapter;
            }
        }
        mContentsAdapter = new ContentsAdapter();
        mRyNovelContents.setAdapter(mContentsAdapter);
    }

    /**
     * 目录章节点击和长按监听
     *
     * @param onClickAndLongListener 目录章节点击和长按监听
     */
    public void setOnClickAndLongListener(OnClickAndLongListener onClickAndLongListener)
    {
        this.mOnClickAndLongListener = onClickAndLongListener;
    }

    /**
     * 目录章节点击和长按监听
     */
    public interface OnClickAndLongListener
    {
        void onClick(Chapter chapter);

        void onLongClick(Chapter chapter);
    }

    public Chapter getCurrentChapter()
    {
        return mCurrentChapter;
    }

    /**
     * Only stores the chapter. Call updateData to redraw the highlight and scrollListToSelect to
     * move the list to it.
     */
    public void setCurrentChapter(Chapter currentChapter)
    {
        this.mCurrentChapter = currentChapter;
    }

    /**
     * 刷新目录列表
     */
    public void updateData()
    {
        // Does nothing before initData has created the adapter.
        if (mContentsAdapter != null)
        {
            mContentsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null && isVisibleToUser)
        {
            // The analytics event is sent every time the contents tab becomes visible.
            MobclickAgent.onEvent(getActivity(), "novel_read_contents");
        }
    }

    /**
     * 定位到正在阅读的章节
     */
    public void scrollListToSelect()
    {
        // Needs an attached activity, a current chapter and a non-empty list. The list scrolls
        // only when the reading row is not already visible, so a row that is already on screen
        // does not jump.
        if (getActivity() != null && mCurrentChapter != null)
        {
            if (!GZUtils.isEmptyCollection(mListChapter))
            {
                int readingPosition = getReadingChapterPosition();
                if (!GZUtils.isVisibleItemPosition(mRyNovelContents, readingPosition))
                {
                    mRyNovelContents.scrollToPosition(readingPosition);
                }
            }
        }
    }

    /**
     * 获取正在阅读的章节在列表中的位置
     *
     * @return position 未查到正在阅读章节默认返回0
     */
    private int getReadingChapterPosition()
    {
        // Linear search by chapterId. For example, with ids [a, b, c] and current chapter c, the
        // result is 2. If the current chapter is not in the list, 0 is returned, so
        // scrollListToSelect falls back to the first chapter.
        if (mCurrentChapter != null && !GZUtils.isEmptyCollection(mListChapter))
        {
            int size = mListChapter.size();
            for (int i = 0; i < size; i++)
            {
                if (mCurrentChapter.chapterId.equals(mListChapter.get(i).chapterId))
                {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 目录适配器
     */
    private class ContentsAdapter extends RecyclerView.Adapter<ContentsViewHolder>
    {
        @Override
        public ContentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            ContentsViewHolder viewHolder = new ContentsViewHolder(View.inflate(getActivity(), R.layout.item_novel_contents, null));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ContentsViewHolder holder, int position)
        {
            final Chapter chapter = mListChapter.get(position);

            if (chapter != null)
            {
                if (mCurrentChapter != null)
                {
                    // The selected state drives the highlight on the chapter name; it is changed
                    // only when a current chapter exists.
                    if (mCurrentChapter.chapterId.equals(chapter.chapterId))
                    {
                        holder.tvContentsName.setSelected(true);
                    }
                    else
                    {
                        holder.tvContentsName.setSelected(false);
                    }
                }

                holder.tvContentsName.setText(StringUtils.formatNull(chapter.chapterName));

                holder.layoutRoot.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Set before the callback so the host sees the new chapter through
                        // getCurrentChapter. The full redraw that follows clears the old highlight
                        // and marks this row.
                        mCurrentChapter = chapter;
                        if (mOnClickAndLongListener != null)
                        {
                            mOnClickAndLongListener.onClick(chapter);
                        }
                        ContentsAdapter.this.notifyDataSetChanged();
                    }
                });

                holder.layoutRoot.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        if (mOnClickAndLongListener != null)
                        {
                            mOnClickAndLongListener.onLongClick(chapter);
                        }
                        // Returning false leaves the long press unconsumed, so a click may also
                        // follow when the finger lifts.
                        return false;
                    }
                });
            }
        }

        @Override
        public int getItemCount()
        {
            // A null chapter list counts as zero rows, so binding is never asked for a position.
            return mListChapter == null ? 0 : mListChapter.size();
        }
    }

    /**
     * 目录ViewHolder
     */
    private class ContentsViewHolder extends RecyclerView.ViewHolder
    {
        ViewGroup layoutRoot = null;
        TextView tvContentsName = null;
        View divider = null;

        public ContentsViewHolder(View itemView)
        {
            super(itemView);

            layoutRoot = (ViewGroup) itemView.findViewById(R.id.layout_root);
            tvContentsName = (TextView) itemView.findViewById(R.id.tv_contents_name);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
