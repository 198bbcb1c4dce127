/*
 * Turns a promoted item (a poster, banner or banner bean) into navigation: a fixed set of type
 * strings is matched, and the id and title are packed into intent extras under the keys each
 * target screen reads. The same table appears in several forms. Some methods start the activity at
 * once, some set a click listener that routes later, and two only build and return the Intent.
 * Other helpers set up the share dialog helper and report finished shares to the server, upload
 * viewing history and post a refresh event, play a praise fly-out animation, and shorten display
 * names. Shared state lives only in objects reached through getInstance() or
 * EventBus.getDefault().
 */
package com.fenvitec.boluofan.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newbean.ops.OpsPosters;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.circle.PostFeedListActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicCategoryActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicCategoryDetailActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.feed.FeedDetailActivity;
import com.fenvitec.boluofan.ui.activity.information.InformationActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelCategoryActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelCategoryDetailActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.activity.poster.WebViewActivity;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
import com.fenvitec.boluofan.ui.activity.special.SpecialGroupDetailActivity;
import com.fenvitec.boluofan.ui.activity.trade.GoodsDetailActivity;
import com.fenvitec.boluofan.views.PraiseRotateAnimation;
import com.fenvitec.boluofan.views.bannerMain.BannerMainBean;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.xindaoapp.share.ShareSuccess;
import com.xindaoapp.share.UmShareDiaglogHelper;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * Declares no fields, so each method depends only on its arguments and on what it fetches from the
 * instance accessors it calls; no setup or call order is needed.
 */
public class FeedUtils {

    /**
     * 推广点击事件
     *
     * @param mContext
     * @param mData
     */
    public static void setPosterOnClick(Context mContext, OpsPosters mData) {
        // Only the context is checked. mData and its refType must be non-null, because a switch on
        // a null String throws NullPointerException before any case is tried. A type that matches
        // no case simply falls through and nothing is started.
        if (mContext != null) {
            String refType = mData.refType;
            Intent intent;
            // This table differs from the banner versions: NOVELCATEGORY and CARTOONCATEGORY open
            // the category list activities rather than the category detail ones, and URL takes its
            // title from posterTitle. Extra keys such as "CRICLE_ID" must stay exactly as the
            // target activities read them; otherwise the screen opens without its id.
            switch (refType) {
                case "NOVEL":
                    intent = new Intent(mContext, NovelDetailActivity.class);
                    intent.putExtra("NOVEL_ID", mData.refId);
                    mContext.startActivity(intent);
                    break;
                case "CARTOON":
                    intent = new Intent(mContext, ComicDetailActivity.class);
                    intent.putExtra("book_bookId", mData.refId);
                    intent.putExtra("book_bookName", mData.title);
                    mContext.startActivity(intent);
                    break;
                case "CIRCLE":
                    intent = new Intent(mContext, PostFeedListActivity.class);
                    intent.putExtra("CRICLE_ID", mData.refId);
                    mContext.startActivity(intent);
                    break;
                case "FEED":
                    intent = new Intent(mContext, FeedDetailActivity.class);
                    intent.putExtra("feed_id", mData.refId);
                    mContext.startActivity(intent);
                    break;
                case "NOVELCATEGORY":
                    intent = new Intent(mContext, NovelCategoryActivity.class);
                    intent.putExtra("category_id", mData.refId);
                    mContext.startActivity(intent);
                    break;
                case "CARTOONCATEGORY":
                    intent = new Intent(mContext, ComicCategoryActivity.class);
                    intent.putExtra("category_id", mData.refId);
                    mContext.startActivity(intent);
                    break;
                case "SPECIAL":
                    intent = new Intent(mContext, SpecialActivity.class);
                    intent.putExtra("special_id", mData.refId);
                    intent.putExtra("special_name", mData.title);
                    mContext.startActivity(intent);
                    break;
                case "URL":
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("poster_url", mData.refId);
                    intent.putExtra("poster_title", mData.posterTitle);
                    mContext.startActivity(intent);
                    break;
                case "SPECIALGROUP":
                    intent = new Intent(mContext, SpecialGroupDetailActivity.class);
                    intent.putExtra("special_group_id", mData.refId);
                    mContext.startActivity(intent);
                    break;
                case "INFORMATION":
                    // INFORMATION is the one case that sends two extras: the id, plus coverKey
                    // under "information_img_key".
                    intent = new Intent(mContext,
                            InformationActivity.class);
                    intent.putExtra(
                            "information_id",
                            mData.refId);
                    intent.putExtra(
                            "information_img_key",
                            mData.coverKey);
                    mContext.startActivity(intent);
                    break;
                case "PRODUCT":
                    intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("KEY_GOOD_ID", mData.refId);
                    mContext.startActivity(intent);
                    break;
            }
        }
    }


