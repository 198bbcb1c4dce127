/*
 * Paged list of Novel items for a category, built on RefreshByNumbBaseAdapter. Its getProxyView
 * override rebinds a recycled row's cover, name, author and recommendation text. Tapping anywhere
 * on the row opens NovelDetailActivity for that novel's id.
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

public class NovelCategoryDetailAdapter extends RefreshByNumbBaseAdapter<Novel> {

    public NovelCategoryDetailAdapter(Activity context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The base class's itemLayout must provide all four ids the holder binds, including a
            // BorderImageView cover.
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Novel value = listData.get(position);
        if (value != null) {
            // Thumbnail at 94dp width in device pixels, with -1 passed as the third argument,
            // unlike the two-argument call in the recommend adapters.
            String imUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey, DisplayUtil.dip2px(94.0F), -1);
            netWorkHelper.display(imUrl, viewHolder.novelCoverIv);
            // This base setText overload takes the text first and the view second, while the
            // author line uses the view-first overload with a label.
            setText(value.novelName, viewHolder.novelNameTv);
            setText(viewHolder.novelAuthorTv, mContext.getString(R.string.author), value.authorName);
            setText(value.recommend, viewHolder.novelRecommendTv);
            // The listener goes on the whole row rather than a ripple frame, and it is replaced on
            // every bind so it captures this position's novel.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NovelDetailActivity.class);
                    // Sends novelId, whereas the recommend adapters send opsId under the same key.
                    intent.putExtra("NOVEL_ID", value.novelId);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the four row views, bound through BaseViewHolder using the ids on each field.
     */
    static class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.novel_cover_iv)
        BorderImageView novelCoverIv;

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
