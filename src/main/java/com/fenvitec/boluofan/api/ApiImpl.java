/*
 * Builds and queues the app's server requests, with one public method per endpoint, through a
 * lazily created singleton. Most methods follow the same steps. They join BASE_URL with a fixed
 * path and pick an HTTP method. They add string form parameters and usually an appId header from
 * ConstantValue. They wrap the caller's callback in a NetworkMiddleHandler bound to the expected
 * model class and queue the task on the shared NetWorkHelper. Each method returns at once, so
 * results reach the caller only through that callback. The launcher image fetch queues a byte task
 * whose own callback writes the file, and the progress chapter download runs on
 * NetWorkProgressHelper instead.
 */
package com.fenvitec.boluofan.api;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newbean.mobile.AccountInfoBean;
import com.fenvitec.boluofan.newbean.novel.contribute.ButcherLevelBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelCategoryBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelChapterInfoBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelTagBean;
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
import com.fenvitec.boluofan.newmodel.DeviceRegisterModel;
import com.fenvitec.boluofan.newmodel.FeedDetailModel;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.newmodel.FocusStateModel;
import com.fenvitec.boluofan.newmodel.GoodsCommentModel;
import com.fenvitec.boluofan.newmodel.GoodsDetailModel;
import com.fenvitec.boluofan.newmodel.HomeZoneModel;
import com.fenvitec.boluofan.newmodel.HotCombineModel;
import com.fenvitec.boluofan.newmodel.HotCommentModel;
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
import com.fenvitec.boluofan.newmodel.NewAppIdModel;
import com.fenvitec.boluofan.newmodel.NewBaseModel;
import com.fenvitec.boluofan.newmodel.NewCommentModel;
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
import com.fenvitec.boluofan.newmodel.radio.RadioDetailModel;
import com.fenvitec.boluofan.newmodel.radio.RadioListModel;
import com.fenvitec.boluofan.newmodel.radio.RadioPraiseCollectionDownLoadCountModel;
import com.fenvitec.boluofan.newmodel.radio.RadioPraiseModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.joycommon.listener.NetworkResponce;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewProgressJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.network.volley.NetWorkProgressHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.FileUtil;

import core.task.impl.NetworkTask;
import core.task.impl.NewNetworkProgressTask;
import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.fenvitec.boluofan.support.constant.ConstantValue.ConfigInfo.BASE_URL;

/**
 * Holds no per-request state. The only instance fields are the guess-you-like page size and the
 * helper reference, so the one shared instance returned by getInstance can serve any caller. Each
 * request method builds a fresh task, fills it and hands it off without keeping a reference to it.
 */
public class ApiImpl implements Api {

    /**
     * The single shared instance, created on first use. It is volatile so that a thread which sees
     * it non-null in getInstance's unlocked check also sees a fully constructed object, not one
     * whose netWorkHelper field is still unset.
     */
    private static volatile ApiImpl mApiImpl = null;
    /**
     * The page size sent with the comic and novel guess-you-like requests, so each asks for 3
     * entries. It is kept as a string because every addParams call here takes text, which is why
     * the int parameters elsewhere are appended to "" or passed through String.valueOf.
     */
    private final String mUserLikeCount = "3";// 猜你喜欢返回的条数
    /**
     * The queue that every NewNetworkTask and the byte task go through. It is bound once in the
     * constructor and never reassigned here. The progress chapter download is the one call that
     * bypasses it and uses NetWorkProgressHelper instead.
     */
    protected NetWorkHelper netWorkHelper = null;

    /**
     * Double-checked locking. The outer null test skips the class lock once the instance exists.
     * The inner test, made while holding the lock, stops two threads that both passed the outer
     * test from each building their own instance and replacing the other's.
     */
    public static ApiImpl getInstance() {
        if (mApiImpl == null) {
            synchronized (ApiImpl.class) {
                if (mApiImpl == null) {
                    mApiImpl = new ApiImpl();
                }
            }
        }
        return mApiImpl;
    }

    /**
     * Private, so getInstance is the only way to obtain an object. The NetWorkHelper singleton is
     * fetched once here, and every request method below reuses that reference rather than looking
     * it up again.
     */
    private ApiImpl() {
        this.netWorkHelper = NetWorkHelper.getInstance();
    }

    /**
     * These overloads for the two task types each only forward to netWorkHelper.addTask. Later
     * methods that call netWorkHelper.addTask directly put the task on the same helper.
     */
    private void addTaskToNetwork(NetworkTask networkTask) {
        netWorkHelper.addTask(networkTask);
    }

