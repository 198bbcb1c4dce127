/*
 * Shows a list of Chapter entries, one row each with the chapter name and its character count, and
 * reports row taps to an optional AdapterView.OnItemClickListener. getView inflates a row and its
 * ViewHolder only when no recycled view is given; otherwise it takes the holder kept in the view's
 * tag, then rebinds the text and click handler for the current position.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.ui.adapter.BaseAdapter;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.StringUtils;

public class NovelChapterAdapter extends BaseAdapter<Chapter> {
    public Context mContext;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * The listener is read when a tap happens, not when the row is bound, so setting or replacing
     * it later also affects rows already on screen.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public NovelChapterAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_novel_chapter,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTitleTv.setText(StringUtils.formatNull(list.get(position).chapterName));
        // The count is followed by 字 (characters): a chapterSize of 3200 shows as 3200字.
        holder.mCountTv.setText(list.get(position).chapterSize+"字");

        // A new handler is set on every bind, so a recycled row reports the position it now shows
        // rather than the one it was created for.
        holder.rippleLayout.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                if (onItemClickListener != null) {
                    // The parent is passed as null and the id as 0, so a listener can rely only on
                    // the view and the position.
                    onItemClickListener.onItemClick(null, view, position, 0);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.ripple_frame)
        MaterialRippleLayout rippleLayout;
        @InjectView(R.id.relative_layout)
        RelativeLayout relativeLayout;
        @InjectView(R.id.title_tv)
        TextView mTitleTv;
        @InjectView(R.id.count_tv)
        TextView  mCountTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
