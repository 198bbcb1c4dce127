/*
 * Lists the chapters of one drama and marks the chapter now playing with an animated icon. The
 * adapter keeps a current chapter and compares it by id with each row. Tapping a row first reports
 * the position to the click listener. It then makes that row's chapter current and redraws the
 * list, which moves the icon.
 */
package com.fenvitec.boluofan.newadapter.radio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.adapter.BaseAdapter;

import java.util.List;

public class RadioPlayListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<DramaChapter> dramaChapters;
    private DramaBean dramaBean;
    /**
     * Must be non-null with a non-null id, since getView compares against it for every row.
     */
    private DramaChapter mCurrentChapter;

    public RadioPlayListAdapter(Context context, List<DramaChapter> dramaChapterList, DramaChapter DramaChapter, DramaBean dramaBean) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.dramaChapters = dramaChapterList;
        this.mCurrentChapter = DramaChapter;
        this.dramaBean = dramaBean;
    }

    @Override
    public int getCount() {
        return dramaChapters.size();
    }

    @Override
    public Object getItem(int position) {
        return dramaChapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent ignores the item root's layout parameters.
            convertView = inflater.inflate(R.layout.radio_play_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Chapters are matched by id, not by object identity, so an equal-id copy still counts as
        // current.
        if (mCurrentChapter.getId().equals(dramaChapters.get(position).getId())) {
            holder.playerIv.setVisibility(View.VISIBLE);
            holder.playerIv.setImageResource(R.drawable.radio_player);
            // The cast relies on radio_player being an animation drawable; start() runs the
            // playing animation on the current row only.
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.playerIv.getDrawable();
            animationDrawable.start();
        } else {
            // The other rows get a transparent image and are hidden, so a recycled row cannot keep
            // the animated icon.
            holder.playerIv.clearAnimation();
            holder.playerIv.setImageResource(R.drawable.transparent);
            holder.playerIv.setVisibility(View.GONE);
        }
        // The chapter index is formatted by GZUtils.formatDecimalPoint before it goes into the
        // play_radio_num string.
        String chapterLabel = GZUtils.formatDecimalPoint(dramaChapters.get(position).getChapterIndex());
        holder.chapterNumTv.setText(mContext.getString(R.string.play_radio_num, chapterLabel));
        holder.chapterNameTv.setText(dramaChapters.get(position).getChapterName());
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the highlight moves, so inside the callback
                // mCurrentChapter still holds the earlier chapter.
                if (mOnAdapterClickListener != null) {
                    mOnAdapterClickListener.onClick(position);
                }
                try {
                    // The captured position may be stale if the list changed since binding; a
                    // failed lookup is caught and only printed.
                    mCurrentChapter = dramaChapters.get(position);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.iv_player)
        ImageView playerIv;
        @InjectView(R.id.tv_radio_name)
        TextView radioNameTv;
        @InjectView(R.id.tv_chapter_num)
        TextView chapterNumTv;
        @InjectView(R.id.tv_chapter_name)
        TextView chapterNameTv;
        @InjectView(R.id.layout_root)
        ViewGroup layoutRoot;

        ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

    /**
     * Optional; when it is null, a row tap only moves the highlight.
     */
    private OnAdapterClickListener mOnAdapterClickListener = null;


    public void setOnAdapterClickListener(
            OnAdapterClickListener onAdapterClickListener) {
        this.mOnAdapterClickListener = onAdapterClickListener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position);
    }
}
