/*
 * Declares one contract of request methods that all return void and hand their result to a
 * callback typed by a model class, so an implementer delivers every outcome through that callback
 * rather than a return value. Inputs arrive as plain strings, ints, booleans or bean objects, and
 * each method pairs them with one of three callback families: NewJoyResponce for most calls,
 * NewSimpleJoyResponce for ten information-comment, registration, auth-code, account-binding and
 * password calls, and NewProgressJoyResponce for one chapter-download overload. The interface also
 * inherits Action and Params and carries one shared constant. It imposes no order of calls itself.
 */
package com.fenvitec.boluofan.api;

import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newbean.mobile.AccountInfoBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelChapterInfoBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newmodel.AddFeedModel;
import com.fenvitec.boluofan.newmodel.AutoBuyComicModel;
import com.fenvitec.boluofan.newmodel.BannerCombineModel;
import com.fenvitec.boluofan.newmodel.BannerModel;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.BookDetailModel;
import com.fenvitec.boluofan.newmodel.BookDetailModelV420;
import com.fenvitec.boluofan.newmodel.BookModel;
import com.fenvitec.boluofan.newmodel.BookNovelMenuModel;
import com.fenvitec.boluofan.newmodel.BuyComicChapterModel;
import com.fenvitec.boluofan.newmodel.CategoryBooksModel;
import com.fenvitec.boluofan.newmodel.CategoryModel;
import com.fenvitec.boluofan.newmodel.ChapterServerModel;
import com.fenvitec.boluofan.newmodel.CircleDetailModel;
import com.fenvitec.boluofan.newmodel.CircleModel;
import com.fenvitec.boluofan.newmodel.ComicChaptersModel;
import com.fenvitec.boluofan.newmodel.ComicModel;
import com.fenvitec.boluofan.newmodel.CommentModel;
import com.fenvitec.boluofan.newmodel.ConfigModel;
import com.fenvitec.boluofan.newmodel.CustomTagComicModel;
import com.fenvitec.boluofan.newmodel.CustomTagNovelModel;
import com.fenvitec.boluofan.newmodel.FeedDetailModel;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.newmodel.FocusStateModel;
import com.fenvitec.boluofan.newmodel.GoodsCommentModel;
import com.fenvitec.boluofan.newmodel.GoodsDetailModel;
import com.fenvitec.boluofan.newmodel.HomeZoneModel;
import com.fenvitec.boluofan.newmodel.HotCombineModel;
import com.fenvitec.boluofan.newmodel.InformationModel;
import com.fenvitec.boluofan.newmodel.LoginModel;
import com.fenvitec.boluofan.newmodel.LoginOnceModel;
import com.fenvitec.boluofan.newmodel.MessageCommentModel;
import com.fenvitec.boluofan.newmodel.MessageCommentUnreadCountModel;
import com.fenvitec.boluofan.newmodel.MoreRecommendModel;
import com.fenvitec.boluofan.newmodel.MyBlConsumeRecordModel;
import com.fenvitec.boluofan.newmodel.MyBlModel;
import com.fenvitec.boluofan.newmodel.MyBlPayRecordModel;
import com.fenvitec.boluofan.newmodel.MyBlPreOrderModel;
import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.boluofan.newmodel.NewHistoryModel;
import com.fenvitec.boluofan.newmodel.NoticeModel;
import com.fenvitec.boluofan.newmodel.NovelDetailServerModel;
import com.fenvitec.boluofan.newmodel.NovelModel;
import com.fenvitec.boluofan.newmodel.PostersModel;
import com.fenvitec.boluofan.newmodel.RadioSearchModel;
import com.fenvitec.boluofan.newmodel.ReportModel;
import com.fenvitec.boluofan.newmodel.SearchBookModel;
import com.fenvitec.boluofan.newmodel.SearchHotModel;
import com.fenvitec.boluofan.newmodel.SearchModel;
import com.fenvitec.boluofan.newmodel.SearchNovelModel;
import com.fenvitec.boluofan.newmodel.SpecialGroupModel;
import com.fenvitec.boluofan.newmodel.SpecialListModel;
import com.fenvitec.boluofan.newmodel.SpecialModel;
import com.fenvitec.boluofan.newmodel.TokenModel;
import com.fenvitec.boluofan.newmodel.UpdateBookModel;
import com.fenvitec.boluofan.newmodel.UserEditModel;
import com.fenvitec.boluofan.newmodel.UserLikeRadioModel;
import com.fenvitec.boluofan.newmodel.UserLikes;
import com.fenvitec.boluofan.newmodel.UserListModel;
import com.fenvitec.boluofan.newmodel.UserModel;
import com.fenvitec.boluofan.newmodel.UserSettingModel;
import com.fenvitec.boluofan.newmodel.VersionModel;
import com.fenvitec.boluofan.newmodel.ad.AdsListModel;
import com.fenvitec.boluofan.newmodel.home.HomeComicModel;
import com.fenvitec.boluofan.newmodel.home.HomeIconModel;
import com.fenvitec.boluofan.newmodel.home.HomeInformationModel;
import com.fenvitec.boluofan.newmodel.home.HomeNovelModel;
import com.fenvitec.boluofan.newmodel.home.HomeRadioCategoryModel;
import com.fenvitec.boluofan.newmodel.novel.NovelNewListModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelCategoryModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelChapterCreateModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelChapterDeleteModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelChapterDetailModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelChapterIndexCheckModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelChapterListModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelChapterUpdateModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelCreateModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelDeleteModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelEditModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelInfoListModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelInfoModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelMaxChapterIndexModel;
import com.fenvitec.boluofan.newmodel.novel.contribute.SellLevelModel;
import com.fenvitec.boluofan.newmodel.pay.CheckMyBlPayStatusModel;
import com.fenvitec.boluofan.newmodel.pay.CreateMyBlOrderModel;
import com.fenvitec.boluofan.newmodel.radio.RadioListModel;
import com.fenvitec.boluofan.newmodel.radio.RadioPraiseCollectionDownLoadCountModel;
import com.fenvitec.boluofan.newmodel.radio.RadioPraiseModel;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewProgressJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;

