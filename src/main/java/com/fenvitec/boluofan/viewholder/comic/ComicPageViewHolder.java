/*
 * Holds the page-number text and page-image views of one comic page row in a RecyclerView. Both
 * are looked up once by id when the holder is created, so binding code can reuse them.
 */
package com.fenvitec.boluofan.viewholder.comic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;

public class ComicPageViewHolder extends RecyclerView.ViewHolder {

    public TextView         mPageIndexTv;
    public ImageView        mPageImageIv;

    public ComicPageViewHolder(View itemView) {
        super(itemView);
        mPageIndexTv = (TextView) itemView.findViewById(R.id.comic_page_index_tv);
        mPageImageIv = (ImageView) itemView.findViewById(R.id.comic_page_image_iv);
    }
}
