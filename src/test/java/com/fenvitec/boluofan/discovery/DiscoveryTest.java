/*
 * Robolectric tests that drive the app's discovery screens against a backend server started once
 * per class. setUp passes that server's base URL to ConstantValue as the API host and as the image
 * host (base + "/img"). Every activity is opened through start or informationTab, which record its
 * controller so that tearDown can close it; tearDown also clears the user, token and global ads
 * that tests set. Navigation is checked through the application shadow's queue of started intents:
 * started drains that queue and keeps the newest match. Asynchronous work is awaited with waitFor,
 * or by advancing the main looper with after.
 */
package com.fenvitec.boluofan.discovery;

import static com.fenvitec.boluofan.TestSupport.contentTab;
import static com.fenvitec.boluofan.TestSupport.home;
import static com.fenvitec.boluofan.TestSupport.signIn;
import static com.fenvitec.boluofan.TestSupport.waitFor;
import static com.fenvitec.boluofan.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.other.GoodsComment;
import com.fenvitec.boluofan.newmodel.ad.AdsListModel;
import com.fenvitec.boluofan.newmodel.ad.GlobalAdsModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GuideUtils;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.comment.GoodsCommentActivity;
import com.fenvitec.boluofan.ui.activity.general.BrowsePicGeneralActivity;
import com.fenvitec.boluofan.ui.activity.information.InformationActivity;
import com.fenvitec.boluofan.ui.activity.poster.WebViewActivity;
import com.fenvitec.boluofan.ui.activity.search.MoreSearchActivity;
import com.fenvitec.boluofan.ui.activity.search.SearchActivity;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
import com.fenvitec.boluofan.ui.activity.special.SpecialGroupDetailActivity;
import com.fenvitec.boluofan.ui.activity.splash.SplashActivity;
import com.fenvitec.boluofan.ui.activity.trade.GoodsDetailActivity;
import com.fenvitec.boluofan.ui.fragment.home.ResourceInformationFragment;
import com.fenvitec.boluofan.views.TagGroup;
import com.fenvitec.boluofan.web.JSInteractionAd;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.network.volley.HeaderUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Discovery: search from Home (hot words, the search ad, mixed results, paged feeds), more
 * results of one kind, a special and a special group, the information tab with an article and
 * its comments, a product with pictures, comments and buy, and a web page with its JS bridge.
 * Account 13800000001/123456 is user 10001.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    /**
     * Set once by startBackend and read by every test. It is both the API host and the prefix of
     * the image and page addresses the tests expect, such as base + "/img/event.html".
     */
    private static String base;

    private Application app;
    /**
     * Controllers opened by this test, in opening order. tearDown walks this list so that no
     * activity outlives the test that opened it.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        // Runs once for the whole class; each setUp reads the static base that this sets.
        base = backend.BackendServer.start().baseUrl();
    }

    @Before
    public void setUp() {
        // Fetched again for each test, since Robolectric gives each test its own application
        // instance.
        app = RuntimeEnvironment.getApplication();
        // the hosts /device/config gives, as Splash keeps them
        ConstantValue.initApiConfigInfo(ConstantValue.ConfigInfo.ENVIRONMENT, base, base, base + "/img");
    }

    @After
    public void tearDown() {
        // Skips controllers whose activity is already destroyed, so each activity is torn down at
        // most once.
        for (ActivityController<?> a : activities) {
            if (!a.get().isDestroyed()) {
                a.pause().stop().destroy();
            }
        }
        // These are static and set by signIn and by the first search test, so without these resets
        // they would carry into the next test.
        ConstantValue.UserInfos.setUser(null);
        HeaderUtils.setToken(null);
        GlobalAdsModel.sADsListBean = null;
    }

    // ---------------------------------------------------------------- helpers

    /** Runs the app's delayed posts (search debounce, keyboard) that are due within ms. */
    private static void after(long ms) {
        // Advances the main looper's clock by ms and runs every task due by then. For example,
        // with 600 a post scheduled at 500 ms runs, but one scheduled at 700 ms does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives create, start, post-create, resume and visible, so the returned activity
        // already has its views.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        activities.add(c);
        return c.get();
    }

    private Intent intent(Class<?> type) {
        return new Intent(app, type);
    }

    /** The last start of that screen the app asked for (from any context). */
    private Intent started(Class<?> type) {
        Intent found = null;
        // Each call removes one intent, so the loop empties the whole queue, dropping starts of
        // other classes as well. Every match replaces the previous one, so the result is the
        // newest start of the requested class.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        // Fails with the screen's simple name when nothing matched, so callers never receive null.
        assertNotNull(type.getSimpleName() + " was not started", found);
        return found;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static int rowCount(ListView list) {
        // A list whose adapter is not yet set counts as zero rows, so waitFor can poll a list
        // before its first result arrives.
        return list.getAdapter() == null ? 0 : rows(list).getCount();
    }

    private static View row(ListView list, int position) {
        // Builds the row from the adapter with no recycled view, so it works on lists that were
        // never laid out. Building the last row can also trigger the adapter's paging, as the
        // more-comics test relies on.
        return rows(list).getView(position, null, list);
    }

    private static int status(View layout) {
        // The view passed in must be a JoyProgressFramelayout, or the cast fails.
        return ((JoyProgressFramelayout) layout).getCurrentStatus();
    }

    private static void layOut(View v) {
        // Fixed 1080 by 1920 pixel bounds let RecyclerView and ViewPager create their child views;
        // before layout, getChildAt returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The search screen as Home's search button opens it, with the hot words shown. */
    private SearchActivity openSearch() throws Exception {
        SearchActivity search = start(SearchActivity.class, intent(SearchActivity.class).putExtra("TONGREN", ""));
        TagGroup tags = search.findViewById(R.id.label_tag_group);
        // Waiting for the four hot-word tags ensures the hot-word request has finished before any
        // test types or taps.
        assertTrue(waitFor(() -> tags.getChildCount() == 4));
        return search;
    }

    private static void type(Activity screen, String keyword, long debounceMs) throws Exception {
        ((EditText) screen.findViewById(R.id.search_box_et)).setText(keyword);
        // Setting the text alone only schedules the search. Advancing by debounceMs lets it run; 0
        // runs only tasks that are already due.
        after(debounceMs);
    }

    /** Home's information tab, as a tap on it shows it, loaded. */
    private RecyclerView informationTab() throws Exception {
        ActivityController<HomeActivity> home = home(R.id.rl_fan);
        // The controller comes from TestSupport.home, so it is added here for tearDown to close.
        activities.add(home);
        ResourceInformationFragment tab = contentTab(home.get(), R.string.home_resource_title_information, ResourceInformationFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.ry_information);
        // Five entries are expected. Positions 0 to 3 are used below: information, product,
        // special group and web page.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5));
        // Layout makes the RecyclerView bind the child rows that callers click.
        layOut(list);
        return list;
    }

    /** Taps entry position of the information tab and returns the intent it sends. */
    private Intent openInformationEntry(int position, Class<?> screen) throws Exception {
        RecyclerView list = informationTab();
        // getChildAt counts laid-out children. This matches adapter positions here because the
        // list was just laid out at the top.
        list.getChildAt(position).findViewById(R.id.layout_root).performClick();
        return started(screen);
    }

    // ---------------------------------------------------------------- 1. search from Home

    @Test
    public void searchShowsHotWordsTheAdAndMixedResults() throws Exception {
        // the ads Splash keeps from /ads/list
        final AdsListModel[] ads = new AdsListModel[1];
        // Fetches the ads list with the app's own API client. Its data is then placed in
        // GlobalAdsModel.sADsListBean, which the search screen reads for its ad and which tearDown
        // resets.
        ApiImpl.getInstance().getADSList(new NewSimpleJoyResponce<AdsListModel>() {
            @Override
            public void onSuccess(AdsListModel model) {
                ads[0] = model;
            }
        });
        // The callback runs asynchronously. The one-element array carries the model out of the
        // anonymous class while waitFor polls for it.
        assertTrue(waitFor(() -> ads[0] != null));
        GlobalAdsModel.sADsListBean = ads[0].data;

        SearchActivity search = openSearch();
        TagGroup tags = search.findViewById(R.id.label_tag_group);
        assertEquals("Lantern", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_search_hot).getVisibility());
        WebView ad = search.findViewById(R.id.web_ad);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_ad).getVisibility());
        // The ad page's address is checked through the shadow WebView's last loaded URL, under the
        // image host set in setUp.
        assertEquals(base + "/img/search-ad.html", shadowOf(ad).getLastLoadedUrl());

        // a hot word searches at once: comics, novels and feeds that match, no dramas or specials
        tags.getChildAt(0).performClick();
        // The tag click fills the box, and 600 ms of looper time lets the delayed search go out.
        after(600);
        ListView comics = search.findViewById(R.id.list_comic_lv);
        assertTrue(waitFor(() -> rowCount(comics) == 1));
        assertEquals("Lantern", text(search, R.id.search_box_et));
        assertEquals(View.GONE, search.findViewById(R.id.layout_search_hot).getVisibility());
        assertEquals("Lantern Cat", text(row(comics, 0), R.id.comic_name_tv));
        // Only one comic matched, so "More" stays hidden; in the paging test a third match makes
        // it visible.
        assertEquals(View.GONE, search.findViewById(R.id.more_comic_tv).getVisibility());
        assertEquals("Paper Lanterns", text(row(search.findViewById(R.id.list_novel_lv), 0), R.id.novel_name_tv));
        assertEquals(View.GONE, search.findViewById(R.id.drama_llyt).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.special_llyt).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.title_feed_tv).getVisibility());
        ListView feeds = search.findViewById(R.id.search_result_lv);
        assertEquals(1, rowCount(feeds));
        assertEquals("Two sketches of the Lantern Cat.", text(row(feeds, 0), R.id.feed_desc_tv));

        // nothing matches: the code's empty-result message
        type(search, "zebra", 600);
        // No match for this word moves the result layout to STATUS_NO_DATA, whose text is the
        // app's empty-result string.
        JoyProgressFramelayout progress = search.findViewById(R.id.result_progress_layout);
        assertTrue(waitFor(() -> status(progress) == JoyProgressFramelayout.STATUS_NO_DATA));
        assertEquals(search.getString(R.string.search_result_is_empty), text(progress, R.id.nodata_layout_tv));

        // an emptied box brings the hot words back; a long keyword is warned about
        type(search, "", 0);
        // No wait is needed: clearing the box shows the hot words again at once.
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_search_hot).getVisibility());
        type(search, "a keyword of more than twenty letters", 600);
        // The toast is read from ShadowToast, which keeps the most recent toast.
        assertEquals(search.getString(R.string.toast_search_words_limit), ShadowToast.getTextOfLatestToast());

        // the ad page's bridge opens what it names
        JSInteractionAd bridge = (JSInteractionAd) shadowOf(ad).getJavascriptInterface(JSInteractionAd.OBJECT_NAME);
        bridge.startPage("{\"refType\":\"SPECIALGROUP\",\"refId\":\"601\",\"title\":\"Spring reading\"}");
        // A SPECIALGROUP refId arrives as the "special_group_id" extra of
        // SpecialGroupDetailActivity.
        assertEquals("601", started(SpecialGroupDetailActivity.class).getStringExtra("special_group_id"));
    }

    // ---------------------------------------------------------------- 2. more results of one kind

    @Test
    public void moreComicsArePagedThreeAtATime() throws Exception {
        SearchActivity search = openSearch();
        // This single letter matches three comics, one more than the section shows.
        type(search, "n", 600);
        ListView comics = search.findViewById(R.id.list_comic_lv);
        // the section shows two, and "More" since the server sent a third
        assertTrue(waitFor(() -> rowCount(comics) == 2));
        View more = search.findViewById(R.id.more_comic_tv);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent sent = started(MoreSearchActivity.class);
        assertEquals("n", sent.getStringExtra("SEARCH_KEY"));
        // search_flag 1 selects the comic list. The default of 0 makes a missing extra fail this
        // check.
        assertEquals(1, sent.getIntExtra("search_flag", 0));

        MoreSearchActivity all = start(MoreSearchActivity.class, sent);
        // The hint shows the comic label, confirming the flag was read.
        assertEquals(all.getString(R.string.search_comic), text(all, R.id.search_hint_tv));
        // Lets the first page request go out before the rows are counted.
        after(1000);
        ListView list = all.findViewById(R.id.search_result_lv);
        // pages hold three; drawing the last row of page 1 asks for page 2 with the fourth comic,
        // and the empty page 3 ends the paging
        assertTrue(waitFor(() -> rowCount(list) == 4));
        assertEquals("Salt Winds", text(row(list, 3), R.id.comic_name_tv));
        // Building row 3 again, the only row of page 2, asks for page 3. The sleep gives the
        // server time to answer, and after(0) delivers the reply; a count still at four shows that
        // the empty page added nothing and ended the paging.
        row(list, 3);
        Thread.sleep(300);
        after(0);
        assertEquals(4, rowCount(list));

        // a tap opens the comic
        row(list, 0).performClick();
        // Only checks that some screen was started, not which one.
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- 3. special and special group

    @Test
    public void specialShowsItsItemsCommentsAndFavouriteAndTheGroupListsSpecials() throws Exception {
        // Signing in before the special opens makes its favourite state that of user 10001.
        signIn("13800000001", "123456");
        SpecialActivity special = start(SpecialActivity.class, intent(SpecialActivity.class).putExtra("special_id", "301"));
        JoyProgressFramelayout progress = special.findViewById(R.id.joy_progress_layout);
        // Waits for both the main status and the title, so the detail fields checked next are
        // already filled.
        assertTrue(waitFor(() -> status(progress) == JoyProgressFramelayout.STATUS_MAIN
                && "Comics for a rainy day".equals(text(special, R.id.top_title_tv))));
        assertEquals("Short, warm reads.", text(special, R.id.desc_tv));
        assertEquals("Reader One", text(special, R.id.editor_name_tv));
        // typeOrder CARTOON: comics first
        assertEquals(special.getString(R.string.cartoon_list), text(special, R.id.type_tv1));
        // Grid 1 holds the comics, two of them, and grid 2 the other kind, one item. The special's
        // typeOrder decides which kind comes first.
        assertEquals(2, ((GridView) special.findViewById(R.id.autoMeasureGridView1)).getAdapter().getCount());
        assertEquals(1, ((GridView) special.findViewById(R.id.autoMeasureGridView2)).getAdapter().getCount());
        ViewGroup hot = special.findViewById(R.id.special_comment_ll);
        // Hot comments are added as child views of this layout, one per comment.
        assertTrue(waitFor(() -> hot.getChildCount() == 1));
        assertEquals("Perfect for a grey afternoon.", text(hot.getChildAt(0), R.id.comment_content_tv));
        assertEquals("Comments (1)", text(special, R.id.book_comment_count_tv));

        // user 10001 has it among the favourites: a tap removes it, another adds it back
        View star = special.findViewById(R.id.collect_special_iv);
        // A selected star means the special is among the user's favourites.
        assertTrue(star.isSelected());
        star.performClick();
        assertTrue(waitFor(() -> !star.isSelected()));
        assertEquals(special.getString(R.string.toast_cancel_collection), ShadowToast.getTextOfLatestToast());
        // the star takes one tap a second (System.currentTimeMillis())
        Thread.sleep(1100);
        star.performClick();
        // The second tap comes more than a second after the first, so it is accepted and
        // favourites the special again.
        assertTrue(waitFor(() -> star.isSelected()));

        // the group page lists its specials; a row opens one
        SpecialGroupDetailActivity group = start(SpecialGroupDetailActivity.class,
                intent(SpecialGroupDetailActivity.class).putExtra("special_group_id", "601"));
        // Opens group 601, the same id that the search ad's bridge opened in the first test.
        ListView specials = group.findViewById(R.id.special_group_list);
        assertTrue(waitFor(() -> rowCount(specials) == 3));
        assertEquals("Spring reading", text(group, R.id.title));
        assertEquals("Three lists for the season.", text(group, R.id.group_desc));
        assertEquals("Novels by lamplight", text(row(specials, 2), R.id.special_title_tv));

        // a special that is gone: the error page
        SpecialActivity gone = start(SpecialActivity.class, intent(SpecialActivity.class).putExtra("special_id", "399"));
        // There is no special with id 399, so the layout ends in STATUS_ERROR rather than
        // STATUS_MAIN.
        assertTrue(waitFor(() -> status(gone.findViewById(R.id.joy_progress_layout)) == JoyProgressFramelayout.STATUS_ERROR));
    }

    // ---------------------------------------------------------------- 4. information tab and article

    @Test
    public void informationTabOpensAnArticleWithRecommendationsAndComments() throws Exception {
        // Entry 0 is an information entry. Its intent carries the article id and the image key
        // used for the header.
        Intent sent = openInformationEntry(0, InformationActivity.class);
        assertEquals("701", sent.getStringExtra("information_id"));
        assertEquals("information/701.png", sent.getStringExtra("information_img_key"));

        // Sign-in comes after the tab was read signed out, because posting a comment needs a user.
        signIn("13800000001", "123456");
        InformationActivity article = start(InformationActivity.class, sent);
        ListView comments = article.findViewById(R.id.comment_lv);
        assertTrue(waitFor(() -> rowCount(comments) == 1));
        assertEquals("Lantern Cat gets a second season", text(article, R.id.information_title_tv));
        assertEquals("Lantern Cat", text(row(article.findViewById(R.id.information_comic_lv), 0), R.id.comic_name_tv));
        assertEquals("Paper Lanterns", text(row(article.findViewById(R.id.information_novel_lv), 0), R.id.novel_name_tv));

        // an empty comment cannot be sent; a comment is added to the list
        EditText box = article.findViewById(R.id.comment_box);
        View send = article.findViewById(R.id.comment_post);
        box.setText("   ");
        // Text made only of spaces leaves the send button disabled.
        assertFalse(send.isEnabled());
        box.setText("Counting the days.");
        assertTrue(send.isEnabled());
        send.performClick();
        // The posted comment appears as a second row only after the server answers.
        assertTrue(waitFor(() -> rowCount(comments) == 2));
        assertEquals(article.getString(R.string.toast_comment_success), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- 5. goods

    @Test
    public void goodsPageShowsPicturesCommentsAndBuys() throws Exception {
        // Entry 1 is a product entry, which opens the goods page with the product id as
        // KEY_GOOD_ID.
        Intent sent = openInformationEntry(1, GoodsDetailActivity.class);
        assertEquals("801", sent.getStringExtra("KEY_GOOD_ID"));
        GoodsDetailActivity goods = start(GoodsDetailActivity.class, sent);
        ViewGroup hot = goods.findViewById(R.id.layout_hot_comment);
        // Waiting for two hot comments means the product detail request has been answered.
        assertTrue(waitFor(() -> hot.getChildCount() == 2));
        assertEquals("Pineapple Street mug", text(goods, R.id.tv_good_name));
        // Expected prices go through the app's own format_price string, so the check does not
        // depend on how prices are formatted.
        assertEquals(goods.getString(R.string.format_price, "29.90"), text(goods, R.id.tv_trade_price));
        assertEquals(goods.getString(R.string.format_price, "39.00"), text(goods, R.id.tv_original_price));
        assertEquals(goods.getString(R.string.format_comment_count, "2"), text(goods, R.id.tv_comment_count));

        // buy: the trade SDK is not there, so the product page opens in the browser
        goods.findViewById(R.id.btn_buy).performClick();
        // The buy tap starts an ACTION_VIEW intent whose data is the product page under base +
        // "/img".
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(base + "/img/product-801.html", buy.getDataString());

        // the pictures, full screen, from the one tapped
        ViewGroup banner = goods.findViewById(R.id.banner);
        // Lays out the whole window so that the banner's ViewPager creates its page views.
        layOut(goods.getWindow().getDecorView());
        ViewPager pager = null;
        // Picks the banner's ViewPager by type. If there is none, pager stays null and the next
        // line throws.
        for (int i = 0; i < banner.getChildCount(); i++) {
            pager = banner.getChildAt(i) instanceof ViewPager ? (ViewPager) banner.getChildAt(i) : pager;
        }
        assertTrue(pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        // Lets the banner's click handling run before the started intent is read.
        after(1000);
        BrowsePicGeneralActivity browser = start(BrowsePicGeneralActivity.class, started(BrowsePicGeneralActivity.class));
        // Page state 1 of 2: the first picture was tapped, and the product has two pictures.
        assertEquals(browser.getString(R.string.format_pic_page_state, 1, 2), text(browser, R.id.tv_page_state));

        // all comments, and one more from a signed-in user
        goods.findViewById(R.id.layout_see_all_comment).performClick();
        Intent all = started(GoodsCommentActivity.class);
        // COMMENT_TYPE PRODUCT tells the comment screen what kind of item its comments belong to.
        assertEquals("PRODUCT", all.getStringExtra("COMMENT_TYPE"));
        signIn("13800000001", "123456");
        GoodsCommentActivity comments = start(GoodsCommentActivity.class, all);
        // PullToRefreshListView wraps a ListView; getRefreshableView returns the inner list that
        // holds the rows.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) comments.findViewById(R.id.comment_lv)).getRefreshableView();
        assertTrue(waitFor(() -> rowCount(list) == 2));
        ((EditText) comments.findViewById(R.id.comment_box)).setText("Ordered two.");
        comments.findViewById(R.id.comment_post).performClick();
        // The new comment adds a third row once the server accepts it.
        assertTrue(waitFor(() -> rowCount(list) == 3));

        // a product no longer on sale: the server's message and the error page
        GoodsDetailActivity gone = start(GoodsDetailActivity.class, intent(GoodsDetailActivity.class).putExtra("KEY_GOOD_ID", "899"));
        // The toast carries the server's own message. The error status is checked only after that
        // toast appears.
        assertTrue(waitFor(() -> "This product is no longer on sale".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(JoyProgressFramelayout.STATUS_ERROR, status(gone.findViewById(R.id.joy_progress_layout)));
    }

    // ---------------------------------------------------------------- 6. web page

    @Test
    public void webPageLoadsTheAddressAndItsBridgeOpensPagesAndCloses() throws Exception {
        // Entry 3 is a URL entry; its address travels as "poster_url".
        Intent sent = openInformationEntry(3, WebViewActivity.class);
        assertEquals(base + "/img/event.html", sent.getStringExtra("poster_url"));
        WebViewActivity page = start(WebViewActivity.class, sent);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(base + "/img/event.html", shadowOf(web).getLastLoadedUrl());
        // The page title comes from the entry that opened the page.
        assertEquals("Reading week", text(page, R.id.title));

        JSInteractionAd bridge = (JSInteractionAd) shadowOf(web).getJavascriptInterface(JSInteractionAd.OBJECT_NAME);
        bridge.startPage("{\"refType\":\"SPECIAL\",\"refId\":\"301\",\"title\":\"Comics for a rainy day\"}");
        // refType SPECIAL routes to SpecialActivity, with the refId passed as "special_id".
        assertEquals("301", started(SpecialActivity.class).getStringExtra("special_id"));
        // malformed data opens nothing
        bridge.startPage("{not json");
        // The queue was just drained by started, so null means the malformed JSON started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        bridge.closePage();
        // closePage finishes the web page activity.
        assertTrue(page.isFinishing());
    }

    // ---------------------------------------------------------------- rules

    /** A SPECIALGROUP entry opens the group (INFORMATION, PRODUCT and URL entries: the tests above). */
    @Test
    public void informationEntriesRouteByOpsType() throws Exception {
        RecyclerView list = informationTab();
        // Entry 2 is a special-group entry; its id reaches the group screen as "special_group_id".
        list.getChildAt(2).findViewById(R.id.layout_root).performClick();
        assertEquals("601", started(SpecialGroupDetailActivity.class).getStringExtra("special_group_id"));
    }

    @Test
    public void homesSearchBarOpensSearchWithTheAdAsTheServersConfigAllows() throws Exception {
        // Granted before Splash starts, so any check it makes for these permissions succeeds.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GuideUtils.setFirstLaunch(app);
        start(SplashActivity.class, intent(SplashActivity.class)); // config and ads from the stand-in
        // Polls up to 200 times, each time sleeping 20 ms and advancing the looper 50 ms, until
        // Splash asks for its next screen. peek leaves that intent in the queue for started to
        // take.
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            after(50);
        }
        HomeActivity home = start(HomeActivity.class, started(HomeActivity.class));
        ViewGroup bar = home.findViewById(R.id.layout_search);
        TextView word = (TextView) bar.getChildAt(0);
        assertEquals("Search", word.getText().toString());
        // A true result means the search hint is actually visible on screen, not just present in
        // the layout.
        assertTrue(word.getGlobalVisibleRect(new Rect()));

        bar.performClick();
        SearchActivity search = start(SearchActivity.class, started(SearchActivity.class));
        // Here the ads come from Splash's own fetch in this test, not from a list placed by hand.
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_ad).getVisibility());
    }

    @Test
    public void goodsPageShowsAReplyWithTheFloorItAnswers() throws Exception {
        // The goods page opens without a user. Sign-in happens before the comment screen, because
        // posting needs a user.
        GoodsDetailActivity goods = start(GoodsDetailActivity.class, intent(GoodsDetailActivity.class).putExtra("KEY_GOOD_ID", "801"));
        goods.findViewById(R.id.layout_see_all_comment).performClick();
        signIn("13800000001", "123456");
        GoodsCommentActivity comments = start(GoodsCommentActivity.class, started(GoodsCommentActivity.class));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) comments.findViewById(R.id.comment_lv)).getRefreshableView();
        assertTrue(waitFor(() -> rowCount(list) >= 2));
        // Scans the adapter's items for the comment on floor "1". If there is none, getItem runs
        // past the end and the test fails.
        int floor1 = 0;
        while (!"1".equals(((GoodsComment) rows(list).getItem(floor1)).floorNumber)) {
            floor1++;
        }
        // Counting first makes the check "one more row", whatever comments earlier tests left on
        // product 801.
        int before = rowCount(list);
        // Tapping a row makes the next post a reply to that comment.
        row(list, floor1).performClick();
        ((EditText) comments.findViewById(R.id.comment_box)).setText("Same here.");
        comments.findViewById(R.id.comment_post).performClick();
        // try/finally removes the reply from the backend store even if a check fails, so product
        // 801 keeps the comments its data has for other tests.
        try {
            assertTrue(waitFor(() -> rowCount(list) == before + 1));

            // the reply is the newest hot comment, shown with the floor it answers
            GoodsDetailActivity again = start(GoodsDetailActivity.class, intent(GoodsDetailActivity.class).putExtra("KEY_GOOD_ID", "801"));
            ViewGroup hot = again.findViewById(R.id.layout_hot_comment);
            // Three hot comments now, with the new reply first.
            assertTrue(waitFor(() -> hot.getChildCount() == 3));
            View reply = hot.getChildAt(0).findViewById(R.id.reply_content_tv);
            assertEquals(View.VISIBLE, reply.getVisibility());
            // The reply text is prefixed with "Re #", the floor number it answers and a colon.
            assertEquals("Re #1: Same here.", ((TextView) reply).getText().toString());
        } finally {
            // the reply goes again: the product keeps the comments its data has
            synchronized (backend.Store.class) {
                // Edits the shared comments list while holding the Store class lock.
                backend.Store.list("comments").remove(backend.Store.find("comments", "content", "Same here."));
            }
        }
    }

    @Test
    public void aWordChangedWhileTheSearchIsOnItsWayIsSearchedToo() throws Exception {
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.search_box_et);
        // Setting the first word schedules its search.
        box.setText("zebra");
        // the user changes the word just as the search for the first one goes out
        box.postDelayed(() -> box.setText("Lantern"), 500);
        after(600);
        ListView comics = search.findViewById(R.id.list_comic_lv);
        assertTrue(waitFor(() -> rowCount(comics) == 1));
        assertEquals("Lantern Cat", text(row(comics, 0), R.id.comic_name_tv));
    }
}