/**
 * Every method below is implicitly public and abstract with no default body, so a non-abstract
 * implementing class must supply all of them, both members of each overload pair included, plus
 * whatever Action and Params require. The callback is the last parameter everywhere except the
 * progress overload of downloadBookChapter and cancelAutoBuyComics.
 */
public interface Api extends Action, Params {

    /**
     * Interface fields are implicitly public static final, so this is one compile-time constant
     * shared by every implementer and readable as Api.nextTimeShowDuration. The L suffix makes the
     * product long arithmetic, 30 * 1000 = 30000; the unit is not stated here.
     */
    long nextTimeShowDuration = 30 * 1000L;


    //订阅
    void checkBookshelfUpdate(final String allid, final NewJoyResponce<UpdateBookModel> responce);


    //website 组合API访问
    void newHotCombine(final NewJoyResponce<HotCombineModel> response);

    //mobile info
    void getNoticeList(final NewJoyResponce<NoticeModel> response);

    /**
     * Paging here uses int pageNum and pageSize, while many other list calls take the page as a
     * String, so callers must convert to whichever type each method declares.
     */
    void getHomeInformationList(int pageNum, int pageSize, NewJoyResponce<HomeInformationModel> response);

    /**
     * This and the next two methods take NewSimpleJoyResponce instead of NewJoyResponce, so
     * callers need that listener type; the signatures alone do not show whether one can stand in
     * for the other.
     */
    void getInformationDetail(final String id, final NewSimpleJoyResponce<InformationModel> responce);

    void getInformationCommentList(final String novelId, final String page, final NewSimpleJoyResponce<CommentModel> responce);

    /**
     * The reply target is a separate String, so the same method serves both top-level comments and
     * replies; what a null or empty replyId should mean is not fixed by this signature.
     */
    void addInformationComment(String infomationId, String userId, String content, String replyId, final NewSimpleJoyResponce<BaseCodeModel> response);

    //mobile 用于改变默认详情页导航图
    void modifyHomeBgImg(String userId, String bgImg, NewJoyResponce<BaseCodeModel> response);

    void getNewVersion(final NewJoyResponce<VersionModel> responce);

    /**
     * Both category and page are Strings, so a numeric page must be formatted by the caller before
     * this call.
     */
    void getCategoryBooks(String category, String page, final NewJoyResponce<CategoryBooksModel> responce);

    void getSearchHotList(final NewJoyResponce<SearchHotModel> responce);


