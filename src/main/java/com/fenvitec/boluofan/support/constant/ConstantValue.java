/*
 * Holds the app's constants and its process-wide mutable static state. The constants are tuning
 * values, string keys and type codes. Nested holders keep the server configuration, device facts,
 * ad settings and the current user. Runtime fields are filled by separate calls: SystemInfo.init
 * with a Context, initApiConfigInfo with the server environment and hosts, AD.initAdInfo, and
 * Setting.initPictureQuality, while getAPPID loads the app id from preferences on first use.
 * Nothing is synchronized, and a field read before its initializer has run still holds its
 * declared default ("", 0, false or null).
 */
package com.fenvitec.boluofan.support.constant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Environment;
import android.text.TextUtils;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.model.UserChannelInfo;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.joycommon.utils.MD5;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

public class ConstantValue {

    /**
     * Returned by getAPPID when no app id is stored; because it is empty, it also makes getAPPID
     * read preferences again on the next call.
     */
    public static final String EMPTY_APP_ID = "";
    private static final String TAG = ConstantValue.class.getSimpleName();

    public static int PUBLISHPOSTS_COUNTS = 9;
    public static final int DELAYED_TIME_ONCLICK = 800; // 延迟时间
    public static final long DELAY_TIME = 1800; // 广告轮播时间
    public static final int PAGE_COUNT = 20; // 每页显示的数据默认20
    public static final int PAGE_COUNT_COLLECT = 300; // 收藏每页显示的数据默认300
    public static final long REFRSH_DELAY_TIME = 200; // 刷新延迟时间

    public static final float ZOOM_BOLUO_SCALE = 0.55654764f; // 波萝缩放比例
    public static final float ZOOM_HIS_COLLECT_ITEM = 1.41066667f; // 我的浏览、收藏界面图片缩放比例
    public static final float ZOOM_HEAD_SCALE = 0.86111111f; // 波萝时报默认大图缩放比例
    public static final String ALL_CIRCLE_ID = "";

    public static final float BANNER_SCALE = 0.60138889f;  // bannner缩放比例
    public static final float FAN_BANNER_SCALE = 0.5744089f;  // bannner缩放比例
    public static final float MY_BL_BANNER_SCALE = 0.424f;  // bannner缩放比例
    public static final float HOME_RESOURCE_COMIC_MENU_SCALE = 0.56851852f; // 首页漫画资源  菜单
    public static final float HOME_RESOURCE_COMIC_BANNER_SCALE = 0.46666667f; // 首页漫画资源  BANNER
    public static final float HOME_RESOURCE_COMIC_NEW_UPPER_SCALE = 1.32980787f; // 首页漫画资源  最新更新
    public static final float HOME_RESOURCE_COMIC_RECOMMEND_BIG_SCALE = 0.5f; // 首页漫画资源  推荐大图
    public static final float HOME_RESOURCE_COMIC_RECOMMEND_SMALL_SCALE = 0.5f; // 首页漫画资源  推荐小图
    public static final float HOME_RESOURCE_NEW_COMIC_SCALE = 1.32980787f; // 首页漫画资源  最新漫画

    public static final float HOME_RESOURCE_INFORMATION_SCALE = 0.29910713f; //首页资讯界面图片宽高比例

    public static final float DETAIL_NOVEL_COVER_SCALE = 1f; //详情界面小说封面高/宽的值
    /**
     * Height divided by width, so a cover 300 px wide is drawn about 399 px tall (300 × 1.32980787
     * ≈ 398.9).
     */
    public static final float DETAIL_COMIC_COVER_SCALE = 1.32980787f; //详情界面漫画封面高/宽的值

    public static final long SCROLLING_DELAY_DURATION = 100; //滚动组件延时时长
    /**
     * In milliseconds (7 × 86,400,000), and kept as a long so any arithmetic with it is done in
     * long rather than int.
     */
    public static final long WEEK_DURATION = 604800000; //one week duration 7*24*60*60*1000

