/*
 * Robolectric tests of the message centre, chat, blacklist, unread counts and IM sign-in, run
 * against a backend started once per class. IM sign-in outlives a single test, so every test
 * starts and ends by signing the IM account out the way the app's logout does. close destroys
 * every activity in the static opened list, newest first, then clears the app user. Seen is
 * registered on the default EventBus around the steps whose red-dot or IM login events a test
 * checks. Server-side unread counts are read directly from the backend with post, so screen state
 * can be compared with what the server holds.
 */
package com.fenvitec.boluofan.messages;

import static com.fenvitec.boluofan.TestSupport.fragment;
import static com.fenvitec.boluofan.TestSupport.home;
import static com.fenvitec.boluofan.TestSupport.post;
import static com.fenvitec.boluofan.TestSupport.signIn;
import static com.fenvitec.boluofan.TestSupport.waitFor;
import static com.fenvitec.boluofan.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.MessageEvent;
import com.fenvitec.boluofan.face.FaceEditText;
import com.fenvitec.boluofan.newbean.comment.MessageComment;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.message.IMBaseCallback;
import com.fenvitec.boluofan.support.manager.message.ContactsManager;
import com.fenvitec.boluofan.support.utils.message.YWInitUtil;
import com.fenvitec.boluofan.support.utils.message.YWLoginUtil;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginMEActivity;
import com.fenvitec.boluofan.ui.activity.message.BlackListActivity;
import com.fenvitec.boluofan.ui.activity.message.ChattingActivity;
import com.fenvitec.boluofan.ui.activity.message.MessageActivity;
import com.fenvitec.boluofan.ui.activity.setting.SettingActivity;
import com.fenvitec.boluofan.ui.fragment.home.PersonalCenterFragment;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Messages: the message centre (comment replies, mark all read, private conversations),
 * chat with another user, the blacklist, the unread red dots and the IM account. The backend
 * stand-in holds comment replies for 10001 (three, two unread), 10002 and 10003 (one unread each); the chat
 * SDK stand-in signs the app account in, in memory, and keeps each account's conversations, messages and
 * blacklist in memory, with what others sent it (stubs/chat/messages.json: 10002 wrote two lines to 10001,
 * 10003 one to 10002).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Static so that the static helpers, start and signInOnLoginScreen, can record controllers.
     * close empties it after each test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        // Started once for the class; its URL is not read here.
        backend.BackendServer.start();
    }

    /** The IM account another class signed in (on the login screen) is signed out first. */
    @Before
    public void imSignedOut() {
        // Runs before each test, so no test inherits a signed-in IM account.
        imSignOut();
    }

    @After
    public void close() {
        // Destroys the newest pages first. A page the test already closed can make destroy throw,
        // and that failure is ignored so the rest still close.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed by the test
            }
        }
        opened.clear();
        // Signs out again after the test, then clears the app user, because both are shared state.
        imSignOut();
        ConstantValue.UserInfos.setUser(null);
    }

    /** The IM account signs out the way the app's logout does it. */
    private static void imSignOut() {
        // The IM kit is unregistered only after logout reports success. Errors are ignored, so
        // signing out when no one is signed in does nothing.
        YWLoginUtil.loginOut(new IMBaseCallback() {
            @Override
            public void onSuccess(Object... result) {
                YWInitUtil.unRegisterIMKit();
            }

            @Override
            public void onError(int errCode, String description) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /** Records the message events the app posts. */
    public static class Seen {
        /**
         * -1 means no event was received, since 0 is a real count: the mark-all-read test waits
         * for homeDot to reach 0.
         */
        int homeDot = -1;
        int tabDot = -1;
        boolean loggedIn;
        boolean loggedOut;

        /**
         * EventBus finds onEvent methods by their parameter type. Each handler keeps only the
         * latest count or flag.
         */
        public void onEvent(MessageEvent.HomeMyTabRedDotUpdateEvent event) {
            homeDot = event.unReadCount;
        }

        public void onEvent(MessageEvent.MessageCommentTabRedDotUpdateEvent event) {
            tabDot = event.unReadCount;
        }

        public void onEvent(MessageEvent.YWLoginInEvent event) {
            loggedIn = true;
        }

        public void onEvent(MessageEvent.YWLoginOutEvent event) {
            loggedOut = true;
        }
    }

    // ------------------------------------------------------------------ helpers

    private static void settle() {
        // Runs the main-looper tasks due within the next 500 ms, such as posted click handling and
        // fragment changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is recorded before setup, so close still tries to destroy it if setup
        // fails.
        ActivityController<T> page = Robolectric.buildActivity(type, intent);
        opened.add(page);
        return page.setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int unreadOnServer(String userId) throws Exception {
        // Asks the backend directly for the user's unread reply count, independent of what any
        // screen shows.
        return post("/message/comment/unreadCount", "userId", userId).get("count").getAsInt();
    }

    private static HomeActivity openHome(int tab) {
        ActivityController<HomeActivity> home = home(tab);
        opened.add(home);
        return home.get();
    }

    /** The message centre as Home's Me tab opens it: comments first when only comments are unread. */
    private static MessageActivity openMessageCentre(HomeActivity home) throws Exception {
        // user_home is the Me tab. The code then waits for its unread count to become visible
        // before opening the centre.
        home.findViewById(R.id.user_home).performClick();
        settle();
        final PersonalCenterFragment me = fragment(home, PersonalCenterFragment.class);
        assertTrue(waitFor(() -> me.getView().findViewById(R.id.message_unread_count_tv).getVisibility() == View.VISIBLE));
        me.getView().findViewById(R.id.my_message_ripple).performClick();
        settle();
        // The centre is started from the intent Home asked for, so its extras are the ones Home
        // chose.
        Intent toMessages = next(home);
        assertEquals(MessageActivity.class.getName(), toMessages.getComponent().getClassName());
        return start(MessageActivity.class, toMessages);
    }

    // ------------------------------------------------------------------ 1. the message centre

    @Test
    public void messageCentreListsRepliesLetsYouAnswerAndMarksAllRead() throws Exception {
        signIn("13800000001", "123456");
        final MessageActivity centre = openMessageCentre(openHome(R.id.user_home));
        // Home chose MESSAGE_COMMENT, which selects page 1, the comment replies; page 0 holds
        // conversations.
        assertEquals("MESSAGE_COMMENT", centre.getIntent().getStringExtra("JUMP_IN_TYPE"));
        assertEquals(1, ((ViewPager) centre.findViewById(R.id.vp)).getCurrentItem());

        final ListView list = (ListView) centre.findViewById(R.id.message_comment_list);
        // User 10001 has three comment replies.
        assertTrue(waitFor(() -> rows(list).getCount() == 3));
        MessageComment newest = (MessageComment) rows(list).getItem(0);
        assertEquals("Quiet Reader", newest.otherNickName);
        View first = list.getChildAt(0);
        assertEquals("Quiet Reader", text(first, R.id.item_comment_username));
        // The newest reply is unread, so its new-comment icon is visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_comment_new_comment_icon).getVisibility());
        assertEquals("Paper Lanterns", text(first, R.id.item_recommend_book_name));
        // no private conversation: the IM account is not signed in
        assertEquals(JoyProgressFramelayout.STATUS_NO_DATA,
                ((JoyProgressFramelayout) centre.findViewById(R.id.conversation_list_lv).getParent().getParent()).getCurrentStatus());

        // answer the reply on floor 2 of Pineapple Street
        View pineapple = list.getChildAt(1);
        // Tapping a reply opens the reply bar, with a hint naming the floor being answered.
        pineapple.performClick();
        View bar = centre.findViewById(R.id.comment_post_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditText box = (EditText) centre.findViewById(R.id.comment_box);
        assertEquals("Re#2:", box.getHint().toString());
        // Sending with an empty box only shows a toast and posts nothing.
        centre.findViewById(R.id.comment_post).performClick();
        assertEquals(centre.getString(R.string.message_no_content), toast());
        box.setText("It is coming in chapter three!");
        centre.findViewById(R.id.comment_post).performClick();
        assertTrue("toast: " + toast(), waitFor(() -> centre.getString(R.string.toast_comment_success).equals(toast())));
        assertEquals(View.GONE, bar.getVisibility());
        // Confirms on the server that the reply was stored among the comments of cartoon 101.
        assertTrue(post("/comment/list", "opsType", "CARTOON", "opsId", "101").toString().contains("It is coming in chapter three!"));

        // mark all read: no unread mark, none on the server, and the Me tab's dot goes out
        final Seen listener = new Seen();
        // The listener stays registered only around the menu click and is removed in finally, so
        // it never lingers on the shared default bus.
        EventBus.getDefault().register(listener);
        try {
            shadowOf(centre).clickMenuItem(R.id.menu_mark_all_read);
            assertTrue("toast: " + toast(), waitFor(() -> listener.homeDot == 0));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals(centre.getString(R.string.toast_marked_all_read), toast());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_comment_new_comment_icon).getVisibility());
        // The server's unread count for 10001 drops to zero as well.
        assertEquals(0, unreadOnServer("10001"));
    }

    @Test
    public void tappingAnUnreadReplyRecountsTheCommentTabDot() throws Exception {
        // This account has one unread reply.
        signIn("13800000003", "111111");
        MessageActivity centre = start(MessageActivity.class, intent(MessageActivity.class).putExtra("JUMP_IN_TYPE", "MESSAGE_COMMENT"));
        final ListView list = (ListView) centre.findViewById(R.id.message_comment_list);
        assertTrue(waitFor(() -> rows(list).getCount() == 1));
        Seen listener = new Seen();
        EventBus.getDefault().register(listener);
        try {
            list.getChildAt(0).performClick();
            // The first tap on an unread reply posts the comment-tab event with 0 before
            // performClick returns.
            assertEquals(0, listener.tabDot);
            // Reset to -1 so that any second event would show.
            listener.tabDot = -1;
            list.getChildAt(0).performClick(); // read already: no recount
            assertEquals(-1, listener.tabDot);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_comment_new_comment_icon).getVisibility());
        assertEquals(1, unreadOnServer("10003")); // only "mark all read" tells the server
    }

    // ------------------------------------------------------------------ 2. chat

    @Test
    public void chatOpensFromTheMessageCentreAndSendsTextAndEmoji() throws Exception {
        signInOnLoginScreen("13800000001", "123456");
        // Read before any screen opens. The expected Me badge is this number plus the two unread
        // chat messages.
        final int replies = unreadOnServer("10001");
        final HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        home.findViewById(R.id.user_home).performClick();
        settle();
        // Me counts the two unread messages from 10002 with the unread replies
        assertTrue(waitFor(() -> String.valueOf(replies + 2).equals(text(home.getWindow().getDecorView(), R.id.message_unread_count_tv))));
        home.findViewById(R.id.my_message_ripple).performClick();
        settle();
        MessageActivity centre = start(MessageActivity.class, next(home));
        // With unread chats, the centre opens on page 0, the conversations.
        assertEquals(0, ((ViewPager) centre.findViewById(R.id.vp)).getCurrentItem());
        final ListView conversations = (ListView) centre.findViewById(R.id.conversation_list_lv);
        assertTrue(waitFor(() -> conversations.getChildCount() > 0
                && "Reader Two".equals(text(conversations.getChildAt(0), R.id.contact_name_tv))));
        assertEquals(1, rows(conversations).getCount());
        View first = conversations.getChildAt(0);
        assertEquals("Is chapter three out yet?", text(first, R.id.contact_last_message_tv));
        assertEquals("2", text(first, R.id.contact_unread_count_tv));

        // performItemClick runs the list's item listener as a tap would.
        conversations.performItemClick(first, 0, 0);
        Intent toChat = next(centre);
        assertEquals("10002", toChat.getStringExtra("targetId"));
        ChattingActivity chat = start(ChattingActivity.class, toChat);
        assertEquals("Reader Two", text(chat.getWindow().getDecorView(), R.id.title));
        ListView messages = (ListView) chat.findViewById(R.id.message_list);
        // The two lines that 10002 sent to 10001.
        assertEquals(2, rows(messages).getCount());
        assertEquals("Hi! I read your comment on Pineapple Street.", text(messages.getChildAt(0), R.id.reply_text_content_tv));
        assertEquals("Is chapter three out yet?", text(messages.getChildAt(1), R.id.reply_text_content_tv));

        chat.findViewById(R.id.chat_send_message_btn).performClick();
        assertEquals(chat.getString(R.string.message_no_content), toast());
        FaceEditText input = (FaceEditText) chat.findViewById(R.id.chat_edit_message_et);
        input.setText("Hello ");
        // addFace inserts the face token. The text keeps the token, and it is drawn as a single
        // ImageSpan.
        input.addFace("/爱你/");
        chat.findViewById(R.id.chat_send_message_btn).performClick();
        settle();
        // A successful send clears the box.
        assertEquals("", input.getText().toString());
        assertEquals(3, rows(messages).getCount());
        View row = messages.getChildAt(2);
        TextView sent = (TextView) row.findViewById(R.id.send_text_content_rl);
        assertEquals("Hello /爱你/", sent.getText().toString());
        // Exactly one image span, one for the single face added.
        assertEquals(1, ((Spanned) sent.getText()).getSpans(0, sent.length(), ImageSpan.class).length);
        // sent: neither the sending spinner nor the resend mark
        assertEquals(View.GONE, row.findViewById(R.id.send_progress_iv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.resend_iv).getVisibility());

        // the message centre shows the last message, and the conversation is read
        assertTrue(waitFor(() -> "Hello /爱你/".equals(text(conversations.getChildAt(0), R.id.contact_last_message_tv))));
        // Opening the conversation marks it read, so its unread count is hidden.
        assertEquals(View.GONE, conversations.getChildAt(0).findViewById(R.id.contact_unread_count_tv).getVisibility());
    }

    @Test
    public void chatWithYourselfIsRefused() throws Exception {
        signIn("13800000001", "123456");
        // targetId is the signed-in user's own id, 10001, with the app key from YWInitUtil.
        Intent self = intent(ChattingActivity.class).putExtra("targetId", "10001").putExtra("appKey", YWInitUtil.getAppKey());
        ChattingActivity chat = start(ChattingActivity.class, self);
        // The chat finishes itself during setup and shows the expected toast.
        assertTrue(chat.isFinishing());
        assertEquals("不支持跟自己聊天", toast());
    }

    @Test
    public void sendingToABlacklistedUserIsRefused() throws Exception {
        // Signing in on the login screen also signs this account into IM.
        signInOnLoginScreen("13800000002", "654321");
        MessageActivity centre = start(MessageActivity.class, intent(MessageActivity.class).putExtra("JUMP_IN_TYPE", "PRIVATE_MESSAGE"));
        // 13800000002's own conversation: the message 10003 sent it
        final ListView conversations = (ListView) centre.findViewById(R.id.conversation_list_lv);
        assertTrue(waitFor(() -> conversations.getChildCount() > 0
                && "Quiet Reader".equals(text(conversations.getChildAt(0), R.id.contact_name_tv))));
        assertEquals(1, rows(conversations).getCount());
        assertEquals("Have you read Paper Lanterns?", text(conversations.getChildAt(0), R.id.contact_last_message_tv));
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        ChattingActivity chat = start(ChattingActivity.class, next(centre));

        shadowOf(chat).clickMenuItem(R.id.menu_nav_menu_more);
        // The More menu opens a PopupWindow, taken from the application shadow's latest popup.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.add_to_blacklist_rl).performClick();
        assertEquals(chat.getString(R.string.toast_add_to_blacklist), toast());

        FaceEditText input = (FaceEditText) chat.findViewById(R.id.chat_edit_message_et);
        input.setText("Hi");
        chat.findViewById(R.id.chat_send_message_btn).performClick();
        // The send is refused with a notice naming the contact. The text stays in the box, and the
        // list still has one message.
        assertEquals(chat.getString(R.string.dialog_send_to_blacklist_notice, "Quiet Reader"), toast());
        assertEquals("Hi", input.getText().toString());
        assertEquals(1, rows((ListView) chat.findViewById(R.id.message_list)).getCount());
    }

    // ------------------------------------------------------------------ 3. the blacklist

    @Test
    public void blacklistListsAndRemoves() throws Exception {
        signIn("13800000001", "123456");
        // Signs into IM directly rather than through the login screen, then blacklists 10002
        // before the centre opens.
        YWLoginUtil.loginIn(YWInitUtil.getUserId(), YWInitUtil.getUserPassword());
        ContactsManager.addContactToBlackList("10002", YWInitUtil.getAppKey(), null);
        MessageActivity centre = start(MessageActivity.class, intent(MessageActivity.class).putExtra("JUMP_IN_TYPE", "PRIVATE_MESSAGE"));
        assertEquals(0, ((ViewPager) centre.findViewById(R.id.vp)).getCurrentItem());
        shadowOf(centre).clickMenuItem(R.id.menu_blacklist);
        Intent toBlacklist = next(centre);
        assertEquals(BlackListActivity.class.getName(), toBlacklist.getComponent().getClassName());

        BlackListActivity blacklist = start(BlackListActivity.class, toBlacklist);
        assertEquals(blacklist.getString(R.string.black_contacts), text(blacklist.getWindow().getDecorView(), R.id.title));
        final ListView list = (ListView) blacklist.findViewById(R.id.blacklist_lv);
        // The row count is known at once, but the contact's name loads asynchronously, hence
        // waitFor.
        assertEquals(1, rows(list).getCount());
        assertTrue(waitFor(() -> "Reader Two".equals(text(list.getChildAt(0), R.id.item_blacklist_username))));

        list.getChildAt(0).findViewById(R.id.item_blacklist_remove_tv).performClick();
        assertEquals("已解除黑名单", toast());
        // Removing the only entry empties the list and switches the layout to STATUS_NO_DATA.
        assertEquals(0, rows(list).getCount());
        assertEquals(JoyProgressFramelayout.STATUS_NO_DATA,
                ((JoyProgressFramelayout) blacklist.findViewById(R.id.joy_progress_layout)).getCurrentStatus());
        // Also confirmed at the IM level, not just on screen.
        assertFalse(ContactsManager.isContactInBlackList("10002", YWInitUtil.getAppKey()));
    }

    // ------------------------------------------------------------------ 4. unread counts

    @Test
    public void unreadRepliesLightTheHomeRedDotUntilMarkedRead() throws Exception {
        // Home opens before sign-in, so the test sees the dot turn on as a result of signing in.
        final HomeActivity home = openHome(R.id.rl_fan);
        // signed in on the login screen, the chat too: a reply and Quiet Reader's message are unread
        signInOnLoginScreen("13800000002", "654321");
        final View dot = home.findViewById(R.id.user_home_reddot);
        assertTrue(waitFor(() -> dot.getVisibility() == View.VISIBLE));

        final MessageActivity centre = openMessageCentre(home);
        // Two unread: one reply and one chat message.
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.message_unread_count_tv));
        shadowOf(centre).clickMenuItem(R.id.menu_mark_all_read);
        // Mark all read clears only the replies on the server. The dot stays on until the unread
        // conversation is opened.
        assertTrue(waitFor(() -> unreadOnServer("10002") == 0));
        final ListView conversations = (ListView) centre.findViewById(R.id.conversation_list_lv);
        assertTrue(waitFor(() -> conversations.getChildCount() > 0));
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        start(ChattingActivity.class, next(centre));
        // Reading the conversation clears the last unread item, so the dot goes off.
        assertTrue(waitFor(() -> dot.getVisibility() == View.GONE));
    }

    // ------------------------------------------------------------------ 5. the IM account

    @Test
    public void imAccountFollowsTheAppAccount() throws Exception {
        // The listener is registered across both sign-in and sign-out, so it catches both IM
        // events.
        Seen listener = new Seen();
        EventBus.getDefault().register(listener);
        try {
            signInOnLoginScreen("13800000001", "123456");
            assertTrue(listener.loggedIn);

            // signing out in the settings signs the IM account out too
            SettingActivity settings = start(SettingActivity.class, intent(SettingActivity.class));
            settings.findViewById(R.id.logout_tv).performClick();
            // the settings' prompt, taken before the looper runs: pages still open may show theirs
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            settle();
            // The positive button confirms the logout.
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // Checked after unregistering, since the flag is already recorded.
        assertTrue(listener.loggedOut);
    }

    /** Signs in on the app's phone login screen, which signs the IM account in too. */
    private static void signInOnLoginScreen(String phone, String password) throws Exception {
        // Opened through start, so close destroys the login screen too.
        LoginMEActivity login = start(LoginMEActivity.class, intent(LoginMEActivity.class));
        ((EditText) login.findViewById(R.id.et_userName)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Waits until IM reports a login; the failure message includes the latest toast.
        assertTrue("toast: " + toast(), waitFor(YWLoginUtil::isLoginIn));
    }
}