    /**
     * The plain variant needs a userId alongside the id, while getBookDetailV420 below takes only
     * the id and returns a different model, so the two cannot be swapped without changing the
     * callback type.
     */
    void getBookDetail(String ID, String userId, final NewJoyResponce<BookDetailModel> responce);

    void getBookDetailV420(String ID, final NewJoyResponce<BookDetailModelV420> responce);

    void getBookNovelMenu(String id, String nvId, final NewJoyResponce<BookNovelMenuModel> responce);

    void getBookCategoryList(final NewJoyResponce<CategoryModel> responce);

    void getBookList(String type, String page, final NewJoyResponce<BookModel> responce);

    void getBookLastUpdated(String type, final NewJoyResponce<BookModel> responce);

    void getBookHot(String type, final NewJoyResponce<BookModel> responce);

    void getBookRank(String type, final NewJoyResponce<BookModel> responce);

    void getBookWeekRank(String type, final NewJoyResponce<BookModel> responce);

    void getBookSearch(String key, String page, final NewJoyResponce<BookModel> responce);

    /**
     * Overload of the four-argument chapter download: it takes NewProgressJoyResponce and an extra
     * Object tag after the callback. The compiler picks between the two by argument count, so the
     * tag also marks which variant a caller gets.
     */
    void downloadBookChapter(String bookid, String chapterid, final NewProgressJoyResponce<ChapterServerModel> responce, Object tag);

    void uploadFavorites(String content, NewJoyResponce<BaseCodeModel> responce);


    /**
     * Same identifiers and result model as the overload above, but with a plain NewJoyResponce and
     * no tag.
     */
    void downloadBookChapter(String bookid, String chapterid, final NewJoyResponce<ChapterServerModel> responce);

    void getCategoryNovels(String category, String page, final NewJoyResponce<NovelModel> responce);

    //config
    void getConfig(String key, boolean force, final NewJoyResponce<ConfigModel> responce);

    void getUptoken(final NewJoyResponce<TokenModel> responce);

    void uploadDeviceException(String deviceException, final NewJoyResponce<BaseCodeModel> responce);

    /**
     * All four inputs are Strings, including type, so any allowed set of type values lives outside
     * this declaration.
     */
    void userFeedback(String userId, String content, String queryt, String type, final NewJoyResponce<BaseCodeModel> responce);

    void getNovelList(String type, String page, final NewJoyResponce<NovelModel> responce);

    void getNovelLastUpdated(String type, final NewJoyResponce<NovelModel> responce);

    void getNewNovelHot(String type, final NewJoyResponce<NovelModel> responce);

    void getNovelDetail(String id, String userId, final NewJoyResponce<NovelDetailServerModel> responce);

    void getNovelRank(String type, final NewJoyResponce<NovelModel> responce);

    void getNovelWeekRank(String type, final NewJoyResponce<NovelModel> responce);

    void getNovelHotComments(String id, final NewJoyResponce<CommentModel> responce);

    void getNovelCommentList(String novelId, String page, final NewJoyResponce<CommentModel> responce);

    void addNovelComment(String novelId, String userId, String content, String replyId, final NewJoyResponce<BaseCodeModel> responce);

    void getBookCommentList(String bookId, String page, final NewJoyResponce<CommentModel> responce);

    void addBookComment(String bookId, String userId, String content, String replyId, final NewJoyResponce<BaseCodeModel> responce);

    void getNovelCategory(final NewJoyResponce<CategoryModel> responce);

    /**
     * The user id is an int here, unlike the String userId used by most other methods, so callers
     * holding a String id must parse it first and handle a parse failure themselves.
     */
    void getNovelNewList(int userId, final NewJoyResponce<NovelNewListModel> responce);

    void search(String key, String type, String page, final NewJoyResponce<SearchModel> responce);

    /**
     * Category filtering takes one categoryIds String, so several categories must be combined into
     * it by the caller. Paging is by int page and pageSize, and the sibling novel search below has
     * the same parameter list with a different result model.
     */
    void searchCategoryBook(int page, int pageSize, String categoryIds, String status, String keyword, final NewJoyResponce<SearchBookModel> responce);

    void searchCategoryNovel(int page, int pageSize, String categoryIds, String status, String keyword, final NewJoyResponce<SearchNovelModel> responce);

    /**
     * Registration and the two auth-code methods that follow all use NewSimpleJoyResponce with a
     * BaseCodeModel result.
     */
    void registerMobile(String mobile, String pwd, String validateCode, final NewSimpleJoyResponce<BaseCodeModel> responce);

