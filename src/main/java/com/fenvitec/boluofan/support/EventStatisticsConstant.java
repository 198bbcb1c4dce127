/*
 * Defines only public static final String keys for user-action statistics, grouped by screen under
 * the section comments, with no methods or state. The Javadoc states a module_segment_control
 * naming rule, but only some values follow it. Others are numbered codes such as zyz_, lb_, xq_,
 * bf_, all_, zh_ and fl_, and a few are prefixes or fragments that end or begin with an
 * underscore. Every field is a compile-time constant, so javac copies its value into each class
 * that reads it, and a changed value reaches only the classes that are recompiled.
 */
package com.fenvitec.boluofan.support;

/**
 * 统计命名规则： 模块_事件段_控件名称
 */
public class EventStatisticsConstant {
    /**
     * The module part is lower case but the control keeps its own case, as in splash_AD; Java
     * string equality is case-sensitive, so splash_ad would be a different key.
     */
    public static final String SPLASH_AD = "splash_AD";
    public static final String SPLASH_SKIP = "splash_skip";

    // 发现
    public static final String Contribute_notice = "zh_2";// 投稿表
    /**
     * In the zh_ family, Novel_contribute is zh_1, Contribute_notice just above is zh_2 and
     * Add_production is zh_3, each used once, so the next free code is zh_4.
     */
    public static final String Novel_contribute = "zh_1";// 投稿表
    public static final String Add_production = "zh_3";// 作品投稿
    // 漫画页
    public static final String COMIC_COLLECT = "comic_collect";// 收藏
    /**
     * From COMIC_COLLECT through COMIC_SEARCH, each key has a NOVEL_ twin in the next block whose
     * value differs only in the leading comic_ or novel_, for example comic_share and novel_share.
     */
    public static final String COMIC_SHARE = "comic_share";// 分享
    public static final String COMIC_BEGIN_READ = "comic_begin_read";// 开始阅读
    public static final String COMIC_READ_TO = "comic_read_to";// 可继续阅读
    public static final String COMIC_INTRODUCE = "comic_introduce";// 作品简介
    public static final String COMIC_LABEL = "comic_label";// 作品标签
    public static final String COMIC_LOOK_CATALOG = "comic_look_catalog";// 查看目录
    public static final String COMIC_AUTHOR = "comic_author";// 作者信息
    /**
     * CommentArea is camel case inside this otherwise lower-case key, as in NOVEL_COMMENT_AREA,
     * but FUNWORKS_COMMENT_AREA is funworks_comment_area, so a suffix match on CommentArea misses
     * the fan-works key.
     */
    public static final String COMIC_COMMENT_AREA = "comic_CommentArea";// 评论区域
    public static final String COMIC_UPDATE_TO = "comic_update_to";// 续看至
    public static final String COMIC_SEARCH = "comic_search";// 搜索
    public static final String COMIC_DOWNLOAD = "comic_download";// 下载
    // 小说页
    public static final String NOVEL_COLLECT = "novel_collect";// 收藏
    public static final String NOVEL_SHARE = "novel_share";// 分享
    public static final String NOVEL_BEGIN_READ = "novel_begin_read";// 开始阅读
    public static final String NOVEL_READ_TO = "novel_read_to";// 可继续阅读
    public static final String NOVEL_INTRODUCE = "novel_introduce";// 作品简介
    public static final String NOVEL_LABEL = "novel_label";// 作品标签
    public static final String NOVEL_LOOK_CATALOG = "novel_look_catalog";// 查看目录
    public static final String NOVEL_AUTHOR = "novel_author";// 作者信息
    public static final String NOVEL_COMMENT_AREA = "novel_CommentArea";// 评论区域
    public static final String NOVEL_UPDATE_TO = "novel_update_to";// 续看至
    public static final String NOVEL_SEARCH = "novel_search";// 搜索
    // 详情页A
    public static final String COMIC_COVER = "comic_cover";// 封面
    /**
     * Comic detail values match the novel detail block after the prefix, except that
     * NOVEL_DOWNLOAD and NOVEL_CLASSIFY have no twin here; COMIC_DOWNLOAD sits in the comic page
     * block and COMIC_CLASSIFY in the reader block.
     */
    public static final String COMIC_YOUR_LIKE = "comic_YourLike";// 猜你喜欢
    public static final String COMIC_NEWUPDATE = "comic_newUpdate";// 最新更新
    public static final String COMIC_ENDBOOK = "comic_endBook";// 完结本
    public static final String COMIC_SERIALBOOK = "comic_serialBook";// 连载中
    public static final String COMIC_ALLRANK = "comic_allRank";// 总榜
    public static final String COMIC_WEEKRANK = "comic_weekRank";// 周榜
    public static final String COMIC_NEW_LIST = "comic_list";// 列表
    // 详情页V
    public static final String NOVEL_COVER = "novel_cover";// 封面
    public static final String NOVEL_YOUR_LIKE = "novel_YourLike";// 猜你喜欢
    public static final String NOVEL_NEWUPDATE = "novel_newUpdate";// 最新更新
    public static final String NOVEL_ENDBOOK = "novel_endBook";// 完结本
    public static final String NOVEL_SERIALBOOK = "novel_serialBook";// 连载中
    public static final String NOVEL_DOWNLOAD = "novel_download";// 下载
    public static final String NOVEL_ALLRANK = "novel_allRank";// 总榜
    public static final String NOVEL_WEEKRANK = "novel_weekRank";// 周榜
    public static final String NOVEL_CLASSIFY = "novel_classify";// 分类
    public static final String NOVEL_NEW_LIST = "novel_list";// 列表

