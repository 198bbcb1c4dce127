/*
 * Sends a novel or comic to a chosen social channel through the shared UmShareDiaglogHelper and
 * records successful shares with the server. Each share overload first registers a ShareSuccess
 * listener on the helper, then picks a channel method by the numeric code passed in. When the
 * helper reports success, the listener calls ApiImpl.addShare with the user id, item id, item
 * type, the composed text and the share type it received. shareComic instead logs an analytics
 * event and opens the general share window through FeedUtils. The Activity given to the
 * constructor supplies string resources and is passed to every share call.
 */
package com.fenvitec.boluofan.support.handler;

import android.app.Activity;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;
import com.xindaoapp.share.ShareSuccess;
import com.xindaoapp.share.UmShareDiaglogHelper;

public class ShareHandler {

    /**
     * Channel codes accepted by both share overloads; any other value registers the success
     * listener but starts no share.
     */
    private static final int QQ_FRIEND_SHARE = 100;
    private static final int WX_FRIEND_SHARE = 101;
    private static final int WX_SHARE = 102;
    private static final int QQ_ZONE_SHARE = 103;
    private static final int WEIBO_SHARE = 104;

    /**
     * Source of string resources and the Activity passed to every share call; the share overloads
     * return early when it is null.
     */
    private Activity context;

    public ShareHandler(Activity context) {
        this.context = context;
    }


    /**
     * 分享（小说）
     *
     * @param shareChannel
     * @param shareHost
     */
    public void share(int shareChannel, String shareHost, Novel novel) {
        // Nothing happens, not even listener registration, when the Activity or novel is null.
        if (context == null || novel == null) {
            return;
        }

        // The share text fills text_share_book with the novel name then the author name; the link
        // is shareHost followed by the novel id, e.g. host + "42".
        final String shareContent = String.format(context.getResources().getString(R.string.text_share_book), novel.novelName, novel.authorName);
        String shareUrl = shareHost + novel.novelId;

        // Registered before the channel call so that a success reported for this share reaches
        // addShare with type "NOVEL" and the share type the helper supplies.
        UmShareDiaglogHelper.getInstance().setShareSuccess(new ShareSuccess() {
            @Override
            public void success(final String shareType) {

                ApiImpl.getInstance().addShare(
                        ConstantValue.UserInfos.getUserId(),
                        novel.novelId,
                        "NOVEL",
                        shareContent,
                        shareType, new NewSimpleJoyResponce<BaseCodeModel>() {
                            // The response handler only defers to the base class; the result of
                            // recording the share does not change anything here.
                            @Override
                            public void onSuccess(BaseCodeModel baseModel) {
                                super.onSuccess(baseModel);
                            }
                        });

            }
        });

        // Each branch passes text_share as the title, IMAGEURL plus coverKey as the image URL and
        // the launcher icon resource.
        switch (shareChannel) {
            case QQ_FRIEND_SHARE:
                UmShareDiaglogHelper.getInstance().shareToQQFriend(context, shareContent, context.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + novel.coverKey, R.drawable.ic_launcher);
                break;
            case WX_FRIEND_SHARE:
                UmShareDiaglogHelper.getInstance().shareToFriend(context, shareContent, context.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + novel.coverKey, R.drawable.ic_launcher);
                break;
            case WX_SHARE:
                UmShareDiaglogHelper.getInstance().shareToWx(context, shareContent, context.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + novel.coverKey, R.drawable.ic_launcher);
                break;
            case QQ_ZONE_SHARE:
                UmShareDiaglogHelper.getInstance().shareToQZONE(context, shareContent, context.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + novel.coverKey, R.drawable.ic_launcher);
                break;
            case WEIBO_SHARE:
                UmShareDiaglogHelper.getInstance().shareToSina(context, shareContent, context.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + novel.coverKey, R.drawable.ic_launcher);
                break;
        }
    }

    /**
     * 分享（漫画）
     *
     * @param shareChannel
     * @param shareHost
     */
    public void share(int shareChannel, String shareHost, Book book) {
        // Same flow as the novel overload, using the book name, author, id and cover, and
        // recording the share with type "CARTOON".
        if (context == null || book == null) {
            return;
        }

        final String shareContent = String.format(context.getResources().getString(R.string.text_share_book), book.bookName, book.authorName);
        String shareUrl = shareHost + book.bookId;

        UmShareDiaglogHelper.getInstance().setShareSuccess(new ShareSuccess() {
            @Override
            public void success(final String shareType) {

                ApiImpl.getInstance().addShare(
                        ConstantValue.UserInfos.getUserId(),
                        book.bookId,
                        "CARTOON",
                        shareContent,
                        shareType, new NewSimpleJoyResponce<BaseCodeModel>() {
                            @Override
                            public void onSuccess(BaseCodeModel baseModel) {
                                super.onSuccess(baseModel);
                            }
                        });

            }
        });

        // Channel codes map to the same helper methods as in the novel overload; an unmatched code
        // shares nothing.
        switch (shareChannel) {
            case QQ_FRIEND_SHARE:
                UmShareDiaglogHelper.getInstance().shareToQQFriend(context, shareContent, context.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + book.coverKey, R.drawable.ic_launcher);
                break;
            case WX_FRIEND_SHARE:
                UmShareDiaglogHelper.getInstance().shareToFriend(context, shareContent, context.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + book.coverKey, R.drawable.ic_launcher);
                break;
            case WX_SHARE:
                UmShareDiaglogHelper.getInstance().shareToWx(context, shareContent, context.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + book.coverKey, R.drawable.ic_launcher);
                break;
            case QQ_ZONE_SHARE:
                UmShareDiaglogHelper.getInstance().shareToQZONE(context, shareContent, context.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + book.coverKey, R.drawable.ic_launcher);
                break;
            case WEIBO_SHARE:
                UmShareDiaglogHelper.getInstance().shareToSina(context, shareContent, context.getResources().getString(R.string.text_share), shareUrl, ConstantValue.ConfigInfo.IMAGEURL + book.coverKey, R.drawable.ic_launcher);
                break;
        }
    }

    /**
     * 漫画分享
     *
     * @param book
     */
    public void shareComic(Book book) {
        // A null book returns before the analytics event is logged.
        if (null == book) return;
        MobclickAgent.onEvent(context, "comicRead_share");
        String shareContent = String.format(context.getString(R.string.text_share_book), book.bookName, book.authorName);
        // The link is the comic share prefix plus the book id and the thumbnail is IMAGEURL plus
        // coverKey; the composed text and text_share fill the two text arguments of
        // FeedUtils.getUMShareWindow, with R.id.toolbar passed last.
        String targetUrl = ConstantValue.ConfigInfo.SHARE_COMIC_KEY + book.bookId;
        String thumbUrl = ConstantValue.ConfigInfo.IMAGEURL + book.coverKey;
        FeedUtils.getUMShareWindow(
                context,
                book.bookId,
                "CARTOON",
                shareContent,
                context.getString(R.string.text_share),
                targetUrl,
                thumbUrl,R.id.toolbar);


    }
}