    /**
     * Takes a captchaId beside the mobile and code, matching the getAuthCode signature below, so
     * the same captchaId would be passed to both.
     */
    void validateAuthCode(String mobile, String captchaId, String validateCode, final NewSimpleJoyResponce<BaseCodeModel> responce);

    void getAuthCode(String mobile, String captchaId, final NewSimpleJoyResponce<BaseCodeModel> responce);


    void selectUserDetail(String userId, final NewJoyResponce<UserEditModel> responce);

    /**
     * The whole User bean is handed over rather than separate fields, so the set of fields sent
     * depends on what the bean carries.
     */
    void editUserDetail(User user, final NewJoyResponce<BaseCodeModel> responce);

    void getUserHomePage(String userId, final NewJoyResponce<UserModel> responce);

    void getHomeIcon(NewJoyResponce<HomeIconModel> responce);


    void getHomeRadioCategories(final NewJoyResponce<HomeRadioCategoryModel> responce);

    /**
     * The pageSize is chosen by the caller on every call; the interface supplies no default.
     */
    void getVoiceActorWorks(int page,int pageSize,String voice_actor_id, final NewJoyResponce<RadioSearchModel> responce);

    /**
     * Seven inputs, with several id lists and filters packed into single Strings; only page and
     * pageSize are typed as ints.
     */
    void searchRadioVoiceActorCategory(int page,int pageSize,String user_id,String voice_actor_id,String voice_actor_category_ids,String gender,String keyword, final NewJoyResponce<RadioSearchModel> responce );


    void getRecommendList(String userId, int page, int pageSize, NewJoyResponce<MoreRecommendModel> response);

    void getSellLevel(final NewJoyResponce<SellLevelModel> response);

    void getNovelContributeList(String userId, int page, int pageSize, NewJoyResponce<NovelInfoListModel> response);

    /**
     * Creation and editing below both take a NovelInfoBean but report through different result
     * models, NovelCreateModel and NovelEditModel.
     */
    void createContributionNovel(NovelInfoBean novelInfoBean, final NewJoyResponce<NovelCreateModel> response);

    void getContributionNovelDetail(String userId, String novelId, final NewJoyResponce<NovelInfoModel> response);

    void editContributionNovel(NovelInfoBean novelInfoBean, final NewJoyResponce<NovelEditModel> response);

    void deleteContributionNovel(String userId, String novelId, final NewJoyResponce<NovelDeleteModel> response);

    /**
     * NovelChapterInfoBean is the single input for fetching, index-checking and deleting a
     * chapter, while creating and updating use the Chapter bean instead.
     */
    void getContributionNovelChapterDetail(NovelChapterInfoBean detailBean, final NewJoyResponce<NovelChapterDetailModel> response);

    void createNovelChapter(Chapter createBean, final NewJoyResponce<NovelChapterCreateModel> response);

    void checkContributionNovelChapterIndex(NovelChapterInfoBean indexBean, final NewJoyResponce<NovelChapterIndexCheckModel> response);
    /**
     * Shares the Chapter input type with createNovelChapter and differs only in its result model,
     * NovelChapterUpdateModel.
     */
    void updateNovelChapter(Chapter updateBean, final NewJoyResponce<NovelChapterUpdateModel> response);

    void deleteContributionNovelChapter(NovelChapterInfoBean deleteBean, final NewJoyResponce<NovelChapterDeleteModel> response);

    /**
     * The boolean sort is the only ordering control in this list call; this signature does not say
     * which value gives which order.
     */
    void getContributionNovelChapterList(String userId,String novelId,int page,int pageSize,boolean sort,final NewJoyResponce<NovelChapterListModel> response);

    void getNovelCategoryList(final NewJoyResponce<NovelCategoryModel> response);

    /**
     * Takes only the novelId, with no userId, unlike most other contribution calls in this group.
     */
    void getNovelMaxChapterIndex(String novelId, final NewJoyResponce<NovelMaxChapterIndexModel> response);

    void getOpsBanners(String bannerKey, final NewJoyResponce<BannerModel> response);

    void getOpsPosters(String posterKey, final NewJoyResponce<PostersModel> response);

    void getDoujinSpecials(String userId, String page, final NewJoyResponce<BannerModel> response);

    /**
     * Same parameters and BannerModel result as getDoujinSpecials, so the two differ only by name
     * at this level.
     */
    void getDoujinTags(String userId, String page, final NewJoyResponce<BannerModel> response);


