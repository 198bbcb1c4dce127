/*
 * Collects the relative API paths the client uses, as string constants grouped by feature: home
 * and operations content, accounts, favorites and history, comments, novels, books, comics,
 * dramas, community feeds and circles, coin payments, contributions, messages and devices. Because
 * they are interface fields, every constant is implicitly public, static and final, and the
 * compiler inlines each into its callers as a literal. Changing a value therefore means rebuilding
 * the code that uses it. Each path starts with a slash and has no host part.
 */
package com.fenvitec.boluofan.api;

/**
 * 描述:  所有的action 都在这个类里面.
 */

public interface Action {

    //新版首页， 官网爆点
    public static final String ACTION_HOME_NOVEL = "/home/novel";
    /**
     * Comic counterpart of the novel home path; the two differ only in the last segment.
     */
    public static final String ACTION_HOME_COMIC = "/home/comic";

    public static final String ACTION_OPS_HOT_COMBINE= "/ops/hot/combine";
    public static final String ACTION_USER_FEED_LIST = "/user/feed/list";

    //发送验证码
    public static final String ACTION_AUTH_CODE = "/user/validateCode";
    /**
     * A sub-path of the ACTION_AUTH_CODE path, so a prefix match on "/user/validateCode" covers
     * both.
     */
    public static final String ACTION_AUTH_CODE_VALIDATE = "/user/validateCode/validate";
    //注册
    public static final String ACTION_REGISTER_MOBILE = "/user/register";
    //登陆
    public static final String ACTION_USER_LOGIN = "/user/login";
    //绑定手机号
    public static final String ACTION_BIND_ACCOUNT = "/user/bind";
    /**
     * Distinct from ACTION_BIND_ACCOUNT; only the last segment differs, so the two are easy to
     * swap by mistake.
     */
    public static final String ACTION_BIND_ACCOUNT_FIRST = "/user/firstBind";
    public static final String ACTION_UNBIND_ACCOUNT = "/user/unbind";
    public static final String ACTION_PASSWORD_RESET = "/user/password/reset";
    public static final String ACTION_USER_LOGIN_ONCE = "/user/loginOnce";
    public static final String ACTION_SPECIAL_COMMENT_LIST = "/special/comment/list";
    public static final String ACTION_VERSION_UPGRADE = "/version/upgrade";
    public static final String ACTION_SPECIAL_COMMENT_HOT = "/special/comment/hot";
    public static final String ACTION_NOVEL_COMMENT_LIST = "/novel/comment/list";
    public static final String ACTION_NOVEL_COMMENT_HOT = "/novel/comment/hot";
    public static final String ACTION_SPECIAL_COMMENT_GENERATE = "/special/comment/generate";
    public static final String ACTION_NOVEL_COMMENT_GENERATE = "/novel/comment/generate";

    /**
     * Older registration path; a plural "/devices" registration path is declared near the end of
     * this interface.
     */
    public static final String ACTION_DEVICE_REGISTER = "/device/register";

    public static final String ACTION_DEVICE_HOMEZONE = "/device/homezone";

    //会员,七牛相关
    public static final String ACTION_USER_HOMEPAGE = "/user/home";
    public static final String ACTION_USER_SETTIGN_UPLOAD = "/user/setting/upload";
    public static final String ACTION_USER_HISTORY_LIST = "/user/history/list";
    public static final String ACTION_USER_HISTORY_UPLOAD = "/user/history/upload";
    public static final String ACTION_USER_FOCUS_LIST = "/user/focus/list";
    public static final String ACTION_USER_FAVORITES_UPLOAD = "/user/favorites/upload";
    public static final String ACTION_USER_FAVORITES_STATUS = "/user/favorites/status";
    public static final String ACTION_USER_FAVORITES_ADD = "/user/favorites/add";
    /**
     * The favorites content paths from here down differ only in the last segment, with one per
     * content type.
     */
    public static final String ACTION_USER_FAVORITES_DRAMA = "/user/favorites/dramas";
    public static final String ACTION_USER_FAVORITES_SPECIAL = "/user/favorites/special";
    public static final String ACTION_USER_FAVORITES_BOOKS = "/user/favorites/books";
    public static final String ACTION_USER_FAVORITES_FEEDS = "/user/favorites/feeds";
    public static final String ACTION_USER_FAVORITES_NOVELS = "/user/favorites/novels";

