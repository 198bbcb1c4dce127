/*
 * Robolectric tests that drive the app's user screens against a local backend: sign-in,
 * registration, password reset, mobile binding, the Me tab, the home pages, profile editing, fans
 * and followed lists, settings, feedback and an expired token. Most tests register a fresh account
 * over HTTP through registerAccount and asVisitor, sign it in with the shared signIn helper, then
 * open screens through start or open. Every page opened that way is recorded in the static opened
 * list, and signOut closes them after each test and clears the signed-in user. Backend state is
 * read back through userOnServer, follows and smsCode, so a test can assert both the screen and
 * the server.
 */
package com.fenvitec.boluofan.user;

import static com.fenvitec.boluofan.TestSupport.crop;
import static com.fenvitec.boluofan.TestSupport.find;
import static com.fenvitec.boluofan.TestSupport.fragment;
import static com.fenvitec.boluofan.TestSupport.home;
import static com.fenvitec.boluofan.TestSupport.postAs;
import static com.fenvitec.boluofan.TestSupport.signIn;
import static com.fenvitec.boluofan.TestSupport.waitFor;
import static com.fenvitec.boluofan.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newbean.mobile.AccountInfoBean;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.his.HisCollectionActivity;
import com.fenvitec.boluofan.ui.activity.his.OthersHomeActivity;
import com.fenvitec.boluofan.ui.activity.login.BindMobileActivity;
import com.fenvitec.boluofan.ui.activity.login.ForgetPasswordActivity;
import com.fenvitec.boluofan.ui.activity.login.ForgetPasswordTwoActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginMEActivity;
import com.fenvitec.boluofan.ui.activity.my.EditUserInfoActivity;
import com.fenvitec.boluofan.ui.activity.my.FansActivity;
import com.fenvitec.boluofan.ui.activity.my.FocusActivity;
import com.fenvitec.boluofan.ui.activity.my.MyHomeActivity;
import com.fenvitec.boluofan.ui.activity.my.ZoomAvatarActivity;
import com.fenvitec.boluofan.ui.activity.register.RegisterFinishActivity;
import com.fenvitec.boluofan.ui.activity.register.RegisterMobileActivity;
import com.fenvitec.boluofan.ui.activity.setting.FeedbackActivity;
import com.fenvitec.boluofan.ui.activity.setting.NeedBookActivity;
import com.fenvitec.boluofan.ui.activity.setting.SettingActivity;
import com.fenvitec.boluofan.ui.fragment.home.PersonalCenterFragment;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.Scanner;
import java.util.ArrayList;
import java.util.List;

