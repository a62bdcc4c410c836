package com.SYVIVIO.promotions;

import android.Manifest;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.adapter.FeaturedPromotionsPagerAdapter;
import com.SYVIVIO.data.FeaturedPromotionDao;
import com.SYVIVIO.data.FriendCompleteTaskDao;
import com.SYVIVIO.data.PromotionRecord;
import com.SYVIVIO.data.Task2;
import com.SYVIVIO.fragment.MerchantDetailFragment;
import com.SYVIVIO.fragment.OutletMapFragment;
import com.SYVIVIO.fragment.PromoCodeFragment;
import com.SYVIVIO.fragment.TaskLearnFragment;
import com.SYVIVIO.fragment.TaskShareFragment;
import com.SYVIVIO.fragment.TaskWatchFragment;
import com.SYVIVIO.fragment.UtuFavoritesFragment;
import com.SYVIVIO.fragment.UtuFeaturedPromotionsFragment;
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

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Promotions as Alice (content country SG): the list with its carousel, saving, the detail, the
 * four kinds of task, the survey and the favourites reached from the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {
    UtuHomeActivity home;

    @Before
    public void setUp() {
        TestBackend.start();
        home = TestBackend.signIn("alice@example.com", "Password1");
    }

    static Fragment shown(UtuHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_activity_home_container);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static ListView openPromotions(UtuHomeActivity home) {
        home.findViewById(R.id.ll_activity_home_promotions).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof UtuPromotionsFragment
                && ((ListView) home.findViewById(R.id.lv_standard_promotions)).getAdapter() != null
                && ((ViewPager) home.findViewById(R.id.vp_fragment_promotions_featured_promotions)).getAdapter() != null);
        return home.findViewById(R.id.lv_standard_promotions);
    }

    /** The rows' titles (position 0 is the carousel header). */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            titles.add(((PromotionRecord) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    static void press(CompoundButton toggle) {
        toggle.setPressed(true);
        toggle.performClick();
        toggle.setPressed(false);
    }

    static UtuPromotionDetailFragment openRow(UtuHomeActivity home, ListView list, int position, String title) {
        list.performItemClick(null, position, position);
        return waitForDetail(home, title);
    }

    static UtuPromotionDetailFragment waitForDetail(UtuHomeActivity home, String title) {
        TestBackend.waitFor(() -> shown(home) instanceof UtuPromotionDetailFragment && shown(home).getView() != null
                && title.equals(text(shown(home).getView(), R.id.tv_fragment_promotion_detail_title)));
        return (UtuPromotionDetailFragment) shown(home);
    }

    /** The drawable of each task icon of the shown detail. */
    static List<Integer> taskIcons(Fragment detail) {
        ViewGroup tasks = detail.getView().findViewById(R.id.ll_promotion_detail_task);
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < tasks.getChildCount(); i++) {
            ImageView icon = tasks.getChildAt(i).findViewById(R.id.iv_task_icon);
            icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        return icons;
    }

    /** Asks the stand-in, with the signed-in member's session, as another device would. */
    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "v1/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("CUSTNO=" + AppUtils.getPreference(String.class, "key customer no") + "&SESSIONKEY="
                + AppUtils.getPreference(String.class, "key sessionkey") + "&COUNTRYCODE=SG&" + form).getBytes("UTF-8"));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    static String saved() throws Exception {
        return post("member/favorite/promo", "").replaceAll(".*?\"promoid\":\"(\\w+)\"|.+", "$1");
    }

    static void back(UtuHomeActivity home) {
        home.getSupportFragmentManager().popBackStack();
        TestBackend.idleFor(100);
    }

    @Test
    public void listStoresPromotionsWithTasksAndFriendsUnderAnAutoScrollingCarousel() throws Exception {
        ListView list = openPromotions(home);
        assertEquals(asList("P001", "P002", "P003", "P004", "P005"), ids(PromotionRecord.findAll()));
        assertEquals(2, Task2.loadTasks("P002").size());
        assertEquals("true", Task2.loadTasks("P002").get(0).getCompleted());
        // Bob has done both tasks of P001
        assertEquals("100002", FriendCompleteTaskDao.getByPromoId("P001").get(0).getFriendCustNo());
        assertEquals(asList("Kopi Corner", "Noodle House", "Glow Spa"), titles(list));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("50 bonus points", text(row, R.id.tv_item_standard_promotion_promotion_description));
        assertEquals("31 December 2030", text(row, R.id.tv_item_standard_promotion_expire));
        assertTrue(((ToggleButton) row.findViewById(R.id.tbtn_item_standard_promotion_save)).isChecked());
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.ll_item_standard_promotion_task_container)).getChildCount());
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.ll_item_standard_promotion_friends)).getChildCount());

        home.findViewById(R.id.btn_fragment_promotions_recommended).performClick();
        assertEquals(asList("Orchard Fashion", "Cineplex Marina"), titles(list));
        TestBackend.idleFor(100);

        // the carousel: one page and one dot per featured promotion, moving on by itself
        ViewPager pager = home.findViewById(R.id.vp_fragment_promotions_featured_promotions);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.ll_fragment_promotions_featured_promotions_dot_container)).getChildCount());
        UtuFeaturedPromotionsFragment first = (UtuFeaturedPromotionsFragment) ((FeaturedPromotionsPagerAdapter) pager.getAdapter()).getItem(0);
        assertEquals("Kopi Corner", text(first.getView(), R.id.tv_fragment_featured_promotion_title));
        Thread.sleep(2300);
        TestBackend.waitFor(() -> pager.getCurrentItem() == 1);

        // pulling to refresh fetches both lists again
        PromotionRecord.deleteAll();
        FeaturedPromotionDao.deleteAll();
        ((SwipeRefreshLayout.OnRefreshListener) shown(home)).onRefresh();
        TestBackend.waitFor(() -> PromotionRecord.findAll().size() == 5 && FeaturedPromotionDao.getAll().size() == 3);
        assertEquals(asList("Orchard Fashion", "Cineplex Marina"), titles(list));
    }

    static List<String> ids(List<PromotionRecord> records) {
        List<String> ids = new ArrayList<>();
        for (PromotionRecord r : records) {
            ids.add(r.getPromoId());
        }
        return ids;
    }

    @Test
    public void savingAndUnsavingFromARowReachTheServerAndTheStoredFlag() throws Exception {
        ListView list = openPromotions(home);
        // binding the rows sets their toggles without saving anything
        TestBackend.idleFor(500);
        assertEquals("P001", saved());
        press((CompoundButton) list.getAdapter().getView(2, null, list).findViewById(R.id.tbtn_item_standard_promotion_save));
        TestBackend.waitFor(() -> "true".equals(PromotionRecord.findById("P002").getSaved()));
        assertTrue(saved().contains("P002"));
        press((CompoundButton) list.getAdapter().getView(1, null, list).findViewById(R.id.tbtn_item_standard_promotion_save));
        TestBackend.waitFor(() -> "false".equals(PromotionRecord.findById("P001").getSaved()));
        assertEquals("P002", saved());
        assertFalse(((ToggleButton) list.getAdapter().getView(1, null, list).findViewById(R.id.tbtn_item_standard_promotion_save)).isChecked());
    }

    @Test
    public void detailShowsThePromotionTermsCallShareMapAndSave() throws Exception {
        ListView list = openPromotions(home);
        UtuPromotionDetailFragment detail = openRow(home, list, 2, "Noodle House");
        View v = detail.getView();
        assertEquals("80", text(v, R.id.tv_fragment_promotion_detail_rewards_points));
        assertEquals("640", text(v, R.id.tv_fragment_promotion_detail_balance_left));
        assertTrue(text(v, R.id.tv_fragment_promotion_detail_days_remaining).endsWith("days left"));
        assertEquals("Watch our chef at work and enter the code shown at the counter to earn 80 points. ", text(v, R.id.tv_fragment_promotion_detail_how_to_earn));
        assertEquals(asList(R.drawable.icon_watch_video_done, R.drawable.icon_enter_code), taskIcons(detail));

        View terms = v.findViewById(R.id.tv_promotion_detail_terms_and_conditions);
        v.findViewById(R.id.ll_fragment_promotion_detail_terms_and_conditions_outer).performClick();
        assertEquals(View.VISIBLE, terms.getVisibility());
        assertEquals("The code changes every month.", text(v, R.id.tv_promotion_detail_terms_and_conditions));
        v.findViewById(R.id.ll_fragment_promotion_detail_terms_and_conditions_outer).performClick();
        assertEquals(View.GONE, terms.getVisibility());

        shadowOf(home).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        v.findViewById(R.id.ll_fragment_promotion_detail_call).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+6563332222", dial.getDataString());
        v.findViewById(R.id.ll_fragment_promotion_detail_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Noodle House", share.getStringExtra(Intent.EXTRA_SUBJECT));

        v.findViewById(R.id.fl_fragment_promotion_detail_save).performClick();
        TestBackend.waitFor(() -> "true".equals(PromotionRecord.findById("P002").getSaved()));
        assertTrue(saved().contains("P002"));

        v.findViewById(R.id.ll_fragment_promotion_detail_location).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof OutletMapFragment);
    }

    @Test
    public void actionButtonOpensTheLinkTheSurveyOrTheProfileAndTheHowToEarnLinkOpensHelp() {
        ListView list = openPromotions(home);
        // from the carousel's first page
        ViewPager pager = home.findViewById(R.id.vp_fragment_promotions_featured_promotions);
        ((Fragment) ((FeaturedPromotionsPagerAdapter) pager.getAdapter()).getItem(0)).getView()
                .findViewById(R.id.iv_fragment_featured_promotion_wallpaper).performClick();
        View v = waitForDetail(home, "Kopi Corner").getView();
        assertEquals("Read about our beans", text(v, R.id.tv_fragment_promotion_detail_action_title));
        v.findViewById(R.id.ll_fragment_promotion_detail_action).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://kopicorner.example/beans", web.getDataString());
        back(home);

        openRow(home, list, 3, "Glow Spa").getView().findViewById(R.id.ll_fragment_promotion_detail_action).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof UtuProfileFragment);
        back(home);
        back(home);

        home.findViewById(R.id.btn_fragment_promotions_recommended).performClick();
        v = openRow(home, list, 1, "Orchard Fashion").getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_fragment_promotion_detail_action).getVisibility());
        v.findViewById(R.id.ll_fragment_promotion_detail_action).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof UtuSurveyFragment);
        back(home);

        TextView howToEarn = v.findViewById(R.id.tv_fragment_promotion_detail_how_to_earn);
        String help = System.getProperty("app.server") + "v1/helps/eligible";
        assertTrue(howToEarn.getText().toString().endsWith("\r\nEligible cards: " + help + " "));
        ClickableSpan[] links = ((Spanned) howToEarn.getText()).getSpans(0, howToEarn.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(howToEarn);
        TestBackend.waitFor(() -> shown(home) instanceof WebViewFragment);
        WebView page = shown(home).getView().findViewById(R.id.wv_fragment_webview);
        assertEquals(help, shadowOf(page).getLastLoadedUrl());
    }

    static PromoCodeFragment openCode(UtuHomeActivity home, Fragment detail) {
        detail.getView().findViewById(R.id.iv_task_enter_code).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof PromoCodeFragment);
        return (PromoCodeFragment) shown(home);
    }

    static void enter(Fragment code, String digits) {
        int[] boxes = {R.id.vericode1, R.id.vericode2, R.id.vericode3, R.id.vericode4, R.id.vericode5, R.id.vericode6};
        for (int i = 0; i < 6; i++) {
            ((EditText) code.getView().findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
    }

    @Test
    public void eachTaskCompletesOnTheServerAndShowsDone() throws Exception {
        ListView list = openPromotions(home);
        Fragment detail = openRow(home, list, 1, "Kopi Corner");
        // learn: read and earn
        detail.getView().findViewById(R.id.iv_task_learn).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof TaskLearnFragment);
        View learn = shown(home).getView();
        assertEquals("Learn a fact", text(learn, R.id.tv_fragment_promotion_task_description_title));
        assertEquals("Our beans are roasted with butter and sugar for a rich caramel taste.", text(learn, R.id.tv_fragment_promotion_task_description_detail));
        learn.findViewById(R.id.btn_fragment_promotion_task_lean_to_earn).performClick();
        TestBackend.waitFor(() -> shown(home) == detail && taskIcons(detail).get(0) == R.drawable.icon_learn_fact_done);

        // share: the Facebook share dialog, whose posting completes the task
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        detail.getView().findViewById(R.id.iv_task_share).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof TaskShareFragment);
        assertEquals("I just discovered Kopi Corner rewards!", text(shown(home).getView(), R.id.tv_task_share));
        shown(home).getView().findViewById(R.id.btn_task_share_to_earn).performClick();
        ShadowActivity.IntentForResult dialog = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), dialog.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(dialog.intent, android.app.Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(dialog.intent, new android.os.Bundle(), null));
        TestBackend.waitFor(() -> shown(home) == detail && taskIcons(detail).get(1) == R.drawable.icon_social_sharing_done);
        assertTrue(post("member/promotion/details", "PROMOID=P001").contains("\"completion\":\"true\""));
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.ll_fragment_promotion_detail_task_summary).getVisibility());
        back(home);

        // watch: the video plays, and its end completes the task
        home.findViewById(R.id.btn_fragment_promotions_recommended).performClick();
        Fragment cinema = openRow(home, list, 2, "Cineplex Marina");
        cinema.getView().findViewById(R.id.iv_task_watch).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof TaskWatchFragment);
        VideoView video = shown(home).getView().findViewById(R.id.videoView);
        assertEquals(System.getProperty("app.server") + "media/trailer.mp4", shadowOf(video).getVideoURIString());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        TestBackend.waitFor(() -> shown(home) == cinema && taskIcons(cinema).get(0) == R.drawable.icon_watch_video_done);
        back(home);

        // promo code: a wrong code is refused, the right one completes the task
        home.findViewById(R.id.btn_fragment_promotions_whathot).performClick();
        Fragment noodles = openRow(home, list, 2, "Noodle House");
        PromoCodeFragment code = openCode(home, noodles);
        enter(code, "UTU889");
        TestBackend.waitFor(() -> "The promo code is not valid.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(home) instanceof PromoCodeFragment);
        enter(code, "utu888");
        TestBackend.waitFor(() -> shown(home) == noodles && taskIcons(noodles).get(1) == R.drawable.icon_enter_code_done);
        assertEquals("Code accepted! 80 points added.", text(noodles.getView(), R.id.tv_fragment_promotion_detail_task_summary_description));
    }

    @Test
    public void surveyPagesThreeQuestionsKeepingEachChoice() {
        ListView list = openPromotions(home);
        home.findViewById(R.id.btn_fragment_promotions_recommended).performClick();
        openRow(home, list, 1, "Orchard Fashion").getView().findViewById(R.id.ll_fragment_promotion_detail_action).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof UtuSurveyFragment);
        View v = shown(home).getView();
        ListView options = v.findViewById(R.id.lv_fragment_survey);
        assertEquals("1/3", text(v, R.id.tv_fragment_survey_page_number));
        assertEquals(asList("Under $30K", "$30k - $49k", "$50k - $99k", "$100k - $150k", "Prefer not to answer"), optionTexts(options));
        options.performItemClick(null, 2, 2);
        assertEquals(asList(false, false, true, false, false), ticks(options));

        v.findViewById(R.id.tv_fragment_survey_next).performClick();
        assertEquals("2/3", text(v, R.id.tv_fragment_survey_page_number));
        assertEquals("What is your gender?", text(v, R.id.tvQuestion));
        TestBackend.idleFor(2000);
        assertEquals(67, ((android.widget.ProgressBar) v.findViewById(R.id.pb_fragment_survey_status)).getProgress());
        options.performItemClick(null, 1, 1);
        v.findViewById(R.id.tv_fragment_survey_next).performClick();
        assertEquals("3/3", text(v, R.id.tv_fragment_survey_page_number));
        assertEquals("Submit", text(v, R.id.tv_fragment_survey_next));
        assertEquals(asList(true, false, false), ticks(options));
        v.findViewById(R.id.tv_fragment_survey_next).performClick();
        assertEquals("3/3", text(v, R.id.tv_fragment_survey_page_number));

        v.findViewById(R.id.fl_fragment_survey_back).performClick();
        v.findViewById(R.id.fl_fragment_survey_back).performClick();
        assertEquals("1/3", text(v, R.id.tv_fragment_survey_page_number));
        assertEquals(asList(false, false, true, false, false), ticks(options));
        v.findViewById(R.id.fl_fragment_survey_back).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof UtuPromotionDetailFragment);
    }

    static List<String> optionTexts(ListView options) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            texts.add(text(options.getAdapter().getView(i, null, options), R.id.tvOption));
        }
        return texts;
    }

    static List<Boolean> ticks(ListView options) {
        List<Boolean> ticks = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            ticks.add(options.getAdapter().getView(i, null, options).findViewById(R.id.img_tick).getVisibility() == View.VISIBLE);
        }
        return ticks;
    }

    static UtuFavoritesFragment openFavorites(UtuHomeActivity home) {
        TestBackend.waitFor(() -> home.findViewById(R.id.fl_fragment_dashboard_my_utu_favourites) != null);
        home.findViewById(R.id.fl_fragment_dashboard_my_utu_favourites).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof UtuFavoritesFragment && shown(home).getView() != null);
        return (UtuFavoritesFragment) shown(home);
    }

    @Test
    public void favouritesListSavedAndFollowedAndUnsaveLeavesTheEmptyStateLeadingToPromotions() throws Exception {
        UtuFavoritesFragment favorites = openFavorites(home);
        View v = favorites.getView();
        ListView list = v.findViewById(R.id.lv_fragment_favourites);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Kopi Corner", text(row, R.id.tv_item_favorite_promotion_name));
        assertEquals("50 bonus points", text(row, R.id.tv_item_favorite_promotion_description));
        list.performItemClick(row, 0, 0);
        waitForDetail(home, "Kopi Corner");
        back(home);

        v.findViewById(R.id.btn_fragment_favorites_brands).performClick();
        assertEquals("Kopi Corner", text(list.getAdapter().getView(0, null, list), R.id.tv_item_favorite_merchant_name));
        list.performItemClick(null, 0, 0);
        TestBackend.waitFor(() -> shown(home) instanceof MerchantDetailFragment);
        back(home);

        v.findViewById(R.id.btn_fragment_favorites_saved_promotions).performClick();
        press((CompoundButton) list.getAdapter().getView(0, null, list).findViewById(R.id.tbtn_item_favorite_promotion_save));
        TestBackend.waitFor(() -> v.findViewById(R.id.fl_fragment_favorite_default_promotion_bg).getVisibility() == View.VISIBLE);
        assertEquals("", saved());
        assertEquals(home.getString(R.string.FAV002), text(v, R.id.tv_fragment_favorite_empty_title));
        v.findViewById(R.id.fl_fragment_favorite_default_promotion_bg).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof UtuPromotionsFragment);
    }
}
