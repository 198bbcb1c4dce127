/*
 * Robolectric tests drive the novel contribution screens end to end against a local backend that
 * is started once for the class. Because Robolectric only records the intents a page starts, each
 * test chains the screens by hand: a tap, then next() takes the recorded intent, then start()
 * builds the next page from it. Every page a helper opens is kept in the shared opened list, and
 * closePages pauses, stops and destroys them in reverse order after each test. Server state is
 * read back through post() on the contribution endpoints, and waitFor() polls until asynchronous
 * answers have reached the page.
 */
package com.fenvitec.boluofan.contribute;

import static com.fenvitec.boluofan.TestSupport.crop;
import static com.fenvitec.boluofan.TestSupport.fragment;
import static com.fenvitec.boluofan.TestSupport.home;
import static com.fenvitec.boluofan.TestSupport.post;
import static com.fenvitec.boluofan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.TestSupport;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.database.novel.chapterdraft.support.GZNovelHelper;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.newmodel.novel.contribute.NovelCreateModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.BaseNovelContributeActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.CreateNovelChapterActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.EditNovelActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.InputNovelAddTagActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.InputNovelCategoryActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.InputNovelCoverActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.InputNovelIntroduceActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.InputNovelNameActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.NoauditReasonActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.NovelChapterManagerActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.NovelChapterUploadFinishActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.NovelDraftActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.NovelUploadFinishActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.ProductionManagerActivity;
import com.fenvitec.boluofan.ui.activity.novel.contribute.SingleNovelManagerActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.poster.WebViewActivity;
import com.fenvitec.boluofan.ui.fragment.home.PersonalCenterFragment;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Novel contribution: my works (list, delete), the create wizard with the cover upload, a work's
 * state and review reason, editing a work, its chapters (write, index check, edit, delete), local
 * drafts, and the contribution notice. Signed in as 13800000001 (10001), whose works on the
 * stand-in are 211 (approved) and 212 (not approved, with a reason); tests that change a work
 * create their own.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributeTest {
    /**
     * Pages opened by the current test, in opening order. open() appends to it, and so do meTab()
     * and one test that builds its page itself. closePages tears the pages down and then empties
     * the list; without clearing, the next test would try to close controllers that are already
     * destroyed.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs once before any test in the class; every request the pages and the helpers make goes to
     * this server.
     */
    @BeforeClass
    public static void startBackend() {
        // The server keeps its data between tests, which is why tests that change a work create
        // their own through newWork().
        backend.BackendServer.start();
    }

    /**
     * Runs before every test so each one starts signed in as the same uploader, the id 10001 that
     * work() and chapters() send.
     */
    @Before
    public void signIn() throws Exception {
        // the draft DB singleton outlives a test's application; a phone has one process
        Field instance = GZNovelHelper.class.getDeclaredField("instance");
        // getDeclaredField alone does not allow writing a non-public field, so reflection access
        // is switched on first.
        instance.setAccessible(true);
        // The field is static, so the target object is null. Setting it to null makes the next use
        // of the draft helper build a new one against this test's application instead of reusing
        // the previous test's instance.
        instance.set(null, null);
        TestSupport.signIn("13800000001", "123456");
    }

    @After
    public void closePages() {
        // The loop walks backwards so pages opened later close before the pages that launched
        // them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> page = opened.get(i);
            try {
                // A page that is already paused and stopped, as the draft test leaves some, makes
                // this throw; the exception is swallowed so the remaining pages still close.
                page.pause().stop();
            } catch (RuntimeException e) {
                // already stopped by the test
            }
            // Destroy is tried separately, so a failed pause or stop does not skip it.
            try {
                page.destroy(); // off the event bus
            } catch (RuntimeException e) {
                // nothing left to close
            }
        }
        // The user is cleared as well, so no sign-in leaks into the next test before signIn runs
        // again.
        opened.clear();
        ConstantValue.UserInfos.setUser(null);
    }

    // ------------------------------------------------------------------ helpers

    private static void settle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task posted for that
        // window, such as a delayed navigation after a click. settle(500) lets anything due within
        // half a second run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The controller is registered before setup(), so it is torn down after the test even if
     * create or resume throws.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // The intent is handed to the activity at build time, so getIntent() on the page returns
        // it.
        ActivityController<T> page = Robolectric.buildActivity(type, intent);
        opened.add(page);
        // setup() drives create, start, postCreate, resume and makes the window visible, which
        // leaves the page ready for taps.
        return page.setup();
    }

    /**
     * For tests that need only the activity and not its controller.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return open(type, intent).get();
    }

    private static Intent intent(Class<?> type) {
        // An explicit intent targeting the given class inside the test application.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The next activity the page started, checked to be of the given class. */
    private static Intent next(Activity from, Class<?> type) {
        // This call removes the intent from the recorded queue. A second call returns the
        // following start, or null. Tests that only wait use peekNextStartedActivity, which leaves
        // the intent in place.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // When nothing started, the failure message carries the latest toast, which usually tells
        // why the page refused to move on.
        assertNotNull("nothing started, toast: " + toast(), intent);
        // Only the target class name is checked; extras are left to the caller.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String toast() {
        // Returns the text of the most recent toast, or null if no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView; throws
        // NullPointerException if the id is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's text watchers, and those watchers are how the pages enable or
     * disable their Next buttons in these tests.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Formats the string resource with the given arguments. For example,
     * format_novel_chapter_draft_name with "2" and "Arrival" gives the label of the chapter that
     * is numbered 2.
     */
    private static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The row of the list (laid out whole) that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        // A RecyclerView only creates children for rows that fit its size, so the list is measured
        // at exactly 480 by 5000 pixels before searching. Rows placed below 5000 pixels would not
        // be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        // The list is laid out on every call, so rows from data that arrived since the last call
        // are present as children.
        list.layout(0, 0, 480, 5000);
        // Only rows currently bound as children are searched. The first row whose subtree shows
        // the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A depth-first search of the view tree for a TextView whose whole text equals the given text.
     * Partial or trimmed matches do not count.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Dialog dialog() {
        // This is the most recently created dialog, which may already be dismissed; message()
        // checks isShowing for that reason.
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the ok / cancel dialog on screen, or null. */
    private static String message() {
        Dialog d = dialog();
        // Gives null when there is no dialog, when it is no longer showing, or when it has no
        // tv_message view, as with the list menu dialogs.
        View m = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_message);
        return m == null ? null : ((TextView) m).getText().toString();
    }

    /** Taps the choice of the list menu dialog on screen. */
    private static void choose(String text) {
        // Expects the latest dialog to be a menu with an ry_menu list; with no dialog at all, this
        // throws NullPointerException.
        View choice = row((RecyclerView) dialog().findViewById(R.id.ry_menu), text);
        assertNotNull(text + " is not in the menu", choice);
        choice.performClick();
    }

    /** A work of the signed-in user, created through the app's API. */
    private static String newWork(String name) throws Exception {
        // The bean sets every field the create call sends. DOING is the state that the edit test
        // later changes to DONE.
        NovelInfoBean bean = new NovelInfoBean();
        bean.setNovelName(name);
        bean.setRecommend("A pitch");
        bean.setBrief("A brief");
        bean.setStateType("DOING");
        bean.setCoverKey("cover/new.png");
        // A one-element array lets the anonymous callback hand its result back, since a captured
        // local variable cannot be reassigned.
        final NovelCreateModel[] answer = new NovelCreateModel[1];
        // Only onSuccess is overridden, so a failed request leaves answer[0] null.
        ApiImpl.getInstance().createContributionNovel(bean, new NewSimpleJoyResponce<NovelCreateModel>() {
            @Override
            public void onSuccess(NovelCreateModel model) {
                answer[0] = model;
            }
        });
        // Polls until the success callback has run. If the request fails, waitFor returns false
        // and the assertion fails here rather than with a NullPointerException below.
        assertTrue(waitFor(() -> answer[0] != null));
        return answer[0].getNovelId();
    }

    /**
     * A bean carrying only the work id, which is all that the chapter, draft and manager pages are
     * given here under INTENT_KEY_NOVEL_INFO_FINAL.
     */
    private static NovelInfoBean bean(String novelId) {
        NovelInfoBean bean = new NovelInfoBean();
        bean.setNovelId(novelId);
        return bean;
    }

    private static JsonObject work(String novelId) throws Exception {
        // Reads the work as the server stores it, bypassing the app. For a deleted work the
        // response's code is 1001, as the first test checks, and data is not used.
        return post("/contribution/novel/detail", "uploaderId", "10001", "novelId", novelId).getAsJsonObject("data");
    }

    private static JsonArray chapters(String novelId) throws Exception {
        // Sorted by the server. The assertions treat element 0 as chapter 1 and element 1 as
        // chapter 2.
        return post("/contribution/novel/chapter/list", "uploaderId", "10001", "novelId", novelId, "sort", "true").getAsJsonArray("data");
    }

    /**
     * Writes a blank 40 by 40 PNG into the cache directory. A second call with the same name
     * overwrites the file.
     */
    private static File png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks a picture from the album, crops it, and gives the crop back to the page. */
    private static void pickAndCropCover(Activity page) throws Exception {
        // Tapping the cover starts an album picker. Its intent is taken off the queue so the crop
        // request is the next start recorded.
        page.findViewById(R.id.img_update_cover).performClick();
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // receiveResult hands the page the chosen file's URI as if the picker had returned it,
        // which makes the page start its crop step.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("album.png"))));
        // The crop intent is passed to TestSupport.crop, which completes the crop and gives the
        // result back to the page.
        crop(page, shadowOf(page).getNextStartedActivity());
    }

    /** Home's Me tab, as a tap on it shows it. */
    private static PersonalCenterFragment meTab() throws Exception {
        // The home controller is added to opened because it did not go through open().
        ActivityController<HomeActivity> home = home(R.id.user_home);
        opened.add(home);
        HomeActivity host = home.get();
        PersonalCenterFragment me = fragment(host, PersonalCenterFragment.class);
        // For a signed-in user, the test waits until the profile name is shown and an unread count
        // is stored. The default of -1 means no count has been saved yet. Without this wait, these
        // answers could reach a page that the test has already closed.
        if (ConstantValue.UserInfos.isLogged()) {
            // the tab's profile and unread-count answers land before the test closes it
            assertTrue(waitFor(() -> "Reader One".equals(text(me.getView(), R.id.user_name_tv))
                    && SharePrefUtil.getInt(host, "unread_message_comment_count", -1) >= 0));
        }
        return me;
    }

    // ------------------------------------------------------------------ 1. my works

    @Test
    public void myWorksFromTheMeTabListThemAndDeleteOne() throws Exception {
        // The Me tab's contribution entry leads to the works list; settle(500) lets the delayed
        // navigation run before next() reads it.
        PersonalCenterFragment me = meTab();
        me.getView().findViewById(R.id.layout_novel_contribute).performClick();
        settle(500);
        Intent toWorks = next(me.getActivity(), ProductionManagerActivity.class);
        // The work is created after the click but before the list page starts, so the list's first
        // load already includes it.
        String doomed = newWork("Short Lived");

        // The intent recorded from the tap is reused, so the list page gets whatever extras the
        // tab put in.
        ProductionManagerActivity works = start(ProductionManagerActivity.class, toWorks);
        final RecyclerView list = works.findViewById(R.id.ry_production);
        assertTrue(waitFor(() -> row(list, "Short Lived") != null));
        View approved = row(list, "Ink and Ember");
        assertEquals(string(R.string.novel_publish_state_audited), text(approved, R.id.tv_production_state));
        // An approved work hides its delete control as INVISIBLE, so it keeps its place in the row
        // layout.
        assertEquals(View.INVISIBLE, approved.findViewById(R.id.layout_delete).getVisibility()); // approved: kept
        assertEquals(string(R.string.novel_publish_state_not_audited), text(row(list, "Glass Harbor"), R.id.tv_production_state));
        // The list shows only the signed-in uploader's works.
        assertNull(row(list, "Lantern Rain")); // another author's work

        row(list, "Short Lived").findViewById(R.id.layout_delete).performClick();
        // Deleting asks for confirmation before anything is sent.
        assertEquals(string(R.string.prompt_delete_contribute_novel), message());
        dialog().findViewById(R.id.btn_ok).performClick();
        // The check that Glass Harbor is still listed rules out a list that was simply emptied.
        // The list must have reloaded without the deleted work.
        assertTrue(waitFor(() -> row(list, "Short Lived") == null && row(list, "Glass Harbor") != null));
        // The server no longer knows the id, which confirms that the deletion reached it and was
        // not only hidden in the list.
        assertEquals(1001, post("/contribution/novel/detail", "uploaderId", "10001", "novelId", doomed).get("code").getAsInt());
    }

    @Test
    public void myWorksNeedASignedInUser() throws Exception {
        // Signed out before the tab opens, so meTab skips its wait for profile answers.
        ConstantValue.UserInfos.setUser(null);
        PersonalCenterFragment visitor = meTab();
        visitor.getView().findViewById(R.id.layout_novel_contribute).performClick();
        settle(500);
        // Without a user, the same entry leads to the login page instead of the works list.
        next(visitor.getActivity(), LoginActivity.class);
    }

    // ------------------------------------------------------------------ 2. create a novel

    @Test
    public void createANovelStepByStepWithItsCover() throws Exception {
        // The write button on the works list starts the wizard at the name page.
        ProductionManagerActivity works = start(ProductionManagerActivity.class, intent(ProductionManagerActivity.class));
        works.findViewById(R.id.fab_novel_write).performClick();
        InputNovelNameActivity name = start(InputNovelNameActivity.class, next(works, InputNovelNameActivity.class));
        // The page preselects a level from the rating list. The assertion waits for the Lv3 label
        // before the test picks Lv1 from the menu.
        assertTrue(waitFor(() -> text(name, R.id.tv_sell_level).equals("Lv3 · Grown-ups"))); // /rating/list, last preselected
        name.findViewById(R.id.layout_sell_level).performClick();
        choose("Lv1 · All ages");
        // The surrounding spaces are trimmed before sending; the server later holds "Moon Well".
        type(name, R.id.et_novel_name, "  Moon Well ");
        name.findViewById(R.id.btn_title_right).performClick();

        InputNovelCategoryActivity category = start(InputNovelCategoryActivity.class, next(name, InputNovelCategoryActivity.class));
        final ViewGroup boxes = category.findViewById(R.id.tag_category);
        // The category boxes are added once the category list arrives, three of them here.
        assertTrue(waitFor(() -> boxes.getChildCount() == 3));
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        ((CheckBox) boxes.getChildAt(2)).setChecked(true);
        // This tap is what makes the stored stateType DONE, as checked below.
        category.findViewById(R.id.btn_process_finish).performClick();
        category.findViewById(R.id.btn_title_right).performClick();

        InputNovelIntroduceActivity intro = start(InputNovelIntroduceActivity.class, next(category, InputNovelIntroduceActivity.class));
        type(intro, R.id.et_novel_recommend, "A well that shows the moon at noon.");
        type(intro, R.id.et_novel_intro, "Two sisters find a well that keeps the night.");
        intro.findViewById(R.id.btn_title_right).performClick();

        InputNovelAddTagActivity tags = start(InputNovelAddTagActivity.class, next(intro, InputNovelAddTagActivity.class));
        ViewGroup tagBoxes = tags.findViewById(R.id.tag_add);
        ((EditText) tagBoxes.getChildAt(0)).setText("Wells");
        ((EditText) tagBoxes.getChildAt(0)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((EditText) tagBoxes.getChildAt(1)).setText("Sisters"); // typed, not confirmed: Next keeps it
        tags.findViewById(R.id.btn_title_right).performClick();
        // The cover page is started after a short delay, so the looper is advanced before next()
        // looks for it.
        settle(200);

        // Emptying the upload token makes the page's own token fetch visible: the wait below ends
        // once the page has stored a new one.
        ConstantValue.ConfigInfo.QINIUKEY = "";
        InputNovelCoverActivity cover = start(InputNovelCoverActivity.class, next(tags, InputNovelCoverActivity.class));
        assertTrue(waitFor(() -> !ConstantValue.ConfigInfo.QINIUKEY.isEmpty()));
        // a token the upload server no longer knows: the upload fails and the page fetches a new one
        final String stale = "standin:gone:" + ConstantValue.ConfigInfo.QINIUKEY.split(":")[2];
        ConstantValue.ConfigInfo.QINIUKEY = stale;
        pickAndCropCover(cover);
        // A rejected upload shows fail_image_upload.
        assertTrue(waitFor(() -> string(R.string.fail_image_upload).equals(toast())));
        // After the rejection, the page has fetched a token to replace the stale one.
        assertTrue(waitFor(() -> !ConstantValue.ConfigInfo.QINIUKEY.equals(stale)));
        // After the failed upload, the page has not moved on.
        assertNull(shadowOf(cover).getNextStartedActivity());

        // The second attempt uses the refreshed token and succeeds. peekNextStartedActivity waits
        // without consuming, so next() can still take the intent.
        pickAndCropCover(cover);
        assertTrue(waitFor(() -> shadowOf(cover).peekNextStartedActivity() != null));
        Intent done = next(cover, NovelUploadFinishActivity.class);
        // The finish page receives the created work as a serialized bean, including the id the
        // server assigned.
        NovelInfoBean created = (NovelInfoBean) done.getSerializableExtra(BaseNovelContributeActivity.INTENT_KEY_NOVEL_INFO_FINAL);
        JsonObject onServer = work(created.getNovelId());
        assertEquals("Moon Well", onServer.get("novelName").getAsString());
        // Lv1 was chosen on the first page, so the stored level is 1.
        assertEquals(1, onServer.getAsJsonObject("butcherLevel").get("butcherLevel").getAsInt());
        assertEquals("Fantasy", onServer.getAsJsonArray("categories").get(0).getAsJsonObject().get("categoryName").getAsString());
        assertEquals("Mystery", onServer.getAsJsonArray("categories").get(1).getAsJsonObject().get("categoryName").getAsString());
        assertEquals("DONE", onServer.get("stateType").getAsString());
        assertEquals("Two sisters find a well that keeps the night.", onServer.get("brief").getAsString());
        assertEquals(2, onServer.getAsJsonArray("tags").size());
        // The stored cover key is the uploaded file's key, with the NOVEL_COVER prefix, not a
        // local path.
        assertTrue(onServer.get("coverKey").getAsString().startsWith("NOVEL_COVER"));
        // A new work goes to review straight away.
        assertEquals("AUDITING", onServer.get("publishStatus").getAsString());

        NovelUploadFinishActivity finish = start(NovelUploadFinishActivity.class, done);
        // Starting the finish page closes the name, category, tag and cover pages, so Back does
        // not return into the wizard.
        assertTrue(name.isFinishing() && category.isFinishing() && tags.isFinishing() && cover.isFinishing());
        finish.findViewById(R.id.btn_update_novel_chapter).performClick();
        Intent write = next(finish, CreateNovelChapterActivity.class);
        // The chapter editor is opened for the same work id that was just created.
        assertEquals(created.getNovelId(), ((NovelInfoBean) write.getSerializableExtra(BaseNovelContributeActivity.INTENT_KEY_NOVEL_INFO_FINAL)).getNovelId());
    }

    @Test
    public void eachWizardStepWaitsForWhatItNeeds() throws Exception {
        // Each wizard page is started alone with a bare intent, so every page is checked only
        // against its own inputs.
        InputNovelNameActivity name = start(InputNovelNameActivity.class, intent(InputNovelNameActivity.class));
        assertTrue(waitFor(() -> !text(name, R.id.tv_sell_level).isEmpty()));
        // A name of only spaces counts as blank, so trimming happens before the check.
        type(name, R.id.et_novel_name, "   ");
        assertFalse(name.findViewById(R.id.btn_title_right).isEnabled()); // a blank name
        type(name, R.id.et_novel_name, "Named");
        assertTrue(name.findViewById(R.id.btn_title_right).isEnabled());

        InputNovelCategoryActivity category = start(InputNovelCategoryActivity.class, intent(InputNovelCategoryActivity.class));
        final ViewGroup boxes = category.findViewById(R.id.tag_category);
        // Next stays disabled until the category boxes arrive and at least one is checked.
        assertTrue(waitFor(() -> boxes.getChildCount() == 3));
        assertFalse(category.findViewById(R.id.btn_title_right).isEnabled());
        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        assertTrue(category.findViewById(R.id.btn_title_right).isEnabled());
        ((CheckBox) boxes.getChildAt(1)).setChecked(false);
        assertFalse(category.findViewById(R.id.btn_title_right).isEnabled()); // no category left

        InputNovelIntroduceActivity intro = start(InputNovelIntroduceActivity.class, intent(InputNovelIntroduceActivity.class));
        type(intro, R.id.et_novel_intro, "Only the introduction");
        // Both the pitch and the introduction are needed.
        assertFalse(intro.findViewById(R.id.btn_title_right).isEnabled()); // the pitch is missing
        type(intro, R.id.et_novel_recommend, "And a pitch");
        assertTrue(intro.findViewById(R.id.btn_title_right).isEnabled());

        InputNovelAddTagActivity tags = start(InputNovelAddTagActivity.class, intent(InputNovelAddTagActivity.class));
        ViewGroup tagBoxes = tags.findViewById(R.id.tag_add);
        // With no tag entered, Next is disabled.
        assertFalse(tags.findViewById(R.id.btn_title_right).isEnabled());
        // Each pass types into the last child, the empty input box, and confirms it.
        for (String tag : new String[]{"Rain", "Rain"}) {
            EditText box = (EditText) tagBoxes.getChildAt(tagBoxes.getChildCount() - 1);
            box.setText(tag);
            box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        // Two children remain: the single Rain tag and the empty input box. The duplicate was not
        // added.
        assertEquals(2, tagBoxes.getChildCount()); // the same tag twice is kept once
        // The counter formatted with 1 and 5 confirms that only one tag counts.
        assertEquals(string(R.string.format_novel_tag_number, "1", "5"), text(tags, R.id.tv_tag_number));
        assertTrue(tags.findViewById(R.id.btn_title_right).isEnabled());
    }

    // ------------------------------------------------------------------ 3. edit a work

    @Test
    public void editAWorkAndSubmitItForReview() throws Exception {
        String id = newWork("Edit Me");
        // enterActivityName carries the works list's class name to the manager page.
        Intent manage = intent(SingleNovelManagerActivity.class).putExtra("novelId", id)
                .putExtra("enterActivityName", ProductionManagerActivity.class.getName());
        SingleNovelManagerActivity single = start(SingleNovelManagerActivity.class, manage);
        // Submit on the manager page enables once the work's details have loaded, so the fields
        // below are filled.
        assertTrue(waitFor(() -> single.findViewById(R.id.btn_title_right).isEnabled()));
        assertEquals("Edit Me", text(single, R.id.tv_novel_name));
        single.findViewById(R.id.btn_title_right).performClick();
        Intent toEdit = next(single, EditNovelActivity.class);

        EditNovelActivity edit = start(EditNovelActivity.class, toEdit);
        // Rows on the edit page are found by using string resource ids as view ids. The work was
        // created as DOING, which shows as serialize.
        assertEquals(string(R.string.novel_create_process_serialize), text(edit.findViewById(R.string.action_novel_process), R.id.tv_action_content));
        edit.findViewById(R.string.action_novel_process).performClick();
        choose(string(R.string.novel_create_process_finish));
        // Changing the state enables Submit.
        assertTrue(edit.findViewById(R.id.btn_title_right).isEnabled());
        edit.onBackPressed(); // unsent changes: asked first
        assertEquals(string(R.string.prompt_novel_contribute_quit), message());
        // The OK button here keeps the page open; the test then checks the page is not finishing.
        dialog().findViewById(R.id.btn_ok).performClick(); // keep editing
        assertFalse(edit.isFinishing());

        edit.findViewById(R.string.action_novel_intro).performClick();
        Intent toIntro = next(edit, InputNovelIntroduceActivity.class);
        InputNovelIntroduceActivity intro = start(InputNovelIntroduceActivity.class, toIntro);
        // Opened from the edit page, the introduce page hides its pitch part and offers only the
        // introduction, prefilled with the stored brief.
        assertEquals(View.GONE, intro.findViewById(R.id.layout_intro).getVisibility()); // only the introduction
        assertEquals("A brief", text(intro, R.id.et_novel_intro));
        // Next stays disabled while the brief is unchanged.
        assertFalse(intro.findViewById(R.id.btn_title_right).isEnabled());
        type(intro, R.id.et_novel_intro, "A longer and better brief.");
        intro.findViewById(R.id.btn_title_right).performClick();
        // Robolectric does not pass results between pages, so the introduce page's result is
        // handed to the edit page by hand.
        shadowOf(edit).receiveResult(toIntro, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertEquals("A longer and better brief.", text(edit.findViewById(R.string.action_novel_intro), R.id.tv_action_content));

        edit.findViewById(R.id.btn_title_right).performClick();
        // A successful submit finishes the edit page.
        assertTrue(waitFor(edit::isFinishing));
        JsonObject onServer = work(id);
        assertEquals("DONE", onServer.get("stateType").getAsString());
        assertEquals("A longer and better brief.", onServer.get("brief").getAsString());
        // Fields that were not edited keep their stored values.
        assertEquals("Edit Me", onServer.get("novelName").getAsString());

        // The edit page's result goes back to the manager page, which shows the new state in its
        // seventh row, child index 6.
        shadowOf(single).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        View progress = ((ViewGroup) single.findViewById(R.id.layout_group1)).getChildAt(6);
        assertEquals(string(R.string.novel_create_process_finish), text(progress, R.id.tv_action_content));
    }

    // ------------------------------------------------------------------ 4. state and review reason

    @Test
    public void aWorkShowsItsStateAndWhyItWasNotApproved() throws Exception {
        ProductionManagerActivity works = start(ProductionManagerActivity.class, intent(ProductionManagerActivity.class));
        final RecyclerView list = works.findViewById(R.id.ry_production);
        // Glass Harbor is the uploader's work that was not approved, with a stored reason.
        assertTrue(waitFor(() -> row(list, "Glass Harbor") != null));
        row(list, "Glass Harbor").performClick();
        SingleNovelManagerActivity single = start(SingleNovelManagerActivity.class, next(works, SingleNovelManagerActivity.class));
        final ViewGroup group = single.findViewById(R.id.layout_group1);
        assertTrue(waitFor(() -> group.getChildCount() > 0));
        // Child 4 is the review row. The arrow is shown only when there is a reason to open.
        View review = group.getChildAt(4); // sell level, divider, created, divider, review
        assertEquals(string(R.string.novel_publish_state_not_audited), text(review, R.id.tv_action_content));
        assertEquals(View.VISIBLE, review.findViewById(R.id.img_arrow).getVisibility());
        review.performClick();
        NoauditReasonActivity reason = start(NoauditReasonActivity.class, next(single, NoauditReasonActivity.class));
        // The reason page shows the text stored on the server for that work.
        assertEquals("The cover is someone else's picture. Please upload one of your own.", text(reason, R.id.tv_no_audit_reason));

        // Work 211 is approved. Its review row hides the arrow and starts no page when tapped.
        SingleNovelManagerActivity approved = start(SingleNovelManagerActivity.class,
                intent(SingleNovelManagerActivity.class).putExtra("novelId", "211"));
        final ViewGroup group211 = approved.findViewById(R.id.layout_group1);
        assertTrue(waitFor(() -> group211.getChildCount() > 0));
        assertEquals(string(R.string.novel_publish_state_audited), text(group211.getChildAt(4), R.id.tv_action_content));
        assertEquals(View.GONE, group211.getChildAt(4).findViewById(R.id.img_arrow).getVisibility());
        group211.getChildAt(4).performClick();
        assertNull(shadowOf(approved).getNextStartedActivity()); // nothing to explain
    }

    // ------------------------------------------------------------------ 5. chapters

    @Test
    public void writeChaptersThenEditOneFromTheChapterList() throws Exception {
        String id = newWork("Chapter Work");
        NovelInfoBean work = bean(id);
        Intent manage = intent(SingleNovelManagerActivity.class).putExtra("novelId", id);
        SingleNovelManagerActivity single = start(SingleNovelManagerActivity.class, manage);
        assertTrue(waitFor(() -> single.findViewById(R.id.btn_title_right).isEnabled()));
        single.findViewById(R.id.btn_create_chapter).performClick();

        CreateNovelChapterActivity first = start(CreateNovelChapterActivity.class, next(single, CreateNovelChapterActivity.class));
        // The editor asks for the next free chapter number and prefills it, 1 for a new work.
        assertTrue(waitFor(() -> "1".equals(text(first, R.id.et_chapter_index)))); // the next free number
        type(first, R.id.et_chapter_name, "Arrival");
        type(first, R.id.et_chapter_content, "The train came in at dawn, late as always.");
        assertTrue(first.findViewById(R.id.btn_title_right).isEnabled());
        first.findViewById(R.id.btn_title_right).performClick();
        // A free number gives the normal release prompt; publishing waits for its OK.
        assertTrue(waitFor(() -> string(R.string.novel_chapter_release_normal).equals(message())));
        dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(() -> shadowOf(first).peekNextStartedActivity() != null));
        NovelChapterUploadFinishActivity uploaded = start(NovelChapterUploadFinishActivity.class,
                next(first, NovelChapterUploadFinishActivity.class));
        // chapters() reads straight from the server, confirming the first chapter was stored.
        assertEquals(1, chapters(id).size());

        uploaded.findViewById(R.id.btn_upload_novel_chapter).performClick();
        CreateNovelChapterActivity second = start(CreateNovelChapterActivity.class, next(uploaded, CreateNovelChapterActivity.class));
        // After one chapter, the next free number is 2.
        assertTrue(waitFor(() -> "2".equals(text(second, R.id.et_chapter_index))));
        type(second, R.id.et_chapter_index, "1"); // taken: the code asks before moving chapter 1 on
        type(second, R.id.et_chapter_name, "Before Dawn");
        type(second, R.id.et_chapter_content, "Nobody slept on the night train.");
        second.findViewById(R.id.btn_title_right).performClick();
        // A number that is taken gives the exception prompt, and OK publishes at that place.
        assertTrue(waitFor(() -> string(R.string.novel_chapter_release_exception).equals(message())));
        dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(() -> shadowOf(second).peekNextStartedActivity() != null));
        next(second, NovelChapterUploadFinishActivity.class);
        assertEquals(2, chapters(id).size());
        // The new chapter now holds number 1, so in the sorted list it comes first and Arrival has
        // moved to 2.
        assertEquals("Before Dawn", chapters(id).get(0).getAsJsonObject().get("chapterName").getAsString());

        NovelChapterManagerActivity manager = start(NovelChapterManagerActivity.class,
                intent(NovelChapterManagerActivity.class).putExtra(BaseNovelContributeActivity.INTENT_KEY_NOVEL_INFO_FINAL, work));
        final RecyclerView list = manager.findViewById(R.id.ry_chapters);
        // The rows are labelled by number and name, so this waits for Arrival under its new number
        // 2.
        assertTrue(waitFor(() -> row(list, string(R.string.format_novel_chapter_draft_name, "2", "Arrival")) != null));
        View arrival = row(list, string(R.string.format_novel_chapter_draft_name, "2", "Arrival"));
        assertEquals(string(R.string.novel_publish_state_other), text(arrival, R.id.tv_chapter_state));
        arrival.findViewById(R.id.btn_more).performClick();
        // A chapter under review offers no delete in its menu.
        assertNull(row((RecyclerView) dialog().findViewById(R.id.ry_menu), string(R.string.action_delete))); // under review
        choose(string(R.string.action_edit));

        CreateNovelChapterActivity edit = start(CreateNovelChapterActivity.class, next(manager, CreateNovelChapterActivity.class));
        // The editor fetches the chapter's text after it opens, so the test waits. The trim allows
        // for whitespace the page adds around it.
        assertTrue(waitFor(() -> text(edit, R.id.et_chapter_content).trim().equals("The train came in at dawn, late as always.")));
        type(edit, R.id.et_chapter_content, "The train came in at dawn, late as always, and empty.");
        edit.findViewById(R.id.btn_title_right).performClick();
        assertTrue(waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null));
        next(edit, NovelChapterUploadFinishActivity.class);
        // Element 1 is Arrival. The new text is 53 characters against 42 before, so a size above
        // 43 shows the longer text was stored.
        assertTrue(chapters(id).get(1).getAsJsonObject().get("chapterSize").getAsInt() > 43);
    }

    @Test
    public void aChapterNotUnderReviewCanBeDeleted() throws Exception {
        // Work 212 has a chapter Low Tide that is not under review, so its menu offers delete.
        NovelChapterManagerActivity manager = start(NovelChapterManagerActivity.class,
                intent(NovelChapterManagerActivity.class).putExtra(BaseNovelContributeActivity.INTENT_KEY_NOVEL_INFO_FINAL, bean("212")));
        final RecyclerView list = manager.findViewById(R.id.ry_chapters);
        final String name = string(R.string.format_novel_chapter_draft_name, "1", "Low Tide");
        assertTrue(waitFor(() -> row(list, name) != null));
        row(list, name).findViewById(R.id.btn_more).performClick();
        // Delete runs straight from the menu, with no confirmation dialog.
        choose(string(R.string.action_delete));
        final TextView noData = manager.findViewById(com.fenvitec.joycommon.R.id.nodata_layout_tv);
        // Once the only chapter is gone, the list's empty view becomes visible with the
        // empty-chapter text.
        assertTrue(waitFor(() -> string(R.string.empty_novel_chapter).equals(noData.getText().toString())
                && noData.getVisibility() == View.VISIBLE));
        assertNull(row(list, name));
        assertEquals(0, chapters("212").size());
    }

    // ------------------------------------------------------------------ 6. drafts

    @Test
    public void chapterDraftsAreKeptListedAndReopened() throws Exception {
        String id = newWork("Draft Work");
        Intent write = intent(CreateNovelChapterActivity.class).putExtra(BaseNovelContributeActivity.INTENT_KEY_NOVEL_INFO_FINAL, bean(id));

        CreateNovelChapterActivity saved = start(CreateNovelChapterActivity.class, write);
        assertTrue(waitFor(() -> "1".equals(text(saved, R.id.et_chapter_index))));
        type(saved, R.id.et_chapter_name, "Kept");
        type(saved, R.id.et_chapter_content, "Saved by hand before leaving.");
        // The second title button saves a draft by hand, and the page confirms it with a toast.
        saved.findViewById(R.id.btn_title_right1).performClick();
        assertEquals(string(R.string.success_novel_chapter_draft), toast());

        // The controller is kept, so the test can pause and stop the page itself to simulate
        // leaving it.
        ActivityController<CreateNovelChapterActivity> left = open(CreateNovelChapterActivity.class, write);
        assertTrue(waitFor(() -> "1".equals(text(left.get(), R.id.et_chapter_index))));
        type(left.get(), R.id.et_chapter_index, "2");
        type(left.get(), R.id.et_chapter_content, "Left without saving, long enough.");
        // This leaves the page without saving. The content here is long enough, so a draft is
        // kept; the name is empty, so the draft gets the default title with its number.
        left.pause().stop(); // leaving keeps a text of 10 characters or more
        ActivityController<CreateNovelChapterActivity> tiny = open(CreateNovelChapterActivity.class, write);
        assertTrue(waitFor(() -> "1".equals(text(tiny.get(), R.id.et_chapter_index))));
        type(tiny.get(), R.id.et_chapter_index, "3");
        // Nine characters, under the limit, so leaving this page keeps no draft.
        type(tiny.get(), R.id.et_chapter_content, "Too short");
        tiny.pause().stop();

        NovelDraftActivity drafts = start(NovelDraftActivity.class,
                intent(NovelDraftActivity.class).putExtra(BaseNovelContributeActivity.INTENT_KEY_NOVEL_INFO_FINAL, bean(id)));
        RecyclerView list = drafts.findViewById(R.id.ry_drafts);
        assertNotNull(row(list, string(R.string.format_novel_chapter_draft_name, "1", "Kept")));
        // The draft that was left without a name shows the default chapter title formatted with
        // its number 2.
        assertNotNull(row(list, string(R.string.format_novel_chapter_draft_name, "2", string(R.string.format_default_novel_chapter_title, "2"))));
        // Exactly two drafts: the nine-character text was not kept.
        assertEquals(2, list.getAdapter().getItemCount());

        // The row is looked up without waiting, so the draft list is already filled when setup
        // returns.
        row(list, string(R.string.format_novel_chapter_draft_name, "1", "Kept")).findViewById(R.id.btn_more).performClick();
        choose(string(R.string.action_edit));
        CreateNovelChapterActivity reopened = start(CreateNovelChapterActivity.class, next(drafts, CreateNovelChapterActivity.class));
        assertEquals("Kept", text(reopened, R.id.et_chapter_name));
        // The reopened editor restores both fields from the draft.
        assertEquals("Saved by hand before leaving.", text(reopened, R.id.et_chapter_content).trim());
        // The looper is advanced before checking Publish, which the editor enables only after a
        // short delay.
        settle(400);
        assertTrue(reopened.findViewById(R.id.btn_title_right).isEnabled()); // a whole draft can be published
    }

    // ------------------------------------------------------------------ 7. contribution notice

    @Test
    public void theContributionNoticeIsAWebPage() throws Exception {
        PersonalCenterFragment me = meTab();
        // The notice entry opens a web page, again after a delay that settle covers.
        me.getView().findViewById(R.id.layout_contribute_notice).performClick();
        settle(500);
        Intent notice = next(me.getActivity(), WebViewActivity.class);
        // The page URL travels as the poster_url extra.
        assertTrue(notice.getStringExtra("poster_url").startsWith("http"));
        WebViewActivity page = start(WebViewActivity.class, notice);
        assertEquals(string(R.string.title_contribute_notice), text(page, R.id.title));
    }

    @Test
    public void aReopenedDraftKeepsItsWorkThroughPublishing() throws Exception {
        String id = newWork("Forge Notes");
        SingleNovelManagerActivity single = start(SingleNovelManagerActivity.class, intent(SingleNovelManagerActivity.class).putExtra("novelId", id));
        assertTrue(waitFor(() -> "Forge Notes".equals(text(single, R.id.tv_novel_name))));
        single.findViewById(R.id.btn_create_chapter).performClick();
        CreateNovelChapterActivity write = start(CreateNovelChapterActivity.class, next(single, CreateNovelChapterActivity.class));
        assertTrue(waitFor(() -> "1".equals(text(write, R.id.et_chapter_index))));
        type(write, R.id.et_chapter_name, "Sparks");
        type(write, R.id.et_chapter_content, "The forge was cold by morning.");
        // The chapter is only saved as a draft here, not published.
        write.findViewById(R.id.btn_title_right1).performClick();

        // Drafts -> Edit: the editor names the work
        single.findViewById(R.id.btn_drafts).performClick();
        NovelDraftActivity drafts = start(NovelDraftActivity.class, next(single, NovelDraftActivity.class));
        // The draft list is reached from the work's manager, and its Edit reopens the editor.
        row(drafts.findViewById(R.id.ry_drafts), string(R.string.format_novel_chapter_draft_name, "1", "Sparks")).findViewById(R.id.btn_more).performClick();
        choose(string(R.string.action_edit));
        CreateNovelChapterActivity reopened = start(CreateNovelChapterActivity.class, next(drafts, CreateNovelChapterActivity.class));
        // The reopened editor's title shows the work's name, not just a chapter label.
        assertEquals("Forge Notes", text(reopened, R.id.title));

        // published, "Back to my work" opens the work's manager, whose chapters list the chapter
        settle(400);
        // Publishing from the reopened draft goes through the same normal release prompt as a new
        // chapter.
        reopened.findViewById(R.id.btn_title_right).performClick();
        assertTrue(waitFor(() -> string(R.string.novel_chapter_release_normal).equals(message())));
        dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(() -> shadowOf(reopened).peekNextStartedActivity() != null));
        NovelChapterUploadFinishActivity uploaded = start(NovelChapterUploadFinishActivity.class, next(reopened, NovelChapterUploadFinishActivity.class));
        // Back to manager on the finish page starts the work's manager page, which loads the same
        // work again.
        uploaded.findViewById(R.id.btn_back_manager).performClick();
        SingleNovelManagerActivity back = start(SingleNovelManagerActivity.class, next(uploaded, SingleNovelManagerActivity.class));
        assertTrue(waitFor(() -> "Forge Notes".equals(text(back, R.id.tv_novel_name))));
        back.findViewById(R.id.btn_chapter_manager).performClick();
        NovelChapterManagerActivity manager = start(NovelChapterManagerActivity.class, next(back, NovelChapterManagerActivity.class));
        final RecyclerView list = manager.findViewById(R.id.ry_chapters);
        // The published chapter appears as chapter 1 in the work's chapter list.
        assertTrue(waitFor(() -> row(list, string(R.string.format_novel_chapter_draft_name, "1", "Sparks")) != null));
    }

    @Test
    public void aChapterOpenedForEditingOfflineShowsTheErrorPage() throws Exception {
        NovelChapterManagerActivity manager = start(NovelChapterManagerActivity.class,
                intent(NovelChapterManagerActivity.class).putExtra(BaseNovelContributeActivity.INTENT_KEY_NOVEL_INFO_FINAL, bean("211")));
        final RecyclerView list = manager.findViewById(R.id.ry_chapters);
        final String name = string(R.string.format_novel_chapter_draft_name, "1", "The Scribe");
        assertTrue(waitFor(() -> row(list, name) != null));
        row(list, name).findViewById(R.id.btn_more).performClick();
        // The menu choice only records the editor's intent; the page is started below, after the
        // network is switched off.
        choose(string(R.string.action_edit));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so the finally block can restore it for later tests.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the editor cannot load the chapter.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            CreateNovelChapterActivity edit = start(CreateNovelChapterActivity.class, next(manager, CreateNovelChapterActivity.class));
            // The editor's progress layout switches to its error state instead of showing empty
            // fields.
            assertEquals(JoyProgressFramelayout.STATUS_ERROR, ((JoyProgressFramelayout) edit.findViewById(R.id.layout_progress)).getCurrentStatus());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void aNameTypedBeforeTheSellLevelArrivesLetsNextOn() throws Exception {
        // The page is built by hand so it can be stopped right after create; it is still added to
        // opened for teardown.
        ActivityController<InputNovelNameActivity> page = Robolectric.buildActivity(InputNovelNameActivity.class, intent(InputNovelNameActivity.class));
        opened.add(page);
        // Only create runs, so the rating list request has not answered yet and the level label is
        // empty.
        InputNovelNameActivity name = page.create().get();
        assertEquals("", text(name, R.id.tv_sell_level)); // /rating/list has not answered yet
        type(name, R.id.et_novel_name, "Early Bird");
        // The level arrives after the name was typed. Next is enabled anyway, so the arrival of
        // the level checks the name again.
        assertTrue(waitFor(() -> !text(name, R.id.tv_sell_level).isEmpty()));
        assertTrue(name.findViewById(R.id.btn_title_right).isEnabled());
    }

    @Test
    public void aTagTypedAgainAndSentWithNextIsKeptOnce() throws Exception {
        // A bean is passed in so the tags page has one to fill and pass on.
        InputNovelAddTagActivity tags = start(InputNovelAddTagActivity.class, intent(InputNovelAddTagActivity.class)
                .putExtra(BaseNovelContributeActivity.INTENT_KEY_NOVEL_INFO_FINAL, new NovelInfoBean()));
        ViewGroup tagBoxes = tags.findViewById(R.id.tag_add);
        ((EditText) tagBoxes.getChildAt(0)).setText("Rain");
        ((EditText) tagBoxes.getChildAt(0)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((EditText) tagBoxes.getChildAt(1)).setText("Rain"); // typed again, not confirmed
        tags.findViewById(R.id.btn_title_right).performClick();
        // The next page starts after a delay, so the looper is advanced first.
        settle(200);
        NovelInfoBean passed = (NovelInfoBean) next(tags, InputNovelCoverActivity.class).getSerializableExtra(BaseNovelContributeActivity.INTENT_KEY_NOVEL_INFO_FINAL);
        // The unconfirmed second Rain is merged with the confirmed one, so the bean handed to the
        // cover page holds a single tag.
        assertEquals(1, passed.getTags().size());
    }
}
