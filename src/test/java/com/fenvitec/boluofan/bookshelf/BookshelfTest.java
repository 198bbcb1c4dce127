/*
 * Robolectric tests that drive the bookshelf screens, chapter pickers, download screens, settings
 * and download services through taps, against a local backend server started once for the class.
 * Each test seeds state (the static user in ConstantValue, records in backend.Store lists, rows in
 * the local download and favourites stores, shared preferences), builds the activities or
 * services, then polls with waitFor until UI text, stores, backend lists or files on disk match.
 * setUp puts every test on Wi-Fi with the image host set and signOut clears the user; backend
 * records persist across tests, so each test uses its own user or book ids.
 */
package com.fenvitec.boluofan.bookshelf;

import static com.fenvitec.boluofan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.database.radio.DownLoadDramaChapterModel;
import com.fenvitec.boluofan.database.radio.radio.support.GZRadioHelper;
import com.fenvitec.boluofan.downloadmodel.DownLoadChapterInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.event.DownloadEvent;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.service.DownloadRadioService;
import com.fenvitec.boluofan.service.NovelDownloadService;
import com.fenvitec.boluofan.service.UploadFavoritesService;
import com.fenvitec.boluofan.support.ComicBookTempModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.boluofan.support.helper.NovelDownloadHelper;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.HistoryUtil;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicChaptersActivity;
import com.fenvitec.boluofan.ui.activity.comic.ReadingActivity;
import com.fenvitec.boluofan.ui.activity.downloader.DownLoadChapterActivity;
import com.fenvitec.boluofan.ui.activity.downloader.DownLoadRadioChapterActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginMEActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.activity.radio.DramaChaptersActivity;
import com.fenvitec.boluofan.ui.activity.setting.SettingActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bookshelf: Home's bookshelf tab (favourites, history, downloads), the comic chapter picker and the
 * downloaded-chapters screen, and the favourites upload service.
 */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {
    /**
     * Robolectric's application context, used for system services, preferences and the favourites
     * helper.
     */
    private Context app;

    @BeforeClass
    public static void startBackend() {
        // Started once before any test, so every test shares the same backend and the records
        // earlier tests left in its lists.
        backend.BackendServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts on Wi-Fi so downloads never stop at the mobile-data prompt; tests that
        // need mobile data or no network call network again.
        network(ConnectivityManager.TYPE_WIFI);
        // what Splash sets from /device/config: the image host, where downloads come from
        ConstantValue.initApiConfigInfo(ConstantValue.ConfigInfo.ENVIRONMENT, ConstantValue.ConfigInfo.BASE_URL,
                ConstantValue.ConfigInfo.SHARE_ADDRESS, ConstantValue.ConfigInfo.BASE_URL + "/img");
    }

    @After
    public void signOut() {
        // The user lives in a static field, so without this reset the next test would start signed
        // in as the previous test's user.
        ConstantValue.UserInfos.setUser(null);
    }

    // ---------------------------------------------------------------- helpers

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type installs no active network at all, which NetworkUtils.getNetworkTypeStr
        // reports as NONE; network(-1) therefore means offline, and network(TYPE_MOBILE) a
        // connected mobile network.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Sets only a userId on a fresh User, with no token and no login call, which is enough for
     * screens that read the current user's id.
     */
    private static void signIn(String userId) {
        User user = new User();
        user.userId = userId;
        ConstantValue.UserInfos.setUser(user);
    }

    /** Home with the bookshelf tab chosen, as a tap on the tab does. */
    private static HomeActivity bookshelf() {
        // setup() takes the activity through create, start and resume; the idle after the click
        // runs the fragment work the tab change posts.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_bookrack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The bookshelf tab's own view (Home's other tabs have pagers with the same id). */
    private static View shelf(HomeActivity home) {
        // getView is null until the bookshelf fragment has been created, so callers must choose
        // the tab first, as bookshelf() does.
        return home.getSupportFragmentManager().findFragmentByTag("BookrackFragment").getView();
    }

    /** The texts shown under the view. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // isShown is false when the view or any ancestor is not visible, so hidden pages and gone
        // rows add no text, and a missing text in assertions means it is not on screen.
        if (v.isShown()) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** Shows shelf tab (0 favourites, 1 history, 2 downloads) and in it the page of one kind (0 comic, 1 novel, 2 radio...). */
    private static View showTab(HomeActivity home, int tab, int kind) {
        // The outer pager holds the favourites, history and downloads tabs; each page has its own
        // pager with the same id, found below inside that page.
        ViewPager tabs = (ViewPager) shelf(home).findViewById(R.id.vp);
        tabs.setCurrentItem(tab);
        // Idling runs the pager's fragment transaction, so the page has a view before getItem is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((android.support.v4.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(tab).getView();
        ViewPager kinds = (ViewPager) page.findViewById(R.id.vp);
        kinds.setCurrentItem(kind);
        shadowOf(Looper.getMainLooper()).idle();
        return ((android.support.v4.app.FragmentPagerAdapter) kinds.getAdapter()).getItem(kind).getView();
    }

    private static void tapItem(AdapterView<?> list, int position) {
        // Uses the child at index position, which matches the adapter position only while the list
        // is scrolled to the top; the position doubles as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(R.id.btn_ok);
        // The app's own dialogs have a btn_ok; any other latest dialog must be an AlertDialog, or
        // the cast throws.
        if (ok == null) {
            ok = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        }
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A favourite or history record of the user on the stand-in; each test has its own user. */
    private static JsonObject addOnServer(String list, String userId, String opsType, String opsId, String time) {
        // Built in the shape the backend keeps: uploadStatus STORAGE marks a record as stored on
        // the server.
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("opsType", opsType);
        o.addProperty("opsId", opsId);
        o.addProperty("uploadStatus", "STORAGE");
        // Favourites carry createTime and histories updateTime; a history also gets readIndex "2",
        // so addOnServer("histories", "10024", "CARTOON", "101", t) yields a record with
        // updateTime t and readIndex 2.
        o.addProperty(list.equals("favorites") ? "createTime" : "updateTime", time);
        if (list.equals("histories")) {
            o.addProperty("readIndex", "2");
        }
        backend.Store.list(list).add(o);
        return o;
    }

    private static JsonObject onServer(String list, String userId, String opsType, String opsId) {
        // the stand-in changes its lists under this lock while it answers
        synchronized (backend.Store.class) {
            for (JsonElement e : backend.Store.list(list)) {
                JsonObject o = e.getAsJsonObject();
                // All three of user, kind and id must match; the first match wins, and null means
                // no record, which tests poll for after a delete.
                if (userId.equals(backend.Store.str(o, "userId")) && opsType.equals(backend.Store.str(o, "opsType"))
                        && opsId.equals(backend.Store.str(o, "opsId"))) {
                    return o;
                }
            }
        }
        return null;
    }

    private static Book book(String id, String name) {
        Book book = new Book();
        book.bookId = id;
        book.bookName = name;
        return book;
    }

    /**
     * The chapter picker's extra as ComicDetailActivity builds it: chapters bookId + 1, 2, 3 of the
     * comic, the third one paid (comic 101's are so on the stand-in).
     */
    private static Intent chapterPicker(Context context, String bookId) {
        List<Chapter> chapters = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Chapter c = new Chapter();
            // String concatenation, not addition: for book "102" the ids are "1021", "1022" and
            // "1023".
            c.chapterId = bookId + (i + 1);
            c.bookId = bookId;
            c.chapterIndex = i + 1;
            c.chapterName = "Chapter " + (i + 1);
            c.pageNum = 3;
            // Only the third chapter gets chargeMode 2; the first two get 0, which the picker
            // treats as free.
            c.chargeMode = i == 2 ? 2 : 0;
            chapters.add(c);
        }
        ComicBookTempModel model = new ComicBookTempModel();
        model.setBookId(bookId);
        model.setBookName("Comic " + bookId);
        model.setCoverKey("cover/" + bookId + ".png");
        model.setStateType("DOING");
        model.setUpdate_time("2024-03-02 10:00:00");
        // The chapters travel as one JSON string inside the model, with chapterSize set to their
        // count.
        model.setChapters(JSONHelper.getInstance().toJson(chapters));
        model.setChapterSize(chapters.size());
        Intent intent = new Intent(context, ComicChaptersActivity.class);
        intent.putExtra("BOOK_COMIC_BOOK", model);
        intent.putExtra("COME_FROM", ComicChaptersActivity.COME_FROM_COMICDETAIL);
        return intent;
    }

    /** Free space on the SD card, in 4 KB blocks as StatFs counts it. */
    private static void freeSpace(int megabytes) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 256 blocks of 4 KB make 1 MB, so freeSpace(1000) registers 256000 free blocks and
        // freeSpace(0) none; the int product overflows above 8388607 MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), megabytes * 256, megabytes * 256, megabytes * 256);
    }

    // ---------------------------------------------------------------- job 1: favourites

    @Test
    public void favouritesComeFromTheLocalStoreForAVisitorAndFromTheServerAfterSignIn() throws Exception {
        // No one is signed in here, since signOut cleared the user, so this favourite goes only
        // into the local store with status ADD.
        FavoritesUtil.getInstance(app).setBookFavorites(book("104", "Salt Winds"), FavoritesUtil.UploadStatus.ADD);
        final HomeActivity home = bookshelf();
        final View shelf = shelf(home).findViewById(R.id.vp);
        assertTrue(waitFor(() -> texts(shelf).contains("Salt Winds")));

        // 13800000001 (10001) signs in on the login screen; its favourite comics on the server are 101 and 103
        LoginMEActivity login = Robolectric.buildActivity(LoginMEActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // The login screen signs in through the app's API; the shelf already on screen must then
        // refresh without being rebuilt.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(() -> texts(shelf).contains("Lantern Cat")));
        List<String> shown = texts(shelf);
        assertTrue(shown.contains("Pineapple Street"));
        // After sign-in the list comes from the server, so the visitor's local favourite 104 is no
        // longer shown.
        assertFalse(shown.contains("Salt Winds"));
        // the newest favourite comes first
        assertTrue(shown.indexOf("Lantern Cat") < shown.indexOf("Pineapple Street"));
    }

    @Test
    public void editModeDeletesTheSelectedFavouritesOnTheServer() throws Exception {
        // User 10022 is used only by this test, so its favourite on the backend is the only one
        // the shelf can show.
        signIn("10022");
        addOnServer("favorites", "10022", "CARTOON", "102", "2024-03-01 10:00:00");

        HomeActivity home = bookshelf();
        final View shelf = showTab(home, 0, 0);
        assertTrue(waitFor(() -> texts(shelf).contains("Night Ferry")));
        // Entering edit mode relabels the action to cancel; delete stays disabled until a row is
        // selected.
        home.findViewById(R.id.layout_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.cancel), ((TextView) home.findViewById(R.id.tv_action_edit)).getText().toString());
        assertFalse(home.findViewById(R.id.btn_delete).isEnabled());

        // Selects the first row, comic 102, the user's only favourite.
        tapItem((AdapterView<?>) shelf.findViewById(R.id.collect_comic_lv), 0);
        home.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmLatestDialog();
        // Waits for the backend record to go before checking that the row is gone from the screen.
        assertTrue(waitFor(() -> onServer("favorites", "10022", "CARTOON", "102") == null));
        assertTrue(waitFor(() -> !texts(shelf).contains("Night Ferry")));
        // the shelf is empty now, so the edit entry is hidden
        assertEquals(View.INVISIBLE, home.findViewById(R.id.layout_edit).getVisibility());
    }

    @Test
    public void localFavouritesAreSyncedToTheServerByTheUploadService() throws Exception {
        signIn("10023");
        FavoritesUtil.getInstance(app).setBookFavorites(book("103", "Lantern Cat"), FavoritesUtil.UploadStatus.ADD);
        // create() alone is enough to start the upload; no start command is sent.
        Robolectric.buildService(UploadFavoritesService.class).create();
        assertTrue(waitFor(() -> onServer("favorites", "10023", "CARTOON", "103") != null));
        // After a successful upload the local record takes the server's STORAGE status in place of
        // ADD.
        assertTrue(waitFor(() -> "STORAGE".equals(
                GZFavoritesHelper.getInstance().findFavoritesByIOpsId("10023", "103").getUploadStatus())));
    }

    // ---------------------------------------------------------------- job 2: history

    @Test
    public void historyShowsTheServerListAndDeletesSelectedEntries() throws Exception {
        addOnServer("histories", "10024", "CARTOON", "101", "2024-03-01 20:00:00");
        signIn("10024");
        final HomeActivity home = bookshelf();
        // Tab 1, kind 0: the comic page of the history tab.
        final View shelf = showTab(home, 1, 0);
        assertTrue(waitFor(() -> texts(shelf).contains("Pineapple Street")));

        // job 6: "continue" opens the reader at the comic's last read chapter
        shelf.findViewById(R.id.btn_quick_read).performClick();
        // Comic 101 is the only history entry, so quick read opens the reader with it as the Book
        // extra.
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadingActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("101", ((Book) read.getSerializableExtra("IntentKeyQuickRead")).bookId);

        home.findViewById(R.id.layout_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting a row in edit mode is what enables the delete button checked next.
        tapItem((AdapterView<?>) shelf.findViewById(R.id.history_swipeListView), 0);
        assertTrue(home.findViewById(R.id.btn_delete).isEnabled());
        home.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmLatestDialog();
        assertTrue(waitFor(() -> onServer("histories", "10024", "CARTOON", "101") == null));
    }

    @Test
    public void aPendingHistoryDeletionIsUploadedBeforeTheListIsFetched() throws Exception {
        signIn("10025");
        addOnServer("histories", "10025", "NOVEL", "202", "2024-03-01 10:00:00");
        // A deletion left pending in preferences: a JSON array holding one history with
        // uploadStatus DELETE for novel 202.
        SharePrefUtil.saveString(app, "HISTORY_RECORD_DELETING",
                "[{\"userId\":\"10025\",\"opsId\":\"202\",\"opsType\":\"NOVEL\",\"readIndex\":\"1\",\"uploadStatus\":\"DELETE\"}]");

        showTab(bookshelf(), 1, 1);
        assertTrue(waitFor(() -> onServer("histories", "10025", "NOVEL", "202") == null));
        // The app clears the key once the deletion is uploaded; with "" as the default, an absent
        // key also counts as empty.
        assertTrue(waitFor(() -> SharePrefUtil.getString(app, "HISTORY_RECORD_DELETING", "").isEmpty()));
    }

    @Test
    public void serverRadioHistoryIsMergedIntoTheLocalStoreAndShownOffline() throws Exception {
        signIn("10026");
        JsonObject h = addOnServer("histories", "10026", "DRAMA", "501", "2024-03-01 10:00:00");

        final View shelf = showTab(bookshelf(), 1, 2);
        assertTrue(waitFor(() -> texts(shelf).contains("Night Radio")));
        // The server's radio history was written into the local store: exactly one DRAMA history
        // row for this user.
        assertEquals(1, GZRadioHelper.getInstance().findHistoryListCanShow("10026", "DRAMA", 20, 1).size());

        // Offline and with the backend record gone, a fresh Home can only take Night Radio from
        // the local store.
        network(-1);
        backend.Store.list("histories").remove(h);
        assertTrue(texts(showTab(bookshelf(), 1, 2)).contains("Night Radio"));
    }

    // ---------------------------------------------------------------- job 3: comic downloads

    @Test
    public void thePickerSelectsOnlyFreeChaptersAndNeedsFreeSpace() throws Exception {
        ComicChaptersActivity picker = Robolectric.buildActivity(ComicChaptersActivity.class, chapterPicker(app, "103")).setup().get();
        picker.findViewById(R.id.select_bt_framelayout).performClick();
        String summary = ((TextView) picker.findViewById(R.id.select_chapter_size)).getText().toString();
        // Select all takes only the two free chapters of the three, and the summary shows that
        // count.
        assertTrue(summary, summary.contains("2章"));

        // the paid chapter cannot be chosen
        AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.chapter_gv);
        // Idling lays out the grid, so child 2, the paid third chapter, exists before it is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(2).findViewById(R.id.tvchapter).performClick();
        assertEquals(picker.getString(R.string.toast_please_buy_chapter), ShadowToast.getTextOfLatestToast());

        // With zero free blocks the download click stops at the low-memory toast and starts no
        // screen.
        freeSpace(0);
        picker.findViewById(R.id.download_bt_framelayout).performClick();
        assertTrue(waitFor(() -> picker.getString(R.string.toast_sdcard_onlow_memory).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void mobileDataAsksBeforeDownloadingUnlessTheSettingAllowsIt() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        freeSpace(1000);
        // With mobile data and the setting off, the download click must ask with an AlertDialog
        // and start nothing.
        SharePrefUtil.saveBoolean(app, "useMobileDataDownload", false);
        ComicChaptersActivity picker = Robolectric.buildActivity(ComicChaptersActivity.class, chapterPicker(app, "105")).setup().get();
        picker.findViewById(R.id.select_bt_framelayout).performClick();
        picker.findViewById(R.id.download_bt_framelayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Turning the setting on lets the same click go straight to the downloads screen, and the
        // picker finishes.
        SharePrefUtil.saveBoolean(app, "useMobileDataDownload", true);
        picker.findViewById(R.id.download_bt_framelayout).performClick();
        assertTrue(waitFor(() -> picker.isFinishing()));
        assertEquals(DownLoadChapterActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenChaptersDownloadToFilesPauseResumeAndOpenOffline() throws Exception {
        freeSpace(1000);
        ComicChaptersActivity picker = Robolectric.buildActivity(ComicChaptersActivity.class, chapterPicker(app, "102")).setup().get();
        picker.findViewById(R.id.select_bt_framelayout).performClick();
        picker.findViewById(R.id.download_bt_framelayout).performClick();
        assertTrue(waitFor(() -> picker.isFinishing()));
        Intent next = shadowOf(picker).getNextStartedActivity();
        // Only the two free chapters of comic 102 are passed on.
        assertEquals(2, ((List<?>) next.getSerializableExtra("SELECTED_CHAPTERS")).size());

        final DownLoadChapterActivity downloads = Robolectric.buildActivity(DownLoadChapterActivity.class, next).setup().get();
        // Building the downloads screen from the picker's intent is what starts the two chapter
        // downloads.
        assertTrue(waitFor(() -> DownLoadHelper.getInstance().getSuccessChapterInfoListSize("102") == 2));
        for (String page : Arrays.asList("1021-1", "1021-2", "1022-2")) {
            // Page ids are chapter id, a dash and the page number; with three-digit book ids a
            // chapter id has four characters, so "1022-2" gives chapter "1022".
            String chapter = page.substring(0, 4);
            assertTrue(new File(DownLoadPathHelper.getInstance().getDownloadComicPagePath("102", chapter, page)).length() > 0);
        }
        // the book's status follows its last chapter's
        assertTrue(waitFor(() -> "SUCCESS".equals(DownLoadHelper.getInstance().getDownLoadModelInfo("102").getStatus())));
        // every chapter is done, so the pause / start control is gone
        assertTrue(waitFor(() -> downloads.findViewById(R.id.download_status_rp).getVisibility() == View.GONE));

        // offline, a downloaded chapter opens in the reader
        network(-1);
        AdapterView<?> list = (AdapterView<?>) downloads.findViewById(R.id.listView);
        // getView builds a fresh row for position 0 and its click opens the reader, while offline,
        // at chapter 1021.
        list.getAdapter().getView(0, null, list).performClick();
        Intent read = shadowOf(downloads).getNextStartedActivity();
        assertEquals(ReadingActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1021", read.getStringExtra("book_cid"));
    }

    @Test
    public void pausingStoresPauseAndDeletingRemovesRowsAndFiles() throws Exception {
        DownLoadModelInfo model = new DownLoadModelInfo();
        model.setOpsId("104");
        model.setOpsType("CARTOON");
        model.setOpsName("Salt Winds");
        model.setCoverKey("cover/104.png");
        model.setChapters("[]");
        model.setStatus("WAIT");
        model.setCount(2);
        model.setStartTime(System.currentTimeMillis());
        // Seeds book 104 directly in the download store as waiting, with no network traffic
        // involved.
        DownLoadHelper.getInstance().saveDownLoadModelInfo(model);
        List<DownLoadChapterInfo> chapters = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            DownLoadChapterInfo c = new DownLoadChapterInfo();
            c.setOpsId("104");
            c.setOpsType("CARTOON");
            c.setChapterId("104" + i);
            c.setChapterIndex(i);
            c.setChapterName("Chapter " + i);
            c.setModelData("{}");
            c.setSelectedFlag(true);
            c.setStatus("WAIT");
            c.setPageCount(1);
            c.setFinishPageCount(0);
            // Start times now+1 and now+2 give the two chapters distinct, ordered times.
            c.setStartTime(System.currentTimeMillis() + i);
            chapters.add(c);
        }
        DownLoadHelper.getInstance().saveChapterModel(chapters);

        // Only the book id is passed; the screen reads book and chapters from the store.
        Intent intent = new Intent(app, DownLoadChapterActivity.class).putExtra("book_bookId", "104");
        final DownLoadChapterActivity downloads = Robolectric.buildActivity(DownLoadChapterActivity.class, intent).setup().get();
        TextView status = (TextView) downloads.findViewById(R.id.download_status_tv);
        // The status label shows one text while downloads can run and another once the click has
        // paused them, and the chapters then hold PAUSE in the store.
        assertEquals("全部暂停", status.getText().toString());
        downloads.findViewById(R.id.download_status_rp).performClick();
        assertTrue(waitFor(() -> "全部开始".equals(status.getText().toString())));
        assertTrue(waitFor(() -> "PAUSE".equals(DownLoadHelper.getInstance().getChapterById("1041").getStatus())));

        // Edit, select all, delete, confirm: both chapters of the book are removed.
        downloads.findViewById(R.id.edit_tv).performClick();
        downloads.findViewById(R.id.download_all_selected_framelayout).performClick();
        downloads.findViewById(R.id.download_framelayout).performClick();
        confirmLatestDialog();
        assertTrue(waitFor(() -> DownLoadHelper.getInstance().getChapterById("1041") == null
                && DownLoadHelper.getInstance().getChapterById("1042") == null));
        assertTrue(waitFor(() -> downloads.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE));
        // Deletion also removes the chapter's directory, not only its row.
        assertFalse(new File(DownLoadPathHelper.getInstance().getDeleteComicChapterPath("104", "1041")).exists());
    }

    // ---------------------------------------------------------------- job 4: novel and drama downloads

    @Test
    public void aNovelDownloadsItsChapterTextsAndShowsUnderDownloads() throws Exception {
        Intent intent = new Intent(app, NovelDetailActivity.class).putExtra("NOVEL_ID", "204");
        final NovelDetailActivity detail = Robolectric.buildActivity(NovelDetailActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.vp);
        // A set adapter shows the novel's details have loaded, which the download menu needs.
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        shadowOf(detail).clickMenuItem(R.id.menu_nav_down_icon);
        // Robolectric records the service start without running it, so the test builds the service
        // from that intent and calls startCommand with flags 0 and start id 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NovelDownloadService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(NovelDownloadService.class, service).create().startCommand(0, 1);
        assertTrue(waitFor(() -> "SUCCESS".equals(DownLoadHelper.getInstance().getDownLoadModelInfo("204").getStatus())));
        for (Chapter c : HistoryUtil.getChapters(DownLoadHelper.getInstance().getDownLoadModelInfo("204"))) {
            // The third element of getDownLoadInfos is used as the chapter's file path; each
            // downloaded chapter file must be non-empty.
            assertTrue(new File(new NovelDownloadHelper().getDownLoadInfos(c)[2]).length() > 0);
        }

        final View novels = showTab(bookshelf(), 2, 1);
        assertTrue(waitFor(() -> texts(novels).contains("Harbour Lights")));
        assertTrue(texts(novels).contains("下载完成"));
    }

    @Test
    public void chosenDramaEpisodesDownloadThroughTheServiceAndCanBeDeleted() throws Exception {
        Intent intent = new Intent(app, DramaChaptersActivity.class).putExtra("DRAMA_ID", "503");
        final DramaChaptersActivity chooser = Robolectric.buildActivity(DramaChaptersActivity.class, intent).setup().get();
        final AdapterView<?> list = (AdapterView<?>) chooser.findViewById(R.id.lv_chapter_list);
        // Drama 503 has one episode, and the list must show it before select all can pick it.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        chooser.findViewById(R.id.select_bt_framelayout).performClick();
        chooser.findViewById(R.id.download_bt_framelayout).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(DownLoadRadioChapterActivity.class.getName(), next.getComponent().getClassName());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadRadioService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(DownloadRadioService.class, service).create().startCommand(0, 1);
        assertTrue(waitFor(() -> {
            List<DownLoadDramaChapterModel> done = GZRadioHelper.getInstance().findAllDownLoadDramaChapterList("503", true);
            return done != null && done.size() == 1 && "SUCCESS".equals(done.get(0).getDownloadStatus());
        }));
        // The file is captured now, because after deletion the row that names it is gone.
        final File episode = new File(GZRadioHelper.getInstance().findAllDownLoadDramaChapterList("503", true).get(0).getDataSource());
        assertEquals(4032, episode.length());

        // the downloaded episodes screen lists it as done, and deletes it with its file
        DownLoadRadioChapterActivity downloads = Robolectric.buildActivity(DownLoadRadioChapterActivity.class, next).setup().get();
        AdapterView<?> rows = (AdapterView<?>) downloads.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(downloads.getString(R.string.download_state_success), ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        downloads.findViewById(R.id.tv_edit).performClick();
        downloads.findViewById(R.id.layout_select_all).performClick();
        downloads.findViewById(R.id.layout_delete).performClick();
        confirmLatestDialog();
        // Both must hold: no stored rows for drama 503 and its episode file removed from disk.
        assertTrue(waitFor(() -> isEmpty(GZRadioHelper.getInstance().findAllDownLoadDramaChapterList("503", true)) && !episode.exists()));
    }

    /**
     * The radio helper's list query may give null or an empty list when nothing is stored; both
     * count as empty here.
     */
    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    // ---------------------------------------------------------------- job 5: download settings

    @Test
    public void settingsChooseTheDownloadPathAndAllowMobileData() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_download_path).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The path dialog lists the default download directory among its choices.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(ConstantValue.DOWN_LOAD_DIR));
        // Choosing the entry saves the external storage root as the path, closes the dialog and
        // updates the settings label.
        dialog.findViewById(R.id.ripple_frame).performClick();
        assertTrue(waitFor(() -> !dialog.isShowing()));
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(),
                SharePrefUtil.getString(app, ConstantValue.CURRENT_DOWNLOAD_PATH, ""));
        assertEquals(DownLoadPathHelper.getInstance().getCurrentDownLoadDir(),
                ((TextView) settings.findViewById(R.id.setting_download_path_tv)).getText().toString());

        // Off by default; one tap on the checkbox stores true.
        assertFalse(SharePrefUtil.getBoolean(app, "useMobileDataDownload", false));
        settings.findViewById(R.id.setting_mobile_data_download_checkbox).performClick();
        assertTrue(SharePrefUtil.getBoolean(app, "useMobileDataDownload", false));
    }

    @Test
    public void deletingAnEpisodeOfADownloadedDramaLeavesTheOtherRows() throws Exception {
        Intent intent = new Intent(app, DramaChaptersActivity.class).putExtra("DRAMA_ID", "501");
        final DramaChaptersActivity chooser = Robolectric.buildActivity(DramaChaptersActivity.class, intent).setup().get();
        final AdapterView<?> episodes = (AdapterView<?>) chooser.findViewById(R.id.lv_chapter_list);
        // Drama 501 has three episodes; select all and the service download all of them.
        assertTrue(waitFor(() -> episodes.getAdapter().getCount() == 3));
        chooser.findViewById(R.id.select_bt_framelayout).performClick();
        chooser.findViewById(R.id.download_bt_framelayout).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadRadioService.class, service).create().startCommand(0, 1);
        assertTrue(waitFor(() -> GZRadioHelper.getInstance().findAllDownLoadDramaChapterList("501", true).size() == 3));

        // Bookshelf -> Downloads -> Radio -> the drama
        HomeActivity home = bookshelf();
        View dramas = showTab(home, 2, 2);
        assertTrue(texts(dramas).contains("Night Radio"));
        AdapterView<?> list = (AdapterView<?>) dramas.findViewById(R.id.listView);
        // The first row on the radio downloads page is drama 501 and opens its downloaded-episodes
        // screen.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DownLoadRadioChapterActivity.class.getName(), open.getComponent().getClassName());
        DownLoadRadioChapterActivity downloads = Robolectric.buildActivity(DownLoadRadioChapterActivity.class, open).setup().get();

        // Edit, pick an episode, Delete, OK
        downloads.findViewById(R.id.tv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> rows = (AdapterView<?>) downloads.findViewById(R.id.listView);
        // Child 1 is the second episode; after delete, episodes 1 and 3 remain.
        rows.getChildAt(1).performClick();
        downloads.findViewById(R.id.layout_delete).performClick();
        confirmLatestDialog();
        // Checked without waiting: the rows are updated at once on confirm, while the store is
        // polled below.
        assertEquals(2, rows.getChildCount());
        assertEquals(Arrays.asList("Ep. 1 The First Call", "Ep. 3 Ten Years"), Arrays.asList(
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_chapter_info)).getText().toString(),
                ((TextView) rows.getChildAt(1).findViewById(R.id.tv_chapter_info)).getText().toString()));
        assertTrue(waitFor(() -> GZRadioHelper.getInstance().findAllDownLoadDramaChapterList("501", true).size() == 2));

        // on the shelf the drama itself is deleted after asking
        home.findViewById(R.id.layout_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        home.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shelf asks before it deletes the whole drama.
        assertEquals("Are you sure you want to delete?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        confirmLatestDialog();
        // The shelf list empties at once; its rows in the store are removed later, so they are
        // polled.
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(waitFor(() -> isEmpty(GZRadioHelper.getInstance().findAllDownLoadDramaChapterList("501", true))));
    }

    @Test
    public void leavingTheShelfJustAfterTheFeedFavouritesLoadDoesNotCrash() throws Exception {
        signIn("10033");
        addOnServer("favorites", "10033", "FEED", "404", "2024-03-01 10:00:00");
        // The controller is kept so the test can take Home through pause, stop and destroy itself.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().findViewById(R.id.rl_bookrack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // frames of other screens must not run the clock past the 200 ms that follow the answer
        ShadowChoreographer.setPaused(true);
        try {
            // Kind 4 on the favourites tab is the feed page, holding user 10033's one feed
            // favourite.
            final AdapterView<?> feeds = (AdapterView<?>) showTab(controller.get(), 0, 4).findViewById(R.id.collect_feed_ptrlv);
            assertTrue(waitFor(() -> feeds.getAdapter() != null && feeds.getAdapter().getCount() == 1));

            // the user leaves before the page stops its refresh spinner, 200 ms after the answer
            controller.pause().stop().destroy();
            // Runs the delayed work that was pending at destroy; the test has no assertion here
            // and passes if nothing throws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            // The paused choreographer is a static setting, so it is restored even on failure to
            // keep later tests unaffected.
            ShadowChoreographer.setPaused(false);
        }
    }

    @Test
    public void radioHistoryFallsBackToTheLocalStoreWhenTheServerCannotBeReached() throws Exception {
        signIn("10034");
        addOnServer("histories", "10034", "DRAMA", "501", "2024-03-01 10:00:00");
        final View shelf = showTab(bookshelf(), 1, 2);
        assertTrue(waitFor(() -> texts(shelf).contains("Night Radio")));

        // The first visit filled the local store; the saved URL is used to restore the config
        // afterwards.
        String api = ConstantValue.ConfigInfo.BASE_URL;
        // An API base the test backend does not serve, so the history request fails and the page
        // must fall back to local rows.
        ConstantValue.initApiConfigInfo(ConstantValue.ConfigInfo.ENVIRONMENT, "http://127.0.0.1:9",
                ConstantValue.ConfigInfo.SHARE_ADDRESS, api + "/img");
        try {
            final View again = showTab(bookshelf(), 1, 2);
            assertTrue(waitFor(() -> texts(again).contains("Night Radio")));
        } finally {
            // Restores the real API URL so later tests reach the backend again.
            ConstantValue.initApiConfigInfo(ConstantValue.ConfigInfo.ENVIRONMENT, api,
                    ConstantValue.ConfigInfo.SHARE_ADDRESS, api + "/img");
        }
    }

    @Test
    public void downloadedNovelsKeepTheirOrderWhenTheTabIsShownAgain() throws Exception {
        String[][] novels = {{"201", "Paper Lanterns"}, {"202", "The Quiet Orchard"}};
        for (int i = 0; i < novels.length; i++) {
            DownLoadModelInfo novel = new DownLoadModelInfo();
            novel.setOpsId(novels[i][0]);
            novel.setOpsType("NOVEL");
            novel.setOpsName(novels[i][1]);
            novel.setCoverKey("cover/" + novels[i][0] + ".png");
            novel.setChapters("[]");
            novel.setStatus("SUCCESS");
            novel.setCount(2);
            // Start times differ by 1 ms, giving the two novels a fixed order in the store.
            novel.setStartTime(System.currentTimeMillis() + i);
            DownLoadHelper.getInstance().saveDownLoadModelInfo(novel);
        }

        HomeActivity home = bookshelf();
        List<String> shown = texts(showTab(home, 2, 1));
        assertTrue(shown.contains("Paper Lanterns") && shown.contains("The Quiet Orchard"));
        // Showing the comic page and then the novel page again must rebuild the same texts in the
        // same order.
        showTab(home, 2, 0);
        assertEquals(shown, texts(showTab(home, 2, 1)));
    }

    @Test
    public void aChapterStatusChangeLeavesTheRowsOfOtherComicsAfterScrolling() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 12; i++) {
            // Ids 911 to 922, each with one paused chapter whose id adds "1", such as "9111".
            String id = String.valueOf(910 + i);
            DownLoadModelInfo model = new DownLoadModelInfo();
            model.setOpsId(id);
            model.setOpsType("CARTOON");
            model.setOpsName("Comic " + id);
            model.setCoverKey("cover/" + id + ".png");
            model.setChapters("[]");
            model.setStatus("PAUSE");
            model.setCount(1);
            // Start times now - 1 down to now - 12 give every comic a distinct time.
            model.setStartTime(now - i);
            DownLoadHelper.getInstance().saveDownLoadModelInfo(model);
            DownLoadChapterInfo c = new DownLoadChapterInfo();
            c.setOpsId(id);
            c.setOpsType("CARTOON");
            c.setChapterId(id + "1");
            c.setChapterIndex(1);
            c.setChapterName("Chapter 1");
            c.setModelData("{}");
            c.setSelectedFlag(true);
            c.setStatus("PAUSE");
            c.setPageCount(1);
            c.setFinishPageCount(0);
            c.setStartTime(now);
            // The chapter of each comic is saved separately, right after its book.
            DownLoadHelper.getInstance().saveChapterModel(Arrays.asList(c));
        }

        // Bookshelf -> Downloads -> Comic, scrolled by one row: the first comic's row is reused
        ListView list = (ListView) showTab(bookshelf(), 2, 0).findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling one row height plus a pixel moves the first row off screen, so its view can be
        // reused for a later comic.
        list.scrollListBy(list.getChildAt(0).getHeight() + 1);
        assertTrue(list.getFirstVisiblePosition() > 0);

        // EventBus delivers on the posting thread, so the rows are checked right after without
        // idling.
        EventBus.getDefault().post(new DownloadEvent.ChangeDownLoadChapterStatusEvent("9111", "PAUSE", "911"));
        // Every visible row must show the name of the comic at its own position; the event for
        // comic 911 must not write into a reused row.
        for (int i = 0; i < list.getChildCount(); i++) {
            DownLoadModelInfo shown = (DownLoadModelInfo) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            assertEquals(shown.getOpsName(), ((TextView) list.getChildAt(i).findViewById(R.id.cartoon_name)).getText().toString());
        }
    }
}
