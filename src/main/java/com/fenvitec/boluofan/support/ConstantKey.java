/*
 * Collects shared string keys, type values and a few int and enum constants in one place, many
 * grouped into static nested classes by area such as book, category, feed, reading, download,
 * search and messages, so they are referenced as ConstantKey.Group.NAME without any instance.
 * Nearly every member is a final literal; three top-level strings are not final and act as shared
 * state any code may reassign. Values compare as exact, case-sensitive strings, so same-named keys
 * in different groups are distinct values.
 */
package com.fenvitec.boluofan.support;

public class ConstantKey {
    public final static String FILE_COMIC_DETAIL_CACHE = "comic_detail_cache";
    public final static int PART_SCALE = 4;

    /**
     * SYSTEM_APPID and USER_INFO lack final, so any class can reassign them and every later reader
     * sees the new value.
     */
    public static String SYSTEM_APPID = "system_appid";
    public static String USER_INFO = "user_info";

    public static class User {
        /**
         * User.USER_ID ("USER_ID"), Feed.USER_ID ("user_id") and MessageInfo.USER_ID ("userId")
         * are three different strings, so a value stored under one cannot be read back with
         * another.
         */
        public static final String USER_ID = "USER_ID";
    }

    /**
     * 漫画基础信息
     */
    public static class BookInfo {
        /**
         * Most values here carry a "book_" prefix, but SELECTED_CHAPTERS, CHAPTER_INDEX, CHAPTERS,
         * IS_LINEAR_COMIC, COVERKEY, BOOK_COMIC_BOOK and COME_FROM do not; match stored keys by
         * value, not by constant name.
         */
        public static final String BOOKID = "book_bookId";
        public static final String PAGE_ID = "book_pid";
        public static final String CHAPTER_ID = "book_cid";
        public static final String SELECTED_CHAPTERS = "SELECTED_CHAPTERS";
        public static final String CHAPTER_INDEX = "chapter_index";
        public static final String CHAPTERS = "chapters";
        public static final String BOOKNAME = "book_bookName";
        public static final String BOOK_UPDATE_TIME = "book_update_time";
        public static final String BOOK_STATE = "book_state";
        public static final String IS_LINEAR_COMIC = "isLinearComic";
        public static final String BOOK_BOOK = "book_book";
        public static final String CHAPTERS_MAP = "book_chapters";
        public static final String COVERKEY = "coverkey";
        public static final String BOOK_COMIC_BOOK = "BOOK_COMIC_BOOK";
        public static final String COME_FROM = "COME_FROM";
    }

    /**
     * 分类信息
     */
    public static class CategoryInfo {
        public static final String CATEGORY_ID = "category_id";
        public static final String CATEGORY_NAME = "category_name";
    }

    public final static String AUDIT_STATUS = "AUDIT_STATUS";
    public final static String NOVEL = "NOVEL";
    public final static String ANDROID = "ANDROID";
    public final static String ALL_CIRCLE = "ALL_CIRCLE";

    /**
     * Not final and starts as an empty string, so it is mutable shared state that any class can
     * read or overwrite.
     */
    public static String BGORHEAD_TYPE = "";
    public final static String EXTRA_BGORHEAD = "BGORHEAD";
    public final static String EXTRA_BG = "BG";
    public final static String EXTRA_HEAD = "HEAD";
    public final static String ACTIVITY_NAME = "activityName";

    public static class Information {
        public final static String INFORMATION_ID = "information_id";
        public final static String INFORMATION_IMG_KEY = "information_img_key";
    }

    public static class Special {
        public final static String SPECIAL_GROUP_ID = "special_group_id";
        /**
         * Lowercase "special_id" and "special_name" differ from the top-level SPECIAL_ID and
         * SPECIAL_NAME values, so the nested and top-level constants are not interchangeable.
         */
        public final static String SPECIAL_ID = "special_id";
        public final static String SPECIAL_NAME = "special_name";
    }