    // 漫画阅读器 comic_read
    public static final String COMICREAD_SYSTEMLIGHT = "comicread_systemlight,";
    /**
     * Reader keys use comicRead_ from COMIC_READ_COLLECTION on, while COMIC_BRIGHTNESS and
     * COMIC_CLASSIFY keep plain comic_, so the prefix alone does not show which screen a key
     * belongs to.
     */
    public static final String COMIC_BRIGHTNESS = "comic_brightness";// 阅读器屏幕亮度
    public static final String COMIC_CLASSIFY = "comic_classify";// 阅读器漫画分类
    public static final String COMIC_READ_COLLECTION = "comicRead_collection";// 阅读器收藏
    public static final String COMIC_READ_NIGHTBUTTON = "comicRead_nightButton";// 阅读器夜间模式
    public static final String COMIC_READ_LIGHTBUTTON = "comicRead_lightButton";// 阅读器白天模式
    public static final String COMIC_READ_CHAPTER_LIST = "comicRead_chapterList";// 阅读器章节列表
    public static final String COMIC_READ_PROGRESSBAR = "comicRead_ProgressBar";// 阅读器滑动条
    // 阅读器阅读方式
    public static final String COMIC_READ_RIGHT_HANDLER = "comicRead_rightHandButton";// 阅读器右手模式
    public static final String COMIC_READ_LEFT_HANDLER = "comicRead_leftHandButton";// 阅读器左手模式
    public static final String COMIC_READ_SCROLL_HORIZONTAL = "comicRead_scrollHorizontal";// 阅读器水平滚动
    public static final String COMIC_READ_SCROLL_VERTICAL = "comicRead_scrollVertical";// 阅读器垂直滚动
    public static final String COMIC_READ_SCREEN_HORIZONTAL = "comicRead_screenHorizontal";// 阅读器横屏
    public static final String COMIC_READ_SCREEN_VERTICAL = "comicRead_screenVertical";// 阅读器竖屏
    public static final String COMIC_READ_SHARE = "comicRead_share";// 阅读器分享轨迹
    /**
     * Banner numbers 1 to 5 are part of the value; there is no constant for a sixth banner.
     */
    public static final String COMIC_BANNER_1 = "comic_banner1";
    public static final String COMIC_BANNER_2 = "comic_banner2";
    public static final String COMIC_BANNER_3 = "comic_banner3";
    public static final String COMIC_BANNER_4 = "comic_banner4";
    public static final String COMIC_BANNER_5 = "comic_banner5";
    // 漫画结束页
    public static final String COMIC_END_PAGE_COLLECT = "ComicEndpage_collect";// 收藏
    public static final String COMIC_END_PAGE_COMMENT = "comicEndpage_Comment";// 评论
    public static final String COMIC_END_PAGE_RETURN_HOME_PAGE = "comicEndpage_ReturnHomepage";// 返回首页
    public static final String COMIC_END_PAGE_SHARETO = "comicEndpage_ShareTo";// 分享