/**
 * User: sign-in, registration, password reset and binding, the Me tab, the home pages,
 * the profile, fans and followed users, settings, feedback, and the 1401 rule. The backend
 * stand-in serves accounts 13800000001/123456 (10001) and 13800000002/654321 (10002); tests that
 * change an account use one they register themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    private static String base;
    /**
     * Seeded from the wall clock, so separate runs begin at different phone numbers; newPhone then
     * advances it by one per call.
     */
    private static int nextPhone = (int) (System.currentTimeMillis() % 10000);

    /**
     * Runs once for the whole class; every test and helper shares the one backend and its base
     * URL.
     */
    @BeforeClass
    public static void startBackend() {
        // base is the root URL that smsCode builds its query on; the other calls go through
        // TestSupport's postAs.
        base = backend.BackendServer.start().baseUrl();
    }

    /**
     * Runs before each test; signOut puts the default locale back to US afterwards.
     */
    @Before
    public void startTheClock() {
        // a phone in China: the number fields format as "139 1234 5678", which the app strips
        Locale.setDefault(Locale.CHINA);
    }

    @After
    public void signOut() {
        // Walks backwards, so the page opened last, which sits on top of the earlier ones, is
        // closed first.
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> page = opened.get(i);
            try {
                // Pause and destroy are tried separately, so a page the test already paused, such
                // as the settings page, still gets destroyed.
                page.pause().stop();
            } catch (RuntimeException e) {
                // already paused by the test
            }
            try {
                page.destroy();
            } catch (RuntimeException e) {
                // nothing left to close
            }
        }
        // The list is static and shared by all tests, so it must be emptied or the next test would
        // close these pages again.
        opened.clear();
        Locale.setDefault(Locale.US);
        // Drops the signed-in user, so each test starts signed out unless it signs in itself.
        ConstantValue.UserInfos.setUser(null);
    }

    // ------------------------------------------------------------------ helpers

    /** Lets posted work and the ripple's delayed click (350 ms) run. */
    private static void settle() {
        settle(500);
    }

    private static void settle(long ms) {
        // Runs the main looper's tasks that fall due within ms of looper time, for example
        // settle() covers a click posted 350 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The app's click guards drop a second click within ms of real time of the last one. */
    private static void clickGuard(long ms) throws InterruptedException {
        // Sleeps the test thread itself, so the wall clock moves; callers pass a little more than
        // each guard's window, for example 1100 for the menu's 1 s guard.
        Thread.sleep(ms);
    }

    /** Pages this test opened; closed after it, so that none still listens on the event bus. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup() creates, starts, resumes and shows the activity before it is returned, so its views
     * can be clicked at once.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return open(Robolectric.buildActivity(type, intent)).get();
    }

    /**
     * Records the controller before setup, so the page is closed after the test even if setup or
     * the test then fails.
     */
    private static <T extends Activity> ActivityController<T> open(ActivityController<T> page) {
        opened.add(page);
        return page.setup();
    }

    /**
     * Builds an explicit intent against the test application, which the screen reads its extras
     * from.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Takes, and thereby removes, the oldest intent this activity started, or null when none was
     * started; tests that must wait use peekNextStartedActivity instead, which leaves the intent
     * for this call.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Sets the text directly, as typing would end, so the screen's text watchers run just as for a
     * user.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Two overloads because View and Activity each have their own findViewById and share no type
     * for it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every wait in these tests puts this text in its failure message, so a failed wait shows the
     * last toast the app raised.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fetched on the first asVisitor call and kept for the whole class; signOut never clears it.
     */
    private static String visitorToken;

    /**
     * Asks the backend whether fansUserId follows focusUserId, reading the boolean in the answer's
     * data field.
     */
    private static boolean follows(String fansUserId, String focusUserId) throws Exception {
        return asVisitor("/user/focus/status", "fansUserId", fansUserId, "focusUserId", focusUserId).get("data").getAsBoolean();
    }

    /** A fresh token for the account, from a sign-in at the stand-in. */
    private static String tokenOf(String phone) throws Exception {
        // The password is fixed at "fanspass", so this works only for accounts registered with
        // that password, as the fans tests do.
        return asVisitor("/user/login", "account", phone, "password", "fanspass").getAsJsonObject("data").get("token").getAsString();
    }

    /** POSTs a form to the stand-in as a visitor and returns its JSON answer. */
    private static JsonObject asVisitor(String path, String... params) throws Exception {
        // The first call signs in with an empty token and no form fields; the token in that answer
        // is reused for every later visitor call.
        if (visitorToken == null) {
            visitorToken = postAs("", "/user/login").getAsJsonObject("data").get("token").getAsString();
        }
        return postAs(visitorToken, path, params);
    }

    /** The last SMS code the stand-in "sent" to the phone. */
    private static String smsCode(String phone) throws Exception {
        // A plain GET against the backend's SMS endpoint, outside the app's own network stack.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/stand-in/sms?mobilePhone=" + phone).openConnection();
        // Scanner with the "\\A" delimiter returns the whole body as one token.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // Reads only the data field, for example a six-digit code as a string.
            return JsonParser.parseString(s.next()).getAsJsonObject().get("data").getAsString();
        }
    }

    /** Types the number on a screen with a get-code button, asks for the code and types what the stand-in sent. */
    private static void typeSmsCode(Activity screen, final String phone) throws Exception {
        // The number goes in first because the get-code button sends whatever the field holds.
        type(screen, R.id.et_mobile, phone);
        screen.findViewById(R.id.btn_get_auth_code).performClick();
        // Polls until the backend holds a code for this phone; the toast in the message shows why
        // the app may not have asked.
        assertTrue("toast: " + toast(), waitFor(() -> {
            // Any failure while asking counts as no code yet, so polling simply goes on.
            try {
                return smsCode(phone) != null;
            } catch (Exception e) {
                return false;
            }
        }));
        // Reads the code a second time, now known to be there, and types it.
        type(screen, R.id.et_auth_code, smsCode(phone));
    }

    /** Binds the number on the bind screen with the SMS code the stand-in sent it. */
    private static void bindWithSmsCode(BindMobileActivity bind, final String phone, String password) throws Exception {
        typeSmsCode(bind, phone);
        type(bind, R.id.et_password, password);
        bind.findViewById(R.id.btn_finish).performClick();
        // The bind screen finishing is the sign that the bind call came back.
        assertTrue("toast: " + toast(), waitFor(bind::isFinishing));
    }

    private static String newPhone() {
        // For example nextPhone 1234 gives 1234 × 7919 = 9772046, padded to eight digits as
        // 09772046, so the phone is 13909772046.
        return "139" + String.format("%08d", (nextPhone++ * 7919) % 100000000);
    }

    /** Registers a new account straight at the stand-in; returns its phone. */
    private static String registerAccount(String password) throws Exception {
        // Registers over HTTP with no screen involved: ask for a REGISTER code, then register with
        // the code the backend recorded.
        String phone = newPhone();
        asVisitor("/user/validateCode", "mobilePhone", phone, "type", "REGISTER");
        // Fails the test at once unless the register call answers with code 1000.
        assertEquals(1000, asVisitor("/user/register", "mobilePhone", phone, "password", password,
                "validateCode", smsCode(phone)).get("code").getAsInt());
        // Only the phone comes back; callers get the user id from signIn.
        return phone;
    }

    private static JsonObject userOnServer(String userId) throws Exception {
        // Takes the user object from the home-page answer, the server's view of fields such as
        // nickName, sex, mobilePhone and fansCount.
        return asVisitor("/user/home", "userId", userId).getAsJsonObject("user");
    }

    private static AlertDialog latestAlert() {
        // Throws ClassCastException if the newest dialog is not an AlertDialog, so callers use it
        // only right after a screen shows one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // ------------------------------------------------------------------ 1. sign in

    @Test
    public void signInByPhoneFromTheLoginHub() throws Exception {
        // Starts at the login hub and follows the intent it fires, rather than opening the phone
        // sign-in screen directly.
        LoginActivity hub = start(LoginActivity.class, intent(LoginActivity.class));
        hub.findViewById(R.id.tv_login_me).performClick();
        Intent toPhone = next(hub);
        assertEquals(LoginMEActivity.class.getName(), toPhone.getComponent().getClassName());

        LoginMEActivity login = start(LoginMEActivity.class, toPhone);
        // With both fields empty the sign-in button stays disabled.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.et_userName, "13800000001");
        // A wrong password first: the app must show the error toast and keep no user.
        type(login, R.id.et_password, "000000");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue("toast: " + toast(), waitFor(() -> "Wrong account or password".equals(toast())));
        assertNull(ConstantValue.UserInfos.getUser());

        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // Waits on the user id, which is set only once the right password is accepted.
        assertTrue("toast: " + toast(), waitFor(() -> "10001".equals(ConstantValue.UserInfos.getUserId())));
        assertEquals("13800000001", ConstantValue.UserInfos.getUser().mobilePhone);
        // The sign-in channel is saved in the local database as well as in memory.
        assertEquals("MOBILEPHONE", DbHelper.getInstance().getUserChannelInfo().getChannel());
        assertFalse(HeaderUtils.getToken().isEmpty());
        // Lets the posted close of both screens run before they are checked.
        settle();
        assertTrue(login.isFinishing()); // closed with the login hub after LoginSuccess
        assertTrue(hub.isFinishing());
    }

    @Test
    public void theAgreementGatesQuickRegistration() throws Exception {
        LoginActivity hub = start(LoginActivity.class, intent(LoginActivity.class));
        ((android.widget.CheckBox) hub.findViewById(R.id.cb_agreement)).setChecked(false);
        hub.findViewById(R.id.tv_register_quick).performClick();
        // The toast is already there after the click, so no waiting is needed.
        assertEquals(hub.getString(R.string.tips_agree_agreement_copyright), toast());
        // No screen was started, so next returns null.
        assertNull(next(hub));
    }

    @Test
    public void signInChecksTheNumberBeforeAsking() {
        LoginMEActivity login = start(LoginMEActivity.class, intent(LoginMEActivity.class));
        // Ten digits, one short of a mobile number, so the format check fails before any request.
        type(login, R.id.et_userName, "1380000000");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.error_mobile_format), toast());
        assertNull(ShadowDialog.getLatestDialog()); // no "signing in" progress: nothing was sent
    }

    // ------------------------------------------------------------------ 2. register, reset, bind

    @Test
    public void registerWithAnSmsCodeThenSignIn() throws Exception {
        // A new number each run, so the account cannot already exist.
        final String phone = newPhone();
        RegisterMobileActivity register = start(RegisterMobileActivity.class, intent(RegisterMobileActivity.class));
        type(register, R.id.et_mobile, phone);
        // Typing a number enables the get-code button.
        assertTrue(register.findViewById(R.id.btn_get_auth_code).isEnabled());
        register.findViewById(R.id.btn_get_auth_code).performClick();
        assertTrue("toast: " + toast(), waitFor(() -> {
            try {
                return smsCode(phone) != null;
            } catch (Exception e) {
                return false;
            }
        }));
        type(register, R.id.et_password, "secret1");
        // Types a code known to be wrong: "000000", or "111111" when the real code is "000000".
        type(register, R.id.et_auth_code, "000000".equals(smsCode(phone)) ? "111111" : "000000");
        register.findViewById(R.id.btn_next_step).performClick();
        assertTrue("toast: " + toast(), waitFor(() -> "Wrong or expired verification code".equals(toast())));

        type(register, R.id.et_auth_code, smsCode(phone));
        register.findViewById(R.id.btn_next_step).performClick();
        // peek leaves the intent in place, so the next call below still receives it.
        assertTrue("toast: " + toast(), waitFor(() -> shadowOf(register).peekNextStartedActivity() != null));
        Intent finish = next(register);
        assertEquals(RegisterFinishActivity.class.getName(), finish.getComponent().getClassName());
        // The finish screen gets the new account in a serialized extra; its user id must be set.
        AccountInfoBean account = (AccountInfoBean) finish.getSerializableExtra(AccountInfoBean.BEAN_NAME);
        assertFalse(account.getUserId().isEmpty());

        RegisterFinishActivity done = start(RegisterFinishActivity.class, finish);
        // Signing in straight from the finish screen must make the new account the current user.
        done.findViewById(R.id.btn_login_direct).performClick();
        assertTrue("toast: " + toast(), waitFor(() -> account.getUserId().equals(ConstantValue.UserInfos.getUserId())));
        assertEquals(phone, ConstantValue.UserInfos.getUser().mobilePhone);
    }

    @Test
    public void registrationChecksThePasswordFirst() {
        // Phone and code are filled, so the password check is the only one left to fail.
        RegisterMobileActivity register = start(RegisterMobileActivity.class, intent(RegisterMobileActivity.class));
        type(register, R.id.et_mobile, "13900000000");
        type(register, R.id.et_auth_code, "123456");
        // Five characters fail the format check; "secret1", seven characters, passes it in the
        // test above.
        type(register, R.id.et_password, "12345");
        register.findViewById(R.id.btn_next_step).performClick();
        assertEquals(register.getString(R.string.error_password_format), toast());
    }

    @Test
    public void resetAForgottenPasswordInTwoStepsAndSignIn() throws Exception {
        // Registered with "oldpass", so the test can show that the old password stops working.
        final String phone = registerAccount("oldpass");
        ForgetPasswordActivity first = start(ForgetPasswordActivity.class, intent(ForgetPasswordActivity.class));
        typeSmsCode(first, phone);
        first.findViewById(R.id.btn_next_step).performClick();
        assertTrue("toast: " + toast(), waitFor(() -> shadowOf(first).peekNextStartedActivity() != null));
        Intent second = next(first);
        assertEquals(ForgetPasswordTwoActivity.class.getName(), second.getComponent().getClassName());

        ForgetPasswordTwoActivity two = start(ForgetPasswordTwoActivity.class, second);
        type(two, R.id.et_password, "newpass");
        // The confirmation is one letter short, so the screen refuses before sending anything.
        type(two, R.id.et_password_confirm, "newpas");
        two.findViewById(R.id.btn_finish).performClick();
        assertEquals(two.getString(R.string.password_different), toast());

        type(two, R.id.et_password_confirm, "newpass");
        two.findViewById(R.id.btn_finish).performClick();
        // Finishing the reset signs the user in, which the wait observes.
        assertTrue("toast: " + toast(), waitFor(() -> ConstantValue.UserInfos.hasUserInfo()));
        assertEquals(phone, ConstantValue.UserInfos.getUser().mobilePhone);
        // The server must answer 1001 to a sign-in with the old password.
        assertEquals(1001, asVisitor("/user/login", "account", phone, "password", "oldpass").get("code").getAsInt());
    }

    @Test
    public void bindAnotherMobileNumber() throws Exception {
        String phone = registerAccount("bindpass");
        // signIn returns the signed-in User, whose id is used to read the account back from the
        // server.
        User user = signIn(phone, "bindpass");
        final String other = newPhone();
        BindMobileActivity bind = start(BindMobileActivity.class, intent(BindMobileActivity.class));
        // A second fresh number, so the bind cannot clash with the first.
        bindWithSmsCode(bind, other, "bound1");
        // The bind screen reports success to its caller through this result code.
        assertEquals(BindMobileActivity.RESULT_CODE_SUCCESS_BIND, shadowOf(bind).getResultCode());
        assertEquals(other, userOnServer(user.userId).get("mobilePhone").getAsString());
    }

    // ------------------------------------------------------------------ 3. the Me tab

    /** Home's Me tab, as a tap on it shows it. */
    private static PersonalCenterFragment showMeTab() throws Exception {
        // Opens Home on the Me tab; the controller is recorded by hand because it does not go
        // through open.
        ActivityController<HomeActivity> home = home(R.id.user_home);
        opened.add(home);
        // Only a signed-in tab asks for the unread count; the default of -1 marks the count as not
        // yet saved.
        if (ConstantValue.UserInfos.isLogged()) {
            // the tab's unread-count answer lands before the test closes it
            assertTrue(waitFor(() -> SharePrefUtil.getInt(home.get(), "unread_message_comment_count", -1) >= 0));
        }
        return fragment(home.get(), PersonalCenterFragment.class);
    }

    @Test
    public void meTabShowsTheProfileAndItsEntries() throws Exception {
        final PersonalCenterFragment me = showMeTab();
        View v = me.getView();
        // Signed out, the header shows the press-to-sign-in text.
        assertEquals(me.getString(R.string.press_sign_in), text(v, R.id.user_name_tv));
        // The same header opens the login hub while signed out and My Home once signed in.
        v.findViewById(R.id.login_rlyt_ripple).performClick();
        settle();
        LoginActivity hub = start(LoginActivity.class, next(me.getActivity()));
        hub.findViewById(R.id.tv_login_me).performClick();
        LoginMEActivity login = start(LoginMEActivity.class, next(hub));
        type(login, R.id.et_userName, "13800000001");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // The fragment updates its header in place once the sign-in finishes, without being
        // reopened.
        assertTrue("toast: " + toast(), waitFor(() -> "Reader One".equals(text(me.getView(), R.id.user_name_tv))));
        assertEquals(View.GONE, me.getView().findViewById(R.id.tip_tv).getVisibility());

        // Each later click waits past the 350 ms click guard, so the app does not drop it.
        clickGuard(350);
        me.getView().findViewById(R.id.setting_layout).performClick();
        settle();
        assertEquals(SettingActivity.class.getName(), next(me.getActivity()).getComponent().getClassName());
        clickGuard(350);
        me.getView().findViewById(R.id.login_rlyt_ripple).performClick();
        settle();
        Intent home = next(me.getActivity());
        assertEquals(MyHomeActivity.class.getName(), home.getComponent().getClassName());
        // My Home is opened for the signed-in user's id, 10001.
        assertEquals("10001", home.getStringExtra("USER_ID"));
        clickGuard(350);
        me.getView().findViewById(R.id.layout_add_production).performClick();
        settle();
        assertEquals(NeedBookActivity.class.getName(), next(me.getActivity()).getComponent().getClassName());
    }

    // ------------------------------------------------------------------ 4. my home page

    private static File png(String name) throws Exception {
        // Writes an 8×8 PNG into the app's cache, to be handed back as the picture chosen from the
        // album.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void myHomeShowsCountsZoomsTheAvatarAndChangesTheBackground() throws Exception {
        String phone = registerAccount("homepass");
        User user = signIn(phone, "homepass");
        final MyHomeActivity home = start(MyHomeActivity.class, intent(MyHomeActivity.class).putExtra("USER_ID", user.userId));
        // A new account's nickname is "Reader " plus the last four digits of its phone, for
        // example 13909772046 gives "Reader 2046".
        assertTrue("toast: " + toast(), waitFor(() -> ("Reader " + phone.substring(7)).equals(text(home, R.id.nick_name_tv))));
        // A new account has no fans, and no signature, so the placeholder text shows.
        assertEquals("0", text(home, R.id.fans_num_tv));
        assertEquals(home.getString(R.string.no_signature), text(home, R.id.signature_tv));

        // Tapping the avatar opens the zoom screen, whose avatar view must exist.
        home.findViewById(R.id.user_head_iv).performClick();
        Intent zoom = next(home);
        assertEquals(ZoomAvatarActivity.class.getName(), zoom.getComponent().getClassName());
        assertNotNull(start(ZoomAvatarActivity.class, zoom).findViewById(R.id.avatar));

        // The background button opens a chooser dialog; its album entry starts a GET_CONTENT
        // picker.
        home.findViewById(R.id.zoom_iv).performClick();
        latestAlert().findViewById(R.id.tv_album).performClick();
        Intent album = next(home);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // Hands the PNG back as the picker's result, as the album would.
        shadowOf(home).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("bg.png"))));
        // The home page starts another intent after the pick; crop is given that intent.
        crop(home, next(home));
        assertTrue(new File(ConstantValue.bgOrHeadPath).exists()); // the picture to upload
        // The upload ends with the server storing a background name beginning with BG_.
        assertTrue("toast: " + toast(), waitFor(() -> userOnServer(user.userId).get("backgroundPic").getAsString().startsWith("BG_")));
    }

    // ------------------------------------------------------------------ 5. another user's page

    @Test
    public void othersHomeFollowsAndUnfollowsAndShowsTheirCollections() throws Exception {
        signIn("13800000001", "123456");
        // Reader Two's page, seen by account 10001.
        final OthersHomeActivity other = start(OthersHomeActivity.class, intent(OthersHomeActivity.class).putExtra("USER_ID", "10002"));
        assertTrue("toast: " + toast(), waitFor(() -> "Reader Two".equals(text(other, R.id.nick_name_tv))));
        final ViewGroup collections = (ViewGroup) other.findViewById(R.id.others_home_his_collect_list);
        // Waits for the collections row to fill, then gathers each entry's title.
        assertTrue("toast: " + toast(), waitFor(() -> collections.getChildCount() > 0));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < collections.getChildCount(); i++) {
            titles.add(text(collections.getChildAt(i), R.id.title_tv));
        }
        assertTrue(titles.toString(), titles.contains("Paper Lanterns"));
        // Reads the server's current state, so the test works whether or not 10001 already follows
        // 10002.
        final String fans = userOnServer("10002").get("fansCount").getAsString();
        boolean following = asVisitor("/user/focus/status", "fansUserId", "10001", "focusUserId", "10002").get("data").getAsBoolean();
        // The count expected after one tap, for example "5" while following gives "4", and "5"
        // while not following gives "6".
        final String toggled = String.valueOf(Integer.parseInt(fans) + (following ? -1 : 1));
        assertEquals(fans, text(other, R.id.fans_new_fans_red_dot));

        other.findViewById(R.id.layout_focus).performClick(); // unfollow (or follow)
        // The server count and the number on screen must both change.
        assertTrue("toast: " + toast(), waitFor(() -> toggled.equals(userOnServer("10002").get("fansCount").getAsString())));
        assertTrue("toast: " + toast(), waitFor(() -> toggled.equals(text(other, R.id.fans_new_fans_red_dot))));
        // Waits out the follow button's guard and lets pending work run, so the second tap is
        // taken.
        clickGuard(600);
        settle();
        other.findViewById(R.id.layout_focus).performClick(); // and back
        // After the second tap the count is back where it started, leaving the shared account as
        // it was.
        assertTrue("toast: " + toast(), waitFor(() -> fans.equals(userOnServer("10002").get("fansCount").getAsString())));

        other.findViewById(R.id.others_home_his_collect_rapple).performClick();
        settle();
        Intent theirs = next(other);
        assertEquals(HisCollectionActivity.class.getName(), theirs.getComponent().getClassName());
        // The collections screen is opened for the user whose page this is, 10002.
        assertEquals("10002", theirs.getStringExtra("USER_ID"));
        HisCollectionActivity tabs = start(HisCollectionActivity.class, theirs);
        assertEquals(3, ((ViewPager) tabs.findViewById(R.id.vp)).getAdapter().getCount()); // comics, novels, dramas
    }

    @Test
    public void anotherScreensAvatarUploadIsNotSavedByTheHomePages() throws Exception {
        String phone = registerAccount("headpass");
        User user = signIn(phone, "headpass");
        // Both home pages are open for the same new account, so both receive the event below.
        final OthersHomeActivity page = start(OthersHomeActivity.class, intent(OthersHomeActivity.class).putExtra("USER_ID", user.userId));
        final MyHomeActivity home = start(MyHomeActivity.class, intent(MyHomeActivity.class).putExtra("USER_ID", user.userId));
        // Waits until both pages have loaded the profile before sending the event.
        assertTrue("toast: " + toast(), waitFor(() -> ("Reader " + phone.substring(7)).equals(text(page, R.id.nick_name_tv))
                && ("Reader " + phone.substring(7)).equals(text(home, R.id.nick_name_tv))));
        // Posted on the default EventBus, which both open pages listen on.
        EventBus.getDefault().post(new UserEvent.EditInfoEvent(1)); // the profile screen's avatar upload is done
        // A real second, so any upload one of the pages starts could reach the backend.
        Thread.sleep(1000);
        settle();
        // The avatar URL is still empty, so neither page sent an upload in answer to the event.
        assertEquals("", userOnServer(user.userId).get("profileUrl").getAsString());
    }

    // ------------------------------------------------------------------ 6. edit the profile

    @Test
    public void editTheNicknameAndSexAndSave() throws Exception {
        String phone = registerAccount("editpass");
        final User user = signIn(phone, "editpass");
        // Opened without extras; it loads the signed-in user's profile.
        final EditUserInfoActivity edit = start(EditUserInfoActivity.class, intent(EditUserInfoActivity.class));
        assertTrue("toast: " + toast(), waitFor(() -> ("Reader " + phone.substring(7)).equals(text(edit, R.id.author_name_tv))));
        // The mobile row shows the bound number, while the QQ row shows the bind prompt.
        assertEquals(phone, text(edit, R.id.tv_bind_mobile));
        assertEquals(edit.getString(R.string.bind_guide_word), text(edit, R.id.tv_bind_qq));

        edit.findViewById(R.id.llyt_name).performClick();
        AlertDialog nameDialog = latestAlert();
        ((EditText) nameDialog.findViewById(R.id.et_content)).setText("");
        nameDialog.findViewById(R.id.tv_sure).performClick();
        shadowOf(edit).clickMenuItem(R.id.menu_edit_save);
        assertEquals("昵称为空，无法保存！", toast()); // an empty nickname is refused before sending

        edit.findViewById(R.id.llyt_name).performClick();
        nameDialog = latestAlert();
        ((EditText) nameDialog.findViewById(R.id.et_content)).setText("Night Reader");
        nameDialog.findViewById(R.id.tv_sure).performClick();
        edit.findViewById(R.id.llyt_sex).performClick();
        latestAlert().findViewById(R.id.tv_female).performClick();
        clickGuard(1100); // the menu ignores clicks within 1 s of the last one
        shadowOf(edit).clickMenuItem(R.id.menu_edit_save);
        // A successful save closes the screen; the server is then checked field by field.
        assertTrue("toast: " + toast(), waitFor(edit::isFinishing));
        JsonObject saved = userOnServer(user.userId);
        assertEquals("Night Reader", saved.get("nickName").getAsString());
        assertEquals("FEMALE", saved.get("sex").getAsString());
    }

    @Test
    public void theBackKeyAsksBeforeDroppingUnsavedEdits() throws Exception {
        String phone = registerAccount("backpass");
        signIn(phone, "backpass");
        final EditUserInfoActivity edit = start(EditUserInfoActivity.class, intent(EditUserInfoActivity.class));
        assertTrue("toast: " + toast(), waitFor(() -> ("Reader " + phone.substring(7)).equals(text(edit, R.id.author_name_tv))));
        // Choosing a sex leaves an unsaved change on the screen.
        edit.findViewById(R.id.llyt_sex).performClick();
        latestAlert().findViewById(R.id.tv_female).performClick();
        // A down and an up event together make one full back press.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(latestAlert().isShowing()); // the discard prompt
        // The prompt shows and the screen stays open.
        assertFalse(edit.isFinishing());
    }

    /** Weibo answering the sign-in and the profile request with no info. */
    @Implements(UMShareAPI.class)
    public static class ShadowWeiboWithoutInfo {
        /**
         * Replaces the sign-in call and reports completion at once with no data map.
         */
        @Implementation
        protected void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
            listener.onComplete(platform, 0, null);
        }

        @Implementation
        protected void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
            // The profile request also completes at once with no data map.
            listener.onComplete(platform, 2, null);
        }
    }

    @Test
    @Config(shadows = ShadowWeiboWithoutInfo.class)
    public void aWeiboAnswerWithoutInfoLeavesWeiboUnbound() throws Exception {
        String phone = registerAccount("weibopass");
        signIn(phone, "weibopass");
        final EditUserInfoActivity edit = start(EditUserInfoActivity.class, intent(EditUserInfoActivity.class));
        // Waits until the profile has loaded, shown by the bound phone.
        assertTrue("toast: " + toast(), waitFor(() -> phone.equals(text(edit, R.id.tv_bind_mobile))));
        // With the shadow above, the whole authorization finishes inside this click.
        edit.findViewById(R.id.layout_bind_weibo).performClick();
        // Without profile data the Weibo row keeps the bind prompt.
        assertEquals(edit.getString(R.string.bind_guide_word), text(edit, R.id.tv_bind_weibo));
    }

    // ------------------------------------------------------------------ 7. fans and followed

    @Test
    public void fansAndFollowedListsFollowInline() throws Exception {
        // Both accounts use "fanspass", which tokenOf needs.
        String phoneA = registerAccount("fanspass");
        String phoneB = registerAccount("fanspass");
        final User b = signIn(phoneB, "fanspass");
        // A signs in last, so the app's user is A while B's follow goes over HTTP with B's own
        // token.
        final User a = signIn(phoneA, "fanspass");
        // B follows A, at the stand-in with B's session
        assertEquals(1000, postAs(tokenOf(phoneB), "/user/focus/add", "focusUserId", a.userId, "fansUserId", b.userId).get("code").getAsInt());

        // B's followed list must hold exactly one row, showing A's nickname.
        final FocusActivity followed = start(FocusActivity.class, intent(FocusActivity.class).putExtra("USER_ID", b.userId));
        final ListView focusList = (ListView) followed.findViewById(R.id.list_focus);
        assertTrue("toast: " + toast(), waitFor(() -> focusList.getAdapter() != null && rows(focusList).getCount() == 1));
        assertEquals(a.nickName, text(rows(focusList).getView(0, null, focusList), R.id.user_focus_name));

        // A's fans list must hold exactly one row, showing B.
        FansActivity fans = start(FansActivity.class, intent(FansActivity.class).putExtra("USER_ID", a.userId));
        final ListView fansList = (ListView) fans.findViewById(R.id.list_fans);
        assertTrue("toast: " + toast(), waitFor(() -> fansList.getAdapter() != null && rows(fansList).getCount() == 1));
        View fan = rows(fansList).getView(0, null, fansList);
        assertEquals(b.nickName, text(fan, R.id.user_fans_name));
        // A does not follow B yet, so the row's follow button is not selected.
        assertFalse(fan.findViewById(R.id.fans_add_attention).isSelected());
        fan.findViewById(R.id.fans_add_attention_fl).performClick(); // follow the fan back inline
        // After the tap the server shows A following B, and the row's button becomes selected.
        assertTrue("toast: " + toast(), waitFor(() -> follows(a.userId, b.userId)));
        assertTrue(fan.findViewById(R.id.fans_add_attention).isSelected());
        // Waits out the row button's guard, then lets pending work run before the second tap.
        clickGuard(1600);
        settle();
        fan.findViewById(R.id.fans_add_attention_fl).performClick(); // and unfollow
        // The second tap undoes the follow on the server.
        assertTrue("toast: " + toast(), waitFor(() -> !follows(a.userId, b.userId)));
    }


    // ------------------------------------------------------------------ 8. settings

    @Test
    public void settingsUploadPrivacyAndLogOutClearsTheSession() throws Exception {
        String phone = registerAccount("setpass");
        User user = signIn(phone, "setpass");
        // Kept as a controller, not just the activity, so the test can pause the page itself.
        ActivityController<SettingActivity> page = open(Robolectric.buildActivity(SettingActivity.class, intent(SettingActivity.class)));
        SettingActivity settings = page.get();
        // The log-out row shows only while signed in.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout_linearLayout).getVisibility());
        ((android.widget.CheckBox) settings.findViewById(R.id.setting_share_my_collects_cb)).setChecked(false);
        page.pause(); // leaving the page uploads the privacy setting
        // The server's showFavorite flag turns false once the pause has sent the setting.
        assertTrue("toast: " + toast(), waitFor(() -> !userOnServer(user.userId).get("showFavorite").getAsBoolean()));

        settings.findViewById(R.id.setting_quality_mode_ripple).performClick();
        settle();
        // The quality dialog's choices are siblings of its title; index 1 is chosen.
        ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_title).getParent();
        choices.getChildAt(1).findViewById(R.id.item_dialog_common_ripple).performClick(); // high quality
        settle();
        // The description under the row then starts with the high-quality label.
        assertTrue(text(settings, R.id.setting_quality_mode_desc).startsWith(settings.getString(R.string.high_quality_mode)));

        settings.findViewById(R.id.version_upgrade_rlyt_ripple).performClick();
        // 1600 ms of looper time lets the version check answer before the toast is read.
        settle(1600);
        assertEquals(settings.getString(R.string.toast_current_newest), toast());

        // Log out asks first; only the positive button of the confirm dialog signs out.
        settings.findViewById(R.id.logout_tv).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(ConstantValue.UserInfos.getUser());
        // Signing out also clears the saved channel and hides the log-out row.
        assertEquals("", DbHelper.getInstance().getUserChannelInfo().getChannel());
        assertEquals(View.GONE, settings.findViewById(R.id.logout_linearLayout).getVisibility());
    }

    // ------------------------------------------------------------------ 9. feedback, request a book

    @Test
    public void feedbackShowsNoticesAndSendsAndABookCanBeRequested() throws Exception {
        // Runs signed out: signOut cleared the user after the previous test.
        final FeedbackActivity feedback = start(FeedbackActivity.class, intent(FeedbackActivity.class));
        assertTrue("toast: " + toast(), waitFor(() -> text(feedback, R.id.notice_tv).startsWith("Replies to feedback")));
        // An empty message is refused on the spot with a tip toast.
        feedback.findViewById(R.id.send_tv).performClick();
        assertEquals(feedback.getString(R.string.feedback_null_tip), toast());
        type(feedback, R.id.content_et, "Pages load slowly at night.");
        feedback.findViewById(R.id.send_tv).performClick();
        assertTrue("toast: " + toast(), waitFor(() -> feedback.getString(R.string.feedback_success_tip).equals(toast())));
        // A sent message is cleared from the box.
        assertEquals("", text(feedback, R.id.content_et));

        final NeedBookActivity need = start(NeedBookActivity.class, intent(NeedBookActivity.class));
        type(need, R.id.content_et, "The Lantern Keeper");
        // The book request answers with its own tip toast.
        need.findViewById(R.id.send_tv).performClick();
        assertTrue("toast: " + toast(), waitFor(() -> need.getString(R.string.need_book_tip).equals(toast())));
    }

    // ------------------------------------------------------------------ 10. code 1401

    @Test
    public void anExpiredTokenSignsOutAndOpensTheLoginScreen() throws Exception {
        signIn("13800000001", "123456");
        // Replaces the session token, so the backend refuses the Me tab's request with 1401.
        HeaderUtils.setToken("expired-token");
        final PersonalCenterFragment me = showMeTab();
        // The header falls back to the signed-out text once the app has handled the refusal.
        assertTrue("toast: " + toast(), waitFor(() -> me.getString(R.string.press_sign_in).equals(text(me.getView(), R.id.user_name_tv))));
        settle();
        settle();
        // Read from the application, not from one screen, since the login screen is not started by
        // the activity the test holds.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Home's answer to Logout(1401): the user and the saved channel are dropped
        assertNull(ConstantValue.UserInfos.getUser());
        assertEquals("", DbHelper.getInstance().getUserChannelInfo().getChannel());
    }

    @Test
    public void unbindTheMobileWhenSignedInByEmailThenBindAnother() throws Exception {
        // The number the backend has bound to the email account used below.
        final String phone = "13800000004";
        LoginMEActivity login = start(LoginMEActivity.class, intent(LoginMEActivity.class));
        // Signs in with an email address, not a phone number.
        type(login, R.id.et_userName, "four@example.com");
        type(login, R.id.et_password, "444444");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue("toast: " + toast(), waitFor(ConstantValue.UserInfos::hasUserInfo));
        // The id is read from the app once the sign-in lands, for the server checks below.
        final String userId = ConstantValue.UserInfos.getUserId();

        final EditUserInfoActivity edit = start(EditUserInfoActivity.class, intent(EditUserInfoActivity.class));
        assertTrue("toast: " + toast(), waitFor(() -> phone.equals(text(edit, R.id.tv_bind_mobile))));
        // While a number is bound, tapping the row asks to unbind; the positive button confirms.
        edit.findViewById(R.id.layout_bind_mobile).performClick();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("toast: " + toast(), waitFor(() -> edit.getString(R.string.bind_guide_word).equals(text(edit, R.id.tv_bind_mobile))));
        // The server's mobilePhone field is now empty.
        assertEquals("", userOnServer(userId).get("mobilePhone").getAsString());

        // Once unbound, the same row opens the bind screen instead.
        edit.findViewById(R.id.layout_bind_mobile).performClick();
        Intent toBind = next(edit);
        BindMobileActivity bind = start(BindMobileActivity.class, toBind);
        final String other = newPhone();
        bindWithSmsCode(bind, other, "bound2");
        // Feeds the bind screen's result back to the profile screen, as the system would on
        // return.
        shadowOf(edit).receiveResult(toBind, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // The profile shows the new number straight from that result.
        assertEquals(other, text(edit, R.id.tv_bind_mobile));
        assertEquals(other, userOnServer(userId).get("mobilePhone").getAsString());
    }

    @Test
    public void aRefusedUnfollowShowsTheUserAsFollowedAgain() throws Exception {
        String phoneA = registerAccount("fanspass");
        String phoneB = registerAccount("fanspass");
        final User a = signIn(phoneA, "fanspass");
        final User b = signIn(phoneB, "fanspass");
        // B follows A over HTTP with B's token, as in the fans test.
        assertEquals(1000, postAs(tokenOf(phoneB), "/user/focus/add", "focusUserId", a.userId, "fansUserId", b.userId).get("code").getAsInt());

        // B is the signed-in user, so this is B's own followed list.
        final FocusActivity followed = start(FocusActivity.class, intent(FocusActivity.class).putExtra("USER_ID", b.userId));
        final ListView focusList = (ListView) followed.findViewById(R.id.list_focus);
        assertTrue("toast: " + toast(), waitFor(() -> focusList.getAdapter() != null && rows(focusList).getCount() == 1));
        final View row = rows(focusList).getView(0, null, focusList);
        // A followed user's button shows as selected.
        assertTrue(row.findViewById(R.id.focus_add_attention).isSelected());
        // A one-element array, so the handler lambda can count the calls.
        final int[] calls = {0};
        // From here on, each unfollow request is answered with failure 5000.
        backend.BackendServer.on("POST /user/focus/cancel", r -> {
            calls[0]++;
            return backend.Reply.fail(5000, "busy");
        });
        try {
            row.findViewById(R.id.focus_add_attention_fl).performClick();
            assertTrue(waitFor(() -> calls[0] == 1));
            // After the refusal the row's button is selected again.
            assertTrue(waitFor(() -> row.findViewById(R.id.focus_add_attention).isSelected()));
            // The server still has B following A.
            assertTrue(follows(b.userId, a.userId));
        } finally {
            // Puts the backend's usual handlers back, so later tests do not get the failing reply.
            backend.Startup.register();
        }
    }

    @Test
    public void aRefusedPraiseIsTakenBackOnAnotherUsersHome() throws Exception {
        String phone = registerAccount("praisepass");
        signIn(phone, "praisepass");
        final OthersHomeActivity other = start(OthersHomeActivity.class, intent(OthersHomeActivity.class).putExtra("USER_ID", "10002"));
        // The list sits inside the pull-to-zoom view; its rows come from the inner list view.
        final ListView list = ((com.ecloud.pulltozoomview.PullToZoomListViewEx) other.findViewById(R.id.zoom_listview)).getPullRootView();
        // Waits for a first row that has the praise control.
        assertTrue("toast: " + toast(), waitFor(() -> list.getAdapter() != null && rows(list).getCount() > 0
                && rows(list).getView(0, null, list).findViewById(R.id.praise_frame_layout) != null));
        final View row = rows(list).getView(0, null, list);
        // The praise count before the tap, compared after the refusal.
        final String before = text(row, R.id.social_praise_tv);
        assertFalse(row.findViewById(R.id.social_praise_tv).isSelected());
        final int[] calls = {0};
        // From here on, each praise request is answered with failure 5000.
        backend.BackendServer.on("POST /social/praise", r -> {
            calls[0]++;
            return backend.Reply.fail(5000, "busy");
        });
        try {
            row.findViewById(R.id.praise_frame_layout).performClick();
            assertTrue(waitFor(() -> calls[0] == 1));
            // A new row view is built on each poll, so the check reads the adapter's current
            // state.
            assertTrue(waitFor(() -> !rows(list).getView(0, null, list).findViewById(R.id.social_praise_tv).isSelected()));
            // The count on a freshly built row is back to its value before the tap.
            assertEquals(before, text(rows(list).getView(0, null, list), R.id.social_praise_tv));
        } finally {
            // Restores the backend's usual handlers for later tests.
            backend.Community.register();
        }
    }

    @Test
    public void aSlowDragSettlesTheBirthdayWheelOnTheNearestYear() throws Exception {
        String phone = registerAccount("wheelpass");
        signIn(phone, "wheelpass");
        final EditUserInfoActivity edit = start(EditUserInfoActivity.class, intent(EditUserInfoActivity.class));
        assertTrue("toast: " + toast(), waitFor(() -> ("Reader " + phone.substring(7)).equals(text(edit, R.id.author_name_tv))));
        edit.findViewById(R.id.llyt_birthday).performClick();
        settle();
        // The birthday sheet's window root, searched for the button by its label.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View ok = find(sheet, "确定");
        // The year column is the first child of the second child of the button's grandparent.
        View year = ((ViewGroup) ((ViewGroup) ok.getParent().getParent()).getChildAt(1)).getChildAt(0);
        // A bitmap canvas as large as the sheet, used to draw a frame after each move.
        Canvas frame = new Canvas(Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888));
        // A step of 10 dp; at four steps a row, a row is 40 dp.
        int step = (int) (10 * edit.getResources().getDisplayMetrics().density); // a quarter of a row
        long t = SystemClock.uptimeMillis();
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        for (int i = 1; i <= 11; i++) { // down by two rows and three quarters, a frame drawn after each move
            year.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, 50 + i * step, 0));
            sheet.draw(frame);
        }
        // The finger lifts 900 ms after its last move, at that same point.
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, 50 + 11 * step, 0));
        // Three rounds of 500 ms each, drawing a frame after each, let the wheel finish settling.
        for (int i = 0; i < 3; i++) { // the frames after the release
            settle();
            sheet.draw(frame);
        }
        ok.performClick();
        // released, the wheel settles on the year nearest the centre line, three years back
        String threeYearsAgo = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 3);
        assertTrue(text(edit, R.id.tv_birthday), text(edit, R.id.tv_birthday).startsWith(threeYearsAgo + "-"));
    }
}