    void getUserFeedList(String userId, String page, String from, final NewJoyResponce<FeedListModel> response);

    void getFocusList(String userId, String page, String status, final NewJoyResponce<UserListModel> response);

    void getFansList(String userId, String page, String status, final NewJoyResponce<UserListModel> response);

    /**
     * The first parameter is a String named hot rather than a boolean, so callers pass its value
     * as text.
     */
    void getFeedList(String hot, String page, String packageName, final NewJoyResponce<FeedListModel> response);

    void getMessageCommentList(String userId, String page, final NewJoyResponce<MessageCommentModel> response);
    /**
     * Takes only userId and reports a BaseCodeModel, so there is no way to limit the change to
     * chosen comments through this call.
     */
    void markAllMessageCommentReaded(String userId, final NewJoyResponce<BaseCodeModel> response);

    void getMessageCommentUnreadCount(String userId, final NewJoyResponce<MessageCommentUnreadCountModel> response);

    /**
     * Login input is bundled in an AccountInfoBean, whereas getUserLogin below takes six separate
     * Strings and reports through the same LoginModel.
     */
    void getUserLoginV30(AccountInfoBean infoBean, final NewJoyResponce<LoginModel> response);

    void loginOnce(String sessionId, final NewJoyResponce<LoginOnceModel> response);

    /**
     * Differs from bindAccount below: this form takes a sid and no accountId, while bindAccount
     * takes an accountId and no sid. Both use NewSimpleJoyResponce.
     */
    void bindAccountFirst(String userId, String accountType, String thirdPartyId, String pidtoken, String sid, final NewSimpleJoyResponce<BaseCodeModel> response);

    void bindAccount(String userId, String accountId, String accountType, String thirdPartyId, String pidtoken, final NewSimpleJoyResponce<BaseCodeModel> response);

    /**
     * Needs only the userId and accountType, with no third-party id or token.
     */
    void unbindAccount(String userId, String accountType, final NewSimpleJoyResponce<BaseCodeModel> response);

    /**
     * Takes countryCode, mobile, password, validation code, invite token and email address as
     * separate Strings; which combinations are valid is not expressed by the signature.
     */
    void getUserLogin(String countryCode, String mobile, String pwd, String validateCode, String inviteToken, String emailAddress, final NewJoyResponce<LoginModel> response);


    /**
     * This call and the pre-order query below take no user id or other input, only a callback.
     */
    void getMyBlInfo(final NewJoyResponce<MyBlModel> response);

    void getMyBlPreOrderInfo(final NewJoyResponce<MyBlPreOrderModel> response);

    /**
     * Paging here uses int pageNum and pageSize, the same scheme as getMyBlConsumeRecord below.
     */
    void getMyBlPayRecord(int pageNum, int pageSize, final NewJoyResponce<MyBlPayRecordModel> response);

    void getMyBlConsumeRecord(int pageNum, int pageSize, final NewJoyResponce<MyBlConsumeRecordModel> response);

    /**
     * productNumber is an int; this declaration sets no lower or upper bound.
     */
    void createMyBlOrderInfo(String productId, int productNumber, final NewJoyResponce<CreateMyBlOrderModel> response);

    /**
     * Takes only the order number, so the caller keeps that value from createMyBlOrderInfo to pass
     * it here.
     */
    void checkMyBlPayStatus(String orderNo, final NewJoyResponce<CheckMyBlPayStatusModel> response);


    /**
     * Besides the content and chapter ids, the caller passes an int lowestBuyVipLvl and a boolean
     * autoBuy, so both decisions are made on the caller side and sent with each purchase.
     */
    void buyComicChapter(String contentId,String chapterId,int lowestBuyVipLvl,boolean autoBuy,final NewJoyResponce<BuyComicChapterModel> response);
    /**
     * The varargs must come last, so the callback is placed first. Calling with no ids passes an
     * empty array, not null, while an explicit null array is also allowed by the language.
     */
    void cancelAutoBuyComics(final NewJoyResponce<BaseCodeModel> response,String... contentIds);
    void getAutoBuyComicList(int pageNum,int pageSize,final NewJoyResponce<AutoBuyComicModel> response);
    void getComicNewList(int userId, final NewJoyResponce<ComicModel> responce);
    void getComicChapters(String comicId, final NewJoyResponce<ComicChaptersModel> responce);
    void getComicHotComments(String comicId, final NewJoyResponce<CommentModel> responce);

