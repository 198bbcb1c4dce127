/*
 * Shows the newest comics as list rows built from Book items. Each row has a thumbnail cover,
 * name, author, latest chapter and recommendation text. Before the comic's detail screen opens on
 * a tap, an analytics event is logged. getProxyView does all the work: it reuses the ViewHolder
 * stored in each row's tag, and takes rows, inflater and context from BaseComicRankAdapter.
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
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

public class CartoonNewestAdapter extends BaseComicRankAdapter {

    public CartoonNewestAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated. A reused row brings its holder in the tag, which the cast
        // below depends on.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Book value = listData.get(position);
        // For a null Book nothing is rebound, so a recycled row keeps its earlier content and tap
        // target.
        if (value != null) {
            // The cover URL is the configured image base followed by coverKey, passed through the
            // Qiniu thumbnail helper with a width of 94 dp in pixels. No size is given to
            // displayImage afterwards.
            String key = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey,
                    DisplayUtil.dip2px(94.0F), -1);
            GZUtils.displayImage(key, viewHolder.comicCoverBiv, GZUtils.ImageLoadState.comicCover);
            setText(viewHolder.comicNameTv, value.bookName);
            setText(viewHolder.comicAuthorTv, value.authorName);
            // A null updateTo is replaced by an empty string before formatting, so the line never
            // shows the word null.
            setText(viewHolder.comicChapterTv, String.format(mContext.getString(R.string.update_to_new), (value.updateTo == null) ? "" : value.updateTo));
            setText(viewHolder.comicRecommendTv, value.recommend);

            // The listener is replaced on every bind. Each tap records the Umeng event lb_7 and
            // then sends the current item's bookId under book_bookId.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "lb_7");
                    Intent i = new Intent(mContext, ComicDetailActivity.class);
                    i.putExtra("book_bookId", value.bookId);
                    mContext.startActivity(i);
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
