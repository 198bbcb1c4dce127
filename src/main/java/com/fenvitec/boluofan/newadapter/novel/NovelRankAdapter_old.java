/*
 * Binds ListView rows of Novel items with cover, name, author and recommendation, and makes each
 * row open NovelDetailActivity for its novel. getProxyView reuses the tagged ViewHolder of a
 * recycled row or inflates a new one. It then reads the item at that position from listData.
 */
package com.fenvitec.boluofan.newadapter.novel;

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
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.views.BorderImageView;
import com.fenvitec.joycommon.utils.DisplayUtil;

public class NovelRankAdapter_old extends RefreshByNumbBaseAdapter<Novel> {
    public NovelRankAdapter_old(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new NovelRankAdapter_old.ViewHolder(convertView));
        }
        final ViewHolder viewHolder = (NovelRankAdapter_old.ViewHolder) convertView.getTag();
        final Novel value = listData.get(position);

        // A null item leaves the row as it was, so a recycled row keeps its old contents and
        // listener.
        if (value != null) {
            // The thumbnail URL joins the configured image base with coverKey and asks for a width
            // of 94dp in pixels; the image is loaded through netWorkHelper rather than GZUtils.
            String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey,DisplayUtil.dip2px(94.0F));
            netWorkHelper.display(url, viewHolder.novelCoverIv);
            setText(viewHolder.novelNameTv, value.novelName);
            // This setText overload receives the author label string along with the name, unlike
            // the two-argument calls around it.
            setText(viewHolder.novelAuthorTv, mContext.getString(R.string.author), value.authorName);

            setText(viewHolder.novelRecommendTv, value.recommend);

            // The listener is set on every bind so the captured value is the novel currently at
            // this position; novelId goes out as the "NOVEL_ID" extra.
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

    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.novel_cover_iv)
        BorderImageView novelCoverIv;
        @InjectView(R.id.novel_name_tv)
        TextView        novelNameTv;
        @InjectView(R.id.novel_author_tv)
        TextView        novelAuthorTv;
        @InjectView(R.id.novel_recommend_tv)
        TextView        novelRecommendTv;


        ViewHolder(View view) {
            super(view);
        }
    }
}
