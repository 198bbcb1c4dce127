/*
 * The start command's host (not a test): Robolectric stands in for the phone. It starts the backend
 * stand-in, then runs the app from its manifest (the Application, then the launcher activity) and
 * follows the activities the app starts, as a phone would. Steps come from the command line,
 * separated by ';': click:<visible text or view id>, type:<view id>=<text>, back, wait:<seconds>.
 * After each step it prints the foreground activity and the texts it shows.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

    public static void main(String[] args) {
        System.setProperty("host.steps", String.join(";", args));
        backend.BackendServer.start();
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(f -> System.out.println("host: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Phone {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            start(launch);
            settle(3);
            print("start");
            for (String step : System.getProperty("host.steps", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                if (step.startsWith("wait:")) {
                    settle(Double.parseDouble(step.substring(5)));
                } else {
                    if (step.startsWith("click:")) click(step.substring(6));
                    else if (step.startsWith("type:")) type(step.substring(5));
                    else if (step.equals("back")) back();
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
                    if (next.getComponent() == null) {
                        System.out.println("host: outside intent " + next);
                        continue;
                    }
                    start(next);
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

        private Activity top() {
            return stack.peek().get();
        }

        private View root() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
            return top().getWindow().getDecorView();
        }

        private void click(String what) {
            View target = find(root(), what);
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
            (v != null ? v : target).performClick();
        }

        private void type(String arg) {
            int eq = arg.indexOf('=');
            View v = find(root(), arg.substring(0, eq));
            if (v instanceof EditText) ((EditText) v).setText(arg.substring(eq + 1));
            else System.out.println("host: no text field " + arg.substring(0, eq));
        }

        private void back() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            else top().onBackPressed();
        }

        private View find(View v, String what) {
            if (!v.isShown()) return null;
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
        }

        private void collect(View v, List<String> out) {
            if (!v.isShown()) return;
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
