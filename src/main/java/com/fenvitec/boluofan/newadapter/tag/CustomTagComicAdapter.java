/*
 * Fills each row of a list of comics under a custom tag. For a position it reuses or inflates the
 * row and binds the Book at that position to the holder's cover, name, author, chapter and
 * recommendation views. Tapping the row opens the comic detail screen. The inflater, item layout,
 * list data, image loader, context and text helpers all come from RefreshByNumbBaseAdapter.
 */
package com.fenvitec.boluofan.newadapter.tag;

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
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.joycommon.utils.DisplayUtil;

/**
 * 自定义标签的漫画列表适配器
 */
public class CustomTagComicAdapter extends RefreshByNumbBaseAdapter<Book> {
    public CustomTagComicAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means the ListView has no recycled row to offer, so a new row is
        // inflated and its holder is stored as the view's tag. Recycled rows read that tag back
        // instead of looking their views up again.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Book value = listData.get(position);
        // A null entry skips binding entirely, so a recycled row keeps the previous item's content
        // and click handler.
        if (value != null) {
            // The cover URL joins the configured image base with the book's cover key. The
            // thumbnail size is 94 dp passed through dip2px.
            String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey, DisplayUtil.dip2px(94.0F));
            netWorkHelper.display(url, holder.comicCoverBiv);
            setText(holder.comicNameTv, value.bookName);
            setText(holder.comicAuthorTv, mContext.getString(R.string.author_format_colon), value.authorName);
            setText(holder.comicChapterTv, mContext.getString(R.string.update), value.chapterNum);
            setText(holder.comicRecommendTv, value.recommend);

            // The listener is replaced on every bind because the row view gets reused for other
            // positions. It captures this Book, so the id and name it sends belong to the row as
            // last bound.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ComicDetailActivity.class);
                    intent.putExtra("book_bookId", value.bookId);
                    intent.putExtra("book_bookName", value.bookName);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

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
