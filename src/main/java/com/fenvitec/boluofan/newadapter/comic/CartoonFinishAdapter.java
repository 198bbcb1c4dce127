/*
 * A comic ranking-style list whose rows show a vertical cover, the name, the author, an
 * update-time line, a list of category tags and a hidden ranking label. The cartoonFlag given at
 * construction decides only whether a row tap also logs the analytics event "lb_2", which it does
 * when the flag is "DONE". Both a tap on the row and a tap on the tag list call the inherited
 * startDetailPage for that row's Book.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.app.Activity;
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
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

public class CartoonFinishAdapter extends BaseComicRankAdapter {

    /**
     * Compared with "DONE" through "DONE".equals, so a null flag simply means no event is logged.
     */
    private  String cartoonFlag;

    public CartoonFinishAdapter(Activity context, ListView listView,String cartoonFlag) {
        super(context,listView);
        this.cartoonFlag = cartoonFlag;
    }

    @Override protected View getProxyView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Book value = listData.get(position);

        if (value != null) {
            // The cover comes from the book's coverVertical key, loaded at the width given by the
            // item_comic_cover_width dimension.
            GZUtils.displayImage( GZUtils.getImageUrlForKey(value.coverVertical), viewHolder.comicCoverBiv,
                    mContext.getResources().getDimensionPixelSize(R.dimen.item_comic_cover_width), GZUtils.ImageLoadState.comicCover);
            setText(viewHolder.comicNameTv, value.bookName);
            setText(viewHolder.comicAuthorTv, value.authorName);

            viewHolder.comicChapterTv.setText(getUpdateTimeStr(value));


            // The tag list is set up and filled on every bind, because a recycled row may still
            // show another book's tags.
            initRyTags(viewHolder.ryTags);
            setTgs(viewHolder.ryTags,value.categoryVOs);

            // 名次排行不显示
            viewHolder.tvRanking.setVisibility(View.GONE);
            // A row tap opens the detail page first and then logs "lb_2", but only for the "DONE"
            // flag.
            convertView.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    startDetailPage(value);
                    if("DONE".equals(cartoonFlag)){
                        MobclickAgent.onEvent(mContext,"lb_2");
                    }
                }
            });

            // Taps on the tag list also open the same book's detail page, and these never log the
            // event.
            viewHolder.ryTags.setOnRyClickListener(new GZRecyclerView.OnDelayedRyClickListener() {
                @Override
                public void onDelayClick(View v) {
                    startDetailPage(value);
                }
            });
       }
        return convertView;
    }

    /**
     * Row views, matched by id to the generated injector, including the tag list and the ranking
     * label that getProxyView hides.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.comic_cover_biv)
        ImageView comicCoverBiv;
        @InjectView(R.id.tv_ranking)
        TextView tvRanking;
        @InjectView(R.id.ry_tags)
        GZRecyclerView ryTags;
        @InjectView(R.id.comic_name_tv)
        TextView comicNameTv;
        @InjectView(R.id.comic_author_tv)
        TextView comicAuthorTv;
        @InjectView(R.id.comic_chapter_tv)
        TextView comicChapterTv;

        ViewHolder(View view) {
            super(view);
        }
    }
}