    //uptoken
    public static final String ACTION_UPTOKEN_GENERATE = "/uptoken/generate";
    /**
     * Sits under the uptoken heading, but its path is in the "/user/favorites" group above.
     */
    public static final String ACTION_USER_FAVORITES_CANCEL = "/user/favorites/cancel";
    public static final String ACTION_RATING_LIST = "/rating/list";
    /**
     * Also the prefix of the hot-search path on the next line.
     */
    public static final String ACTION_SEARCH = "/search";
    public static final String ACTION_SEARCH_HOT_LIST = "/search/hot/list";
    public static final String ACTION_COMMENT_LIST = "/comment/list";
    public static final String ACTION_COMMENT_HOT = "/comment/hot";
    public static final String ACTION_COMMENT_ADD = "/comment/add";

    //分类
    public static final String ACTION_CATEGORY_NOVEL_SEARCH = "/bookshelf/novel/search";
    /**
     * Lives under "/bookshelf", not "/book", unlike ACTION_BOOK_SEARCH further down.
     */
    public static final String ACTION_CATEGORY_BOOK_SEARCH = "/bookshelf/book/search";
    //选排行榜
    public static final String ACTION_NOVEL_HOT = "/novel/hot";
    //排行榜
    public static final String ACTION_NOVEL_LAST_UPDATED = "/novel/lastUpdated";
    /**
     * The novel ranking paths here mirror the book ranking paths below segment for segment (hot,
     * lastUpdated, weekRank, rank, new).
     */
    public static final String ACTION_NOVEL_WEEK_RANK = "/novel/weekRank";
    public static final String ACTION_NOVEL_RANK = "/novel/rank";
    public static final String ACTION_NOVEL_NEW = "/novel/new";

    public static final String ACTION_OPS_ANANAS_RECOMMEND = "/ops/ananas/recommend";
    public static final String ACTION_OPS_SPECIAL_IST = "/ops/special/list";
    //banner 组合接口
    public static final String ACTION_OPS_BANNERS_COMBINE = "/ops/banners/combine/v24";

    /**
     * Carries a version segment in its path, as do ACTION_OPS_BANNERS_COMBINE (v24) and
     * ACTION_OPS_POSTERS (v25).
     */
    public static final String ACTION_OPS_BANNERS = "/ops/banners/v14";
    /**
     * Despite the V31 suffix in its name, the path has no version segment; go by the path when
     * choosing between this and the v24 combine path.
     */
    public static final String ACTION_OPS_BANNERS_COMBINE_V31 = "/ops/banners/combine";
    public static final String ACTION_OPS_POSTERS = "/ops/posters/v25";
    /**
     * Unversioned posters path; the 310 suffix appears only in the constant name.
     */
    public static final String ACTION_OPS_POSTERS_310 = "/ops/posters";

    public static final String ACTION_OPS_TONGREN_SPECIALS = "/ops/tongren/specials";
    public static final String ACTION_OPS_TONGREN_TAGS = "/ops/tongren/tags";
    public static final String ACTION_NOTICE_LIST = "/notice/list";
    public static final String ACTION_ADS_LIST = "/ads/list";

    //列表
    public static final String ACTION_BOOK_LIST = "/book/list";
    public static final String ACTION_NOVEL_LIST = "/novel/list";
    //选排行榜
    public static final String ACTION_BOOK_HOT = "/book/hot";
    //排行榜
    public static final String ACTION_BOOK_LAST_UPDATED = "/book/lastUpdated";
    public static final String ACTION_BOOK_WEEK_RANK = "/book/weekRank";
    public static final String ACTION_BOOK_RANK = "/book/rank";
    public static final String ACTION_BOOK_NEW = "/book/new";

    public static final String ACTION_SOCIAL_SHARE = "/social/share";
    public static final String ACTION_SOCIAL_PRAISE = "/social/praise";

    //专题
    public static final String ACTION_SPECIAL_DETAIL = "/special/detail";
    public static final String ACTION_SPECIAL_GROUP_DETAIL = "/special/group/detail";
    //book
    public static final String ACTION_BOOK_DETAIL_V15 = "/book/detail/v15";

    public static final String ACTION_BOOK_SEARCH = "/book/search";
    /**
     * A chapter path under "/book"; the chapter paths in the contribution group below are under
     * "/contribution/novel/chapter".
     */
    public static final String ACTION_BOOK_CHAPTER_DOWNLOAD = "/book/chapter/download";
    public static final String ACTION_NOVEL_DETAIL  = "/novel/detail";
    public static final String ACTION_NOVEL_GUESS_LIKE  = "/novel/guess/like";
    public static final String ACTION_BOOK_GUESS_LIKE  = "/book/guess/like";
    public static final String ACTION_NOVEL_CATEGORY_LIST = "/novel/category/list";

