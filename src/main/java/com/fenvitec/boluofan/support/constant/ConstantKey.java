/*
 * Gathers string keys, a few int values and several enums in one holder so that code elsewhere can
 * name the same literal without retyping it. Nothing is computed: every field is static and set
 * from a literal. The nested static classes only group related keys under a qualifier such as
 * ConstantKey.BookInfo.CHAPTERS. Several nested classes reuse a member name with a different
 * value, so a reference resolves by its qualifier, not by the member name alone. Most fields are
 * final, but some are plain static fields that any caller can reassign at run time, so their
 * current value may differ from the literal here.
 */
package com.fenvitec.boluofan.support.constant;

/**
 * The class holds no instance state; the implicit public constructor exists, but an instance
 * offers nothing beyond the static members.
 */
public class ConstantKey
{

    /**
     * Title and URL keys form a pair, and their literals differ, so the two values never overwrite
     * each other under one key.
     */
    public static final String KEY_POSTER_TITLE = "poster_title";
    public static final String KEY_POSTER_URL = "poster_url";


    /**
     * SYSTEM_APPID and USER_INFO are not final, so an assignment anywhere changes the key seen by
     * every later reader. They are also not compile-time constants, so other classes read the
     * current value instead of an inlined copy.
     */
    public static String SYSTEM_APPID = "system_appid";
    public static String USER_INFO = "user_info";

    public static final String ACTIVITY_NAME = "activityName";
    public static final String TARGET_APPKEY = "targetAppkey";
    public static final String TARGET_ID = "targetId";
    public static final String APP_KEY = "appKey";
    /**
     * Because PART_SCALE and TIMEOUT are static final primitives set from literals, they are
     * inlined into callers at compile time, and editing them requires recompiling the classes that
     * use them.
     */
    public static final int PART_SCALE = 4;
    public static final int TIMEOUT = 2000;

    public static final String IS_NEED_CHECK_DOWNLOAD_DATA = "IS_NEED_CHECK_DOWNLOAD_DATA";
    public static final String HISTORY_RECORD_DELETING = "HISTORY_RECORD_DELETING";
    public static final String HISTORY_RECORD_DELETING_RADIO = "HISTORY_RECORD_DELETING_RADIO";
    public static final String ALL_CIRCLE = "ALL_CIRCLE";
    public static final String ANIMATION_BITMAP_KEY = "ANIMATION_BITMAP_KEY";
    public static final String CIRCLE_POSITION = "CIRCLE_POSITION";
    public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";
    public static final String CHAPTER_LIST = "";
    public static final String COMMENT_TYPE = "COMMENT_TYPE";
    public static final String COMMENT_ID = "COMMENT_ID";
    public static final String NOVEL_NAME = "NOVEL_NAME";
    public static final String NOVEL_ID = "NOVEL_ID";
    public static final String COMMENT_TITLE = "COMMENT_TITLE";
    /**
     * ADD and DELETE are uppercase literals, so a case-sensitive equals against them fails for
     * lowercase input such as "add".
     */
    public static final String HISTORY_ADD = "ADD";
    public static final String HISTORY_DELETE = "DELETE";

    /**
     * These top-level keys hold uppercase values, while Special.SPECIAL_ID and
     * Special.SPECIAL_NAME hold lowercase ones, so switching the qualifier changes the key even
     * though the member name stays the same.
     */
    public static final String SPECIAL_NAME = "SPECIAL_NAME";
    public static final String SPECIAL_ID = "SPECIAL_ID";
    public static final String EXTRA_HEAD = "HEAD";
    public static final String EXTRA_BG = "BG";
    public static final String EXTRA_BGORHEAD = "BGORHEAD";
    public static final String EXTRA_NOVEL_COVER = "NOVEL_COVER";
    public static final String CHECK_BOOKSHELF_UPDATE = "date_check_bookshelf";
    public static final String MINE_COLLECT = "mine_collect";
    public static final String MINE_DOWNLOAD = "mine_download";
    public static final String MINE_HISTORY_RECORD = "mine_history_record";

