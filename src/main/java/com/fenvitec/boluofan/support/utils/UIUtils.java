/*
 * Static helpers that build Intents for the app's screens and start them, each putting its ids
 * under the extra keys that screen is started with. Many of them take a possibly null Context,
 * fall back to the application context, and finish through myStartActivity. myStartActivity adds
 * FLAG_ACTIVITY_NEW_TASK whenever the Context is not an Activity. Login-dependent paths check
 * ConstantValue.UserInfos.hasUserInfo() first and open LoginActivity instead. The class also turns
 * a History record into a bare Book or Novel holding only its id.
 */
package com.fenvitec.boluofan.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.conversation.YWConversationType;
import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.message.YWInitUtil;
import com.fenvitec.boluofan.support.utils.message.YWLoginUtil;
import com.fenvitec.boluofan.ui.activity.circle.PostFeedListActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicCategoryActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.comic.ReadingActivity;
import com.fenvitec.boluofan.ui.activity.comment.CommentActivity;
import com.fenvitec.boluofan.ui.activity.feed.FeedDetailActivity;
import com.fenvitec.boluofan.ui.activity.his.OthersHomeActivity;
import com.fenvitec.boluofan.ui.activity.information.InformationActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.message.ChattingActivity;
import com.fenvitec.boluofan.ui.activity.my.MyHomeActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelCategoryActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelChapterListActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelReadActivity;
import com.fenvitec.boluofan.ui.activity.poster.WebViewActivity;
import com.fenvitec.boluofan.ui.activity.radio.RadioPlayActivity;
import com.fenvitec.boluofan.ui.activity.report.ReportActivity;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
import com.fenvitec.boluofan.ui.activity.special.SpecialGroupDetailActivity;
import com.fenvitec.boluofan.ui.activity.trade.GoodsDetailActivity;
import com.fenvitec.joycommon.utils.NetworkUtils;

import java.util.ArrayList;

public class UIUtils {
    /**
     * Sentinel request code: startIntent calls plain startActivity for this value and passes every
     * other value to startActivityForResult.
     */
    public static final int START_ACTIVITY = -1;
    /**
     * A request code for callers that want a result back; startIntent treats it like any value
     * other than START_ACTIVITY.
     */
    public static final int START_ACTIVITY_RESULT = 101;

    /**
     * Only the first vararg is read, and only when non-empty, as the "USER_ID" extra; later values
     * are ignored. Nothing happens when currentContext or target is null. Example: startIntent(a,
     * X.class, START_ACTIVITY, "42") starts X with USER_ID "42", while a request code of 101 would
     * start it for a result.
     */
    public static void startIntent(Activity currentContext, Class<?> target, int requestCode, String... value) {
        if (currentContext != null && target != null) {
            Intent intent = new Intent(currentContext, target);
            // Guards the value[0] access: a call with no varargs passes an empty array, not null.
            if (value.length > 0) {
                if (!TextUtils.isEmpty(value[0])) {
                    intent.putExtra("USER_ID", value[0]);
                }
            }

            if (requestCode == START_ACTIVITY) {
                currentContext.startActivity(intent);
            } else {
                currentContext.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Without stored user info the login screen opens under the same requestCode and the values
     * are dropped. The caller's onActivityResult therefore sees the login screen's result under
     * that code.
     */
    public static void startUserIntent(Activity currentContext, Class<?> target, int requestCode, String... value) {
        if (!ConstantValue.UserInfos.hasUserInfo()) {
            startIntent(currentContext, LoginActivity.class, requestCode);
        } else {
            startIntent(currentContext, target, requestCode, value);
        }
    }

    /**
     * Chooses the screen by comparing userId with the logged-in user's id: a match opens
     * MyHomeActivity and any other id opens OthersHomeActivity. Both get the id as "USER_ID".
     * context is used directly, with no null check and no NEW_TASK flag.
     */
    public static void gotoHomeActivity(Context context, String userId) {
        if (ConstantValue.UserInfos.getUserId().equals(userId)) {
            Intent intent = new Intent(context, MyHomeActivity.class);
            intent.putExtra("USER_ID", userId);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, OthersHomeActivity.class);
            intent.putExtra("USER_ID", userId);
            context.startActivity(intent);
        }
    }


    /**
     * The commentId argument is sent under the "reportId" key; reportType and opsType keep their
     * own names.
     */
    public static void gotoReportActivity(Context context, String commentId, String reportType, String opsType) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("reportId", commentId);
        intent.putExtra("reportType", reportType);
        intent.putExtra("opsType", opsType);
        context.startActivity(intent);
    }


    /**
     * Does nothing when context is null or to is empty; to travels as the "USER_ID" extra.
     */
    public static void gotoLoginActivity(Context context, String to) {
        if (context != null && !TextUtils.isEmpty(to)) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("USER_ID", to);
            context.startActivity(intent);
        }

    }