    /**
     * A prefix of the two paths after it, but each is a separate endpoint.
     */
    public static final String ACTION_NOVEL_CATEGORY = "/novel/category";
    public static final String ACTION_NOVEL_CATEGORY_NOVELS = "/novel/category/novels";
    //帖子页
    public static final String ACTION_FEED_DETAIL = "/feed/detail";
    /**
     * The name says HOME, but the path sits under "/ops/information", while the other information
     * paths are under "/information".
     */
    public static final String ACTION_HOME_INFORMATION_LIST = "/ops/information/list";
    public static final String ACTION_INFORMATION_COMMENT_LIST = "/information/comment/list";
    public static final String ACTION_INFORMATION_ADD_COMMENT = "/information/comment/add";
    public static final String ACTION_INFORMATION_DETAIL = "/information/detail";
    //comment
    public static final String ACTION_BOOK_COMMENT_LIST = "/book/comment/list";
    public static final String ACTION_BOOK_COMMENT_HOT = "/book/comment/hot";
    public static final String ACTION_BOOK_COMMENT_GENERATE = "/book/comment/generate";
    /**
     * Not scoped by content type, unlike the per-type comment list, hot and generate paths.
     */
    public static final String ACTION_DELETE_COMMENT = "/comment/delete";
    /**
     * Shares the "/user/detail" root with the edit and background paths in the community group.
     */
    public static final String ACTION_USER_DETAIL_SELECT = "/user/detail/select";

    public static final String ACTION_BOOK_CATEGORY_BOOKS = "/book/category/books";
    public static final String ACTION_BOOK_CATEGORY_LIST = "/book/category/list";
    /**
     * Tag lookups use "/tag" as root with a per-type last segment, mirroring the category paths.
     */
    public static final String ACTION_TAG_BOOKS = "/tag/books";
    public static final String ACTION_TAG_NOVELS = "/tag/novels";
    //社区功能
    public static final String ACTION_USER_DETAIL_EDIT = "/user/detail/edit";
    public static final String ACTION_USER_DETAIL_BACKGROUND = "/user/detail/background";
    public static final String ACTION_FEED_GENERATE = "/feed/generate";
    public static final String ACTION_FEED_DELETE = "/feed/delete";
    public static final String ACTION_FEED_COMMENT_LIST = "/feed/comment/list";
    public static final String ACTION_FEED_COMMENT_ADD = "/feed/comment/add";
    public static final String ACTION_FEED_LIST = "/feed/list";
    public static final String ACTION_FEED_REPORT = "/feed/report";
    /**
     * Focus status, add and cancel for users use a "/user/focus" sub-path, while circles use
     * "cancelFocus" as a single segment.
     */
    public static final String ACTION_USER_FOCUS_STATUS = "/user/focus/status";
    public static final String ACTION_USER_FOCUS_ADD = "/user/focus/add";
    public static final String ACTION_USER_FOCUS_CANCEL = "/user/focus/cancel";
    public static final String ACTION_USER_FANS_LIST = "/user/fans/list";

    //圈子
    public static final String ACTION_CIRCLE_LIST = "/circle/list";
    public static final String ACTION_CIRCLE_DETAIL = "/circle/detail";
    public static final String ACTION_CIRCLE_FEEDS = "/circle/feeds";
    public static final String ACTION_CIRCLE_FOCUS = "/circle/focus";
    public static final String ACTION_CIRCLE_CANCELFOCUS = "/circle/cancelFocus";
    /**
     * Differs from ACTION_USER_FOCUS_LIST, which lists followed users under "/user/focus/list".
     */
    public static final String ACTION_CIRCLE_FOCUS_LIST = "/circle/focus/list";

    public static final String ACTION_DRAMAS = "/dramas";
    public static final String ACTION_DRAMAS_DETAIL = "/dramas/detail";
    public static final String ACTION_DRAMAS_QUERY_MENU = "/dramas/query/menu";
    public static final String ACTION_USER_FEEDBACK = "/user/feedback";
    public static final String ACTION_BLCOINS_ORDERS_PREORDER = "/blcoins/orders/preorder";
    /**
     * Holds the same string as ACTION_BLCOINS_ORDERS declared below, so the path alone cannot tell
     * creating from listing.
     */
    public static final String ACTION_CREATE_BLCOINS_ORDERS = "/blcoins/orders";
    /**
     * Together with the preorder and create paths above, this status path makes up the coin order
     * sequence by name.
     */
    public static final String ACTION_CHECK_PAY_STATUS = "/blcoins/orders/status";
    public static final String ACTION_DRAMAS_SOCIAL_COUNT = "/dramas/social/count";
    /**
     * The name says DOWNLOAD_COUNT, but the path ends in "stats".
     */
    public static final String ACTION_DRAMAS_DOWNLOAD_COUNT = "/dramas/download/stats";