    public static class TagsType {
        public static final String TAG_DOING = "DOING";
        public static final String TAG_DONE = "DONE";
        public static final String TAG_CARTOON_CATEGORY = "CARTOONCATEGORY";
        public static final String TAG_NOVEL_CATEGORY = "NOVELCATEGORY";
    }

    public static final String UNREAD_COMIC_COUNT = "UNREAD_COMIC_COUNT";
    public static final String UNREAD_NOVEL_COUNT = "UNREAD_NOVEL_COUNT";
    public static final String CHAPTER_LIST = "";

    public static final String COMMENT_TYPE = "COMMENT_TYPE";
    public static final String COMMENT_TITLE = "COMMENT_TITLE";
    public static final String COMMENT_ID = "COMMENT_ID";
    public static final String NOVEL_ID = "NOVEL_ID";

    public final static String HISTORY_SLIDEDEL_TIP = "history_slidedel_tip";
    public final static String DOWNLOAD_SLIDEDEL_TIP = "download_slidedel_tip";
    public final static String COLLECT_SLIDEDEL_TIP = "collect_slidedel_tip";

    public final static String SEARCH_FLAG = "search_flag";
    public final static String ENTER_SEARCH_LOCATION_ACTIVITY = "location_activity";
    public final static String ENTER_SEARCH_LOCATION_TAB = "location_tab";
    public final static String CURRENT_INDEX = "current_index";
    public final static String CIRCLE_ID = "circle_id";
    public final static String CIRCLE_OBJ = "circle_obj";
    public final static String CIRCLE_ALL = "CIRCLE_ALL";
    public final static String CIRCLE_POSITION = "CIRCLE_POSITION";

    public final static String NOVEL_NAME = "NOVEL_NAME";
    public final static String SPECIAL_NAME = "SPECIAL_NAME";
    public final static String TAG_NAME = "TAG_NAME";
    public final static String TAG_TYPE = "TAG_TYPE";
    public final static String SPECIAL_ID = "SPECIAL_ID";
    public final static String TAG_ID = "TAG_ID";
    public final static String SHOW_POSITION = "SHOW_POSITION";
    public final static String SHOW_TYPE = "SHOW_TYPE";
    public final static String NOVEL_FLAG = "novel_flag";
    public final static String CARTOON_FLAG = "cartoon_flag";

    public final static String ANIMATION_BITMAP_KEY = "ANIMATION_BITMAP_KEY";

    public static class Feed {
        public final static String JUMP_TYPE = "jump_type";
        public final static String USER_ID = "user_id";
        /**
         * CRICLE_ID and CRICLE_NAME keep this spelling in both name and value; the top-level
         * CIRCLE_ID, "circle_id", is a different string.
         */
        public final static String CRICLE_ID = "CRICLE_ID";
        public final static String CRICLE_NAME = "CRICLE_NAME";
        public final static String FEED_ID = "feed_id";
        public final static String FEED_DETAIL = "FEED_MAIN_VO";
        public final static String FEED_THUMBNAIL = "FEED_THUMBNAIL";
        public final static String FEED_POSITION = "feed_position";
        public final static String FEED_WIDTH = "FEED_WIDTH";
        public final static String FEED_SHOW_KEYBOARD = "FEED_SHOW_KEYBOARD";
    }

    public final static String CHANNEL = "channel";


    public final static String LIGHT = "WINDOW_LIGHT";
    public static final String PUSH_MSG_STATE = "push_msg_state";

    public static class Reading {
        /**
         * The value mixes upper- and lowercase, so it must be copied exactly rather than retyped.
         */
        public final static String LAST_BRIGHTNESS_SEEKBAR_PROGRESS = "LAST_brightness_seekbar_progress";
        public final static String USE_SYSTEM_BRIGHTNESS = "use_system_brightness";
    }

