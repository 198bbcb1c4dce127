/*
 * Robolectric tests drive the comic screens against a local backend that starts once for the
 * class: Home's comic tab, the category, rank and list pages, and the comic detail with its two
 * tabs. Each test opens pages through start, openDetail or showComicHome, and each of these adds
 * its controller to one shared static list. The After method destroys those pages and clears the
 * signed-in user after every test. Tests poll asynchronous loads with waitFor and then check
 * views, started intents, the cache, the local favourites and read history, or the backend store,
 * while setOnline switches the emulated connection to reach the offline path.
 */
package com.fenvitec.boluofan.comics;

import static com.fenvitec.boluofan.TestSupport.fragment;
import static com.fenvitec.boluofan.TestSupport.home;
import static com.fenvitec.boluofan.TestSupport.waitFor;
import static com.fenvitec.boluofan.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.model.ComicHistory;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.support.cache.AppCacheControl;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicCategoryActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicCategoryDetailActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicFinishActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicRankActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicRecommendActivity;
import com.fenvitec.boluofan.ui.activity.comic.NewHotInfoActivity;
import com.fenvitec.boluofan.ui.activity.comic.ReadingActivity;
import com.fenvitec.boluofan.ui.fragment.detail.read.ComicContentsFragment;
import com.fenvitec.boluofan.ui.fragment.detail.read.ComicDetailFragment;
import com.fenvitec.boluofan.ui.fragment.home.ResourceComicFragment;
import com.fenvitec.boluofan.views.AreaRecommendLayout;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.utils.DisplayUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Comics: the comic sub-tab of Home, categories, ranks and lists, and the comic detail with its two tabs. */
@RunWith(RobolectricTestRunner.class)
public class ComicsTest {

    /**
     * Runs once before any test in the class. The pages below load their data over the network,
     * and favoriteOnServer reads backend.Store directly, so the backend has to be up before the
     * first page is set up.
     */
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    /** Pages this test opened; closed after it, so that none still listens on the event bus (a detail page answers a later sign-in with its dialog). */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Each page left by setup is resumed, so it is taken through pause, stop and destroy in the
     * order it was opened. The list is then emptied so that a later test neither destroys it again
     * nor sees it. Clearing the user keeps the sign-in made by signedInFavouriteGoesToTheServer
     * from leaking into other tests.
     */
    @After
    public void signOut() {
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
        opened.clear();
        ConstantValue.UserInfos.setUser(null);
    }

    /**
     * setup takes the activity through create, start and resume, so callers get a visible page.
     * The controller is recorded so that signOut can tear the page down.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        opened.add(page);
        return page.get();
    }

    /**
     * Builds an explicit intent for the class in the test application; callers chain putExtra on
     * the result.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Searches only the subtree under root. A missing id throws NullPointerException, and an id
     * that is not a TextView throws ClassCastException; either one fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup as the view overload, but over the activity's whole content view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Home's comic tab, the first content tab, shown as Home opens. */
    private static ResourceComicFragment showComicHome() {
        // The Home controller is recorded like any other page, so signOut destroys Home as well.
        // fragment is then given Home and the comic fragment's class.
        ActivityController<HomeActivity> home = home(R.id.rl_fan);
        opened.add(home);
        return fragment(home.get(), ResourceComicFragment.class);
    }

