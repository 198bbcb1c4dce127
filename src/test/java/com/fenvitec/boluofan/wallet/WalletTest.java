/*
 * Drives the wallet screens end to end under Robolectric against an in-process HTTP backend
 * started once for the class, whose base URL every test feeds into the app's configuration before
 * it runs. Helpers start activities, read TextViews, search dialogs and list rows for text, and
 * create fresh accounts whose orders are read back from the backend's store to check payType, paid
 * and the number of status checks. Payment tests go through PayBLActivity's package grid and
 * channel dialog, then feed the WeChat callback intent into WXPayEntryActivity. Each test ends by
 * clearing the signed-in user.
 */
package com.fenvitec.boluofan.wallet;

import static com.fenvitec.boluofan.TestSupport.fragment;
import static com.fenvitec.boluofan.TestSupport.home;
import static com.fenvitec.boluofan.TestSupport.signIn;
import static com.fenvitec.boluofan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.my.MyBLActivity;
import com.fenvitec.boluofan.ui.activity.my.PayBLActivity;
import com.fenvitec.boluofan.ui.activity.my.PayConsumeRecordActivity;
import com.fenvitec.boluofan.ui.adapter.BaseRecyclerHeaderAndFooterAdapter;
import com.fenvitec.boluofan.ui.fragment.home.PersonalCenterFragment;
import com.fenvitec.boluofan.ui.fragment.mybl.ConsumeRecordFragment;
import com.fenvitec.boluofan.ui.fragment.mybl.PayRecordFragment;
import com.fenvitec.boluofan.wxapi.WXPayEntryActivity;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/**
 * Wallet: the coin balance from the Me tab, recharge (packages, a pay channel, the order, the
 * SDK stand-ins answering unpaid, the status polling) and the recharge and spending history.
 * Only these tests make a payment succeed: the WeChat callback with errCode 0, and the stand-in
 * backend's /stand-in/blcoins/paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Backend root URL, set once in startBackend and reused by every test, by the image path and
     * by the direct POST in aPaidOrderShowsSuccessAndTheNewBalance.
     */
    private static String base;
    /**
     * Count of accounts made by signInNewBuyer; static, so it keeps rising across tests and each
     * call gets a phone number and userId not used before.
     */
    private static int buyers;

    @BeforeClass
    public static void startBackend() {
        // Started once per class, so the backend's store keeps orders and users from earlier
        // tests; assertions therefore read the newest order rather than counting them.
        base = backend.BackendServer.start().baseUrl();
    }

    @Before
    public void configure() {
        // Runs before every test because the configuration may be changed by a test; images are
        // served under the backend's /img path.
        ConstantValue.initApiConfigInfo("test", base, base, base + "/img");
    }

    @After
    public void signOut() {
        // Leaves no user signed in, so a test never inherits the previous test's account.
        ConstantValue.UserInfos.setUser(null);
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its first requests are
        // already issued when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView, and with a
        // NullPointerException if the view is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Whether the showing latest dialog holds the text. */
    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is searched, and only while it is showing, so a dismissed
        // failure dialog no longer counts.
        return d != null && d.isShowing() && holds(d.getWindow().getDecorView(), text);
    }

    private static boolean holds(View v, String text) {
        // Exact match on the characters of the text, spans ignored; a TextView holding the text as
        // a substring does not match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A new account with no wallet and no orders, signed in. */
    private static void signInNewBuyer() throws Exception {
        // Example: the first call gives 13700000010; the number stays eleven digits only while
        // buyers is below 90.
        String phone = "137000000" + (10 + buyers++);
        JsonObject user = new JsonObject();
        // The userId is "2" plus the phone from index 7 on, so 13700000010 gets userId 20010.
        user.addProperty("userId", "2" + phone.substring(7));
        user.addProperty("nickName", "Buyer");
        user.addProperty("mobilePhone", phone);
        user.addProperty("password", "pay123");
        // The user is added to the backend's store before signIn, so the sign-in request finds it.
        backend.Store.list("users").add(user);
        signIn(phone, "pay123");
    }

    /** The user's newest order on the stand-in. */
    private static JsonObject lastOrder(String userId) {
        List<JsonObject> orders = backend.Store.where("blcoinOrders", "userId", userId);
        // Takes the last entry of the list the store's where() returns for that user; null when
        // the user has no orders.
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    /** The recharge page with its packages loaded; picks package index and pays by the button. */
    private static PayBLActivity payWith(int index, int button) throws Exception {
        final PayBLActivity pay = start(PayBLActivity.class, intent(PayBLActivity.class));
        final GridLayout grid = (GridLayout) pay.findViewById(R.id.layout_pay_money);
        // The grid is filled asynchronously; the wait for exactly three tiles also means index
        // must be 0, 1 or 2.
        assertTrue(waitFor(() -> grid.getChildCount() == 3));
        grid.getChildAt(index).performClick();
        // The tile click opens the channel chooser, which is the latest dialog at this point, and
        // button picks the channel.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return pay;
    }

    /** The WeChat callback the stand-in opened, which answers that the user cancelled. */
    private static Intent weChatAnswer() throws Exception {
        final Intent[] answer = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null result is
        // kept in the array and later polls stop calling it.
        assertTrue(waitFor(() -> answer[0] != null || (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        return answer[0];
    }

    // ------------------------------------------------------------------ 1. the balance

    @Test
    public void balanceFromTheMeTabLeadsToRechargeAndHistory() throws Exception {
        signIn("13800000001", "123456");
        HomeActivity host = home(R.id.user_home).get();
        fragment(host, PersonalCenterFragment.class).getView().findViewById(R.id.layout_my_bl).performClick();
        // Lets 500 ms of posted main-looper work run before the started activity is read, since
        // the click's navigation may not be immediate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent toWallet = shadowOf(host).getNextStartedActivity();
        assertEquals(MyBLActivity.class.getName(), toWallet.getComponent().getClassName());

        final MyBLActivity wallet = start(MyBLActivity.class, toWallet);
        // The balance arrives asynchronously; this account's balance is 0.
        assertTrue(waitFor(() -> "0".equals(text(wallet, R.id.tv_bl_count))));
        assertEquals(wallet.getString(R.string.my_bl), text(wallet, R.id.title));
        wallet.findViewById(R.id.btn_pay).performClick();
        assertEquals(PayBLActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(850); // the page's buttons share one listener that takes one click per 800 ms
        wallet.findViewById(R.id.layout_pay_consume_record).performClick();
        assertEquals(PayConsumeRecordActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedAccountIsToldSoInsteadOfRecharging() throws Exception {
        signIn("13800000003", "111111");
        final MyBLActivity wallet = start(MyBLActivity.class, intent(MyBLActivity.class));
        // Waits for the balance so the account state has loaded before the pay button is tried.
        assertTrue(waitFor(() -> "0".equals(text(wallet, R.id.tv_bl_count))));
        wallet.findViewById(R.id.btn_pay).performClick();
        assertEquals(wallet.getString(R.string.account_lock), ShadowToast.getTextOfLatestToast());
        // The toast replaces navigation: no recharge page is started.
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ 2. recharge

    @Test
    public void rechargeByAlipayIsAnsweredUnpaidAndShowsTheFailure() throws Exception {
        signIn("13800000001", "123456");
        final PayBLActivity pay = start(PayBLActivity.class, intent(PayBLActivity.class));
        final GridLayout grid = (GridLayout) pay.findViewById(R.id.layout_pay_money);
        assertTrue(waitFor(() -> grid.getChildCount() == 3));
        // Balance line and tile badges are checked once the three packages are shown: only the
        // second tile shows the free layout.
        assertEquals(pay.getString(R.string.format_my_bl_balance, "0"), text(pay, R.id.tv_balance));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_warm_tips).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.layout_free).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.layout_free).getVisibility());

        grid.getChildAt(0).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // The first package, as the chooser shows it, buys 60 coins for 6.00.
        assertEquals(pay.getString(R.string.format_bl_buy_content, "60"), text(choose.getWindow().getDecorView(), R.id.tv_buy_content));
        assertEquals("6.00", text(choose.getWindow().getDecorView(), R.id.tv_price));
        choose.findViewById(R.id.btn_pay_ali).performClick();
        assertTrue(waitFor(() -> dialogShows(pay.getString(R.string.wallet_pay_fail))));
        // The assertions pair Alipay with payType 1, WeChat with 2 and QQ with 3.
        JsonObject order = lastOrder("10001");
        assertEquals(1, order.get("payType").getAsInt());
        assertFalse(order.get("paid").getAsBoolean());
        // Zero checks: an unpaid answer from the channel leads to no status polling of the order.
        assertEquals(0, order.get("checks").getAsInt());
    }

    @Test
    public void weChatAndQQPaymentsAreAnsweredUnpaid() throws Exception {
        signIn("13800000001", "123456");
        final PayBLActivity pay = payWith(1, R.id.btn_pay_weixin);
        // Checked right after the WeChat button, while the order request is still running.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog); // creating the order
        start(WXPayEntryActivity.class, weChatAnswer());
        // Checked at once, without waiting: starting the callback activity with its cancel answer
        // is expected to have shown the failure dialog already.
        assertTrue(dialogShows(pay.getString(R.string.wallet_pay_fail)));
        assertEquals(2, lastOrder("10001").get("payType").getAsInt());

        // A second recharge page in the same test; its order becomes the user's newest, with
        // payType 3.
        final PayBLActivity qq = payWith(2, R.id.btn_pay_qq);
        assertTrue(waitFor(() -> dialogShows(qq.getString(R.string.wallet_pay_fail))));
        assertEquals(3, lastOrder("10001").get("payType").getAsInt());
        assertFalse(lastOrder("10001").get("paid").getAsBoolean());
    }

    @Test
    public void aPaymentTheServerNeverConfirmsIsCheckedSixTimesThenLeft() throws Exception {
        signIn("13800000001", "123456");
        final PayBLActivity pay = payWith(0, R.id.btn_pay_weixin);
        // With WeChat reporting success but the order never marked paid, the page polls the order
        // status until it gives up.
        start(WXPayEntryActivity.class, weChatAnswer().putExtra("_wxapi_baseresp_errcode", 0)); // test-made: WeChat says paid
        // At most 200 rounds of 20 ms real sleep plus 200 ms of idle main looper, about 4 s real
        // and 40 s of looper time, for the polling to finish the page.
        for (int i = 0; i < 200 && !pay.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(pay.isFinishing());
        assertEquals(pay.getString(R.string.toast_check_pay_result_long_time), ShadowToast.getTextOfLatestToast());
        // The backend counted six status checks before the page stopped with the long-time toast.
        assertEquals(6, lastOrder("10001").get("checks").getAsInt());
    }

    @Test
    public void aPaidOrderShowsSuccessAndTheNewBalance() throws Exception {
        signInNewBuyer();
        final PayBLActivity pay = payWith(1, R.id.btn_pay_weixin);
        Intent answer = weChatAnswer().putExtra("_wxapi_baseresp_errcode", 0);
        // Read after weChatAnswer returns, once the callback intent has appeared, so the order for
        // this buyer already exists.
        String orderId = lastOrder(ConstantValue.UserInfos.getUserId()).get("id").getAsString();
        // Marks the order paid on the backend with a form body id=<orderId> before the callback
        // reaches the page, so the first status check already sees it paid.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/stand-in/blcoins/paid").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("id=" + orderId).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());

        // The callback is delivered only now, after the order is paid on the backend.
        start(WXPayEntryActivity.class, answer);
        assertTrue(waitFor(() -> dialogShows(pay.getString(R.string.wallet_pay_success))));
        // A fresh buyer starts with no coins, so the balance shown is what this package credits,
        // expected as 320.
        assertEquals(pay.getString(R.string.format_my_bl_balance, "320"), text(pay, R.id.tv_balance));
        // One check suffices because the order was already paid when polling began.
        assertEquals(1, lastOrder(ConstantValue.UserInfos.getUserId()).get("checks").getAsInt());
        // Tapping the success dialog's root closes the recharge page.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_root).performClick();
        assertTrue(pay.isFinishing());
    }

    // ------------------------------------------------------------------ 3. history

    /** The row the fragment's list shows for the item whose row holds the text, or null. */
    @SuppressWarnings("unchecked")
    private static View rowWith(Fragment page, String text) {
        // Each record fragment keeps its list under ry_record inside its own view.
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.ry_record);
        BaseRecyclerHeaderAndFooterAdapter<Object, BaseRecyclerHeaderAndFooterAdapter.BaseViewHolder> adapter =
                (BaseRecyclerHeaderAndFooterAdapter<Object, BaseRecyclerHeaderAndFooterAdapter.BaseViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getDataCount(); i++) {
            // Data items sit after the header rows; with one header, data item 0 is adapter
            // position 1.
            int position = i + adapter.getHeaderCount();
            // A holder is created and bound for every data item, so the search does not depend on
            // which rows the RecyclerView has laid out.
            BaseRecyclerHeaderAndFooterAdapter.BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            if (holds(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void rechargeAndSpendingHistoryInTwoTabs() throws Exception {
        signIn("13800000002", "654321");
        final PayConsumeRecordActivity records = start(PayConsumeRecordActivity.class, intent(PayConsumeRecordActivity.class));
        final PayRecordFragment recharges = fragment(records, PayRecordFragment.class);
        // Recharge rows load asynchronously; the row with order BL1001 shows +60.
        assertTrue(waitFor(() -> rowWith(recharges, "BL1001") != null));
        assertEquals("+60", text(rowWith(recharges, "BL1001"), R.id.tv_money));

        // The tabs view's first child is the strip of tab views; its second child switches to the
        // spending fragment.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) records.findViewById(R.id.tabs)).getChildAt(0);
        tabStrip.getChildAt(1).performClick();
        final ConsumeRecordFragment spending = fragment(records, ConsumeRecordFragment.class);
        assertTrue(waitFor(() -> rowWith(spending, "Night Ferry - Bonus chapters") != null));
        assertEquals("-20", text(rowWith(spending, "Night Ferry - Bonus chapters"), R.id.tv_money));

        // A second account with no recharge records, opened on a new records page.
        signIn("13800000001", "123456");
        PayConsumeRecordActivity none = start(PayConsumeRecordActivity.class, intent(PayConsumeRecordActivity.class));
        final JoyProgressFramelayout state = (JoyProgressFramelayout) fragment(none, PayRecordFragment.class).getView();
        // With no records the fragment's progress layout ends in its no-data status.
        assertTrue(waitFor(() -> state.getCurrentStatus() == JoyProgressFramelayout.STATUS_NO_DATA));
    }

    @Test
    public void anExpiredSessionOnTheRechargePageClosesItAndTheWallet() throws Exception {
        signIn("13800000001", "123456");
        final MyBLActivity wallet = start(MyBLActivity.class, intent(MyBLActivity.class));
        assertTrue(waitFor(() -> "0".equals(text(wallet, R.id.tv_bl_count))));
        // Swapping the request token after the wallet has loaded makes the recharge page's
        // requests fail as an expired session.
        HeaderUtils.setToken("expired-token");
        final PayBLActivity pay = start(PayBLActivity.class, intent(PayBLActivity.class));
        // The expired session finishes the recharge page, and the wallet page under it is
        // finishing as well.
        assertTrue(waitFor(pay::isFinishing));
        assertTrue(wallet.isFinishing());
    }
}
