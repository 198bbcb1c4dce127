/*
 * Lists the comics of one category from a RefreshByNumbBaseAdapter of Book rows. Each row gets a
 * thumbnail cover, the name, an author line and an "updated to" line built from string resources,
 * plus the recommend text. A tap opens ComicDetailActivity with the book id, and unlike the area
 * list it logs no analytics event. The row views are held by ViewHolder, matched by id to its
 * generated injector.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvitec.boluofan.views.BorderImageView;
import com.fenvitec.joycommon.utils.DisplayUtil;

public class CartoonCategoryDetailAdapter extends RefreshByNumbBaseAdapter<Book> {

    public CartoonCategoryDetailAdapter(Activity context, ListView listView) {
        super(context,listView);
    }

    @Override protected View getProxyView(int position, View convertView, final ViewGroup parent) {
        // Inflates and attaches a holder only for new rows; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Book value = listData.get(position);

        // When the Book is null nothing is rebound, so a recycled row keeps its previous content
        // and click target.
        if (value != null) {
            // The configured image base plus coverKey, requested as a thumbnail 94dp wide
            // converted to pixels.
            String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL+value.coverKey,
                    DisplayUtil.dip2px(94.0F),-1);
            netWorkHelper.display(url,viewHolder.comicCoverBiv);
            setText(viewHolder.comicNameTv, value.bookName);
            // The author name and the latest update are passed through format strings. A null
            // updateTo becomes an empty string so "null" is never shown.
            setText(viewHolder.comicAuthorTv,String.format( mContext.getString(R.string.author),value.authorName));
            setText(viewHolder.comicChapterTv, String.format(mContext.getString(R.string.update_to),(value.updateTo==null?"":value.updateTo)));
            setText(viewHolder.comicRecommendTv, value.recommend);

            // Set on every bind and closed over this row's Book, so a recycled view opens the book
            // it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ComicDetailActivity.class);
                    intent.putExtra("book_bookId", value.bookId);
                    mContext.startActivity(intent);
                }
            });
       }
        return convertView;
    }


    /**
     * Row views. The cover is a BorderImageView here, unlike the plain ImageView in the area list.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.comic_cover_biv)
        BorderImageView comicCoverBiv;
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
