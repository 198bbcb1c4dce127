/*
 * Runs the radio drama screens in Robolectric against a local backend, with both API hosts pointed
 * at it and media fetched from its /img path. RadioPlayService is never started by the framework:
 * tests find the start the app requested and run it through one ServiceController, then read the
 * service's private MediaPlayer by reflection. ShadowMediaPlayer reports a fixed duration with no
 * preparation delay for every source, and play() advances the main looper's clock, so preparation,
 * progress and episode ends happen when a test lets time pass. setUp resets the RadioPlayUtil and
 * GZRadioHelper singletons and points the hosts at the backend. tearDown destroys the service and
 * any screen still alive, and restores the user, the token and the image host.
 */
package com.fenvitec.boluofan.radio;

import static com.fenvitec.boluofan.TestSupport.contentTab;
import static com.fenvitec.boluofan.TestSupport.find;
import static com.fenvitec.boluofan.TestSupport.fragment;
import static com.fenvitec.boluofan.TestSupport.home;
import static com.fenvitec.boluofan.TestSupport.signIn;
import static com.fenvitec.boluofan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.database.radio.radio.support.GZRadioHelper;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.newbean.radio.RadioPlayChapterBean;
import com.fenvitec.boluofan.service.RadioPlayService;
import com.fenvitec.boluofan.support.cache.AppCacheControl;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.radio.RadioPlayUtil;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.comment.NewCommentActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.radio.RadioDetailActivity;
import com.fenvitec.boluofan.ui.activity.radio.RadioPlayActivity;
import com.fenvitec.boluofan.ui.activity.radio.VoiceActorWorksActivity;
import com.fenvitec.boluofan.ui.adapter.SearchRadioCategoryAdapter;
import com.fenvitec.boluofan.ui.fragment.detail.read.RadioContentsFragment;
import com.fenvitec.boluofan.ui.fragment.detail.read.RadioDetailFragment;
import com.fenvitec.boluofan.ui.fragment.home.ResourceRadioFragment;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * Radio dramas: the radio sub-tab of Home, the drama detail, the player with RadioPlayService
 * (the platform MediaPlayer, whose episodes here last a minute, longer than a wait for the server runs the clock), the mini-player bar on Home and a
 * voice actor's works.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    /**
     * Duration in milliseconds that every media source reports to ShadowMediaPlayer from setUp;
     * seeking to EPISODE_MS - 200, 59800 ms, leaves 200 ms to play before the episode ends.
     */
    private static final int EPISODE_MS = 60000;

    private Application app;
    /**
     * Controllers closed in tearDown; services holds at most one, since runStartedService builds
     * the service once and reuses it for every later start.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<RadioPlayService>> services = new ArrayList<>();

    private static String base;
    private String imageHost;

    @BeforeClass
    public static void startBackend() {
        base = backend.BackendServer.start().baseUrl();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        network(ConnectivityManager.TYPE_WIFI);
        // RadioPlayUtil keeps the first context it is given; each test has a new application.
        Field instance = RadioPlayUtil.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Nulled by reflection, so the next getInstance in this test builds it again on the new
        // application.
        instance.set(null, null);
        // so is the history database: each test starts with none
        instance = GZRadioHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Every source reports EPISODE_MS as its duration and zero preparation delay, so a
        // prepared episode is ready as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(EPISODE_MS, 0));
        // the hosts /device/config gives, as Splash keeps them
        imageHost = ConstantValue.ConfigInfo.IMAGEURL.replaceAll("/$", "");
        // Both API hosts point at the backend and images at its /img path, which is also where the
        // episode data sources point, as the checks on /img/drama/... show.
        ConstantValue.initApiConfigInfo(ConstantValue.ConfigInfo.ENVIRONMENT, base, base, base + "/img");
    }

    @After
    public void tearDown() {
        // The service is destroyed first, then every screen still alive; screens a test destroyed
        // itself, as the praise and bar-reopening tests do, are skipped.
        for (ServiceController<RadioPlayService> s : services) {
            s.destroy();
        }
        for (ActivityController<?> a : activities) {
            if (!a.get().isDestroyed()) {
                a.pause().stop().destroy();
            }
        }
        // Signed out, no token, and the image host restored, since these statics outlive the test.
        ConstantValue.UserInfos.setUser(null);
        HeaderUtils.setToken(null);
        ConstantValue.initApiConfigInfo(ConstantValue.ConfigInfo.ENVIRONMENT, base, base, imageHost);
    }

    // ---------------------------------------------------------------- helpers

    /** Lets the main looper's clock run on, as time passes on a phone. */
    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume before the activity is returned; the controller
        // stays in activities for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    private Intent intent(Class<?> type) {
        return new Intent(app, type);
    }

    /** The activity of that type the app started last (others it started are passed over). */
    private Intent started(Class<?> type) {
        // Drains the whole started-activity queue and keeps the last match, so later calls see
        // only newer starts. With LoginActivity, RadioPlayActivity and RadioPlayActivity queued, a
        // call for RadioPlayActivity returns the second player intent and drops the other two; a
        // call with no match fails the test with the class name.
        Intent found = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        assertNotNull(type.getSimpleName() + " was not started", found);
        return found;
    }

    /** The last start of RadioPlayService the app asked for, or null. */
    private Intent playerStart() {
        // Unlike the activity queue, the list of started services is not used up by reading it;
        // runStartedService clears it, so a start found here was requested after the last run.
        Intent found = null;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (i.getComponent() != null && RadioPlayService.class.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    /** Runs the RadioPlayService start the app asked for, as the system does. */
    private RadioPlayChapterBean runStartedService() {
        // The recorded starts are cleared before this one runs, so the next playerStart sees only
        // later requests. The service is created on the first call only, and each later start
        // reaches that same instance, as repeated starts reach one running service on a phone. The
        // returned bean is the intent's extra keyed by the bean's class name; tests check its data
        // source.
        Intent start = playerStart();
        assertNotNull("the player service was not started", start);
        shadowOf(app).clearStartedServices();
        if (services.isEmpty()) {
            services.add(Robolectric.buildService(RadioPlayService.class, start).create());
        }
        services.get(0).withIntent(start).startCommand(0, 1);
        return (RadioPlayChapterBean) start.getSerializableExtra(RadioPlayChapterBean.class.getName());
    }

    private MediaPlayer player() throws Exception {
        // The service's private MediaPlayer, read by reflection; it needs a service already built
        // by runStartedService.
        Field f = RadioPlayService.class.getDeclaredField("mPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(services.get(0).get());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void layOut(View v) {
        // RecyclerView creates and places child rows only after a measure and layout pass; a fixed
        // 1080 by 1920 pass gives getChildAt rows to click.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The player on drama 501, its first episode playing through RadioPlayService. */
    private RadioPlayActivity playNightRadio() throws Exception {
        final RadioPlayActivity player = start(RadioPlayActivity.class, intent(RadioPlayActivity.class).putExtra("IntentKeyQuickRead", "501"));
        assertTrue(waitFor(() -> playerStart() != null));
        assertEquals("Ep. 1 The First Call", text(player, R.id.tv_radio_name));
        runStartedService();
        // 100 ms of clock lets the zero-delay preparation finish and playback begin.
        play(100);
        return player;
    }

    // ---------------------------------------------------------------- 1. radio sub-tab of Home

    @Test
    public void radioTabShowsTheFilterMenuAndAFilteredDramaList() throws Exception {
        ActivityController<HomeActivity> home = home(R.id.rl_fan);
        activities.add(home);
        HomeActivity host = home.get();
        final View root = contentTab(host, R.string.home_resource_title_radio, ResourceRadioFragment.class).getView();
        final ViewGroup groups = (ViewGroup) root.findViewById(R.id.layout_category_parent);
        final RecyclerView list = (RecyclerView) root.findViewById(R.id.ry_category);
        final SearchRadioCategoryAdapter dramas = (SearchRadioCategoryAdapter) list.getAdapter();
        // The server's filter menu has three groups, and the unfiltered list holds three dramas,
        // Night Radio first.
        assertTrue(waitFor(() -> groups.getChildCount() == 3 && dramas.getDataList().size() == 3));
        assertEquals("Night Radio", dramas.getDataList().get(0).dramaName);

        // "Finished" in the state group
        RadioGroup state = (RadioGroup) groups.getChildAt(1).findViewById(R.id.rgp_category);
        assertEquals("Finished", ((TextView) state.getChildAt(2)).getText().toString());
        state.getChildAt(2).performClick();
        assertTrue(waitFor(() -> dramas.getDataList().size() == 1));
        assertEquals("Harbour Lights", dramas.getDataList().get(0).dramaName);

        // no finished wuxia drama: the empty-result message
        RadioGroup category = (RadioGroup) groups.getChildAt(0).findViewById(R.id.rgp_category);
        // The fourth category button together with Finished matches nothing, so the error layout
        // shows the empty-result text and the adapter is emptied.
        category.getChildAt(3).performClick();
        assertTrue(waitFor(() -> root.findViewById(R.id.layout_search_error).getVisibility() == View.VISIBLE));
        assertEquals(host.getString(R.string.search_result_is_empty), text(root, R.id.tv_no_data));
        assertTrue(dramas.getDataList().isEmpty());

        // back to all: a row opens the drama detail
        category.getChildAt(0).performClick();
        // The first category button, with Finished still chosen, brings back the one finished
        // drama and hides the error layout; its row carries id 502.
        assertTrue(waitFor(() -> dramas.getDataList().size() == 1 && root.findViewById(R.id.layout_search_error).getVisibility() == View.GONE));
        layOut(list);
        list.getChildAt(0).findViewById(R.id.layout_root).performClick();
        assertEquals("502", started(RadioDetailActivity.class).getStringExtra("DRAMA_ID"));
    }

    // ---------------------------------------------------------------- 2. drama detail

    @Test
    public void dramaDetailShowsInfoCommentsLikesRelatedComicsActorsAndEpisodes() throws Exception {
        // Signed out, drama 503 offers start_listen, whereas the signed-in test below expects
        // continue_listen.
        final RadioDetailActivity detail = start(RadioDetailActivity.class, intent(RadioDetailActivity.class).putExtra("DRAMA_ID", "503"));
        assertTrue(waitFor(() -> fragment(detail, RadioContentsFragment.class) != null));
        assertEquals("Paper Swords", text(detail, R.id.tv_book_name));
        assertEquals(detail.getString(R.string.start_listen), text(detail, R.id.btn_read));

        final View about = fragment(detail, RadioDetailFragment.class).getView();
        assertEquals("A young swordsman who has never won a fight.", text(about, R.id.expand_text_view));
        // These checks wait for the later part of the detail: ulv visible, the related comics
        // shown, and two pages in their pager.
        assertTrue(waitFor(() -> about.findViewById(R.id.ulv).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, about.findViewById(R.id.layout_relation_comic).getVisibility());
        assertEquals(2, ((android.support.v4.view.ViewPager) about.findViewById(R.id.vp_relation_comic)).getAdapter().getCount());
        // no comment yet: the placeholder opens the drama's comments
        assertTrue(waitFor(() -> ((ViewGroup) about.findViewById(R.id.layout_comment)).getChildCount() == 1));
        ((ViewGroup) about.findViewById(R.id.layout_comment)).getChildAt(0).performClick();
        // The comments open for id 503 with type DRAMA.
        Intent comments = started(NewCommentActivity.class);
        assertEquals("503", comments.getStringExtra("COMMENT_ID"));
        assertEquals("DRAMA", comments.getStringExtra("COMMENT_TYPE"));

        // the voice actor opens the actor's works
        RecyclerView actors = (RecyclerView) detail.findViewById(R.id.ry_va);
        // Laid out so the one actor row exists; its label opens the works screen with actor id
        // va1.
        layOut(actors);
        assertEquals(1, actors.getAdapter().getItemCount());
        assertEquals("Lin Yue", ((TextView) actors.getChildAt(0).findViewById(R.id.label_tv)).getText().toString());
        actors.getChildAt(0).findViewById(R.id.label_tv).performClick();
        assertEquals("va1", started(VoiceActorWorksActivity.class).getStringExtra("VOICE_ACTOR_ID"));

        // an episode opens the player on it
        RecyclerView episodes = (RecyclerView) fragment(detail, RadioContentsFragment.class).getView().findViewById(R.id.ry_contents);
        // The first episode row names Ep. 1; clicking it starts the player with drama 503 and
        // episode 50301 as a serialized DramaChapter.
        layOut(episodes);
        assertEquals("Ep. 1 The Wooden Blade", text(episodes.getChildAt(0), R.id.tv_chapter_name));
        episodes.getChildAt(0).findViewById(R.id.layout_root).performClick();
        Intent play = started(RadioPlayActivity.class);
        assertEquals("503", play.getStringExtra("IntentKeyQuickRead"));
        assertEquals("50301", ((DramaChapter) play.getSerializableExtra(DramaChapter.class.getName())).getId());
    }

    @Test
    public void signedInDetailShowsFavouriteAndContinue_unknownDramaShowsTheError() throws Exception {
        // The account signed in here has a listening history for drama 502: the detail offers
        // continue_listen, shows the drama already collected, and its history stands at read index
        // 20.
        signIn("13800000001", "123456");
        final RadioDetailActivity detail = start(RadioDetailActivity.class, intent(RadioDetailActivity.class).putExtra("DRAMA_ID", "502"));
        assertTrue(waitFor(() -> detail.getString(R.string.continue_listen).equals(text(detail, R.id.btn_read))));
        assertEquals(detail.getString(R.string.collect_yet), text(detail, R.id.btn_fav));
        assertEquals(20, (int) detail.getRadioReadHistory().getReadIndex());

        // Drama 599 is unknown to the backend, so the progress layout ends in its error state.
        RadioDetailActivity gone = start(RadioDetailActivity.class, intent(RadioDetailActivity.class).putExtra("DRAMA_ID", "599"));
        final JoyProgressFramelayout progress = (JoyProgressFramelayout) gone.findViewById(R.id.joy_progress_layout);
        assertTrue(waitFor(() -> progress.getCurrentStatus() == JoyProgressFramelayout.STATUS_ERROR));

        // With no DRAMA_ID at all, the activity finishes during setup and shows fail_load_general
        // as a toast.
        RadioDetailActivity noId = start(RadioDetailActivity.class, intent(RadioDetailActivity.class));
        assertTrue(noId.isFinishing());
        assertEquals(noId.getString(R.string.fail_load_general), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- 3. the player

    @Test
    public void playerPlaysSubtitlesCountsNextPausePlaylistAndMode() throws Exception {
        final RadioPlayActivity player = start(RadioPlayActivity.class, intent(RadioPlayActivity.class).putExtra("IntentKeyQuickRead", "501"));
        // waitFor covers the server round trip before the player asks for the service; the first
        // episode's name is already shown at that point.
        assertTrue(waitFor(() -> playerStart() != null));
        assertEquals("Ep. 1 The First Call", text(player, R.id.tv_radio_name));
        // buffering until the service has the episode ready
        assertEquals(View.VISIBLE, player.findViewById(R.id.pb_loading).getVisibility());
        RadioPlayChapterBean first = runStartedService();
        // The data source is built from the image host set in setUp, ending in drama/501/1.mp3.
        assertTrue(first.getDataSource().endsWith("/img/drama/501/1.mp3"));

        // prepared: playing, buffering spinner gone, time and duration shown
        play(100);
        assertTrue(player().isPlaying());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.pb_loading).getVisibility());
        // 1100 more milliseconds let the progress updates run; 60000 ms shows as 01:00, and the
        // play button is selected while playing.
        play(1100);
        assertEquals("01:00", text(player, R.id.tv_duration));
        assertTrue(player.findViewById(R.id.iv_play_pause).isSelected());

        // subtitles and counts from the server
        assertTrue(waitFor(() -> text(player, R.id.tv_radio_translation).startsWith("HOST: Good evening")));
        // The subtitles and the collection count of 30 come from the backend and appear within the
        // waits.
        assertTrue(waitFor(() -> "30".equals(text(player, R.id.tv_collection))));

        // next episode
        player.findViewById(R.id.iv_next).performClick();
        assertEquals("Ep. 2 Static", text(player, R.id.tv_radio_name));
        assertTrue(runStartedService().getDataSource().endsWith("/img/drama/501/2.mp3"));
        play(100);
        assertTrue(player().isPlaying());
        // The result of this wait is not asserted; the equality check after it gives the failure
        // message.
        waitFor(() -> text(player, R.id.tv_radio_translation).startsWith("HOST: The line is full of static"));
        assertEquals("HOST: The line is full of static tonight.", text(player, R.id.tv_radio_translation));

        // pause
        player.findViewById(R.id.iv_play_pause).performClick();
        // Pausing stops both the MediaPlayer and RadioPlayUtil's playing state, and deselects the
        // button.
        assertFalse(player().isPlaying());
        assertFalse(RadioPlayUtil.getInstance(app).isPlaying());
        assertFalse(player.findViewById(R.id.iv_play_pause).isSelected());

        // the play list marks episode 2; choosing episode 3 plays it
        player.findViewById(R.id.iv_play_list).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        // Rows are built through the adapter's getView, so they exist without a layout pass; index
        // 1 is episode 2, the one playing, and only it shows the playing mark.
        ListView episodes = (ListView) list.findViewById(R.id.list_recent);
        assertEquals(3, episodes.getAdapter().getCount());
        assertEquals("3 episodes", text(list.getWindow().getDecorView(), R.id.tv_total_count));
        View third = episodes.getAdapter().getView(2, null, episodes);
        assertEquals(View.GONE, third.findViewById(R.id.iv_player).getVisibility());
        assertEquals(View.VISIBLE, episodes.getAdapter().getView(1, null, episodes).findViewById(R.id.iv_player).getVisibility());
        // Choosing a row closes the dialog and asks the service for episode 3.
        third.findViewById(R.id.layout_root).performClick();
        assertFalse(list.isShowing());
        assertEquals("Ep. 3 Ten Years", text(player, R.id.tv_radio_name));
        assertTrue(runStartedService().getDataSource().endsWith("/img/drama/501/3.mp3"));

        // play mode: order, then loop, and it is kept
        player.findViewById(R.id.iv_play_model).performClick();
        // Each tap moves to the next mode and stores it; AppCacheControl reads back PLAY_LOOP
        // after the first tap and PLAY_ORDER after the second.
        assertEquals(player.getString(R.string.radio_play_mode_loop), ShadowToast.getTextOfLatestToast());
        assertEquals("PLAY_LOOP", AppCacheControl.getDramaPlayModel(app));
        player.findViewById(R.id.iv_play_model).performClick();
        assertEquals("PLAY_ORDER", AppCacheControl.getDramaPlayModel(app));
    }

    @Test
    public void endOfEpisodePlaysTheNextInOrderMode_andRepeatsItInLoopMode() throws Exception {
        final RadioPlayActivity player = playNightRadio();
        // seek near the end: buffering shows until the player has moved there
        SeekBar progress = (SeekBar) player.findViewById(R.id.skb_radio_progress);
        // setProgress alone only moves the bar; calling the listener's onStopTrackingTouch makes
        // the player seek, as lifting a finger after a drag does.
        progress.setProgress(EPISODE_MS - 200);
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        assertEquals(View.VISIBLE, player.findViewById(R.id.pb_loading).getVisibility());
        // 10 ms of clock completes the seek to at least 59800 ms and hides the spinner.
        play(10);
        assertTrue(player().getCurrentPosition() >= EPISODE_MS - 200);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.pb_loading).getVisibility());

        // 300 ms more passes the 60000 ms end; with no runStartedService call here, the service
        // moves on to episode 2 by itself.
        play(300);
        // order: the service goes on with episode 2 and the player follows
        assertTrue(waitFor(() -> "Ep. 2 Static".equals(text(player, R.id.tv_radio_name))));
        assertEquals("50102", RadioPlayUtil.getInstance(app).getCurrentPlayChapterBean().getDramaChapter().getId());

        // One tap switches order to loop; EPISODE_MS plus 100 ms covers one full episode, so
        // episode 2 ends once and starts again.
        player.findViewById(R.id.iv_play_model).performClick();
        play(EPISODE_MS + 100);
        // loop: episode 2 again
        assertEquals("Ep. 2 Static", text(player, R.id.tv_radio_name));
        assertEquals("50102", RadioPlayUtil.getInstance(app).getCurrentPlayChapterBean().getDramaChapter().getId());
        assertTrue(player().isPlaying());
    }

    @Test
    public void onMobileDataThePlayerAsksFirst() throws Exception {
        // On mobile data a dialog asks first, and no service start is requested until it is
        // answered.
        network(ConnectivityManager.TYPE_MOBILE);
        RadioPlayActivity player = start(RadioPlayActivity.class, intent(RadioPlayActivity.class).putExtra("IntentKeyQuickRead", "503"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.prompt_use_mobile_network), text(ask.getWindow().getDecorView(), R.id.tv_message));
        assertNull(playerStart());

        // OK lets the start through for episode 503/1.
        ask.findViewById(R.id.btn_ok).performClick();
        assertTrue(runStartedService().getDataSource().endsWith("/img/drama/503/1.mp3"));
        // episode 503/1 has no subtitles
        assertTrue(waitFor(() -> player.findViewById(R.id.tv_no_translation).getVisibility() == View.VISIBLE));
    }

    @Test
    public void praiseNeedsSignIn_praiseAndDownloadAreCountedOnTheServer() throws Exception {
        RadioPlayActivity guest = playNightRadio();
        // A guest's praise opens the login screen instead.
        guest.findViewById(R.id.iv_praise).performClick();
        started(LoginActivity.class);
        activities.get(activities.size() - 1).pause().stop().destroy(); // the guest leaves that player

        signIn("13800000002", "654321");
        // Signed in, drama 502 opens on Ep. 1 The Lamp Room; the praise waits until a download
        // count of 20 shows that the counts have loaded.
        final RadioPlayActivity player = start(RadioPlayActivity.class, intent(RadioPlayActivity.class).putExtra("IntentKeyQuickRead", "502"));
        assertTrue(waitFor(() -> "Ep. 1 The Lamp Room".equals(text(player, R.id.tv_radio_name))));
        assertTrue(waitFor(() -> "20".equals(text(player, R.id.tv_download)))); // the counts are in
        player.findViewById(R.id.iv_praise).performClick();
        // The first praise selects the button and raises the count to 1; the second tap only shows
        // the praised toast.
        assertTrue(waitFor(() -> player.findViewById(R.id.iv_praise).isSelected()));
        assertEquals("1", text(player, R.id.tv_praise));
        player.findViewById(R.id.iv_praise).performClick();
        assertEquals(player.getString(R.string.praised), ShadowToast.getTextOfLatestToast());

        // a download is counted on the server and the count is read again
        player.findViewById(R.id.iv_download).performClick();
        // The toast text is fixed; the download count then goes from 20 to 21 once the app reads
        // it again.
        assertEquals("Added to downloads", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> "21".equals(text(player, R.id.tv_download))));
    }

    // ---------------------------------------------------------------- 4. service and Home's bar

    @Test
    public void playbackGoesOnWithTheBarOnHome() throws Exception {
        final HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        final View bar = home.findViewById(R.id.layout_radio_play_control);
        // The bar stays hidden until something plays.
        assertEquals(View.GONE, bar.getVisibility());

        RadioPlayActivity player = playNightRadio();
        // The player page closes but the service keeps playing; Home's bar shows the drama's name
        // with its checkbox checked.
        player.finish();
        assertTrue(player().isPlaying());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Night Radio", text(home, R.id.tv_radio_name));
        CompoundButton playing = (CheckBox) home.findViewById(R.id.cb_play_control);
        assertTrue(playing.isChecked());

        // pause from the bar
        playing.performClick();
        // Pausing from the bar stops the MediaPlayer but keeps the bar shown.
        assertFalse(player().isPlaying());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // the bar opens the player on the drama, paused
        bar.performClick();
        Intent open = started(RadioPlayActivity.class);
        assertEquals("501", open.getStringExtra("IntentKeyQuickRead"));
        // The player opened from the bar gets drama 501 and home_page_play_state set to true.
        assertTrue(open.getBooleanExtra("home_page_play_state", false));

        // close: playback stops and the bar goes
        home.findViewById(R.id.btn_close_play).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // Closing stops the service through stopSelf and hides the bar.
        assertTrue(shadowOf(services.get(0).get()).isStoppedBySelf());
    }

    // ---------------------------------------------------------------- 5. a voice actor's works

    @Test
    public void voiceActorWorksListsTheActorsDramas() throws Exception {
        VoiceActorWorksActivity works = start(VoiceActorWorksActivity.class, intent(VoiceActorWorksActivity.class)
                .putExtra("VOICE_ACTOR_NAME", "Lin Yue").putExtra("VOICE_ACTOR_ID", "va1"));
        assertEquals("Lin Yue", text(works, R.id.title));
        final ListView list = (ListView) works.findViewById(R.id.works_lv);
        // Waits for the adapter and its first drama; rows are built with getView, so no layout
        // pass is needed.
        assertTrue(waitFor(() -> list.getAdapter() != null && ((DramaBean) list.getAdapter().getItem(0)) != null));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Night Radio", text(row, R.id.drama_name_tv));
        assertEquals("Paper Swords", ((DramaBean) list.getAdapter().getItem(1)).dramaName);
        // The row opens the drama detail for 501, and its play button opens the player on the same
        // drama.
        row.performClick();
        assertEquals("501", started(RadioDetailActivity.class).getStringExtra("DRAMA_ID"));
        row.findViewById(R.id.btn_play).performClick();
        assertEquals("501", started(RadioPlayActivity.class).getStringExtra("IntentKeyQuickRead"));
    }

    @Test
    public void theBarReopensTheEpisodeTheServiceWentOnTo() throws Exception {
        // long episodes, so that only the end of episode 3 moves the service on
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        final HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        RadioPlayActivity player = playNightRadio();
        // The player page's controller, the last one playNightRadio added, kept for closing the
        // page below.
        ActivityController<?> playerPage = activities.get(activities.size() - 1);
        // Two taps on next, each followed by running its service start, move to episode 3.
        player.findViewById(R.id.iv_next).performClick();
        runStartedService();
        player.findViewById(R.id.iv_next).performClick();
        runStartedService();
        play(100);
        assertEquals("Ep. 3 Ten Years", text(player, R.id.tv_radio_name));
        SeekBar progress = (SeekBar) player.findViewById(R.id.skb_radio_progress);
        // Seeks to 599800 ms of the 600000 ms episode, 200 ms before its end.
        progress.setProgress(600000 - 200);
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        // back to Home: the player page leaves and keeps episode 3 in the history
        player.finish();
        // The test destroys this page itself, which is why tearDown skips screens already
        // destroyed.
        playerPage.pause().stop().destroy();

        // in order mode the last episode ends and the service goes on with the first
        play(300);
        // Episode 3 is the last of three, so its end in order mode wraps to episode 50101.
        assertEquals("50101", RadioPlayUtil.getInstance(app).getCurrentPlayChapterBean().getDramaChapter().getId());
        home.findViewById(R.id.layout_radio_play_control).performClick();
        // The bar's intent, passed to a new player, opens on episode 1, the one the service went
        // on to, not episode 3 from the history.
        final RadioPlayActivity reopened = start(RadioPlayActivity.class, started(RadioPlayActivity.class));
        assertTrue(waitFor(() -> "Ep. 1 The First Call".equals(text(reopened, R.id.tv_radio_name))));
    }

    @Test
    public void aCallResumesOnlyOnce_soPlaybackPausedLaterStaysPausedAfterTheNextCall() throws Exception {
        final RadioPlayActivity player = playNightRadio();
        assertTrue(player().isPlaying());
        // The shadow TelephonyManager passes each setCallState to the phone state listeners the
        // app registered.
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // a call rings and ends: playback pauses, then goes on
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player().isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // The end of the call resumes the playback the call paused.
        assertTrue(player().isPlaying());
        // the user pauses; a later outgoing call ends and playback stays paused
        player.findViewById(R.id.iv_play_pause).performClick();
        assertFalse(player().isPlaying());
        // An outgoing call followed by idle brings no resume, since playback was paused before the
        // call; the 100 ms of clock leaves time for any delayed resume.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        play(100);
        assertFalse(player().isPlaying());
    }

    @Test
    public void radioTabShownAgainBeforeItsFilterMenuArrivesShowsEachFilterOnce() throws Exception {
        ActivityController<HomeActivity> home = home(R.id.rl_fan);
        activities.add(home);
        HomeActivity host = home.get();
        // The first child of the tab strip holds the tab views that find() searches by text.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.findViewById(R.id.tabs)).getChildAt(0);
        // Radio, Comics and Radio again, quicker than the filter menu comes
        find(tabs, host.getString(R.string.home_resource_title_radio)).performClick();
        find(tabs, host.getString(R.string.cartoon)).performClick();
        find(tabs, host.getString(R.string.home_resource_title_radio)).performClick();
        final ViewGroup groups = (ViewGroup) fragment(host, ResourceRadioFragment.class).getView().findViewById(R.id.layout_category_parent);
        // At least three rather than exactly three, so a menu built twice would show up as extra
        // groups in the check below instead of stalling this wait.
        assertTrue(waitFor(() -> groups.getChildCount() >= 3));
        for (int i = 0; i < 10; i++) { // time for a second answer, had the menu been asked for twice
            Thread.sleep(50);
            play(50);
        }
        // Exactly three groups: the filter menu was laid out once, even though the tab was shown
        // twice.
        assertEquals(3, groups.getChildCount());
    }
}
