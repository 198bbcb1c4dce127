/*
 * Drives the app inside Robolectric against a local backend, started once for the class, and
 * checks ads polling, the pop-up ad, the chapter ad strategy, statistics upload, crash reports,
 * push broadcasts, picture cleaning and share counting end to end. setUp gives every test a
 * connected Wi-Fi network, two granted permissions and fresh process-wide singletons. tearDown
 * closes every screen opened through open() and restores the ad settings and the signed-in user.
 * Robolectric only records the services and screens the app asks for, so started() finds such a
 * request while running the clock, and the test then builds and runs the service itself. Results
 * are checked on the app's side and in the backend's Store, which has() scans under the Store
 * class lock.
 */
package com.fenvitec.boluofan.platform;

import static com.fenvitec.boluofan.TestSupport.find;
import static com.fenvitec.boluofan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.model.ComicStatisticsModel;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.ad.ADsListBean;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newmodel.ad.GlobalAdsModel;
import com.fenvitec.boluofan.push.JoyPushUtils;
import com.fenvitec.boluofan.service.ADRoundService;
import com.fenvitec.boluofan.service.AppInitDataService;
import com.fenvitec.boluofan.service.PicturesCleanService;
import com.fenvitec.boluofan.support.CrashHandler;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.DataStatisticsHelper;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.GZBitmapUtils;
import com.fenvitec.boluofan.support.utils.GuideUtils;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.book.ChapterADHelper;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.splash.SplashActivity;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixletro.statistics.StatisticsManager;
import com.ixletro.statistics.service.UploadStatisticsService;

import backend.BackendServer;
import backend.Platform;
import backend.Reply;
import backend.Store;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import statistics.UploadInfoModel;
import statistics.support.GZStatisticsHelper;