    /**
     * Page is an int here and in the novel tag list below, unlike the String page of the
     * favourites lists that follow.
     */
    void getCustomTagComicList(String tagId, String userId, int page, final NewJoyResponce<CustomTagComicModel> responce);

    void getCustomTagNovelList(String tagId, String userId, int page, final NewJoyResponce<CustomTagNovelModel> responce);

    void getComicUserLike(String comicId, String userId, final NewJoyResponce<UserLikes> responce);

    void getUserFavoritesFeeds(String userId, final String page, final NewJoyResponce<FeedListModel> responce);

    void getUserFavoritesNovels(String userId, final String page, final NewJoyResponce<NovelModel> responce);

    void getUserFavoritesComic(String userId, final String page, final NewJoyResponce<ComicModel> responce);

    void getUserFavoritesDramas(String userId, final String page, final NewJoyResponce<RadioListModel> responce);

    void getUserFavoritesSpecial(String userId, final String page, final NewJoyResponce<SpecialListModel> responce);

    void getProductDetail(String productId, final NewJoyResponce<GoodsDetailModel> responce);


    /**
     * Status lookup and cancelFocus share the userId and toUserId pair, matching addFocus further
     * down.
     */
    void getFocusStatus(String userId, String toUserId, final NewJoyResponce<FocusStateModel> responce);
    void cancelFocus(String userId, String toUserId, final NewJoyResponce<BaseCodeModel> responce);

    void addShare(String userId, String id, String type, String sharePlatform, String shareType, final NewJoyResponce<BaseCodeModel> responce);

    void getNovelUserLike(String novelId, String userId, final NewJoyResponce<UserLikes> responce);

    void deleteComment(String commentId, final NewJoyResponce<BaseCodeModel> responce);

    /**
     * All six inputs are Strings, with extra and shareType passed as text.
     */
    void addPraise(String userId, String targetId, String type, String contextId, String shareType, String extra, final NewJoyResponce<BaseCodeModel> responce);

    void addFocus(String userId, String toUserId, final NewJoyResponce<BaseCodeModel> responce);

    void getFeedCommentList(String id, String page, String type, final NewJoyResponce<CommentModel> responce);

    void addFeedComment(String feedId, String userId, String comment, String replyId, String type, final NewJoyResponce<BaseCodeModel> responce);

    void getFeedDetail(String feedId, String userId, final NewJoyResponce<FeedDetailModel> responce);

    /**
     * Pictures and topic ids are each a single String, so several items must be packed into one
     * value by the caller. The token comes first and reaches the call as a plain String.
     */
    void addFeed(String token, String content, String pics, String topicIds, String videoUrl, String location, String userId, String type, final NewJoyResponce<AddFeedModel> responce);

    void deleteFeed(String feedId, String userId, final NewJoyResponce<BaseCodeModel> responce);

    /**
     * The id and userId pattern here is repeated by getCircleDetail; paging and hot comments for
     * this item come from the two calls below.
     */
    void getSpecialDetail(String ID, String userId, final NewJoyResponce<SpecialModel> responce);

    void getSpecialCommentList(String ID, String page, final NewJoyResponce<CommentModel> responce);

    void addSpecialComment(String ID, String userId, String content, String replyId, final NewJoyResponce<BaseCodeModel> responce);

    void getSpecialCommentHot(String ID, final NewJoyResponce<CommentModel> responce);

    //特刊组
    void specialGroupDetail(String groupId,String userId, final NewJoyResponce<SpecialGroupModel> response);

    void deviceHomeZone(final NewJoyResponce<HomeZoneModel> response);

    void getFocusCircleList(String userId, String page, final NewJoyResponce<CircleModel> responce);

    void getCircleList(String userId, final NewJoyResponce<CircleModel> responce);

    void addCircleFocus(String venueId, String userId, final NewJoyResponce<BaseCodeModel> responce);

    void cancelCircleFocus(String venueId, String userId, final NewJoyResponce<BaseCodeModel> responce);

    void getCircleDetail(String ID, String userId, final NewJoyResponce<CircleDetailModel> responce);

    /**
     * Takes a page String together with the id and userId, unlike getCircleList above, which takes
     * only the userId.
     */
    void getCircleFeedList(String id, String userId, String page, final NewJoyResponce<FeedListModel> responce);