    // 小说阅读器novel_read
    public static final String NOVEL_READ_SYSTEM_LIGHT = "novelRead_systemLight";// 阅读器系统亮度
    public static final String NOVEL_READ_PROGRESSBAR = "novelRead_progressBar";// 阅读器滑动条
    public static final String NOVEL_READ_NIGHT_BUTTON = "novelRead_nightButton";// 阅读器夜间模式
    public static final String NOVEL_READ_CONTENTS = "novel_read_contents";// 阅读器目录
    public static final String NOVEL_READ_COLLECTION = "novelRead_collection";// 阅读器收藏
    public static final String NOVEL_READ_SHARE = "novelRead_share";// 阅读器分享
    public static final String NOVEL_READ_BRIGHTNESS = "novelRead_brightness";// 阅读器屏幕亮度
    /**
     * novelRead_font is a prefix of novelRead_fontSize, so a prefix match on the font key also
     * returns the font size key.
     */
    public static final String NOVEL_READ_FONT_SIZE = "novelRead_fontSize";// 阅读器字体大小
    public static final String NOVEL_READ_FONT = "novelRead_font";//阅读器字体
    public static final String NOVEL_READ_BACKGROUND = "novelRead_background";// 阅读器皮肤
    public static final String NOVEL_READ_ADD_LABEL = "novelRead_addLabel,";// 阅读器添加标签
    public static final String NOVEL_READ_LOOK_LABEL = "novelRead_lookLabel";// 阅读器查看标签

    // 评论
    public static final String COMMENT = "Comment";// 评论
    /**
     * COMMENT, just above, is the bare string Comment and a prefix of this key and the next two,
     * so a prefix match on it returns all four; COMMENT_REPORT_* start with lower-case comment and
     * do not match.
     */
    public static final String COMMENT_CONTENT = "Comment_Content";// 评论内容
    public static final String COMMENT_HEAD_PICTURE = "Comment_HeadPicture";// 头像
    public static final String COMMENT_REPLY = "Comment_Reply";// 回复

    // 表情
    public static final String EXPRESSION = "expression";
    public static final String EXPRESSION_ICON = "expression_icon";
    public static final String EXPRESSION_TITLE = "expression_title";

    // 个人主页 Personal
    public static final String PERSONAL_BACKGROUND = "Personal_Background";// 背景
    public static final String PERSONAL_HEAD_PICTURE = "Personal_HeadPicture";// 头像
    public static final String PERSONAL_LETTER_BUTTON = "Personal_LetterButton";// 私信
    public static final String PERSONAL_ADD_ATTENTION = "Personal_AddAttention";// 关注
    public static final String PERSONAL_COMMENT = "Personal_comment";// 回复
    public static final String PERSONAL_COLLECT = "personal_collect";// 收藏
    public static final String PERSONAL_PRAISE = "Personal_praise";// 点赞
    public static final String PERSONAL_SHARE = "Personal_share";// 分享
    // 个人主页-轮播图
    public static final String PERSONAL_FOURPICTURE = "personal_fourpicture"; // 轮播图四大图片
    public static final String PERSONAL_FROM = "PERSONAL_FROM"; // 个人页面的从哪来
    // 粉丝页
    public static final String FANS_ADD_ATTENTION = "Fans_AddAttention";// 关注
    // 私信
    public static final String LETER = "Leter";
    public static final String LETTER_HEAD_PICTURE = "Letter_HeadPicture";// 头像
    public static final String LETTER_IN_HEAD_PICTURE = "Letter_InHeadPicture";// 头像
    public static final String LETTER_BLACKLIST = "Letter_Blacklist";// 加入黑名单
    public static final String LETTER_LEFT_DELETE = "Letter_LeftDelete";// 左滑删除
    public static final String LETTER_INTERFACE = "Letter_Interface";// 消息列表
    /**
     * This key is grouped with the letter keys but starts with Attention_. It shares its
     * LetterButton control with PERSONAL_LETTER_BUTTON, as FANS_ADD_ATTENTION shares AddAttention
     * with PERSONAL_ADD_ATTENTION.
     */
    public static final String ATTENTION_LETTER_BUTTON = "Attention_LetterButton";// 关注页私信

