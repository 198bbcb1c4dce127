/*
 * Robolectric tests that drive the app's startup against the local BackendServer: splash launches,
 * the new-user guide, refused permissions, deep links, Home tabs and back-to-exit, token and
 * config failures, an offline launch and the update dialog. Each test calls splash or Home and
 * then polls with nextStarted, which advances the main looper and pops whichever activity the app
 * started next. homeReconnects brings Home up once and toggles connectivity so that later launches
 * have an app id. Tests that override backend routes, store entries or static config values undo
 * them in finally, so later tests in the same JVM see the defaults.
 */
package com.fenvitec.boluofan.start;

import static com.fenvitec.boluofan.TestSupport.waitFor;
import static com.fenvitec.boluofan.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.support.cache.AppCacheControl;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.fenvitec.boluofan.support.utils.GuideUtils;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.comic.ComicDetailActivity;
import com.fenvitec.boluofan.ui.activity.splash.NewUserGuideActivity;
import com.fenvitec.boluofan.ui.activity.splash.SplashActivity;
import com.fenvitec.boluofan.ui.alertdialog.NewGuideAlertDialog;
import com.google.gson.JsonObject;

import backend.BackendServer;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start: splash, permissions, session, guide, home and its routing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // The backend is started before any activity is built, because the splash and Home flows
        // below send their requests to it.
        BackendServer.start();
        // the app's cache DB singleton outlives a test's application; a phone has one process
        java.lang.reflect.Field instance = CacheHelper.class.getDeclaredField("instance");
        // setAccessible lets the write through whatever access the field declares, and passing
        // null as the target works because the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Granting both permissions up front lets splash skip its permission request; the
     * refused-permission test leaves them out to reach that flow.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper with the clock until the app starts an activity (or the time is up). */
    private static Intent nextStarted(int seconds) throws InterruptedException {
        // Each round sleeps 20 ms of real time, so work off the main thread can progress, and then
        // advances the looper clock by 50 ms. For seconds = 10 that is 200 rounds: about 4 s of
        // real sleep and 10 s of looper time.
        for (int i = 0; i < seconds * 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity removes the intent it returns, so each start is reported
            // once. Callers that ignore the result use the call to advance time and to drain
            // starts they don't check.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        // Null means nothing started within the time; several tests assert exactly that.
        return null;
    }

    /** Home open after the first launch while the network drops and comes back; the connection it had. */
    private static NetworkInfo homeReconnects(ConnectivityManager cm) throws InterruptedException {
        grant();
        // Marking the first launch as done here lets Home run its normal path rather than the
        // first-launch one.
        GuideUtils.setFirstLaunch(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The connection is kept before it is cleared so it can be restored, both here and in the
        // callers' finally blocks.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the drop broadcast before the connection comes back; without this step
        // both broadcasts could be handled against the restored network.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(connected);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // This gives the reconnect's work two seconds of looper time and drops any activity it
        // starts.
        nextStarted(2);
        return connected;
    }

    private static String className(Intent intent) {
        // When nextStarted returns null this throws NullPointerException, which fails the test as
        // well.
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideAndTheSecondStraightHome() throws Exception {
        grant();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Ten seconds of looper time covers splash's device registration, token and config
        // requests before it routes.
        Intent guide = nextStarted(10);
        assertEquals(NewUserGuideActivity.class.getName(), className(guide));
        // device registered, visitor token stored, config loaded
        assertEquals(1, Store.list("devices").size());
        assertFalse(android.text.TextUtils.isEmpty(HeaderUtils.getToken()));
        assertTrue(ConstantValue.ConfigInfo.BASE_URL.startsWith("http://127.0.0.1:"));

        NewUserGuideActivity guideActivity = Robolectric.buildActivity(NewUserGuideActivity.class, guide).setup().get();
        ViewPager pager = (ViewPager) guideActivity.findViewById(R.id.refresh_guide_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // Passing false moves the pager without a smooth scroll, and the idle that follows lets
        // the last page's views settle before its button is clicked.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((View) pager.getChildAt(4).findViewById(R.id.ready_go)).performClick();
        Intent home = nextStarted(2);
        assertEquals(HomeActivity.class.getName(), className(home));
        // Finishing the guide clears the first-launch flag, so the next splash goes straight to
        // Home.
        assertFalse(GuideUtils.firstLaunch(RuntimeEnvironment.getApplication()));

        // second launch: straight to Home
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent second = nextStarted(10);
        assertEquals(HomeActivity.class.getName(), className(second));

        // after an upgrade the guide shows once more
        SharePrefUtil.saveInt(RuntimeEnvironment.getApplication(), GuideUtils.FIRST_LAUNCH, 0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(NewUserGuideActivity.class.getName(), className(nextStarted(10)));
    }

    @Test
    public void aReconnectFetchesTheAppIdAndTheSplashAdThenCountsDownAndSkips() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = homeReconnects(cm);
        try {
            // The reconnect stored a non-empty app id in shared preferences.
            assertFalse(SharePrefUtil.getString(RuntimeEnvironment.getApplication(), ConstantKey.SYSTEM_APPID, "").isEmpty());
            // the next launch caches config under the app id; the one after shows its splash ad
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertEquals(HomeActivity.class.getName(), className(nextStarted(10)));
            // The activity is kept this time so its countdown view can be read.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            TextView countDown = (TextView) splash.findViewById(R.id.count_down_tv);
            assertEquals("Skip 3", countDown.getText().toString());
            // nextStarted(1) runs 20 rounds of 50 ms, which is 1000 ms of looper time. The
            // countdown drops one step, from 3 to 2, and nothing starts yet.
            assertNull(nextStarted(1));
            assertEquals("Skip 2", countDown.getText().toString());
            // Clicking the countdown skips the rest of the ad and starts Home at once.
            countDown.performClick();
            assertEquals(HomeActivity.class.getName(), className(nextStarted(1)));
        } finally {
            // APP_ID is static, so it is cleared for later tests in this JVM.
            ConstantValue.ConfigInfo.APP_ID = "";
        }
    }

    @Test
    public void refusedPermissionsShowTheDialogThatOffersSettings() throws Exception {
        // No permissions are granted, so splash first starts the activity that asks for them.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent ask = nextStarted(2);
        // The asking activity's class is resolved from the intent's component name, and asSubclass
        // makes it fit buildActivity's Activity bound.
        Activity asking = Robolectric.buildActivity(Class.forName(className(ask)).asSubclass(Activity.class), ask).setup().get();
        nextStarted(1);
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // One PERMISSION_DENIED entry is made per requested permission, so the result arrays have
        // the same length as the request.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        nextStarted(1);
        // After the refusal, the latest dialog must be showing and must contain a view with the
        // text "Settings".
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), "Settings"));
    }

    @Test
    public void aDeepLinkOpensItsScreenAfterHome() throws Exception {
        grant();
        GuideUtils.setFirstLaunch(RuntimeEnvironment.getApplication());
        // The URI carries the book id 101 as its host, followed by the CARTOON/BOOKDETAIL path.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("boluofan://101/CARTOON/BOOKDETAIL"));
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        Intent home = nextStarted(10);
        assertEquals(HomeActivity.class.getName(), className(home));
        // Home is built from the intent that splash started, so the link reaches it through that
        // intent.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        Intent detail = nextStarted(3);
        assertEquals(ComicDetailActivity.class.getName(), className(detail));
        // The id 101 from the URI arrives as the book_bookId extra of the detail screen.
        assertEquals("101", detail.getStringExtra("book_bookId"));
    }

    @Test
    public void homeSwitchesTabsAndASecondBackExits() throws Exception {
        grant();
        GuideUtils.setFirstLaunch(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        nextStarted(2);
        // The rl_fan tab is selected when Home opens; each click below moves the selection and the
        // visible fragment together.
        assertTrue(home.findViewById(R.id.rl_fan).isSelected());
        home.findViewById(R.id.rl_bookrack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shelf = home.getSupportFragmentManager().findFragmentByTag("BookrackFragment");
        assertTrue(shelf.isVisible());
        assertTrue(home.findViewById(R.id.rl_bookrack).isSelected());
        assertFalse(home.findViewById(R.id.rl_fan).isSelected());
        home.findViewById(R.id.user_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shelf.isVisible());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("PersonalCenterFragment").isVisible());

        // The first back press only shows the toast and leaves the activity running.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("再次返回将退出应用", ShadowToast.getTextOfLatestToast());
        // The current security manager is saved so it can be restored in finally.
        SecurityManager system = System.getSecurityManager();
        // The replacement allows every permission check, so the manager can later be swapped back,
        // but it turns System.exit into a SecurityException that the test can catch instead of a
        // JVM exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onBackPressed();
            fail("the second back did not end the process");
        } catch (SecurityException e) {
            // The message shows that the exit status was 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(system);
        }
        // The activity is already finishing when exit is called, since the assertion runs after
        // the exception.
        assertTrue(home.isFinishing());
    }

    @Test
    public void theTokenIsAskedFiveTimesAtMost() throws Exception {
        // A one-element array holds the count because a lambda can only capture effectively final
        // locals.
        final int[] calls = {0};
        BackendServer.Handler down = r -> {
            calls[0]++;
            // Every call fails with code 5000, whichever login route the app uses.
            return backend.Reply.fail(5000, "down");
        };
        BackendServer.on("POST /user/login", down);
        BackendServer.on("POST /user/loginOnce", down);
        try {
            HeaderUtils.removeToken();
            grant();
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Within four seconds nothing starts, and the two routes together are called exactly
            // five times.
            assertNull(nextStarted(4));
            assertEquals(5, calls[0]);
        } finally {
            // This runs in finally, so it happens whether or not the assertions pass.
            backend.Startup.register();
        }
    }

    @Test
    public void aVisitorLoginAnsweredWithAnotherCodeIsAskedAgain() throws Exception {
        final int[] calls = {0};
        BackendServer.on("POST /user/login", r -> {
            calls[0]++;
            // Code 2503 is not the 5000 that the previous test answers with; the visitor login is
            // still retried five times.
            return backend.Reply.fail(2503, "busy");
        });
        try {
            DbHelper.getInstance().saveUserChannelInfo("", ""); // signed out, as LogoutUtil leaves it
            HeaderUtils.removeToken();
            grant();
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertNull(nextStarted(4));
            assertEquals(5, calls[0]);
        } finally {
            backend.Startup.register();
        }
    }

    @Test
    public void aConfigAnsweredWithAnotherCodeAndNoDataOpensTheAppWithoutConfig() throws Exception {
        BackendServer.on("POST /device/config", r -> backend.Reply.fail(2503, "busy"));
        try {
            grant();
            Robolectric.buildActivity(SplashActivity.class).setup();
            // When the config request fails, a fresh install still reaches the new-user guide.
            assertEquals(NewUserGuideActivity.class.getName(), className(nextStarted(10)));
        } finally {
            backend.Startup.register();
        }
    }

    @Test
    public void anOfflineLaunchOpensHomeWithTheCachedConfigAndTheComicHomesCopy() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = homeReconnects(cm);
        try {
            // online: config is cached under the app id, the comic home keeps its copy
            Robolectric.buildActivity(SplashActivity.class).setup();
            final HomeActivity online = Robolectric.buildActivity(HomeActivity.class, nextStarted(10)).setup().get();
            // waitFor keeps polling until the comic home's data has been stored through
            // AppCacheControl.
            assertTrue(waitFor(() -> AppCacheControl.getHomePageComic(online) != null));

            // offline, in a new process (no config loaded yet)
            shadowOf(cm).setActiveNetworkInfo(null);
            ConstantValue.ConfigInfo.homeModule = null;
            // With no active network, this launch can only use what the online launch stored.
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent home = nextStarted(10);
            assertEquals(HomeActivity.class.getName(), className(home));
            final HomeActivity offline = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
            // The section layout must exist and hold children, meaning the offline Home built its
            // sections from stored data.
            assertTrue(waitFor(() -> offline.findViewById(R.id.layout_section) != null
                    && ((android.view.ViewGroup) offline.findViewById(R.id.layout_section)).getChildCount() > 0));
            assertNotNull(find(offline.getWindow().getDecorView(), "Lantern Cat"));
        } finally {
            // The network and APP_ID are restored even when an assertion fails.
            shadowOf(cm).setActiveNetworkInfo(connected);
            ConstantValue.ConfigInfo.APP_ID = "";
        }
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWhoseLaterLeadsToTheFeatureGuide() throws Exception {
        // This version entry in the backend store is what Home offers as an update: 9.9.9, not
        // forced, with a size and a description.
        JsonObject version = new JsonObject();
        version.addProperty("system", "ANDROID");
        version.addProperty("version", "9.9.9");
        version.addProperty("appSize", "12M");
        version.addProperty("forceUpgrade", "NO");
        version.addProperty("appDesc", "Faster pages");
        Store.list("versions").add(version);
        try {
            grant();
            GuideUtils.setFirstLaunch(RuntimeEnvironment.getApplication());
            Robolectric.buildActivity(HomeActivity.class).setup();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNotNull(find(dialog, "9.9.9"));
            assertNotNull(find(dialog, "Update now"));
            // Choosing Later replaces the update dialog with the feature guide dialog.
            find(dialog, "Later").performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof NewGuideAlertDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The entry is removed so later tests, such as the one below that expects no version,
            // don't find it.
            Store.list("versions").remove(version);
        }
    }

    @Test
    public void withNoVersionToOfferHomeShowsTheFeatureGuideAtOnce() throws Exception {
        grant();
        GuideUtils.setFirstLaunch(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(HomeActivity.class).setup();
        // With no version in the store, the first dialog Home shows is the feature guide.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewGuideAlertDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