    private void addTaskToNetwork(NewNetworkTask networkTask) {
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Downloads the launcher picture at newUrl as raw bytes and stores it at the local path
     * FileUtil derives from that URL. It then removes the file derived from oldUrl. Nothing is
     * returned to the caller, and the work happens inside the callback after the bytes arrive. The
     * finish and error callbacks are empty, so a failed fetch touches no file at all.
     */
    public void getLauncherImageView(final String newUrl, final String oldUrl) {

        NetworkTask networkTask = new NetworkTask(newUrl, Request.Method.GET);
        networkTask.setDebugTag("获取LauncherImage");
        networkTask.setNetworkResponce(new NetworkResponce<byte[]>() {
            @Override
            public void networkFinish() {

            }

            @Override
            public void onSuccessResponse(byte[] responseData) {
                // A null or empty body means nothing was fetched, so neither the save nor the
                // delete may run.
                if (responseData != null && responseData.length > 0) {
                    // The save comes before the delete, so the old picture is only removed after
                    // writing the replacement has been attempted. When oldUrl is null or empty, as
                    // when no earlier picture was recorded, the delete is skipped and only the new
                    // file is written.
                    FileUtil.saveFile(responseData, FileUtil.getLaunchPicPath(newUrl));
                    if (StringUtil.notEmpty(oldUrl)) {
                        FileUtil.deleteFile(FileUtil.getLaunchPicPath(oldUrl));
                    }
                }
            }

            @Override
            public void onError(VolleyError errorResponse, byte[] errorModel) {

            }
        });
        // Queued with addByteTask rather than addTask, because this callback is declared for
        // byte[] and writes the body straight to a file, with no model parsing step.
        netWorkHelper.addByteTask(networkTask);
    }

    /**
     * Registers the device at /device/register and hands back a NewAppIdModel through the middle
     * handler. The request body is a device fingerprint: core count, a hardware address, total
     * memory, phone number, model and app version, OS version and screen size. The source is fixed
     * to ANDROID. Unlike most calls in this class, no appId header is attached.
     */
    public void getNewAppId(String source, NewJoyResponce<NewAppIdModel> networkResponce) {
        final String url = BASE_URL + "/device/register";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("cpu", SystemUtil.getNumCores() + "");
        // Rewrites the shared ConstantValue.SystemInfo.MAC as a side effect, so any other code
        // that reads that field afterwards sees the value fetched here, including a null when no
        // address could be read.
        ConstantValue.SystemInfo.MAC = SystemUtil
                .getMacAddress(BLFApplication.getContext().getApplicationContext());
        // Falls back to the CPU serial when the MAC lookup returned null. Spaces are removed from
        // whichever value is chosen, so "AA BB" would be sent as "AABB".
        networkTask.addParams(
                "mac",
                ConstantValue.SystemInfo.MAC != null ? ConstantValue.SystemInfo.MAC.replaceAll(
                        " ", "") : SystemUtil.getCPUSerial().replaceAll(" ", ""));
        // Total memory is parsed as an integer after its spaces are removed, then divided by 1024
        // with integer division. For example, "3903180" gives 3811, with the remainder dropped. A
        // value that is not a plain integer makes Integer.valueOf throw NumberFormatException, and
        // the method exits before the task is queued.
        networkTask.addParams(
                "memory",
                Integer.valueOf(SystemUtil.getTotalMemory().replaceAll(" ", "")).intValue() / 1024
                        + "");
        // PHONENUMBER, and VERSION on the next line, must be non-null here because replaceAll is
        // called on them directly. Both are read from static fields that this method does not set.
        networkTask.addParams("mobile", ConstantValue.SystemInfo.PHONENUMBER.replaceAll(" ", ""));
        // Joins the model name and the app version with an underscore after stripping spaces from
        // the version. For example, MOBILE "X1" and VERSION "4.2.0" give "X1_4.2.0".
        networkTask.addParams("mobileVersion",
                ConstantValue.SystemInfo.MOBILE + "_"
                        + ConstantValue.SystemInfo.VERSION.replaceAll(" ", ""));
        networkTask.addParams("osVersion",
                ConstantValue.SystemInfo.SYSTEMVERSION + "".replaceAll(" ", ""));
        // The screen size comes from the cached SystemInfo fields, whereas getConfig measures it
        // live through DisplayUtil. The two calls can therefore report different numbers if those
        // fields are stale.
        networkTask.addParams("resolutionX", String.valueOf(ConstantValue.SystemInfo.SCREENWIDTH));
        networkTask.addParams("resolutionY",
                String.valueOf(ConstantValue.SystemInfo.SCREENHEIGHT));
        networkTask.addParams("source", "ANDROID");
        networkTask.setDebugTag("getAppId");
        // The middle handler receives the model class together with the caller's callback. The
        // same pairing is used by every NetworkMiddleHandler in this class, so the class passed
        // must match the callback's type argument.
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NewAppIdModel>(
                NewAppIdModel.class, networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Sends the same device fingerprint as getNewAppId, but posts it to /devices and parses a
     * DeviceRegisterModel. The two methods build their parameter lists separately, so a change to
     * one is not picked up by the other.
     */
    public void deviceRegister(NewJoyResponce<DeviceRegisterModel> networkResponce) {
        final String url = BASE_URL + "/devices";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("cpu", SystemUtil.getNumCores() + "");
        // Like getNewAppId, this overwrites the shared MAC field before using it, so calling
        // either method refreshes the stored address.
        ConstantValue.SystemInfo.MAC = SystemUtil
                .getMacAddress(BLFApplication.getContext().getApplicationContext());
        networkTask.addParams(
                "mac",
                ConstantValue.SystemInfo.MAC != null ? ConstantValue.SystemInfo.MAC.replaceAll(
                        " ", "") : SystemUtil.getCPUSerial().replaceAll(" ", ""));
        // The same memory conversion as in getNewAppId: spaces are stripped, the value is parsed
        // as an int, then divided by 1024 and truncated.
        networkTask.addParams(
                "memory",
                Integer.valueOf(SystemUtil.getTotalMemory().replaceAll(" ", "")).intValue() / 1024
                        + "");
        networkTask.addParams("mobile", ConstantValue.SystemInfo.PHONENUMBER.replaceAll(" ", ""));
        networkTask.addParams("mobileVersion",
                ConstantValue.SystemInfo.MOBILE + "_"
                        + ConstantValue.SystemInfo.VERSION.replaceAll(" ", ""));
        networkTask.addParams("osVersion",
                ConstantValue.SystemInfo.SYSTEMVERSION + "".replaceAll(" ", ""));
        networkTask.addParams("resolutionX", String.valueOf(ConstantValue.SystemInfo.SCREENWIDTH));
        networkTask.addParams("resolutionY",
                String.valueOf(ConstantValue.SystemInfo.SCREENHEIGHT));
        networkTask.addParams("source", "ANDROID");
        networkTask.setDebugTag("deviceRegister");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<DeviceRegisterModel>(
                DeviceRegisterModel.class, networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the posters for one module. The appId header is read from ConstantValue.getAPPID()
     * at the moment the task is built. A call made before the app id is known therefore carries
     * whatever that getter returns then.
     */
    @Override
    public void getOpsPosters(String module, NewJoyResponce<PostersModel> networkResponse) {
        final String url = BASE_URL + "/ops/posters";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("module", module);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getOpsPosters");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<PostersModel>(
                PostersModel.class, networkResponse));
        // Turns the task's cache flag on. Only six calls here do this: posters, addShare,
        // getOpsBanners, the hot novel list, the hot comic list and search.
        networkTask.setShouldCacheFlag(true);
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Requests app configuration for one OS and test mode. isOnlineTest is sent as "true" or
     * "false", and version comes from HeaderUtils. The width and height are measured from the
     * application context at call time, so they reflect the current display rather than the cached
     * SystemInfo fields.
     */
    @Override
    public void getConfig(String os, boolean isOnlineTest,
            NewJoyResponce<ConfigModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/device/config",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("os", os);
        networkTask.addParams("isOnlineTest", String.valueOf(isOnlineTest));
        networkTask.addParams("version", HeaderUtils.getApiVersion());
        networkTask.addParams("resolutionW",
                DisplayUtil.getScreenWidth(BLFApplication.getContext()) + "");
        networkTask.addParams("resolutionH",
                DisplayUtil.getScreenHeight(BLFApplication.getContext()) + "");
        networkTask.setDebugTag("getConfig");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<ConfigModel>(ConfigModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists circles for one user and parses them as CircleModel, the same model that
     * getFocusCircleList uses for the followed circles.
     */
    @Override
    public void getCircleList(String userId, NewJoyResponce<CircleModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/circle/list",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("userId", userId);
        networkTask.setDebugTag("getCircleList");
        networkTask
                .setNetworkNewResponce(new NetworkMiddleHandler<CircleModel>(CircleModel.class,
                        networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Follows a circle on behalf of a user and gets back only a BaseCodeModel, with no circle
     * data. cancelCircleFocus below sends the same two ids to /circle/cancelFocus to undo it.
     */
    @Override
    public void addCircleFocus(String circleId, String userId,
            NewJoyResponce<BaseCodeModel> response) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/circle/focus",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("circleId", circleId);
        networkTask.addParams("userId", userId);
        networkTask.setDebugTag("addCircleFocus");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, response));
        netWorkHelper.addTask(networkTask);
    }

    @Override
    public void cancelCircleFocus(String circleId, String userId,
            NewJoyResponce<BaseCodeModel> response) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/circle/cancelFocus",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("circleId", circleId);
        networkTask.addParams("userId", userId);
        networkTask.setDebugTag("cancelCircleFocus");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, response));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Pages through the circles a user follows. pageIndex is passed through as text exactly as
     * given, so the caller owns the page numbering and its starting value.
     */
    @Override
    public void getFocusCircleList(String pageIndex, String userId,
            NewJoyResponce<CircleModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/circle/focus/list",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("userId", userId);
        networkTask.setDebugTag("getFocusCircleList");
        networkTask
                .setNetworkNewResponce(new NetworkMiddleHandler<CircleModel>(CircleModel.class,
                        networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists the feeds inside one circle, paged by pageIndex. getFeedList below pages with a lastId
     * cursor instead, so callers must track a different kind of position for the two lists.
     */
    @Override
    public void getCircleFeedList(String userId, String pageIndex, String circleId,
            NewJoyResponce<FeedListModel> responce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/circle/feeds",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("userId", userId);
        networkTask.addParams("circleId", circleId);
        networkTask.setDebugTag("getCircleFeedList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<FeedListModel>(
                FeedListModel.class, responce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Pages by cursor. lastId is sent in place of a page number, alongside the user and circle
     * ids, and the result is parsed as FeedListModel like the circle feed list.
     */
    @Override
    public void getFeedList(String userId, String lastId, String circleId,
            NewJoyResponce<FeedListModel> responce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/feed/list", Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("lastId", lastId);
        networkTask.addParams("userId", userId);
        networkTask.addParams("circleId", circleId);
        networkTask.setDebugTag("getFeedList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<FeedListModel>(
                FeedListModel.class, responce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists the comments on one feed. Each request is scoped by both circleId and feedId and paged
     * by pageIndex.
     */
    @Override
    public void getFeedCommentList(String circleId, String pageIndex, String feedId,
            NewJoyResponce<CommentModel> responce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/feed/comment/list",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("circleId", circleId);
        networkTask.addParams("feedId", feedId);
        networkTask.setDebugTag("getFeedCommentList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CommentModel>(CommentModel.class,
                responce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Posts a comment on a feed. replyNumber and content are forwarded unchanged and no argument
     * is checked here, so empty content is sent exactly as given.
     */
    @Override
    public void addFeedComment(String userId, String feedId, String circleId, String replyNumber,
            String content, NewJoyResponce<BaseCodeModel> responce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/feed/comment/add",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("userId", userId);
        networkTask.addParams("circleId", circleId);
        networkTask.addParams("feedId", feedId);
        networkTask.addParams("replyNumber", replyNumber);
        networkTask.addParams("content", content);
        networkTask.setDebugTag("addFeedComment");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, responce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Publishes a feed. The author's profileUrl and nickName and the circle's name are sent along
     * with the ids. picture and imageInfos are ready-made strings, so any image upload or encoding
     * must happen before this call.
     */
    @Override
    public void addFeed(String userId, String circleId, String circleName, String profileUrl,
            String nickName, String content, String picture, String imageInfos,
            NewJoyResponce<AddFeedModel> responce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/feed/generate",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("userId", userId);
        networkTask.addParams("profileUrl", profileUrl);
        networkTask.addParams("nickName", nickName);
        networkTask.addParams("circleId", circleId);
        networkTask.addParams("circleName", circleName);
        networkTask.addParams("content", content);
        networkTask.addParams("picture", picture);
        networkTask.addParams("imageInfos", imageInfos);
        networkTask.setDebugTag("addFeed");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<AddFeedModel>(
                AddFeedModel.class, responce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Loads one feed for a user and parses it as FeedDetailModel.
     */
    @Override
    public void getFeedDetail(String userId, String feedId,
            NewJoyResponce<FeedDetailModel> responce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/feed/detail",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("userId", userId);
        networkTask.addParams("feedId", feedId);
        networkTask.setDebugTag("getFeedDetail");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<FeedDetailModel>(
                FeedDetailModel.class, responce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Reports a feed with free-text content. reportComment below is the comment counterpart, and
     * both parse ReportModel.
     */
    @Override
    public void reportFeed(String userId, String feedId, String content,
            NewJoyResponce<ReportModel> responce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/feed/report",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("userId", userId);
        networkTask.addParams("feedId", feedId);
        networkTask.addParams("content", content);
        networkTask.setDebugTag("reportFeed");
        networkTask
                .setNetworkNewResponce(new NetworkMiddleHandler<ReportModel>(ReportModel.class,
                        responce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Reports a comment, sending opsType and reason unchanged next to the user and comment ids.
     */
    @Override
    public void reportComment(String userId, String commentId, String opsType, String reason,
            NewJoyResponce<ReportModel> responce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/comment/report",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("userId", userId);
        networkTask.addParams("commentId", commentId);
        networkTask.addParams("opsType", opsType);
        networkTask.addParams("reason", reason);
        networkTask.setDebugTag("reportComment");
        networkTask
                .setNetworkNewResponce(new NetworkMiddleHandler<ReportModel>(ReportModel.class,
                        responce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Requests an upload token from /uptoken/generate. Apart from the appId header, no parameters
     * are sent.
     */
    @Override
    public void getUptoken(NewJoyResponce<TokenModel> responce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/uptoken/generate",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getUptoken");
        networkTask
                .setNetworkNewResponce(new NetworkMiddleHandler<TokenModel>(TokenModel.class,
                        responce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Records a like on an item identified by refId and refType. The feed owner's id and the
     * liker's profileUrl are passed along, and the result is a plain BaseCodeModel.
     */
    @Override
    public void addPraise(String userId, String refId, String refType, String signType,
            String feedUserId, String profileUrl, NewJoyResponce<BaseCodeModel> responce) {
        final String url = BASE_URL + "/social/praise";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("userId", userId);
        networkTask.addParams("refId", refId);
        networkTask.addParams("refType", refType);
        networkTask.addParams("singType", signType);
        networkTask.addParams("feedUserId", feedUserId);
        networkTask.addParams("profileUrl", profileUrl);
        networkTask.setDebugTag("addPraise");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, responce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Records a share of an item to a platform. This is the only write call here with the cache
     * flag turned on.
     */
    @Override
    public void addShare(String userId, String refId, String refType, String content,
            String platform, NewJoyResponce<BaseCodeModel> responce) {
        final String url = BASE_URL + "/social/share";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("userId", userId);
        networkTask.addParams("refId", refId);
        networkTask.addParams("refType", refType);
        networkTask.addParams("content", content);
        networkTask.addParams("platform", platform);
        networkTask.setDebugTag("addShare");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, responce));
        networkTask.setShouldCacheFlag(true);
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Defaults to 4 banners and delegates to the overload below, which does all the work.
     */
    @Override
    public void getOpsBanners(String module, NewJoyResponce<BannerModel> networkResponse) {
        getOpsBanners(module, 4, networkResponse);
    }

    /**
     * size is sent as text, so 4 becomes "4". This posts to /ops/banners/v14, which is distinct
     * from the banner combine paths further down.
     */
    public void getOpsBanners(String module, int size, NewJoyResponce<BannerModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/ops/banners/v14",
                Request.Method.POST);
        networkTask.addParams("module", module);
        networkTask.addParams("size", String.valueOf(size));
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getOpsBanners");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BannerModel>(BannerModel.class,
                networkResponse));
        networkTask.setShouldCacheFlag(true);
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the novel categories with no parameters besides the appId header.
     * getBookCategoryList is the comic equivalent and parses the same CategoryModel.
     */
    @Override
    public void getNovelCategory(NewJoyResponce<CategoryModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/novel/category",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getNovelCategory");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CategoryModel>(
                CategoryModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the overall novel ranking, paged by pageIndex. getNovelWeekRank and
     * getNovelLastUpdated differ from it only in path and debug tag, and all three parse
     * NovelModel.
     */
    @Override
    public void getNovelRank(String pageIndex, NewJoyResponce<NovelModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/novel/rank",
                Request.Method.POST);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getNovelRank");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelModel>(NovelModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    @Override
    public void getNovelWeekRank(String pageIndex, NewJoyResponce<NovelModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/novel/weekRank",
                Request.Method.POST);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getNovelWeekRank");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelModel>(NovelModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    @Override
    public void getNovelLastUpdated(String pageIndex, NewJoyResponce<NovelModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/novel/lastUpdated",
                Request.Method.POST);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getNovelLastUpdated");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelModel>(NovelModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists novels with status and pageIndex forwarded unchanged as text, parsed as NovelModel.
     */
    @Override
    public void getNovelList(String status, String pageIndex,
            NewJoyResponce<NovelModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/novel/list", Request.Method.POST);
        networkTask.addParams("status", status);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getNovelList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelModel>(NovelModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches hot novels paged by pageIndex, with the cache flag on.
     */
    @Override
    public void getNewNovelHot(String pageIndex, NewJoyResponce<NovelModel> networkResponse) {
        final String url = BASE_URL + "/novel/hot";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getNovelHot");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelModel>(NovelModel.class,
                networkResponse));
        networkTask.setShouldCacheFlag(true);
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Loads novel details as NovelDetailServerModel, sending the reader's userId beside the novel
     * id.
     */
    @Override
    public void getNovelDetail(String novelId, String userId,
            NewJoyResponce<NovelDetailServerModel> networkResponse) {
        final String url = BASE_URL + "/novel/detail";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("novelId", novelId);
        networkTask.addParams("userId", userId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getNovelDetail");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelDetailServerModel>(
                NovelDetailServerModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists the novels in one category, paged. The result is parsed as NovelModel, the same as the
     * ranking lists.
     */
    @Override
    public void getCategoryNovels(String categoryId, String pageIndex,
            NewJoyResponce<NovelModel> networkResponse) {
        final String url = BASE_URL + "/novel/category/novels";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("categoryId", categoryId);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getCategoryNovels");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelModel>(NovelModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists the comments on a novel, paged by pageIndex and parsed as CommentModel.
     */
    @Override
    public void getNovelCommentList(String novelId, String pageIndex,
            NewJoyResponce<CommentModel> networkResponse) {
        final String url = BASE_URL + "/novel/comment/list";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("novelId", novelId);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getNovelCommentList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CommentModel>(
                CommentModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Login with account and profile details, channel, openId and clientId. getUserLoginV30 posts
     * to the same /user/login path with a password in place of openId and clientId.
     */
    @Override
    public void getUserLogin(String account, String nickName, String profileUrl, String channel,
            String clientId, String openId, NewJoyResponce<LoginModel> networkResponse) {
        final String url = BASE_URL + "/user/login";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("account", account);
        networkTask.addParams("nickName", nickName);
        networkTask.addParams("profileUrl", profileUrl);
        networkTask.addParams("channel", channel);
        networkTask.addParams("openId", openId);
        networkTask.addParams("clientId", clientId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getUserLogin");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<LoginModel>(LoginModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Both the parameters and the appId header depend on the bean. A null accountInfoBean still
     * queues a request to /user/login, but with no fields and no appId header.
     */
    @Override
    public void getUserLoginV30(AccountInfoBean accountInfoBean,
            NewJoyResponce<LoginModel> networkResponse) {
        final String url = BASE_URL + "/user/login";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        if (accountInfoBean != null) {
            networkTask.addParams("account", accountInfoBean.getAccount());
            networkTask.addParams("nickName", accountInfoBean.getNickName());
            networkTask.addParams("profileUrl", accountInfoBean.getProfileUrl());
            networkTask.addParams("channel", accountInfoBean.getChannel());
            networkTask.addParams("password", accountInfoBean.getPassword());
            networkTask.addHeader("appId", ConstantValue.getAPPID());
        }
        networkTask.setDebugTag("getUserLoginV30");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<LoginModel>(LoginModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the hot comic list with the cache flag on. getBookRank, getBookWeekRank and
     * getBookLastUpdated share its paging and its BookModel result, but without caching.
     */
    @Override
    public void getBookHot(String pageIndex, NewJoyResponce<BookModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/hot", Request.Method.POST);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getBookHot");
        networkTask
                .setNetworkNewResponce(new NetworkMiddleHandler<BookModel>(BookModel.class,
                        networkResponse));
        networkTask.setShouldCacheFlag(true);
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Reads comic details from the v15 path with the user's id. getBookDetailV420 further down
     * reads /comic/detail by GET into a different model and sends no userId.
     */
    @Override
    public void getBookDetail(String bookId, String userId,
            NewJoyResponce<BookDetailModel> networkResponce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/detail/v15",
                Request.Method.POST);
        networkTask.addParams("bookId", bookId);
        networkTask.addParams("userId", userId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getBookDetail");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BookDetailModel>(
                BookDetailModel.class, networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches one chapter's content as a ChapterServerModel through the normal queue. The overload
     * below does the same with progress reporting.
     */
    @Override
    public void downloadBookChapter(String bookId, String chapterId,
            NewJoyResponce<ChapterServerModel> networkResponce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/chapter/download",
                Request.Method.POST);
        networkTask.addParams("bookId", bookId);
        networkTask.addParams("chapterId", chapterId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("downloadBookChapter");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<ChapterServerModel>(
                ChapterServerModel.class, networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * The progress variant. It builds a NewNetworkProgressTask, wraps the callback in
     * DownloadComicChapterNetworkHandler and queues it on the separate NetWorkProgressHelper
     * singleton, not on netWorkHelper. The path and parameters match the plain overload.
     */
    @Override
    public void downloadBookChapter(String bookId, String chapterId,
            NewProgressJoyResponce<ChapterServerModel> networkResponce, Object retain) {
        NewNetworkProgressTask networkTask = new NewNetworkProgressTask(BASE_URL
                + "/book/chapter/download", Request.Method.POST);
        networkTask.addParams("bookId", bookId);
        networkTask.addParams("chapterId", chapterId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("downloadBookChapter");
        networkTask.setNetworkNewResponce(new DownloadComicChapterNetworkHandler<ChapterServerModel>(
                ChapterServerModel.class, networkResponce));
        NetWorkProgressHelper.getInstance().addTask(networkTask);
    }

    /**
     * Fetches the comic categories with only the appId header, parsed into the same CategoryModel
     * as the novel categories.
     */
    @Override
    public void getBookCategoryList(NewJoyResponce<CategoryModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/category/list",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getBookCategoryList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CategoryModel>(
                CategoryModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists the comics in one category, paged. The result is parsed as CategoryBooksModel rather
     * than the BookModel used by the other comic lists.
     */
    @Override
    public void getCategoryBooks(String categoryId, String pageIndex,
            NewJoyResponce<CategoryBooksModel> networkResponce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/category/books",
                Request.Method.POST);
        networkTask.addParams("categoryId", categoryId);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getCategoryBooks");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CategoryBooksModel>(
                CategoryBooksModel.class, networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists comics with status and pageIndex forwarded unchanged, parsed as BookModel.
     */
    @Override
    public void getBookList(String status, String pageIndex,
            NewJoyResponce<BookModel> networkResponce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/list", Request.Method.POST);
        networkTask.addParams("status", status);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getBookList");
        networkTask
                .setNetworkNewResponce(new NetworkMiddleHandler<BookModel>(BookModel.class,
                        networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the comic ranking, paged by pageIndex. The weekly and last-updated variants below
     * change only the path and debug tag.
     */
    @Override
    public void getBookRank(String pageIndex, NewJoyResponce<BookModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/rank", Request.Method.POST);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getBookRank");
        networkTask
                .setNetworkNewResponce(new NetworkMiddleHandler<BookModel>(BookModel.class,
                        networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    @Override
    public void getBookWeekRank(String pageIndex, NewJoyResponce<BookModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/weekRank",
                Request.Method.POST);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getBookWeekRank");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BookModel>(BookModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    @Override
    public void getBookLastUpdated(String pageIndex, NewJoyResponce<BookModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/lastUpdated",
                Request.Method.POST);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getBookLastUpdated");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BookModel>(BookModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Posts a comment on a comic. replyFloorNumber and content are forwarded as given. The diamond
     * on NetworkMiddleHandler takes its type from the callback, so BaseCodeModel.class must match
     * it.
     */
    @Override
    public void addBookComment(String userId, String bookId, String replyFloorNumber,
            String content, NewJoyResponce<BaseCodeModel> networkResponce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/comment/generate",
                Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("bookId", bookId);
        networkTask.addParams("replyFloorNumber", replyFloorNumber);
        networkTask.addParams("content", content);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("addBookComment");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<>(BaseCodeModel.class,
                networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the generic comment list for any ops item, paged by the lastId cursor.
     * getNewCommentList below posts to the same /comment/list path without the appId header, fixes
     * pageSize at 20 and parses NewCommentModel.
     */
    @Override
    public void getGoodsCommentList(String opsId, String opsType, String lastId,
            NewJoyResponce<GoodsCommentModel> networkResponce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/comment/list",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("opsId", opsId);
        networkTask.addParams("opsType", opsType);
        networkTask.addParams("lastId", lastId);
        networkTask.setDebugTag("getGoodsCommentList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<>(GoodsCommentModel.class,
                networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Uses the same endpoint as getGoodsCommentList but attaches no appId header and fixes the
     * page size at "20".
     */
    public void getNewCommentList(String opsId, String opsType, String lastId,
            NewJoyResponce<NewCommentModel> networkResponce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/comment/list",
                Request.Method.POST);
        networkTask.addParams("opsId", opsId);
        networkTask.addParams("opsType", opsType);
        networkTask.addParams("lastId", lastId);
        networkTask.addParams("pageSize", "20");
        networkTask.setDebugTag("getNewCommentList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<>(NewCommentModel.class,
                networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists the comments on a comic, paged by pageIndex and parsed as CommentModel.
     */
    @Override
    public void getBookCommentList(String bookId, String pageIndex,
            NewJoyResponce<CommentModel> networkResponce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/comment/list",
                Request.Method.POST);
        networkTask.addParams("bookId", bookId);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getBookCommentList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CommentModel>(CommentModel.class,
                networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Searches comics by keyword, paged, into BookModel. The general search method further down
     * also takes a type.
     */
    @Override
    public void getBookSearch(String key, String pageIndex,
            NewJoyResponce<BookModel> networkResponce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/search",
                Request.Method.POST);
        networkTask.addParams("key", key);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getBookSearch");
        networkTask
                .setNetworkNewResponce(new NetworkMiddleHandler<BookModel>(BookModel.class,
                        networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Sends user feedback with device details. os is fixed to ANDROID and osVersion goes through
     * String.valueOf. mobileNumber falls back to the stored phone number when phone is null or
     * empty, so a phone of "" sends ConstantValue.SystemInfo.PHONENUMBER instead.
     */
    @Override
    public void userFeedback(String userId, String content, String qq, String phone,
            NewJoyResponce<BaseCodeModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/user/feedback",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("os", "ANDROID");
        networkTask.addParams("osVersion", String.valueOf(ConstantValue.SystemInfo.SYSTEMVERSION));
        networkTask.addParams("appVersion", ConstantValue.SystemInfo.VERSION);
        networkTask.addParams("mobileModel", ConstantValue.SystemInfo.MOBILE);
        // Spaces are not stripped here, unlike in the device registration calls. getTotalMemory
        // must therefore return digits only, or Integer.valueOf throws NumberFormatException
        // before anything is queued. For example, "2048000" sends "2000".
        networkTask.addParams("memory",
                String.valueOf(Integer.valueOf(SystemUtil.getTotalMemory()).intValue() / 1024));
        networkTask.addParams(
                "mobileNumber",
                TextUtils.isEmpty(phone) ? ConstantValue.SystemInfo.PHONENUMBER : phone);
        networkTask.addParams("userId", userId);
        networkTask.addParams("content", content);
        networkTask.addParams("qq", qq);
        networkTask.setDebugTag("userFeedback");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists feeds for userId, sending the caller's myUserId and the lastId cursor with it.
     */
    @Override
    public void getUserFeedList(String userId, String myUserId, String lastId,
            NewJoyResponce<FeedListModel> networkResponce) {
        final String url = BASE_URL + "/user/feed/list";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("myUserId", myUserId);
        networkTask.addParams("lastId", lastId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getUserFeedList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<FeedListModel>(
                FeedListModel.class, networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the profile page data for a user, parsed as UserModel.
     */
    @Override
    public void getUserHomePage(String userId, NewJoyResponce<UserModel> networkResponce) {
        final String url = BASE_URL + "/user/home";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getUserHomePage");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<UserModel>(UserModel.class,
                networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists favorite comics with pageSize fixed at "300". The favorite feeds, novels, specials and
     * dramas lists use the same fixed size.
     */
    @Override
    public void getUserFavoritesComic(String userId, String pageIndex,
            NewJoyResponce<ComicModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/user/favorites/books",
                Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("pageSize", "300");
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getUserFavoritesComic");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<ComicModel>(ComicModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    @Override
    public void getUserFavoritesFeeds(String userId, String pageIndex,
            NewJoyResponce<FeedListModel> networkResponce) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/user/favorites/feeds",
                Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("pageSize", "300");
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getUserFavoritesFeeds");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<FeedListModel>(
                FeedListModel.class, networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    @Override
    public void getUserFavoritesNovels(String userId, String pageIndex,
            NewJoyResponce<NovelModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/user/favorites/novels",
                Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("pageSize", "300");
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getUserFavoritesNovels");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelModel>(NovelModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Loads circle details for a user, parsed as CircleDetailModel.
     */
    @Override
    public void getCircleDetail(String userId, String circleId,
            NewJoyResponce<CircleDetailModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/circle/detail",
                Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("circleId", circleId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getCircleDetail");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CircleDetailModel>(
                CircleDetailModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Adds a favorite of any kind, identified by refId and refType. cancelFavorites below sends
     * the same three values to /user/favorites/cancel.
     */
    @Override
    public void addFavorites(String userId, String refId, String refType,
            NewJoyResponce<BaseCodeModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/user/favorites/add",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("userId", userId);
        networkTask.addParams("refId", refId);
        networkTask.addParams("refType", refType);
        networkTask.setDebugTag("addFavorites");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    @Override
    public void cancelFavorites(String userId, String refId, String refType,
            NewJoyResponce<BaseCodeModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/user/favorites/cancel",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("userId", userId);
        networkTask.addParams("refId", refId);
        networkTask.addParams("refType", refType);
        networkTask.setDebugTag("cancelFavorites");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Posts a novel comment. It mirrors addBookComment with novelId in place of bookId, and the
     * response type is inferred from the callback.
     */
    @Override
    public void addNovelComment(String userId, String novelId, String replyFloorNumber,
            String content, NewJoyResponce<BaseCodeModel> networkResponce) {
        final String url = BASE_URL + "/novel/comment/generate";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("novelId", novelId);
        networkTask.addParams("replyFloorNumber", replyFloorNumber);
        networkTask.addParams("content", content);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("addNovelComment");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<>(BaseCodeModel.class,
                networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Deletes a feed, sending both the user's id and the feed id.
     */
    @Override
    public void deleteFeed(String userId, String feedId,
            NewJoyResponce<BaseCodeModel> networkResponce) {
        final String url = BASE_URL + "/feed/delete";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("feedId", feedId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("deleteFeed");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<>(BaseCodeModel.class,
                networkResponce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Checks for an upgrade, with system fixed to ANDROID and the channel read from HeaderUtils at
     * call time.
     */
    @Override
    public void getNewVersion(NewJoyResponce<VersionModel> networkResponse) {
        final String url = BASE_URL + "/version/upgrade";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("system", "ANDROID");
        networkTask.addParams("channel", HeaderUtils.getChannel());
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getNewVersion");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<VersionModel>(
                VersionModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Uploads history as a prepared string, unchanged. No userId is added by this method, so any
     * user data must already be inside histories.
     */
    @Override
    public void getHistoryUpload(String histories, NewJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/user/history/upload";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("histories", histories);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getHistoryUpload");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists reading history with pageSize given as text. The later overload with the same name
     * adds opsType and takes the size as an int.
     */
    @Override
    public void getHistoryList(String userId, String pageIndex, String pageSize,
            NewJoyResponce<NewHistoryModel> networkResponse) {
        final String url = BASE_URL + "/user/history/list";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("pageSize", pageSize);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getHistoryList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NewHistoryModel>(
                NewHistoryModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Saves profile edits. user must not be null, because its fields are read directly. The
     * profile picture value is taken from user.profileUrl but sent under the key profileKey.
     */
    @Override
    public void editUserDetail(User user, NewJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/user/detail/edit";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("userId", user.userId);
        networkTask.addParams("nickName", user.nickName);
        networkTask.addParams("profileKey", user.profileUrl);
        networkTask.addParams("sex", user.sex);
        networkTask.addParams("birthday", user.birthday);
        networkTask.addParams("signature", user.signature);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("editUserDetail");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Loads the editable profile details, parsed as UserEditModel.
     */
    @Override
    public void selectUserDetail(String userId, NewJoyResponce<UserEditModel> networkResponse) {
        final String url = BASE_URL + "/user/detail/select";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("selectUserDetail");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<UserEditModel>(
                UserEditModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Loads the details of one special topic, with the user's id.
     */
    @Override
    public void getSpecialDetail(String id, String userId,
            NewJoyResponce<SpecialModel> networkResponse) {
        final String url = BASE_URL + "/special/detail";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("id", id);
        networkTask.addParams("userId", userId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getSpecialDetail");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<SpecialModel>(
                SpecialModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * The no-argument form: passes null for both pageIndex and opsType to the overload below.
     */
    @Override
    public void newHotCombine(NewJoyResponce<HotCombineModel> networkResponse) {
        newHotCombine(null, null, networkResponse);
    }

    /**
     * Fetches the combined hot list. pageIndex and opsType reach addParams as null when this is
     * called through the no-argument form.
     */
    public void newHotCombine(String pageIndex, String opsType,
            NewJoyResponce<HotCombineModel> networkResponse) {
        final String url = BASE_URL + "/ops/hot/combine";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("opsType", opsType);
        networkTask.setDebugTag("newHotCombine");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<HotCombineModel>(
                HotCombineModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists the special topics for one module, paged, parsed as BookNovelMenuModel.
     */
    @Override
    public void getBookNovelMenu(String pageIndex, String module,
            NewJoyResponce<BookNovelMenuModel> networkResponse) {
        final String url = BASE_URL + "/ops/special/list";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("module", module);
        networkTask.setDebugTag("getBookNovelMenu");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BookNovelMenuModel>(
                BookNovelMenuModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * The no-argument form: passes null paging values to the overload below.
     */
    @Override
    public void getBannersCombine(NewJoyResponce<BannerCombineModel> networkResponse) {
        getBannersCombine(null, null, networkResponse);
    }

    /**
     * Posts to the v24 combine path. getBannersCombineV31 further down sends the same parameters
     * and model to the plain /ops/banners/combine path.
     */
    public void getBannersCombine(String pageIndex, String opsType,
            NewJoyResponce<BannerCombineModel> networkResponse) {
        final String url = BASE_URL + "/ops/banners/combine/v24";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("opsType", opsType);
        networkTask.setDebugTag("getBannersCombine");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BannerCombineModel>(
                BannerCombineModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * The general search by keyword and type, paged, with the cache flag on.
     */
    @Override
    public void search(String keyword, String type, String pageIndex,
            NewJoyResponce<SearchModel> networkResponse) {
        final String url = BASE_URL + "/search";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("keyword", keyword);
        networkTask.addParams("type", type);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.setDebugTag("search");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<SearchModel>(SearchModel.class,
                networkResponse));
        networkTask.setShouldCacheFlag(true);
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Reads the follow status between two users. myUserId is sent under the key fansUserId, the
     * same key that addFocus and cancelFocus use.
     */
    @Override
    public void getFocusStatus(String focusUserId, String myUserId,
            NewJoyResponce<FocusStateModel> networkResponse) {
        final String url = BASE_URL + "/user/focus/status";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("focusUserId", focusUserId);
        networkTask.addParams("fansUserId", myUserId);
        networkTask.setDebugTag("getFocusStatus");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<FocusStateModel>(
                FocusStateModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists the users that userId follows, with loginUserId sent beside it. getFansList below
     * takes the same three values for the opposite list.
     */
    @Override
    public void getFocusList(String userId, String loginUserId, String pageIndex,
            NewJoyResponce<UserListModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/user/focus/list",
                Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("loginUserId", loginUserId);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("focus_list");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<UserListModel>(
                UserListModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    @Override
    public void getFansList(String userId, String loginUserId, String pageIndex,
            NewJoyResponce<UserListModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/user/fans/list",
                Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("loginUserId", loginUserId);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("fans_list");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<UserListModel>(
                UserListModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Sends a follow with both user ids. cancelFocus below sends the same pair to
     * /user/focus/cancel.
     */
    @Override
    public void addFocus(String focusUserId, String fansUserId,
            NewJoyResponce<BaseCodeModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/user/focus/add",
                Request.Method.POST);
        networkTask.addParams("focusUserId", focusUserId);
        networkTask.addParams("fansUserId", fansUserId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("add_focus");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    @Override
    public void cancelFocus(String focusUserId, String fansUserId,
            NewJoyResponce<BaseCodeModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/user/focus/cancel",
                Request.Method.POST);
        networkTask.addParams("focusUserId", focusUserId);
        networkTask.addParams("fansUserId", fansUserId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("cancel_focus");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Sets the profile background from an uploaded image key. The UserId argument goes out under
     * the lower-case key userId.
     */
    @Override
    public void modifyHomeBgImg(String imgKey, String UserId,
            NewJoyResponce<BaseCodeModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/user/detail/background",
                Request.Method.POST);
        networkTask.addParams("imgKey", imgKey);
        networkTask.addParams("userId", UserId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("modifyHomeBgImg");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches guess-you-like comics for one book, with pageSize taken from mUserLikeCount, so 3
     * are requested.
     */
    @Override
    public void getComicUserLike(String bookId, String userId,
            NewJoyResponce<UserLikes> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/guess/like",
                Request.Method.POST);
        networkTask.addParams("bookId", bookId);
        networkTask.addParams("userId", userId);
        networkTask.addParams("pageSize", mUserLikeCount);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getComicUserLike");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<UserLikes>(UserLikes.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the hot comments on a comic, parsed as CommentModel.
     */
    @Override
    public void getComicHotComments(String bookId, NewJoyResponce<CommentModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/book/comment/hot",
                Request.Method.POST);
        networkTask.addParams("bookId", bookId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getComicHotComments");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CommentModel>(
                CommentModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the hot comments for any ops item. getHotComments below sends the same two values to
     * the same /comment/hot path without the appId header and parses HotCommentModel.
     */
    @Override
    public void getHotGoodsComment(String opsId, String opsType,
            NewJoyResponce<GoodsCommentModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/comment/hot",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("opsId", opsId);
        networkTask.addParams("opsType", opsType);
        networkTask.setDebugTag("getHotGoodsComment");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<GoodsCommentModel>(
                GoodsCommentModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * The headerless counterpart of getHotGoodsComment, with its own model and debug tag.
     */
    public void getHotComments(String opsId, String opsType,
            NewJoyResponce<HotCommentModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/comment/hot",
                Request.Method.POST);
        networkTask.addParams("opsId", opsId);
        networkTask.addParams("opsType", opsType);
        networkTask.setDebugTag("getHotComment");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<HotCommentModel>(
                HotCommentModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches guess-you-like novels, with the page size of 3 taken from mUserLikeCount.
     */
    @Override
    public void getNovelUserLike(String novelId, String userId,
            NewJoyResponce<UserLikes> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/novel/guess/like",
                Request.Method.POST);
        networkTask.addParams("novelId", novelId);
        networkTask.addParams("userId", userId);
        networkTask.addParams("pageSize", mUserLikeCount);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getNovelUserLike");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<UserLikes>(UserLikes.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the hot comments on a novel.
     */
    @Override
    public void getNovelHotComments(String novelId, NewJoyResponce<CommentModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/novel/comment/hot",
                Request.Method.POST);
        networkTask.addParams("novelId", novelId);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getNovelHotComments");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CommentModel>(
                CommentModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the notice list, with no parameters besides the appId header.
     */
    @Override
    public void getNoticeList(NewJoyResponce<NoticeModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/notice/list",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getNoticeList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NoticeModel>(
                NoticeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the hot search terms, with no parameters besides the appId header.
     */
    @Override
    public void getSearchHotList(NewJoyResponce<SearchHotModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/search/hot/list",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getSearchHotList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<SearchHotModel>(
                SearchHotModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Asks whether a user has favorited an item. The answer comes back in a plain BaseCodeModel,
     * not in a dedicated status model.
     */
    @Override
    public void getFavoritesStatus(String refId, String refType, String userId,
            NewJoyResponce<BaseCodeModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/user/favorites/status",
                Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("refId", refId);
        networkTask.addParams("refType", refType);
        networkTask.addParams("userId", userId);
        networkTask.setDebugTag("getFavoritesStatus");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists favorite special topics with the shared fixed page size of "300".
     */
    @Override
    public void getUserFavoritesSpecial(String userId, String pageIndex,
            NewJoyResponce<SpecialListModel> networkResponse) {
        final String url = BASE_URL + "/user/favorites/special";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("pageSize", "300");
        networkTask.addParams("userId", userId);
        networkTask.setDebugTag("getUserFavoritesSpecial");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<SpecialListModel>(
                SpecialListModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the hot comments on a special topic.
     */
    @Override
    public void getSpecialCommentHot(String specialId,
            NewJoyResponce<CommentModel> networkResponse) {
        final String url = BASE_URL + "/special/comment/hot";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("specialId", specialId);
        networkTask.setDebugTag("getSpecialCommentHot");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CommentModel>(
                CommentModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists the comments on a special topic, paged by pageIndex.
     */
    @Override
    public void getSpecialCommentList(String specialId, String pageIndex,
            NewJoyResponce<CommentModel> networkResponse) {
        final String url = BASE_URL + "/special/comment/list";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("specialId", specialId);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.setDebugTag("getSpecialCommentList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CommentModel>(
                CommentModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * pageIndex is an int here and is converted with String.valueOf, so 2 becomes "2". customTagId
     * is posted as tagId and novelType as type.
     */
    @Override
    public void getCustomTagNovelList(String customTagId, String novelType, int pageIndex,
            NewJoyResponce<CustomTagNovelModel> networkResponse) {
        final String url = BASE_URL + "/tag/novels";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("tagId", customTagId);
        networkTask.addParams("type", novelType);
        networkTask.addParams("pageIndex", String.valueOf(pageIndex));
        networkTask.setDebugTag("getCustomTagNovelList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CustomTagNovelModel>(
                CustomTagNovelModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * The comic counterpart of the tag query. The same key mapping applies, with comicType sent as
     * type, on /tag/books.
     */
    @Override
    public void getCustomTagComicList(String customTagId, String comicType, int pageIndex,
            NewJoyResponce<CustomTagComicModel> networkResponse) {
        final String url = BASE_URL + "/tag/books";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("tagId", customTagId);
        networkTask.addParams("type", comicType);
        networkTask.addParams("pageIndex", String.valueOf(pageIndex));
        networkTask.setDebugTag("getCustomTagComicList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CustomTagComicModel>(
                CustomTagComicModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Adds a comment on any ops item, with repliedCommentId sent as replyToId. addNewComment posts
     * the same fields to /comment/add without the appId header. addMessageGoodsComment sends
     * replyFloorNumber instead of replyToId.
     */
    @Override
    public void addGoodsComment(String opsId, String opsType, String authorId, String content,
            String repliedCommentId, NewJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/comment/add";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("authorId", authorId);
        networkTask.addParams("content", content);
        networkTask.addParams("opsId", opsId);
        networkTask.addParams("opsType", opsType);
        networkTask.addParams("replyToId", repliedCommentId);
        networkTask.setDebugTag("addGoodsComment");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Identical to addGoodsComment apart from the missing appId header and its debug tag.
     */
    public void addNewComment(String opsId, String opsType, String authorId, String content,
            String repliedCommentId, NewJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/comment/add";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("authorId", authorId);
        networkTask.addParams("content", content);
        networkTask.addParams("opsId", opsId);
        networkTask.addParams("opsType", opsType);
        networkTask.addParams("replyToId", repliedCommentId);
        networkTask.setDebugTag("addNewComment");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Uses the same path and fields as addGoodsComment, but identifies the comment being answered
     * by replyFloorNumber instead of replyToId.
     */
    @Override
    public void addMessageGoodsComment(String opsId, String opsType, String authorId,
            String replyFloorNumber, String content, NewJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/comment/add";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("replyFloorNumber", replyFloorNumber);
        networkTask.addParams("authorId", authorId);
        networkTask.addParams("content", content);
        networkTask.addParams("opsId", opsId);
        networkTask.addParams("opsType", opsType);
        networkTask.setDebugTag("addMessageGoodsComment");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Posts a comment on a special topic, with the floor number and content forwarded as given.
     */
    @Override
    public void addSpecialComment(String userId, String specialId, String replyFloorNumber,
            String content, NewJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/special/comment/generate";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("specialId", specialId);
        networkTask.addParams("replyFloorNumber", replyFloorNumber);
        networkTask.addParams("content", content);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("AddSpecialComment");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists doujin tags with caller-supplied paging. The task goes through addTaskToNetwork, which
     * lands on the same NetWorkHelper as the direct addTask calls.
     */
    @Override
    public void getDoujinTags(String pageIndex, String pageSize,
            NewJoyResponce<BannerModel> networkResponse) {
        final String url = BASE_URL + "/ops/tongren/tags";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addParams("pageIndex", pageIndex);
        newNetworkTask.addParams("pageSize", pageSize);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.setDebugTag("getDoujinTags");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BannerModel>(
                BannerModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Lists doujin specials, with the same paging and queueing as the tag list.
     */
    @Override
    public void getDoujinSpecials(String pageIndex, String pageSize,
            NewJoyResponce<BannerModel> networkResponse) {
        final String url = BASE_URL + "/ops/tongren/specials";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addParams("pageIndex", pageIndex);
        newNetworkTask.addParams("pageSize", pageSize);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.setDebugTag("getDoujinSpecials");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BannerModel>(
                BannerModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Uploads page statistics as a JSON string under data. userId is added only when a user is
     * stored and its id is not null, so an anonymous upload carries only the data and the appId
     * header.
     */
    @Override
    public void sendDataStatistics(String jsonStr, NewJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/bookPage/history/upload";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addParams("data", jsonStr);
        User user = ConstantValue.UserInfos.getUser();
        if (user != null && user.userId != null) {
            newNetworkTask.addParams("userId", user.userId);
        }
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.setDebugTag("sendDataStatistics");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Fetches combined favorites for a user. othersFavoritesCombine below uses the same path and
     * adds an isOther flag.
     */
    @Override
    public void userFavoritesCombine(String userId, NewJoyResponce<BannerModel> networkResponse) {
        final String url = BASE_URL + "/user/favorites/combine";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addParams("userId", userId);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.setDebugTag("userFavoritesCombine");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BannerModel>(
                BannerModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * isOther goes out as "true" or "false" beside the user's id.
     */
    @Override
    public void othersFavoritesCombine(boolean isOther, String userId,
            NewJoyResponce<BannerModel> networkResponse) {
        final String url = BASE_URL + "/user/favorites/combine";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addParams("isOther", String.valueOf(isOther));
        newNetworkTask.addParams("userId", userId);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.setDebugTag("othersFavoritesCombine");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BannerModel>(
                BannerModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Fetches the home zone with no parameters besides the appId header.
     */
    @Override
    public void deviceHomeZone(NewJoyResponce<HomeZoneModel> networkResponse) {
        final String url = BASE_URL + "/device/homezone";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.setDebugTag("deviceHomezone");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<HomeZoneModel>(
                HomeZoneModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Loads the details of a special group, with the user's id.
     */
    @Override
    public void specialGroupDetail(String id, String userId,
            NewJoyResponce<SpecialGroupModel> networkResponse) {
        final String url = BASE_URL + "/special/group/detail";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addParams("id", id);
        newNetworkTask.addParams("userId", userId);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.setDebugTag("specialGroupDetail");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<SpecialGroupModel>(
                SpecialGroupModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Loads an information article. It accepts the NewSimpleJoyResponce callback type, which the
     * middle handler takes here just as it takes NewJoyResponce.
     */
    @Override
    public void getInformationDetail(String informationId,
            NewSimpleJoyResponce<InformationModel> networkResponse) {
        final String url = BASE_URL + "/information/detail";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addParams("informationId", informationId);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.setDebugTag("informationDetail");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<InformationModel>(
                InformationModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Lists the comments on an information article, paged by pageIndex.
     */
    @Override
    public void getInformationCommentList(String informationId, String pageIndex,
            NewSimpleJoyResponce<CommentModel> networkResponse) {
        final String url = BASE_URL + "/information/comment/list";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addParams("informationId", informationId);
        newNetworkTask.addParams("pageIndex", pageIndex);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.setDebugTag("informationCommentList");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<CommentModel>(
                CommentModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Posts a comment on an information article, with replyNumber forwarded as given.
     */
    @Override
    public void addInformationComment(String userId, String informationId, String replyNumber,
            String content, NewSimpleJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/information/comment/add";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addParams("userId", userId);
        newNetworkTask.addParams("informationId", informationId);
        newNetworkTask.addParams("replyNumber", replyNumber);
        newNetworkTask.addParams("content", content);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.setDebugTag("addInformationComment");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Sends a free-text request from a user together with the user's id.
     */
    @Override
    public void userNeedBook(String userId, String content,
            NewJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/user/need/book";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addParams("userId", userId);
        newNetworkTask.addParams("content", content);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.setDebugTag("userNeedBook");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Requests a verification code for mobilePhone, with type forwarded as given. validateAuthCode
     * further down sends the same phone and type together with the code.
     */
    @Override
    public void getAuthCode(String mobilePhone, String type,
            NewSimpleJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/user/validateCode";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addParams("mobilePhone", mobilePhone);
        newNetworkTask.addParams("type", type);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.setDebugTag("authCode");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Registers a mobile account with password and verification code. Nothing is checked locally
     * before sending.
     */
    @Override
    public void registerMobile(String mobilePhone, String password, String validateCode,
            NewSimpleJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/user/register";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.addParams("mobilePhone", mobilePhone);
        newNetworkTask.addParams("password", password);
        newNetworkTask.addParams("validateCode", validateCode);
        newNetworkTask.setDebugTag("registerMobile");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * appId is sent twice. The header carries the global id from ConstantValue, while the body
     * carries the caller's appId argument, so the two values can differ.
     */
    @Override
    public void passwordReset(String appId, String mobilePhone, String password,
            String validateCode, NewSimpleJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/user/password/reset";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.addParams("appId", appId);
        newNetworkTask.addParams("mobilePhone", mobilePhone);
        newNetworkTask.addParams("password", password);
        newNetworkTask.addParams("validateCode", validateCode);
        newNetworkTask.setDebugTag("passwordReset");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Binds an account to a user. The validateCode and password are sent with the channel and ids.
     */
    @Override
    public void bindAccount(String account, String channel, String userId, String validateCode,
            String password, NewSimpleJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/user/bind";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.addParams("account", account);
        newNetworkTask.addParams("channel", channel);
        newNetworkTask.addParams("userId", userId);
        newNetworkTask.addParams("validateCode", validateCode);
        newNetworkTask.addParams("password", password);
        newNetworkTask.setDebugTag("bindAccount");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Unbinds one channel from a user.
     */
    @Override
    public void unbindAccount(String channel, String userId,
            NewSimpleJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/user/unbind";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.addParams("channel", channel);
        newNetworkTask.addParams("userId", userId);
        newNetworkTask.setDebugTag("unbindAccount");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * First-time bind, which sends the nickName and profileUrl along with the account, channel and
     * user id.
     */
    @Override
    public void bindAccountFirst(String account, String channel, String nickName, String userId,
            String profileUrl, NewSimpleJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/user/firstBind";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.addParams("account", account);
        newNetworkTask.addParams("channel", channel);
        newNetworkTask.addParams("nickName", nickName);
        newNetworkTask.addParams("userId", userId);
        newNetworkTask.addParams("profileUrl", profileUrl);
        newNetworkTask.setDebugTag("bindAccountFirst");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Lists message comments for a user, paged by the lastId cursor.
     */
    @Override
    public void getMessageCommentList(String userId, String lastId,
            NewJoyResponce<MessageCommentModel> networkResponse) {
        final String url = BASE_URL + "/message/comment/list";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.addParams("userId", userId);
        newNetworkTask.addParams("lastId", lastId);
        newNetworkTask.setDebugTag("getMessageCommentList");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<MessageCommentModel>(
                MessageCommentModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Fetches the unread message comment count for a user, parsed as
     * MessageCommentUnreadCountModel.
     */
    @Override
    public void getMessageCommentUnreadCount(String userId,
            NewJoyResponce<MessageCommentUnreadCountModel> networkResponse) {
        final String url = BASE_URL + "/message/comment/unreadCount";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.addParams("userId", userId);
        newNetworkTask.setDebugTag("getMessageCommentUnreadCount");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<MessageCommentUnreadCountModel>(
                MessageCommentUnreadCountModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Checks a verification code against the same phone and type that getAuthCode used to request
     * it.
     */
    @Override
    public void validateAuthCode(String mobilePhone, String type, String validateCode,
            NewSimpleJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/user/validateCode/validate";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.addParams("mobilePhone", mobilePhone);
        newNetworkTask.addParams("type", type);
        newNetworkTask.addParams("validateCode", validateCode);
        newNetworkTask.setDebugTag("validateAuthCode");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Marks all of a user's message comments as read, in a single request.
     */
    @Override
    public void markAllMessageCommentReaded(String userId,
            NewJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/message/comment/markRead";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.addParams("userId", userId);
        newNetworkTask.setDebugTag("markAllMessageCommentReaded");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Stores one user setting as a key and value pair, posted as settingKey and settingValue.
     */
    @Override
    public void uploadUserSetting(String userId, String key, String value,
            NewJoyResponce<UserSettingModel> networkResponse) {
        final String url = BASE_URL + "/user/setting/upload";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.addParams("userId", userId);
        newNetworkTask.addParams("settingKey", key);
        newNetworkTask.addParams("settingValue", value);
        newNetworkTask.setDebugTag("uploadUserSetting");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<UserSettingModel>(
                UserSettingModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * Loads the details of one product by id, parsed as GoodsDetailModel.
     */
    @Override
    public void getProductDetail(String id, NewJoyResponce<GoodsDetailModel> networkResponse) {
        final String url = BASE_URL + "/product/detail";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.POST);
        newNetworkTask.addHeader("appId", ConstantValue.getAPPID());
        newNetworkTask.addParams("id", id);
        newNetworkTask.setDebugTag("getProductDetail");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<GoodsDetailModel>(
                GoodsDetailModel.class, networkResponse));
        addTaskToNetwork(newNetworkTask);
    }

    /**
     * The no-argument form: passes null paging values to the overload below.
     */
    @Override
    public void getBannersCombineV31(NewJoyResponce<BannerCombineModel> networkResponse) {
        getBannersCombineV31(null, null, networkResponse);
    }

    /**
     * Uses the plain /ops/banners/combine path. getBannersCombine above uses the v24 path with the
     * same parameters and model.
     */
    public void getBannersCombineV31(String pageIndex, String opsType,
            NewJoyResponce<BannerCombineModel> networkResponse) {
        final String url = BASE_URL + "/ops/banners/combine";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("opsType", opsType);
        networkTask.setDebugTag("getBannersCombineV31");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BannerCombineModel>(
                BannerCombineModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists ads with os fixed to ANDROID.
     */
    @Override
    public void getADSList(NewJoyResponce<AdsListModel> networkResponse) {
        final String url = BASE_URL + "/ads/list";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("os", "ANDROID");
        networkTask.setDebugTag("getADSList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<AdsListModel>(AdsListModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the sell levels from /rating/list with no parameters besides the appId header.
     */
    @Override
    public void getSellLevel(NewJoyResponce<SellLevelModel> networkResponse) {
        final String url = BASE_URL + "/rating/list";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getSellLevel");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<SellLevelModel>(
                SellLevelModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists the novels an uploader has contributed. The int page and pageSize are sent as text
     * under page and pageSize, not under pageIndex.
     */
    @Override
    public void getNovelContributeList(String uploaderId, int page, int pageSize,
            NewJoyResponce<NovelInfoListModel> networkResponse) {
        final String url = BASE_URL + "/contribution/novel/list";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("uploaderId", uploaderId);
        networkTask.addParams("page", page + "");
        networkTask.addParams("pageSize", pageSize + "");
        networkTask.setDebugTag("getNovelContributeList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelInfoListModel>(
                NovelInfoListModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the contribution novel categories, parsed as NovelCategoryModel.
     */
    @Override
    public void getNovelCategoryList(NewJoyResponce<NovelCategoryModel> networkResponse) {
        final String url = BASE_URL + "/novel/category/list";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getNovelCategoryList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelCategoryModel>(
                NovelCategoryModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Creates a contributed novel from the bean's fields. The uploader, author and uploader name
     * come from the stored user, not from the bean. Categories and tags are serialized to JSON
     * arrays, and optional parts are omitted when absent.
     */
    @Override
    public void createContributionNovel(NovelInfoBean novelInfo,
            NewJoyResponce<NovelCreateModel> networkResponse) {
        // A null novel is reported through onError with both arguments null, and no request is
        // sent.
        if (novelInfo == null) {
            networkResponse.onError(null, null);
        } else {
            final String url = BASE_URL + "/contribution/novel/create";
            NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
            networkTask.addHeader("appId", ConstantValue.getAPPID());
            // The uploader id is read from ConstantValue.UserInfos at call time, so a user must be
            // stored when this is called.
            networkTask.addParams("uploaderId", ConstantValue.UserInfos.getUserId());
            networkTask.addParams("novelName", novelInfo.getNovelName());
            networkTask.addParams("recommend", novelInfo.getRecommend());// 推荐语
            List<NovelCategoryBean> listCategory = novelInfo.getCategories();
            // Categories are sent as a JSON array of their ids, and null entries are skipped. For
            // example, a bean with id 3, a null bean and a bean with id 7 give the list ["3","7"].
            // A null or empty list leaves novelCategories out.
            if (!GZUtils.isEmptyCollection(listCategory)) {
                int size = listCategory.size();
                List<String> categoryArrays = new ArrayList<String>(size);
                NovelCategoryBean categoryBean;
                for (int i = 0; i < size; i++) {
                    categoryBean = listCategory.get(i);
                    if (categoryBean != null) {
                        categoryArrays.add(categoryBean.getId());
                    }
                }
                String paramCategory = JSONHelper.getInstance().toJsonArray(categoryArrays);
                GZUtils.outPrintln("分类参数-->" + paramCategory);
                networkTask.addParams("novelCategories", paramCategory);// 分类
            }
            networkTask.addParams("brief", novelInfo.getBrief());// 描述
            networkTask.addParams("stateType", novelInfo.getStateType());// 状态类型
            ButcherLevelBean butcherLevelBean = novelInfo.getButcherLevel();
            // butcherLevel is appended to "" to make text. Without a level bean the parameter is
            // left out.
            if (butcherLevelBean != null) {
                networkTask.addParams("butcherLevel", butcherLevelBean.getButcherLevel() + "");// 售卖级别
            }
            networkTask.addParams("coverKey", novelInfo.getCoverKey());// 书籍封面
            List<NovelTagBean> listNovelTag = novelInfo.getTags();
            // Tags are sent by name, skipping null beans and empty names. The array is serialized
            // and passed to addParams after every accepted tag. For names A, empty and B, the
            // calls pass ["A"] and then ["A","B"].
            if (!GZUtils.isEmptyCollection(listNovelTag)) {
                List<String> tagArrays = new ArrayList<String>(listNovelTag.size());
                NovelTagBean tagBean;
                String tagName;
                for (Iterator<NovelTagBean> iterator = listNovelTag.iterator(); iterator.hasNext();) {
                    tagBean = iterator.next();
                    if (tagBean != null) {
                        tagName = tagBean.getRefName();
                        if (!TextUtils.isEmpty(tagName)) {
                            tagArrays.add(tagName);

                            String paramNovelTag = JSONHelper.getInstance().toJsonArray(tagArrays);
                            GZUtils.outPrintln("标签参数-->" + paramNovelTag);
                            networkTask.addParams("tagNames", paramNovelTag);// 标签名集合
                        }
                    }
                }

            }
            // authorName and uploader are both the stored nickname of the current user.
            String authorName = ConstantValue.UserInfos.getUserNickName();
            networkTask.addParams("authorName", authorName);
            String uploader = ConstantValue.UserInfos.getUserNickName();
            networkTask.addParams("uploader", uploader);// 上传者
            networkTask.setDebugTag("createContributionNovel");
            networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelCreateModel>(
                    NovelCreateModel.class, networkResponse));
            netWorkHelper.addTask(networkTask);
        }
    }

    /**
     * Loads one contributed novel for its uploader, with no debug tag set.
     */
    @Override
    public void getContributionNovelDetail(String novelId, String uploaderId,
            NewJoyResponce<NovelInfoModel> networkResponse) {
        final String url = BASE_URL + "/contribution/novel/detail";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("uploaderId", uploaderId);
        networkTask.addParams("novelId", novelId);
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelInfoModel>(
                NovelInfoModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Deletes a contributed novel, sending the uploader and novel ids.
     */
    @Override
    public void deleteContributionNovel(String novelId, String uploaderId,
            NewJoyResponce<NovelDeleteModel> networkResponse) {
        final String url = BASE_URL + "/contribution/novel/delete";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("uploaderId", uploaderId);
        networkTask.addParams("novelId", novelId);
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelDeleteModel>(
                NovelDeleteModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Partial update. Besides uploaderId and novelId, each text field is sent only when non-empty
     * and each list only when it has elements, so blank fields in the bean are left out. A null
     * bean calls onError with null arguments if a callback exists, and nothing is sent.
     */
    @Override
    public void editContributionNovel(NovelInfoBean novelInfo,
            NewJoyResponce<NovelEditModel> networkResponse) {
        if (novelInfo == null) {
            if (networkResponse != null) {
                networkResponse.onError(null, null);
            }
        } else {
            final String url = BASE_URL + "/contribution/novel/update";
            NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
            networkTask.addHeader("appId", ConstantValue.getAPPID());
            networkTask.addParams("uploaderId", ConstantValue.UserInfos.getUserId());
            networkTask.addParams("novelId", novelInfo.getNovelId());
            String novelName = novelInfo.getNovelName();// 书名
            if (!TextUtils.isEmpty(novelName)) {
                networkTask.addParams("novelName", novelName);
            }
            String recommend = novelInfo.getRecommend();// 推荐语
            if (!TextUtils.isEmpty(recommend)) {
                networkTask.addParams("recommend", recommend);
            }
            // Uses the same category serialization as in create: ids of non-null beans, sent as a
            // JSON array only when the list is non-empty.
            List<NovelCategoryBean> listCategory = novelInfo.getCategories();
            if (!GZUtils.isEmptyCollection(listCategory)) {
                int size = listCategory.size();
                List<String> categoryArrays = new ArrayList<String>(size);
                NovelCategoryBean categoryBean;
                for (int i = 0; i < size; i++) {
                    categoryBean = listCategory.get(i);
                    if (categoryBean != null) {
                        categoryArrays.add(categoryBean.getId());
                    }
                }
                String paramCategory = JSONHelper.getInstance().toJsonArray(categoryArrays);
                networkTask.addParams("novelCategories", paramCategory);// 分类
            }
            String brief = novelInfo.getBrief();
            if (!TextUtils.isEmpty(brief)) {
                networkTask.addParams("brief", brief);// 描述
            }
            String stateType = novelInfo.getStateType();
            if (!TextUtils.isEmpty(stateType)) {
                networkTask.addParams("stateType", stateType);// 状态类型
            }
            ButcherLevelBean butcherLevelBean = novelInfo.getButcherLevel();
            if (butcherLevelBean != null) {
                networkTask.addParams("butcherLevel", butcherLevelBean.getButcherLevel() + "");// 售卖级别
            }
            String coverKey = novelInfo.getCoverKey();
            if (!TextUtils.isEmpty(coverKey)) {
                networkTask.addParams("coverKey", coverKey);// 书籍封面
            }
            // Uses the same tag handling as in create: the array is rebuilt and passed to
            // addParams after every non-empty tag name.
            List<NovelTagBean> listNovelTag = novelInfo.getTags();
            if (!GZUtils.isEmptyCollection(listNovelTag)) {
                List<String> tagArrays = new ArrayList<String>(listNovelTag.size());
                NovelTagBean tagBean;
                String tagName;
                for (Iterator<NovelTagBean> iterator = listNovelTag.iterator(); iterator.hasNext();) {
                    tagBean = iterator.next();
                    if (tagBean != null) {
                        tagName = tagBean.getRefName();
                        if (!TextUtils.isEmpty(tagName)) {
                            tagArrays.add(tagName);

                            String paramNovelTag = JSONHelper.getInstance().toJsonArray(tagArrays);
                            GZUtils.outPrintln("标签参数-->" + paramNovelTag);
                            networkTask.addParams("tagNames", paramNovelTag);// 标签名集合
                        }
                    }
                }
            }
            networkTask.setDebugTag("editContributionNovel");
            networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelEditModel>(
                    NovelEditModel.class, networkResponse));
            netWorkHelper.addTask(networkTask);
        }
    }

    /**
     * An empty or null novelId is rejected locally through onError, when a callback is given,
     * instead of being sent to the server.
     */
    @Override
    public void getNovelMaxChapterIndex(String novelId,
            NewJoyResponce<NovelMaxChapterIndexModel> networkResponse) {
        if (TextUtils.isEmpty(novelId)) {
            if (networkResponse != null) {
                networkResponse.onError(null, null);
            }
        } else {
            final String url = BASE_URL + "/contribution/novel/chapter/index";
            NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
            networkTask.addHeader("appId", ConstantValue.getAPPID());
            networkTask.addParams("novelId", novelId);
            networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelMaxChapterIndexModel>(
                    NovelMaxChapterIndexModel.class, networkResponse));
            netWorkHelper.addTask(networkTask);
        }
    }

    /**
     * Posts a new chapter. The numeric chapterIndex and chapterSize are appended to "" as text, so
     * index 12 sends "12". The chapter's own uploaderId and uploader are used, not the stored
     * user. A null chapter goes to onError.
     */
    @Override
    public void createNovelChapter(Chapter novelChapter,
            NewJoyResponce<NovelChapterCreateModel> networkResponse) {
        if (novelChapter == null) {
            if (networkResponse != null) {
                networkResponse.onError(null, null);
            }
        } else {
            final String url = BASE_URL + "/contribution/novel/chapter/create";
            NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
            networkTask.addHeader("appId", ConstantValue.getAPPID());

            networkTask.addParams("novelId", novelChapter.novelId);
            networkTask.addParams("uploaderId", novelChapter.uploaderId);
            networkTask.addParams("chapterIndex", novelChapter.chapterIndex + "");
            networkTask.addParams("chapterName", novelChapter.chapterName);
            networkTask.addParams("chapterContent", novelChapter.chapterContent);
            networkTask.addParams("uploader", novelChapter.uploader);
            networkTask.addParams("chapterSize", novelChapter.chapterSize + "");

            networkTask
                    .setNetworkNewResponce(new NetworkMiddleHandler<NovelChapterCreateModel>(
                            NovelChapterCreateModel.class, networkResponse));
            netWorkHelper.addTask(networkTask);
        }
    }

    /**
     * Like create, but the chapter is identified by chapterId and no uploader name is sent. A null
     * chapter goes to onError when a callback exists.
     */
    @Override
    public void updateNovelChapter(Chapter novelChapter,
            NewJoyResponce<NovelChapterUpdateModel> networkResponse) {
        if (novelChapter == null) {
            if (networkResponse != null) {
                networkResponse.onError(null, null);
            }
        } else {
            final String url = BASE_URL + "/contribution/novel/chapter/update";
            NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
            networkTask.addHeader("appId", ConstantValue.getAPPID());

            networkTask.addParams("novelId", novelChapter.novelId);
            networkTask.addParams("chapterId", novelChapter.chapterId);
            networkTask.addParams("uploaderId", novelChapter.uploaderId);
            networkTask.addParams("chapterIndex", novelChapter.chapterIndex + "");
            networkTask.addParams("chapterName", novelChapter.chapterName);
            networkTask.addParams("chapterContent", novelChapter.chapterContent);
            networkTask.addParams("chapterSize", novelChapter.chapterSize + "");

            networkTask
                    .setNetworkNewResponce(new NetworkMiddleHandler<NovelChapterUpdateModel>(
                            NovelChapterUpdateModel.class, networkResponse));
            netWorkHelper.addTask(networkTask);
        }
    }

    /**
     * Lists the chapters of a contributed novel. sort goes out as "true" or "false", and the int
     * page and pageSize are converted to text.
     */
    @Override
    public void getContributionNovelChapterList(String novelId, String uploaderId, int page,
            int pageSize, boolean sort, NewJoyResponce<NovelChapterListModel> networkResponse) {
        final String url = BASE_URL + "/contribution/novel/chapter/list";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("novelId", novelId);
        networkTask.addParams("uploaderId", uploaderId);
        networkTask.addParams("page", page + "");
        networkTask.addParams("pageSize", pageSize + "");
        networkTask.addParams("sort", sort + "");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelChapterListModel>(
                NovelChapterListModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * chapterInfo must not be null, because its uploaderId, novelId and chapterId are read
     * directly.
     */
    @Override
    public void deleteContributionNovelChapter(NovelChapterInfoBean chapterInfo,
            NewJoyResponce<NovelChapterDeleteModel> networkResponse) {
        final String url = BASE_URL + "/contribution/novel/chapter/delete";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("uploaderId", chapterInfo.uploaderId);
        networkTask.addParams("novelId", chapterInfo.novelId);
        networkTask.addParams("chapterId", chapterInfo.chapterId);
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelChapterDeleteModel>(
                NovelChapterDeleteModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Sends only novelId and chapterIndex, so index 5 goes out as "5". chapterInfo must not be
     * null.
     */
    @Override
    public void checkContributionNovelChapterIndex(NovelChapterInfoBean chapterInfo,
            NewJoyResponce<NovelChapterIndexCheckModel> networkResponse) {
        final String url = BASE_URL + "/contribution/novel/chapter/index/check";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("novelId", chapterInfo.novelId);
        networkTask.addParams("chapterIndex", chapterInfo.chapterIndex + "");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelChapterIndexCheckModel>(
                NovelChapterIndexCheckModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Loads one contributed chapter identified by novel, chapter and uploader ids. chapterInfo
     * must not be null.
     */
    @Override
    public void getContributionNovelChapterDetail(NovelChapterInfoBean chapterInfo,
            NewJoyResponce<NovelChapterDetailModel> networkResponse) {
        final String url = BASE_URL + "/contribution/novel/chapter/detail";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("novelId", chapterInfo.novelId);
        networkTask.addParams("chapterId", chapterInfo.chapterId);
        networkTask.addParams("uploaderId", chapterInfo.uploaderId);
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelChapterDetailModel>(
                NovelChapterDetailModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the home comic data with only the appId header.
     */
    @Override
    public void getHomeComic(NewJoyResponce<HomeComicModel> networkResponse) {
        final String url = BASE_URL + "/home/comic";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<HomeComicModel>(
                HomeComicModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the home novel data with only the appId header.
     */
    @Override
    public void getHomeNovel(NewJoyResponce<HomeNovelModel> networkResponse) {
        final String url = BASE_URL + "/home/novel";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<HomeNovelModel>(
                HomeNovelModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Searches bookshelf comics. The int paging values become text, while categoryId, stateType
     * and hot are forwarded as given. searchCategoryNovel below differs only in path and model.
     */
    @Override
    public void searchCategoryBook(int pageIndex, int pageSize, String categoryId,
            String stateType, String hot, NewJoyResponce<SearchBookModel> networkResponse) {
        final String url = BASE_URL + "/bookshelf/book/search";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("pageIndex", pageIndex + "");
        networkTask.addParams("pageSize", pageSize + "");
        networkTask.addParams("categoryId", categoryId);
        networkTask.addParams("stateType", stateType);
        networkTask.addParams("hot", hot);
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<SearchBookModel>(
                SearchBookModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    @Override
    public void searchCategoryNovel(int pageIndex, int pageSize, String categoryId,
            String stateType, String hot, NewJoyResponce<SearchNovelModel> networkResponse) {
        final String url = BASE_URL + "/bookshelf/novel/search";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("pageIndex", pageIndex + "");
        networkTask.addParams("pageSize", pageSize + "");
        networkTask.addParams("categoryId", categoryId);
        networkTask.addParams("stateType", stateType);
        networkTask.addParams("hot", hot);
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<SearchNovelModel>(
                SearchNovelModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches the bookshelf unread count for a user, parsed as UpdateBookModel.
     */
    @Override
    public void checkBookshelfUpdate(String userId, NewJoyResponce<UpdateBookModel> networkResponse) {
        final String url = BASE_URL + "/bookshelf/unreadCount";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("userId", userId);
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<UpdateBookModel>(
                UpdateBookModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * A history overload that adds opsType and takes the page size as an int. It shares its path
     * and debug tag with the earlier getHistoryList.
     */
    @Override
    public void getHistoryList(String userId, String opsType, String pageIndex, int pageSize,
            NewJoyResponce<NewHistoryModel> networkResponse) {
        final String url = BASE_URL + "/user/history/list";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("opsType", opsType);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("pageSize", pageSize + "");
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("getHistoryList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NewHistoryModel>(
                NewHistoryModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Uploads favorites as a prepared string under favorites, unchanged.
     */
    @Override
    public void uploadFavorites(String favorites, NewJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/user/favorites/upload";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("favorites", favorites);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("uploadFavorites");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Posts only userId, taken from the useId argument, with no appId header.
     */
    @Override
    public void loginOnce(String useId, NewJoyResponce<LoginOnceModel> networkResponse) {
        final String url = BASE_URL + "/user/loginOnce";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("userId", useId);
        networkTask.setDebugTag("loginOnce");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<LoginOnceModel>(
                LoginOnceModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists new novels, with the int pageIndex sent as text and no appId header.
     */
    @Override
    public void getNovelNewList(int pageIndex, NewJoyResponce<NovelNewListModel> networkResponse) {
        final String url = BASE_URL + "/novel/new";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("pageIndex", pageIndex + "");
        networkTask.setDebugTag("getNovelNewList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<NovelNewListModel>(
                NovelNewListModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Lists new comics, parsed as ComicModel, with no appId header.
     */
    @Override
    public void getComicNewList(int pageIndex, NewJoyResponce<ComicModel> networkResponse) {
        final String url = BASE_URL + "/book/new";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("pageIndex", pageIndex + "");
        networkTask.setDebugTag("getComicNewList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<ComicModel>(ComicModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Lists home information items with int paging and no appId header.
     */
    @Override
    public void getHomeInformationList(int pageIndex, int pageSize,
            NewJoyResponce<HomeInformationModel> networkResponse) {
        final String url = BASE_URL + "/ops/information/list";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("pageIndex", pageIndex + "");
        networkTask.addParams("pageSize", pageSize + "");
        networkTask.setDebugTag("getHomeInformationList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<HomeInformationModel>(
                HomeInformationModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * A GET request with no parameters and no appId header.
     */
    @Override
    public void getHomeRadioCategories(NewJoyResponce<HomeRadioCategoryModel> networkResponse) {
        final String url = BASE_URL + "/dramas/query/menu";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.setDebugTag("getHomeRadioCategories");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<HomeRadioCategoryModel>(
                HomeRadioCategoryModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Queries /dramas by GET with filters and a voice actor. Every filter string is forwarded as
     * given, and the int paging values become text.
     */
    @Override
    public void searchRadioVoiceActorCategory(int pageIndex, int pageSize, String categoryId,
            String stateType, String hot, String language, String voiceActorId,
            NewJoyResponce<RadioSearchModel> networkResponse) {

        final String url = BASE_URL + "/dramas";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.addParams("pageIndex", pageIndex + "");
        networkTask.addParams("pageSize", pageSize + "");
        networkTask.addParams("categoryId", categoryId);
        networkTask.addParams("stateType", stateType);
        networkTask.addParams("hot", hot);
        networkTask.addParams("language", language);
        networkTask.addParams("voiceActorId", voiceActorId);
        networkTask.setDebugTag("searchRadioVoiceActorCategory");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<RadioSearchModel>(
                RadioSearchModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * A map-driven variant of the drama query. It copies arbitrary filter pairs from parameters
     * instead of fixed arguments.
     */
    public void searchRadioVoiceActorCategoryNew(int pageIndex, int pageSize,
            Map<String, String> parameters, String voiceActorId,
            NewJoyResponce<RadioSearchModel> networkResponse) {
        final String url = BASE_URL + "/dramas";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.addParams("pageIndex", pageIndex + "");
        networkTask.addParams("pageSize", pageSize + "");

        // A null or empty map adds nothing. Otherwise each entry becomes a parameter, placed after
        // pageIndex and pageSize and before voiceActorId, in the order of the map's key set.
        if (!GZUtils.isEmptyMap(parameters)) {
            Set<String> keySet = parameters.keySet();
            String p;
            String value;
            for (String key : keySet) {
                p = key;
                value = parameters.get(key);
                networkTask.addParams(p, value);
            }
        }
        networkTask.addParams("voiceActorId", voiceActorId);
        networkTask.setDebugTag("searchRadioVoiceActorCategoryNew");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<RadioSearchModel>(
                RadioSearchModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * radioId is sent under the key dramaId, by GET.
     */
    public void getRadioDetail(String radioId, NewJoyResponce<RadioDetailModel> networkResponse) {
        final String url = BASE_URL + "/dramas/detail";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.addParams("dramaId", radioId);
        networkTask.setDebugTag("getRadioDetail");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<RadioDetailModel>(
                RadioDetailModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Fetches recommendations for a drama with a literal page size of "3". This equals
     * mUserLikeCount's value but does not read the field.
     */
    @Override
    public void getRadioUserLikeList(String dramaId,
            NewJoyResponce<UserLikeRadioModel> networkResponse) {
        final String url = BASE_URL + "/dramas/recommendations";
        NewNetworkTask newNetworkTask = new NewNetworkTask(url, Request.Method.GET);
        newNetworkTask.addParams("dramaId", dramaId);
        newNetworkTask.addParams("pageSize", "3");
        newNetworkTask.setDebugTag("getRadioUserLikeList");
        newNetworkTask.setNetworkNewResponce(new NetworkMiddleHandler<UserLikeRadioModel>(
                UserLikeRadioModel.class, networkResponse));
        netWorkHelper.addTask(newNetworkTask);

    }

    /**
     * Lists favorite dramas with the shared page size of "300", by POST without an appId header.
     */
    @Override
    public void getUserFavoritesDramas(String userId, String pageIndex,
            NewJoyResponce<RadioListModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/user/favorites/dramas",
                Request.Method.POST);
        networkTask.addParams("userId", userId);
        networkTask.addParams("pageIndex", pageIndex);
        networkTask.addParams("pageSize", "300");
        networkTask.setDebugTag("getUserFavoritesDramas");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<RadioListModel>(
                RadioListModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Reads the social counts for one drama chapter by GET, sending the drama and chapter ids.
     */
    @Override
    public void getRadioPraiseCollectionDownLoadCount(String dramaId, String chapterId,
            NewJoyResponce<RadioPraiseCollectionDownLoadCountModel> networkResponse) {
        NewNetworkTask networkTask = new NewNetworkTask(BASE_URL + "/dramas/social/count",
                Request.Method.GET);

        networkTask.addParams("dramaId", dramaId);
        networkTask.addParams("chapterId", chapterId);

        networkTask.setDebugTag("getRadioPraiseCollectionDownLoadCount");
        networkTask
                .setNetworkNewResponce(new NetworkMiddleHandler<RadioPraiseCollectionDownLoadCountModel>(
                        RadioPraiseCollectionDownLoadCountModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Uses the same /social/praise path as addPraise, but sends only the user and reference ids,
     * and parses RadioPraiseModel.
     */
    @Override
    public void addDramPraise(String userId, String refId, String refType,
            NewJoyResponce<RadioPraiseModel> responce) {
        final String url = BASE_URL + "/social/praise";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.addParams("userId", userId);
        networkTask.addParams("refId", refId);
        networkTask.addParams("refType", refType);
        networkTask.setDebugTag("addDramPraise");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<RadioPraiseModel>(
                RadioPraiseModel.class, responce));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * The narrowest of the three /dramas queries: only paging and voiceActorId.
     */
    @Override
    public void getVoiceActorWorks(int pageIndex, int pageSize, String voiceActorId,
            NewJoyResponce<RadioSearchModel> networkResponse) {
        final String url = BASE_URL + "/dramas";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.addParams("pageIndex", pageIndex + "");
        networkTask.addParams("pageSize", pageSize + "");
        networkTask.addParams("voiceActorId", voiceActorId);
        networkTask.setDebugTag("getVoiceActorWorks");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<RadioSearchModel>(
                RadioSearchModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Posts download stats for a drama. chapterIds is a single prepared string covering the
     * chapters.
     */
    @Override
    public void statisticsDownLoadCount(String dramaId, String chapterIds,
            NewJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/dramas/download/stats";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("dramaId", dramaId);
        networkTask.addParams("chapterIds", chapterIds);
        networkTask.setDebugTag("statisticsDownLoadCount");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    @Override
    public void deleteComment(String id, NewJoyResponce<BaseCodeModel> networkResponse) {
        final String url = BASE_URL + "/comment/delete";
        // Uses HTTP DELETE with the comment id as its only parameter.
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.DELETE);
        networkTask.addParams("id", id);
        networkTask.setDebugTag("deleteComment");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Fetches the recommendations for one module by GET, with int paging sent as text.
     */
    @Override
    public void getRecommendList(String module, int pageIndex, int pageSize,
            NewJoyResponce<MoreRecommendModel> networkResponse) {
        final String url = BASE_URL + "/ops/ananas/recommend";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.addParams("module", module);
        networkTask.addParams("pageIndex", pageIndex + "");
        networkTask.addParams("pageSize", pageSize + "");
        networkTask.setDebugTag("getRecommendList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<MoreRecommendModel>(
                MoreRecommendModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Fetches the home icons by GET with no parameters.
     */
    @Override
    public void getHomeIcon(NewJoyResponce<HomeIconModel> networkResponse) {
        final String url = BASE_URL + "/device/homeIcon";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.setDebugTag("getHomeIcon");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<HomeIconModel>(
                HomeIconModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Uploads one exception message with the stored user's id. Null or empty messages send
     * nothing, and the callback is not called in that case.
     */
    @Override
    public void uploadDeviceException(String exceptionMessage,
            NewJoyResponce<BaseCodeModel> networkResponse) {
        if (!TextUtils.isEmpty(exceptionMessage)) {
            String jsonMessage;
            try {
                // Wraps the single message in a one-element list so it is sent as a JSON array.
                // For example, a message "boom" is serialized from the list ["boom"].
                List<String> messageArray = new ArrayList<String>(1);
                messageArray.add(exceptionMessage);
                jsonMessage = JSONHelper.getInstance().toJsonArray(messageArray);
            } catch (Exception e) {
                // If serialization throws, the stack trace is printed and the method returns
                // without queuing a request or calling back.
                e.printStackTrace();
                return;
            }
            final String url = BASE_URL + "/devices/exception";
            NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
            // The user id is read from the stored user info at call time.
            networkTask.addParams("userId", ConstantValue.UserInfos.getUserId());
            networkTask.addParams("messages", jsonMessage);
            networkTask.setDebugTag("uploadDeviceException");
            networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                    BaseCodeModel.class, networkResponse));
            netWorkHelper.addTask(networkTask);
        }
    }

    /**
     * Reads /blcoins by GET with no parameters, parsed as MyBlModel.
     */
    @Override
    public void getMyBlInfo(NewJoyResponce<MyBlModel> networkResponse) {
        final String url = BASE_URL + "/blcoins";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.setDebugTag("getMyBlInfo");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<MyBlModel>(MyBlModel.class,
                networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Lists payment records, with int paging sent as text, by GET.
     */
    @Override
    public void getMyBlPayRecord(int pageIndex, int pageSize,
            NewJoyResponce<MyBlPayRecordModel> networkResponse) {
        final String url = BASE_URL + "/blcoins/orders";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.addParams("pageIndex", pageIndex + "");
        networkTask.addParams("pageSize", pageSize + "");
        networkTask.setDebugTag("getMyBlPayRecord");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<MyBlPayRecordModel>(
                MyBlPayRecordModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Lists consumption records, with the same paging as the payment records.
     */
    @Override
    public void getMyBlConsumeRecord(int pageIndex, int pageSize,
            NewJoyResponce<MyBlConsumeRecordModel> networkResponse) {
        final String url = BASE_URL + "/blcoins/consumption";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.addParams("pageIndex", pageIndex + "");
        networkTask.addParams("pageSize", pageSize + "");
        networkTask.setDebugTag("getMyBlConsumeRecord");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<MyBlConsumeRecordModel>(
                MyBlConsumeRecordModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Fetches pre-order information by GET with no parameters.
     */
    @Override
    public void getMyBlPreOrderInfo(NewJoyResponce<MyBlPreOrderModel> networkResponse) {
        final String url = BASE_URL + "/blcoins/orders/preorder";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.setDebugTag("getMyBlPreOrderInfo");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<MyBlPreOrderModel>(
                MyBlPreOrderModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Creates an order for a discountId. The int payType is sent as text, so 1 becomes "1". It
     * posts to the same /blcoins/orders path that getMyBlPayRecord reads by GET.
     */
    @Override
    public void createMyBlOrderInfo(String discountId, int payType,
            NewJoyResponce<CreateMyBlOrderModel> networkResponse) {
        final String url = BASE_URL + "/blcoins/orders";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("discountId", discountId);
        networkTask.addParams("payType", payType + "");
        networkTask.setDebugTag("createMyBlOrderInfo");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CreateMyBlOrderModel>(
                CreateMyBlOrderModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Looks up the status of order id by GET.
     */
    @Override
    public void checkMyBlPayStatus(String id,
            NewJoyResponce<CheckMyBlPayStatusModel> networkResponse) {
        final String url = BASE_URL + "/blcoins/orders/status";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.addParams("id", id);
        networkTask.setDebugTag("checkMyBlPayStatus");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<CheckMyBlPayStatusModel>(
                CheckMyBlPayStatusModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Reads /comic/detail by GET with only bookId and no appId header. Unlike getBookDetail, it
     * sends no userId.
     */
    @Override
    public void getBookDetailV420(String bookId,
            NewJoyResponce<BookDetailModelV420> networkResponse) {
        final String url = BASE_URL + "/comic/detail";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.addParams("bookId", bookId);
        networkTask.setDebugTag("getBookDetailV420");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BookDetailModelV420>(
                BookDetailModelV420.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists a comic's chapters by GET, sending only bookId.
     */
    @Override
    public void getComicChapters(String bookId, NewJoyResponce<ComicChaptersModel> networkResponse) {
        final String url = BASE_URL + "/comic/chapters";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.addParams("bookId", bookId);
        networkTask.setDebugTag("getComicChapters");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<ComicChaptersModel>(
                ComicChaptersModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Buys one chapter by POST. blcoin and isAutoBuy are sent as text, so 30 and true become "30"
     * and "true".
     */
    @Override
    public void buyComicChapter(String comicId, String chapterId, int blcoin, boolean isAutoBuy,
            NewJoyResponce<BuyComicChapterModel> networkResponse) {
        final String url = BASE_URL + "/comics/purchases";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.POST);
        networkTask.addParams("comicId", comicId);
        networkTask.addParams("chapterId", chapterId);
        networkTask.addParams("blcoin", blcoin + "");
        networkTask.addParams("isAutoBuy", isAutoBuy + "");
        networkTask.setDebugTag("buyComicChapter");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BuyComicChapterModel>(
                BuyComicChapterModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);
    }

    /**
     * Lists auto-buy comics by GET on the same /comics/purchases path that buying uses with POST.
     */
    @Override
    public void getAutoBuyComicList(int pageIndex, int pageSize,
            NewJoyResponce<AutoBuyComicModel> networkResponse) {
        final String url = BASE_URL + "/comics/purchases";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.GET);
        networkTask.addParams("pageIndex", pageIndex + "");
        networkTask.addParams("pageSize", pageSize + "");
        networkTask.setDebugTag("getAutoBuyComicList");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<AutoBuyComicModel>(
                AutoBuyComicModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

    /**
     * Uses the same /comics/purchases path as buying and listing, distinguished by HTTP DELETE.
     * The ids are serialized into one JSON value under comicIds.
     */
    @Override
    public void cancelAutoBuyComics(NewJoyResponce<BaseCodeModel> networkResponse,
            String... comicIds) {
        final String url = BASE_URL + "/comics/purchases";
        NewNetworkTask networkTask = new NewNetworkTask(url, Request.Method.DELETE);
        // Starts as an empty string, so if serialization fails the request is still queued with
        // comicIds set to "", rather than being dropped as in uploadDeviceException.
        String jsonIds = "";
        try {
            jsonIds = JSONHelper.getInstance().toJson(comicIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkTask.addParams("comicIds", jsonIds);
        networkTask.setDebugTag("cancelAutoBuyComics");
        networkTask.setNetworkNewResponce(new NetworkMiddleHandler<BaseCodeModel>(
                BaseCodeModel.class, networkResponse));
        netWorkHelper.addTask(networkTask);

    }

}
