/*
 * The start command's host (not a test): Robolectric stands in for the phone. It starts the backend
 * stand-in, then runs the app from its manifest (the Application, then the launcher activity) and
 * follows the activities the app starts, as a phone would. Steps come from the command line,
 * separated by ';': click:<visible text or view id, else the title or id of an item of the screen's
 * menu, in its overflow too>, tap:<view id or text> (a touch at its middle), type:<view id>=<text>,
 * swipe:left|right (the pager on screen), back,
 * wait:<seconds>, network:off|on (the phone loses or regains its connection), launch (the app opened
 * again from the launcher: its screens are gone, its files stay).
 * After each step it prints the foreground activity and the texts it shows (those of an open dialog
 * or popup), then a toast shown since. The permission dialog is answered "allow", or "deny" when the
 * first step is "deny".
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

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
    public static class Phone {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private boolean allowPermissions = true;
        private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        private int serviceStarts;
        private Intent launch;
        private NetworkInfo connected;
        private int toasts;

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            allowPermissions = !System.getProperty("host.steps", "").trim().startsWith("deny");
            // the phone's region: its number fields format as the app expects
            java.util.Locale.setDefault(java.util.Locale.CHINA);
            // the phone's SD card: mounted, with room for downloads
            ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
            // the phone's media player: every audio file the app plays is a minute long
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
            launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            start(launch);
            settle(3);
            print("start");
            for (String step : System.getProperty("host.steps", "").split(";")) {
                step = step.trim();
                if (stack.isEmpty()) break;
                if (step.isEmpty()) continue;
                if (step.startsWith("wait:")) {
                    settle(Double.parseDouble(step.substring(5)));
                } else {
                    if (step.equals("deny")) continue;
                    if (step.startsWith("click:")) click(step.substring(6));
                    else if (step.startsWith("type:")) type(step.substring(5));
                    else if (step.startsWith("tap:")) tap(step.substring(4));
                    else if (step.startsWith("swipe:")) swipe(step.endsWith("left") ? 1 : -1);
                    else if (step.equals("back")) back();
                    else if (step.startsWith("network:")) network(step.endsWith("on"));
                    else if (step.equals("launch")) relaunch();
                    else System.out.println("host: unknown step " + step);
                    settle(1);
                }
                print(step);
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void start(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> cls = (Class) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        }

        /** Runs the main looper in step with the clock for the given seconds, following starts and finishes. */
        private void settle(double seconds) throws Exception {
            long end = System.currentTimeMillis() + (long) (seconds * 1000);
            do {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                        answerPermissions();
                        continue;
                    }
                    if (next.getComponent() == null) {
                        System.out.println("host: outside intent " + next);
                        continue;
                    }
                    start(next);
                }
                Intent service;
                while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                    startService(service);
                }
                while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                    stack.pop().pause().stop().destroy();
                    if (stack.isEmpty()) {
                        System.out.println("host: the app closed");
                        return;
                    }
                    stack.peek().restart().resume();
                }
            } while (System.currentTimeMillis() < end);
        }

        /** The system runs a started service: created once, then each start command delivered to it. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void startService(Intent intent) throws ClassNotFoundException {
            if (intent.getComponent() == null) return;
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService((Class) Class.forName(name), intent).create();
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, ++serviceStarts);
        }

        /** The phone loses or regains its connection, and the system tells the receivers that listen. */
        private void network(boolean on) {
            Application app = RuntimeEnvironment.getApplication();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connected == null) connected = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(on ? connected : null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        /** The app opened again from the launcher: the screens it had are closed first. */
        private void relaunch() throws ClassNotFoundException {
            if (!stack.isEmpty()) stack.pop().pause().stop().destroy();
            while (!stack.isEmpty()) stack.pop().destroy();
            start(launch);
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
            if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) return popup.getContentView();
            return top().getWindow().getDecorView();
        }

        private void click(String what) {
            View target = find(root(), what);
            if (target == null && clickMenuItem(what)) return;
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
            if (!clicked.hasOnClickListeners()) System.out.println("host: " + what + " does nothing when clicked");
            clicked.performClick();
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

        /** A finger put down and lifted at the middle of a view, on the screen as a whole. */
        private void tap(String what) {
            View v = find(root(), what);
            if (v == null) {
                System.out.println("host: nothing to tap for " + what);
                return;
            }
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f;
            float y = at[1] + v.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            top().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            top().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        }

        private void type(String arg) {
            int eq = arg.indexOf('=');
            View v = find(root(), arg.substring(0, eq));
            // an input made of several views (a text box beside an emoji switch): its text box
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                if (((ViewGroup) v).getChildAt(i) instanceof EditText) v = ((ViewGroup) v).getChildAt(i);
            }
            if (v instanceof EditText) ((EditText) v).setText(arg.substring(eq + 1));
            else System.out.println("host: no text field " + arg.substring(0, eq));
        }

        private void swipe(int by) {
            ViewPager pager = first(root(), ViewPager.class);
            if (pager != null) {
                pager.setCurrentItem(pager.getCurrentItem() + by, false);
                System.out.println("host: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
            }
            else System.out.println("host: nothing to swipe");
        }

        /** The first view of the type on screen (the pager, the action bar). */
        private <T extends View> T first(View v, Class<T> type) {
            if (!onScreen(v)) return null;
            if (type.isInstance(v)) return type.cast(v);
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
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

        private void back() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            else if (popup != null && popup.isShowing()) popup.dismiss();
            else top().onBackPressed();
        }

        private View find(View v, String what) {
            if (!onScreen(v) && !(v.isShown() && inScroll(v))) return null;
            if (v.getId() != View.NO_ID && v.getId() > 0) {
                try {
                    if (what.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
                } catch (RuntimeException ignored) {
                    // an id without a name
                }
            }
            if (v instanceof TextView && what.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View f = find(g.getChildAt(i), what);
                    if (f != null) return f;
                }
            }
            return null;
        }

        private void print(String step) {
            if (stack.isEmpty()) return;
            List<String> texts = new ArrayList<>();
            collect(root(), texts);
            System.out.println("== after " + step + ": " + top().getClass().getName());
            for (String t : texts) System.out.println("   " + t);
            if (ShadowToast.shownToastCount() > toasts) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            toasts = ShadowToast.shownToastCount();
        }

        private void collect(View v, List<String> out) {
            if (!onScreen(v)) return;
            if (v instanceof TextView) {
                String t = String.valueOf(((TextView) v).getText()).trim();
                if (!t.isEmpty()) out.add(t.replace('\n', ' '));
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
            }
        }
    }
}
