/*
 * Lists the dramas of a voice actor: cover, name, brief, and a status line from the shared base. A
 * tap on a row opens the drama's detail page, and the play frame starts playback of that drama.
 * Holders are made once per inflated row and read back from the view tag on reuse.
 */
package com.fenvitec.boluofan.newadapter.radio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;

public class VoiceActorWorksAdapter extends BaseDramaAdapter {
    public VoiceActorWorksAdapter(Activity activity, ListView listView) {
        super(activity, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Taken from the tag in both branches, so new and recycled rows go through the same path.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final DramaBean value = listData.get(position);
        // A null entry skips all binding, so a recycled row keeps showing its previous drama and
        // click handlers.
        if (value != null) {
            // The cover URL comes from the drama's coverKey and is loaded at the
            // cover_novel_category dimension with the comic cover load state.
            GZUtils.displayImage(GZUtils.getImageUrlForKey(value.coverKey), viewHolder.dramaCoverBiv, mContext.getResources().getDimensionPixelSize(R.dimen.cover_novel_category), GZUtils.ImageLoadState.comicCover);
            setText(viewHolder.dramaNameTv, value.dramaName);
            setText(viewHolder.dramaAuthorTv, value.brief);
            viewHolder.dramaChapterTv.setText(getUpdateTimeStr(value));
            // New listeners capture this row's bean on every bind, so recycled rows never act on
            // an old drama.
            convertView.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    startDetailPage(value);
                }
            });
            viewHolder.dramaPlay.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    startPlayPage(value);
                }
            });
        }
        return convertView;
    }

    /**
     * The fields are filled through ButterKnife from the view passed to BaseViewHolder.
     */
    static class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.drama_cover_biv)
        ImageView dramaCoverBiv;
        @InjectView(R.id.drama_name_tv)
        TextView dramaNameTv;
        @InjectView(R.id.drama_author_tv)
        TextView dramaAuthorTv;
        @InjectView(R.id.drama_chapter_tv)
        TextView dramaChapterTv;
        @InjectView(R.id.btn_play)
        FrameLayout dramaPlay;

        ViewHolder(View view) {
            super(view);
        }
    }

}