    // 我关注的偶像QQ
    public static final String FEED_USER_PICTURE = "feed_UserPicture";// 头像
    public static final String FEED_ATTENTION = "feed_attention";// 关注
    public static final String FEED_COLLECT = "feed_collect";// 收藏
    public static final String FEED_PRAISE = "feed_praise";// 点赞
    public static final String FEED_SHARE = "feed_share";// 分享

    /**
     * The feed, novel and comic share-cancel keys end in ShareCancel, while the fan-works one ends
     * in share_cancel. Hence funworks_share is a prefix of funworks_share_cancel, but feed_share
     * is not a prefix of feed_ShareCancel because the S differs in case.
     */
    public static final String FEED_SHARE_CACEL = "feed_ShareCancel";
    //作品分享取消
    public static final String NOVEL_SHARE_CACEL = "novel_ShareCancel";
    public static final String COMIC_SHARE_CANCEL = "comic_ShareCancel";
    //粉丝圈分享取消
    public static final String FUNWORKS_SHARE_CANCEL = "funworks_share_cancel";

    // 我的界面/MyActivity

    public static final String MY_FOCUS = "My_focus";// 我的偶像
    /**
     * Me_download, Me_collect and Me_record in the COUNT_ block below are prefixes of these
     * Me_*Picture values, so a prefix match on the shorter key also returns the picture key.
     */
    public static final String ME_DOWNLOAD_PICTURE = "Me_downloadPicture";// 我的下载
    public static final String ME_COLLECT_PICTURE = "Me_collectPicture";// 我的收藏
    public static final String ME_RECORD_PICTURE = "Me_recordPicture";// 我的记录
    public static final String ME_MY_NEWS = "Me_MyNews";// 我的消息
    public static final String ME_SETTING = "Me_setting";// 设置
    // 我的回复QQ
    public static final String MYBOLUO_DELETE = "Myboluo_delete";// 删除
    // 阅读记录
    public static final String READ_RECORD_LEFT_DELECT = "ReadRecord_LeftDelect";// 删除
    // 我的收藏
    public static final String MY_COLLECTION_LEFT_DELECT = "MyCollection_LeftDelect";// 删除
    // 下载
    public static final String DOWNLOADPAGE_PAUSE = "DownloadPage_pause";// 暂停
    /**
     * DownloadPage_pause is not a prefix of DownloadPage_allPause, nor is begin a prefix of
     * allBegin, so single and bulk actions never meet in one prefix match.
     */
    public static final String DOWNLOADPAGE_BEGIN = "DownloadPage_begin";// 开始
    public static final String DOWNLOADPAGE_ALLPAUSE = "DownloadPage_allPause";// 全部暂停
    public static final String DOWNLOADPAGE_ALLBEGIN = "DownloadPage_allBegin";// 全部开始
    public static final String DOWNLOADPAGE_DELETE = "DownloadPage_delete";// 删除
    public static final String DOWNLOADPAGE_MORE = "DownloadPage_more";// 更多
    // 设置界面
    public static final String SETTING_NIGHTBUTTON = "setting_nightButton";// 夜间
    public static final String SETTING_LIGHTBUTTON = "setting_lightButton";// 日间
    public static final String SETTING_CHOOSEROAD = "setting_chooseRoad";// 上网
    public static final String SETTING_CLEAR_CACHE = "setting_clearCache";
    public static final String MOBILE_NETWORK_DOWNLOAD = "mobile_network_download";// 移动网络下载