    /**
     * Only installs a listener. The routing runs on a later click and reads opsBanner's fields at
     * that moment, so changes made to that object after this call still decide the target. This
     * version routes seven types; URL, INFORMATION, PRODUCT and SPECIALGROUP lead nowhere here.
     */
    public static void setBannerOnClick(final Context mContext, View convertView, final OpsBanner opsBanner, final int position, final String type) {
        convertView.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                // A null or unknown opsType fails every constant-first comparison, so no screen
                // opens, but the analytics event below is still recorded.
                String refType = opsBanner.opsType;
                if ("NOVEL".equals(refType)) {
                    Intent intent = new Intent(mContext, NovelDetailActivity.class);
                    intent.putExtra("NOVEL_ID", opsBanner.opsId);
                    mContext.startActivity(intent);
                } else if ("CARTOON".equals(refType)) {
                    Intent intent = new Intent(mContext, ComicDetailActivity.class);
                    intent.putExtra("book_bookId", opsBanner.opsId);
                    intent.putExtra("book_bookName", opsBanner.title);
                    mContext.startActivity(intent);
                } else if ("CIRCLE".equals(refType)) {
                    Intent intent = new Intent(mContext, PostFeedListActivity.class);
                    intent.putExtra("CRICLE_ID", opsBanner.opsId);
                    mContext.startActivity(intent);
                } else if ("FEED".equals(refType)) {
                    Intent intent = new Intent(mContext, FeedDetailActivity.class);
                    intent.putExtra("feed_id", opsBanner.opsId);
                    mContext.startActivity(intent);
                } else if ("NOVELCATEGORY".equals(refType)) {
                    Intent intent = new Intent(mContext, NovelCategoryDetailActivity.class);
                    intent.putExtra("category_id", opsBanner.opsId);
                    mContext.startActivity(intent);
                } else if ("CARTOONCATEGORY".equals(refType)) {
                    Intent intent = new Intent(mContext, ComicCategoryDetailActivity.class);
                    intent.putExtra("category_id", opsBanner.opsId);
                    mContext.startActivity(intent);
                } else if ("SPECIAL".equals(refType)) {
                    Intent intent = new Intent(mContext, SpecialActivity.class);
                    intent.putExtra("special_id", opsBanner.opsId);
                    intent.putExtra("special_name", opsBanner.title);
                    mContext.startActivity(intent);
                }
                // The event is recorded after the chain, so it fires for every click whether or
                // not a branch matched. position is zero-based, so type "home" with position 0
                // records "home_banner_1".
                MobclickAgent.onEvent(mContext, type + "_banner_" + (position + 1));
            }
        });

    }

    /**
     * Also installs a deferred listener. Compared with the method above, it adds URL, INFORMATION
     * and PRODUCT, drops nothing but SPECIALGROUP, and records no position-based event.
     */
    public static void setComicBannerOnClick(final Context mContext, View convertView, final OpsBanner opsBanner, final int position, final String type, final View.OnClickListener clickListener) {
        convertView.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                // The caller's listener runs first, before navigation, so it sees every click even
                // when the type routes nowhere. A null listener is skipped.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                // Every branch compares the constant first, so a null type matches nothing and the
                // click does nothing.
                String refType = opsBanner.opsType;
                if ("NOVEL".equals(refType)) {
                    // Only the NOVEL and CARTOON branches record an analytics event, each under
                    // its own fixed event id.
                    MobclickAgent.onEvent(mContext, "zyz_18");
                    Intent intent = new Intent(mContext, NovelDetailActivity.class);
                    intent.putExtra("NOVEL_ID", opsBanner.opsId);
                    mContext.startActivity(intent);
                } else if ("CARTOON".equals(refType)) {
                    MobclickAgent.onEvent(mContext, "zyz_8");
                    Intent intent = new Intent(mContext, ComicDetailActivity.class);
                    intent.putExtra("book_bookId", opsBanner.opsId);
                    intent.putExtra("book_bookName", opsBanner.title);
                    mContext.startActivity(intent);
                } else if ("CIRCLE".equals(refType)) {
                    Intent intent = new Intent(mContext, PostFeedListActivity.class);
                    intent.putExtra("CRICLE_ID", opsBanner.opsId);
                    mContext.startActivity(intent);
                } else if ("FEED".equals(refType)) {
                    Intent intent = new Intent(mContext, FeedDetailActivity.class);
                    intent.putExtra("feed_id", opsBanner.opsId);
                    mContext.startActivity(intent);
                } else if ("NOVELCATEGORY".equals(refType)) {
                    Intent intent = new Intent(mContext, NovelCategoryDetailActivity.class);
                    intent.putExtra("category_id", opsBanner.opsId);
                    // Here NOVELCATEGORY also passes category_name, but CARTOONCATEGORY sends only
                    // the id.
                    intent.putExtra("category_name", opsBanner.title);
                    mContext.startActivity(intent);
                } else if ("CARTOONCATEGORY".equals(refType)) {
                    Intent intent = new Intent(mContext, ComicCategoryDetailActivity.class);
                    intent.putExtra("category_id", opsBanner.opsId);
                    mContext.startActivity(intent);
                } else if ("SPECIAL".equals(refType)) {
                    Intent intent = new Intent(mContext, SpecialActivity.class);
                    intent.putExtra("special_id", opsBanner.opsId);
                    intent.putExtra("special_name", opsBanner.title);
                    mContext.startActivity(intent);
                } else if ("URL".equals(refType)) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("poster_url", opsBanner.opsId);
                    intent.putExtra("poster_title", opsBanner.title);
                    mContext.startActivity(intent);
                } else if ("INFORMATION".equals(refType)) {
                    // Building an empty Intent and then calling setClass gives the same result as
                    // the two-argument constructor used in the other branches.
                    Intent intent = new Intent();
                    intent.setClass(mContext, InformationActivity.class);
                    intent.putExtra("information_id", opsBanner.opsId);
                    intent.putExtra("information_img_key", opsBanner.coverKey);
                    mContext.startActivity(intent);
                } else if ("PRODUCT".equals(refType)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, GoodsDetailActivity.class);
                    intent.putExtra("KEY_GOOD_ID", opsBanner.opsId);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * banner 点击事件
     *
     * @param mContext
     * @param opsBanner
     */
    public static void setBannerOnClick(final Context mContext, final BannerMainBean opsBanner) {
        // Unlike the listener versions, this navigates immediately, so it is meant to be called
        // from inside the caller's own click handler. opsBanner must be non-null, since its field
        // is read without a check.
        String refType = opsBanner.opsType;
        if ("NOVEL".equals(refType)) {
            Intent intent = new Intent(mContext, NovelDetailActivity.class);
            intent.putExtra("NOVEL_ID", opsBanner.opsId);
            mContext.startActivity(intent);
        } else if ("CARTOON".equals(refType)) {
            Intent intent = new Intent(mContext, ComicDetailActivity.class);
            intent.putExtra("book_bookId", opsBanner.opsId);
            intent.putExtra("book_bookName", opsBanner.title);
            mContext.startActivity(intent);
        } else if ("CIRCLE".equals(refType)) {
            Intent intent = new Intent(mContext, PostFeedListActivity.class);
            intent.putExtra("CRICLE_ID", opsBanner.opsId);
            mContext.startActivity(intent);
        } else if ("FEED".equals(refType)) {
            Intent intent = new Intent(mContext, FeedDetailActivity.class);
            intent.putExtra("feed_id", opsBanner.opsId);
            mContext.startActivity(intent);
        } else if ("NOVELCATEGORY".equals(refType)) {
            Intent intent = new Intent(mContext, NovelCategoryDetailActivity.class);
            intent.putExtra("category_id", opsBanner.opsId);
            mContext.startActivity(intent);
        } else if ("CARTOONCATEGORY".equals(refType)) {
            Intent intent = new Intent(mContext, ComicCategoryDetailActivity.class);
            intent.putExtra("category_id", opsBanner.opsId);
            mContext.startActivity(intent);
        } else if ("SPECIAL".equals(refType)) {
            Intent intent = new Intent(mContext, SpecialActivity.class);
            intent.putExtra("special_id", opsBanner.opsId);
            intent.putExtra("special_name", opsBanner.title);
            mContext.startActivity(intent);
        } else if ("URL".equals(refType)) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("poster_url", opsBanner.opsId);
            intent.putExtra("poster_title", opsBanner.title);
            mContext.startActivity(intent);
        } else if ("INFORMATION".equals(refType)) {
            Intent intent = new Intent(mContext, InformationActivity.class);
            intent.putExtra("information_id", opsBanner.opsId);
            intent.putExtra("information_img_key", opsBanner.coverKey);
            mContext.startActivity(intent);
        } else if (refType.equals("PRODUCT")) {
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("KEY_GOOD_ID", opsBanner.opsId);
            mContext.startActivity(intent);
        }
    }

    /**
     * 轮播点击事件
     *
     * @param mContext
     * @param opsBanner
     */
    public static void setBannerOnClick(final Context mContext, final OpsBanner opsBanner) {
        // Navigates immediately for an OpsBanner. It handles SPECIALGROUP and URL but not
        // INFORMATION or PRODUCT. Every check compares the constant first, so a null or unknown
        // type starts nothing.
        String refType = opsBanner.opsType;
        if ("NOVEL".equals(refType)) {
            Intent intent = new Intent(mContext, NovelDetailActivity.class);
            intent.putExtra("NOVEL_ID", opsBanner.opsId);
            mContext.startActivity(intent);
        } else if ("CARTOON".equals(refType)) {
            Intent intent = new Intent(mContext, ComicDetailActivity.class);
            intent.putExtra("book_bookId", opsBanner.opsId);
            intent.putExtra("book_bookName", opsBanner.title);
            mContext.startActivity(intent);
        } else if ("CIRCLE".equals(refType)) {
            Intent intent = new Intent(mContext, PostFeedListActivity.class);
            intent.putExtra("CRICLE_ID", opsBanner.opsId);
            mContext.startActivity(intent);
        } else if ("FEED".equals(refType)) {
            Intent intent = new Intent(mContext, FeedDetailActivity.class);
            intent.putExtra("feed_id", opsBanner.opsId);
            mContext.startActivity(intent);
        } else if ("NOVELCATEGORY".equals(refType)) {
            Intent intent = new Intent(mContext, NovelCategoryDetailActivity.class);
            intent.putExtra("category_id", opsBanner.opsId);
            // category_name is passed for NOVELCATEGORY only, which matches the comic banner
            // listener above.
            intent.putExtra("category_name", opsBanner.title);
            mContext.startActivity(intent);
        } else if ("CARTOONCATEGORY".equals(refType)) {
            Intent intent = new Intent(mContext, ComicCategoryDetailActivity.class);
            intent.putExtra("category_id", opsBanner.opsId);
            mContext.startActivity(intent);
        } else if ("SPECIAL".equals(refType)) {
            Intent intent = new Intent(mContext, SpecialActivity.class);
            intent.putExtra("special_id", opsBanner.opsId);
            intent.putExtra("special_name", opsBanner.title);
            mContext.startActivity(intent);
        } else if ("SPECIALGROUP".equals(refType)) {
            Intent intent = new Intent(mContext, SpecialGroupDetailActivity.class);
            intent.putExtra("special_group_id", opsBanner.opsId);
            mContext.startActivity(intent);
        } else if ("URL".equals(refType)) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("poster_url", opsBanner.opsId);
            intent.putExtra("poster_title", opsBanner.title);
            mContext.startActivity(intent);

        }
    }

    /**
     * 关闭分享弹窗
     *
     * @param mContext
     */
    public static boolean dismissWindow(Context mContext) {
        // The && short-circuits, so dismiss() runs only when getInstance() returns non-null.
        // Otherwise the result is false; with an instance, it is whatever dismiss() reports.
        return UmShareDiaglogHelper.getInstance() != null && UmShareDiaglogHelper.getInstance().dismiss();
    }

    /**
     * 分享
     *
     * @param refId
     * @param refType
     * @param shareUrl
     */
    public static void getUMShareWindow(final Activity mContext, final String refId, final String refType, final String shareContent, final String shareTitle, final String shareUrl, final String shareImage, int shareDefaultImg) {
        // Sets up the helper instance with the current user id, the share texts and URL, the
        // launcher icon and shareImage. The two callbacks below are attached to that same
        // instance.
        final UmShareDiaglogHelper instance = UmShareDiaglogHelper.getInstance();
        instance.setUserId(ConstantValue.UserInfos.getUserId());
        instance.setInfos(mContext, shareContent, shareTitle, shareUrl, R.drawable.ic_launcher, shareImage);
        // The share library calls success with a channel name. That channel is sent to the server
        // through addShare, together with refId, refType and the share content. The user id is
        // read again here, at success time, rather than captured during setup.
        instance.setShareSuccess(new ShareSuccess() {
            @Override
            public void success(final String share_media) {
                ApiImpl.getInstance().addShare(ConstantValue.UserInfos.getUserId(), refId, refType, shareContent, share_media, new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel o) {
                        // Only defers to the base response handler; a successful report has no
                        // local effect.
                        super.onSuccess(o);
                    }
                });
            }
        });
        instance.setOnCancelDialogListener(new UmShareDiaglogHelper.OnCancelDialogListener() {
            @Override
            public void onCancelDialog(View cancelView) {
                // Records an analytics event only for five types; any other type records nothing.
                // refType must be non-null when the dialog is cancelled, because it is switched on
                // here. The goods case is labelled "GOODS", while navigation uses "PRODUCT".
                switch (refType) {
                    case "NOVEL":
                        MobclickAgent.onEvent(mContext, "novel_ShareCancel");
                        break;
                    case "CARTOON":
                        MobclickAgent.onEvent(mContext, "comic_ShareCancel");
                        break;
                    case "FEED":
                        MobclickAgent.onEvent(mContext, "feed_ShareCancel");
                        break;
                    case "SPECIAL":
                        MobclickAgent.onEvent(mContext, "funworks_share_cancel");
                        break;
                    case "GOODS":
                        MobclickAgent.onEvent(mContext, "Goods_shareCancel");
                        break;
                }

            }
        });
    }

    /**
     * 音乐分享
     *
     * @param context
     * @param refId
     * @param refType
     * @param shareInfoBean
     */
    public static void getUMShareWindowMusic(final Activity context, final String refId, final String refType, final UmShareDiaglogHelper.ShareInfoBean shareInfoBean) {
        // Does nothing when either the activity or the share bean is null. Only a success callback
        // is set here; no cancel listener is attached.
        if (context != null && shareInfoBean != null) {
            final UmShareDiaglogHelper instance = UmShareDiaglogHelper.getInstance();
            instance.setUserId(ConstantValue.UserInfos.getUserId());
            instance.setMusicInfo(context, shareInfoBean);
            instance.setShareSuccess(new ShareSuccess() {
                @Override
                public void success(final String channel) {
                    // The bean's description is reported as the share content, along with the
                    // channel name passed to success.
                    ApiImpl.getInstance().addShare(ConstantValue.UserInfos.getUserId(), refId, refType, shareInfoBean.getDescription(), channel, new NewSimpleJoyResponce<BaseCodeModel>() {
                        @Override
                        public void onSuccess(BaseCodeModel o) {
                            super.onSuccess(o);
                        }
                    });
                }
            });
        }
    }

    /**
     * 封装 Intent
     *
     * @param context
     * @param opsData
     * @return
     */
    public static Intent getStartIntent(Context context, OpsPosters opsData) {
        // Returns null when either argument is null, so callers must check the result before
        // passing it to startActivity.
        Intent intent = null;
        if (context != null && opsData != null) {
            intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context, such
            // as the application context, which Android requires for that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String refType = opsData.refType;
            // Same type table as the poster click handler, except that both category types open
            // the detail activities and also pass category_name, and URL uses title. A non-null
            // type that matches nothing returns an Intent that carries only the flag and has no
            // target class.
            if ("NOVEL".equals(refType)) {
                intent.setClass(context, NovelDetailActivity.class);
                intent.putExtra("NOVEL_ID", opsData.refId);
            } else if ("CARTOON".equals(refType)) {
                intent.setClass(context, ComicDetailActivity.class);
                intent.putExtra("book_bookId", opsData.refId);
                intent.putExtra("book_bookName", opsData.title);
            } else if ("CIRCLE".equals(refType)) {
                intent.setClass(context, PostFeedListActivity.class);
                intent.putExtra("CRICLE_ID", opsData.refId);
            } else if ("FEED".equals(refType)) {
                intent.setClass(context, FeedDetailActivity.class);
                intent.putExtra("feed_id", opsData.refId);
            } else if ("NOVELCATEGORY".equals(refType)) {
                intent.setClass(context, NovelCategoryDetailActivity.class);
                intent.putExtra("category_id", opsData.refId);
                intent.putExtra("category_name", opsData.title);
            } else if ("CARTOONCATEGORY".equals(refType)) {
                intent.setClass(context, ComicCategoryDetailActivity.class);
                intent.putExtra("category_id", opsData.refId);
                intent.putExtra("category_name", opsData.title);
            } else if ("SPECIAL".equals(refType)) {
                intent.setClass(context, SpecialActivity.class);
                intent.putExtra("special_id", opsData.refId);
                intent.putExtra("special_name", opsData.title);
            } else if ("SPECIALGROUP".equals(refType)) {
                intent.setClass(context, SpecialGroupDetailActivity.class);
                intent.putExtra("special_group_id", opsData.refId);
            } else if ("URL".equals(refType)) {
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("poster_url", opsData.refId);
                intent.putExtra("poster_title", opsData.title);
            } else if ("INFORMATION".equals(refType)) {
                intent.setClass(context,
                        InformationActivity.class);
                intent.putExtra(
                        "information_id",
                        opsData.refId);
                intent.putExtra(
                        "information_img_key",
                        opsData.coverKey);
            } else if (refType.equals("PRODUCT")) {
                intent.setClass(context, GoodsDetailActivity.class);
                intent.putExtra("KEY_GOOD_ID", opsData.refId);
            }
        }
        return intent;
    }

    /**
     * 封装Intent
     *
     * @param context
     * @param opsData
     * @return
     */
    public static Intent getStartIntent(Context context, OpsBanner opsData) {
        // Mirrors the OpsPosters version field for field, reading opsType and opsId in place of
        // refType and refId. It returns null on a null context or data object.
        Intent intent = null;
        if (context != null && opsData != null) {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String refType = opsData.opsType;
            if ("NOVEL".equals(refType)) {
                intent.setClass(context, NovelDetailActivity.class);
                intent.putExtra("NOVEL_ID", opsData.opsId);
            } else if ("CARTOON".equals(refType)) {
                intent.setClass(context, ComicDetailActivity.class);
                intent.putExtra("book_bookId", opsData.opsId);
                intent.putExtra("book_bookName", opsData.title);
            } else if ("CIRCLE".equals(refType)) {
                intent.setClass(context, PostFeedListActivity.class);
                intent.putExtra("CRICLE_ID", opsData.opsId);
            } else if ("FEED".equals(refType)) {
                intent.setClass(context, FeedDetailActivity.class);
                intent.putExtra("feed_id", opsData.opsId);
            } else if ("NOVELCATEGORY".equals(refType)) {
                intent.setClass(context, NovelCategoryDetailActivity.class);
                intent.putExtra("category_id", opsData.opsId);
                intent.putExtra("category_name", opsData.title);
            } else if ("CARTOONCATEGORY".equals(refType)) {
                intent.setClass(context, ComicCategoryDetailActivity.class);
                intent.putExtra("category_id", opsData.opsId);
                intent.putExtra("category_name", opsData.title);
            } else if ("SPECIAL".equals(refType)) {
                intent.setClass(context, SpecialActivity.class);
                intent.putExtra("special_id", opsData.opsId);
                intent.putExtra("special_name", opsData.title);
            } else if ("SPECIALGROUP".equals(refType)) {
                intent.setClass(context, SpecialGroupDetailActivity.class);
                intent.putExtra("special_group_id", opsData.opsId);
            } else if ("URL".equals(refType)) {
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("poster_url", opsData.opsId);
                intent.putExtra("poster_title", opsData.title);
            } else if ("INFORMATION".equals(refType)) {
                intent.setClass(context,
                        InformationActivity.class);
                intent.putExtra(
                        "information_id",
                        opsData.opsId);
                intent.putExtra(
                        "information_img_key",
                        opsData.coverKey);
            } else if (refType.equals("PRODUCT")) {
                intent.setClass(context, GoodsDetailActivity.class);
                intent.putExtra("KEY_GOOD_ID", opsData.opsId);
            }
        }
        return intent;
    }


    /**
     * 更新数据库历史同步状态
     *
     * @param key   id
     * @param b
     * @param upLoad
     */
    public static void updateHistory(final String key, boolean b, String upLoad) {
        // upLoad is sent to the server unchanged. key is used only afterwards, to find the local
        // history row.
        ApiImpl.getInstance().getHistoryUpload(upLoad, new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel baseCodeModel) {
                // The local row is marked synced only after the server accepts the upload. On
                // error its stored status is left as it was.
                DbHelper.getInstance().updateHistoryStatus(key, true);
                // The same refresh event is posted from both onSuccess and onError, so subscribers
                // reload the history section after every attempt.
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent(ConstantKey.MINE_HISTORY_RECORD));
            }

            @Override
            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                EventBus.getDefault().post(new UserEvent.MineDataChangeEvent(ConstantKey.MINE_HISTORY_RECORD));
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // Only delegates, adding no behaviour of its own.
                return super.onFinish(task);
            }
        });
    }

    public static void praiseFlyOutAnimation(final Context mContext, final View praiseNum, final ViewGroup mContentContainer, final View praiseLayout) {
        // The praise count view's position in window coordinates is the animation's starting
        // point.
        int[] start_location = new int[2];
        praiseNum.getLocationInWindow(start_location);
        // FrameLayout.LayoutParams takes pixels, so the flying image is 48 by 41 pixels regardless
        // of screen density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(48, 41);
        final ImageView mAnimationImageView = new ImageView(mContext);
        // Each call creates a new ImageView, so rapid calls would stack several images; disabling
        // the praise layout below prevents that.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.animation_praise);
        mAnimationImageView.setImageDrawable(drawable);
        int[] end_location = new int[2];
        // Without a container, end_location stays {0, 0} and the image is never attached, so
        // nothing appears on screen.
        if (mContentContainer != null) {
            mContentContainer.getLocationInWindow(end_location);
            mContentContainer.addView(mAnimationImageView, layoutParams);
        }
        // For example, with praiseNum at window (200, 900) and the container top at y = 100:
        // startX = 200, startY = 900 - 100 - 48 = 752 and endY = 452. The image rises 300 pixels
        // from 48 pixels above the count, measured relative to the container.
        int startX = start_location[0] - 0;
        int startY = start_location[1] - end_location[1] - 48;
        int endX = startX;
        int endY = startY - 300;
        // TranslateAnimation treats these four values as pixel offsets from the image's own layout
        // position in the container, not as absolute screen coordinates.
        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, startY, endY);
        translateAnimation.setDuration(3000);
        // Both the from and to scales are 2, so the image stays doubled in size around its centre
        // for the whole run, without growing.
        ScaleAnimation scaleAnimation = new ScaleAnimation(2f, 2f, 2f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(3000);
        // Rotation runs from -15 to 20 over the same 3000 ms, so it ends together with the move
        // and the scale.
        PraiseRotateAnimation rotateAnimation = new PraiseRotateAnimation(-15, 20);
        rotateAnimation.setDuration(3000);
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2.0f);
        // Passing true makes the children share the set's interpolator. The decelerate factor of 2
        // then slows the move, scale and rotation together toward the end.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(decelerateInterpolator);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        // The praise layout is disabled before the animation starts and is enabled again in
        // onAnimationEnd, which blocks repeat taps during the three seconds.
        praiseLayout.setClickable(false);
        // fillAfter keeps the final transform until the view is removed, so the image does not
        // snap back to its start before it disappears.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //移除photo
                if (mContentContainer != null) {
                    // The temporary image is removed first, and the praise layout becomes
                    // clickable again after that.
                    mContentContainer.removeView(mAnimationImageView);
                }
                praiseLayout.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mAnimationImageView.startAnimation(animationSet);
        // Storing the set as the view's tag lets code that holds the image reach the running
        // animation.
        mAnimationImageView.setTag(animationSet);
    }


    /**
     * 截取name
     * 7个字符
     *
     * @return
     */
    public static String format7Name(String name) {
        // TextUtils.isEmpty is true for both null and "", so either input returns an empty string.
        if (!TextUtils.isEmpty(name)) {
            int max_length = 7;
            // A name is cut only when it is longer than 8 characters, so an 8-character name stays
            // whole. For example, "abcdefghi" (9 characters) becomes "abcdefg...", the first 7
            // characters plus the ellipsis.
            name = name.length() > max_length + 1 ? (name.substring(0, max_length) + "...") : name;
        } else {
            name = "";
        }
        return name;
    }

    /**
     * 截取name
     * 15个字符
     *
     * @return
     */
    public static String format15Name(String name) {
        if (!TextUtils.isEmpty(name)) {
            int max_length = 15;
            // Same rule with a limit of 15: a 16-character name stays whole, while a 17-character
            // name becomes its first 15 characters plus "...", 18 in total.
            name = name.length() > max_length + 1 ? (name.substring(0, max_length) + "...") : name;
        } else {
            name = "";
        }
        return name;
    }

    /**
     * 分享链接
     *
     * @param shareUrl
     */
    public static void shareUrl(final Activity mContext, final String shareContent, final String shareTitle, final String shareUrl, final String shareImage, int shareDefaultImg) {
        // Uses the same dialog setup as getUMShareWindow but sets no user id. Both callbacks are
        // empty, so a finished share is not reported to the server and a cancel records no
        // analytics event.
        final UmShareDiaglogHelper instance = UmShareDiaglogHelper.getInstance();
        instance.setInfos(mContext, shareContent, shareTitle, shareUrl, R.drawable.ic_launcher, shareImage);
        instance.setShareSuccess(new ShareSuccess() {
            @Override
            public void success(final String share_media) {
            }
        });
        instance.setOnCancelDialogListener(new UmShareDiaglogHelper.OnCancelDialogListener() {
            @Override
            public void onCancelDialog(View cancelView) {
            }
        });
    }

}
