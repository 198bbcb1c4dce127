/*
 * The start command's host (not a test): Robolectric stands in for the phone. It starts the backend
 * stand-in, then runs the app from its manifest (the Application, then the launcher activity) and
 * follows the activities the app starts, as a phone would: launch modes and CLEAR_TOP/SINGLE_TOP,
 * results handed back on finish, services started and stopped, a frame drawn every 50 ms (so
 * animated scrolls finish), the system's picker and camera (pictures of its gallery), its media
 * store, media player lengths read from the audio file, and the screen brightness setting.
 * Steps come from the command line, separated by ';' (what=text or view id; text#n is the n-th
 * view with that text):
 * click:<what, else the title or id of an item of the screen's menu, in its overflow too>,
 * tap:<what> (a touch at the middle of its part that shows), press:<what> (a long press),
 * type:<view id>=<text>, done:<view id> (the keyboard's action key, e.g. Done),
 * swipe:left|right (the pager on screen), scroll:<what> (the list on screen scrolled by a finger
 * until it shows), back (the back key), wait:<seconds>,
 * network:off|on|wifi|mobile (the phone loses or regains its connection, or is on Wi-Fi or mobile
 * data), launch (the app opened again from the launcher: its screens are gone, its files stay),
 * link:<uri> (the app opened from a link), push:<text>=<extras JSON> (a push message),
 * push-notification:<text>=<extras JSON> (a push notification, shown by the push client),
 * notification:<title or text> (the user opens a notification).
 * After each step it prints the foreground activity and the texts it shows (those of an open
 * dialog or popup; a web view as "page: <url>"), then a toast and notifications shown since.
 * The permission dialog is answered "allow", or "deny" when the first step is "deny".
 */