    // 签名
    public static final String MyProfile_HeadPicture = "MyProfile_HeadPicture";// 头像
    /**
     * Profile values repeat their constant names, as do the login and Goods_ keys further down;
     * renaming one of these fields leaves its value unchanged, so name and key would then differ.
     */
    public static final String MyProfile_Nickname = "MyProfile_Nickname";// 昵称
    public static final String MyProfile_Sex = "MyProfile_Sex";// 性别
    public static final String MyProfile_Birthday = "MyProfile_Birthday";// 生日
    public static final String MyProfile_Signature = "MyProfile_Signature";// 签名
    public static final String MyProfile_Phone = "MyProfile_Phone";// 绑定手机
    public static final String MyProfile_QQ = "MyProfile_QQ";// 绑定QQ
    public static final String MyProfile_Weibo = "MyProfile_Weibo";// 绑定微博
    public static final String MyProfile_Wechat = "MyProfile_Wechat";// 绑定微信

    // 反馈
    public static final String FEEDBACK_SUMBIT = "feedback_sumbit";// 点击提交
    // 个人主页2
    public static final String COUNT_CIRCLE_RELEASE_BTN = "faquanzi_postbutton";// 提交

    /**
     * No COUNT_ value contains COUNT. This block uses Me_ for most keys and Personal_ or personal_
     * for following and followers, and COUNT_CIRCLE_RELEASE_BTN above is faquanzi_postbutton.
     */
    public static final String COUNT_READ_HISTORY = "Me_record";// 阅读历史
    public static final String COUNT_USER_DOWNLOAD = "Me_download";// 下载
    public static final String COUNT_USER_COLLECTION = "Me_collect";// 收藏
    public static final String COUNT_USER_FEEDBACK = "Me_feedback";// 反馈
    public static final String COUNT_LOGOUT = "Me_quit";// 退出登录
    public static final String COUNT_USER_FEED = "Me_boluo";//回复
    public static final String COUNT_USER_EDIT = "Me_data";// 编辑
    public static final String COUNT_USER_FOCUS = "Personal_attention";// 关注了谁
    public static final String COUNT_USER_FANS = "personal_fans";// 被谁关注
    public static final String COUNT_USER_HOME = "Me_personal";// 主页
    // 动态
    public static final String COUNT_CIRCLE_POST_FEED = "quanzi_post";// 发布动态
    /**
     * Circle keys use quanzi_, faquanzi_ and boluoquan_; quanzi_ occurs inside faquanzi_ but not
     * at its start, so a prefix match on quanzi_ finds only quanzi_post and quanzi_feedposter.
     */
    public static final String COUNT_FEED_POSTER = "quanzi_feedposter";// 动态下条漫
    public static final String COUNT_CIRCLE_SEARCH_FEED = "boluoquan_search";// 动态搜索功能

    // 加载失败界面
    public static final String DOWNLOAD_NOVEL_DETAILS = "download_novelDetails";// 下载小说详情
    public static final String COMIC_READ_REMINDER = "comic_read_reminder";// 一卷读完
    public static final String COMIC_READ_RETURN = "comic_read_return";// 一卷读完返回

    // 弹框
    public static final String COMMENTFRAME_GOOD = "commentFrame_good";// 评分框 好评
    /**
     * Each dialog has a _times key beside its button keys, so the prefixes commentFrame_,
     * limitFrame_ and updateFrame_ each cover both the buttons and the count.
     */
    public static final String COMMENTFRAME_LATER = "commentFrame_later";// 评分框 稍后
    public static final String COMMENTFRAME_SUGGEST = "commentFrame_suggest";// 评分框 建议
    public static final String COMMENTFRAME_TIMES = "commentFrame_times";// 评分框 次数
    public static final String LIMITFRAME_KNOW = "limitFrame_know";// 限制框 知道了
    public static final String LIMITFRAME_TIMES = "limitFrame_times";// 限制框 次数
    public static final String UPDATEFRAME_LATER = "updateFrame_later";// 更新框 稍后
    public static final String UPDATEFRAME_NOW = "updateFrame_now";// 更新框 立即
    public static final String UPDATEFRAME_TIMES = "updateFrame_times";// 更新框 次数

    // 判断是漫画还是小说
    public static final String Detail_onclick = "xq_1";
    /**
     * The xq_ codes run 1 to 5, each used once, declared as xq_1 above and then xq_3, xq_5, xq_4
     * and xq_2, so the next free code is xq_6.
     */
    public static final String VA_ONCLICK = "xq_3";
    public static final String RADIO_DETAIL_FAVORITES_ONCLICK = "xq_5";
    public static final String ABOUT_COMIC_ONCLICK = "xq_4";
    public static final String Catalog_onclick = "xq_2";