    /**
     * An empty opsId skips everything. A null context still builds the Intent but never starts it.
     */
    public static void gotoComicDetailActivity(Context context, String opsId) {
        if (!TextUtils.isEmpty(opsId)) {
            Intent intent = new Intent(context, ComicDetailActivity.class);
            intent.putExtra("book_bookId", opsId);
            if (context != null)
                context.startActivity(intent);
        }

    }


    /**
     * Dispatches on opsType, and each type carries opsId under the key its screen reads. Example:
     * ("NOVEL", "7", x) opens NovelDetailActivity with NOVEL_ID "7". commentUserId is only sent
     * for FEED. An unknown opsType leaves intent null, so nothing starts.
     */
    public static void gotoDetailActivity(Context context, String opsType, String opsId, String commentUserId) {
        if (!TextUtils.isEmpty(opsType) && !TextUtils.isEmpty(opsId)) {
            Context mContext = context;
            if (mContext == null) {
                // With the application context, myStartActivity adds FLAG_ACTIVITY_NEW_TASK, since
                // that context is not an Activity.
                mContext = BLFApplication.getContext();
            }
            Intent intent = null;
            if ("CARTOON".equals(opsType)) {
                intent = new Intent(mContext, ComicDetailActivity.class);
                intent.putExtra("book_bookId", opsId);
            } else if ("NOVEL".equals(opsType)) {
                intent = new Intent(mContext, NovelDetailActivity.class);
                intent.putExtra("NOVEL_ID", opsId);
            } else if ("FEED".equals(opsType)) {
                intent = new Intent(mContext, FeedDetailActivity.class);
                intent.putExtra("feed_id", opsId);
                intent.putExtra("user_id", commentUserId);
            } else if ("SPECIAL".equals(opsType)) {
                intent = new Intent(mContext, SpecialActivity.class);
                intent.putExtra("special_id", opsId);
            } else if ("INFORMATION".equals(opsType)) {
                intent = new Intent(mContext, InformationActivity.class);
                intent.putExtra("information_id", opsId);
            } else if ("PRODUCT".equals(opsType)) {

                intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("KEY_GOOD_ID", opsId);

            }

            if (intent != null && mContext != null) {
                myStartActivity(mContext, intent);
            }
        }
    }


    /**
     * Covers more target types than gotoDetailActivity: circles, categories, URLs and special
     * groups. title is only forwarded for CARTOON, SPECIAL and URL. Unknown types fall to default,
     * leave intent null and start nothing.
     */
    public static void gotoADDetailActivity(Context context, String opsType, String opsId, String title) {

        if (!TextUtils.isEmpty(opsType) && !TextUtils.isEmpty(opsId)) {
            Context mContext = context;
            if (mContext == null) {
                mContext = BLFApplication.getContext();
            }
            if (mContext != null) {
                Intent intent = null;
                // A switch on a null String throws NullPointerException; the isEmpty check above
                // ensures opsType is non-null here.
                switch (opsType) {
                    case "CARTOON":
                        intent = new Intent(mContext, ComicDetailActivity.class);
                        intent.putExtra("book_bookId", opsId);
                        intent.putExtra("book_bookName", title);
                        break;
                    case "FEED":
                        intent = new Intent(mContext, FeedDetailActivity.class);
                        intent.putExtra("feed_id", opsId);
                        break;
                    case "CIRCLE":
                        intent = new Intent(mContext, PostFeedListActivity.class);
                        intent.putExtra("CRICLE_ID", opsId);
                        break;
                    case "NOVEL":
                        intent = new Intent(mContext, NovelDetailActivity.class);
                        intent.putExtra("NOVEL_ID", opsId);
                        break;
                    case "CARTOONCATEGORY":
                        intent = new Intent(mContext, ComicCategoryActivity.class);
                        intent.putExtra("category_id", opsId);
                        break;
                    case "NOVELCATEGORY":
                        intent = new Intent(mContext, NovelCategoryActivity.class);
                        intent.putExtra("category_id", opsId);
                        break;
                    case "SPECIAL":
                        intent = new Intent(mContext, SpecialActivity.class);
                        intent.putExtra("special_id", opsId);
                        intent.putExtra("special_name", title);
                        break;
                    // For URL the opsId argument holds the page address rather than an id, and
                    // title becomes the page title.
                    case "URL":
                        intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("poster_url", opsId);
                        intent.putExtra("poster_title", title);
                        break;
                    case "SPECIALGROUP":
                        intent = new Intent(mContext, SpecialGroupDetailActivity.class);
                        intent.putExtra("special_group_id", opsId);
                        break;
                    case "INFORMATION":
                        intent = new Intent(mContext, InformationActivity.class);
                        intent.putExtra("information_id", opsId);
                        break;
                    case "PRODUCT":

                        intent = new Intent(mContext, GoodsDetailActivity.class);

                        intent.putExtra("KEY_GOOD_ID", opsId);

                        break;
                    default:
                        break;
                }

                if (mContext != null && intent != null) {
                    myStartActivity(mContext, intent);
                }
            }
        }
    }

