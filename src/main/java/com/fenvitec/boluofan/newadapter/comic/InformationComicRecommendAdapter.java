/*
 * Shows OpsValue comic entries in a list built on BaseAdapter. getView always inflates
 * R.layout.item_comic and keeps a ViewHolder in each row's tag. For each non-null entry it loads
 * the cover through netWorkHelper, fills the title, author, update and recommendation texts, and
 * sets a click that logs "comic_list" and opens ComicDetailActivity.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseAdapter;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newbean.common.OpsValue;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

public class InformationComicRecommendAdapter extends BaseAdapter<OpsValue> {

    public InformationComicRecommendAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated once and its holder is kept in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_comic, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        final OpsValue value = listData.get(position);
        // Only non-null entries are bound and given a click listener.
        if (value != null) {
            // The thumbnail URL is built from IMAGEURL plus coverKey, with a width of 94dp in
            // pixels and -1 as the second size argument.
            String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL+value.coverKey,
                    DisplayUtil.dip2px(94f), -1);
            netWorkHelper.display(url, viewHolder.comicCoverBiv);
            setText(viewHolder.comicNameTv, value.title);
            setText(viewHolder.comicAuthorTv,
                    String.format(mContext.getString(R.string.author), value.authorName));
            // A null updateTo becomes "", so the text shows the update_to format with an empty
            // value.
            setText(viewHolder.comicChapterTv,
                    String.format(mContext.getString(R.string.update_to), value.updateTo == null ? "" : value.updateTo));
            setText(viewHolder.comicRecommendTv, value.recommend);

            // The analytics event is logged before the detail activity starts. The intent carries
            // opsId under the key "book_bookId".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ComicDetailActivity.class);
                    intent.putExtra("book_bookId", value.opsId);
                    MobclickAgent.onEvent(mContext, "comic_list");
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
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