    // 小说
    public static final String Novel_tab = "zyz_2";
    /**
     * Across the class the zyz_ codes cover zyz_1 to zyz_27, each used once, so a new one takes
     * zyz_28. Each novel item key and its more key take consecutive numbers, for example
     * Novel_new_item zyz_20 with Novel_new_more zyz_21, and zyz_16 with zyz_17 for the week list.
     */
    public static final String Novel_new_item = "zyz_20";
    public static final String Novel_commend_item = "zyz_18";
    public static final String Novel_list_item = "zyz_22";
    public static final String Novel_list_week_item = "zyz_16";
    public static final String Novel_new_up_item = "zyz_24";

    public static final String Novel_new_more = "zyz_21";
    public static final String Novel_commend_more = "zyz_19";
    public static final String Novel_list_more = "zyz_23";
    public static final String Novel_list_week_more = "zyz_17";
    public static final String Novel_new_up_more = "zyz_25";

    // 漫画
    public static final String Cartoon_tab = "zyz_1";
    // 新作品
    public static final String Comic_new_item_click = "zyz_10";
    /**
     * The lb_ codes cover lb_1 to lb_17, each used once: comic lists hold lb_1 to lb_8, novel
     * lists lb_9 to lb_16 and Radio_list_item lb_17, so a new list key takes lb_18.
     */
    public static final String Comic_recommend_list = "lb_6";
    /**
     * Comic pairs follow the novel pattern: zyz_8/zyz_9 for recommend, zyz_10/zyz_11 for new,
     * zyz_12/zyz_13 for list, zyz_14/zyz_15 for new up, and List_comic_week zyz_6 with
     * Comic_week_more zyz_7.
     */
    public static final String Comic_list_item_click = "zyz_12";
    public static final String Comic_up_list = "lb_8";
    public static final String Comic_newest_list = "lb_7";
    // 推荐
    public static final String Comic_recommend_item = "zyz_8";
    public static final String Comic_new_up_item = "zyz_14";
    public static final String Comic_week_list = "lb_5";
    public static final String Comic_new_works_list = "lb_3";
    public static final String Comic_hot_list = "lb_1";
    public static final String Comic_recommend_more = "zyz_9";

    // 新作品
    public static final String Comic_list_more = "zyz_13";
    public static final String Comic_new_up_more = "zyz_15";
    public static final String Comic_week_more = "zyz_7";
    public static final String Comic_new_more = "zyz_11";
    public static final String Comic_complete_list = "lb_2";


    public static final String Radio_list_item = "lb_17";


    public static final String ForgetPassword = "ForgetPassword";// 忘记密码
    public static final String Login_PhoneMail = "Login_PhoneMail";// 账号输入框
    public static final String ShowPassword = "ShowPassword";// 明文密码
    public static final String Login = "Login";// 登录
    public static final String Register = "Register";// 注册
    public static final String Bound = "Bound";// 关联
    // 发微剧QQ
    public static final String PAGE_POSTER = "page_poster_";// 推荐海报
    /**
     * PAGE_POSTER just above ends in an underscore, as do NOVEL_AREA_POSTER, COMIC_AREA_POSTER,
     * CONTENT_BOLUO_SPECIAL, CONTENT_BOLUO_RECOMMEND and FUNWORKS_PROJECT_, so each is a prefix
     * rather than a whole key. The note on CONTENT_BOLUO_SPECIAL says an id follows it.
     */
    public static final String PAGE_ADDWORKS = "page_addworks";// 投稿条目
    public static final String PAGE_SENDRULE = "page_sendrule";// 投稿规则

    /**
     * This value starts and ends with an underscore and carries no module word, so it is a middle
     * fragment that needs text on both sides to read as a key.
     */
    public static final String NOVEL_AREA_BANNER = "_banner_";// 小说页banner.
    public static final String NOVEL_AREA_POSTER = "novel_poster_";// 海报
    public static final String COMIC_AREA_POSTER = "comic_poster_"; // 漫画区域海报.

