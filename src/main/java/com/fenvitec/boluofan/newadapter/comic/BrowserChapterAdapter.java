/*
 * A ListView adapter for the comic reader's chapter list that shows each chapter's name,
 * highlights the current chapter and shows a lock icon on chapters whose chargeMode is 2. setData
 * copies the given chapters and picks the current one by list position, storing that chapter's
 * chapterIndex and chapterId. getView then compares each row's chapterIndex with the stored value
 * and colours the match. updateChapterDatas swaps the contents without touching the
 * current-chapter state or refreshing the list.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.other.Chapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画阅读页 章节adapter
 */
public class BrowserChapterAdapter extends BaseAdapter {

    private Context         mContext;
    /**
     * Holds the current chapter's chapterIndex field, not its list position; getView compares rows
     * against this value.
     */
    private int             currentCid;
    private String          mCurrentChapterId = null;
    /**
     * Set by setData, and set again by getView whenever a row matching currentCid is bound, so it
     * follows the last such row drawn.
     */
    private Chapter         chapter;
    private ArrayList<Chapter> chapterList       = new ArrayList<Chapter>();
    private LayoutInflater  layoutInflater;

    public BrowserChapterAdapter(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public ArrayList<Chapter> getChapterList() {
        return chapterList;
    }

    @Override public int getCount() {
        return chapterList == null ? 0 : chapterList.size();
    }

    @Override public Chapter getItem(int pos) {
        return chapterList.get(pos);
    }

    @Override public long getItemId(int pos) {
        return pos;
    }

    @Override public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =
                layoutInflater.inflate(R.layout.browser_item_chaptername, parent, false);
            MyViewHolder holder = new MyViewHolder();
            holder.tvChapterName =
                (TextView) convertView.findViewById(R.id.browser_chaptername);
            holder.imgChapterLock =
                (ImageView) convertView.findViewById(R.id.img_chapter_lock);
            convertView.setTag(holder);
        }
        MyViewHolder holder = (MyViewHolder) convertView.getTag();
        Chapter bean = chapterList.get(pos);
        if (bean.chapterName != null) {
            holder.tvChapterName.setText(bean.chapterName);
        } else {
            // Zero-pads single-digit numbers when a chapter has no name: pos 0 shows "01", pos 8
            // shows "09", pos 9 shows "10".
            if (pos < 9) {
                holder.tvChapterName.setText(
                    mContext.getString(R.string.detailed_item_name_2, "0" + (pos + 1)));
            } else {
                holder.tvChapterName.setText(
                    mContext.getString(R.string.detailed_item_name_2, "" + (pos + 1)));
            }
        }
        // Both colour branches are needed because recycled rows keep the colour of the chapter
        // they last showed.
        if (bean.chapterIndex == currentCid) {
            holder.tvChapterName.setTextColor(
                mContext.getResources().getColor(R.color.c12));
            setCurrentChapter(bean);
        } else {
            holder.tvChapterName.setTextColor(
                mContext.getResources().getColor(R.color.white));
        }
        // Only chargeMode 2 shows the lock, and every other value hides it, so a recycled row
        // never keeps a stale icon.
        if (bean.chargeMode == 2) {
            holder.imgChapterLock.setVisibility(View.VISIBLE);
        } else {
            holder.imgChapterLock.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setData(List<Chapter> chapterDatas, int currentChapterIndex) {
        // A non-empty check that lets null through: an empty list returns at once and keeps the
        // old data, while null clears the list and then fails at get(), which the catch swallows.
        if (chapterDatas != null && chapterDatas.size() == 0) {
            return;
        }
        try {

            chapterList.clear();
            if (chapterDatas != null) {
                for (Chapter chapterData : chapterDatas) {
                    chapterList.add(chapterData);
                }
            }
            // currentChapterIndex is a position in the new list. If it is out of range, the list
            // has already been cleared, the exception is caught and notifyDataSetChanged is
            // skipped.
            Chapter chapter = chapterList.get(currentChapterIndex);
            setCurrentChapter(chapter);
            this.currentCid = chapter.chapterIndex;
            this.mCurrentChapterId = chapter.chapterId;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Chapter getChapter() {
        return this.chapter;
    }

    public void setCurrentChapter(Chapter info) {
        this.chapter = info;
    }

    public int getCurrentChapterIndex() {
        return currentCid;
    }

    public String getCurrentChapterId() {
        return mCurrentChapterId;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the view. A null argument
     * throws after the list has already been cleared.
     */
    public void updateChapterDatas(ArrayList<Chapter> chaptersList) {
        chapterList.clear();
        for (Chapter chapterData : chaptersList) {
            chapterList.add(chapterData);
        }
    }

    private class MyViewHolder {
        TextView  tvChapterName;
        ImageView imgChapterLock;
    }
}