/**
 * Platform: ads polling and the home pop-up ad, statistics upload, crash reports, JPush messages
 * through the app's receiver, picture cleaning and share counting.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    /**
     * A pop-up ad block with a 600-second strategy interval and one ad, id ad801, whose opsId 101
     * and opsType CARTOON lead to a comic; one test splices it into the backend's ads file under
     * alertAds, others parse it straight into GlobalAdsModel.
     */
    private static final String ALERT_ADS = "{\"strategyConfig\":{\"interval\":600},\"ads\":[{\"id\":\"ad801\","
            + "\"opsId\":\"101\",\"opsType\":\"CARTOON\",\"title\":\"Lantern Cat\",\"verticalImg\":\"ads/801.png\"}]}";
    /**
     * Read when JUnit builds the instance for a test, before setUp or the test changes
     * ConstantValue.AD, so tearDown can put both values back through initAdInfo.
     */
    private final boolean showAds = ConstantValue.AD.SHOW_ADS;
    private final int pullInterval = ConstantValue.AD.PULL_ADS_INTERVAL;
    private Application app;
    /** Screens a test started, closed after it so none stays registered for events. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with a connected Wi-Fi network as the active network.
        network(ConnectivityManager.TYPE_WIFI);
        // Granted for the whole test, so reading the phone state and writing to external storage
        // meet no failing permission check; the crash test reads its log back from external
        // storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GuideUtils.setFirstLaunch(app);
        // process-wide singletons of the app outlive a test's application; a phone has one process
        clear(StatisticsManager.class, "instance");
        clear(StatisticsGenerator.class, "mStatisticsGenerator");
        clear(GZStatisticsHelper.class, "instance");
        // Static state of the push helper and the ad model is dropped too, so no test starts with
        // an earlier test's notification manager or ad list.
        JoyPushUtils.mNotificationManager = null;
        GlobalAdsModel.sADsListBean = null;
    }

    @After
    public void tearDown() {
        // Closes the newest screen first. Pausing and destroying are tried separately, so a page
        // the test already stopped still gets destroyed. A page the test already destroyed, as
        // leavingHomeCleansThePictureCache does, makes these calls throw; the throw is caught and
        // teardown goes on with the next page.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop();
            } catch (RuntimeException e) {
                // already stopped by the test
            }
            try {
                opened.get(i).destroy();
            } catch (RuntimeException e) {
                // already closed by the test
            }
        }
        // Restores the statics the tests change: no ad list, the ad interval and switch read
        // before the test, and no signed-in user.
        GlobalAdsModel.sADsListBean = null;
        ConstantValue.AD.initAdInfo(pullInterval, showAds);
        ConstantValue.UserInfos.setUser(null);
    }

    // ---------------------------------------------------------------- helpers

    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * setup() runs the screen through create, start and resume; the controller is kept in opened
     * so tearDown closes it.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        opened.add(page);
        return page;
    }

    /** The next activity (or service) the app starts of the given class, running the clock meanwhile. */
    private Intent started(Class<?> type, boolean service) throws Exception {
        // Up to 200 polls. An empty queue costs 50 ms of real time, for the app's network threads,
        // and 50 ms of main-looper clock, for posted work and timers, so the wait gives up with
        // null after about 10 seconds of each. A request of another class is dropped and the next
        // one read at once: with Home then ComicDetailActivity queued, a call for
        // ComicDetailActivity drops Home and returns on the second poll.
        for (int i = 0; i < 200; i++) {
            Intent next = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else if (next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    private void network(int type) {
        // Installs a connected active network of the given type, with an LTE subtype and the
        // available flag set, in place of whatever network the shadow reported before.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
    }

    /** What JPush does with a custom message: a broadcast to the app's receiver. */
    private void push(String message, JSONObject extra) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.putExtra("cn.jpush.android.EXTRA", extra.toString());
        app.sendBroadcast(intent);
        // Running the main looper until idle delivers the broadcast to the receiver along with any
        // work it posts, so callers can assert straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void adPush(String operation, String alertAd) throws Exception {
        // The ad goes in as raw JSON text, so it must be an object literal; for example operation
        // DELETE with {"id":"ad801"} sends
        // {"operation":"DELETE","alertAds":{"ads":[{"id":"ad801"}]}} as pushContent, with content
        // type AD and an empty message.
        String content = "{\"operation\":\"" + operation + "\",\"alertAds\":{\"ads\":[" + alertAd + "]}}";
        push("", new JSONObject().put("pushContentType", "AD").put("pushContent", content));
    }

    /**
     * True when any element of the backend list, as compact JSON text from Gson, contains the
     * text; the match is on substrings, so patterns such as "tabId":"HOME_TAB" must be written
     * without spaces. The scan holds the Store class lock, so it sees the list in one state
     * against writers that take the same lock.
     */
    private static boolean has(String list, String text) {
        synchronized (Store.class) {
            for (JsonElement e : Store.list(list)) {
                if (e.toString().contains(text)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The upload records still kept on the device, as the statistics helper returns them; a
     * successful upload leaves this list empty, and a refused one leaves its records in it.
     */
    private List<UploadInfoModel> storedRecords() {
        return GZStatisticsHelper.getInstance(app).findUploadInfoList(0, 1000, true);
    }

    // ---------------------------------------------------------------- 1. ads

    @Test
    public void adsArePolledAtTheIntervalAndHomeShowsThePopUpAd() throws Exception {
        // The backend's ads file is changed in place, so the finally block removes alertAds again
        // for the tests that follow.
        JsonObject ads = Store.file("ads").getAsJsonObject();
        ads.add("alertAds", JsonParser.parseString(ALERT_ADS));
        try {
            // what Splash takes from /device/config: ads on, pulled every second
            ConstantValue.AD.initAdInfo(1, true);
            open(HomeActivity.class, null);
            // Home asks for ADRoundService; the test runs its create, and what that sets going
            // fills GlobalAdsModel from the backend within the wait.
            ServiceController<ADRoundService> poll = Robolectric.buildService(ADRoundService.class,
                    started(ADRoundService.class, true)).create();
            assertTrue(waitFor(() -> GlobalAdsModel.getAlertADs() != null));
            assertEquals("ad801", GlobalAdsModel.getAlertADs().ads.get(0).id);
            // Destroyed before the next Home so polling does not go on behind the pop-up check.
            poll.destroy();

            // the next Home shows the pop-up; "Take a look" opens the comic it advertises
            open(HomeActivity.class, null);
            // The latest dialog is the one the second Home showed, now that GlobalAdsModel holds
            // ad801.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            find(dialog.getWindow().getDecorView(), app.getString(R.string.home_ad_lookup)).performClick();
            assertFalse(dialog.isShowing());
            // The button closes the dialog and starts the comic detail with opsId 101 as
            // book_bookId; started() drops whatever else Home started before it.
            assertEquals("101", started(ComicDetailActivity.class, false).getStringExtra("book_bookId"));
        } finally {
            ads.remove("alertAds");
        }
    }

    @Test
    public void chapterAdsFollowTheStrategyAndThePopUpShowsOncePerAd() throws Exception {
        // The chapter finish ads carry minChapterSize 3, keepReadingSize 2 and a 600-second
        // interval; the pop-up block is included for the Home part below.
        GlobalAdsModel.sADsListBean = JSONHelper.getInstance().fromJson("{\"alertAds\":" + ALERT_ADS
                + ",\"chapterFinishAds\":{\"ads\":[{\"id\":\"ad802\",\"horizontalImg\":\"ads/802.png\"}],"
                + "\"strategyConfig\":{\"interval\":600,\"minChapterSize\":3,\"keepReadingSize\":2}}}", ADsListBean.class);
        List<Chapter> chapters = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            Chapter c = new Chapter();
            c.chapterId = "c" + i;
            chapters.add(c);
        }
        // every second chapter read in a row gets an ad
        ChapterADHelper reading = new ChapterADHelper(app, chapters);
        boolean[] shown = new boolean[5];
        for (int i = 0; i < 5; i++) {
            shown[i] = reading.checkIfShowChapterAD("c" + (i + 1));
        }
        // Five chapters read in order with keepReadingSize 2: the second and fourth reads return
        // true, the first, third and fifth false.
        assertEquals("[false, true, false, true, false]", java.util.Arrays.toString(shown));
        // a book of no more than minChapterSize chapters gets none
        ChapterADHelper shortBook = new ChapterADHelper(app, chapters.subList(0, 3));
        assertFalse(shortBook.checkIfShowChapterAD("c1") || shortBook.checkIfShowChapterAD("c2"));
        // nor does any book within the interval after an ad was shown
        SharePrefUtil.saveLong(app, "chater_ad_show_time_millis", System.currentTimeMillis());
        ChapterADHelper again = new ChapterADHelper(app, chapters);
        assertFalse(again.checkIfShowChapterAD("c1") || again.checkIfShowChapterAD("c2"));

        // the pop-up shows once per ad id
        ConstantValue.AD.initAdInfo(3600, true);
        open(HomeActivity.class, null);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        open(HomeActivity.class, null);
        // The second Home shows no new dialog: the latest is still the first one, because ad801
        // was already shown.
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    // ---------------------------------------------------------------- 2. statistics

    @Test
    public void homeTabStatisticsAreUploadedAndClearedOnSuccess() throws Exception {
        ActivityController<HomeActivity> home = open(HomeActivity.class, null);
        // leaving the home tab ends its record; leaving Home stores what was collected and uploads it
        home.get().findViewById(R.id.rl_bookrack).performClick();
        home.pause();
        assertEquals("HOME_TAB", storedRecords().get(0).getTabId());
        // Pausing Home also asked for the upload service; running its start sends the records,
        // success removes them from the device, and the backend keeps the HOME_TAB record.
        Intent upload = started(UploadStatisticsService.class, true);
        Robolectric.buildService(UploadStatisticsService.class, upload).create().startCommand(0, 1);
        assertTrue(waitFor(() -> storedRecords().isEmpty()));
        assertTrue(has("statisticsRecords", "\"tabId\":\"HOME_TAB\""));
    }

    @Test
    public void aRefusedStatisticsUploadKeepsTheRecords() throws Exception {
        // The call count sits in an array element because the lambda can only change data held
        // through an effectively final variable.
        final int[] calls = {0};
        // Every upload is answered with failure code 5000; the finally block calls
        // Platform.register so this override does not reach later tests.
        BackendServer.on("POST /statistics/upload", r -> {
            calls[0]++;
            return Reply.fail(5000, "busy");
        });
        try {
            // One record of event type TAB is stored through the manager, then startUpLoad asks
            // for the upload service, which the test runs.
            UploadInfoModel record = StatisticsManager.getInstance(app).generateUploadInfoModel();
            record.setEventType("TAB");
            StatisticsManager.getInstance(app).addData(record);
            StatisticsManager.getInstance(app).startUpLoad();
            Robolectric.buildService(UploadStatisticsService.class, started(UploadStatisticsService.class, true))
                    .create().startCommand(0, 1);
            assertTrue(waitFor(() -> calls[0] == 1));
            for (int i = 0; i < 10; i++) { // the answer reaches the app
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The refused upload leaves the one record stored.
            assertEquals(1, storedRecords().size());
        } finally {
            Platform.register();
        }
    }

    @Test
    public void readingStatisticsAreUploadedAtStartAndCleared() throws Exception {
        // Chapter statistics left in the database are cleared first, so the empty check below
        // depends only on this test's data.
        DbHelper db = DbHelper.getInstance();
        db.clearSendStatisticsData(db.getChaptersLimit5000());
        ((BLFApplication) app).setSidTag("sid-platform");
        // what the comic reader records: the book opened in this session and a chapter read
        ComicStatisticsModel book = new ComicStatisticsModel();
        // The operation id joins the sid and the book id with an underscore, sid-platform_101
        // here.
        book.setBookId("101");
        book.setSid("sid-platform");
        book.setOperationId("sid-platform_101");
        book.setBookCount(1L);
        db.saveComicStatisticsModel(book);
        DataStatisticsHelper.getInstance().countChapter("sid-platform", "101", "1011");

        // AppInitDataService is run with no intent; its start uploads the pending reading
        // statistics, after which the chapter rows are gone and the backend holds both the chapter
        // id and the sid.
        Robolectric.buildService(AppInitDataService.class).create().startCommand(0, 1);
        assertTrue(waitFor(() -> db.getChaptersLimit5000().isEmpty()));
        assertTrue(has("statistics", "\"chapterId\":\"1011\""));
        assertTrue(has("statistics", "\"sid\":\"sid-platform\""));
    }

    // ---------------------------------------------------------------- 3. crash reports

    @Test
    public void anUncaughtCrashIsLoggedAndUploaded() throws Exception {
        // The app installs CrashHandler as the default handler when it starts, and the test checks
        // this before changing anything.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.getInstance(), installed);
        // CrashHandler's previous handler is saved so the finally block can put it back along with
        // the default handler.
        Field previous = CrashHandler.class.getDeclaredField("mDefaultHandler");
        previous.setAccessible(true);
        Object before = previous.get(installed);
        final Throwable[] passedOn = {null};
        // the handler that was there before (on a phone: the one that ends the process)
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        // init runs again with the lambda as the default, so CrashHandler takes the lambda as the
        // handler it passes crashes on to and installs itself on top.
        CrashHandler.getInstance().init(app);
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("page index 7 out of range");
            });
            worker.start();
            // An uncaught exception's handler runs on the dying thread before that thread ends, so
            // after join the exception has already been passed on; the upload to the backend may
            // still be under way, hence the wait.
            worker.join();
            assertTrue(passedOn[0] instanceof IllegalStateException);
            // The report holds CrashError__ followed by the exception's class and message.
            assertTrue(waitFor(() -> has("crashReports", "CrashError__java.lang.IllegalStateException: page index 7")));
            // The same crash is written to a log file in external storage, where setUp granted
            // write permission.
            File log = new File(Environment.getExternalStorageDirectory(), "FenvitecCrash.log");
            assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("page index 7"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
            previous.set(installed, before);
        }
    }

    // ---------------------------------------------------------------- 4. push

    @Test
    public void adPushesAddUpdateAndDeleteAds() throws Exception {
        // Starts from one pop-up ad, ad801; each push is handled by the time adPush returns,
        // because push idles the main looper.
        GlobalAdsModel.sADsListBean = JSONHelper.getInstance().fromJson("{\"alertAds\":" + ALERT_ADS + "}", ADsListBean.class);
        // ADD appends ad803 after ad801, giving two ads.
        adPush("ADD", "{\"id\":\"ad803\",\"opsId\":\"201\",\"opsType\":\"NOVEL\",\"title\":\"Paper Lanterns\"}");
        assertEquals(2, GlobalAdsModel.getAlertADs().ads.size());
        // UPDATE matches by id and replaces ad803 in place at index 1, with its new title and
        // opsId.
        adPush("UPDATE", "{\"id\":\"ad803\",\"opsId\":\"202\",\"opsType\":\"NOVEL\",\"title\":\"The Quiet Orchard\"}");
        assertEquals("The Quiet Orchard", GlobalAdsModel.getAlertADs().ads.get(1).title);
        // DELETE needs only the id; removing ad801 leaves ad803 alone at index 0.
        adPush("DELETE", "{\"id\":\"ad801\"}");
        assertEquals(1, GlobalAdsModel.getAlertADs().ads.size());
        assertEquals("ad803", GlobalAdsModel.getAlertADs().ads.get(0).id);
    }

    @Test
    public void aNotificationPushOpensTheScreenItNames() throws Exception {
        // The version equals the app's own API version, which a notification push must carry to be
        // shown; the title and the message become the notification's title and text, and opsPath
        // BOOKDETAIL with opsId 101 is the target.
        push("Chapter 3 is out", new JSONObject().put("pushMessageType", "NOTIFICATION")
                .put("version", HeaderUtils.getSimpleApiVersion()).put("title", "Lantern Cat")
                .put("opsPath", "BOOKDETAIL").put("opsId", "101").put("opsType", "CARTOON"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        // Exactly one notification is posted, with the push's title and message.
        assertEquals(1, posted.size());
        assertEquals("Lantern Cat", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Chapter 3 is out", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the app is not running, so the tap goes through Splash, then Home, then the comic
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // Splash, opened with the tap's intent, hands on to Home, and Home hands on to the comic
        // detail for opsId 101.
        open(SplashActivity.class, tap);
        Intent home = started(HomeActivity.class, false);
        assertNotNull(home);
        open(HomeActivity.class, home);
        assertEquals("101", started(ComicDetailActivity.class, false).getStringExtra("book_bookId"));
    }

    @Test
    public void pushRoutingByTypeAndVersion() throws Exception {
        User user = new User();
        user.userId = "10001";
        // A signed-in user for this test; tearDown signs out again.
        ConstantValue.UserInfos.setUser(user);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // a notification made for another app version is dropped: not shown, not stored
        push("Old format", new JSONObject().put("pushMessageType", "NOTIFICATION").put("version", "0.0.1")
                .put("opsType", "CARTOON").put("opsId", "102"));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // Nothing is stored for the dropped push: the count for CARTOON 102 stays 0.
        assertEquals(0, DbHelper.getInstance().getPushCount("CARTOON", "102"));
        // a plain message is stored unread and raises the new-message flag, without a notification
        push("Your favourite was updated", new JSONObject().put("pushMessageType", "MESSAGE")
                .put("opsType", "CARTOON").put("opsId", "101"));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals(1, DbHelper.getInstance().getPushCount("CARTOON", "101"));
        // The new-message flag is kept in shared preferences under push_msg_state.
        assertTrue(SharePrefUtil.getBoolean(app, "push_msg_state", false));
    }

    // ---------------------------------------------------------------- 5. picture cleaning

    @Test
    public void leavingHomeCleansThePictureCache() throws Exception {
        // One three-byte file goes in the picture directory and one in the image cache, with
        // parent directories made first, so that their removal can be seen.
        File picture = new File(ConstantValue.PIC_DIR, "p1.jpg");
        File cached = new File(GZBitmapUtils.getImageCacheRootPath(app), "c1");
        for (File f : new File[]{picture, cached}) {
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        // Closing Home fully asks for PicturesCleanService; the test has already destroyed this
        // page, so tearDown's calls on it throw and are caught.
        open(HomeActivity.class, null).pause().stop().destroy();
        // Running the service's start removes both files within the wait.
        Robolectric.buildService(PicturesCleanService.class, started(PicturesCleanService.class, true))
                .create().startCommand(0, 1);
        assertTrue(waitFor(() -> !picture.exists() && !cached.exists()));
    }

    // ---------------------------------------------------------------- 6. share counting

    @Test
    public void aShareThatWentThroughIsCounted() throws Exception {
        // The backend's share count for comic 101 before the share, as text.
        String before = Store.str(Store.find("comics", "bookId", "101"), "shareCount");

        ComicDetailActivity detail = open(ComicDetailActivity.class, new Intent(app, ComicDetailActivity.class)
                .putExtra("book_bookId", "101").putExtra("book_bookName", "")).get();
        // A non-empty author text shows that the book's detail has arrived from the backend.
        assertTrue(waitFor(() -> ((TextView) detail.findViewById(R.id.tv_author)).getText().length() > 0));
        shadowOf(detail).clickMenuItem(R.id.menu_nav_share_icon);
        // the share panel lists the platforms; QQ, the first, is picked
        ShadowAlertDialog panel = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Picking the first platform records a share for ref 101 on the backend.
        panel.clickOnItem(0);
        assertTrue(waitFor(() -> has("shares", "\"refId\":\"101\"")));
        assertTrue(has("shares", "\"platform\":\"QQ\""));
        // The count goes up by exactly one: a count of 7 before must read 8 after.
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), Store.str(Store.find("comics", "bookId", "101"), "shareCount"));
    }
}