    void getHomeNovel(final NewJoyResponce<HomeNovelModel> responce);

    void getHomeComic(final NewJoyResponce<HomeComicModel> responce);

    void getADSList(final NewJoyResponce<AdsListModel> responce);

    void getBannersCombine(final NewJoyResponce<BannerCombineModel> responce);

    /**
     * Same callback type as getBannersCombine, so both deliver a BannerCombineModel and differ
     * only by name.
     */
    void getBannersCombineV31(final NewJoyResponce<BannerCombineModel> responce);

    void userFavoritesCombine(String userId, final NewJoyResponce<BannerModel> responce);

    /**
     * The boolean medata is the first parameter and is passed through to the implementation; it
     * also separates this signature from userFavoritesCombine.
     */
    void othersFavoritesCombine(boolean medata, String userId, final NewJoyResponce<BannerModel> responce);

    void getRadioUserLikeList(String userId, final NewJoyResponce<UserLikeRadioModel> responce);

    void getRadioPraiseCollectionDownLoadCount(String dramaId, String userId, final NewJoyResponce<RadioPraiseCollectionDownLoadCountModel> responce);

    /**
     * praiseType is a String, so the allowed values are not listed by this interface.
     */
    void addDramPraise(String userId, String praiseType, String dramaId, final NewJoyResponce<RadioPraiseModel> responce);

    void sendDataStatistics(String content, final NewJoyResponce<BaseCodeModel> responce);

    /**
     * Favourite status, add and cancel share one parameter list, userId, targetId and type, so the
     * same triple identifies an item across all three.
     */
    void getFavoritesStatus(String userId, String targetId, String type, final NewJoyResponce<BaseCodeModel> responce);

    void addFavorites(String userId, String targetId, String type, final NewJoyResponce<BaseCodeModel> responce);

    void cancelFavorites(String userId, String targetId, String type, final NewJoyResponce<BaseCodeModel> responce);

    /**
     * Overload pair: this form filters by a String type, while the next takes a hashkey and an int
     * pageSize. Both report through NewHistoryModel.
     */
    void getHistoryList(String userId, String page, String type, final NewJoyResponce<NewHistoryModel> responce);

    void getHistoryList(String userId, String page, String hashkey, int pageSize, final NewJoyResponce<NewHistoryModel> responce);

    /**
     * Takes the whole payload as one content String; its format is defined outside this interface.
     */
    void getHistoryUpload(String content, final NewJoyResponce<BaseCodeModel> responce);


    void statisticsDownLoadCount(String product_Id, String user_id, final NewJoyResponce<BaseCodeModel> responce);

    /**
     * Has exactly the same parameter list and result as addMessageGoodsComment below, so only the
     * method name tells the two apart.
     */
    void addGoodsComment(String productId, String userId, String content, String contentId, String atUserId, final NewJoyResponce<BaseCodeModel> responce);

    void getGoodsCommentList(String productId, String userId, String page, final NewJoyResponce<GoodsCommentModel> responce);
    /**
     * Unlike the paged list above, this takes a contentId and no userId or page.
     */
    void getHotGoodsComment(String productId, String contentId, final NewJoyResponce<GoodsCommentModel> responce);

    void addMessageGoodsComment(String productId, String userId, String content, String contentId, String atUserId, final NewJoyResponce<BaseCodeModel> responce);

    /**
     * Uses NewSimpleJoyResponce like the registration calls, and takes phoneOrEmail in one String
     * together with a countryCode.
     */
    void passwordReset(String countryCode, String phoneOrEmail, String pwd, String validateCode, final NewSimpleJoyResponce<BaseCodeModel> responce);

    /**
     * Settings are sent one key and value pair per call, both as Strings, with the userId.
     */
    void uploadUserSetting(String key, String value, String userId, final NewJoyResponce<UserSettingModel> responce);

    /**
     * The date is passed as a String, so its format is fixed between caller and implementation
     * rather than by a date type.
     */
    void reportComment(String userId, String date, String ID, String content, final NewJoyResponce<ReportModel> responce);

    void reportFeed(String content, String feedId, String userId, final NewJoyResponce<ReportModel> responce);

    /**
     * The book id parameter is spelled book_id, and the outcome comes back only as a
     * BaseCodeModel.
     */
    void userNeedBook(String userId, String book_id, final NewJoyResponce<BaseCodeModel> responce);


}