    /**
     * Each more key extends its item key with _more, for example recommend_newComic and
     * recommend_newComic_more, so a prefix match on the item key also returns the more key.
     */
    public static final String RECOMMEND_NEW_COMIC = "recommend_newComic";// 最新漫画
    public static final String RECOMMEND_NEWCOMIC_MORE = "recommend_newComic_more";// 最新漫画更多
    public static final String RECOMMEND_COMIC_AREA = "recommend_comicArea";// 精选漫画条目
    public static final String RECOMMEND_NEW_NOVEL = "recommend_newNovel";// 最近小说
    public static final String RECOMMEND_NEWNOVEL_MORE = "recommend_newNovel_more";// 最近小说更多
    public static final String RECOMMEND_NOVEL_AREA = "recommend_novelArea";// 精选小说条目
    // funworks - recommend
    public static final String WORKSFUN_WORKSPROJECT = "Worksfun_WorksProject";// 同人模块项目.
    public static final String RECOMMEND_FUNWORKSAREA = "recommend_funworksArea";// 精选条目
    public static final String RECOMMEND_NEW_FUNWORKS = "Recommend_NewFunWorks";// 最新同人作品
    /**
     * This value begins with CONTENT_BOLUO_SPECIAL's prefix recommend_boluoProject_, so a prefix
     * match on that prefix also returns this more key.
     */
    public static final String RECOMMEND_BOLUOPROJECT_MORE = "recommend_boluoProject_more";
    // 内容——同人作品
    public static final String CONTENT_BOLUO_SPECIAL = "recommend_boluoProject_";  //后面拼接原生跳转id
    public static final String CONTENT_BOLUO_RECOMMEND = "page_banner_";

    public static final String MORETAG_PAGE = "MoreTag_page";// 更多详情找我搜同人
    public static final String MORETAG_BUTTON = "MoreTag_button";// 更多按钮点击
    public static final String FUNWORKS_SEARCH_BUTTON = "funworks_searchButton";// 搜索按钮点击
    public static final String SEARCH_HOTTAGALL = "search_hotTagAll";// AllTab点击
    public static final String FUNWORKS_TAGALL = "funworks_tagAll";// AllTab点击

    /**
     * The funworks_ keys here are lower case except FUNWORKS_POSTER, whose capital Funworks_ means
     * funworks_poster_picture and Funworks_poster share no prefix.
     */
    public static final String FUNWORKS_SHARE="funworks_share";
    public static final String FUNWORKS_COLLECTION = "funworks_collection";
    public static final String FUNWORKS_COMMENT_AREA = "funworks_comment_area";
    public static final String FUNWORKS_POSTER_PICTURE = "funworks_poster_picture";
    public static final String FUNWORKS_POSTER = "Funworks_poster";
    public static final String FUNWORKS_PROJECT_ = "funworks_project_";
    public static final String LOOK_COMIC_DETIALS = "look_comic_detials";

    //评论举报功能
    public static final String COMMENT_REPORT_APPEAR = "comment_report_appear";
    /**
     * Comment and feed report keys share the suffixes _report_appear, _report_click and
     * _report_release after comment_ or feed_; only the feed set has _report_cancel.
     */
    public static final String COMMENT_REPORT_CLICK = "comment_report_click";
    public static final String COMMENT_REPORT_RELEASE = "comment_report_release";
    public static final String FEED_REPORT_APPEAR = "feed_report_appear";
    public static final String FEED_REPORT_CLICK = "feed_report_click";
    public static final String FEED_REPORT_CANCEL = "feed_report_cancel";
    public static final String FEED_REPORT_RELEASE = "feed_report_release";

    //收藏 菠萝圈删除
    public static final String COLLECT_BOLUOQUAN_DELETE = "collect_boluoquanDelete";

    //我的玩呗 入口
    public static final String Bookshelf_fragment = "all_4";
    /**
     * The all_ codes 1 to 6 are each used once, declared in the order 4, 5, 6, 3, 2, 1, so the
     * next free code is all_7.
     */
    public static final String Circle_fragment = "all_5";
    public static final String Mine_fragment = "all_6";
    public static final String Resource_fragment = "all_3";
    public static final String Bookshelf_update_ok = "all_2";
    public static final String Bookshelf_update_cancel = "all_1";