    public static final String ENTER_SEARCH_LOCATION_ACTIVITY = "location_activity";
    public static final String ENTER_SEARCH_LOCATION_TAB = "location_tab";
    public static final String CIRCLE_ALL = "CIRCLE_ALL";
    public static final String LIGHT = "WINDOW_LIGHT";

    public static String BGORHEAD_TYPE = "";

    public static final String RADIO_PLAY_MODEL = "radio_play_model";
    public static final String RADIO_PALY_STATE = "radio_play_state";

    /**
     * 方便获取app信息
     */
    public static final String ANDROID = "ANDROID";
    public static final String CHANNEL = "channel";
    /**
     * This ENVIRONMENT holds AUDIT_STATUS and differs from AppConfig.ENVIRONMENT; an unqualified
     * ENVIRONMENT outside AppConfig resolves to this field.
     */
    public static final String ENVIRONMENT = "AUDIT_STATUS";
    public static final String VERSION_CODE = "version_code";

    public static final String DOWNLOAD_UI_CALLBACK = "DOWNLOAD_UI_CALLBACK";

    public static final String FILE_COMIC_DETAIL_CACHE = "comic_detail_cache";
    public static final String DOWNLOAD_SLIDEDEL_TIP = "download_slidedel_tip";
    public static final String HISTORY_SLIDEDEL_TIP = "history_slidedel_tip";
    public static final String COLLECT_SLIDEDEL_TIP = "collect_slidedel_tip";
    public static final String PUSH_MSG_STATE = "push_msg_state";
    public static final String CIRCLE_OBJ = "circle_obj";
    public static final String CIRCLE_ID = "circle_id";


    /**
     * 搜索的包名多个页面共用用到
     */
    public static final String SEARCH_FLAG = "search_flag";
    public static final String NOVEL_FLAG = "novel_flag";
    public static final String CARTOON_FLAG = "cartoon_flag";

    public static final String NOVEL = "NOVEL";
    public static final String CURRENT_INDEX = "current_index";
    public static final String UNREAD_COMIC_COUNT = "UNREAD_COMIC_COUNT";
    public static final String UNREAD_NOVEL_COUNT = "UNREAD_NOVEL_COUNT";

    //各部分的点击跳转类型
    public enum JumpTypeEnum
    {
        /**
         * name() returns each identifier exactly as written and ordinal() follows declaration
         * order, so renaming or reordering constants changes any value derived from them; for
         * example, SEARCH has ordinal 4.
         */
        RECOMMEND, ROU, CIRCLE, COLLECT, SEARCH, USERFEED, INORMATION
    }



    /**
     * OPS has ordinal 0 and DRAMA has ordinal 6; inserting a constant in the middle shifts every
     * later ordinal.
     */
    public enum ModuleType
    {
        OPS,
        CARTOON,
        NOVEL,
        SHOW,
        SHOWS,
        TONGREN,
        DRAMA
    }
    public static class AppConfig
    {
        /**
         * Non-final, so it can be reassigned at run time; inside AppConfig an unqualified
         * ENVIRONMENT refers to this field rather than the outer one.
         */
        public static String ENVIRONMENT = "Environment";
    }

    /**
     * The constants are lowercase, so EnvironmentEnum.valueOf accepts "test" but throws
     * IllegalArgumentException for "TEST".
     */
    public enum EnvironmentEnum
    {
        //正式环境， 测试环境， 审核环境
        online, test, shenhe
    }

    public static class Setting
    {
        public static final String SHOW_FAVORITE = "SHOW_FAVORITE";
        public static final String SETTING_UPLOAD_SUCCESS = "setting_upload_success";

        public static final String SHARE_MY_COLLECTIONS = "share_my_collections";
    }

    public static class Version {
        /**
         * The field name and its literal need_update_version differ; references through the field
         * are unaffected, but code matching the raw string must use the literal.
         */
        public static final String LAST_UPDATE_VERSION = "need_update_version";
        public static final String LAST_VERSION_UPDATE_ALERT_TIME = "last_version_update_alert_time";
    }

