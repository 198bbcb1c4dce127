/*
 * Robolectric tests that drive the novel screens (the Home novel tab, the category, rank, finished
 * and recommended lists, the novel detail, the chapter list and the reader) against a local
 * backend that is started once for the class. The flow is set up in order: startBackend records
 * the backend's URL, configure points the app's hosts at it before each test, and signOut clears
 * the user and restores the network after each test. Helpers build activities with setup(), wait
 * on asynchronous loads through waitFor, and read the intent a button leaves on the shadow
 * activity to open the next screen. Tests share app-wide state such as caches, bookmarks, reading
 * records and history, so several tests first load a screen online to fill a cache, or clean up a
 * saved record.
 */
package com.fenvitec.boluofan.novels;

import static com.fenvitec.boluofan.TestSupport.contentTab;
import static com.fenvitec.boluofan.TestSupport.home;
import static com.fenvitec.boluofan.TestSupport.rows;
import static com.fenvitec.boluofan.TestSupport.signIn;
import static com.fenvitec.boluofan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.bookmarkmodel.model.Bookmark;
import com.fenvitec.boluofan.bookmarkmodel.support.BookmarkHelper;
import com.fenvitec.boluofan.newadapter.novel.NovelReadAdapter;
import com.fenvitec.boluofan.newbean.novel.BookReadingRecord;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.cache.AppCacheControl;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.handler.NovelHandler;
import com.fenvitec.boluofan.support.utils.NovelUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.ui.activity.novel.NovelCategoryActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelCategoryDetailActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelChapterListActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelFinishActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelRankActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelReadActivity;
import com.fenvitec.boluofan.ui.activity.novel.NovelRecommendActivity;
import com.fenvitec.boluofan.ui.fragment.home.ResourceNovelFragment;
import com.fenvitec.boluofan.ui.fragment.novel.revision.NovelEndPageFragment;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Novels: the novel sub-tab of Home, its lists, the novel detail with its chapter list, and the reader. */
@RunWith(RobolectricTestRunner.class)
public class NovelsTest {
    /**
     * URL of the backend, written once in startBackend and read by configure before every test.
     */
    private static String base;

    @BeforeClass
    public static void startBackend() {
        // Started once for the whole class, so all tests read the same backend data: novels 201 to
        // 204, their chapters and the category lists.
        base = backend.BackendServer.start().baseUrl();
    }

    /** The hosts the app takes from /device/config at start (SplashActivity). */
    @Before
    public void configure() {
        // Runs before each test, so every screen built in the test sends its requests to the
        // backend, with images under base + "/img".
        ConstantValue.initApiConfigInfo("test", base, base, base + "/img");
    }

