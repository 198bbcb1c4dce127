/*
 * Binds ListView rows of Novel items. getProxyView reuses or inflates a row along with its tagged
 * ViewHolder. It then sets a thumbnail cover, name, author, recommendation and an update-state
 * line, and makes the whole row open NovelDetailActivity for that novel. Every value is read from
 * listData at the row's position. The inflater, layout, context and setText are inherited from
 * RefreshByNumbBaseAdapter.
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
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.ops.MainNovelAndComic;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.StringUtils;

public class NovelNewestAdapter extends RefreshByNumbBaseAdapter<Novel> {
    public NovelNewestAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        // A holder is created only with a newly inflated row; recycled rows carry theirs in the
        // tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Novel value = listData.get(position);

        // A null item leaves the row untouched, so a recycled row keeps its earlier text and click
        // handler.
        if (value != null) {
            // The cover URL is the configured image base plus coverKey. It is passed to the
            // thumbnail helper with a target width of 94dp, converted to pixels for the current
            // screen density.
            String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey, DisplayUtil.dip2px(94.0F));
            GZUtils.displayImage(url, viewHolder.novelCoverIv, GZUtils.ImageLoadState.novelCover);

            setText(viewHolder.novelNameTv, value.novelName);
            setText(viewHolder.novelAuthorTv, value.authorName);

            setText(viewHolder.novelRecommendTv, value.recommend);

            // The default line formats updateTo into update_to_new, passing an empty string when
            // updateTo is null so the text never reads "null".
            String updateStateStr = String.format(mContext.getString(R.string.update_to_new), value.updateTo == null ? "" : value.updateTo);

            // A DONE novel replaces that line with format_update_finish_novel and its chapter
            // count; every other state, including a null one, keeps the update_to_new text.
            if ("DONE".equals(value.stateType)) {
                updateStateStr = mContext.getString(R.string.format_update_finish_novel, value.chapterNum);
            }
            setText(viewHolder.novelChapter, updateStateStr);

            // The listener is replaced on each bind so it captures the novel now shown, and sends
            // that novel's novelId as the "NOVEL_ID" extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, NovelDetailActivity.class);
                    intent.putExtra("NOVEL_ID", value.novelId);
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    private String getUpdateTimeStr(MainNovelAndComic book) {
        if (book == null) {
            return "";
        }
        String updateTimeStr = "";

        if ("DOING".equals(book.stateType)) {
            updateTimeStr = mContext.getString(R.string.format_update_to, StringUtils.formatNull(book.updateTo));
        } else if ("DONE".equals(book.stateType)) {
            updateTimeStr = mContext.getString(R.string.format_update_finish, StringUtils.formatNull(String.valueOf(book.chapterNum)));
        }
        return updateTimeStr;
    }

    private void startDetailPage(MainNovelAndComic book) {
        if (book != null) {
            Intent intent = new Intent(mContext, ComicDetailActivity.class);
            intent.putExtra("book_bookId", book.opsId);
            mContext.startActivity(intent);
        }
    }

    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.novel_cover_iv)
        ImageView novelCoverIv;
        @InjectView(R.id.novel_name_tv)
        TextView novelNameTv;
        @InjectView(R.id.novel_author_tv)
        TextView novelAuthorTv;
        @InjectView(R.id.novel_recommend_tv)
        TextView novelRecommendTv;
        @InjectView(R.id.dividing_line_view)
        View dividingLineView;
        @InjectView(R.id.novel_chapter_tv)
        TextView novelChapter;

        ViewHolder(View view) {
            super(view);
        }
    }
}
