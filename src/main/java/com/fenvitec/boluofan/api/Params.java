/*
 * Names of request parameters shared as constants. Each String field of an interface is implicitly
 * public static final, so callers read them as Params.PARAM_X or inherit them by implementing
 * Params. Most values are camelCase keys for request fields. A few hold values or a header name
 * instead.
 */
package com.fenvitec.boluofan.api;

public interface Params {

    String PARAM_AUTHOR_ID = "authorId";  //作者ID
    String PARAM_BLCOIN = "blcoin";
    String PARAM_CHAPTER_ID = "chapterId";
    String PARAM_CHAPTER_IDS = "chapterIds";
    String PARAM_CHAPTER_CONTENT = "chapterContent";
    String PARAM_CHAPTER_NAME = "chapterName";
    String PARAM_CHAPTER_SIZE = "chapterSize";
    String PARAM_CHAPTER_INDEX = "chapterIndex";
    String PARAM_APP_ID = "appId";  //应用ID
    String PARAM_APPVERSION = "appVersion";//应用版本
    String PARAM_CPU = "cpu"; //处理器
    String PARAM_MEMORY = "memory";//手机内存
    String PARAM_OS = "os";                //操作系统
    String PARAM_OS_VERSION = "osVersion";//设备操作系统版本
    /**
     * PARAM_PASSWORD_REGISTER and PARAM_PASSWORD both hold "password", so either constant yields
     * the same key.
     */
    String PARAM_PASSWORD_REGISTER = "password";
    String PARAM_PASSWORD = "password";
    String PARAM_PLATFORM = "platform";        //所属平台
    String PARAM_SYSTEM = "system";            //所属系统
    String PARAM_MOBILE_VERSION = "mobileVersion";  //手机版本
    String PARAM_MOBILEMODEL = "mobileModel";    //手机型号
    String PARAM_MAC = "mac";        //mac地址
    String PARAM_CHANNEL = "channel";  //渠道
    String PARAM_NICK_NAME = "nickName";//昵称
    String PARAM_SEX = "sex";            //性别
    String PARAM_BIRTHDAY = "birthday";        //生日
    String PARAM_ACCOUNT = "account";
    String PARAM_SOURCE = "source";    //来源
    String PARAM_REF_ID = "refId";
    String PARAM_KEY = "key";
    String PARAM_VALUE = "value";
    String PARAM_MOBILE_PHONE = "mobilePhone";
    String PARAM_OPEN_ID = "openId";
    /**
     * The key "type" is also held by PARAM_TAG_TYPE and PARAM_TYPE_AUTH_CODE, so the three
     * constants produce identical requests.
     */
    String PARAM_TYPE = "type";

