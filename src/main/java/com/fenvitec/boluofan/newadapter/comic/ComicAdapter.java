/*
 * Shows a paged list of hot comic books, each row a cover image with a description, a bracketed
 * title and a chapter count, and a tap opens the book's detail screen. nextPage asks the hot-books
 * API for a page and passes its books, or null, back through the callback it was given. getView
 * reuses the row's tagged ViewHolder, resizes the cover view by row parity, then loads a
 * thumbnail.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newmodel.BookModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.adapter.RefreshAdapter;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.DisplayUtil;

import core.task.impl.NewNetworkTask;

import java.util.List;

public class ComicAdapter extends RefreshAdapter<Book> {

    /**
     * The context is cast to Activity for the base adapter, so any other kind of Context throws
     * ClassCastException here.
     */
    public ComicAdapter(Context context, List<Book> datas, int res, int loadingRes) {
        super((android.app.Activity) context, datas, res, loadingRes);
    }

    @Override
    public void nextPage(int page, final int pageSize, final ILoadNextPageData<Book> iLoadNextPageData) {
        super.nextPage(page, pageSize, iLoadNextPageData);
        // Only the page number is sent, as a string; pageSize is not part of the request.
        mApi.getBookHot(page + "", new NewSimpleJoyResponce<BookModel>() {
            @Override
            public void onSuccess(BookModel bookModel) {
                // A response without a list and a failed request both reach the callback as null,
                // so it sees one case for both.
                if (bookModel.datas != null) {
                    iLoadNextPageData.loadNextPageData(bookModel.datas);
                } else {
                    iLoadNextPageData.loadNextPageData(null);
                }

            }

            @Override
            public void onError(JoyBaseException errorException, BookModel errorModel) {
                iLoadNextPageData.loadNextPageData(null);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return super.onFinish(task);
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, final Book value) {
        // convertView is used without a null check; a row seen for the first time gets a new
        // holder stored in its tag, and later binds reuse that holder.
        ViewHolder vh = (ViewHolder) convertView.getTag();
        if (vh == null) {
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        // 绑定数据
        if (value != null) {

            // Rows alternate: positions 1, 3, 5 get the vertical cover with the taller layout, and
            // 0, 2, 4 get the horizontal cover with the shorter one; both thumbnails are requested
            // at 168 dp.
            if (position % 2 == 1) {
                setLargeImageLayout(vh.coverPath);
                netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverVertical, DisplayUtil.dip2px(168)), vh.coverPath);
            } else {
                setSmallImageLayout(vh.coverPath);
                netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverHorizon, DisplayUtil.dip2px(168)), vh.coverPath);
            }
            // 给视图赋值
            vh.tvBookdesc.setText(value.recommend != null ? value.recommend : "");
            if (value.bookName != null) {
                String bookName = value.bookName;
                // Names longer than seven characters keep their first seven plus "...", so a
                // nine-character name shows as seven characters and three dots inside the
                // brackets.
                if (bookName.length() > 7) {
                    bookName = bookName.substring(0, 7) + "...";
                }
                vh.tvBookname.setText("《" + bookName + "》");
            } else {
                vh.tvBookname.setText("");
            }
            vh.tvBookchapter.setText(value.chapterNum != null ? value.chapterNum + "话" : "");

            // The listener is set on every bind, so a recycled row opens the book it shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ComicDetailActivity.class);
                    intent.putExtra("book_bookId", value.bookId);
                    intent.putExtra("book_bookName", value.bookName);
                    mContext.startActivity(intent);
                }
            });

        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.coverPath)
        ImageView    coverPath;
        @InjectView(R.id.tv_bookdesc)
        TextView     tvBookdesc;
        @InjectView(R.id.tv_bookname)
        TextView     tvBookname;
        @InjectView(R.id.tv_bookchapter)
        TextView     tvBookchapter;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The height comes from SystemUtil.getHeight given half of the screen width after subtracting
     * 12 dp twice, plus 336 and 404; a view with no layout params is left as it is.
     */
    private void setLargeImageLayout(ImageView imageView) {
        ViewGroup.LayoutParams ll = imageView.getLayoutParams();
        if (ll != null) {

            ll.height = (int) SystemUtil.getHeight((ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext, 12 * 2)) / 2, 336, 404);
            imageView.setLayoutParams(ll);
        }
    }

    /**
     * Matches setLargeImageLayout except that 264 replaces 404.
     */
    private void setSmallImageLayout(ImageView imageView) {
        ViewGroup.LayoutParams ll = imageView.getLayoutParams();
        if (ll != null) {
            ll.height = (int) SystemUtil.getHeight((ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext, 12 * 2)) / 2, 336, 264);
            imageView.setLayoutParams(ll);
        }
    }
}