    public static final String ACTION_DEVICE_HOME_ICON = "/device/homeIcon";

    //订单火币消耗记录
    public static final String ACTION_BLCOINS_ORDERS = "/blcoins/orders";
    public static final String ACTION_BLCOINS_CONSUMPTION ="/blcoins/consumption";
    /**
     * A prefix of every coin path in this interface, so a prefix check on "/blcoins" matches all
     * of them.
     */
    public static final String ACTION_PAYMENT_WALLET_BLCOINS = "/blcoins";

    /**
     * The name says update check, but the path asks for an unread count.
     */
    public static final String ACTION_CHECK_BOOKSHELF_UPDATE = "/bookshelf/unreadCount";
    /**
     * Uses the plural "/comics" root, while the comic detail and chapter paths below use "/comic".
     */
    public static final String ACTION_COMIC_PURCHASES = "/comics/purchases";
    public static final String ACTION_USER_FAVORITES_COMBINE = "/user/favorites/combine";
    public static final String ACTION_USER_NEED_BOOK = "/user/need/book";

    public static final String ACTION_COMMENT_REPORT = "/comment/report";
    public static final String ACTION_DRAMAS_RECOMMENDATIONS = "/dramas/recommendations";
    /**
     * The V420 suffix is only in the name; the path has no version segment.
     */
    public static final String ACTION_COMIC_DETAIL_V420 = "/comic/detail";
    public static final String ACTION_COMIC_CHAPTERS = "/comic/chapters";

    //投稿
    public static final String ACTION_CONTRIBUTION_NOVEL_LIST = "/contribution/novel/list";
    /**
     * The contribution novel paths follow a list, detail, create, update, delete pattern, repeated
     * one level down for chapters.
     */
    public static final String ACTION_CONTRIBUTION_NOVEL_DETAIL = "/contribution/novel/detail";
    public static final String ACTION_CONTRIBUTION_NOVEL_CREATE = "/contribution/novel/create";
    public static final String ACTION_CONTRIBUTION_NOVEL_UPDATE = "/contribution/novel/update";
    public static final String ACTION_CONTRIBUTION_NOVEL_DELETE = "/contribution/novel/delete";

    public static final String ACTION_CONTRIBUTION_NOVEL_CHAPTER_LIST = "/contribution/novel/chapter/list";
    public static final String ACTION_CONTRIBUTION_NOVEL_CHAPTER_DETAIL = "/contribution/novel/chapter/detail";
    public static final String ACTION_CONTRIBUTION_NOVEL_CHAPTER_CREATE = "/contribution/novel/chapter/create";
    public static final String ACTION_CONTRIBUTION_NOVEL_CHAPTER_UPDATE = "/contribution/novel/chapter/update";
    public static final String ACTION_CONTRIBUTION_NOVEL_CHAPTER_DELETE = "/contribution/novel/chapter/delete";

    /**
     * The index check path extends this one by a final "check" segment.
     */
    public static final String ACTION_CONTRIBUTION_NOVEL_CHAPTER_INDEX = "/contribution/novel/chapter/index";
    public static final String ACTION_CONTRIBUTION_NOVEL_CHAPTER_INDEX_CHECK = "/contribution/novel/chapter/index/check";
    //槽点
    public static final String ACTION_MESSAGE_COMMENT_LIST = "/message/comment/list";
    public static final String ACTION_MESSAGE_COMMENT_UNREAD_COUNT = "/message/comment/unreadCount";
    /**
     * Uses "markRead" as one segment, unlike the slash-separated actions elsewhere in the message
     * group.
     */
    public static final String ACTION_MESSAGE_COMMENT_MARK_READED = "/message/comment/markRead";
    //商品购买详情获取
    public static final String ACTION_PRODUCT_DETAIL="/product/detail";

    //设备注册新接口
    public static final String ACTION_DEVICE_REGISTER_v40="/devices";
    // 设备配置获取接口
    public static final String ACTION_DEVICE_CONFIG="/device/config";
    // 异常上报
    public static final String ACTION_DEVICE_EXCEPTION="/devices/exception";

}