    @After
    public void signOut() {
        // Clears the user that signIn sets, so the next test starts as a guest; the guest collect
        // in the detail test depends on this.
        ConstantValue.UserInfos.setUser(null);
        // Two tests switch the device offline, so connectivity is restored here whatever the test
        // did.
        setOnline(true);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume and makes the activity visible, so its views exist
        // and its first requests have been sent when it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline means no active network at all (null); online is a connected, available Wi-Fi
        // network.
        shadowOf(cm).setActiveNetworkInfo(!online ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    /** Home's novel tab, as a tap on it shows it. */
    private static ResourceNovelFragment showNovelHome() {
        return contentTab(home(R.id.rl_fan).get(), R.string.novel, ResourceNovelFragment.class);
    }

    private static int status(View root) {
        // Tests compare the returned value with STATUS_MAIN and STATUS_ERROR to tell loaded
        // content from the error page.
        return ((JoyProgressFramelayout) root.findViewById(R.id.joy_progress_layout)).getCurrentStatus();
    }

    @Test
    public void novelHomeShowsTheServerSectionsAndOpensTheLists() throws Exception {
        ResourceNovelFragment home = showNovelHome();
        final ViewGroup sections = (ViewGroup) home.getView().findViewById(R.id.layout_section);
        // The sections are added only once the server's response has been handled, so the test
        // polls until the first child appears.
        assertTrue(waitFor(() -> sections.getChildCount() > 0));
        // weekRank comes first: its title, then the novel with the highest week count
        assertEquals(home.getString(R.string.home_section_title_week_list), text(sections.getChildAt(0), R.id.tv_title));
        // Child 0 is the week-rank title, so child 1 is the first novel of that section.
        assertEquals("Paper Lanterns", text(sections.getChildAt(1), R.id.tv_title));
        // The same response is also saved in the cache, which the offline test reads back.
        assertNotNull(AppCacheControl.getHomePageNovel(RuntimeEnvironment.getApplication()));

        home.getView().findViewById(R.id.layout_list_hot).performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(NovelRankActivity.class.getName(), next.getComponent().getClassName());
        // Flag 402 opens the hot list; the list test also passes 401 to NovelRankActivity, and
        // that gives a different order.
        assertEquals(402, next.getIntExtra("novel_flag", -1));
        Thread.sleep(900); // the entries take one tap per 800 ms
        home.getView().findViewById(R.id.layout_list_complete).performClick();
        next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(NovelFinishActivity.class.getName(), next.getComponent().getClassName());
        // The finished list is keyed by a string flag, not an int like the rank lists.
        assertEquals("DONE", next.getStringExtra("novel_flag"));
    }

    @Test
    public void offlineNovelHomeShowsTheCachedCopyOrElseTheError() throws Exception {
        showNovelHome();
        // Waits for the online load to fill the cache before the device goes offline.
        assertTrue(waitFor(() -> AppCacheControl.getHomePageNovel(RuntimeEnvironment.getApplication()) != null));

        setOnline(false);
        // A fresh fragment built offline can take its sections only from the cache.
        ResourceNovelFragment cached = showNovelHome();
        assertTrue(((ViewGroup) cached.getView().findViewById(R.id.layout_section)).getChildCount() > 0);
        assertEquals(JoyProgressFramelayout.STATUS_MAIN, status(cached.getView()));

        // With the cache removed and no network there is no data left, so the page must show the
        // error status.
        AppCacheControl.removeHomePageNovel(RuntimeEnvironment.getApplication());
        ResourceNovelFragment empty = showNovelHome();
        assertEquals(JoyProgressFramelayout.STATUS_ERROR, status(empty.getView()));
    }

    @Test
    public void categoriesRanksFinishedAndRecommendedLists() throws Exception {
        NovelCategoryActivity categories = start(NovelCategoryActivity.class, intent(NovelCategoryActivity.class));
        final RecyclerView found = (RecyclerView) categories.findViewById(R.id.ry_category);
        // Four items are shown under the All entry before any filter is picked.
        assertTrue(waitFor(() -> found.getAdapter().getItemCount() == 4));
        RadioGroup group = (RadioGroup) categories.findViewById(R.id.rgp_category);
        assertEquals(4, group.getChildCount()); // All + Fantasy, Romance, Mystery
        group.getChildAt(3).performClick(); // Mystery
        // Choosing Mystery reloads the list, which then holds one novel.
        assertTrue(waitFor(() -> found.getAdapter().getItemCount() == 1));

        Intent one = intent(NovelCategoryDetailActivity.class).putExtra("category_id", "2").putExtra("category_name", "Romance");
        final ListView romance = (ListView) start(NovelCategoryDetailActivity.class, one).findViewById(R.id.novels_lv);
        // The adapter is null until the first page arrives, so it is checked before rows() is
        // called.
        assertTrue(waitFor(() -> romance.getAdapter() != null && rows(romance).getCount() == 2));
        assertEquals("Harbour Lights", ((Novel) rows(romance).getItem(0)).novelName);

        final ListView hot = (ListView) start(NovelRankActivity.class, intent(NovelRankActivity.class).putExtra("novel_flag", 402)).findViewById(R.id.novels_lv);
        assertTrue(waitFor(() -> hot.getAdapter() != null && rows(hot).getCount() == 4));
        // getView with a null convertView inflates a fresh row, so its texts can be read without
        // laying out the list.
        View first = rows(hot).getView(0, null, hot);
        assertEquals("Paper Lanterns", text(first, R.id.novel_name_tv));
        // Ranks shown in the rows count from 1, not 0.
        assertEquals("1", text(first, R.id.tv_ranking));
        final ListView newest = (ListView) start(NovelRankActivity.class, intent(NovelRankActivity.class).putExtra("novel_flag", 401)).findViewById(R.id.novels_lv);
        assertTrue(waitFor(() -> newest.getAdapter() != null && rows(newest).getCount() == 4));
        // With flag 401 the first novel differs from the hot list's first (Harbour Lights against
        // Paper Lanterns).
        assertEquals("Harbour Lights", ((Novel) rows(newest).getItem(0)).novelName);

        final ListView finished = (ListView) start(NovelFinishActivity.class, intent(NovelFinishActivity.class).putExtra("novel_flag", "DONE")).findViewById(R.id.novels_lv);
        assertTrue(waitFor(() -> finished.getAdapter() != null && rows(finished).getCount() == 2));
        final ListView recommended = (ListView) start(NovelRecommendActivity.class, intent(NovelRecommendActivity.class)).findViewById(R.id.lv_novel);
        assertTrue(waitFor(() -> rows(recommended).getCount() == 4));
    }

    private static NovelDetailActivity openDetail(String novelId) throws Exception {
        // The novel to show is passed under the "NOVEL_ID" extra.
        final NovelDetailActivity detail = start(NovelDetailActivity.class, intent(NovelDetailActivity.class).putExtra("NOVEL_ID", novelId));
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.vp);
        // Stops waiting when either the pager has an adapter (the detail loaded) or the status
        // leaves STATUS_MAIN (for example the error page); the result is ignored, so each caller
        // checks which one happened.
        waitFor(() -> pager.getAdapter() != null || status(detail.getWindow().getDecorView()) != JoyProgressFramelayout.STATUS_MAIN);
        return detail;
    }

    @Test
    public void detailShowsTheNovelCollectsForAGuestAndStartsReading() throws Exception {
        final NovelDetailActivity detail = openDetail("201");
        // The author line is the format_author string filled with the author's name.
        assertEquals(detail.getString(R.string.format_author, "Su Wen"), text(detail.getWindow().getDecorView(), R.id.tv_author));
        // hot comments and "you may also like" on the Detail tab
        final ViewGroup comments = (ViewGroup) detail.findViewById(R.id.layout_comment);
        assertTrue(waitFor(() -> comments.getChildCount() > 0));
        final ViewGroup likes = (ViewGroup) detail.findViewById(R.id.ulv);
        assertTrue(waitFor(() -> likes.getChildCount() == 2)); // title and grid
        // Child 1 is the grid, and its first cell is the first suggested novel.
        assertEquals("The Clockwork Key", text(((ViewGroup) likes.getChildAt(1)).getChildAt(0), R.id.tv_text));

        detail.findViewById(R.id.btn_fav).performClick();
        // No user is signed in, so the collect is stored for the visitor, and the button text
        // switches to collect_yet.
        assertTrue(NovelHandler.getInstance(detail).isCollectVisitor("201"));
        assertEquals(detail.getString(R.string.collect_yet), text(detail.getWindow().getDecorView(), R.id.btn_fav));

        detail.findViewById(R.id.btn_read).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(NovelReadActivity.class.getName(), read.getComponent().getClassName());
        // The read intent carries a bundle under NovelReadActivity.CHAPTERS holding the chapter
        // list and the novel; novel 201 has two chapters.
        Bundle chapters = read.getBundleExtra(NovelReadActivity.CHAPTERS);
        assertEquals(2, ((List<?>) chapters.getSerializable("CHAPTER_LIST")).size());

        // an id the server does not know ends on the error page
        NovelDetailActivity gone = openDetail("999");
        // Novel 999 is not on the backend, so openDetail returns once the status leaves main, and
        // it must be the error status.
        assertEquals(JoyProgressFramelayout.STATUS_ERROR, status(gone.getWindow().getDecorView()));
    }

    @Test
    public void chapterListOpensTheReaderAtTheChosenChapter() throws Exception {
        NovelDetailActivity detail = openDetail("202");
        // Reading the novel this way takes the same chapter list that the detail hands to the
        // reader.
        Novel novel = readNovel(detail);
        // The call does not start the list screen itself; it leaves an intent on the detail's
        // shadow, and that intent is then used to build the list activity.
        UIUtils.gotoNovelChapterListActivity(detail, new ArrayList<>(novel.chapters), novel, novel.novelName, false);
        Intent sent = shadowOf(detail).getNextStartedActivity();
        NovelChapterListActivity list = start(NovelChapterListActivity.class, sent);
        ListView chapters = (ListView) list.findViewById(R.id.novel_chapter_lv);
        assertEquals(2, rows(chapters).getCount());
        View row = rows(chapters).getView(0, null, chapters);
        // The test does not rely on the order of the rows, so it takes whichever of the two rows
        // is titled "Letter Two".
        if (!text(row, R.id.title_tv).equals("Letter Two")) {
            row = rows(chapters).getView(1, null, chapters);
        }
        assertEquals("Letter Two", text(row, R.id.title_tv));
        row.findViewById(R.id.ripple_frame).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the click follows the ripple
        Intent read = shadowOf(list).getNextStartedActivity();
        // The chosen chapter reaches the reader as chapterId_download; "Letter Two" is chapter
        // 20202.
        assertEquals("20202", read.getBundleExtra(NovelReadActivity.CHAPTERS).getString("chapterId_download"));
    }

    // ---------------------------------------------------------------- reader

    /** The novel with its chapters as the detail screen has it from /novel/detail and hands it to the reader. */
    private static Novel readNovel(NovelDetailActivity detail) {
        // Clicking read leaves the reader intent on the shadow, and it is taken here, so later
        // getNextStartedActivity calls do not see it again.
        detail.findViewById(R.id.btn_read).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        return (Novel) read.getBundleExtra(NovelReadActivity.CHAPTERS).getSerializable("NOVEL");
    }

    /** Reader opened with the intent the detail's read button sends, its pages built. */
    private static ActivityController<NovelReadActivity> openReader(String novelId) throws Exception {
        final NovelDetailActivity detail = openDetail(novelId);
        detail.findViewById(R.id.btn_read).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        return openReader(read);
    }

    private static ActivityController<NovelReadActivity> openReader(Intent read) throws Exception {
        // Unlike start(), this keeps the controller, so a test can later drive pause, stop and
        // destroy to trigger saving the reading record.
        ActivityController<NovelReadActivity> controller = Robolectric.buildActivity(NovelReadActivity.class, read).setup();
        final NovelReadActivity reader = controller.get();
        // The pages exist only after the chapter text has been fetched and split, so the test
        // polls the adapter count.
        waitFor(() -> adapter(reader).getCount() > 0);
        // Lets the main-thread work posted in the next 500 ms run, which includes showing the
        // first-read guide when it appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            guide.dismiss(); // the first-read guide closes on a tap
        }
        return controller;
    }

