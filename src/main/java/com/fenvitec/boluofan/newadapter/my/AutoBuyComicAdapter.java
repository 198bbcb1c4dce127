/*
 * Shows books in a grid, one cell per Book, each with a cover, a name and a button whose tap is
 * reported as a cancel-auto-buy request. getProxyView binds each cell through a ViewHolder stored
 * as the view's tag. Tapping the cover or the text area opens ComicDetailActivity when the network
 * is up and shows a toast otherwise. The cancel button hands its book to the listener registered
 * with setOnLogicClickListeners.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseGridViewAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.joycommon.layout.GridViewWithHeaderAndFooter;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.NetworkUtils;

public class AutoBuyComicAdapter extends RefreshByNumbBaseGridViewAdapter<Book> {


    private FavoritesUtil mFavoritesUtil = null;
    private GZFavoritesHelper mGZFavoritesHelper = null;

    public AutoBuyComicAdapter(Activity context, GridViewWithHeaderAndFooter listView) {
        super(context, listView);
        mFavoritesUtil = FavoritesUtil.getInstance(context.getApplicationContext());
        mGZFavoritesHelper = GZFavoritesHelper.getInstance();
    }

    @Override
    protected View getProxyView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when no recycled view is passed in; the holder stored as its
        // tag is reused on later binds, so recycled cells skip the id lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Book value = listData.get(position);
        // A null entry leaves the recycled view showing what it showed before, including its old
        // click listeners.
        if (value != null) {
            // 漫画封面
            String coverUrl = GZUtils.getImageUrlForKey(value.coverKey);
            // The cover is requested at the item cover width in pixels, read from the dimension
            // resource on every bind.
            int dimen = mContext.getResources().getDimensionPixelSize(R.dimen.item_comic_cover_width);
            GZUtils.displayImage(coverUrl, viewHolder.comicCoverBiv, dimen, GZUtils.ImageLoadState.comicCover);
            // 漫画名
            setText(viewHolder.comicNameTv, value.bookName);
            // 设置布局的比例为4/3
            GZUtils.scaleListViewHeight(1.3298078F, viewHolder.layoutImage);
            // 跳转详情
            OnDelayedClickListener onDelayedClickListener = new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    // The network check runs at click time, not at bind time, so a cell bound
                    // while online still shows the toast if the connection drops later.
                    if (!isNetworkEnable()) {
                        Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
                    } else {
                        startBookDetailPage(position);
                    }
                }
            };
            // The text area and the image root share one listener, so either opens the same book.
            viewHolder.layoutClick.setOnClickListener(onDelayedClickListener);
            viewHolder.layoutImageRoot.setOnClickListener(onDelayedClickListener);
            // 取消自动购买
            viewHolder.btnCancelAutoBuy.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    // The book captured at bind time is passed, not its position; with no listener
                    // set the tap does nothing.
                    if (mOnLogicClickListeners != null) {
                        mOnLogicClickListeners.onCancelAutoBuyClick(value);
                    }
                }
            });
        }

        return convertView;
    }



    /**
     * Looks up the book again by the position bound earlier; if the list has shrunk since then the
     * lookup throws, and the catch only prints the stack trace, leaving the screen unchanged.
     */
    private void startBookDetailPage(int position) {
        try {

            Book comic = getListData().get(position);
            Intent intent = new Intent(mContext, ComicDetailActivity.class);

            // Only the id and the name go into the intent; the detail screen receives nothing else
            // from the Book.
            intent.putExtra("book_bookId", comic.bookId);
            intent.putExtra("book_bookName", comic.bookName);
            mContext.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean isNetworkEnable() {
        return NetworkUtils.checkNetState(mContext.getApplicationContext());
    }


    static class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.comic_cover_biv)
        ImageView comicCoverBiv;
        @InjectView(R.id.comic_name_tv)
        TextView comicNameTv;
        @InjectView(R.id.btn_cancel_auto_buy)
        TextView btnCancelAutoBuy;
        @InjectView(R.id.layout_image)
        ViewGroup layoutImage;
        @InjectView(R.id.layout_image_root)
        ViewGroup layoutImageRoot;
        @InjectView(R.id.layout_click)
        ViewGroup layoutClick;

        ViewHolder(View view) {
            super(view);
        }

    }

    private OnLogicClickListeners mOnLogicClickListeners;

    public void setOnLogicClickListeners(OnLogicClickListeners clickListeners) {
        mOnLogicClickListeners = clickListeners;
    }

    /**
     * Callback for the cancel button; it receives the Book bound to the tapped cell.
     */
    public interface OnLogicClickListeners {

        void onCancelAutoBuyClick(Book comic);


    }
}