    // 同人圈
    public static final String COUNT_FAN_SEARCH="page_search";//同人页面都可以搜
    // 我的发布
    public static final String Goods_head="Goods_head";
    public static final String Goods_bigPicture="Goods_bigPicture";
    public static final String Goods_comment="Goods_comment";
    public static final String Goods_buy="Goods_buy";
    public static final String Goods_share="Goods_share";
    public static final String Goods_shareCancel="Goods_shareCancel";

    //------------------------------- 首页 --------------------
    public static final String TAB_BAR_PAGE="tabBar_page";
    /**
     * TAB_BAR_ME ends in a capital Me while the other tabBar_ controls are lower case, and the
     * strings compare case-sensitively.
     */
    public static final String TAB_BAR_SEARCH="tabBar_search";
    public static final String TAB_BAR_MEAT="tabBar_meat";
    public static final String TAB_BAR_ME="tabBar_Me";
    /**
     * 同人圈的操作
     */
    public static final String COUNT_CIRCLE_SELECT_CIRCLE="boluoquan_pull";
    public static final String COUNT_POST_CHOICE_CIRCLE="faquanzi_choose";
    public static final String COUNT_POST_ADD_IMG="faquanzi_addimage";

    /**
     * The bf_ codes run 1 to 12, each used once, so the next free bf_ code is bf_13.
     * TOP_TAB_RADIO, declared between bf_11 and bf_12, is zyz_27, the highest zyz_ code.
     */
    public static final String RADIO_PLAY_PRAISE_ONCLICK="bf_1";//点赞
    public static final String RADIO_PLAY_FAVORITES_ONCLICK="bf_2";//加入收藏列表
    public static final String RADIO_PLAY_DOWNLOAD_ONCLICK="bf_3";//下载点击
    public static final String RADIO_PLAY_MODE_ORDER_ONCLICK="bf_4";//顺序播放
    public static final String RADIO_PLAY_MODE_LOOP_ONCLICK="bf_5";//单集循环
    public static final String RADIO_PLAY_NEXT_ONCLICK="bf_6";//点击前进
    public static final String RADIO_PLAY_PRE_ONCLICK="bf_7";//点击后退
    public static final String RADIO_PLAY_LIST_ONCLICK="bf_8";//播放列表点击
    public static final String RADIO_PLAY_DRAG_PROGRESS_ONCLICK="bf_9";//拖拽进度
    public static final String RADIO_PLAY_SHARE_ONCLICK="bf_10";//分享action
    public static final String RADIO_PLAY_TRANSLATION_ONCLICK="bf_11";//点击翻转
	public static final String TOP_TAB_RADIO="zyz_27";//点击
    public static final String RADIO_PLAY_STOP_ONCLICK="bf_12";//停止点击
    public static final String List_comic_week="zyz_6";
    public static final String List_new="zyz_26";
    public static final String List_hot="zyz_3";
    public static final String List_complete="zyz_4";
    public static final String Sort="zyz_5";
    /**
     * The fl_ family has two codes, fl_1 here and fl_2 for Novel_sort_fast_read, so the next free
     * code is fl_3.
     */
    public static final String Comic_sort_fast_read="fl_1";
    public static final String Comic_sort_list="lb_4";
    /**
     * Each novel list code is its comic twin plus 8: Comic_hot_list lb_1 pairs with Novel_hot_list
     * lb_9, and Comic_sort_list lb_4 with Novel_sort_list lb_12. Novel_new_works_list lb_11 below
     * matches Comic_new_works_list lb_3.
     */
    public static final String Novel_hot_list="lb_9";
    public static final String Novel_complete_list="lb_10";
    public static final String Novel_sort_fast_read="fl_2";
    public static final String Novel_sort_list="lb_12";
    public static final String Novel_week_list="lb_13";
    public static final String Novel_recommend_list="lb_14";
    public static final String Novel_newest_list="lb_15";
    public static final String Novel_up_list="lb_16";

    public static final String Novel_new_works_list="lb_11";

}
