/*
 * Base for history adapters with an edit mode and selection: subclasses keep the selection and
 * implement selecting, deleting and opening items, while postSelectCountEvent reports on the
 * default EventBus how many items are selected out of how many there are.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.app.Activity;
import android.view.View;

import com.fenvitec.boluofan.event.BookRackEditSelectCountEvent;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.ui.adapter.RefreshAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class BaseHistoryAdapter<T> extends RefreshAdapter<T> {


    /**
     * One event object is reused and refilled before every post, so a subscriber that keeps it
     * sees the counts of the latest post.
     */
    private BookRackEditSelectCountEvent mSelectCountEvent = new BookRackEditSelectCountEvent();

    public BaseHistoryAdapter(Activity context, List<T> data, int layoutId, int defaultCoverId) {
        super(context, data, layoutId, defaultCoverId);
    }


    public void postSelectCountEvent() {
        mSelectCountEvent.setSelectCount(getSelectListCount());
        mSelectCountEvent.setCount(getDataCount());
        EventBus.getDefault().post(mSelectCountEvent);
    }

    public abstract void setSelectedState(final View parentView, final int position);

    public abstract int getSelectListCount();

    public abstract void notifySetEdit(boolean isEdit);

    public abstract void selectAll(final boolean isSelectAll);

    public abstract void deleteSelectedHistories();

    public abstract void deleteHistoryItem(int position);

    public abstract void jumpDetailActivity(int position);

    public abstract List<History> getSelectList();
}
