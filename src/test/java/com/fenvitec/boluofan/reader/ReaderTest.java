/*
 * Exercises the comic reader and the screens around it under Robolectric, against a local backend
 * started once for the whole class. Each test builds the reader's intent from backend.Store
 * records the way the detail screen would, starts activities through start(), waits for
 * asynchronous loads with waitFor, and runs delayed main-looper work with advance. Results are
 * checked on the reader's adapters and views, in shared preferences and local databases, and in
 * the backend's records. Per-test setup sets the session tag, the API hosts and the network state.
 * Teardown closes every activity a test started and restores the static user, ad list and ad flag,
 * so no test sees another's state.
 */
package com.fenvitec.boluofan.reader;

import static com.fenvitec.boluofan.TestSupport.find;
import static com.fenvitec.boluofan.TestSupport.signIn;
import static com.fenvitec.boluofan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.cachemodel.model.ChapterInfoCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.downloadmodel.DownLoadChapterInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadPageInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.model.ComicHistory;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.ad.ADsListBean;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.other.Page;
import com.fenvitec.boluofan.newmodel.ad.GlobalAdsModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.helper.VolumeModeHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicCancelAutoBuyActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.comic.ReadingActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginMEActivity;
import com.fenvitec.boluofan.ui.activity.my.PayBLActivity;
import com.fenvitec.boluofan.views.NightModeFrameLayout;
import com.fenvitec.boluofan.views.imageview.PageReadAdapter;
import com.fenvitec.boluofan.views.imageview.ReadListAdapter;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reader: the comic reader as the comic detail opens it (paging, scrolling, landscape; pages from
 * the server, a download or the chapter cache), its chapter moves and settings, the reading place
 * kept, the end and ad pages, the chapter purchase and the auto-buy list from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Ad configuration parsed into GlobalAdsModel by the two ad tests: one ad for the book's end
     * and one for chapter ends, each with a portrait image and a wide image. With it in place, the
     * tests expect an ad page after a chapter, and the wide image in landscape.
     */
    private static final String ADS = "{\"finishAds\":{\"ads\":[{\"id\":\"81\",\"verticalImg\":\"ad/end.png\","
            + "\"horizontalImg\":\"ad/end-wide.png\"}]},\"chapterFinishAds\":{\"ads\":[{\"id\":\"82\","
            + "\"verticalImg\":\"ad/chapter.png\",\"horizontalImg\":\"ad/chapter-wide.png\"}],"
            + "\"strategyConfig\":{\"interval\":0,\"minChapterSize\":0,\"keepReadingSize\":1}}}";
    private static String base;
    /**
     * JUnit builds a new instance for each test, so this captures the flag before that test can
     * change it, and reset() puts it back.
     */
    private final boolean showAds = ConstantValue.AD.SHOW_ADS;
    /** Readers and screens started by a test, closed after it so none stays registered for events. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        // Runs before any @Before method, so configure() can already read base.
        base = backend.BackendServer.start().baseUrl();
    }

    /** What SplashActivity sets when the app starts: the session tag and the hosts from /device/config. */
    @Before
    public void configure() {
        ((BLFApplication) RuntimeEnvironment.getApplication()).setSidTag("reader-test-session");
        // All hosts point at the one local server, and images are served under "/img". Relative
        // page keys from the server, the download or the cache are expected to come back prefixed
        // with base + "/img/".
        ConstantValue.initApiConfigInfo("test", base, base, base + "/img");
        // Each test starts online, because the offline tests switch the connection off and nothing
        // else switches it back.
        setOnline(true);
    }

    @After
    public void reset() {
        // The list holds every controller built through start(), including those whose test failed
        // part way, so their activities are closed here too.
        for (ActivityController<?> controller : started) {
            try {
                // A test that already destroyed its activity makes this chain throw; the catch
                // lets teardown go on to the remaining controllers and to the static resets below.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // the test closed it itself
            }
        }
        // Clears the signed-in user so the next test starts as a visitor unless it calls signIn.
        ConstantValue.UserInfos.setUser(null);
        GlobalAdsModel.sADsListBean = null;
        ConstantValue.AD.SHOW_ADS = showAds;
    }

    /** Runs posted work due within the time: the reader delays hiding its loading screen and fetching neighbour chapters. */
    private static void advance(long millis) {
        // The main looper is paused under Robolectric, so delayed posts run only when its clock is
        // moved on. For example, open() moves it 1100 ms so that the reader's delayed hiding of
        // the loading screen has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the device reports no connection. Online is a connected
        // Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** The comic with its chapters as the detail screen has them from /comic/detail and /comic/chapters. */
    private static Book book(String bookId) {
        // Parses the comic's record from the backend store, then adds every comicChapters record
        // with the same bookId, in the order Store.where returns them.
        Book book = JSONHelper.getInstance().fromJson(backend.Store.find("comics", "bookId", bookId).toString(), Book.class);
        ArrayList<Chapter> chapters = new ArrayList<>();
        for (JsonObject c : backend.Store.where("comicChapters", "bookId", bookId)) {
            chapters.add(JSONHelper.getInstance().fromJson(c.toString(), Chapter.class));
        }
        // The chapter list goes on the book because readIntent passes book.chapters as its own
        // extra.
        book.chapters = chapters;
        return book;
    }

    /** The intent ComicDetailActivity sends from its read button. */
    private static Intent readIntent(Book book, String chapterId, String pageIndex) {
        // Extras under the keys the reader reads. chapterId may be null, which the test for a
        // missing chapter relies on. pageIndex is a string position such as "0" for the first
        // page.
        Intent intent = new Intent(app(), ReadingActivity.class);
        intent.putExtra("book_bookId", book.bookId);
        intent.putExtra("book_book", book);
        intent.putExtra("book_chapters", book.chapters);
        intent.putExtra("isLinearComic", false);
        intent.putExtra("book_bookName", book.bookName);
        intent.putExtra("coverkey", book.coverKey);
        intent.putExtra("book_cid", chapterId);
        intent.putExtra("book_pid", pageIndex);
        return intent;
    }

    private <T extends android.app.Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume. The controller is recorded
        // before any assertion can fail, so reset() can still close it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    private ReadingActivity open(Intent intent) throws Exception {
        final ReadingActivity reader = start(ReadingActivity.class, intent).get();
        // Polls until the pager holds at least one page, then runs 1100 ms of delayed work.
        // readsAChapterFromTheServerPageByPage relies on this to find the loading layer already
        // GONE.
        assertTrue(waitFor(() -> pager(reader).getAllPages().size() > 0));
        advance(1100);
        return reader;
    }

    private static PageReadAdapter pager(ReadingActivity reader) {
        // Used for paging mode. In scroll mode the pages are in the list adapter instead.
        return (PageReadAdapter) viewPager(reader).getAdapter();
    }

    private static ViewPager viewPager(ReadingActivity reader) {
        return (ViewPager) reader.findViewById(R.id.comic_viewpager);
    }

    private static ReadListAdapter list(ReadingActivity reader) {
        ListView list = (ListView) reader.findViewById(R.id.comic_listview);
        // The list's adapter comes wrapped in a HeaderViewListAdapter, so it is unwrapped to reach
        // the ReadListAdapter. The cast throws if the list's adapter is not wrapped this way.
        return (ReadListAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(ReadingActivity reader, int id) {
        return text(reader.getWindow().getDecorView(), id);
    }

    /**
     * The reader marks its buy, chapter-ad and end pages with the fixed md5 constants on
     * ReadingActivity, so a list of md5 values shows where those pages sit among the real ones.
     */
    private static List<String> md5s(List<Page> pages) {
        List<String> out = new ArrayList<>();
        for (Page page : pages) {
            out.add(page.md5);
        }
        return out;
    }

    /**
     * Returns the first record of the named list that belongs to userId and whose field equals
     * value, or null if there is none. value must not be null, because equals is called on it.
     */
    private static JsonObject record(String list, String userId, String field, String value) {
        for (JsonObject r : backend.Store.where(list, "userId", userId)) {
            if (value.equals(backend.Store.str(r, field))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void readsAChapterFromTheServerPageByPage() throws Exception {
        ReadingActivity reader = open(readIntent(book("101"), "1011", "0"));
        List<Page> pages = pager(reader).getPages("1011");
        // Chapter 1011 has three pages. pageIndex counts from "1", so the page at position 2 reads
        // "3".
        assertEquals(3, pages.size());
        assertEquals(base + "/img/comic/101/1011/1.png", pages.get(0).pageKey);
        assertEquals("3", pages.get(2).pageIndex);
        assertEquals(View.GONE, reader.findViewById(R.id.ff_loading).getVisibility());
        assertEquals("The stall opens", text(reader, R.id.comic_read_setting_chapter_name_iv));
    }

    @Test
    public void nightModeDimsTheReaderAndHomeUntilTurnedOff() throws Exception {
        // Home is started and moved to the background first, so the test can check that a screen
        // left running picks up the night setting when it comes back.
        ActivityController<HomeActivity> home = start(HomeActivity.class, new Intent(app(), HomeActivity.class));
        home.pause().stop();
        ReadingActivity reader = open(readIntent(book("101"), "1011", "0"));
        TextView night = (TextView) reader.findViewById(R.id.comic_read_night_mode_tv_port);
        night.performClick();
        // The button's label names the mode it would switch to: the day label while night is on,
        // the night label again once it is off.
        assertEquals("日间", night.getText().toString());
        assertTrue(dimmed(reader));
        home.restart().resume();
        assertTrue(dimmed(home.get()));

        // the landscape bar's button turns it off again
        reader.findViewById(R.id.comic_read_night_mode_tv_lands).performClick();
        assertEquals("夜间", night.getText().toString());
        home.pause().resume();
        assertFalse(dimmed(home.get()));
    }

    private static boolean dimmed(android.app.Activity screen) {
        android.view.ViewGroup content = (android.view.ViewGroup) screen.findViewById(android.R.id.content);
        // Night mode counts as on when the last child of the content frame is a
        // NightModeFrameLayout overlay.
        return content.getChildAt(content.getChildCount() - 1) instanceof NightModeFrameLayout;
    }

    @Test
    public void offlineReadsTheDownloadedChapterThenTheCachedOne() throws Exception {
        // Offline, the reader has no server to ask, so chapter 1011 must come from the download
        // database and chapter 1012 from the chapter cache.
        setOnline(false);
        // A download marked SUCCESS with two pages, which the two page rows saved next give it.
        DownLoadChapterInfo download = new DownLoadChapterInfo("1011", "101", "CARTOON",
                "The stall opens", true, "", 0, 0, 0, "SUCCESS", 2, 2, 1);
        DownLoadHelper.getInstance().saveDownloadChapterInfo(download);
        for (int i = 1; i <= 2; i++) {
            DownLoadHelper.getInstance().savePageModel(new DownLoadPageInfo("101", "1011", "d" + i, "",
                    "comic/101/1011/" + i + ".png", 0, 2, i, true));
        }
        // A one-page cache entry for chapter 1012 with a relative key. The reader is expected to
        // prefix it with the image host even though it is offline.
        Page cached = new Page();
        cached.chapterId = "1012";
        cached.pageId = "c1";
        cached.pageKey = "comic/101/1012/1.png";
        List<Page> cache = new ArrayList<>();
        cache.add(cached);
        CacheHelper.getInstance().saveChapterInfo(new ChapterInfoCacheModel("1012", "101", JSONHelper.getInstance().toJsonArray(cache)));

        final ReadingActivity reader = open(readIntent(book("101"), "1011", "0"));
        List<Page> pages = pager(reader).getPages("1011");
        // the download helper keeps its database between tests: the download is removed again
        DownLoadHelper.getInstance().removePages(DownLoadHelper.getInstance().getPagesByChapterId("1011"));
        DownLoadHelper.getInstance().removeDownLoadChapterInfo(download);
        assertEquals(2, pages.size());
        assertTrue(pages.get(0).pageKey.startsWith("file://") && pages.get(1).pageKey.endsWith("d2"));
        // The neighbouring chapter is fetched by delayed work, so time is moved on before waiting
        // for it.
        advance(500);
        assertTrue(waitFor(() -> pager(reader).getPages("1012") != null));
        List<Page> next = pager(reader).getPages("1012");
        assertEquals("c1", next.get(0).pageId);
        assertEquals(base + "/img/comic/101/1012/1.png", next.get(0).pageKey);
    }

    @Test
    public void pagingReachesTheNextChapterAndTheListAndSeekBarMove() throws Exception {
        final ReadingActivity reader = open(readIntent(book("101"), "1011", "0"));
        advance(500);
        assertTrue(waitFor(() -> pager(reader).getPages("1012") != null));
        // Chapter 1011 takes positions 0 to 2, so position 3 is the first page of 1012, and the
        // title switches to that chapter's name.
        viewPager(reader).setCurrentItem(3, false);
        assertEquals("Rain on the awning", text(reader, R.id.comic_read_setting_chapter_name_iv));

        ((ListView) reader.findViewById(R.id.comic_chapter_list_lv)).performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> pager(reader).getAllPages().size() == 3 && pager(reader).getPages("1011") != null));
        SeekBar progress = (SeekBar) reader.findViewById(R.id.comic_read_setting_read_progress_seekbar);
        // setProgress alone never calls onStopTrackingTouch, and the reader moves only there, so
        // the listener is called by hand. A progress of 100 lands on the last page: index "3",
        // shown as "3/3".
        progress.setProgress(100);
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        assertEquals("3", pager(reader).getPage(viewPager(reader).getCurrentItem()).pageIndex);
        assertEquals("3/3", text(reader, R.id.comic_read_setting_read_progress_tv));
    }

    @Test
    public void leftHandModeReversesThePagesAndKeepsThePageShown() throws Exception {
        ReadingActivity reader = open(readIntent(book("101"), "1011", "0"));
        // Left-hand mode reverses the pages, so page "1" moves from position 0 to position 2, and
        // the current item follows it there.
        reader.findViewById(R.id.hand_mode_iv).performClick();
        List<Page> pages = pager(reader).getAllPages();
        assertEquals("3", pages.get(0).pageIndex);
        assertEquals("1", pages.get(2).pageIndex);
        assertEquals("1", pages.get(viewPager(reader).getCurrentItem()).pageIndex);
        // Reads the preference with a default of true, so a preference that was never written
        // fails the check.
        assertFalse(SharePrefUtil.getBoolean(reader, "hande_mode", true));
    }

    @Test
    public void scrollModeSaysTheFirstChapterHasNoPrevious() throws Exception {
        // The preference is written before the reader starts, so it opens in list mode. open() is
        // not used because it waits on the pager.
        SharePrefUtil.saveBoolean(app(), "scroll_mode", true);
        final ReadingActivity reader = start(ReadingActivity.class, readIntent(book("101"), "1011", "0")).get();
        assertTrue(waitFor(() -> list(reader).getPages("1012") != null));
        View list = reader.findViewById(R.id.comic_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // a finger pulls the list down past its top and lets go
        long t = SystemClock.uptimeMillis();
        // Seven moves from y 150 to 450, 50 apart, with the looper run after each so the list
        // handles every step before the finger lifts.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 450; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
        // The first chapter has nothing before it, so the pull should end in the toast for no
        // earlier content.
        assertEquals(reader.getString(R.string.toast_last_nocontent_toread), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsChangeBrightnessKeysModeAndOrientation() throws Exception {
        ReadingActivity reader = open(readIntent(book("101"), "1011", "0"));
        ((SeekBar) reader.findViewById(R.id.comic_read_change_brightness_seekbar_port)).setProgress(40);
        assertEquals(0.4f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        assertFalse(((CheckBox) reader.findViewById(R.id.comic_read_system_brightness_cb_port)).isChecked());

        // With volume keys set to turn pages, one volume-down moves from position 0 to position 1.
        VolumeModeHelper.getInstance().setVolumeModeFlag(reader, true);
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, viewPager(reader).getCurrentItem());

        // 45 of a scale of 50 is 90 percent. Running the looper delivers the sticky broadcast to
        // the reader's receiver.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, ReadingActivity.sBatteryLevel);
        // The bar shows "2/3", meaning the volume key moved to the second page, then two spaces
        // and the time as HH:mm.
        assertTrue(text(reader, R.id.current_time_tv).matches("2/3  \\d\\d:\\d\\d"));

        // Switches from paging to the list, then to landscape. Both choices are kept in
        // preferences, checked at the end.
        reader.findViewById(R.id.comic_read_setting_scroll_oritation_tv).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.comic_listview).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.comic_viewpager).getVisibility());
        reader.findViewById(R.id.comic_read_setting_screen_oritation_tv).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.comic_read_setting_bottom_layout_lands).getVisibility());
        assertTrue(SharePrefUtil.getBoolean(reader, "scroll_mode", false));
        assertFalse(SharePrefUtil.getBoolean(reader, "screen_direction", true));
    }

    @Test
    public void keepsTheReadingPlaceLocallyAndOnTheServerAndReopensThere() throws Exception {
        // The signed-in account has user id 10001, the id the history records are looked up by.
        signIn("13800000001", "123456");
        // the account's record so far (the data's, or one an earlier reading uploaded)
        final JsonObject before = record("histories", "10001", "opsId", "101");
        Intent intent = readIntent(book("101"), "1011", "0");
        final ActivityController<ReadingActivity> controller = start(ReadingActivity.class, intent);
        assertTrue(waitFor(() -> pager(controller.get()).getAllPages().size() == 3));
        // The page is changed without opening the reader through open(), then the looper is run so
        // the reader has handled the change before it is destroyed.
        viewPager(controller.get()).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the reader is what saves the place: locally at once, and to the server
        // asynchronously, hence the wait below.
        controller.pause().stop().destroy();

        ComicHistory history = DbHelper.getInstance().getComicReadHistory("101");
        assertEquals("1011", history.getChapterid());
        // The saved index is the pager position, 1. Reopening with it lands on position 1 again.
        assertEquals("1", history.getPageindex());
        assertTrue(waitFor(() -> record("histories", "10001", "opsId", "101") != before));
        assertEquals("1", backend.Store.str(record("histories", "10001", "opsId", "101"), "pageIndex"));

        ReadingActivity again = open(readIntent(book("101"), history.getChapterid(), history.getPageindex()));
        assertEquals(1, viewPager(again).getCurrentItem());
    }

    @Test
    public void favouriteFromTheReader() throws Exception {
        ReadingActivity reader = open(readIntent(book("101"), "1011", "0"));
        View collect = reader.findViewById(R.id.comic_read_setting_collection_tv);
        collect.performClick();
        // No one is signed in, so the favourite is kept as a visitor's.
        assertTrue(FavoritesUtil.getInstance(reader).isCollectVisitor("101"));
        assertTrue(collect.isSelected());
        collect.performClick();
        assertFalse(FavoritesUtil.getInstance(reader).isCollectVisitor("101"));
        assertFalse(collect.isSelected());
    }

    @Test
    public void lastChapterEndsWithTheEndPageAndChaptersWithAnAdPage() throws Exception {
        // The ad flag and the ad list are global. reset() restores both.
        ConstantValue.AD.SHOW_ADS = true;
        GlobalAdsModel.sADsListBean = JSONHelper.getInstance().fromJson(ADS, ADsListBean.class);
        final ReadingActivity reader = open(readIntent(book("102"), "1021", "0"));
        advance(500);
        assertTrue(waitFor(() -> pager(reader).getPages("1022") != null));
        viewPager(reader).setCurrentItem(1, false);
        List<String> order = md5s(pager(reader).getAllPages());
        // Book 102 has two chapters of two pages each: positions 0 and 1 for 1021, the chapter ad
        // at 2, positions 3 and 4 for 1022, and the end page at 5, six in all.
        assertEquals(ReadingActivity.CHAPTER_AD_PAGE_MD5, order.get(2));
        assertEquals(ReadingActivity.LAST_PAGE_MD5, order.get(5));
        assertEquals(6, order.size());

        viewPager(reader).setCurrentItem(5, false);
        // The end page shows the book's name and its end ad image.
        assertEquals("Night Ferry", text(reader, R.id.bookname_tv));
        assertNotNull(reader.findViewById(R.id.book_end_ad_image_iv));
    }

    @Test
    public void lockedChapterShowsTheBuyPageAndTooFewCoinsOpenRecharge() throws Exception {
        signIn("13800000001", "123456");
        // Chapter 1013 is locked and is the book's last chapter, so it opens on its buy page.
        final ReadingActivity reader = open(readIntent(book("101"), "1013", "0"));
        // the last chapter: its buy page, then the end page
        assertEquals(java.util.Arrays.asList(ReadingActivity.CHAPTER_BUY_PAGE_MD5, ReadingActivity.LAST_PAGE_MD5),
                md5s(pager(reader).getAllPages()));
        // The buy page shows the account's balance, 5 coins.
        assertEquals(reader.getString(R.string.format_my_bl_balance_simple, "5"), text(reader, R.id.tv_price_bl));

        reader.findViewById(R.id.btn_buy_chapter).performClick();
        assertTrue(waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null));
        assertEquals(PayBLActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        // Too few coins sends the buyer to recharge, and the buy page stays first in the pager.
        assertEquals(ReadingActivity.CHAPTER_BUY_PAGE_MD5, pager(reader).getAllPages().get(0).md5);
    }

    @Test
    public void aChangedPriceIsShownAndAutoBuyTurnedOff() throws Exception {
        // The price and auto-buy flag are changed only in the intent's copy of the book, so the
        // reader's price differs from the server's. The purchase should then report the change,
        // show the balance and turn auto-buy off.
        Book book = book("101");
        book.unitPrice = 3;
        book.autoBuy = true;
        final ReadingActivity reader = open(readIntent(book, "1013", "0"));
        assertTrue(((CheckBox) reader.findViewById(R.id.cb_auto_buy_chapter)).isChecked());
        reader.findViewById(R.id.btn_buy_chapter).performClick();
        assertTrue(waitFor(() -> "The price of this chapter has changed".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(reader.getString(R.string.format_my_bl_balance_simple, "5"), text(reader, R.id.tv_price_bl));
        assertFalse(((CheckBox) reader.findViewById(R.id.cb_auto_buy_chapter)).isChecked());
    }

    @Test
    public void aPaidPurchaseUnlocksTheChapterAndKeepsAutoBuy() throws Exception {
        // Account 10002 is given a wallet of 20 coins. The purchase should leave 15, a price of 5.
        signIn("13800000002", "654321");
        JsonObject wallet = new JsonObject();
        wallet.addProperty("userId", "10002");
        wallet.addProperty("blcoin", 20);
        backend.Store.list("wallets").add(wallet);   // test-only: coins the stand-in never hands out
        try {
            final ReadingActivity reader = open(readIntent(book("101"), "1013", "0"));
            ((CheckBox) reader.findViewById(R.id.cb_auto_buy_chapter)).setChecked(true);
            reader.findViewById(R.id.btn_buy_chapter).performClick();
            // Once bought, the buy page gives way to the chapter's three pages plus the end page.
            assertTrue(waitFor(() -> pager(reader).getAllPages().size() == 4));
            assertEquals(base + "/img/comic/101/1013/1.png", pager(reader).getAllPages().get(0).pageKey);
            assertEquals(ReadingActivity.LAST_PAGE_MD5, pager(reader).getAllPages().get(3).md5);
            assertEquals(15, wallet.get("blcoin").getAsInt());
            // Auto-buy was checked before buying, so an auto-buy record for the comic is expected
            // on the server.
            assertNotNull(record("autoBuys", "10002", "comicId", "101"));
        } finally {
            // the coins, the purchase and the auto-buy go again: later tests find 10002 as the data has it
            synchronized (backend.Store.class) {
                backend.Store.list("wallets").remove(wallet);
                backend.Store.list("purchases").remove(record("purchases", "10002", "chapterId", "1013"));
                backend.Store.list("autoBuys").remove(record("autoBuys", "10002", "comicId", "101"));
            }
        }
    }

    @Test
    public void aReaderOpenedWithoutAChapterSaysSoAndCloses() {
        // A null chapter id should make the reader show its init error toast and finish.
        ReadingActivity reader = start(ReadingActivity.class, readIntent(book("101"), null, "0")).get();
        assertEquals(reader.getString(R.string.toast_error_init_comic), ShadowToast.getTextOfLatestToast());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void autoBuyListFromTheSettingsCancelsAComic() throws Exception {
        signIn("13800000001", "123456");
        // Account 10001 has auto-buy on for comic 101, so the list starts with that comic.
        final ComicCancelAutoBuyActivity screen = start(ComicCancelAutoBuyActivity.class,
                new Intent(app(), ComicCancelAutoBuyActivity.class)).get();
        final GridView grid = (GridView) screen.findViewById(R.id.gv_list);
        final JoyProgressFramelayout state = (JoyProgressFramelayout) screen.findViewById(R.id.joy_progress_layout);
        assertTrue(waitFor(() -> grid.getAdapter().getItem(0) != null));
        // Builds the first row directly from the adapter, since the grid is never laid out.
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Pineapple Street", text(row, R.id.comic_name_tv));

        row.findViewById(R.id.btn_cancel_auto_buy).performClick();
        // Cancelling the only entry empties the list, so the progress layout switches to its
        // no-data state.
        assertTrue(waitFor(() -> state.getCurrentStatus() == JoyProgressFramelayout.STATUS_NO_DATA));
        assertEquals(screen.getString(R.string.success_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(null, record("autoBuys", "10001", "comicId", "101"));
        // the auto-buy goes back: later tests find 10001 as the data has it
        JsonObject autoBuy = new JsonObject();
        autoBuy.addProperty("userId", "10001");
        autoBuy.addProperty("comicId", "101");
        backend.Store.list("autoBuys").add(autoBuy);
    }

    @Test
    public void aShareButtonOnTheEndPageIsCounted() throws Exception {
        final ReadingActivity reader = open(readIntent(book("102"), "1022", "0"));
        // The last position is the end page, which holds the share buttons.
        viewPager(reader).setCurrentItem(pager(reader).getAllPages().size() - 1, false);
        reader.findViewById(R.id.qq_friend_iv).performClick();
        assertTrue(waitFor(() -> backend.Store.find("shares", "refId", "102") != null));
        // The share is reported to the server with the comic as refId and the platform name.
        assertEquals("QQ", backend.Store.str(backend.Store.find("shares", "refId", "102"), "platform"));
    }

    @Test
    public void autoBuyWithTooFewCoinsKeepsTheBuyPageInViewAndItsBuyOpensRecharge() throws Exception {
        signIn("13800000001", "123456");
        // the detail's Contents tab opens the locked chapter with the comic as /comic/detail gives it (auto-buy on for 10001)
        ComicDetailActivity detail = start(ComicDetailActivity.class, new Intent(app(), ComicDetailActivity.class)
                .putExtra("book_bookId", "101").putExtra("book_bookName", "")).get();
        assertTrue(waitFor(() -> find(detail.findViewById(R.id.tabs), detail.getString(R.string.tab_contents)) != null));
        find(detail.findViewById(R.id.tabs), detail.getString(R.string.tab_contents)).performClick();
        final RecyclerView chapters = (RecyclerView) detail.findViewById(R.id.ry_contents);
        assertTrue(waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 3));
        // The RecyclerView creates no child views until it is measured and laid out, so it is
        // given a 1080 by 1920 frame by hand.
        chapters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chapters.layout(0, 0, 1080, 1920);
        View locked = chapters.getChildAt(0); // newest first
        assertEquals("The golden pineapple", text(locked, R.id.tv_chapter_name));
        locked.performClick();
        // The intent the detail screen started is used to open the reader, so it carries the comic
        // as the server gave it, with auto-buy on.
        final ReadingActivity reader = open(shadowOf(detail).getNextStartedActivity());
        // the chapter before arrives and is placed ahead of the buy page, which the pager keeps showing
        advance(500);
        assertTrue(waitFor(() -> pager(reader).getPages("1012") != null));
        // A second run of delayed work lets the pager settle after the earlier chapter is placed
        // ahead of the buy page.
        advance(500);
        Page shown = pager(reader).getPage(viewPager(reader).getCurrentItem());
        assertEquals(ReadingActivity.CHAPTER_BUY_PAGE_MD5, shown.md5);
        assertTrue(shown.enableAutoBuy);
        View buy = reader.findViewById(R.id.btn_buy_chapter);
        // Returns true only if part of the button is on screen, so the buy page really is the page
        // in view.
        assertTrue(buy.getGlobalVisibleRect(new android.graphics.Rect()));

        buy.performClick();
        assertTrue(waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null));
        assertEquals(PayBLActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVisitorsReadingGoesToTheAccountSignedInFromTheMeTab() throws Exception {
        // No one is signed in, so the reading is kept as a visitor's.
        final ActivityController<ReadingActivity> reading = start(ReadingActivity.class, readIntent(book("104"), "1041", "0"));
        assertTrue(waitFor(() -> pager(reading.get()).getAllPages().size() > 0));
        reading.pause().stop().destroy();
        HomeActivity home = start(HomeActivity.class, new Intent(app(), HomeActivity.class)).get();
        home.findViewById(R.id.user_home).performClick();
        advance(500);
        LoginMEActivity login = start(LoginMEActivity.class, new Intent(app(), LoginMEActivity.class)).get();
        ((TextView) login.findViewById(R.id.et_userName)).setText("13800000002");
        ((TextView) login.findViewById(R.id.et_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // Signing in as 10002 should upload the visitor's reading of comic 104 to that account.
        assertTrue(waitFor(() -> record("histories", "10002", "opsId", "104") != null));
    }

    @Test
    public void aQuickReadLeftBeforeTheComicHasLoadedClosesWithoutACrash() throws Exception {
        setOnline(false);
        // A quick-read intent carries only the book. Offline, the load fails, the error layout
        // shows, and closing the reader must not throw.
        Intent quick = new Intent(app(), ReadingActivity.class).putExtra("IntentKeyQuickRead", book("101"));
        ActivityController<ReadingActivity> reading = start(ReadingActivity.class, quick);
        assertEquals(View.VISIBLE, reading.get().findViewById(R.id.error_layout).getVisibility());
        reading.pause().stop().destroy();
    }

    @Test
    public void theChapterAdPageInLandscapeShowsTheWideImage() throws Exception {
        ConstantValue.AD.SHOW_ADS = true;
        GlobalAdsModel.sADsListBean = JSONHelper.getInstance().fromJson(ADS, ADsListBean.class);
        // Landscape is chosen through the preference before the reader starts. The test then reads
        // its pages from the list adapter.
        SharePrefUtil.saveBoolean(app(), "screen_direction", false);
        final ReadingActivity reader = start(ReadingActivity.class, readIntent(book("102"), "1021", "0")).get();
        assertTrue(waitFor(() -> md5s(list(reader).getAllPages()).contains(ReadingActivity.CHAPTER_AD_PAGE_MD5)));
        int ad = md5s(list(reader).getAllPages()).indexOf(ReadingActivity.CHAPTER_AD_PAGE_MD5);
        ListView listView = (ListView) reader.findViewById(R.id.comic_listview);
        // Builds the ad page's row. The ad image's tag holds its image address, expected to be the
        // wide one.
        View page = list(reader).getView(ad, null, listView);
        assertTrue(String.valueOf(page.findViewById(R.id.chapter_ad_image_iv).getTag()).endsWith("ad/chapter-wide.png"));
    }
}
