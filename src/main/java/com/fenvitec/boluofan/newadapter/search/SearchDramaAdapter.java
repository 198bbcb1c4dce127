/*
 * Renders drama search results in a ListView, reusing each row's ViewHolder through the view tag.
 * A bind loads a 100 dp cover thumbnail and sets the name and brief. It writes a chapter line that
 * depends on stateType and attaches two clicks. Tapping the row opens RadioDetailActivity with the
 * drama id under DRAMA_ID, while the play button opens RadioPlayActivity with the same id under
 * IntentKeyQuickRead. Inflater, layout, list data, context and setText come from
 * RefreshByNumbBaseAdapter.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.radio.RadioDetailActivity;
import com.fenvitec.boluofan.ui.activity.radio.RadioPlayActivity;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.StringUtils;

public class SearchDramaAdapter extends RefreshByNumbBaseAdapter<DramaBean> {

    /**
     * All state this class reads is set up by the base adapter from these two arguments.
     */
    public SearchDramaAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row caches its holder in the tag; a recycled row's tag must hold a holder of this
        // class for the cast to succeed.
        if (null == convertView) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // value is final so both anonymous listeners below capture the drama of this bind.
        final DramaBean value = listData.get(position);
        if (value != null) {
            String coverKey = ConstantValue.ConfigInfo.IMAGEURL + value.coverKey;
            // The thumbnail width is 100 dp in pixels, slightly larger than the 94 dp used for
            // comic and novel results.
            String imageUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(coverKey, DisplayUtil.dip2px(100));
            netWorkHelper.display(imageUrl, holder.dramaCoverIv);
            // The second text line shows the brief, not an author name, even though the field is
            // called dramaAuthorTv.
            setText(holder.dramaNameTv, value.dramaName);
            setText(holder.dramaAuthorTv, value.brief);
            // Only DOING and DONE write the chapter line. Any other stateType, including null,
            // clears the recycled row's text. Calling equals on the literal avoids a
            // null dereference.
            if ("DOING".equals(value.stateType)) {
                // A drama in progress shows how far it has updated; formatNull is applied to
                // updateTo before formatting.
                holder.dramaChapterTv.setText(mContext.getString(R.string.format_update_to, StringUtils.formatNull(value.updateTo)));
            } else if ("DONE".equals(value.stateType)) {
                // A finished drama shows its chapter count, turned into a string before formatNull
                // sees it.
                holder.dramaChapterTv.setText(mContext.getString(R.string.format_update_finish, StringUtils.formatNull(String.valueOf(value.chapterNum))));
            } else {
                holder.dramaChapterTv.setText("");
            }
            // Row taps pass 1000 to the listener and go to the detail screen.
            convertView.setOnClickListener(new OnDelayedClickListener(1000) {
                @Override
                public void onDelayClick(View view) {
                    Intent intent = new Intent(mContext, RadioDetailActivity.class);
                    intent.putExtra("DRAMA_ID", value.dramaId);
                    mContext.startActivity(intent);
                }
            });
            // The play button has its own listener, built with the no-argument constructor, and it
            // goes to the player; it is rebound each time so a recycled row plays its current
            // drama.
            holder.dramaPlayBtn.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    Intent intent = new Intent(mContext, RadioPlayActivity.class);
                    intent.putExtra("IntentKeyQuickRead", value.dramaId);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Static holder; fields stay package-private for the injector, and BaseViewHolder receives the
     * row view.
     */
    static class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.drama_cover_biv)
        ImageView dramaCoverIv;
        @InjectView(R.id.drama_name_tv)
        TextView dramaNameTv;
        @InjectView(R.id.drama_author_tv)
        TextView dramaAuthorTv;
        @InjectView(R.id.drama_chapter_tv)
        TextView dramaChapterTv;
        @InjectView(R.id.btn_play)
        FrameLayout dramaPlayBtn;

        ViewHolder(View view) {
            super(view);
        }
    }
}
