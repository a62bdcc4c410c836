/*
 * Robolectric tests that drive the signed-in home activity through the promotions list, its
 * featured carousel, promotion details, the learn, share, watch and code tasks, the three-page
 * survey and the favourites screen. Each test starts from a freshly started backend and sign-in,
 * then reaches screens only by clicks and by TestBackend waits on the fragment in the home
 * container. The static helpers chain: openPromotions returns the list that openRow, titles and
 * press use, and open and back move between screens. post and saved query the server directly with
 * the session stored in preferences, so tests can check that a tap really reached the server
 * rather than only the local records.
 */
package com.SYVIVIO.promotions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.adapter.FeaturedPromotionsPagerAdapter;
import com.SYVIVIO.data.FeaturedPromotionDao;
import com.SYVIVIO.data.FriendCompleteTaskDao;
import com.SYVIVIO.data.PromotionRecord;
import com.SYVIVIO.data.TaskRecord;
import com.SYVIVIO.fragment.MerchantDetailFragment;
import com.SYVIVIO.fragment.OutletMapFragment;
import com.SYVIVIO.fragment.PromoCodeFragment;
import com.SYVIVIO.fragment.TaskLearnFragment;
import com.SYVIVIO.fragment.TaskShareFragment;
import com.SYVIVIO.fragment.TaskWatchFragment;
import com.SYVIVIO.fragment.UtuFavoritesFragment;
import com.SYVIVIO.fragment.UtuPromotionDetailFragment;
import com.SYVIVIO.fragment.UtuPromotionsFragment;
import com.SYVIVIO.fragment.UtuProfileFragment;
import com.SYVIVIO.fragment.UtuSurveyFragment;
import com.SYVIVIO.fragment.WebViewFragment;
import com.SYVIVIO.utilities.AppUtils;
import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alice's promotions (content country SG), their tasks, the survey and her favourites. */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {
    /**
     * Not final: the rebuild test replaces it with the recreated activity, and the helpers that
     * read this field then see the new one.
     */
    UtuHomeActivity home;

    @Before
    public void setUp() {
        // The backend must be running before sign-in, because signIn returns a home activity whose
        // data comes from it.
        TestBackend.start();
        home = TestBackend.signIn("alice@example.com", "Password1");
    }

    /**
     * Returns whichever fragment currently sits in the home container; most tests compare it
     * against an expected screen class or instance after a click.
     */
    static Fragment shown(UtuHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_activity_home_container);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * not inside root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static ListView openPromotions(UtuHomeActivity home) {
        // The click only starts loading; the list and carousel fill asynchronously.
        home.findViewById(R.id.ll_activity_home_promotions).performClick();
        // Waits for a header plus at least one row, and for the first featured page to have a
        // view, so callers can read rows and carousel pages at once.
        TestBackend.waitFor(() -> shown(home) instanceof UtuPromotionsFragment
                && ((ListView) home.findViewById(R.id.lv_standard_promotions)).getAdapter() != null
                && ((ListView) home.findViewById(R.id.lv_standard_promotions)).getAdapter().getCount() > 1
                && ((ViewPager) home.findViewById(R.id.vp_fragment_promotions_featured_promotions)).getAdapter() != null
                && ((FeaturedPromotionsPagerAdapter) ((ViewPager) home.findViewById(R.id.vp_fragment_promotions_featured_promotions))
                .getAdapter()).getItem(0).getView() != null);
        return home.findViewById(R.id.lv_standard_promotions);
    }

    /** The rows' titles; position 0 is the carousel header. */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // With the header at 0, an adapter count of 4 gives three titles, from positions 1, 2 and
        // 3.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            titles.add(((PromotionRecord) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    static void press(View row, int toggle) {
        CompoundButton button = row.findViewById(toggle);
        // Leaves the toggle pressed before the click, as a real touch would, then clicks, which
        // flips its checked state.
        button.setPressed(true);
        button.performClick();
    }

    static UtuPromotionDetailFragment openRow(UtuHomeActivity home, ListView list, int position, String title) {
        // Position counts the carousel header, so position 1 is the first promotion row.
        list.performItemClick(null, position, position);
        // Waits for the title as well, because the detail fragment shows before its details load,
        // and an earlier detail can still be on screen.
        TestBackend.waitFor(() -> shown(home) instanceof UtuPromotionDetailFragment && shown(home).getView() != null
                && title.equals(text(shown(home).getView(), R.id.tv_fragment_promotion_detail_title)));
        return (UtuPromotionDetailFragment) shown(home);
    }

    static List<Integer> taskIcons(Fragment detail) {
        ViewGroup tasks = detail.getView().findViewById(R.id.ll_promotion_detail_task);
        List<Integer> icons = new ArrayList<>();
        // One child per task row; the tests index this list, with 0 for the first task and 1 for
        // the second.
        for (int i = 0; i < tasks.getChildCount(); i++) {
            // Records the resource each icon was created from, so a task is seen as done when its
            // icon switches to the matching done drawable.
            icons.add(shadowOf(((ImageView) tasks.getChildAt(i).findViewById(R.id.iv_task_icon)).getDrawable()).getCreatedFromResId());
        }
        return icons;
    }

    static void open(UtuHomeActivity home, Fragment from, int view, Class<?> screen) {
        // Fails with NullPointerException if the view id is not inside the source fragment.
        from.getView().findViewById(view).performClick();
        // A fixed 300 ms pause rather than a condition wait, so the new screen must be in place
        // within that time or the assertion fails.
        TestBackend.idleFor(300);
        assertTrue(screen.isInstance(shown(home)));
    }

    static void back(UtuHomeActivity home) {
        // popBackStack is asynchronous; the idle lets the transaction run before the next step
        // reads the container.
        home.getSupportFragmentManager().popBackStack();
        TestBackend.idleFor(100);
    }

    /** Asks the stand-in with Alice's session, as another device would. */
    static String post(String path, String form) throws Exception {
        // The base address comes from the app.server system property and must end with a slash,
        // since the path is appended directly.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "v1/member/" + path).openConnection();
        c.setDoOutput(true);
        // Customer number and session key are read from the same preferences the app writes at
        // sign-in, so the request acts for the signed-in member.
        c.getOutputStream().write(("CUSTNO=" + AppUtils.getPreference(String.class, "key customer no") + "&SESSIONKEY="
                + AppUtils.getPreference(String.class, "key sessionkey") + "&COUNTRYCODE=SG&" + form).getBytes("UTF-8"));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only the start of input, so next() returns the whole
            // response body as one token.
            return in.useDelimiter("\\A").next();
        }
    }

    static String saved() throws Exception {
        // Each match is replaced by its captured id, or by nothing when the .+ branch matched, so
        // only the saved ids remain, concatenated in response order: a body listing promoid P001
        // then P002 becomes "P001P002", and a body with no promoid becomes "".
        return post("favorite/promo", "").replaceAll(".*?\"promoid\":\"(\\w+)\"|.+", "$1");
    }

    @Test
    public void listStoresPromotionsWithTasksAndFriendsUnderAnAutoScrollingCarousel() throws Exception {
        ListView list = openPromotions(home);
        // The promotions, their tasks and friends' completions must already be stored locally once
        // the list shows.
        assertEquals(5, PromotionRecord.findAll().size());
        assertEquals("true", TaskRecord.loadTasks("P002").get(0).getCompleted());
        assertEquals("100002", FriendCompleteTaskDao.getByPromoId("P001").get(0).getFriendCustNo());
        assertEquals(asList("Kopi Corner", "Noodle House", "Glow Spa"), titles(list));
        // Builds row 1 from a null convertView, so it shows what the adapter binds and not a
        // recycled view.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.ll_item_standard_promotion_task_container)).getChildCount());
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.ll_item_standard_promotion_friends)).getChildCount());
        // The recommended tab swaps the list to a different set of rows in the same ListView.
        home.findViewById(R.id.btn_fragment_promotions_recommended).performClick();
        assertEquals(asList("Orchard Fashion", "Cineplex Marina"), titles(list));

        TestBackend.idleFor(100);
        ViewPager pager = home.findViewById(R.id.vp_fragment_promotions_featured_promotions);
        // Three featured promotions give three pages and one indicator dot each.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.ll_fragment_promotions_featured_promotions_dot_container)).getChildCount());
        Fragment first = ((FeaturedPromotionsPagerAdapter) pager.getAdapter()).getItem(0);
        assertEquals("Kopi Corner", text(first.getView(), R.id.tv_fragment_featured_promotion_title));
        // Real time has to pass for the carousel's timer to advance; the wait then looks for the
        // move to page 1.
        Thread.sleep(2300);
        TestBackend.waitFor(() -> pager.getCurrentItem() == 1);

        // Emptying both local stores first proves that refreshing refetches them, not that the old
        // rows survived.
        PromotionRecord.deleteAll();
        FeaturedPromotionDao.deleteAll();
        ((SwipeRefreshLayout.OnRefreshListener) shown(home)).onRefresh();
        // Back to five promotions and three featured ones, the counts from the first load.
        TestBackend.waitFor(() -> PromotionRecord.findAll().size() == 5 && FeaturedPromotionDao.getAll().size() == 3);
    }

    @Test
    public void savingAndUnsavingFromARowReachTheServerAndTheStoredFlag() throws Exception {
        ListView list = openPromotions(home);
        // binding the rows sets their toggles without sending anything
        TestBackend.idleFor(500);
        // The server starts with only P001 saved, so the toggles bound in that state must not have
        // sent a request.
        assertEquals("P001", saved());
        // Position 2 is the second promotion, P002; saving it is checked through the stored flag.
        press(list.getAdapter().getView(2, null, list), R.id.tbtn_item_standard_promotion_save);
        TestBackend.waitFor(() -> "true".equals(PromotionRecord.findById("P002").getSaved()));
        // Position 1 is P001, already saved, so the press unsaves it.
        press(list.getAdapter().getView(1, null, list), R.id.tbtn_item_standard_promotion_save);
        TestBackend.waitFor(() -> "false".equals(PromotionRecord.findById("P001").getSaved()));
        // After both presses the server lists only P002.
        assertEquals("P002", saved());
    }

    @Test
    public void detailShowsThePromotionTermsCallShareMapAndSave() throws Exception {
        UtuPromotionDetailFragment detail = openRow(home, openPromotions(home), 2, "Noodle House");
        View v = detail.getView();
        // Noodle House is the promotion whose first task is already done, hence the watch icon in
        // its done form.
        assertEquals("640", text(v, R.id.tv_fragment_promotion_detail_balance_left));
        assertEquals("Watch our chef at work and enter the code shown at the counter to earn 80 points. ", text(v, R.id.tv_fragment_promotion_detail_how_to_earn));
        assertEquals(asList(R.drawable.icon_watch_video_done, R.drawable.icon_enter_code), taskIcons(detail));

        TextView terms = v.findViewById(R.id.tv_promotion_detail_terms_and_conditions);
        View termsRow = v.findViewById(R.id.ll_fragment_promotion_detail_terms_and_conditions_outer);
        // The terms row toggles the terms text: first click shows it, second hides it again.
        termsRow.performClick();
        assertEquals(View.VISIBLE, terms.getVisibility());
        assertEquals("The code changes every month.", terms.getText().toString());
        termsRow.performClick();
        assertEquals(View.GONE, terms.getVisibility());

        // Granting call, storage and location first lets the call, share and map actions go
        // straight through with no permission request.
        shadowOf(home).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        v.findViewById(R.id.ll_fragment_promotion_detail_call).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+6563332222", dial.getDataString());
        v.findViewById(R.id.ll_fragment_promotion_detail_share).performClick();
        // The share goes out wrapped in a chooser, so the share intent itself is read from the
        // chooser's EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Noodle House", share.getStringExtra(Intent.EXTRA_SUBJECT));

        v.findViewById(R.id.fl_fragment_promotion_detail_save).performClick();
        TestBackend.waitFor(() -> "true".equals(PromotionRecord.findById("P002").getSaved()));
        // P001 was saved already, so after saving P002 the server lists both, concatenated by
        // saved().
        assertEquals("P001P002", saved());
        open(home, detail, R.id.ll_fragment_promotion_detail_location, OutletMapFragment.class);
    }

    @Test
    public void shareAndSaveWaitForTheDetails_grantingLocationOpensTheMap() {
        // Clicks the row directly, without openRow's wait, so the detail is shown before its data
        // arrives.
        openPromotions(home).performItemClick(null, 2, 2);
        // Forces the pending fragment transaction so the detail view exists immediately.
        home.getSupportFragmentManager().executePendingTransactions();
        View v = shown(home).getView();
        // tapped before the details arrive
        v.findViewById(R.id.ll_fragment_promotion_detail_share).performClick();
        v.findViewById(R.id.fl_fragment_promotion_detail_save).performClick();
        // The save tap before loading changes nothing; had it sent a save, the toggle would read
        // checked.
        assertFalse(((CompoundButton) v.findViewById(R.id.tbtn_fragment_promotion_detail_save)).isChecked());

        TestBackend.waitFor(() -> "Noodle House".equals(text(v, R.id.tv_fragment_promotion_detail_title)));
        // No location permission is granted in this test, so the tap asks for it instead of
        // opening the map.
        v.findViewById(R.id.ll_fragment_promotion_detail_location).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        shadowOf(home).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer permission requests itself, so the grant is recorded and the
        // result handed to the activity with the request code it asked with.
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        TestBackend.waitFor(() -> shown(home) instanceof OutletMapFragment);
    }

    @Test
    public void actionButtonOpensItsLinkOrTheProfile_theHowToEarnLinkOpensHelp() {
        ListView list = openPromotions(home);
        ViewPager pager = home.findViewById(R.id.vp_fragment_promotions_featured_promotions);
        ((FeaturedPromotionsPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.iv_fragment_featured_promotion_wallpaper).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof UtuPromotionDetailFragment
                && "Read about our beans".equals(text(shown(home).getView(), R.id.tv_fragment_promotion_detail_action_title)));
        shown(home).getView().findViewById(R.id.ll_fragment_promotion_detail_action).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // An action with a link is opened by a view intent outside the app.
        assertEquals("https://kopicorner.example/beans", web.getDataString());
        back(home);

        // Glow Spa's action has no link, and opens the profile screen instead.
        open(home, openRow(home, list, 3, "Glow Spa"), R.id.ll_fragment_promotion_detail_action, UtuProfileFragment.class);
        back(home);
        // Two pops take the profile and then the detail off the stack, back to the list.
        back(home);
        home.findViewById(R.id.btn_fragment_promotions_recommended).performClick();
        TextView howToEarn = openRow(home, list, 1, "Orchard Fashion").getView().findViewById(R.id.tv_fragment_promotion_detail_how_to_earn);
        String help = System.getProperty("app.server") + "v1/helps/eligible";
        // The help address is built from the same server base, followed by a trailing space in the
        // shown text.
        assertTrue(howToEarn.getText().toString().endsWith("card to get 100 bonus points.\r\nEligible cards: " + help + " "));
        ClickableSpan[] links = ((Spanned) howToEarn.getText()).getSpans(0, howToEarn.length(), ClickableSpan.class);
        // Exactly one clickable span, covering the help address.
        assertEquals(1, links.length);
        // Clicking the span opens an in-app web view rather than a browser intent.
        links[0].onClick(howToEarn);
        TestBackend.waitFor(() -> shown(home) instanceof WebViewFragment);
        assertEquals(help, shadowOf((WebView) shown(home).getView().findViewById(R.id.wv_fragment_webview)).getLastLoadedUrl());
    }

    static void enter(Fragment code, String digits) {
        // Six boxes, one digit each; a longer string would run past this array with
        // ArrayIndexOutOfBoundsException, and a shorter one fills only the leading boxes.
        int[] boxes = {R.id.vericode1, R.id.vericode2, R.id.vericode3, R.id.vericode4, R.id.vericode5, R.id.vericode6};
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) code.getView().findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
    }

    @Test
    public void eachTaskCompletesOnTheServerAndShowsDone() throws Exception {
        ListView list = openPromotions(home);
        Fragment kopi = openRow(home, list, 1, "Kopi Corner");
        // The learn task is the first task row, so its icon is index 0.
        open(home, kopi, R.id.iv_task_learn, TaskLearnFragment.class);
        assertEquals("Our beans are roasted with butter and sugar for a rich caramel taste.", text(shown(home).getView(), R.id.tv_fragment_promotion_task_description_detail));
        shown(home).getView().findViewById(R.id.btn_fragment_promotion_task_lean_to_earn).performClick();
        // Finishing a task returns to the same detail instance, which then shows the done icon.
        TestBackend.waitFor(() -> shown(home) == kopi && taskIcons(kopi).get(0) == R.drawable.icon_learn_fact_done);

        // the Facebook share dialog; its post completes the task
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        open(home, kopi, R.id.iv_task_share, TaskShareFragment.class);
        shown(home).getView().findViewById(R.id.btn_task_share_to_earn).performClick();
        ShadowActivity.IntentForResult dialog = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), dialog.intent.getComponent().getClassName());
        // An empty result bundle built for the dialog's intent reports a successful post back to
        // the activity.
        shadowOf(home).receiveResult(dialog.intent, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(dialog.intent, new Bundle(), null));
        TestBackend.waitFor(() -> shown(home) == kopi && taskIcons(kopi).get(1) == R.drawable.icon_social_sharing_done);
        // With both of its tasks done, the server now reports the promotion as completed.
        assertTrue(post("promotion/details", "PROMOID=P001").contains("\"completion\":\"true\""));
        // The task summary appears once the promotion is completed.
        assertEquals(View.VISIBLE, kopi.getView().findViewById(R.id.ll_fragment_promotion_detail_task_summary).getVisibility());
        back(home);

        home.findViewById(R.id.btn_fragment_promotions_recommended).performClick();
        Fragment cinema = openRow(home, list, 2, "Cineplex Marina");
        open(home, cinema, R.id.iv_task_watch, TaskWatchFragment.class);
        VideoView video = shown(home).getView().findViewById(R.id.videoView);
        // The trailer address also comes from the server base; START shows playback has begun.
        assertEquals(System.getProperty("app.server") + "media/trailer.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Playing to the end is what completes the watch task.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        TestBackend.waitFor(() -> shown(home) == cinema && taskIcons(cinema).get(0) == R.drawable.icon_watch_video_done);
        back(home);

        // The what's-hot tab brings back the first list, where position 2 is Noodle House.
        home.findViewById(R.id.btn_fragment_promotions_whathot).performClick();
        Fragment noodles = openRow(home, list, 2, "Noodle House");
        open(home, noodles, R.id.iv_task_enter_code, PromoCodeFragment.class);
        Fragment code = shown(home);
        // Five digits leave the last box empty, and the idle shows no message within that time, so
        // an incomplete code gets no rejection.
        enter(code, "UTU88");
        TestBackend.idleFor(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        enter(code, "UTU889");
        // A full wrong code gets the rejection message and the code screen stays.
        TestBackend.waitFor(() -> "The promo code is not valid.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(home) == code);
        // The code is accepted in lowercase, and the accepting entry overwrites all six boxes.
        enter(code, "utu888");
        TestBackend.waitFor(() -> shown(home) == noodles && taskIcons(noodles).get(1) == R.drawable.icon_enter_code_done);
        assertEquals("Code accepted! 80 points added.", text(noodles.getView(), R.id.tv_fragment_promotion_detail_task_summary_description));
    }

    /** The screen's fragment with that tag; a rebuilt home screen lays its dashboard over them. */
    Fragment tagged(Class<?> screen) {
        // Fragments are tagged with their class's simple name; null means that screen is no longer
        // attached.
        return home.getSupportFragmentManager().findFragmentByTag(screen.getSimpleName());
    }

    @Test
    public void rebuiltTaskScreensStillCompleteTheirTasks() {
        ListView list = openPromotions(home);
        open(home, openRow(home, list, 1, "Kopi Corner"), R.id.iv_task_share, TaskShareFragment.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        shown(home).getView().findViewById(R.id.btn_task_share_to_earn).performClick();
        ShadowActivity.IntentForResult dialog = shadowOf(home).getNextStartedActivityForResult();
        // rebuilt while the Facebook dialog is open
        home = TestBackend.recreate(home);
        // The result is delivered by request code to the recreated activity, as the platform would
        // after a rebuild.
        shadowOf(home).callOnActivityResult(dialog.requestCode, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(dialog.intent, new Bundle(), null));
        // Completing the task removes the share screen and updates the detail's second icon.
        TestBackend.waitFor(() -> tagged(TaskShareFragment.class) == null
                && taskIcons(tagged(UtuPromotionDetailFragment.class)).get(1) == R.drawable.icon_social_sharing_done);
        back(home);

        // Looks the list up again because the activity, and its views, are new.
        openRow(home, home.findViewById(R.id.lv_standard_promotions), 2, "Noodle House");
        open(home, shown(home), R.id.iv_task_enter_code, PromoCodeFragment.class);
        home = TestBackend.recreate(home);
        // The rebuilt code screen must still know its promotion, shown by its title.
        assertEquals("Noodle House", text(tagged(PromoCodeFragment.class).getView(), R.id.tv_fragment_promotion_task_title));
        enter(tagged(PromoCodeFragment.class), "utu888");
        // Accepting the code must still close the rebuilt code screen and mark the detail's second
        // task done.
        TestBackend.waitFor(() -> tagged(PromoCodeFragment.class) == null
                && taskIcons(tagged(UtuPromotionDetailFragment.class)).get(1) == R.drawable.icon_enter_code_done);
    }

    static List<Boolean> ticks(ListView options) {
        List<Boolean> ticks = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Each option is built from a null convertView, so its tick reflects the adapter's
            // stored choice, not a reused view.
            ticks.add(options.getAdapter().getView(i, null, options).findViewById(R.id.img_tick).getVisibility() == View.VISIBLE);
        }
        return ticks;
    }

    @Test
    public void surveyPagesThreeQuestionsKeepingOneChoiceAPage() {
        ListView list = openPromotions(home);
        home.findViewById(R.id.btn_fragment_promotions_recommended).performClick();
        Fragment fashion = openRow(home, list, 1, "Orchard Fashion");
        open(home, fashion, R.id.ll_fragment_promotion_detail_action, UtuSurveyFragment.class);
        View v = shown(home).getView();
        ListView options = v.findViewById(R.id.lv_fragment_survey);
        assertEquals("1/3", text(v, R.id.tv_fragment_survey_page_number));
        // Options are zero-based: position 2 is the third option of the first question.
        assertEquals("$50k - $99k", text(options.getAdapter().getView(2, null, options), R.id.tvOption));
        options.performItemClick(null, 2, 2);
        // Only the tapped option shows its tick.
        assertEquals(asList(false, false, true, false, false), ticks(options));

        View next = v.findViewById(R.id.tv_fragment_survey_next);
        next.performClick();
        // Two seconds leaves time for the page change before the new question is read.
        TestBackend.idleFor(2000);
        assertEquals("2/3", text(v, R.id.tv_fragment_survey_page_number));
        assertEquals("What is your gender?", text(v, R.id.tvQuestion));
        // Page 2 of 3 shows as 67 on the progress bar, two thirds rounded.
        assertEquals(67, ((ProgressBar) v.findViewById(R.id.pb_fragment_survey_status)).getProgress());
        next.performClick();
        // Two more clicks end on page 3, the last, where the next button reads Submit.
        next.performClick();
        assertEquals("3/3", text(v, R.id.tv_fragment_survey_page_number));
        assertEquals("Submit", text(v, R.id.tv_fragment_survey_next));

        v.findViewById(R.id.fl_fragment_survey_back).performClick();
        // Two backs return from page 3 to page 1.
        v.findViewById(R.id.fl_fragment_survey_back).performClick();
        assertEquals("1/3", text(v, R.id.tv_fragment_survey_page_number));
        // The choice made on page 1 is still there after paging forward and back.
        assertEquals(asList(false, false, true, false, false), ticks(options));
        // Back on the first page leaves the survey and returns to the same detail instance.
        v.findViewById(R.id.fl_fragment_survey_back).performClick();
        TestBackend.idleFor(300);
        assertTrue(shown(home) == fashion);
    }

    static View openFavorites(UtuHomeActivity home) {
        // This control is looked up through the activity, so the dashboard that holds it must be
        // showing.
        home.findViewById(R.id.fl_fragment_dashboard_my_utu_favourites).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof UtuFavoritesFragment && shown(home).getView() != null);
        return shown(home).getView();
    }

    @Test
    public void favouritesListSavedAndFollowed_unsavingTheLastLeavesTheEmptyStateLeadingToPromotions() throws Exception {
        View v = openFavorites(home);
        ListView list = v.findViewById(R.id.lv_fragment_favourites);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        // One saved promotion at the start, the one the server lists as saved.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("50 bonus points", text(row, R.id.tv_item_favorite_promotion_description));
        list.performItemClick(row, 0, 0);
        TestBackend.waitFor(() -> shown(home) instanceof UtuPromotionDetailFragment
                && "Kopi Corner".equals(text(shown(home).getView(), R.id.tv_fragment_promotion_detail_title)));
        back(home);

        // The brands tab reuses the same ListView, now listing followed merchants.
        v.findViewById(R.id.btn_fragment_favorites_brands).performClick();
        assertEquals("Kopi Corner", text(list.getAdapter().getView(0, null, list), R.id.tv_item_favorite_merchant_name));
        list.performItemClick(null, 0, 0);
        TestBackend.waitFor(() -> shown(home) instanceof MerchantDetailFragment);
        back(home);

        v.findViewById(R.id.btn_fragment_favorites_saved_promotions).performClick();
        // Unsaving the only saved promotion empties the list.
        press(list.getAdapter().getView(0, null, list), R.id.tbtn_item_favorite_promotion_save);
        TestBackend.waitFor(() -> v.findViewById(R.id.fl_fragment_favorite_default_promotion_bg).getVisibility() == View.VISIBLE);
        // The server then lists no saved promotion, so saved() returns "".
        assertEquals("", saved());
        assertEquals(home.getString(R.string.FAV002), text(v, R.id.tv_fragment_favorite_empty_title));
        // Tapping the empty state leads to the promotions screen.
        open(home, shown(home), R.id.fl_fragment_favorite_default_promotion_bg, UtuPromotionsFragment.class);
    }
}