    public static final String PLAY_MODE_ORDER = "PLAY_ORDER";//词组顺序播放模式
    public static final String PLAY_MODE_LOOP = "PLAY_LOOP";//词组循环播放模式
    public static final String TRUE_STR = "true";
    public static final String FALSE_STR = "false";
    /**
     * Mutable and shared by every reader, starting as an empty string.
     */
    public static String bgOrHeadPath = "";
    public static final String CARTOON_DOING = "DOING";
    public static final String CARTOON_DONE = "DONE";
    /**
     * Query suffix added after a download address, so the result ends in "?attname=boluofan.apk".
     */
    public static final String VERSION_APK = "?attname=boluofan.apk";

    public static final String SUCCESS = "1000";
    public static final String FALSE = "false";
    public static final String TRUE = "true";
    public static final String NO_USER_ID = "NO_USER_ID";
    public static final int RANK_TAG_COUNT = 3;

    //收藏、浏览历史
    public static final String FOCUS_USER_FEEDS = "CIDfocus";             //从服务器取得关注用户的对应ID（CIDfocus）
    public static final String HOT_CIRCLE_ID = "CIDhotfeed";              //热门圈子
    public static final int WEEK_FLAG = 400;
    public static final int NEAR_UPDATE_FLAG = 401;
    public static final int ALL_FLAG = 402;

    //第三方登录
    public enum SignType {
        GUANFANG
    }

    public enum Channel {
        QQ,
        WEIXIN,
        SINAWEIBO,
        EMAIL,
        MOBILEPHONE
    }

    /**
     * Ad settings keep their declared defaults of 3600 and true until initAdInfo overwrites both.
     */
    public static class AD {
        public static int PULL_ADS_INTERVAL = 3600;//每隔3600秒拉一次广告
        public static boolean SHOW_ADS = true;//是否显示广告

        /**
         * A zero or negative interval falls back to 3600, so 0 or -5 gives 3600 while 600 stays
         * 600; show_ads is stored as given.
         */
        public static void initAdInfo(int pull_ads_interval, boolean show_ads) {
            PULL_ADS_INTERVAL = pull_ads_interval <= 0 ? 3600 : pull_ads_interval;
            SHOW_ADS = show_ads;
        }
    }

    public static class ConfigInfo {
        public static String copyrightNotice;
        public static String serviceAgreement;
        public static String APP_ID = "";
        public static String QINIUKEY = "";
        public static String BASE_URL = "";
        public static String HOST_ADDRESS = "";
        public static String SHARE_ADDRESS = "";
        public static String USER_BANNED_MESSAGE = "";
        public static String IMAGEURL = "";
        public static String SHAREURL_KEY = "";
        public static String SHARE_FEED_KEY = "";
        public static String SHARE_NOVEL_KEY = "";
        public static String SHARE_COMIC_KEY = "";
        public static String SHARE_INFORMATION_KEY = "";
        public static String SHARE_VIDEO_KEY = "";
        public static String SHARE_SPECIAL_KEY = "";
        public static String SHARE_DRAMA_KEY = "";
        public static String SHARE_SINGLE_DRAMA_KEY = "";//分享单集
        public static String SHARE_GOOD_KEY = "";
        public static String BOLUO_ROU_ID = "";
        public static String ENVIRONMENT = "";
        /**
         * Starts as null rather than an empty list, so readers must check for null before
         * iterating.
         */
        public static List<String> homeModule = null;
    }

    /**
     * Computed once, when ConstantValue is loaded, by passing the fixed text "NO_LOGIN_ALIAS" to
     * MD5.getMessageDigest.
     */
    public static final String NO_LOGIN_ALIAS = MD5.getMessageDigest("NO_LOGIN_ALIAS");

