/*
 * Shared helpers for comic ranking list adapters built on RefreshByNumbBaseAdapter. Subclasses
 * call getUpdateTimeStr to build a status line for a Book and startDetailPage to open that book's
 * detail screen from a row.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.joycommon.utils.StringUtils;

public abstract class BaseComicRankAdapter extends RefreshByNumbBaseAdapter<Book> {

    public BaseComicRankAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    /**
     * Returns "" for a null comic and for any stateType other than "DOING" or "DONE". "DOING" puts
     * updateTo into the format_update_to template, and "DONE" puts chapterNum into
     * format_update_finish, each passed through StringUtils.formatNull first.
     */
    protected String getUpdateTimeStr(Book comic) {
        String updateTimeStr = "";
        if (comic == null) {
            return updateTimeStr;
        }
        if ("DOING".equals(comic.stateType)) {
            updateTimeStr = mContext.getString(R.string.format_update_to, StringUtils.formatNull(comic.updateTo));
        } else if ("DONE".equals(comic.stateType)) {
            updateTimeStr = mContext.getString(R.string.format_update_finish, StringUtils.formatNull(
                    comic.chapterNum));
        }
        return updateTimeStr;
    }

    /**
     * Does nothing for a null comic. Otherwise it opens ComicDetailActivity with bookId under the
     * "book_bookId" extra key, so renaming the key means changing it wherever that extra is read.
     */
    protected void startDetailPage(Book comic) {
        if (comic != null) {
            Intent intent = new Intent(mContext, ComicDetailActivity.class);
            intent.putExtra("book_bookId", comic.bookId);
            mContext.startActivity(intent);
        }
    }
}