package host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

    public static void main(String[] args) {
        System.setProperty("host.steps", String.join(";", args));
        backend.BackendServer.start();
        // the app ends its process itself (a second back on Home)
        Thread exitHook = new Thread(() -> System.out.println("host: the app ended its process"));
        Runtime.getRuntime().addShutdownHook(exitHook);
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(f -> System.out.println("host: " + f.getTrace()));
        Runtime.getRuntime().removeShutdownHook(exitHook);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = {AppHost.BackFinishes.class})
    public static class Phone {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        /** The activities started for a result, with the intent that started them. */
        private final Map<Activity, Intent> forResult = new HashMap<>();
        private boolean allowPermissions = true;
        private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        private int serviceStarts;
        private Intent launch;
        private NetworkInfo connected;
        private int toasts;
        private int notifications;
        private int pushes;
        private Bitmap screen;

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            allowPermissions = !System.getProperty("host.steps", "").trim().startsWith("deny");
            // the phone's region: its number fields format as the app expects
            java.util.Locale.setDefault(java.util.Locale.CHINA);
            // the phone's SD card: mounted, with room for downloads
            ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
            // the phone's gallery: a few pictures in its camera folder, listed by its media store
            File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
            camera.mkdirs();
            for (File picture : new File("stubs/host/gallery").listFiles()) {
                Files.copy(picture.toPath(), new File(camera, picture.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
            // the phone's media player: the length of each audio file is read from the file
            ShadowMediaPlayer.setMediaInfoProvider(Phone::mediaInfo);
            // the phone's display settings
            Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
            launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            start(launch);
            settle(3);
            print("start");
            for (String step : System.getProperty("host.steps", "").split(";")) {
                step = step.trim();
                if (stack.isEmpty()) {
                    break;
                }
                if (step.isEmpty() || step.equals("deny")) {
                    continue;
                }
                if (step.startsWith("wait:")) {
                    settle(Double.parseDouble(step.substring(5)));
                } else {
                    if (step.startsWith("click:")) {
                        click(step.substring(6));
                    } else if (step.startsWith("type:")) {
                        type(step.substring(5));
                    } else if (step.startsWith("done:")) {
                        done(step.substring(5));
                    } else if (step.startsWith("tap:")) {
                        touch(step.substring(4), false);
                    } else if (step.startsWith("press:")) {
                        touch(step.substring(6), true);
                    } else if (step.startsWith("swipe:")) {
                        swipe(step.endsWith("left") ? 1 : -1);
                    } else if (step.startsWith("scroll:")) {
                        scroll(step.substring(7));
                    } else if (step.equals("back")) {
                        back();
                    } else if (step.startsWith("network:")) {
                        network(step.substring(8));
                    } else if (step.equals("launch")) {
                        relaunch(launch);
                    } else if (step.startsWith("link:")) {
                        link(step.substring(5));
                    } else if (step.startsWith("push:")) {
                        push(step.substring(5), false);
                    } else if (step.startsWith("push-notification:")) {
                        push(step.substring(18), true);
                    } else if (step.startsWith("notification:")) {
                        openNotification(step.substring(13));
                    } else {
                        System.out.println("host: unknown step " + step);
                    }
                    settle(1);
                }
                print(step);
            }
        }

        /** An activity started as the system starts it: its launch mode and the intent's flags decide. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void start(Intent intent) throws Exception {
            Class<? extends Activity> cls = (Class) Class.forName(intent.getComponent().getClassName());
            int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
            try {
                launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            } catch (PackageManager.NameNotFoundException e) {
                // an activity of a library whose manifest is not merged here (AndPermission's): standard
            }
            boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
            boolean singleTask = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
            ActivityController<? extends Activity> existing = null;
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().getClass() == cls && !c.get().isFinishing()) {
                    existing = c;
                    break;
                }
            }
            if (existing != null && (singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                // the screens above it are closed; it gets the intent, or (a standard one) is started anew
                while (stack.peek() != existing) {
                    close(stack.pop());
                }
                if (singleTask || singleTop) {
                    deliver(existing, intent);
                    return;
                }
                close(stack.pop());
            } else if (singleTop && !stack.isEmpty() && top().getClass() == cls) {
                deliver(stack.peek(), intent);
                return;
            }
            if (!stack.isEmpty()) {
                hide(stack.peek());
            }
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        }

        /** A new intent for an activity that stays (onNewIntent), then it shows again. */
        private static void deliver(ActivityController<? extends Activity> c, Intent intent) {
            if (c.get().isResumed()) {
                c.pause();
            }
            c.newIntent(intent);
            if (stopped(c)) {
                c.restart();
            }
            c.resume();
        }

        /** A screen leaves the front: paused, then stopped, each once. */
        private static void hide(ActivityController<? extends Activity> c) {
            if (c.get().isResumed()) {
                c.pause();
            }
            if (!stopped(c)) {
                c.stop();
            }
        }

        private static void close(ActivityController<? extends Activity> c) {
            hide(c);
            c.destroy();
        }

        private static boolean stopped(ActivityController<? extends Activity> c) {
            return ReflectionHelpers.getField(c.get(), "mStopped");
        }

        /** Runs the main looper in step with the clock for the given seconds, following starts and finishes. */
        private void settle(double seconds) throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            long end = System.currentTimeMillis() + (long) (seconds * 1000);
            do {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                frame();
                Intent service;
                while ((service = shadowOf(app).getNextStartedService()) != null) {
                    startService(service);
                }
                stopServices();
                ShadowActivity.IntentForResult next;
                while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                    shadowOf(app).getNextStartedActivity();
                    Intent intent = next.intent;
                    if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                        answerPermissions();
                        continue;
                    }
                    if (intent.getComponent() == null) {
                        ResolveInfo own = app.getPackageManager().resolveActivity(intent, 0);
                        if (own == null || !app.getPackageName().equals(own.activityInfo.packageName)) {
                            answer(intent, next.requestCode);
                            continue;
                        }
                        intent = new Intent(intent).setClassName(own.activityInfo.packageName, own.activityInfo.name);
                    }
                    ActivityController<? extends Activity> caller = stack.peek();
                    start(intent);
                    if (next.requestCode >= 0 && stack.peek() != caller) {
                        forResult.put(top(), next.intent);
                    }
                }
                while (!stack.isEmpty() && top().isFinishing()) {
                    ActivityController<? extends Activity> done = stack.pop();
                    close(done);
                    // screens below that finished meanwhile are gone too
                    while (!stack.isEmpty() && top().isFinishing()) {
                        close(stack.pop());
                    }
                    if (stack.isEmpty()) {
                        System.out.println("host: the app closed");
                        return;
                    }
                    // the screen below shows again, with the result of the one that finished
                    Intent request = forResult.remove(done.get());
                    ActivityController<? extends Activity> below = stack.peek();
                    if (stopped(below)) {
                        below.restart();
                    }
                    if (request != null) {
                        shadowOf(below.get()).receiveResult(request, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                    }
                    below.resume();
                }
            } while (System.currentTimeMillis() < end);
        }

        /** A frame: the screen's windows drawn, which moves on the scrolls that animate (pagers, drawers). */
        private void frame() {
            if (stack.isEmpty()) {
                return;
            }
            View decor = top().getWindow().getDecorView();
            if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
                return;
            }
            if (screen == null || screen.getWidth() != decor.getWidth() || screen.getHeight() != decor.getHeight()) {
                screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(screen);
            decor.draw(canvas);
            View window = root().getRootView();
            if (window != decor && window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(canvas);
            }
        }

        /** The phone's own screens that answer an app's request: the picker and the camera. */
        private void answer(Intent request, int requestCode) throws IOException {
            File picture = Gallery.pictures()[0];
            Intent data;
            if (Intent.ACTION_GET_CONTENT.equals(request.getAction()) && String.valueOf(request.getType()).startsWith("image/")) {
                data = new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
                System.out.println("host: the picker gives the gallery's " + picture.getName());
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
                Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                    Files.copy(picture.toPath(), out);
                }
                data = new Intent();
                System.out.println("host: the camera takes a picture to " + output);
            } else {
                System.out.println("host: outside intent " + request);
                return;
            }
            if (requestCode >= 0) {
                ActivityController<? extends Activity> caller = stack.peek();
                hide(caller);
                caller.restart();
                shadowOf(caller.get()).receiveResult(request, Activity.RESULT_OK, data);
                caller.resume();
            }
        }

        /** The system runs a started service: created once, then each start command delivered to it. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void startService(Intent intent) throws ClassNotFoundException {
            if (intent.getComponent() == null) {
                return;
            }
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService((Class) Class.forName(name), intent).create();
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, ++serviceStarts);
            running();
        }

        /** What the system tells of the services that run (ActivityManager.getRunningServices). */
        private void running() {
            Application app = RuntimeEnvironment.getApplication();
            List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            for (String name : services.keySet()) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(app, name);
                info.started = true;
                running.add(info);
            }
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
        }

        /** A service that stopped itself, or was stopped, is destroyed; a later start creates it again. */
        private void stopServices() {
            Intent stopped;
            while ((stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
                ServiceController<? extends Service> controller = stopped.getComponent() == null ? null : services.remove(stopped.getComponent().getClassName());
                if (controller != null) {
                    controller.destroy();
                    running();
                }
            }
            for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
                ServiceController<? extends Service> controller = it.next();
                if (shadowOf(controller.get()).isStoppedBySelf()) {
                    it.remove();
                    controller.destroy();
                    running();
                }
            }
        }

        /**
         * The phone loses or regains its connection, or joins Wi-Fi or mobile data, and the system
         * tells the receivers that listen.
         */
        private void network(String state) {
            Application app = RuntimeEnvironment.getApplication();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connected == null) {
                connected = cm.getActiveNetworkInfo();
            }
            if (state.equals("wifi") || state.equals("mobile")) {
                int type = state.equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
                connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
                shadowOf(cm).setNetworkInfo(type, connected);
                int other = type == ConnectivityManager.TYPE_WIFI ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI;
                shadowOf(cm).setNetworkInfo(other, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, other, 0, true, NetworkInfo.State.DISCONNECTED));
            }
            shadowOf(cm).setActiveNetworkInfo(state.equals("off") ? null : connected);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        /** The app opened again (from the launcher, or a link): the screens it had are closed first. */
        private void relaunch(Intent intent) throws Exception {
            while (!stack.isEmpty()) {
                close(stack.pop());
            }
            start(intent);
        }

        /** The app opened from a link: the system finds the activity whose intent filter takes it. */
        private void link(String uri) throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            if (target == null) {
                System.out.println("host: no activity takes " + uri);
                return;
            }
            intent.setClassName(target.activityInfo.packageName, target.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            relaunch(intent);
        }

        /**
         * The push client delivers what the push service sent to the app's push receiver: a message
         * (its text and extras), or a notification that it shows itself and whose opening it
         * delivers too.
         */
        private void push(String arg, boolean notification) {
            Application app = RuntimeEnvironment.getApplication();
            int eq = arg.indexOf('=');
            String text = eq < 0 ? arg : arg.substring(0, eq);
            String extras = eq < 0 ? "{}" : arg.substring(eq + 1);
            Intent intent = new Intent().setPackage(app.getPackageName()).addCategory(app.getPackageName());
            intent.putExtra("cn.jpush.android.EXTRA", extras);
            if (!notification) {
                intent.setAction("cn.jpush.android.intent.MESSAGE_RECEIVED");
                intent.putExtra("cn.jpush.android.MESSAGE", text);
                intent.putExtra("cn.jpush.android.MSG_ID", String.valueOf(++pushes));
                app.sendBroadcast(intent);
                return;
            }
            int id = ++pushes;
            String title = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
            intent.putExtra("cn.jpush.android.ALERT", text);
            intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
            intent.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
            Intent opened = new Intent(intent).setAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
            Notification shown = new Notification.Builder(app, "push")
                    .setSmallIcon(app.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(app, id, opened, PendingIntent.FLAG_IMMUTABLE))
                    .build();
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify("push", id, shown);
            app.sendBroadcast(intent.setAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED"));
        }

        /** The user opens a notification from the status bar: its intent is sent, and it goes if it auto-cancels. */
        private void openNotification(String what) throws PendingIntent.CanceledException {
            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            for (android.service.notification.StatusBarNotification sbn : nm.getActiveNotifications()) {
                Notification n = sbn.getNotification();
                if (what.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                        || what.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                        nm.cancel(sbn.getTag(), sbn.getId());
                    }
                    n.contentIntent.send();
                    return;
                }
            }
            System.out.println("host: no notification " + what);
        }

        /** The user's answer to the system permission dialog, delivered to the activity that asked. */
        private void answerPermissions() {
            ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = allowPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (allowPermissions) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            System.out.println("host: permissions " + (allowPermissions ? "allowed" : "denied"));
            top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }

        private Activity top() {
            return stack.peek().get();
        }

        private View root() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog.getWindow().getDecorView();
            }
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                return popup.getContentView();
            }
            return top().getWindow().getDecorView();
        }

        private void click(String what) {
            View target = find(root(), what);
            if (target == null && clickMenuItem(what)) {
                return;
            }
            if (target == null) {
                System.out.println("host: nothing to click for " + what);
                return;
            }
            View v = target;
            while (v != null && !v.isClickable()) {
                ViewParent p = v.getParent();
                if (p instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) p;
                    int pos = list.getPositionForView(v);
                    list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                    return;
                }
                v = p instanceof View ? (View) p : null;
            }
            View clicked = v != null ? v : target;
            if (!clicked.isEnabled()) {
                System.out.println("host: " + what + " is disabled");
                return;
            }
            if (!clicked.hasOnClickListeners() && !ownClick(clicked)) {
                System.out.println("host: " + what + " does nothing when clicked");
            }
            clicked.performClick();
        }

        /** A view that does something of its own when clicked (a check box, a tab). */
        private static boolean ownClick(View v) {
            try {
                return v.getClass().getMethod("performClick").getDeclaringClass() != View.class;
            } catch (NoSuchMethodException e) {
                return false;
            }
        }

        /** An item of the screen's options menu (on the action bar or in its overflow), by title or id. */
        private boolean clickMenuItem(String what) {
            Toolbar bar = first(top().getWindow().getDecorView(), Toolbar.class);
            Menu menu = bar == null ? null : bar.getMenu();
            for (int i = 0; menu != null && i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible() && (what.equals(String.valueOf(item.getTitle()))
                        || item.getItemId() > 0 && what.equals(top().getResources().getResourceEntryName(item.getItemId())))) {
                    menu.performIdentifierAction(item.getItemId(), 0);
                    return true;
                }
            }
            return false;
        }

        /** A finger put down and lifted (after a while, for a long press) at the middle of the part of a view that shows. */
        private void touch(String what, boolean longPress) {
            View v = find(root(), what);
            if (v == null) {
                System.out.println("host: nothing to touch for " + what);
                return;
            }
            Rect shown = shown(v);
            long now = SystemClock.uptimeMillis();
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
            long held = longPress ? ViewConfiguration.getLongPressTimeout() + 100 : 100;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(held));
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + held, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        }

        /** The part of a view that shows: inside its parents, less a bar drawn over its top or bottom. */
        private static Rect shown(View v) {
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            for (View child = v; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
                ViewGroup parent = (ViewGroup) child.getParent();
                for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                    Rect over = new Rect();
                    if (!parent.getChildAt(i).isShown() || !parent.getChildAt(i).getGlobalVisibleRect(over)
                            || over.left >= r.right || over.right <= r.left) {
                        continue;
                    }
                    if (over.top <= r.top && over.bottom > r.top && over.bottom < r.bottom) {
                        r.top = over.bottom;
                    } else if (over.top > r.top && over.top < r.bottom && over.bottom >= r.bottom) {
                        r.bottom = over.top;
                    }
                }
            }
            return r;
        }

        /** The text box of a view (an input made of several views: its text box), if it takes input. */
        private EditText field(String what) {
            View v = find(root(), what);
            // an input made of several views (a text box beside an emoji switch): its text box
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                if (((ViewGroup) v).getChildAt(i) instanceof EditText) {
                    v = ((ViewGroup) v).getChildAt(i);
                }
            }
            if (!(v instanceof EditText) || !v.isEnabled()) {
                System.out.println("host: no text field " + what);
                return null;
            }
            return (EditText) v;
        }

        private void type(String arg) {
            int eq = arg.indexOf('=');
            EditText field = field(arg.substring(0, eq));
            if (field != null) {
                field.requestFocus();
                field.setText(arg.substring(eq + 1));
            }
        }

        /** The keyboard's action key on a text field: the action the field asks for (Done unless it names another). */
        private void done(String what) {
            EditText field = field(what);
            if (field != null) {
                int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED || action == EditorInfo.IME_ACTION_NONE ? EditorInfo.IME_ACTION_DONE : action);
            }
        }

        private void swipe(int by) {
            ViewPager pager = first(root(), ViewPager.class);
            if (pager != null) {
                pager.setCurrentItem(pager.getCurrentItem() + by, false);
                System.out.println("host: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
            } else {
                System.out.println("host: nothing to swipe");
            }
        }

        /** A finger drags the largest list on screen up, a step at a time, until the view shows. */
        private void scroll(String what) {
            for (int i = 0; i < 40; i++) {
                View target = find(root(), what);
                if (target != null && onScreen(target) && shown(target).height() > 0) {
                    return;
                }
                View list = scrollable(root(), null);
                if (list == null) {
                    break;
                }
                Rect r = shown(list);
                float x = r.exactCenterX();
                long now = SystemClock.uptimeMillis();
                View window = list.getRootView();
                window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, r.bottom - r.height() / 5f, 0));
                for (int s = 1; s <= 10; s++) {
                    float y = r.bottom - r.height() / 5f - s * r.height() * 0.05f;
                    window.dispatchTouchEvent(MotionEvent.obtain(now, now + s * 30, MotionEvent.ACTION_MOVE, x, y, 0));
                }
                window.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, x, r.bottom - r.height() * 0.7f, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                frame();
            }
            System.out.println("host: nothing scrolls to " + what);
        }

        /** The largest view on screen that can scroll further down. */
        private View scrollable(View v, View best) {
            if (!onScreen(v)) {
                return best;
            }
            if (v.canScrollVertically(1) && (best == null || area(v) > area(best))) {
                best = v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                best = scrollable(((ViewGroup) v).getChildAt(i), best);
            }
            return best;
        }

        private static int area(View v) {
            Rect r = shown(v);
            return r.width() * r.height();
        }

        /** The first view of the type on screen (the pager, the action bar). */
        private <T extends View> T first(View v, Class<T> type) {
            if (!onScreen(v)) {
                return null;
            }
            if (type.isInstance(v)) {
                return type.cast(v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
            return null;
        }

        private static boolean onScreen(View v) {
            return v.isShown() && v.getGlobalVisibleRect(new Rect());
        }

        /** A view the user can scroll to: inside a scroll view that is on screen. */
        private static boolean inScroll(View v) {
            for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
                if ((p instanceof android.widget.ScrollView || p instanceof android.support.v4.widget.NestedScrollView) && onScreen((View) p)) {
                    return true;
                }
            }
            return false;
        }

        /** The back key, pressed and let go, sent to the window in front (a dialog, a popup or the screen). */
        private void back() {
            View window = root().getRootView();
            long now = SystemClock.uptimeMillis();
            window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            window.dispatchKeyEvent(new KeyEvent(now, now + 100, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        }

        /** The view with that text or id (what#n: the n-th of them). */
        private View find(View root, String what) {
            int n = 1;
            int hash = what.lastIndexOf('#');
            if (hash > 0 && what.substring(hash + 1).matches("\\d+")) {
                n = Integer.parseInt(what.substring(hash + 1));
                what = what.substring(0, hash);
            }
            List<View> found = new ArrayList<>();
            find(root, what, found);
            return found.size() >= n ? found.get(n - 1) : null;
        }

        private void find(View v, String what, List<View> found) {
            if (!onScreen(v) && !(v.isShown() && inScroll(v))) {
                return;
            }
            if (v.getId() != View.NO_ID && v.getId() > 0) {
                try {
                    if (what.equals(v.getResources().getResourceEntryName(v.getId()))) {
                        found.add(v);
                        return;
                    }
                } catch (RuntimeException ignored) {
                    // an id without a name
                }
            }
            if (v instanceof TextView && what.equals(String.valueOf(((TextView) v).getText()).trim())) {
                found.add(v);
                return;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    find(g.getChildAt(i), what, found);
                }
            }
        }

        private void print(String step) {
            if (stack.isEmpty()) {
                return;
            }
            List<String> texts = new ArrayList<>();
            collect(root(), texts);
            System.out.println("== after " + step + ": " + top().getClass().getName());
            for (String t : texts) {
                System.out.println("   " + t);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            toasts = ShadowToast.shownToastCount();
            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> all = shadowOf(nm).getAllNotifications();
            for (int i = notifications; i < all.size(); i++) {
                Bundle extras = all.get(i).extras;
                System.out.println("   notification: " + extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            notifications = all.size();
        }

        private void collect(View v, List<String> out) {
            // a web view has no size here (nothing draws its page): its page, when it is shown
            if (v instanceof WebView && v.isShown() && ((WebView) v).getUrl() != null) {
                out.add("page: " + ((WebView) v).getUrl());
            }
            if (!onScreen(v)) {
                return;
            }
            if (v instanceof TextView) {
                String t = String.valueOf(((TextView) v).getText()).trim();
                if (!t.isEmpty()) {
                    out.add(t.replace('\n', ' '));
                }
            }
            if (v instanceof ViewGroup && !(v instanceof WebView)) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    collect(g.getChildAt(i), out);
                }
            }
        }

        /** The player's view of an audio file: its length, read from the file's MP3 frames. */
        private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
            String path = ReflectionHelpers.getField(source, "dataSource");
            if (path.startsWith("content://settings/")) {
                // the phone's own sounds (notification, ringtone): a second long
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
            try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
                return new ShadowMediaPlayer.MediaInfo(mp3Millis(in.readAllBytes()), 0);
            } catch (IOException e) {
                System.out.println("host: the player cannot read " + path);
                return new ShadowMediaPlayer.MediaInfo(0, -1);
            }
        }

        /** The length in ms of MPEG audio layer III frames (MPEG-1, 2 and 2.5), after an ID3v2 tag if any. */
        static int mp3Millis(byte[] b) {
            int[] kbps1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
            int[] kbps2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
            int[] rates = {44100, 48000, 32000};
            int i = 0;
            if (b.length > 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
                i = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
            }
            double ms = 0;
            while (i + 4 <= b.length) {
                int version = (b[i + 1] >> 3) & 3;
                int bitrate = (b[i + 2] >> 4) & 15;
                int rate = (b[i + 2] >> 2) & 3;
                if ((b[i] & 0xff) != 0xff || (b[i + 1] & 0xe0) != 0xe0 || ((b[i + 1] >> 1) & 3) != 1
                        || version == 1 || bitrate == 0 || bitrate == 15 || rate == 3) {
                    i++;
                    continue;
                }
                int hz = rates[rate] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
                int samples = version == 3 ? 1152 : 576;
                i += samples / 8 * (version == 3 ? kbps1 : kbps2)[bitrate] * 1000 / hz + ((b[i + 2] >> 1) & 1);
                ms += samples * 1000.0 / hz;
            }
            return (int) ms;
        }
    }

    /** Back on a screen, as the system answers it: the activity finishes through its own finish(). */
    @Implements(Activity.class)
    public static class BackFinishes extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        protected void onBackPressed() {
            activity.finishAfterTransition();
        }
    }

    /** The phone's media store: the pictures of its camera folder (DCIM/Camera), newest last. */
    public static class Gallery extends ContentProvider {

        static File[] pictures() {
            File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
            Arrays.sort(files);
            return files;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] all = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATE_TAKEN};
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : all);
            File[] pictures = pictures();
            for (int i = 0; i < pictures.length; i++) {
                File f = pictures[i];
                if (uri.getLastPathSegment().matches("\\d+") && Long.parseLong(uri.getLastPathSegment()) != i + 1) {
                    continue;
                }
                Map<String, Object> row = new HashMap<>();
                Object[] values = {i + 1, f.getAbsolutePath(), f.getName(), "image/jpeg", f.length(),
                        f.getParent().toLowerCase().hashCode(), f.getParentFile().getName(), f.lastModified() / 1000,
                        f.lastModified() / 1000, f.lastModified()};
                for (int c = 0; c < all.length; c++) {
                    row.put(all[c], values[c]);
                }
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : cursor.getColumnNames()) {
                    builder.add(row.get(column));
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            int i = (int) ContentUris.parseId(uri) - 1;
            File[] pictures = pictures();
            if (i < 0 || i >= pictures.length) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(pictures[i], ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