    /**
     * Device facts captured by init; until it runs, the ints are 0, SCREENDENSITY is 0.0f and the
     * strings are null.
     */
    public static class SystemInfo {
        public static int SCREENHEIGHT;
        public static int SCREENWIDTH;
        public static float SCREENDENSITY = 0.0f;
        public static String MAC;
        public static String VERSION;
        public static String PHONENUMBER;
        public static String NETSTATE;
        public static int SYSTEMVERSION;
        public static String MOBILE;
        public static String BRAND;
        public static final String ENCONDING = "utf-8";
        public static final String SOURCE = "ANDROID";

        /**
         * Fills the fields one after another inside a single try. If a step throws, for example
         * because a getter returns null and replaceAll fails, the remaining fields keep their old
         * values. The stack trace is only printed, so callers see no error.
         */
        public static void init(Context mContext) {
            try {
                Point point = new Point();
                // getSize writes the window width into point.x and its height into point.y.
                SystemUtil.getWindowManager(mContext).getSize(point);
                SCREENWIDTH = point.x;
                SCREENHEIGHT = point.y;
                // replaceAll(" ", "") removes every space, so a name such as "2.1 beta" becomes
                // "2.1beta"; the same is done to the phone number, model and brand.
                VERSION = SystemUtil.getVersionName(mContext).replaceAll(" ", "");
                PHONENUMBER = SystemUtil.phoneNumber(mContext).replaceAll(" ", "");
                SCREENDENSITY = SystemUtil.getScreenDensity(mContext);
                SYSTEMVERSION = SystemUtil.getSystemVersion();
                MOBILE = SystemUtil.getPhoneModel().replaceAll(" ", "");
                BRAND = SystemUtil.getPhoneType().replaceAll(" ", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * bannerCount stays null until something assigns it; mPageSize defaults to 10.
     */
    public static class ServerConfig {
        public static String bannerCount;

        public static int mPageSize = 10;
    }

    //用户的全局信息
    public static class UserInfos {
        /**
         * The current user; null means logged out, and hasUserInfo, both isLogged methods and the
         * getters all test for it.
         */
        private static User sUser;
        private static UserChannelInfo mUserChannelInfo;

        /**
         * Replaces a null or empty signature, sex or backgroundPic with "" on the passed object
         * itself before storing it, so readers of those three fields never see null. Passing null
         * clears the user.
         */
        public static void setUser(User user) {
            if (user != null) {
                if (TextUtils.isEmpty(user.signature)) {
                    user.signature = "";
                }
                if (TextUtils.isEmpty(user.sex)) {
                    user.sex = "";
                }
                if (TextUtils.isEmpty(user.backgroundPic)) {
                    user.backgroundPic = "";
                }
            }

            sUser = user;
        }

        public static User getUser() {
            return sUser;
        }

        public static void setUserChannelInfo(UserChannelInfo userChannelInfo) {
            mUserChannelInfo = userChannelInfo;
        }

        public static UserChannelInfo getUserChannelInfo() {
            return mUserChannelInfo;
        }

        public static boolean hasUserInfo() {
            return sUser != null;
        }

        /**
         * Returns "" when no user is set; otherwise it returns userId unchanged, which setUser
         * does not normalize.
         */
        public static String getUserId() {
            return sUser == null ? "" : sUser.userId;
        }


        public static String getUserNickName() {
            return sUser == null ? "" : sUser.nickName;
        }

        /**
         * Unlike isLogged(), this also opens LoginActivity when no user is set.
         * FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context. The returned
         * Boolean is never null.
         */
        public static Boolean isLogged(Context context) {
            if (sUser == null) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return false;
            } else {
                return true;
            }
        }

        /**
         * A check with no side effects, for callers that must not open the login screen.
         */
        public static boolean isLogged() {
            return sUser != null;
        }


    }


    /**
     * Integer codes 1 to 5, one per kind of search target.
     */
    public static class SearchType {
        public static final int CARTOON = 1;
        public static final int NOVEL = 2;
        public static final int FEED = 3;
        public static final int SPECIAL = 4;
        public static final int DRAMA = 5;
    }

    //举报评论实体类型
    public enum ModleType {
        COMMENT
    }

    public enum SexType {
        MALE,
        FEMALE,
        MIDDLE
    }

    public static class CommentType {
        public static final String PUBLISHED = "PUBLISHED";
        public static final String DELETED = "DELETED";
    }

    /**
     * String operation types. Each value is the exact text to compare against, which can differ
     * from the field name: CATEGORYBOOKS holds "CARTOONCATEGORY".
     */
    public static class OpsType {
        // 圈子
        public static final String CIRCLE = "CIRCLE";
        // 帖子
        public static final String FEED = "FEED";
        // 漫画
        public static final String CARTOON = "CARTOON";
        // 漫画分类
        public static final String CATEGORYBOOKS = "CARTOONCATEGORY";
        // 小说
        public static final String NOVEL = "NOVEL";
        // 小说分类
        public static final String CATEGORYNOVELS = "NOVELCATEGORY";
        // 专题
        public static final String SPECIAL_GROUP = "SPECIALGROUP";
        // 专题单集
        public static final String SPECIAL = "SPECIAL";
        // 话题
        public static final String TONGREN = "TONGREN";
        // 短视频
        public static final String SHOW = "SHOW";
        // 微视频
        public static final String SHOWS = "SHOWS";
        // the operation with param url
        public static final String URL = "URL";
        // 消息
        public static final String MESSAGE = "MESSAGE";

        // 广播剧
        public static final String DRAMA = "DRAMA";

        //资讯
        public static final String INFORMATION = "INFORMATION";

        //产品
        public static final String PRODUCT = "PRODUCT";
        //商品
        public static final String GOODS = "GOODS";


    }

    public static class PraiseType {
        public static final String KEY = "PRAISE_TYPE";
        //圈子
        public static final String ROU_FEED = "ROU_CIRCLE";
        //波萝时报
        public static final String RECOMMEND_FEED = "RECOMMEND_FEED";
    }

    // 下载的相关类型
    public static class DownloadState {
        /**
         * Each state is the toString text of the matching xUtils HttpHandler.State constant, so
         * stored states and live handler states can be compared as strings.
         */
        public static final String SUCCESS = HttpHandler.State.SUCCESS.toString();
        public static final String LOADING = HttpHandler.State.LOADING.toString();
        public static final String FAILURE = HttpHandler.State.FAILURE.toString();
        public static final String CANCELLED = HttpHandler.State.CANCELLED.toString();
        public static final String WAITING = HttpHandler.State.WAITING.toString();
        public static final String STARTED = HttpHandler.State.STARTED.toString();
    }

    public static class DownloadInfo {
        /**
         * 60 * 1000 = 60,000, folded at compile time into an int constant.
         */
        public static final int Automatic_Continue_Download_Delay = 60 * 1000;
    }


    // 系统设置相关
    public static class Setting {
        //下载非wifi网络是否可用
        public static final String USE_MOBILE_DATA_DOWNLOAD = "useMobileDataDownload";

        /**
         * Only these quoted values are stored, so renaming a field is harmless, but changing a
         * value makes settings saved under the old text unreachable.
         */
        public static final String LINEAR_COMIC_NOTITY_TIME = "linearComicNotityTime";

        /**
         * 图片清晰度
         */
        public static final String PICTURE_QUALITY = "picture_quality";

        /* 是否高清 */
        public static boolean isHighQuality = false;

        /**
         * Reads the stored quality, defaulting to the normal-quality resource text, and sets
         * isHighQuality only when the value equals the high-quality resource text. A missing
         * preference therefore gives false. The stored value is the resource string itself, so the
         * writer must use the same resources. BLFApplication.getContext() must already be
         * available.
         */
        public static void initPictureQuality() {
            String value = SharePrefUtil.getString(BLFApplication.getContext(), PICTURE_QUALITY, BLFApplication.getContext().getResources().getString(R.string.normal_quality_mode));
            if (value.equals(BLFApplication.getContext().getResources().getString(R.string.high_quality_mode))) {
                isHighQuality = true;
            } else {
                isHighQuality = false;
            }
        }
    }

    /**
     * Preference key names; they are not final, so they hold this text only until something
     * reassigns them.
     */
    public static String IS_HAND_UPDATE_VERSION = "isHandUpdateVersion";
    public static String HAND_UPDATE_VERSION_SIZE = "handUpdateVersionSize";
    public static String INSTALL_TIME = "installTime";//过来第一次安装时的时间

    public static String IS_NEW_USER = "isNewUser";//是否是第一次使用APP
    public static String CURRENT_DOWNLOAD_PATH = "currentDownPath";

    /**
     * Resolved once, when the class loads, as the external storage root plus "/Fenvitec"; later
     * changes to the root do not update it.
     */
    public static final String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Fenvitec";

    /**
     * DOWN_LOAD_DIR ends with a "/" and PIC_DIR does not, so a file name can be appended to the
     * first directly, but the second needs File.separator in between.
     */
    public static final String DOWN_LOAD_DIR = EXTERNAL_DIR + File.separator + "Download/";//文件夹
    public static final String PIC_DIR = EXTERNAL_DIR + File.separator + "Pic";// 图片文件夹


    //图书详情常量
    public static final String CHAPTER_LIST = "CHAPTER_LIST";
    public static final String CHAPTER_POSITION = "CHAPTER_POSITION";
    public static final String DRAW_START_LOCATION_Y = "DRAW_START_LOCATION_Y";
    public static final String ITEM_COUNT = "ITEM_COUNT";

    //小说相关参数
    public static final String NOVEL_FACTORY_IDENX = "NOVEL_FACTORY_IDENX";//获取小说的类型
    public static final String NOVEL_COUNT_IDENX = "NOVEL_COUNT_IDENX";//获取小说的集数的id
    public static final String NOVEL_ID = "NOVEL_ID";//获取小说的id

    /**
     * 推送状态
     */
    public static final String PUSH_MODEL = "PUSH_MODEL";


    /*访客统一使用一个id*/
    public static final String VISITOR_ID = "VISITOR_ID";
    /**
     * 声优id key值
     */
    public static final String VOICE_ACTOR_ID = "VOICE_ACTOR_ID";
    public static final String VOICE_ACTOR_NAME = "VOICE_ACTOR_NAME";

    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String WX_APPSECRET = "YOUR_WX_APPSECRET";
    public static final String API_HOST_ADDRESS = "hostAddress";
    public static final String SERVER_ENV_TEST_OFFLINE = "androidTestOffline";
    public static final String IMAGE_HOST_ADDRESS = "imageHostAddress";
    public static final String SHARE_HOST_ADDRESS = "shareHostAddress";
    public static final String SERVER_ENVIRONMENT = "serverEnvironment";

    public static final String APP_KEY_YW_TEST = "YOUR_YW_TEST_APP_KEY";
    public static final String APP_KEY_YW = "YOUR_YW_APP_KEY";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";
    public static final String SINA_WEIBO_APP_KEY = "YOUR_SINA_WEIBO_APP_KEY";
    public static final String SINA_WEIBO_APP_SECRET = "YOUR_SINA_WEIBO_APP_SECRET";
    /**
     * 账户状态
     */
    public static final int ACCOUNT_STATUS_ACTIVE = 1;
    public static final int ACCOUNT_STATUS_LOCK = 2;
    /**
     * 回调地址必须和新浪微博开放平台填写的回调地址一致！！！！！
     */
    public static final String SINA_WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * Derives every host and share prefix from the given hosts. BASE_URL copies hostAddress, and
     * IMAGEURL gets a trailing "/" so image paths join directly. Each share prefix ends in a
     * parameter name and "=", so share host H with feed id 7 gives H + "/feed/share.htm?feedId=7".
     * SHARE_DRAMA_KEY and SHARE_SINGLE_DRAMA_KEY receive the same prefix.
     */
    public static void initApiConfigInfo(String serverEnvironment, String
            hostAddress, String shareHostAddress, String imageHostAddress) {
        ConfigInfo.HOST_ADDRESS = hostAddress;
        ConfigInfo.BASE_URL = ConfigInfo.HOST_ADDRESS;
        ConfigInfo.SHARE_ADDRESS = shareHostAddress;
        ConfigInfo.IMAGEURL = imageHostAddress + "/";
        ConfigInfo.SHARE_FEED_KEY = ConfigInfo.SHARE_ADDRESS + "/feed/share.htm?feedId=";
        ConfigInfo.SHARE_NOVEL_KEY = ConfigInfo.SHARE_ADDRESS + "/novel/share.htm?novelId=";
        ConfigInfo.SHARE_COMIC_KEY = ConfigInfo.SHARE_ADDRESS + "/book/share.htm?bookId=";
        ConfigInfo.SHARE_VIDEO_KEY = ConfigInfo.SHARE_ADDRESS + "/show/share.htm?showKey=";
        ConfigInfo.SHARE_SPECIAL_KEY = ConfigInfo.SHARE_ADDRESS + "/special/share.htm?id=";
        ConfigInfo.SHARE_INFORMATION_KEY = ConfigInfo.SHARE_ADDRESS + "/information/share.htm?informationId=";
        ConfigInfo.SHARE_GOOD_KEY = ConfigInfo.SHARE_ADDRESS + "/product/share.htm?productId=";
        ConfigInfo.SHARE_DRAMA_KEY = ConfigInfo.SHARE_ADDRESS + "/drama/share.htm?dramaId=";
        ConfigInfo.SHARE_SINGLE_DRAMA_KEY = ConfigInfo.SHARE_ADDRESS + "/drama/share.htm?dramaId=";

        // Compares against the EnvironmentEnum names, so serverEnvironment must not be null or
        // equals throws. An environment that matches none of test, online or shenhe leaves
        // BOLUO_ROU_ID as it was (initially ""); online and shenhe both get the same id.
        if (serverEnvironment.equals(ConstantKey.EnvironmentEnum.test.toString())) {
            ConfigInfo.BOLUO_ROU_ID = "CID7777889";
        } else if (serverEnvironment.equals(ConstantKey.EnvironmentEnum.online.toString())) {
            ConfigInfo.BOLUO_ROU_ID = "CID2015042518163b75a";
        } else if (serverEnvironment.equals(ConstantKey.EnvironmentEnum.shenhe.toString())) {
            ConfigInfo.BOLUO_ROU_ID = "CID2015042518163b75a";
        }

    }

    public static class ToastConfig {
        public static final int TOAST_Y_OFFSET_COMIC_READING = 370;
        public static final int TOAST_Y_OFFSET_NOVLE_FONT_SIZE = 640;
        public static final int TOAST_Y_OFFSET_NOVLE_READING = 430;
    }

    /**
     * When the cached APP_ID is empty, reads ConstantKey.SYSTEM_APPID from preferences (default
     * "") and caches the result. Once a non-empty id is stored, later calls return it without
     * reading; while none is stored, every call reads preferences again.
     */
    public static String getAPPID() {
        String value;
        if (TextUtils.isEmpty(ConfigInfo.APP_ID)) {
            value = SharePrefUtil.getString(BLFApplication.getContext(), ConstantKey.SYSTEM_APPID, EMPTY_APP_ID);
            ConfigInfo.APP_ID = value;
        }
        return ConfigInfo.APP_ID;
    }
}