    /**
     * Online installs a connected Wi‑Fi NetworkInfo as the active network. Offline sets none,
     * which is how ConnectivityManager reports that there is no connection at all.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    @Test
    public void comicHomeShowsTheServerSectionsAndOpensTheRanking() throws Exception {
        ResourceComicFragment home = showComicHome();
        final ViewGroup sections = (ViewGroup) home.getView().findViewById(R.id.layout_section);
        // The sections are filled after an asynchronous load. waitFor's boolean is asserted, so a
        // timeout fails here instead of at the index reads below.
        assertTrue(waitFor(() -> sections.getChildCount() > 0));
        // weekRank comes first: its title, then the most praised comic with the gold order icon
        assertEquals(home.getString(R.string.home_section_title_week_list), text(sections.getChildAt(0), R.id.tv_title));
        // Child 1 is the first comic row, placed after the section title in child 0.
        assertEquals("Lantern Cat", text(sections.getChildAt(1), R.id.tv_title));
        // The loaded page is also cached, and offlineComicHomeShowsTheCachedCopyOrElseTheError
        // relies on this copy.
        assertNotNull(AppCacheControl.getHomePageComic(RuntimeEnvironment.getApplication()));

        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity hands it back.
        home.getView().findViewById(R.id.layout_list_hot).performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ComicRankActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail as -1 rather than as 0.
        assertEquals(402, next.getIntExtra("cartoon_flag", -1));
    }

    @Test
    public void areaRecommendLayoutPlacesTheTitleTheBigPictureAndFourItemsInsideItself() throws Exception {
        // Built straight from an attribute set, with a title and the big picture turned on, so no
        // activity is needed.
        AreaRecommendLayout area = new AreaRecommendLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.arl_title, "Recommended for you").addAttribute(R.attr.arl_bigPicShow, "true").build());
        // The width is fixed at 360dp and the height is UNSPECIFIED, so the layout reports its own
        // natural height. Layout then uses exactly the measured size.
        area.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.dip2px(360), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        area.layout(0, 0, area.getMeasuredWidth(), area.getMeasuredHeight());
        View title = area.getChildAt(0);
        // A width above 10 shows that the title measured real text, not an empty view.
        assertTrue(title.getMeasuredWidth() > 10 && title.getMeasuredHeight() > 0);
        assertEquals(title.getMeasuredWidth(), title.getWidth());
        assertEquals(title.getMeasuredHeight(), title.getHeight());
        // the big picture and its caption, then four image and caption pairs
        for (int i = 1; i < area.getChildCount(); i++) {
            // The loop starts at 1 to skip the title. Every other child must have a nonzero size
            // and lie within the parent's right and bottom edges.
            View child = area.getChildAt(i);
            assertTrue("child " + i, child.getWidth() > 0 && child.getHeight() > 0
                    && child.getRight() <= area.getWidth() && child.getBottom() <= area.getHeight());
        }
    }

    @Test
    public void offlineComicHomeShowsTheCachedCopyOrElseTheError() throws Exception {
        final ResourceComicFragment online = showComicHome();
        // The first, online Home fills the cache. The test waits for it, because the offline pages
        // below read only that copy.
        assertTrue(waitFor(() -> AppCacheControl.getHomePageComic(RuntimeEnvironment.getApplication()) != null));

        setOnline(false);
        // A second Home opened offline must draw its sections from the cache and not switch to the
        // error view.
        ResourceComicFragment cached = showComicHome();
        assertTrue(((ViewGroup) cached.getView().findViewById(R.id.layout_section)).getChildCount() > 0);
        assertFalse(cached.isToError());

        // With the cache removed and the device still offline, a third Home has nothing to show.
        AppCacheControl.removeHomePageComic(RuntimeEnvironment.getApplication());
        ResourceComicFragment empty = showComicHome();
        assertTrue(empty.isToError());
        // Restores the connection for later tests; signOut does not reset it.
        setOnline(true);
    }

    @Test
    public void categoriesFilterTheComicsAndOneCategoryIsPaged() throws Exception {
        ComicCategoryActivity categories = start(ComicCategoryActivity.class, intent(ComicCategoryActivity.class));
        final RecyclerView list = (RecyclerView) categories.findViewById(R.id.ry_category);
        // Four comics arrive before any filter is applied.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4));
        RadioGroup group = (RadioGroup) categories.findViewById(R.id.rgp_category);
        assertEquals(4, group.getChildCount()); // All + Comedy, Adventure, Mystery
        group.getChildAt(3).performClick(); // a tap: RadioGroup.check would also report the unchecked All
        // After the tap the list is narrowed to the one comic of the tapped category.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));

        // Category 1 is opened directly with its id and name extras, not through a tap on the
        // list.
        Intent one = intent(ComicCategoryDetailActivity.class).putExtra("category_id", "1").putExtra("category_name", "Comedy");
        ComicCategoryDetailActivity detail = start(ComicCategoryDetailActivity.class, one);
        final ListView comics = (ListView) detail.findViewById(R.id.cartoons_lv);
        // The adapter is set only after the first page arrives, so the null check comes before
        // rows is read.
        assertTrue(waitFor(() -> comics.getAdapter() != null && rows(comics).getCount() == 2));
        assertEquals("Lantern Cat", ((com.fenvitec.boluofan.newbean.comic.Book) rows(comics).getItem(0)).bookName);
        // an empty next page ends the paging: the list keeps its rows and loses the loading footer
        ((com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter) rows(comics)).loadNextPage(2);
        assertTrue(waitFor(() -> comics.getFooterViewsCount() == 0));
        assertEquals(2, rows(comics).getCount());
    }

    @Test
    public void ranksFinishedRecommendedAndLatestLists() throws Exception {
        // The same flag, 402, that the Home ranking button sends.
        ComicRankActivity rank = start(ComicRankActivity.class, intent(ComicRankActivity.class).putExtra("cartoon_flag", 402));
        final ListView rankList = (ListView) rank.findViewById(R.id.cartoons_lv);
        assertTrue(waitFor(() -> rankList.getAdapter() != null && rows(rankList).getCount() == 4));
        // A null convertView makes the adapter build a fresh row, so the row can be read without
        // laying out the list.
        View first = rows(rankList).getView(0, null, rankList);
        assertEquals("Lantern Cat", text(first, R.id.comic_name_tv));
        assertEquals("1", text(first, R.id.tv_ranking));

        // This page takes its flag as the string "DONE", not as an int like the rank page.
        ComicFinishActivity finished = start(ComicFinishActivity.class, intent(ComicFinishActivity.class).putExtra("cartoon_flag", "DONE"));
        final ListView finishedList = (ListView) finished.findViewById(R.id.cartoons_lv);
        assertTrue(waitFor(() -> finishedList.getAdapter() != null && rows(finishedList).getCount() == 2));

        ComicRecommendActivity recommended = start(ComicRecommendActivity.class, intent(ComicRecommendActivity.class));
        final ListView recommendList = (ListView) recommended.findViewById(R.id.lv_comic);
        assertTrue(waitFor(() -> rows(recommendList).getCount() == 3));

        // An int type of 100 selects the list that NEW_INFO_TYPE names.
        NewHotInfoActivity latest = start(NewHotInfoActivity.class, intent(NewHotInfoActivity.class).putExtra("NEW_INFO_TYPE", 100));
        final ListView latestList = (ListView) latest.findViewById(R.id.comic_listview);
        assertTrue(waitFor(() -> rows(latestList).getCount() == 4));
        assertEquals("Lantern Cat", text(rows(latestList).getView(0, null, latestList), R.id.comic_name_tv));
    }

    /**
     * bookName is passed empty so the title comes from the loaded detail. The method returns once
     * the pager has an adapter or the wait ends, and callers assert whatever they need.
     */
    private static ComicDetailActivity openDetail(String bookId) throws Exception {
        Intent open = intent(ComicDetailActivity.class).putExtra("book_bookId", bookId).putExtra("book_bookName", "");
        final ComicDetailActivity detail = start(ComicDetailActivity.class, open);
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.vp);
        waitFor(() -> pager.getAdapter() != null);
        return detail;
    }

    @Test
    public void guestFavouriteIsKeptLocallyAndReadStartsTheFirstChapter() throws Exception {
        final ComicDetailActivity detail = openDetail("103");
        assertEquals(detail.getString(R.string.format_author, "Lin Mo"), text(detail, R.id.tv_author));
        // With no read history for book 103, the read button keeps its start_read text.
        assertTrue(waitFor(() -> detail.getComicReadHistory() == null && text(detail, R.id.btn_read).equals(detail.getString(R.string.start_read))));

        // No user is set, so the tap stores the favourite locally as a visitor's, and the button
        // text switches to collect_yet.
        detail.findViewById(R.id.btn_fav).performClick();
        assertTrue(FavoritesUtil.getInstance(detail).isCollectVisitor("103"));
        assertEquals(detail.getString(R.string.collect_yet), text(detail, R.id.btn_fav));
        // A second tap removes that local favourite again.
        detail.findViewById(R.id.btn_fav).performClick();
        assertFalse(FavoritesUtil.getInstance(detail).isCollectVisitor("103"));

        // reading needs the chapters, which the contents tab shows once they are in
        final RecyclerView chapters = (RecyclerView) detail.findViewById(R.id.ry_contents);
        assertTrue(waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() > 0));
        detail.findViewById(R.id.btn_read).performClick();
        // The read button starts the reader with the first chapter's ids as string extras.
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadingActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1031", read.getStringExtra("book_cid"));
        assertEquals("0", read.getStringExtra("book_pid"));
    }

    @Test
    public void signedInFavouriteGoesToTheServer() throws Exception {
        // Signs in user 10002; signOut clears the user after the test.
        User user = new User();
        user.userId = "10002";
        ConstantValue.UserInfos.setUser(user);
        final ComicDetailActivity detail = openDetail("104");
        detail.findViewById(R.id.btn_fav).performClick();
        // If the wait times out, the latest toast text becomes the failure message.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                waitFor(() -> text(detail, R.id.btn_fav).equals(detail.getString(R.string.collect_yet))));
        // The favourite has to exist in the backend store, not only on the button.
        assertNotNull(favoriteOnServer("10002", "104"));
    }

    /**
     * Scans the stored favorites for a record that matches both the user and the book, held under
     * opsId. It returns the first match, or null if there is none.
     */
    private static Object favoriteOnServer(String userId, String bookId) {
        for (com.google.gson.JsonElement e : backend.Store.list("favorites")) {
            com.google.gson.JsonObject f = e.getAsJsonObject();
            if (userId.equals(backend.Store.str(f, "userId")) && bookId.equals(backend.Store.str(f, "opsId"))) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void aComicNoLongerServedShowsTheSoldOutMessage() throws Exception {
        // Book 999 is not served, and no name extra is given.
        Intent open = intent(ComicDetailActivity.class).putExtra("book_bookId", "999");
        ComicDetailActivity detail = start(ComicDetailActivity.class, open);
        final JoyProgressFramelayout progress = (JoyProgressFramelayout) detail.findViewById(R.id.joy_progress_layout);
        // The page must settle in the error status, not stay loading.
        assertTrue(waitFor(() -> progress.getCurrentStatus() == JoyProgressFramelayout.STATUS_ERROR));
        // Child 1 of the progress layout holds the error message text.
        assertTrue(((TextView) progress.getChildAt(1)).getText().toString().equals(detail.getString(R.string.production_sold_out)));
    }

    @Test
    public void detailTabShowsBriefCommentsAndLikes_contentsTabLocksPaidChaptersAndMarksTheLastRead() throws Exception {
        // Seeds a read-history row for book 101 before the page opens, so the detail starts in the
        // continue-reading state and the contents can mark the last chapter read.
        DbHelper.getInstance().replaceComicReadHistory(
                new ComicHistory("101", "1012", "2", "Rain on the awning", "1", System.currentTimeMillis()));

        final ComicDetailActivity detail = openDetail("101");
        ComicDetailFragment about = null;
        ComicContentsFragment contents = null;
        // Both tabs' fragments are picked out by type from the activity's fragments. If either one
        // is missing, its getView call below throws.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ComicDetailFragment) {
                about = (ComicDetailFragment) f;
            } else if (f instanceof ComicContentsFragment) {
                contents = (ComicContentsFragment) f;
            }
        }
        final View aboutView = about.getView();
        assertEquals("Four friends and one fruit stall.", text(aboutView, R.id.expand_text_view));
        // Two comments are loaded into the detail tab.
        assertTrue(waitFor(() -> ((ViewGroup) aboutView.findViewById(R.id.layout_comment)).getChildCount() == 2));
        // The ulv view is expected to turn visible once the likes have loaded.
        assertTrue(waitFor(() -> aboutView.findViewById(R.id.ulv).getVisibility() == View.VISIBLE));

        final RecyclerView chapters = (RecyclerView) contents.getView().findViewById(R.id.ry_contents);
        assertTrue(waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 3));
        // The seeded history makes the button read continue_read.
        assertEquals(detail.getString(R.string.continue_read), text(detail, R.id.btn_read));
        // Without a measure and layout, the RecyclerView has no child views and getChildAt returns
        // null. A 1080 by 1920 area is large enough for all three rows.
        chapters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chapters.layout(0, 0, 1080, 1920);
        // newest first: chapter 3 is paid (locked), chapter 2 was read last (marked)
        View newest = chapters.getChildAt(0);
        assertEquals("The golden pineapple", text(newest, R.id.tv_chapter_name));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.img_chapter_lock).getVisibility());
        TextView lastRead = (TextView) chapters.getChildAt(1).findViewById(R.id.tv_chapter_name);
        // The last-read row's title is drawn in this exact colour, while the row itself stays
        // unlocked.
        assertEquals(0xfffc8109, lastRead.getCurrentTextColor());
        assertEquals(View.GONE, chapters.getChildAt(1).findViewById(R.id.img_chapter_lock).getVisibility());
    }

    @Test
    public void commentTimesOnTheDetailAreReadAsTheyAreSent() throws Exception {
        ComicDetailFragment about = null;
        // openDetail's page is recorded for teardown even though only its fragment is kept here.
        for (Fragment f : openDetail("101").getSupportFragmentManager().getFragments()) {
            if (f instanceof ComicDetailFragment) {
                about = (ComicDetailFragment) f;
            }
        }
        final ViewGroup comments = (ViewGroup) about.getView().findViewById(R.id.layout_comment);
        assertTrue(waitFor(() -> comments.getChildCount() == 2));
        // the newest comment was sent at 1709452800000 (epoch milliseconds), more than a week ago: its date shows
        String sent = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1709452800000L));
        assertEquals(sent, text(comments.getChildAt(0), R.id.comment_send_time_tv));
    }
}
