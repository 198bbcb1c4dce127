package com.fenvitec.boluofan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newbean.mobile.AccountInfoBean;
import com.fenvitec.boluofan.newmodel.LoginModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.network.volley.HeaderUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soundcloud.android.crop.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** What the tests share: Home and its tabs, signing in, waiting for the app's answers, the stand-in's records. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper, its clock with it, until the condition holds, for up to 10 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return condition.call();
    }

    /** The list's adapter without its header and footer wrapper. */
    public static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The first text view under v whose text holds text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Home as Splash opens it, with the content tabs /device/config names (Splash keeps them), on
     * the bottom tab the user taps: R.id.rl_fan, rl_bookrack, rl_feed or user_home.
     */
    public static ActivityController<HomeActivity> home(int tab) {
        ConstantValue.ConfigInfo.homeModule = Arrays.asList("COMIC", "NOVEL", "DRAMA", "INFORMATION");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The page of Home's content tab titled title, chosen by a tap on its tab. */
    public static <F extends Fragment> F contentTab(HomeActivity home, int title, Class<F> type) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0);
        find(tabs, home.getString(title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(home, type);
    }

    /** The activity's fragment of that type, or null. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * What the system does with the crop screen the app started: runs it with the intent the app
     * sent; the user confirms the frame there, and its result goes back to the app's screen.
     */
    public static void crop(Activity from, Intent crop) {
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick(); // the confirm button, under the picture
        shadowOf(from).receiveResult(crop, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Signs in by phone through the app's API as LoginMEActivity does: the user, its channel and the token are kept. */
    public static User signIn(String phone, String password) throws Exception {
        final LoginModel[] answer = new LoginModel[1];
        AccountInfoBean bean = new AccountInfoBean();
        bean.setAccount(phone);
        bean.setPassword(password);
        bean.setChannel(ConstantValue.Channel.MOBILEPHONE.toString());
        ApiImpl.getInstance().getUserLoginV30(bean, new NewSimpleJoyResponce<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                answer[0] = model;
            }
        });
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), waitFor(() -> answer[0] != null));
        ConstantValue.UserInfos.setUser(answer[0].data.user);
        DbHelper.getInstance().saveUserChannelInfo(bean.getChannel(), JSONHelper.getInstance().toJson(answer[0].data.user));
        HeaderUtils.setToken(answer[0].data.token);
        return answer[0].data.user;
    }

    /** POSTs a form to the backend stand-in with the app's token and returns its JSON answer. */
    public static JsonObject post(String path, String... params) throws Exception {
        return postAs(HeaderUtils.getToken(), path, params);
    }

    /** POSTs a form to the backend stand-in with the token and returns its JSON answer. */
    public static JsonObject postAs(String token, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.BackendServer.start().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Authorization", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }
}
