/*
 * Shows one related book inside the detail screen's pager: its name, recommendation, author line
 * and cover. A tap opens ComicDetailActivity. mBook is set only through setBook and is read by
 * setData during initData, so the book must be set before the base class runs initData. The pager
 * adapter sets it right after creating the fragment. If the book is null, the views keep their
 * layout defaults and taps do nothing.
 */
package com.fenvitec.boluofan.ui.fragment.detail.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 关系作品 fragment
 */

public class RelationComicFragment extends BaseFragment {
    private ViewGroup mLayoutRoot;
    private ImageView mImgCover;
    private TextView mTvName;
    private TextView mTvComment;
    private TextView mTvAuthor;
    private Book mBook = null;

    @Override
    public int getContentView() {
        return R.layout.item_relation_comic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        View v = getRootView();
        mLayoutRoot = (ViewGroup) v.findViewById(R.id.layout_root);
        mImgCover = (ImageView) v.findViewById(R.id.img_cover);
        mTvAuthor = (TextView) v.findViewById(R.id.tv_author);
        mTvComment = (TextView) v.findViewById(R.id.tv_comment);
        mTvName = (TextView) v.findViewById(R.id.tv_name);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setData();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Besides opening the comic page, each tap sends the Umeng analytics event "xq_4".
        mLayoutRoot.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                startComicDetailPage();
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "xq_4");
            }
        });
    }

    private void setData() {
        if (mBook != null) {
            mTvName.setText(StringUtils.formatNull(mBook.bookName));
            mTvComment.setText(StringUtils.formatNull(mBook.recommend));
            // When there is no author name, the author line keeps whatever text the layout gives
            // it.
            if (!TextUtils.isEmpty(mBook.authorName)) {
                String authorName = getString(R.string.format_author, mBook.authorName);
                mTvAuthor.setText(authorName);
            }

            // The cover URL is built from the book's cover key, and the image is loaded at the
            // width set by the cover_width_relation_comic dimension.
            GZUtils.displayImage(GZUtils.getImageUrlForKey(mBook.coverKey), mImgCover, getResources().getDimensionPixelSize(R.dimen.cover_width_relation_comic), GZUtils.ImageLoadState.comicCover);
        }
    }

    private void startComicDetailPage() {
        if (mBook != null) {
            // The detail page gets both the book id and the book name as extras.
            Intent intent = new Intent(getActivity().getApplicationContext(), ComicDetailActivity.class);
            intent.putExtra("book_bookId", mBook.bookId);
            intent.putExtra("book_bookName", mBook.bookName);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public Book getBook() {
        return mBook;
    }

    public void setBook(Book book) {
        mBook = book;
    }
}
