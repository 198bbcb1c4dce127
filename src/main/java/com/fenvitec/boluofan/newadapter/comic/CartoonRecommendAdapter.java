/*
 * Fills the rows of a comic recommendation list with MainNovelAndComic items taken from the
 * listData of RefreshByNumbBaseAdapter. Each row shows a cover thumbnail, the title, the author,
 * an update-status line and the recommendation text. getProxyView binds a row and attaches a click
 * listener, which calls startDetailPage and logs event lb_7. getUpdateTimeStr builds the status
 * line from stateType.
 */
package com.fenvitec.boluofan.newadapter.comic;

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
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class CartoonRecommendAdapter extends RefreshByNumbBaseAdapter<MainNovelAndComic> {
    public CartoonRecommendAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        // Inflates a row once and keeps its holder in the tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final MainNovelAndComic value = listData.get(position);
        // Only non-null entries are bound and given a click listener.
        if (value != null) {
            // The cover URL is IMAGEURL followed by coverKey. It is passed to the Qiniu thumbnail
            // helper with a width of 94dp converted to pixels and -1 as the second size argument.
            String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL+value.coverKey,
                    DisplayUtil.dip2px(94f), -1);
            GZUtils.displayImage(url, viewHolder.comicCoverBiv,
                    GZUtils.ImageLoadState.comicCover);
            setText(viewHolder.comicNameTv, value.title);
            // The author name is wrapped in the R.string.author format before it is shown.
            setText(viewHolder.comicAuthorTv,
                    String.format(mContext.getString(R.string.author), value.authorName));
            String updateTo  = getUpdateTimeStr(value);
            setText(viewHolder.comicChapterTv,updateTo);
            setText(viewHolder.comicRecommendTv, value.recommend);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDetailPage(value);
                    MobclickAgent.onEvent(mContext, "lb_7");
                }
            });
        }
        return convertView;
    }

    /**
     * Opens ComicDetailActivity with the item's opsId under the key "book_bookId". A null item
     * does nothing.
     */
    protected void startDetailPage(MainNovelAndComic value) {
        if (value != null) {
            Intent intent = new Intent(mContext, ComicDetailActivity.class);
            intent.putExtra("book_bookId", value.opsId);
            mContext.startActivity(intent);
        }
    }
    /**
     * Returns "" for a null book, and for any stateType other than "DOING" or "DONE". "DOING" puts
     * updateTo, passed through formatNull, into format_update_to. "DONE" puts chapterNum as text
     * into format_update_finish, so 120 becomes "120".
     */
    protected String getUpdateTimeStr(MainNovelAndComic book) {
        String updateStr = "";
        if (book == null) {
            return updateStr;
        }
        if ("DOING".equals(book.stateType)) {
            updateStr = mContext.getString(R.string.format_update_to, StringUtils.formatNull(book.updateTo));
        } else if ("DONE".equals(book.stateType)) {
            updateStr = mContext.getString(R.string.format_update_finish, StringUtils.formatNull(book.chapterNum + ""));
        }
        return updateStr;
    }

    /**
     * Holds one row's views; the matching injector fills them by resource id.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.comic_cover_biv)
        ImageView comicCoverBiv;
        @InjectView(R.id.comic_name_tv)
        TextView comicNameTv;
        @InjectView(R.id.comic_author_tv)
        TextView comicAuthorTv;
        @InjectView(R.id.comic_chapter_tv)
        TextView comicChapterTv;
        @InjectView(R.id.comic_recommend_tv)
        TextView comicRecommendTv;

        ViewHolder(View view) {
            super(view);
        }
    }
}