    /**
     * FANSUSERID and FOCUSUSERID carry the same keys as PARAM_FANS_USER_ID and PARAM_FOCUS_USER_ID
     * further down.
     */
    String FANSUSERID = "fansUserId";
    String FOCUSUSERID = "focusUserId";
    /**
     * Ids come in single and plural forms, for example PARAM_COMIC_ID "comicId" and
     * PARAM_COMIC_IDS "comicIds", like chapterId and chapterIds above.
     */
    String PARAM_BOOK_ID = "bookId";
    String PARAM_CATEGORY_ID = "categoryId";
    String PARAM_CIRCLE_ID = "circleId";
    String PARAM_CIRCLE_NAME = "circleName";
    String PARAM_CLIENT_ID = "clientId";
    String PARAM_COMIC_ID = "comicId";
    String PARAM_COMIC_IDS = "comicIds";
    String PARAM_COMMENT_ID = "commentId";
    String PARAM_CONTENT = "content";
    String PARAM_DISCOUNT_ID = "discountId";
    String PARAM_DRAMA_ID = "dramaId";
    String PARAM_FANS_USER_ID = "fansUserId";
    String PARAM_FAVORITES = "favorites";
    String PARAM_FEED_ID = "feedId";
    String PARAM_FOCUS_USER_ID = "focusUserId";
    String PARAM_HISTORIES = "histories";
    String PARAM_HOT = "hot";
    String PARAM_ID = "id";
    String PARAM_IMAGE_INFOS = "imageInfos";
    String PARAM_IMG_KEY = "imgKey";
    String PARAM_INFORMATION_ID = "informationId";
    String PARAM_IS_AUTO_BUY = "isAutoBuy";
    String PARAM_IS_ONLINE_TEST = "isOnlineTest";
    String PARAM_IS_OTHER = "isOther";
    String PARAM_KEYWORD = "keyword";
    String PARAM_LANGUAGE = "language";
    String PARAM_LAST_ID = "lastId";
    String PARAM_LOGIN_USER_ID = "loginUserId";
    String PARAM_MESSAGES = "messages";
    String PARAM_MOBILE = "mobile";
    String PARAM_MOBILENUMBER = "mobileNumber";
    String PARAM_MODULE = "module";
    String PARAM_MY_USER_ID = "myUserId";
    /**
     * The novel constants map to short generic keys. For example, PARAM_NOVEL_BRIEF is "brief" and
     * PARAM_NOVEL_STATE_TYPE is "stateType", which is the same key as PARAM_STATE_TYPE.
     */
    String PARAM_NOVEL_AUTHOR_NAME = "authorName";
    String PARAM_NOVEL_BRIEF = "brief";
    String PARAM_NOVEL_BUTCHER_LEVEL = "butcherLevel";
    String PARAM_NOVEL_CATEGORIES = "novelCategories";
    String PARAM_NOVEL_COVER_KEY = "coverKey";
    String PARAM_NOVEL_ID = "novelId";
    String PARAM_NOVEL_NAME = "novelName";
    String PARAM_NOVEL_PUBLISH_STATUS = "publishStatus";
    String PARAM_NOVEL_RECOMMEND = "recommend";
    String PARAM_NOVEL_STATE_TYPE = "stateType";
    String PARAM_NOVEL_TAG_NAMES = "tagNames";
    String PARAM_NOVEL_UPLOADER = "uploader";
    String PARAM_OPS_ID = "opsId";
    String PARAM_OPS_TYPE = "opsType";
    String PARAM_PAGE = "page";
    String PARAM_PAGE_INDEX = "pageIndex";
    String PARAM_PAGE_SIZE = "pageSize";
    String PARAM_PAY_TYPE = "payType";
    String PARAM_PICTURE = "picture";
    String PARAM_PROFILE_KEY = "profileKey";
    String PARAM_PROFILE_URL = "profileUrl";
    String PARAM_QQ = "qq";
    String PARAM_REASON = "reason";
    String PARAM_REF_TYPE = "refType";
    String PARAM_REPLY_FLOOR_NUMBER = "replyFloorNumber";
    String PARAM_REPLY_NUMBER = "replyNumber";
    String PARAM_REPLY_TO_ID = "replyToId";
    String PARAM_RESOLUTION_H = "resolutionH";
    String PARAM_RESOLUTION_W = "resolutionW";
    String PARAM_RESOLUTION_X = "resolutionX";
    String PARAM_RESOLUTION_Y = "resolutionY";
    String PARAM_SETTING_KEY = "settingKey";
    String PARAM_SETTING_VALUE = "settingValue";
    String PARAM_SIGNATURE = "signature";
    String PARAM_SIGN_TYPE = "singType";
    String PARAM_SORT = "sort";
    String PARAM_SPECIAL_ID = "specialId";
    String PARAM_STATE_TYPE = "stateType";
    String PARAM_STATUS = "status";
    String PARAM_TAG_ID = "tagId";
    String PARAM_TAG_TYPE = "type";
    String PARAM_TYPE_AUTH_CODE = "type";
    /**
     * PARAM_TYPE_CARTOON and PARAM_TYPE_NOVEL hold uppercase content-kind values rather than
     * camelCase key names.
     */
    String PARAM_TYPE_CARTOON = "CARTOON";
    String PARAM_TYPE_NOVEL = "NOVEL";
    /**
     * PARAM_UA is the standard HTTP header name User-Agent rather than a body key.
     */
    String PARAM_UA = "User-Agent";
    String PARAM_UPLOADER_ID = "uploaderId";
    String PARAM_USER_ID = "userId";
    String PARAM_VALIDATE_CODE = "validateCode";
    String PARAM_VERSION = "version";
    String PARAM_VOICE_ACTOR_ID = "voiceActorId";

}
