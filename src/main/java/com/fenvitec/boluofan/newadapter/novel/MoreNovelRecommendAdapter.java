/*
 * Paged list adapter for MainNovelAndComic recommendation entries, built on
 * RefreshByNumbBaseAdapter. Its getProxyView override binds a recycled row with cover, title,
 * author, recommendation and a status line, and it wires a tap to NovelDetailActivity. The status
 * line comes from this class's own getUpdateTimeStr, which works like the rank base classes but
 * with a novel-specific "finished" template.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.ops.MainNovelAndComic;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.StringUtils;

public class MoreNovelRecommendAdapter extends RefreshByNumbBaseAdapter<MainNovelAndComic> {

    public MoreNovelRecommendAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        // The layout is the base class's itemLayout, not a fixed id, so whatever layout is
        // configured must contain every id the holder binds.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        final MainNovelAndComic value = listData.get(position);
        if (value != null) {
            // Thumbnail of the cover at 73dp width, converted to pixels, built from the configured
            // image base URL plus coverKey.
            String imUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey, DisplayUtil.dip2px(73.0F));
            netWorkHelper.display(imUrl, viewHolder.novelCover);
            this.setText(viewHolder.novelName, value.title);
            this.setText(viewHolder.novelAuthor, mContext.getString(R.string.author), value.authorName);
            this.setText(viewHolder.novelDesc, value.recommend);
            // Computed per bind from stateType, so a recycled row's status line is always
            // overwritten, with "" for unknown states.
            String updateTo = getUpdateTimeStr(value);

            this.setText(viewHolder.novelChapter, updateTo);

            // The listener is replaced on every bind so it captures this row's entry.
            viewHolder.materialRippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NovelDetailActivity.class);
                    // The entry's opsId is sent as NOVEL_ID. Unlike the information list, no
                    // analytics event or transition is added here.
                    intent.putExtra("NOVEL_ID", value.opsId);
                    mContext.startActivity(intent);

                }
            });
        }
        return convertView;
    }

    /**
     * "DOING" formats updateTo with format_update_to. "DONE" uses format_update_finish_novel, and
     * chapterNum + "" turns the count into text first, for example 120 becomes "120". Null input
     * or any other state returns "".
     */
    protected String getUpdateTimeStr(MainNovelAndComic novel) {
        String updateTimeStr = "";
        if (novel == null) {
            return updateTimeStr;
        }
        if ("DOING".equals(novel.stateType)) {
            updateTimeStr = mContext.getString(R.string.format_update_to,
                    StringUtils.formatNull(novel.updateTo));
        } else if ("DONE".equals(novel.stateType)) {
            updateTimeStr = mContext.getString(R.string.format_update_finish_novel,
                    StringUtils.formatNull(novel.chapterNum + ""));
        }
        return updateTimeStr;
    }

    /**
     * Holds the six row views, bound through BaseViewHolder using the ids on each field.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.ripple_frame)
        MaterialRippleLayout materialRippleLayout;
        @InjectView(R.id.novel_cover_iv)
        ImageView novelCover;

        @InjectView(R.id.novel_name_tv)
        TextView novelName;

        @InjectView(R.id.novel_author_tv)
        TextView novelAuthor;

        @InjectView(R.id.novel_recommend_tv)
        TextView novelDesc;

        @InjectView(R.id.novel_chapter_tv)
        TextView novelChapter;

        ViewHolder(View view) {
            super(view);
        }
    }
}