    private static NovelReadAdapter adapter(NovelReadActivity reader) {
        return (NovelReadAdapter) pager(reader).getAdapter();
    }

    private static ViewPager pager(NovelReadActivity reader) {
        return (ViewPager) reader.findViewById(R.id.vp_novel_reader);
    }

    /** A tap on the page at a fraction of its width: left quarter back, right quarter on, else the menu. */
    private static void tap(NovelReadActivity reader, float xFraction) throws InterruptedException {
        // Only taps strictly between a quarter and three quarters of the width open the menu, and
        // only those wait the extra second.
        if (xFraction > 0.25f && xFraction < 0.75f) {
            Thread.sleep(1000); // a middle tap counts only a second after the last one
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // two taps in a row would be a double tap
        View page = pager(reader);
        // Down and up go to the same point 40 ms apart, so the pager sees a tap and not a drag.
        long t = SystemClock.uptimeMillis();
        float x = page.getWidth() * xFraction;
        // The vertical middle keeps the tap away from any top or bottom edge, so only x decides
        // which action runs.
        float y = page.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted (page change or menu dialog) before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String chapterText(String key) throws Exception {
        // Reads a chapter from the backend's stub files, decoded as GB2312 and trimmed, so it can
        // be compared with the text the pages show.
        return new String(Files.readAllBytes(new File("stubs/backend/data/img/" + key).toPath()), "GB2312").trim();
    }

    @Test
    public void readerFetchesTheChapterSplitsItIntoPagesAndGoesOnToTheNextChapter() throws Exception {
        final NovelReadActivity reader = openReader("201").get();
        final NovelReadAdapter pages = adapter(reader);
        // At least two pages are needed, or the split into pages would not be tested.
        assertTrue(pages.getCount() > 1);
        // While reading the first of two chapters, no ad or end page has been added yet.
        assertFalse(pages.containsAdOrFinish());
        // the pages hold the whole chapter in order, each starting where the previous one ended
        StringBuilder all = new StringBuilder();
        // Entry i is the character index where page i starts in the chapter text.
        List<Integer> offsets = pages.getListOffset();
        for (int i = 0; i < pages.getCount(); i++) {
            // Jumps to page i without animation, and the idle makes it the current page before its
            // content is read.
            pager(reader).setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // Each offset must equal the text collected so far; for example, if page 0 holds 500
            // characters, offset 1 must be 500, with nothing lost or repeated between pages.
            assertEquals(all.length(), (int) offsets.get(i));
            all.append(pages.getCurrentContent());
        }
        assertEquals(chapterText("novel/201/1.txt"), all.toString());
        // The fetched chapter is also stored as a file at the reader's download path for that
        // novel and chapter key.
        assertTrue(new File(com.fenvitec.boluofan.support.helper.DownLoadPathHelper.getInstance()
                .getNovelReadPath("201", "novel/201/1.txt", ConstantKey.NovelType.TXT)).isFile());

        // a right tap on the last page opens chapter 2, the last one, which ends with the end page
        Thread.sleep(400);
        // After the loop the current page is the last one, so a right tap moves on to chapter 2.
        tap(reader, 0.9f);
        // Chapter 2 is the last chapter, so once it is loaded the adapter also holds the end page.
        assertTrue(waitFor(() -> pages.containsAdOrFinish()));
        pager(reader).setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.getCurrentContent().toString().startsWith("Chapter 2 The Red Paper"));
        pager(reader).setCurrentItem(pages.getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The end page is the final item of the adapter.
        assertTrue(pages.getCurrentFragment() instanceof NovelEndPageFragment);
    }

    @Test
    public void missingChapterTextShowsTheErrorPage() throws Exception {
        NovelDetailActivity detail = openDetail("204");
        Novel novel = readNovel(detail);
        Chapter lost = novel.chapters.get(0);
        // This key does not exist on the backend, so fetching the chapter text fails.
        lost.chapterKey = "novel/204/none.txt";
        ArrayList<Chapter> list = new ArrayList<>();
        list.add(lost);
        // The reader is opened with only the broken chapter, so no other chapter can be shown
        // instead.
        UIUtils.gotoNovelReadingActivity(detail, list, novel, ConstantKey.NovelType.TXT, lost.chapterId);
        final NovelReadActivity reader = start(NovelReadActivity.class, shadowOf(detail).getNextStartedActivity());
        assertTrue(waitFor(() -> status(reader.getWindow().getDecorView()) == JoyProgressFramelayout.STATUS_ERROR));
    }

    @Test
    public void bookmarkIsAddedJumpedToAndDeleted() throws Exception {
        final NovelReadActivity reader = openReader("203").get();
        // The first tap after openReader moves from page 1 to page 2 (item 1).
        tap(reader, 0.9f); // on to page 2
        assertEquals(1, pager(reader).getCurrentItem());
        // A bookmark stores the first character of the page it marks, so that page's offset is the
        // expected value.
        final int pageStart = adapter(reader).getListOffset().get(1);

        tap(reader, 0.5f); // the reader menu
        Dialog menu = ShadowDialog.getLatestDialog();
        // The bookmark icon in the menu adds a bookmark for the current page and then shows as
        // selected.
        menu.findViewById(R.id.img_bookmark).performClick();
        List<Bookmark> marks = BookmarkHelper.getInstance().getAllBookMarkByNovelId("203");
        assertEquals(1, marks.size());
        assertEquals(pageStart, marks.get(0).getFirstCharIndex());
        assertTrue(menu.findViewById(R.id.img_bookmark).isSelected());

        // back to page 1, then the bookmark in the drawer leads to page 2 again
        menu.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A left tap goes back one page, so the drawer must be what brings page 2 back.
        tap(reader, 0.1f);
        assertEquals(0, pager(reader).getCurrentItem());
        tap(reader, 0.5f);
        // This menu button opens the drawer; tab 1 there lists the bookmarks.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_menu_control).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ((TabLayout) reader.findViewById(R.id.tab_menu)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = (RecyclerView) reader.findViewById(R.id.ry_novel_bookmark);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        // Clicking the bookmark moves the pager to the page that starts at the saved character.
        list.getChildAt(0).performClick();
        assertTrue(waitFor(() -> pager(reader).getCurrentItem() == 1));

        tap(reader, 0.5f);
        menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.findViewById(R.id.img_bookmark).isSelected());
        // On a page that already has a bookmark, the same icon removes it, leaving none for novel
        // 203.
        menu.findViewById(R.id.img_bookmark).performClick();
        assertTrue(BookmarkHelper.getInstance().getAllBookMarkByNovelId("203").isEmpty());
    }

    private static View currentPage(NovelReadActivity reader) {
        // The current page's fragment is where the text view and background are checked.
        return adapter(reader).getCurrentFragment().getView();
    }

    @Test
    public void fontSizeAndThemeApplyToThePagesAndAreKept() throws Exception {
        final NovelReadActivity reader = openReader("203").get();
        tap(reader, 0.5f);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_font).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // The settings start at font level 3, and each press of the add button raises the level by
        // one.
        assertEquals("3", ((TextView) settings.findViewById(R.id.tv_font_size_value)).getText().toString());
        settings.findViewById(R.id.btn_font_size_add).performClick();
        assertEquals("4", ((TextView) settings.findViewById(R.id.tv_font_size_value)).getText().toString());
        // Level 4 is expected to show 20 sp, which the text view reports in pixels, that is 20
        // times scaledDensity.
        final float size20 = 20 * reader.getResources().getDisplayMetrics().scaledDensity;
        assertTrue(waitFor(() -> ((TextView) currentPage(reader).findViewById(R.id.tv_novel_reader)).getTextSize() == size20));

        RadioGroup themes = (RadioGroup) settings.findViewById(R.id.rgp_color_select);
        assertEquals(6, themes.getChildCount());
        // Each theme radio button uses its color resource as its view id, so the sixth theme is
        // found by R.color.novel_color_select_panel_solid_6.
        themes.findViewById(R.color.novel_color_select_panel_solid_6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final int dark = reader.getResources().getColor(R.color.novel_color_background_6);
        assertEquals(dark, ((ColorDrawable) currentPage(reader).findViewById(R.id.layout_root).getBackground()).getColor());
        settings.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // the next reader opens with the same size and theme
        final NovelReadActivity next = openReader("203").get();
        assertEquals(size20, ((TextView) currentPage(next).findViewById(R.id.tv_novel_reader)).getTextSize(), 0.01f);
        assertEquals(dark, ((ColorDrawable) currentPage(next).findViewById(R.id.layout_root).getBackground()).getColor());
    }

    @Test
    public void readingRecordIsKeptUploadedAndResumed() throws Exception {
        // A signed-in user is needed, since the test waits for the history to be uploaded and then
        // resumes from it.
        signIn("13800000002", "654321");
        ActivityController<NovelReadActivity> first = openReader("201");
        NovelReadActivity reader = first.get();
        tap(reader, 0.9f);
        tap(reader, 0.9f);
        // Two right taps from the first page end on item 2.
        assertEquals(2, pager(reader).getCurrentItem());
        final int pageStart = adapter(reader).getListOffset().get(2);
        // Taking the reader down through pause, stop and destroy is what saves the reading record
        // and the history checked next.
        first.pause().stop().destroy();

        BookReadingRecord record = NovelUtil.getNovelReadingRecord(RuntimeEnvironment.getApplication(), "201");
        // The record holds the chapter (20101, the first) and the start offset of the page that
        // was shown.
        assertEquals("20101", record.getChapter().chapterId);
        assertEquals(pageStart, record.getFirstCharacterIndex());
        assertEquals(1, com.fenvitec.boluofan.model.utils.DbHelper.getInstance().getHistoryByOpsId("201").getReadIndex());

        // the uploaded history comes back with the detail and the reader resumes on that page
        assertTrue(waitFor(() -> com.fenvitec.boluofan.model.utils.DbHelper.getInstance().getHistoryByOpsId("201").getUploadStatus()));
        // With the local record removed, the resumed page can come only from the history that
        // returns with the detail.
        NovelUtil.removeNovelReadingRecord(RuntimeEnvironment.getApplication(), "201");
        final NovelReadActivity again = openReader("201").get();
        assertTrue(waitFor(() -> pager(again).getCurrentItem() == 2));
    }

    @Test
    public void readButtonContinuesAtTheSavedChapter() throws Exception {
        signIn("13800000002", "654321");
        Chapter second = null;
        for (Chapter c : readNovel(openDetail("202")).chapters) {
            // Keeps the chapter whose id is 20202, so after the loop second is that chapter, or
            // null if it is missing.
            second = c.chapterId.equals("20202") ? c : second;
        }
        // A saved record at character 0 of chapter 20202 means reading should continue at the
        // start of "Letter Two".
        NovelUtil.saveNovelReadingRecord(RuntimeEnvironment.getApplication(), new BookReadingRecord(second, 0, "", System.currentTimeMillis()));
        try {
            // back on the detail from the reader: the button shows the saved chapter
            ActivityController<NovelDetailActivity> back = Robolectric.buildActivity(NovelDetailActivity.class,
                    intent(NovelDetailActivity.class).putExtra("NOVEL_ID", "202")).setup();
            assertTrue(waitFor(() -> ((ViewPager) back.get().findViewById(R.id.vp)).getAdapter() != null));
            // Pause then resume makes the detail run its resume step again, which is where the
            // read button takes up the saved chapter.
            back.pause().resume();
            back.get().findViewById(R.id.btn_read).performClick();
            NovelReadActivity reader = openReader(shadowOf(back.get()).getNextStartedActivity()).get();
            assertTrue(adapter(reader).getCurrentContent().toString().startsWith("Letter Two"));
        } finally {
            // Removes the record even when an assertion fails, so no other test opens novel 202 at
            // chapter 2.
            NovelUtil.removeNovelReadingRecord(RuntimeEnvironment.getApplication(), "202");
        }
    }

    @Test
    public void anOfflineDetailFromTheCacheStillStartsReading() throws Exception {
        // Loaded online first, so the detail for 204 is in the cache before going offline.
        openDetail("204"); // online: the detail is cached
        setOnline(false);
        NovelDetailActivity detail = start(NovelDetailActivity.class, intent(NovelDetailActivity.class).putExtra("NOVEL_ID", "204"));
        detail.findViewById(R.id.btn_read).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        // A null intent would mean the read button found no chapters and started nothing.
        assertNotNull(read); // not the "no chapters" toast
        assertEquals(NovelReadActivity.class.getName(), read.getComponent().getClassName());
    }
}