    public static class Version {
        /**
         * The value is "need_update_version", not the constant's own name; anything stored under
         * it must be read with this same constant.
         */
        public final static String LAST_UPDATE_VERSION = "need_update_version";
        public final static String LAST_VERSION_UPDATE_ALERT_TIME = "last_version_update_alert_time";
    }

    public static class Photos {
        public final static String PARAM_PHOTO_LIST = "PARAM_PHOTO_LIST";
        /**
         * CAMERA and PHOTOALBUM are distinct ints, so a single int comparison tells the two apart.
         */
        public final static int CAMERA = 90;
        public final static int PHOTOALBUM = 20;
    }

    public static class DownLoadControl {
        public final static String IS_STOP_ALL = "is_stop_all";
        public final static String IS_CONTINUE_DOWNLOAD = "is_continue_download";
    }

    public static class DownLoadJump {
        public final static String JUMP = "DownLoadJump";
    }

    public static class SearchType {
        public final static String SEARCH_TYPE = "SEARCH_TYPE";
        public final static String SEARCH_KEY = "SEARCH_KEY";
        /**
         * SPECIAL_TONGREN sits beside the search-type values but is a separate string, "TONGREN",
         * equal to ModuleType.TONGREN.name().
         */
        public final static String SPECIAL_TONGREN = "TONGREN";

        public final static String BOOK_MAIN = "BOOKMAIN";          //连环画搜索
        public final static String SPECIAL_MAIN = "SPECIALMAIN";    //专题搜索
        public final static String FEED_MAIN = "FEEDMAIN";          //圈子搜索
        public final static String NOVEL_MAIN = "NOVELMAIN";        //小说搜索

    }

    /**
     * Each constant's name() returns its identifier exactly as written, e.g. "INORMATION", and
     * ordinal() follows declaration order, so reordering changes ordinals.
     */
    public static enum JumpTypeEnum {
        RECOMMEND, ROU, CIRCLE, COLLECT, SEARCH, USERFEED, INORMATION
    }

    public final static String MINE_COLLECT = "mine_collect";
    public final static String MINE_DOWNLOAD = "mine_download";
    public final static String MINE_HISTORY_RECORD = "mine_history_record";

    /**
     * Despite its name this is a class of String constants, not an enum, so it has no values() or
     * ordinal().
     */
    public static class MainTypeEnum {
        public final static String NEW_INFO_TYPE = "NEW_INFO_TYPE";
        public final static String NEW_INFO_TITLE = "NEW_INFO_TITLE";
        public final static String NEW_INFO_DATA = "NEW_INFO_DATA";

    }

    public static class MessageInfo {
        public final static String USER_ID = "userId";
        public final static String JUMP_IN_TYPE = "JUMP_IN_TYPE";
        public final static String MY_MESSAGE_UNREAD_COUNT = "my_message_unread_count";
        public final static String PRIVATE_MESSAGE = "PRIVATE_MESSAGE";
        public final static String MESSAGE_COMMENT = "MESSAGE_COMMENT";
    }

    /**
     * HISTORY_DELETE and HISTORY_ADD are the plain words "DELETE" and "ADD", while
     * HISTORY_RECORD_DELETING repeats its own name.
     */
    public static final String HISTORY_DELETE = "DELETE";
    public static final String HISTORY_ADD = "ADD";
    public static final String HISTORY_RECORD_DELETING = "HISTORY_RECORD_DELETING";

    /**
     * Declared without static yet implicitly static, as every nested enum is; each name() is the
     * lowercase identifier, e.g. "online".
     */
    public enum SourceTpypeEnum {
        online, test, shenhe
    }

    public static enum ModuleType {
        /**
         * NOVEL.name() equals the top-level ConstantKey.NOVEL value "NOVEL", so the two compare
         * equal once the enum is turned into a string.
         */
        OPS, CARTOON, NOVEL, SHOW, SHOWS, TONGREN
    }

    public static final String KEY_POSTER_URL = "poster_url";
    public static final String KEY_POSTER_TITLE = "poster_title";

}
