/*
 * Lists comics for one area category, binding each Book from the inherited listData into a
 * recycled item layout. It shows a thumbnail cover, the name, the author, an "updated to" line and
 * the recommend text. A tap opens ComicDetailActivity with the book id and logs the analytics
 * event "lb_8". The views come from ViewHolder, whose @InjectView ids match the generated injector
 * for it.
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
import com.fenvitec.boluofan.newadapter.novel.BaseComicRankAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 分类 地区 （漫画）
 */
public class CartoonAreaAdapter extends BaseComicRankAdapter {


    public CartoonAreaAdapter(Activity context, ListView listView) {
        super(context,listView);
    }

    @Override protected View getProxyView(int position, View convertView, final ViewGroup parent) {
        // A holder is created only when a new row is inflated and is kept in the view's tag, so
        // recycled rows reuse it.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Book value = listData.get(position);

        // A null Book skips all binding, so a recycled row keeps the text, image and click
        // listener of whatever it showed before.
        if (value != null) {
            // The cover URL joins the configured image base with the book's coverKey and asks for
            // a thumbnail 94dp wide, converted to pixels.
            String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL+value.coverKey,
                    DisplayUtil.dip2px(94.0F),-1);
            netWorkHelper.display(url,viewHolder.comicCoverBiv);
            setText(viewHolder.comicNameTv, value.bookName);
            setText(viewHolder.comicAuthorTv, value.authorName);
            // A null updateTo becomes an empty string so the formatted line never prints "null".
            setText(viewHolder.comicChapterTv, String.format(mContext.getString(R.string.update_to_new),(value.updateTo==null?"":value.updateTo)));
            setText(viewHolder.comicRecommendTv, value.recommend);

            // The listener is replaced on every bind and captures this position's Book, so a
            // recycled row opens the right comic.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ComicDetailActivity.class);
                    intent.putExtra("book_bookId", value.bookId);
                    MobclickAgent.onEvent(mContext, "lb_8");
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