    /**
     * No null checks or flag handling: context and novelId are used as given.
     */
    public static void gotoNovelDetailActivity(Context context, String novelId) {
        Intent intent = new Intent(context, NovelDetailActivity.class);
        intent.putExtra("NOVEL_ID", novelId);
        context.startActivity(intent);
    }

    /**
     * Needs a non-empty targetId. If the user is logged in and the network check passes while the
     * IM session is not logged in, an IM login is issued first. The chat then opens in the same
     * pass whatever the network state. Without user info the login screen opens instead.
     */
    public static void gotoChattingActivity(Context context, String targetId, String nickName) {
        if (!TextUtils.isEmpty(targetId)) {
            Context mContext = context;
            if (mContext == null) {
                mContext = BLFApplication.getContext();
            }
            if (ConstantValue.UserInfos.hasUserInfo()) {
                if (NetworkUtils.checkNetState(mContext)) {
                    if (!YWLoginUtil.isLoginIn()) {
                        YWLoginUtil.loginIn(YWInitUtil.getUserId(), YWInitUtil.getUserPassword());
                    }
                }
                Intent intent = new Intent(mContext, ChattingActivity.class);
                // Marks the conversation as one-to-one, using the IM SDK's P2P type value.
                intent.putExtra("conversationType", YWConversationType.P2P.getValue());
                if (!TextUtils.isEmpty(nickName)) {
                    intent.putExtra("nickName", nickName);
                }
                intent.putExtra("targetId", targetId);
                intent.putExtra("appKey", YWInitUtil.getAppKey());
                myStartActivity(mContext, intent);
            } else {
                // Started directly rather than through myStartActivity, so NEW_TASK is set for
                // every context, Activity or not.
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Packs everything into one Bundle sent as the single "CHAPTERS" extra. A null context is
     * replaced by the application context. Any exception is printed and swallowed, so a failure
     * just leaves the screen unopened.
     */
    public static void gotoNovelReadingActivity(Context context, ArrayList<Chapter> chapterList, Novel novel, String novelType, String chapterId) {
        try {
            if (context == null) {
                context = BLFApplication.getContext().getApplicationContext();
            }
            Bundle bundle = new Bundle();
            bundle.putString("chapterId", chapterId);
            // The chapter list goes in even when null; NOVEL and novelType are only added when
            // present.
            bundle.putSerializable("CHAPTER_LIST", chapterList);
            if (novel != null) {
                bundle.putSerializable("NOVEL", novel);
            }
            if (StringUtil.notEmpty(novelType)) {
                bundle.putString("novelType", novelType);
            }
            Intent readingActitityIntent = new Intent(context, NovelReadActivity.class);
            readingActitityIntent.putExtra("CHAPTERS", bundle);
            if (!(context instanceof Activity)) {
                readingActitityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(readingActitityIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as the overload above, plus the novel name and the caller's class name. chapterId is
     * copied under an extra key chosen by the calling activity's type: NovelChapterListActivity
     * gives "chapterId_download", NovelDetailActivity gives "chapterId_novel_detail", and any
     * other caller gets neither.
     */
    public static void gotoNovelReadingActivity(Context context, ArrayList<Chapter> chapterList, Novel novel, String novelName, String novelType, String chapterId, Activity activity) {
        try {
            if (context == null) {
                context = BLFApplication.getContext().getApplicationContext();
            }
            Bundle bundle = new Bundle();
            bundle.putString("chapterId", chapterId);
            bundle.putSerializable("CHAPTER_LIST", chapterList);
            // Written first, then overwritten when novelName is empty and a novel is given.
            // Example: novelName "" with novel.novelName "Abc" leaves NOVEL_NAME as "Abc".
            bundle.putSerializable("NOVEL_NAME", novelName);
            if (novel != null) {
                bundle.putSerializable("NOVEL", novel);
                if (StringUtil.isEmpty(novelName)) {
                    bundle.putSerializable("NOVEL_NAME", novel.novelName);
                }
            }
            if (StringUtil.notEmpty(novelType)) {
                bundle.putString("novelType", novelType);
            }
            if (activity != null) {
                bundle.putString("activity_name_from", activity.getClass().getName());
                if (activity instanceof NovelChapterListActivity) {
                    bundle.putString("chapterId_download", chapterId);
                } else if (activity instanceof NovelDetailActivity) {
                    bundle.putString("chapterId_novel_detail", chapterId);
                }

            }

            Intent readingActitityIntent = new Intent(context, NovelReadActivity.class);
            readingActitityIntent.putExtra("CHAPTERS", bundle);
            if (!(context instanceof Activity)) {
                readingActitityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(readingActitityIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Extras go directly on the Intent rather than in a Bundle. NOVEL_NAME follows the same
     * fallback to novel.novelName as the reading overload. Exceptions are printed and swallowed.
     */
    public static void gotoNovelChapterListActivity(Context context, ArrayList<Chapter> chapterList, Novel novel, String novelName, boolean isNeedCheckDownload) {
        try {
            if (context == null) {
                context = BLFApplication.getContext().getApplicationContext();
            }
            Intent novelChapterList = new Intent(context, NovelChapterListActivity.class);
            novelChapterList.putExtra("", chapterList);
            novelChapterList.putExtra("NOVEL_NAME", novelName);
            if (novel != null) {
                novelChapterList.putExtra("NOVEL", novel);
                if (StringUtil.isEmpty(novelName)) {
                    novelChapterList.putExtra("NOVEL_NAME", novel.novelName);
                }
            }
            // Passed through as given: the boolean tells the chapter list screen whether to check
            // download data.
            novelChapterList.putExtra("IS_NEED_CHECK_DOWNLOAD_DATA", isNeedCheckDownload);
            myStartActivity(context, novelChapterList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * book must be non-null, since its id and name are read without a check. Its fields go under
     * COMMENT_ID and COMMENT_TITLE.
     */
    public static void gotoCommentActivity(Context context, Book book, String opsType) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("COMMENT_ID", book.bookId);
        intent.putExtra("COMMENT_TITLE", book.bookName);
        intent.putExtra("COMMENT_TYPE", opsType);
        context.startActivity(intent);
    }

    /**
     * Same extras as the Book overload, taken from the novel's id and name; novel must be
     * non-null.
     */
    public static void gotoCommentActivity(Context context, Novel novel, String opsType) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("COMMENT_ID", novel.novelId);
        intent.putExtra("COMMENT_TITLE", novel.novelName);
        intent.putExtra("COMMENT_TYPE", opsType);
        context.startActivity(intent);
    }

    /**
     * A null book shows the "no read chapters" toast instead of opening the reader. Otherwise the
     * whole Book is sent as the "IntentKeyQuickRead" extra.
     */
    public static void quickReadComic(Context context, Book book) {
        if (context != null) {
            if (book == null) {
                Toast.makeText(context, context.getString(R.string.no_read_chapters), Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(context, ReadingActivity.class);
                intent.putExtra("IntentKeyQuickRead", book);
                myStartActivity(context, intent);
            }
        }
    }

    /**
     * Same pattern as quickReadComic, but the whole Novel is sent to NovelReadActivity.
     */
    public static void quickReadNovel(Context context, Novel novel) {
        if (context != null) {
            if (novel == null) {
                Toast.makeText(context, context.getString(R.string.no_read_chapters), Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(context, NovelReadActivity.class);
                intent.putExtra("IntentKeyQuickRead", novel);
                myStartActivity(context, intent);
            }
        }
    }

    /**
     * Uses the same "IntentKeyQuickRead" key as the quick-read helpers, but the value is the radio
     * id string. An empty id shows the "no play chapters" toast.
     */
    public static void quickPlayRadio(Context context, String radioId) {
        if (context != null) {
            if (TextUtils.isEmpty(radioId)) {
                Toast.makeText(context, context.getString(R.string.no_play_chapters), Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(context, RadioPlayActivity.class);
                intent.putExtra("IntentKeyQuickRead", radioId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                myStartActivity(context, intent);
            }
        }
    }

    /**
     * Copies only opsId into bookId, so every other Book field keeps its default. Example: a
     * History with opsId "15" becomes a Book with bookId "15". A null history gives null.
     */
    public static Book history2Book(History history) {
        if (history == null) {
            return null;
        }
        Book book = new Book();
        book.bookId = history.opsId;
        return book;
    }

    /**
     * Same as history2Book, with opsId copied into novelId.
     */
    public static Novel history2Novel(History history) {
        if (history == null) {
            return null;
        }
        Novel novel = new Novel();
        novel.novelId = history.opsId;
        return novel;
    }

    /**
     * Common start path for most helpers: it ignores null input and adds FLAG_ACTIVITY_NEW_TASK
     * for non-Activity contexts. Android requires that flag to start an activity from outside an
     * Activity.
     */
    private static void myStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
