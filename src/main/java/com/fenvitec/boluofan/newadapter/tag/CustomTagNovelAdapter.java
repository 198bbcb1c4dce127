/*
 * Fills each row of a list of novels under a custom tag. It reuses or inflates the row, shows the
 * Novel's cover, name, author and recommendation, and opens the novel detail screen on tap. It
 * follows the same steps as the comic adapter but has no chapter view and passes only the novel
 * id.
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
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.joycommon.utils.DisplayUtil;

/**
 * 自定义标签的小说列表适配器
 */
public class CustomTagNovelAdapter extends RefreshByNumbBaseAdapter<Novel> {
    public CustomTagNovelAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row needs inflating and a new holder. The holder is kept in the view's tag
        // so that a recycled row skips the view lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Novel value = listData.get(position);
        // When the entry is null nothing is rebound, leaving a recycled row's old content and
        // listener in place.
        if (value != null) {
            // The URL joins the configured image base with the novel's cover key. The thumbnail
            // size is 94 dp passed through dip2px, the same as in the comic list.
            String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey, DisplayUtil.dip2px(94.0F));
            netWorkHelper.display(url, holder.novelCoverIv);
            setText(holder.novelNameTv, value.novelName);
            setText(holder.novelAuthorTv, mContext.getString(R.string.author_format_colon), value.authorName);
            setText(holder.novelRecommendTv, value.recommend);

            // A new listener is set on each bind because the row may have shown another novel
            // before. It captures this Novel and sends only its id, under the NOVEL_ID key.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        ImageView novelCoverIv;
        @InjectView(R.id.novel_name_tv)
        TextView novelNameTv;
        @InjectView(R.id.novel_author_tv)
        TextView novelAuthorTv;
        @InjectView(R.id.novel_recommend_tv)
        TextView novelRecommendTv;

        ViewHolder(View view) {
            super(view);
        }
    }
}