    public static class MessageInfo {
        public static final String MESSAGE_COMMENT = "MESSAGE_COMMENT";
        public static final String PRIVATE_MESSAGE = "PRIVATE_MESSAGE";
        public static final String SHOW_NAME = "nickName";
        public static final String UNREAD_PRIVATE_MESSAGE_COUNT = "unread_private_message_count";
        public static final String UNREAD_MESSAGE_COMMENT_COUNT = "unread_message_comment_count";
        /**
         * MessageInfo.USER_ID (userId), User.USER_ID (USER_ID) and Feed.USER_ID (user_id) are
         * three different strings, so the qualifier decides which key is used.
         */
        public static final String USER_ID = "userId";
        public static final String JUMP_IN_TYPE = "JUMP_IN_TYPE";
        public static final String TRIBE_ID = "tribeId";
        public static final String TRIBE_TYPE = "tribeType";
        public static final String CONVERSATION_TYPE = "conversationType";
        public static final String CONVERSATION_ID = "conversationId";
    }

    public static class TagsType {
        public static final String TAG_DONE = "DONE";
        public static final String TAG_DOING = "DOING";
        public static final String TAG_CARTOON_CATEGORY = "CARTOONCATEGORY";
        public static final String TAG_NOVEL_CATEGORY = "NOVELCATEGORY";
    }

    public static class User {
        public static final String USER_ID = "USER_ID";
    }

    public static class SearchType {
        public static final String SEARCH_TYPE = "SEARCH_TYPE";
        public static final String SEARCH_KEY = "SEARCH_KEY";
        public static final String NOVEL_MAIN = "NOVELMAIN";
        public static final String BOOK_MAIN = "BOOKMAIN";
        public static final String FEED_MAIN = "FEEDMAIN";
        public static final String SPECIAL_MAIN = "SPECIALMAIN";
        public static final String DRAMA_MAIN = "DRAMAMAIN";
        /**
         * SPECIAL_TONGREN holds TONGREN, the same text as ModuleType.TONGREN.name(), so
         * ModuleType.TONGREN.name().equals(SPECIAL_TONGREN) is true; the MAIN values match no enum
         * name.
         */
        public static final String SPECIAL_TONGREN = "TONGREN";
    }

    public static class MainTypeEnum {
        public static final String NEW_INFO_TYPE = "NEW_INFO_TYPE";
        public static final String NEW_INFO_TITLE = "NEW_INFO_TITLE";
        public static final String NEW_INFO_DATA = "NEW_INFO_DATA";
    }

    public static class Information {
        public static final String INFORMATION_ID = "information_id";
        public static final String INFORMATION_IMG_KEY = "information_img_key";
    }

    public static class Special {
        public static final String SPECIAL_ID = "special_id";
        public static final String SPECIAL_NAME = "special_name";
        public static final String SPECIAL_GROUP_ID = "special_group_id";

    }

    public static class Environment {
        /**
         * These two ints, 0 and 1, stand apart from EnvironmentEnum; nothing shown maps one to the
         * other, and being non-final they can be reassigned at run time.
         */
        public static int SHENHE_ENVIRONMENT = 0;
        public static int FORMAL_ENVIRONMENT = 1;
    }

    public static class DownLoadJump {
        public final static String JUMP = "DownLoadJump";
    }

    public static class DownLoadControl {
        public final static String IS_STOP_ALL = "is_stop_all";
        public final static String IS_CONTINUE_DOWNLOAD = "is_continue_download";
    }

    public static class Photos {
        public final static String PARAM_PHOTO_LIST = "PARAM_PHOTO_LIST";
        /**
         * PHOTOALBUM and CAMERA hold distinct values, so comparing a received int against these
         * fields tells the two sources apart.
         */
        public final static int PHOTOALBUM = 20;
        public final static int CAMERA = 90;
    }

