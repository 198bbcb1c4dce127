/*
 * Robolectric tests drive the community screens against a local backend that is started once for
 * the class, and they check both what the screens show and what the backend stored. Each test
 * signs in through TestSupport, starts the activities it needs and waits for network answers with
 * waitFor, drain or pass, because answers are delivered on the main looper. State carries over
 * between tests in static fields: the backend address, ConstantValue's user and image URL, the
 * PicSelectHelper and CircleShowDialog singletons and the default EventBus. The After method
 * clears the user and the picture selection so that each test starts as a guest with nothing
 * picked. The static picture provider answers the device's image queries from files that the
 * posting test writes.
 */
package com.fenvitec.boluofan.community;

import static com.fenvitec.boluofan.TestSupport.home;
import static com.fenvitec.boluofan.TestSupport.post;
import static com.fenvitec.boluofan.TestSupport.signIn;
import static com.fenvitec.boluofan.TestSupport.waitFor;
import static com.fenvitec.boluofan.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.face.FaceEditText;
import com.fenvitec.boluofan.face.FaceTextView;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newmodel.FeedDetailModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.PicSelectHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.circle.PostFeedListActivity;
import com.fenvitec.boluofan.ui.activity.comment.CommentActivity;
import com.fenvitec.boluofan.ui.activity.comment.NewCommentActivity;
import com.fenvitec.boluofan.ui.activity.feed.BrowsePicActivity;
import com.fenvitec.boluofan.ui.activity.feed.FeedDetailActivity;
import com.fenvitec.boluofan.ui.activity.feed.PostFeedActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.pic.PhotoWallActivity;
import com.fenvitec.boluofan.ui.activity.report.ReportActivity;
import com.fenvitec.boluofan.ui.activity.search.MoreSearchActivity;
import com.fenvitec.boluofan.ui.fragment.home.CircleFragment;
import com.fenvitec.boluofan.views.CircleShowDialog;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Community: the circle tab, a circle's page, feed detail (praise, comments, replies, follow,
 * report, delete), posting with pictures uploaded through Qiniu to the stand-in, the picture
 * viewer, reports and the comment screens of comics, novels, specials and dramas. Accounts:
 * 13800000001/123456 (10001, author of feeds 401 and 402), 13800000003/111111 (10003, banned).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Set by startBackend before any test runs and read by setUp, so the BeforeClass step must
     * come first or every image URL would start with "null".
     */
    private static String base;

    @BeforeClass
    public static void startBackend() {
        // The backend is started once for the whole class, so data that one test writes, such as
        // comments, follows and new feeds, is still there for the tests after it.
        base = backend.BackendServer.start().baseUrl();
    }

    @Before
    public void setUp() {
        // ConfigInfo fields are static and outlive a single activity, so the image root is set
        // again before each test and points at the backend's /img/ path under base.
        ConstantValue.ConfigInfo.IMAGEURL = base + "/img/";
    }

    @After
    public void signOut() {
        // With no user, later tests begin as guests, and tests that expect a redirect to the login
        // screen depend on that.
        ConstantValue.UserInfos.setUser(null);
        // The picture selection is a singleton, so without this the pictures picked in the posting
        // test would still be selected in later tests.
        PicSelectHelper.getInstance().clear();
    }

    /** The device's picture store: ten pictures in one album. */
    public static class Pictures extends ContentProvider {
        /**
         * Must point to an existing directory before the first query, because query calls
         * listFiles on it and loops over the result without a null check.
         */
        static File dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection, selection and sort order are ignored, so every query returns the
            // same four columns and one row per file, in the order that listFiles gives.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED});
            for (File f : dir.listFiles()) {
                // Every file gets the same bucket id and bucket name, so the photo wall sees
                // exactly one album, and each file's modification time fills DATE_MODIFIED.
                c.addRow(new Object[]{f.getAbsolutePath(), "1", "Camera", f.lastModified()});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The store is read-only: insert returns null, and delete and update report that no
            // rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Lets real seconds pass: the app's click guards read System.currentTimeMillis(). */
    private static void pass(double seconds) throws Exception {
        // Sleeps in real time and then runs whatever the main looper has queued. For example,
        // pass(1.6) waits 1600 ms, so a second click is no longer close enough in wall-clock time
        // to the first one for a click guard to drop it.
        Thread.sleep((long) (seconds * 1000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets answers already on their way reach the screen (the network delivers on the main looper). */
    private static void drain() throws Exception {
        // Ten rounds of 50 ms give about half a second. Idling after each sleep delivers the
        // answers that arrived in that slot, and also any follow-up work those answers post to the
        // looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible, so the views exist and the requests made
        // in onCreate have already been sent when the activity is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static Intent next(Activity from) {
        // Robolectric removes the intent from the shadow's queue when it returns it, so each call
        // gives a later start, and it gives null when nothing was started.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        // Returns null when the id is missing, and the cast fails if the view found is not a
        // TextView.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String string(int id, Object... args) {
        // Expected texts are built from the app's own resources and format arguments, so the
        // asserts follow the wording in the resources rather than hard-coded strings.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static JsonArray comments(String feedId) throws Exception {
        // Reads the first page of comments straight from the backend, not from the screen, so the
        // asserts see what was stored.
        return post("/feed/comment/list", "feedId", feedId, "pageIndex", "1").getAsJsonArray("datas");
    }

    private static JsonObject commentWith(JsonArray comments, String content) {
        for (JsonElement e : comments) {
            // Contents must match exactly, and the first match wins. When there is no match the
            // method returns null, which the waitFor callers poll on until the comment appears.
            if (e.getAsJsonObject().get("content").getAsString().equals(content)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The feed as the app's model, fetched like the detail screen does. */
    private static FeedMainVO feed(String feedId) throws Exception {
        // A one-element array lets the anonymous callback hand back its answer; waitFor polls it
        // until onSuccess has stored it.
        final FeedDetailModel[] answer = new FeedDetailModel[1];
        // Goes through the same API call and response parsing that the detail screen uses, so the
        // FeedMainVO has the shape that the activities receive as an extra.
        ApiImpl.getInstance().getFeedDetail("", feedId, new NewSimpleJoyResponce<FeedDetailModel>() {
            @Override
            public void onSuccess(FeedDetailModel model) {
                answer[0] = model;
            }
        });
        assertTrue(waitFor(() -> answer[0] != null));
        return answer[0].data;
    }

    private static FeedDetailActivity openFeed(String feedId) throws Exception {
        // as a push or a feed link opens it: only the id
        FeedDetailActivity detail = start(FeedDetailActivity.class, intent(FeedDetailActivity.class).putExtra("feed_id", feedId));
        ListView list = detail.findViewById(R.id.listView);
        // A count of one means the header row at position 0 is bound; the comment rows may still
        // be loading.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1));
        return detail;
    }

    /** The comment row whose content is content, bound by the detail list. */
    private static View commentRow(ListView list, String content) {
        // Position 0 is the feed header, so the search starts at 1. A null convertView makes the
        // adapter build a new row on each call, so the row returned is not the one shown on
        // screen.
        for (int i = 1; i < rows(list).getCount(); i++) {
            View row = rows(list).getView(i, null, list);
            // a parent, as in the list, for the long press
            new FrameLayout(list.getContext()).addView(row);
            View tv = row.findViewById(R.id.comment_content_tv);
            View reply = row.findViewById(R.id.reply_content_tv);
            // Top-level comments must match exactly, while replies are matched by suffix, so any
            // text that the reply row puts before the reply body is ignored.
            if ((tv != null && ((TextView) tv).getText().toString().equals(content))
                    || (reply != null && ((TextView) reply).getText().toString().endsWith(content))) {
                return row;
            }
        }
        return null;
    }

    private static File png(File dir, String name, int w, int h) throws Exception {
        File f = new File(dir, name);
        // A blank ARGB bitmap of the given size. The posting test makes widths 40 to 49 at height
        // 30 and later checks that the stored height is 30.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    // ------------------------------------------------------------------ 1. the circle tab

    @Test
    public void circleTabShowsFeedsSwitchesCirclesAndOpensPostAndSearch() throws Exception {
        // The controller's activity is taken directly; the circle fragment is then looked up by
        // its URI tag to reach the tab's views.
        HomeActivity home = home(R.id.rl_feed).get();
        View tab = home.getSupportFragmentManager().findFragmentByTag(CircleFragment.URI).getView();
        RecyclerView feeds = tab.findViewById(R.id.feeds_ptrsgv);
        assertTrue(waitFor(() -> feeds.getAdapter().getItemCount() >= 4));
        // The stored circle list has to be saved before the chips popup can show all of its
        // entries.
        assertTrue(waitFor(() -> SharePrefUtil.getObj(home, "ALL_CIRCLE") != null));

        // the circle chips: all, hot, mine, then the three circles; one of them narrows the stream
        tab.findViewById(R.id.show_circle).performClick();
        GridView chips = CircleShowDialog.getInstance(home).getContentView().findViewById(R.id.gv_circles);
        // Six chips in all: three pinned ones followed by the three circles.
        assertTrue(waitFor(() -> chips.getAdapter() != null && chips.getAdapter().getCount() == 6));
        // Position 5 is the last circle. Choosing it narrows the stream to one feed and changes
        // the tab title to that circle's name.
        chips.performItemClick(null, 5, 5);
        assertTrue(waitFor(() -> feeds.getAdapter().getItemCount() == 1));
        assertEquals("Fan Art", text(tab, R.id.title));

        tab.findViewById(R.id.edit_imageview).performClick();
        Intent post = next(home);
        assertEquals(PostFeedActivity.class.getName(), post.getComponent().getClassName());
        // The post screen receives the id of the chosen chip's circle under the extra key spelled
        // "CRICLE_ID", as the app reads it.
        assertEquals("303", post.getStringExtra("CRICLE_ID"));
        tab.findViewById(R.id.search_imageview).performClick();
        Intent search = next(home);
        assertEquals(MoreSearchActivity.class.getName(), search.getComponent().getClassName());
        // The default of 0 makes a missing extra fail here instead of passing unnoticed.
        assertEquals(3, search.getIntExtra("search_flag", 0));
    }

    // ------------------------------------------------------------------ 2. a circle's page

    @Test
    public void circlePageShowsItsHeaderAndFeedsAndFollowsTheCircle() throws Exception {
        // There is no signed-in user here, so following the circle must open the login screen
        // instead of calling the backend.
        PostFeedListActivity guest = start(PostFeedListActivity.class, intent(PostFeedListActivity.class).putExtra("CRICLE_ID", "302"));
        assertTrue(waitFor(() -> "Novel Corner".equals(text(guest, R.id.circle_name_tv))));
        guest.findViewById(R.id.add_circle_iv).performClick();
        assertEquals(LoginActivity.class.getName(), next(guest).getComponent().getClassName());

        signIn("13800000001", "123456");
        PostFeedListActivity page = start(PostFeedListActivity.class, intent(PostFeedListActivity.class).putExtra("CRICLE_ID", "302"));
        ListView list = page.findViewById(R.id.circle_detail_ptrlv);
        assertTrue(waitFor(() -> "Novel Corner".equals(text(page, R.id.circle_name_tv))));
        assertTrue(waitFor(() -> rows(list) != null && rows(list).getCount() == 1));
        // The counts line is built from the same resource with the values the backend holds for
        // circle 302.
        assertEquals(string(R.string.circle_detail_number, "7", "1"), text(page, R.id.counts_tv));

        page.findViewById(R.id.add_circle_iv).performClick();
        // Checks the stored follow state on the backend, not the icon, so the test proves that the
        // request was really sent.
        assertTrue(waitFor(() -> post("/circle/detail", "userId", "10001", "circleId", "302")
                .getAsJsonObject("data").get("isFocus").getAsString().equals("true")));
        drain();
        // drain lets the first answer reach the screen, and the half second of real time keeps the
        // second click from being dropped by the click guard.
        pass(0.5);
        page.findViewById(R.id.add_circle_iv).performClick();
        assertTrue(waitFor(() -> post("/circle/detail", "userId", "10001", "circleId", "302")
                .getAsJsonObject("data").get("isFocus").getAsString().equals("false")));
    }

    // ------------------------------------------------------------------ 3. feed detail

    @Test
    public void feedDetailPraisesCommentsRepliesAndDeletesOwnComment() throws Exception {
        signIn("13800000001", "123456");
        FeedDetailActivity detail = openFeed("404");
        ListView list = detail.findViewById(R.id.listView);
        // Position 0 of the detail list is the feed header, which shows the text and the circle
        // the feed came from.
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("Two sketches of the Lantern Cat.", text(header, R.id.content));
        assertEquals(string(R.string.feed_come_from, "Fan Art"), text(header, R.id.circle_from));

        detail.findViewById(R.id.rl_prise).performClick();
        // The praise count changes on the screen as soon as the click happens. The wait below then
        // confirms that the backend recorded the praise for this user.
        assertEquals("5", text(detail, R.id.tv_prise));
        assertTrue(waitFor(() -> post("/feed/detail", "userId", "10001", "feedId", "404")
                .getAsJsonObject("data").getAsJsonObject("feedVO").get("praise").getAsBoolean()));

        FaceEditText box = detail.findViewById(R.id.et_comment);
        assertTrue(waitFor(() -> list.getAdapter().getCount() >= 1));
        box.setText("Lovely lines");
        detail.findViewById(R.id.btn_send).performClick();
        // The comment is first confirmed on the backend, and then the detail list is awaited until
        // it binds a row with that content.
        assertTrue(waitFor(() -> commentWith(comments("404"), "Lovely lines") != null));
        assertTrue(waitFor(() -> commentRow(list, "Lovely lines") != null));

        // tapping a floor replies to it
        commentRow(list, "Lovely lines").performClick();
        // Tapping a floor turns the box into a reply to that floor: the hint names floor 1 and the
        // next send stores replyFloorNumber 1.
        assertEquals(string(R.string.reply_floor, "1"), box.getEditText().getHint().toString());
        box.setText("And the colours");
        detail.findViewById(R.id.btn_send).performClick();
        assertTrue(waitFor(() -> commentWith(comments("404"), "And the colours") != null));
        assertEquals("1", commentWith(comments("404"), "And the colours").get("replyFloorNumber").getAsString());

        // a long press on one's own comment offers delete
        assertTrue(waitFor(() -> commentRow(list, "Lovely lines") != null));
        View own = commentRow(list, "Lovely lines");
        // A long press on the user's own comment shows the delete icon and hides the report icon;
        // a long press on another user's comment does the reverse.
        own.performLongClick();
        assertEquals(View.VISIBLE, own.findViewById(R.id.comment_delete_iv).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.comment_report_iv).getVisibility());
        own.findViewById(R.id.comment_delete_iv).performClick();
        // Deleting is soft: the comment stays in the list with publishStatus DELETED.
        assertTrue(waitFor(() -> "DELETED".equals(commentWith(comments("404"), "Lovely lines").get("publishStatus").getAsString())));
    }

    /** Records the comment count the feed detail sends to the feed lists. */
    public static class CommentCountSeen {
        /**
         * Stays null until the first CommentFeed event arrives, which is what the test's waitFor
         * polls on.
         */
        String count;

        /**
         * greenrobot EventBus 2 finds handlers by the public method name onEvent and by the
         * parameter type.
         */
        public void onEvent(FeedEvent.CommentFeed event) {
            count = event.commentCount;
        }
    }

    @Test
    public void aPostedCommentSendsTheNewCountToTheFeedLists() throws Exception {
        signIn("13800000001", "123456");
        FeedDetailActivity detail = openFeed("403");
        drain(); // the comments and their count are shown
        CommentCountSeen seen = new CommentCountSeen();
        // The subscriber is registered only after the detail screen has loaded, so only events
        // caused by the send below are recorded.
        EventBus.getDefault().register(seen);
        try {
            ((FaceEditText) detail.findViewById(R.id.et_comment)).setText("Me too");
            detail.findViewById(R.id.btn_send).performClick();
            assertTrue(waitFor(() -> seen.count != null));
        } finally {
            // Unregistering in finally keeps a failed assert from leaving this subscriber on the
            // shared default bus for later tests.
            EventBus.getDefault().unregister(seen);
        }
        // The count sent on the bus must equal the count field that the backend returns with the
        // first comment page.
        assertEquals(post("/feed/comment/list", "feedId", "403", "pageIndex", "1").get("count").getAsString(), seen.count);
    }

    @Test
    public void aFeedPraiseSendsTheAuthorIdAndTheProfileUrl() throws Exception {
        signIn("13800000001", "123456");
        final String[] sent = new String[2];
        // Replaces the praise handler with one that records two parameters and falls back to ""
        // when one is missing, so sent[0] becomes non-null as soon as the request arrives.
        backend.BackendServer.on("POST /social/praise", r -> {
            sent[0] = r.param("feedUserId", "");
            sent[1] = r.param("profileUrl", "");
            return 1;
        });
        try {
            // The fifth and sixth arguments must come out as feedUserId and profileUrl on the
            // wire, as the asserts below check.
            ApiImpl.getInstance().addPraise("10001", "403", "FEED", "", "10002", "http://img/u.png",
                    new NewSimpleJoyResponce<com.fenvitec.boluofan.newmodel.BaseCodeModel>() {});
            assertTrue(waitFor(() -> sent[0] != null));
            assertEquals("10002", sent[0]);
            assertEquals("http://img/u.png", sent[1]);
        } finally {
            // Registering the community handlers again replaces the override, even when an assert
            // above failed, so later tests get the normal praise route.
            backend.Community.register();
        }
    }

    @Test
    public void feedDetailFollowsTheAuthorReportsOthersAndDeletesOwnFeed() throws Exception {
        signIn("13800000001", "123456");
        FeedDetailActivity other = openFeed("403");
        ListView list = other.findViewById(R.id.listView);
        View header = list.getAdapter().getView(0, null, list);
        // 10001 follows 10002, the author: the button unfollows, then follows again
        assertEquals(string(R.string.has_focus), text(header, R.id.tv_guanzhu));
        header.findViewById(R.id.rl_guanzhu).performClick();
        assertTrue(waitFor(() -> string(R.string.focus).equals(text(header, R.id.tv_guanzhu))));
        // After the first click the backend reports that the user no longer follows the author.
        assertFalse(post("/user/focus/status", "fansUserId", "10001", "focusUserId", "10002").get("data").getAsBoolean());
        // Lets 1.6 s of real time pass so the second click on the same button is not dropped by
        // its guard.
        pass(1.6);
        header.findViewById(R.id.rl_guanzhu).performClick();
        assertTrue(waitFor(() -> post("/user/focus/status", "fansUserId", "10001", "focusUserId", "10002").get("data").getAsBoolean()));
        // Lets the follow answer reach the screen before the menu is opened.
        drain();

        shadowOf(other).clickMenuItem(R.id.menu_nav_menu_more);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // On another user's feed the more menu offers report and hides delete.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layout_report).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.layout_delete).getVisibility());
        menu.findViewById(R.id.layout_report).performClick();
        Intent report = next(other);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("403", report.getStringExtra("reportId"));
        // A whole feed is reported with type "OPS" and its feed id as reportId.
        assertEquals("OPS", report.getStringExtra("reportType"));

        // 1000 is the success code that the backend's generate and add endpoints return; the new
        // feed then comes first in the all-circles list when lastId is 0.
        assertEquals(1000, post("/feed/generate", "userId", "10001", "content", "Short-lived").get("code").getAsInt());
        String feedId = post("/feed/list", "lastId", "0", "circleId", "").getAsJsonArray("datas").get(0)
                .getAsJsonObject().getAsJsonObject("feedVO").get("feedId").getAsString();
        // from the circle stream, which hands over the feed itself
        FeedDetailActivity mine = start(FeedDetailActivity.class, intent(FeedDetailActivity.class)
                .putExtra("FEED_MAIN_VO", feed(feedId)).putExtra("feed_position", 0).putExtra("jump_type", "ROU"));
        shadowOf(mine).clickMenuItem(R.id.menu_nav_menu_more);
        View ownMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, ownMenu.findViewById(R.id.layout_report).getVisibility());
        ownMenu.findViewById(R.id.layout_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(mine::isFinishing));
        // Once the feed is deleted, the detail endpoint answers with code 1403 instead of a feed.
        assertEquals(1403, post("/feed/detail", "feedId", feedId).get("code").getAsInt());
    }

    // ------------------------------------------------------------------ 4. post a feed

    @Test
    public void postFeedPicksNinePicturesUploadsThemAndPublishes() throws Exception {
        // Ten PNGs whose widths run from 40 to 49 at a height of 30, one more than the nine that
        // may be picked.
        Pictures.dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album");
        Pictures.dir.mkdirs();
        for (int i = 0; i < 10; i++) {
            png(Pictures.dir, "p" + i + ".png", 40 + i, 30);
        }
        // Registering the provider under the "media" authority routes the app's MediaStore image
        // queries to Pictures.
        Robolectric.setupContentProvider(Pictures.class, "media");
        signIn("13800000001", "123456");
        ActivityController<PostFeedActivity> controller = Robolectric.buildActivity(PostFeedActivity.class,
                intent(PostFeedActivity.class).putExtra("CRICLE_ID", "301").putExtra("CRICLE_NAME", "Comic Chat")).setup();
        PostFeedActivity post = controller.get();

        post.findViewById(R.id.rl_addpic).performClick();
        // The chooser dialog's content view holds the choices in its first child; the child at
        // index 1 is the one that opens the photo wall.
        ViewGroup choices = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        choices.getChildAt(1).performClick();
        Intent pick = next(post);
        assertEquals(PhotoWallActivity.class.getName(), pick.getComponent().getClassName());

        PhotoWallActivity wall = start(PhotoWallActivity.class, pick);
        GridView grid = wall.findViewById(R.id.gridview);
        assertEquals(10, grid.getAdapter().getCount());
        // Every one of the ten boxes is clicked; the tenth click is refused with the toast below,
        // so nine stay checked.
        for (int i = 0; i < 10; i++) {
            ((CheckBox) grid.getAdapter().getView(i, null, grid).findViewById(R.id.photo_wall_item_cb)).performClick();
        }
        assertEquals("最多只能塞9张图！会坏掉的>皿<", toast());
        // The done label shows 9 of a maximum of 9.
        assertEquals(string(R.string.photo_wall_done, 9, 9), text(wall, R.id.bottom_title));
        wall.findViewById(R.id.bottom_title).performClick();
        Intent back = next(wall);
        assertEquals(PostFeedActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP returns to the existing post screen, so the controller delivers the intent
        // through newIntent instead of starting a second activity.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        controller.newIntent(back);
        // The picture grid has ten children: one more than the nine pictures picked.
        assertEquals(10, ((ViewGroup) post.findViewById(R.id.gv_pic)).getChildCount());

        ((EditText) post.findViewById(R.id.et_content)).setText("Nine pictures from the street");
        // Posting waits until the QINIUKEY field has been filled from the backend, because the
        // pictures are uploaded before the feed is published.
        assertTrue(waitFor(() -> !ConstantValue.ConfigInfo.QINIUKEY.isEmpty()));
        shadowOf(post).clickMenuItem(R.id.iv_postfeed);
        assertTrue(waitFor(() -> post.isFinishing()));
        assertEquals(string(R.string.post_feed_success), toast());
        JsonObject newest = post("/feed/list", "lastId", "0", "circleId", "301").getAsJsonArray("datas").get(0).getAsJsonObject();
        JsonObject vo = newest.getAsJsonObject("feedVO");
        assertEquals("Nine pictures from the street", vo.get("content").getAsString());
        assertEquals(9, vo.getAsJsonArray("pictures").size());
        // A stored height of 30 matches the generated PNGs, so the size information was read from
        // the picked files.
        assertEquals(30, vo.getAsJsonArray("imageInfos").get(0).getAsJsonObject().get("h").getAsInt());
    }

    @Test
    public void anEmptyPostAndABannedUserGetTheirMessages() throws Exception {
        // Started as a guest with no circle extra and no text, so the post is refused on the
        // screen with the no-content message.
        PostFeedActivity post = start(PostFeedActivity.class, intent(PostFeedActivity.class));
        shadowOf(post).clickMenuItem(R.id.iv_postfeed);
        assertEquals(string(R.string.post_feed_no_data), toast());

        signIn("13800000003", "111111");
        ((EditText) post.findViewById(R.id.et_content)).setText("Hello?");
        // The second menu click is more than a second after the first, so the click guard lets it
        // through.
        pass(1.6);
        shadowOf(post).clickMenuItem(R.id.iv_postfeed);
        // The ban message may come from the app's resource or from the message the backend sets in
        // ConfigInfo, so either one passes.
        assertTrue(waitFor(() -> string(R.string.you_have_been_locked_in_a_dark_room).equals(toast())
                || ConstantValue.ConfigInfo.USER_BANNED_MESSAGE.equals(toast())));
        assertFalse(post.isFinishing());
    }

    // ------------------------------------------------------------------ 5. pictures full screen

    @Test
    public void picturesShowFullScreenAndAreSavedToTheGallery() throws Exception {
        FeedMainVO feed = feed("404");
        BrowsePicActivity pictures = start(BrowsePicActivity.class, intent(BrowsePicActivity.class)
                .putExtra("current_index", 1).putExtra("FEED_MAIN_VO", feed).putExtra("FEED_WIDTH", 300));
        assertEquals("2", text(pictures, R.id.current_size_tv));
        assertEquals("/2", text(pictures, R.id.total_tv));
        // The picture may still be loading, so each poll clicks download again until the save
        // toast appears.
        assertTrue(waitFor(() -> {
            pictures.findViewById(R.id.rlyt_down).performClick();
            return string(R.string.save_to_local).equals(toast());
        }));
        // The last broadcast must be a media scanner request whose data path names the file that
        // was actually written.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).isFile());
    }

    // ------------------------------------------------------------------ 6. report

    @Test
    public void reportNeedsTextThenSendsAndCloses() throws Exception {
        signIn("13800000001", "123456");
        // as a comment row's report icon sends it
        ReportActivity report = start(ReportActivity.class, intent(ReportActivity.class)
                .putExtra("reportId", "c11").putExtra("reportType", "COMMENT").putExtra("opsType", "FEED"));
        report.findViewById(R.id.tv_report_post).performClick();
        // With an empty text the report is refused with a toast, and the screen stays open.
        assertEquals(string(R.string.toast_report_no_content), toast());
        assertFalse(report.isFinishing());
        ((EditText) report.findViewById(R.id.et_report)).setText("Spam");
        report.findViewById(R.id.tv_report_post).performClick();
        assertTrue(waitFor(report::isFinishing));
        assertEquals(string(R.string.toast_report_success), toast());
    }

    // ------------------------------------------------------------------ 7. comment screens

    @Test
    public void novelCommentScreenListsPostsAndRepliesToAFloor() throws Exception {
        // A guest can read the comments, but sending a comment opens the login screen.
        CommentActivity guest = start(CommentActivity.class, intent(CommentActivity.class)
                .putExtra("COMMENT_ID", "201").putExtra("COMMENT_TYPE", "NOVEL").putExtra("COMMENT_TITLE", "Night Owl"));
        ListView list = ((PullToRefreshListView) guest.findViewById(R.id.comment_lv)).getRefreshableView();
        assertTrue(waitFor(() -> rows(list).getCount() >= 1));
        assertEquals("Night Owl", text(guest, R.id.title));
        ((EditText) guest.findViewById(R.id.comment_box)).setText("Hello");
        guest.findViewById(R.id.comment_post).performClick();
        assertEquals(LoginActivity.class.getName(), next(guest).getComponent().getClassName());

        signIn("13800000001", "123456");
        CommentActivity screen = start(CommentActivity.class, intent(CommentActivity.class)
                .putExtra("COMMENT_ID", "201").putExtra("COMMENT_TYPE", "NOVEL").putExtra("COMMENT_TITLE", "Night Owl"));
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.comment_lv)).getRefreshableView();
        assertTrue(waitFor(() -> rows(rows).getCount() >= 1));
        // Tapping the last row targets floor 1, as the hint and the stored replyFloorNumber show.
        rows(rows).getView(rows(rows).getCount() - 1, null, rows).performClick();
        EditText box = screen.findViewById(R.id.comment_box);
        assertEquals(string(R.string.reply_floor, "1"), box.getHint().toString());
        box.setText("Agreed!");
        // The send button must be enabled once the box holds text.
        assertTrue(screen.findViewById(R.id.comment_post).isEnabled());
        screen.findViewById(R.id.comment_post).performClick();
        assertTrue(waitFor(() -> string(R.string.toast_comment_success).equals(toast())));
        // Novel comments are read from their own endpoint, keyed by novelId, to check that the
        // reply was stored against floor 1.
        JsonObject mine = commentWith(post("/novel/comment/list", "novelId", "201", "pageIndex", "1").getAsJsonArray("datas"), "Agreed!");
        assertEquals("1", mine.get("replyFloorNumber").getAsString());
        assertTrue(waitFor(() -> rows(rows).getCount() >= 2));
    }

    @Test
    public void dramaCommentScreenRepliesToTheTappedComment() throws Exception {
        signIn("13800000001", "123456");
        NewCommentActivity screen = start(NewCommentActivity.class, intent(NewCommentActivity.class)
                .putExtra("COMMENT_ID", "501").putExtra("COMMENT_TYPE", "DRAMA").putExtra("COMMENT_TITLE", "Night Radio"));
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.comment_lv)).getRefreshableView();
        assertTrue(waitFor(() -> rows(rows).getCount() >= 1));
        // Row 0 is tapped, and the new comment must store that row's comment id c31 as replyTo.
        rows(rows).getView(0, null, rows).performClick();
        EditText box = screen.findViewById(R.id.comment_box);
        box.setText("Same here");
        screen.findViewById(R.id.comment_post).performClick();
        assertTrue(waitFor(() -> string(R.string.toast_comment_success).equals(toast())));
        JsonArray list = post("/comment/list", "opsId", "501", "opsType", "DRAMA", "lastId", "0").getAsJsonArray("datas");
        // With lastId 0 the newest comment comes first, so index 0 is the one just sent.
        JsonObject mine = list.get(0).getAsJsonObject();
        assertEquals("Same here", mine.get("content").getAsString());
        assertEquals("c31", mine.getAsJsonObject("replyTo").get("id").getAsString());
    }

    @Test
    public void aRecycledCommentRowOfAnAuthorWithoutAPictureDropsThePreviousOne() throws Exception {
        signIn("13800000001", "123456");
        // Two comments on drama 502, one from an author with a picture and then one from an author
        // without one, posted under each author's own sign-in.
        assertEquals(1000, post("/comment/add", "authorId", "10001", "opsType", "DRAMA", "opsId", "502", "content", "Lovely").get("code").getAsInt());
        signIn("13800000004", "444444"); // Reader Four has no picture
        assertEquals(1000, post("/comment/add", "authorId", "10004", "opsType", "DRAMA", "opsId", "502", "content", "Agreed").get("code").getAsInt());
        NewCommentActivity screen = start(NewCommentActivity.class, intent(NewCommentActivity.class)
                .putExtra("COMMENT_ID", "502").putExtra("COMMENT_TYPE", "DRAMA").putExtra("COMMENT_TITLE", "Harbour Lights"));
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.comment_lv)).getRefreshableView();
        assertTrue(waitFor(() -> rows(rows).getCount() >= 2));
        ImageLoader.getInstance().clearMemoryCache(); // Reader One's picture is still on its way
        View row = rows(rows).getView(1, null, rows);
        // The row bound for position 1 is reused for position 0, as a list does while scrolling,
        // so the view first requests one author's picture and is then rebound to the author
        // without one.
        View recycled = rows(rows).getView(0, row, rows);
        assertEquals("Reader Four", text(recycled, R.id.author_name_tv));
        // Waits long enough for a picture load that was still running to arrive, so the assert
        // below sees the icon after any late load.
        pass(1.5);
        // the empty image, not Reader One's picture arriving late
        assertEquals(R.drawable.shape_default_empty_bg, shadowOf(((ImageView) recycled.findViewById(R.id.author_icon_iv)).getDrawable()).getCreatedFromResId());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void faceCodesShowAsPicturesAndBackspaceRemovesAWholeFace() {
        FaceTextView text = new FaceTextView(RuntimeEnvironment.getApplication());
        text.setText("Hi /爱你/ there");
        ImageSpan[] faces = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ImageSpan.class);
        assertEquals(1, faces.length);
        // The face code becomes a single ImageSpan that covers the whole code, so it is drawn as
        // one picture.
        assertEquals("/爱你/".length(), ((Spanned) text.getText()).getSpanEnd(faces[0]) - ((Spanned) text.getText()).getSpanStart(faces[0]));

        FaceEditText box = new FaceEditText(RuntimeEnvironment.getApplication());
        box.setText("ok");
        box.addFace("/爱你/");
        assertEquals("ok/爱你/", box.getText().toString());
        // The first backspace removes the whole face code, and the second removes just one
        // character.
        box.deleteFaceOrText();
        assertEquals("ok", box.getText().toString());
        box.deleteFaceOrText();
        assertEquals("o", box.getText().toString());
    }

    @Test
    public void othersCommentsOfferReport() throws Exception {
        signIn("13800000001", "123456");
        FeedDetailActivity detail = openFeed("401");
        ListView list = detail.findViewById(R.id.listView);
        assertTrue(waitFor(() -> commentRow(list, "Welcome! Lovely picture.") != null));
        View others = commentRow(list, "Welcome! Lovely picture.");
        // A long press on another user's comment shows report and hides delete, and the report
        // screen is opened with type COMMENT.
        others.performLongClick();
        assertEquals(View.VISIBLE, others.findViewById(R.id.comment_report_iv).getVisibility());
        assertEquals(View.GONE, others.findViewById(R.id.comment_delete_iv).getVisibility());
        others.findViewById(R.id.comment_report_iv).performClick();
        Intent report = next(detail);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("COMMENT", report.getStringExtra("reportType"));
    }

    @Test
    public void backspaceAfterAFaceRemovesItWhenAnotherFaceWasAddedBeforeIt() {
        FaceEditText box = new FaceEditText(RuntimeEnvironment.getApplication());
        box.setText("ok/爱你/");
        // The cursor is put right after "ok", so the new face goes in before the existing one.
        box.getEditText().setSelection(2);
        box.addFace("/爱你/");
        assertEquals("ok/爱你//爱你/", box.getText().toString());
        box.getEditText().setSelection(box.getText().length());
        // Backspace at the end must remove the trailing face as one unit, even though another face
        // was inserted earlier in the text.
        box.deleteFaceOrText();
        assertEquals("ok/爱你/", box.getText().toString());
    }

    @Test
    public void aCommentRowHandedToAnotherCommentDropsTheDeleteIcon() throws Exception {
        signIn("13800000001", "123456");
        FeedDetailActivity detail = openFeed("401");
        ListView list = detail.findViewById(R.id.listView);
        assertTrue(waitFor(() -> rows(list).getCount() >= 3));
        // the reply "Thank you!" is one's own; "Welcome! Lovely picture." is Reader Two's
        int own = 1;
        int others = 1;
        for (int i = 1; i < rows(list).getCount(); i++) {
            String content = text(rows(list).getView(i, null, list), R.id.comment_content_tv);
            own = content.endsWith("Thank you!") ? i : own;
            others = content.equals("Welcome! Lovely picture.") ? i : others;
        }
        View row = rows(list).getView(own, null, list);
        // A parent is needed before the long press, as in the list.
        new FrameLayout(list.getContext()).addView(row);
        row.performLongClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.comment_delete_iv).getVisibility());
        // scrolled away, the list hands the same row view to the other comment
        View recycled = rows(list).getView(others, row, list);
        assertEquals("Welcome! Lovely picture.", text(recycled, R.id.comment_content_tv));
        // Rebinding to a comment by another user must hide the delete icon that the long press
        // showed.
        assertEquals(View.GONE, recycled.findViewById(R.id.comment_delete_iv).getVisibility());
    }

    @Test
    public void postFromACircleThatNoLongerExistsDoesNotCrash() throws Exception {
        // Circle 399 does not exist on the backend; the page must load without it and start
        // nothing when the edit item is clicked.
        PostFeedListActivity page = start(PostFeedListActivity.class, intent(PostFeedListActivity.class).putExtra("CRICLE_ID", "399"));
        drain();
        shadowOf(page).clickMenuItem(R.id.edit_tv);
        assertNull(next(page));
    }

    @Test
    public void afterAPostFromACircleTheNextPostStartsInAllCircles() throws Exception {
        signIn("13800000001", "123456");
        HomeActivity home = home(R.id.rl_feed).get();
        View tab = home.getSupportFragmentManager().findFragmentByTag(CircleFragment.URI).getView();
        assertTrue(waitFor(() -> SharePrefUtil.getObj(home, "ALL_CIRCLE") != null));
        tab.findViewById(R.id.show_circle).performClick();
        GridView chips = CircleShowDialog.getInstance(home).getContentView().findViewById(R.id.gv_circles);
        assertTrue(waitFor(() -> chips.getAdapter() != null && chips.getAdapter().getCount() == 6));
        // Position 3 is the first circle after the three pinned chips.
        chips.performItemClick(null, 3, 3);
        assertEquals("Comic Chat", text(tab, R.id.title));

        tab.findViewById(R.id.edit_imageview).performClick();
        PostFeedActivity post = start(PostFeedActivity.class, next(home));
        ((EditText) post.findViewById(R.id.et_content)).setText("A new chapter is coming");
        pass(1.6);
        shadowOf(post).clickMenuItem(R.id.iv_postfeed);
        assertTrue(waitFor(() -> post.isFinishing()));
        // After a post made from a circle, the tab goes back to showing all circles.
        assertEquals(string(R.string.all_circle), text(tab, R.id.title));

        // the tab shows all circles, and so does the next post
        tab.findViewById(R.id.edit_imageview).performClick();
        PostFeedActivity again = start(PostFeedActivity.class, next(home));
        // The next post screen opened from the tab also starts in all circles.
        assertEquals(string(R.string.all_circle), text(again, R.id.tv_select_group));
    }

    @Test
    public void circleChipsOfTheNextLaunchShowEachCircleOnce() throws Exception {
        // no popup kept from an earlier test's app: it would keep the circles there
        Field instance = CircleShowDialog.class.getDeclaredField("circleShowDialog");
        instance.setAccessible(true);
        // Clears the private static singleton by reflection, so getInstance builds a new popup.
        instance.set(null, null);
        HomeActivity home = home(R.id.rl_feed).get();
        View tab = home.getSupportFragmentManager().findFragmentByTag(CircleFragment.URI).getView();
        assertTrue(waitFor(() -> SharePrefUtil.getObj(home, "ALL_CIRCLE") != null));
        // the chips fetch the circles and keep them, their pinned chips with them
        tab.findViewById(R.id.show_circle).performClick();
        // The stored list holds six entries, the pinned chips included, and not a second copy of
        // them.
        assertTrue(waitFor(() -> ((List<?>) SharePrefUtil.getObj(home, "ALL_CIRCLE")).size() == 6));
        CircleShowDialog.getInstance(home).dismissPopupWindow();

        // the app starts again: the chips are made anew from the kept list
        instance.set(null, null);
        GridView chips = CircleShowDialog.getInstance(home).getContentView().findViewById(R.id.gv_circles);
        // Built again from the stored list, the chips still number six, and the first circle is
        // still at position 3, so no entry is shown twice.
        assertEquals(6, chips.getAdapter().getCount());
        assertEquals("Comic Chat", text(chips.getAdapter().getView(3, null, chips), R.id.circle_name));
    }
}