    public static class BookInfo {
        /**
         * Each BookInfo literal is unique within the group; some carry a book_ prefix and others,
         * such as chapters, coverkey and page_index, do not, so the literal and not the prefix
         * decides the key.
         */
        public static final String CHAPTERS = "chapters";
        public static final String CHAPTERS_MAP = "book_chapters";
        public static final String CHAPTER_ID = "book_cid";
        public static final String COVERKEY = "coverkey";
        public static final String BOOKID = "book_bookId";
        public static final String BOOK_STATE = "book_state";
        public static final String BOOK_UPDATE_TIME = "book_update_time";
        public static final String BOOKNAME = "book_bookName";
        public static final String BOOK_COMIC_BOOK = "BOOK_COMIC_BOOK";
        public static final String BOOK_BOOK = "book_book";
        public static final String PAGE_ID = "book_pid";
        public static final String PAGE_INDEX = "page_index";
        public static final String CHAPTER_INDEX = "chapter_index";
        public static final String COME_FROM = "COME_FROM";
        public static final String SELECTED_CHAPTERS = "SELECTED_CHAPTERS";
    }

    public static class DramaInfo {
        public static final String DRAMA_ID = "drama_id";
        public static final String HOME_PAGE_PLAY_STATE = "home_page_play_state";
    }

    public static class NovelType {
        /**
         * TXT, HTML and MIXED are not final, so they are not constant expressions: they cannot
         * serve as switch case labels and are read at run time instead of inlined.
         */
        public static String TXT = "TXT";
        public static String HTML = "HTML";
        public static String MIXED = "MIXED";
    }

    public static class Reading {
        public static final String LAST_BRIGHTNESS_SEEKBAR_PROGRESS = "LAST_brightness_seekbar_progress";
        public static final String USE_SYSTEM_BRIGHTNESS = "use_system_brightness";
    }

    public static class ReportType {
        public static final String COMMENT = "COMMENT";
        /**
         * OPS holds the same text as ModuleType.OPS.name(), while COMMENT matches no constant of
         * either enum.
         */
        public static final String OPS = "OPS";
    }

    public static class Report {
        public static final String REPORT_ID = "reportId";
        public static final String REPORT_TYPE = "reportType";
        public static final String OPS_TYPE = "opsType";
    }

    public static class Extra {
        /**
         * Extra.CHAPTER_ID holds chapterId, which differs from BookInfo.CHAPTER_ID (book_cid), so
         * the two qualifiers name different keys.
         */
        public static final String CHAPTER_ID = "chapterId";
        public static final String ACTIVITY_NAME_FROM = "activity_name_from";
        public static final String CHAPTER_ID_DOWNLOAD = "chapterId_download";
        public static final String CHAPTER_ID_NOVEL_DETAIL = "chapterId_novel_detail";
    }

    public static class Feed {
        /**
         * FEED_DETAIL maps to the literal FEED_MAIN_VO, so a search for that raw string will not
         * turn up the field name.
         */
        public static final String FEED_DETAIL = "FEED_MAIN_VO";
        public static final String FEED_POSITION = "feed_position";
        public static final String FEED_THUMBNAIL = "FEED_THUMBNAIL";
        public static final String FEED_WIDTH = "FEED_WIDTH";
        public static final String CRICLE_ID = "CRICLE_ID";
        public static final String CRICLE_NAME = "CRICLE_NAME";
        public static final String FEED_ID = "feed_id";
        public static final String FEED_SHOW_KEYBOARD = "FEED_SHOW_KEYBOARD";
        /**
         * final static and static final are the same modifiers in either order, so these behave
         * like the other Feed keys.
         */
        public final static String JUMP_TYPE = "jump_type";
        public final static String USER_ID = "user_id";
    }

    public static class NovelInfo
    {

        public static final String NOVEL_MODEL = "novelModel";
        public static final String NOVEL_TYPE = "novelType";
    }

    public static class CategoryInfo {

        /** 分类ID **/
        public static final String CATEGORY_ID = "category_id";
        /** 分类名 **/
        public static final String CATEGORY_NAME = "category_name";

    }
}
