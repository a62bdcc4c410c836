/*
 * Shows a list of standard promotions filtered by the selected tab, under a list header that holds
 * an auto-scrolling pager of featured promotions, its dots, and a placeholder that a sticky view
 * tracks while the list scrolls. onResume and the tab buttons read the local tables.
 * Pull-to-refresh, empty tables and save or unsave actions fetch JSON from the service, rewrite
 * the tables and reload the views. Auto-scroll is a Timer that posts its ticks through a Handler.
 * It stops on pause and while dragging, and restarts after each featured reload or touch release.
 */
package com.SYVIVIO.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.adapter.FeaturedPromotionsPagerAdapter;
import com.SYVIVIO.adapter.UtuStandardPromotionAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.data.FeaturedPromotionDao;
import com.SYVIVIO.data.FriendCompleteTaskDao;
import com.SYVIVIO.data.PromotionRecord;
import com.SYVIVIO.data.TaskRecord;
import com.SYVIVIO.request.CountryCodeRequest;
import com.SYVIVIO.promo.PromoIdRequest;
import com.SYVIVIO.urls.AnalyticsEvents;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the listener for pull-to-refresh, view clicks, pager touches, list row taps
 * and the save toggles inside rows; the row adapter receives this fragment when it is built in
 * loadPromotions.
 */
public class UtuPromotionsFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * TimerTask.run executes on the Timer's own background thread, so each tick is posted through
     * this Handler, which the no-argument constructor binds to the looper of the thread that built
     * the fragment, before the pager is touched.
     */
    private Handler handler = new Handler();
    /**
     * Null until the first start and after stopAutoScroll; startAutoScroll stops any existing
     * Timer before creating a new one, so two schedules never run together.
     */
    private Timer autoScrollTimer;

    @BindView(R.id.fl_fragment_promotions_toolbar_location)
    FrameLayout fl_fragment_promotions_toolbar_location;
    @BindView(R.id.lv_standard_promotions)
    ListView lv_standard_promotions;
    @BindView(R.id.btn_fragment_promotions_whathot)
    Button btn_fragment_promotions_whathot;
    @BindView(R.id.btn_fragment_promotions_recommended)
    Button btn_fragment_promotions_recommended;
    @BindView(R.id.view_fragment_promotions_placeholder_sticky)
    View viewSticky;
    @BindView(R.id.srl_fragment_promotions)
    SwipeRefreshLayout srl_fragment_promotions;
    @BindView(R.id.fl_fragment_promotion_empty_bg)
    FrameLayout fl_fragment_promotion_empty_bg;
    @BindView(R.id.fl_fragment_promotion_back)
    FrameLayout fl_fragment_promotion_back;

    /**
     * The pager, dot container and both placeholders are not bound by ButterKnife; they are looked
     * up in the list header inflated in onViewCreated and stay null if no activity was attached at
     * that point.
     */
    ViewPager viewPager;
    LinearLayout dotContainer;
    View placeholderTop;
    private View placeholderStickyHolder;

    private enum PromotionTab {
        WT, // What's Hot
        RD  // Recommend
    }

    /**
     * Kept on the fragment across pause and resume and set by the tab buttons; onResume and a
     * successful promotions refresh redraw whichever tab it names.
     */
    private PromotionTab currentTab = PromotionTab.WT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationHidden(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_promotions, container, false);
        // The returned Unbinder goes into the inherited field; its unbind sets every bound view to
        // null, which is what the null checks later in this class guard against.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tracked as the hottest tab because that is the tab selected by default just below and by
        // currentTab's initial value.
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Promotions - Hottest");

        fl_fragment_promotions_toolbar_location.setOnClickListener(this);
        lv_standard_promotions.setOnItemClickListener(this);
        btn_fragment_promotions_whathot.setOnClickListener(this);
        btn_fragment_promotions_whathot.setSelected(true);
        btn_fragment_promotions_recommended.setOnClickListener(this);
        btn_fragment_promotions_recommended.setSelected(false);
        fl_fragment_promotion_back.setOnClickListener(this);

        UtuBaseActivity activity = (UtuBaseActivity) getActivity();
        if (activity != null) {
            // Inflated with no parent and added as a list header, so it scrolls with the rows and
            // occupies list position 0, shifting every row position by one.
            View v = LayoutInflater.from(activity)
                    .inflate(R.layout.fragment_promotions_placeholder, null);
            placeholderTop = v.findViewById(R.id.view_fragment_promotions_placeholder_top);
            viewPager = v.findViewById(R.id.vp_fragment_promotions_featured_promotions);
            dotContainer = v.findViewById(R.id.ll_fragment_promotions_featured_promotions_dot_container);
            placeholderStickyHolder = v.findViewById(R.id.view_fragment_promotions_placeholder_sticky_holder);
            lv_standard_promotions.addHeaderView(v);
        }
        viewPager.setOnTouchListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot, then highlights the one matching the new page; with three
                // pages and position 1, dot 1 is highlighted while dots 0 and 2 are normal.
                for (int i = 0; i < dotContainer.getChildCount(); i++) {
                    ImageView imageView = (ImageView) dotContainer.getChildAt(i);
                    imageView.setImageResource(R.drawable.utu_dot_normal);
                    if (position == i) {
                        imageView.setImageResource(R.drawable.utu_dot_highlighted);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // allow pull-to-refresh only while the pager is idle
                setRefreshEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });
        if (lv_standard_promotions != null) {
            // Runs once, after the first layout, so the sticky view gets its initial offset once
            // child tops are known; it then removes itself, using removeOnGlobalLayoutListener
            // from Jelly Bean on and the older call below that level.
            lv_standard_promotions.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    updateStickyHeader();
                    if (lv_standard_promotions != null) {
                        ViewTreeObserver viewTreeObserver = lv_standard_promotions.getViewTreeObserver();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                        } else {
                            viewTreeObserver.removeGlobalOnLayoutListener(this);
                        }
                    }
                }
            });
            lv_standard_promotions.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The offset only needs updating while the header row can still be the first
                    // visible item; deeper scrolling leaves the sticky view at its last
                    // translation.
                    if (firstVisibleItem <= 0) {
                        updateStickyHeader();
                    }
                }
            });
        }
        srl_fragment_promotions.setColorSchemeResources(R.color.fresh_teal);
        srl_fragment_promotions.setOnRefreshListener(this);
    }

    /**
     * Skips the call once the binding has set the layout field to null, since the pager listener
     * can outlive the bound views.
     */
    private void setRefreshEnabled(boolean enable) {
        if (srl_fragment_promotions != null) {
            srl_fragment_promotions.setEnabled(enable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both tables empty means nothing has been stored yet: fetch both lists when online,
        // otherwise show the empty background; with anything stored, draw the current tab from the
        // tables instead.
        List<PromotionRecord> lPromotionRecord = PromotionRecord.findAll();
        List<FeaturedPromotionDao> daos = FeaturedPromotionDao.getAll();

        if (lPromotionRecord.isEmpty() && daos.isEmpty()) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                // auto refresh when promotion is empty
                refreshFeaturedPromotions();
                refreshPromotions();
            } else {
                fl_fragment_promotion_empty_bg.setVisibility(View.VISIBLE);
            }
        } else {
            if (currentTab == PromotionTab.WT) {
                // Default tab
                showHottest();
            } else if (currentTab == PromotionTab.RD) {
                showRecommended();
            }
            // Update featured promotions
            loadFeaturedPromotions();
        }
    }

    /**
     * Auto-scroll stops while the screen is paused; onResume reloads the featured promotions,
     * which starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Header taps also arrive here; with a header present the list's adapter is a wrapper
        // whose item at the header position is null, so the record check skips them while row
        // positions map straight to records.
        if (adapterView.getId() == R.id.lv_standard_promotions) {
            if (lv_standard_promotions != null) {
                ListAdapter a = lv_standard_promotions.getAdapter();
                if (a != null) {
                    PromotionRecord record = (PromotionRecord) a.getItem(position);
                    if (record != null) {
                        AppUtils.trackEvent(record.getPromoId(), AnalyticsEvents.EventType.VIEW_DETAILS, getString(R.string.category_promotion));
                        // Opens the detail screen in the home activity's container, passing the
                        // record's detail title and promotion id, after logging a view-details
                        // event for that id.
                        addFragment(R.id.fl_activity_home_container, UtuPromotionDetailFragment.newInstance(record.getDetailTitle(), record.getPromoId()),
                                UtuPromotionDetailFragment.class.getSimpleName());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_fragment_promotion_back:
                popBackStack();
                hideKeyboard();
                setNavigationHidden(true);
                break;
            case R.id.btn_fragment_promotions_whathot:
                AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Promotions - Hottest");
                currentTab = PromotionTab.WT;
                showHottest();
                break;
            case R.id.btn_fragment_promotions_recommended:
                AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Promotions - Recommended");
                currentTab = PromotionTab.RD;
                showRecommended();
                break;
        }
    }

    /**
     * Selects the hottest button, lists the records for its category and rebuilds the featured
     * pager, which also restarts auto-scroll when featured records exist.
     */
    private void showHottest() {
        btn_fragment_promotions_whathot.setSelected(true);
        btn_fragment_promotions_recommended.setSelected(false);
        loadPromotions(R.id.btn_fragment_promotions_whathot);
        loadFeaturedPromotions();
    }

    private void showRecommended() {
        btn_fragment_promotions_whathot.setSelected(false);
        btn_fragment_promotions_recommended.setSelected(true);
        loadPromotions(R.id.btn_fragment_promotions_recommended);
        loadFeaturedPromotions();
    }

    /**
     * Does nothing unless the pager has a non-empty adapter. The first tick comes after 2000 ms,
     * then one every 5000 ms, each calling showNextFeaturedPromotion on the handler's thread.
     */
    private void startAutoScroll() {
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if ((adapter != null) && (adapter.getCount() != 0)) {
                stopAutoScroll();
                autoScrollTimer = new Timer();
                autoScrollTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showNextFeaturedPromotion();
                            }
                        });
                    }
                }, 2000, 5000);
            }
        }
    }

    public void showNextFeaturedPromotion() {
        if (viewPager != null) {
            int nextIndex = viewPager.getCurrentItem();
            PagerAdapter adapter = viewPager.getAdapter();
            if ((adapter != null) && (adapter.getCount() != 0)) {
                // Wraps around to the first page: with 4 pages and current item 3, (3 + 1) % 4 =
                // 0, reached with a smooth scroll.
                nextIndex = (nextIndex + 1) % adapter.getCount();
                viewPager.setCurrentItem(nextIndex, true);
            } else {
                if (autoScrollTimer != null) {
                    autoScrollTimer.cancel();
                }
            }
        }
    }

    /**
     * resourceId picks the category filter; an id other than the two tab buttons leaves the list
     * empty. The empty background shows only when featured and filtered records are both empty;
     * with featured records but no rows in the category, the list gets an adapter over an empty
     * list and the background stays hidden.
     */
    private void loadPromotions(int resourceId) {

        FragmentActivity a = getActivity();
        if (a == null) {
            return;
        }

        List<FeaturedPromotionDao> daos = FeaturedPromotionDao.getAll();

        List<PromotionRecord> lPromotionRecord = new ArrayList<>();
        if (resourceId == R.id.btn_fragment_promotions_whathot) {
            lPromotionRecord = PromotionRecord.findByCategory("WHP");
        } else if (resourceId == R.id.btn_fragment_promotions_recommended) {
            lPromotionRecord = PromotionRecord.findByCategory("RP");
        }

        if (daos.isEmpty() && lPromotionRecord.isEmpty()) {
            fl_fragment_promotion_empty_bg.setVisibility(View.VISIBLE);
            // Dropping the adapter removes rows left from the previously shown tab.
            lv_standard_promotions.setAdapter(null);
        } else {
            fl_fragment_promotion_empty_bg.setVisibility(View.GONE);

            // A fresh adapter on each call, so switching tabs rebuilds the rows from the filtered
            // records.
            UtuStandardPromotionAdapter adapter = new UtuStandardPromotionAdapter(a, lPromotionRecord, this);
            lv_standard_promotions.setAdapter(adapter);
        }
    }

    private void updateStickyHeader() {
        if (lv_standard_promotions == null)
            return;

        // Child 0 is the first visible row, here the header, whose top goes negative as it scrolls
        // up. Example: header top -150 and holder top 400 give a translation of 250; once the
        // header top reaches -400 or lower, the max clamps it to 0 and the sticky view stays
        // pinned at the list's top.
        View view = lv_standard_promotions.getChildAt(0);
        int top = (view == null) ? 0 : view.getTop();
        int firstVisiblePosition = lv_standard_promotions.getFirstVisiblePosition();
        if (firstVisiblePosition == 0) {
            viewSticky.setTranslationY(Math.max(0, top + placeholderStickyHolder.getTop()));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only react to presses by the user, not to state set by the list adapter
        if (buttonView.getId() == R.id.tbtn_item_standard_promotion_save && buttonView.isPressed()) {
            // The tag is read as the promotion id; the analytics event and the server call both
            // use it, and a successful server call reloads the promotions.
            AppUtils.trackEvent((String) buttonView.getTag(), isChecked ? AnalyticsEvents.EventType.SAVE : AnalyticsEvents.EventType.UNSAVE, getString(R.string.category_promotion));
            updateSaved((String) buttonView.getTag(), isChecked);
        }
    }

    /**
     * Rebuilds the dots from scratch, one per featured page, each with side margins of twice
     * getDensity(), for example 6 px when it returns 3.0. The first dot starts highlighted; later
     * changes come from onPageSelected.
     */
    private void buildDotIndicators(int numberOfDots) {
        UtuBaseActivity activity = (UtuBaseActivity) getActivity();

        if (activity == null || dotContainer == null) {
            return;
        }

        dotContainer.removeAllViews();
        ImageView[] arrDots = new ImageView[numberOfDots];
        for (int i = 0; i < arrDots.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int m = (int) (2 * getDensity());
            params.setMargins(m, 0, m, 0);

            arrDots[i] = new ImageView(activity);
            arrDots[i].setImageResource(i == 0 ? R.drawable.utu_dot_highlighted : R.drawable.utu_dot_normal);
            arrDots[i].setLayoutParams(params);

            dotContainer.addView(arrDots[i]);
        }
    }

    /**
     * With no featured records, the top placeholder is hidden. Otherwise it is shown again (the
     * promotions reply can come before the featured one), and the dots, page fragments and adapter
     * are rebuilt from scratch and auto-scroll restarts.
     */
    private void loadFeaturedPromotions() {
        List<UtuFeaturedPromotionsFragment> listFragments = new ArrayList<>();
        List<FeaturedPromotionDao> daos = FeaturedPromotionDao.getAll();

        if (daos.isEmpty()) {
            placeholderTop.setVisibility(View.GONE);
        } else {
            placeholderTop.setVisibility(View.VISIBLE);
            buildDotIndicators(daos.size());
            for (int i = 0; i < daos.size(); i++) {
                // dynamic list of fragments base on number of featured promotions
                listFragments.add(UtuFeaturedPromotionsFragment.newInstance(daos.get(i).getPromoId()));
            }
            // The pager adapter receives this fragment's child fragment manager; startAutoScroll
            // then sees a non-empty adapter and restarts the timer from its 2000 ms delay.
            FeaturedPromotionsPagerAdapter adapter = new FeaturedPromotionsPagerAdapter(getChildFragmentManager(), listFragments);
            viewPager.setAdapter(adapter);
            // auto-scroll featured promotions
            startAutoScroll();
        }
    }

    private void stopAutoScroll() {
        // Cancel stops further ticks, purge drops cancelled tasks from the queue, and nulling lets
        // the next start create a fresh Timer, since a cancelled Timer cannot schedule again;
        // calling this twice is harmless.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer.purge();
            autoScrollTimer = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Moving a finger on the pager stops auto-scroll and lifting it restarts the timer, with
        // the full 2000 ms delay before the next automatic page. Returning false leaves the event
        // to the pager so manual swipes still work.
        if (v.getId() == R.id.vp_fragment_promotions_featured_promotions) {
            if ((event.getAction() == MotionEvent.ACTION_SCROLL) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
                stopAutoScroll();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                startAutoScroll();
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Both fetches are enqueued and the spinner is cleared right after, not from their
        // callbacks.
        refreshFeaturedPromotions();
        refreshPromotions();
        srl_fragment_promotions.setRefreshing(false);
    }

    /**
     * Acts only when response.size() is positive. Promotion records, tasks and friend-completed tasks
     * are all cleared before the insert. A failed insert is only logged and leaves the promotion
     * table empty.
     */
    private void refreshPromotions() {
        // Sends the common parameters plus the content country as a map; the reply is read as a
        // JSON array of promotion records.
        getService()
                .getPromotions(AppUtils.getCommonParams(), convertToMap(new CountryCodeRequest(AppConfig.mobileContentCountry)))
                .enqueue(new ResponseCallback<com.google.gson.JsonArray>(UtuPromotionsFragment.this, true) {
                    @Override
                    public void onSuccess(com.google.gson.JsonArray response) {
                        if (response.size() > 0) {
                            // insert new promotions to db
                            PromotionRecord.deleteAll();
                            TaskRecord.clearTasks();
                            FriendCompleteTaskDao.deleteAll();
                            try {
                                PromotionRecord.insertAll(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The tables are already rewritten at this point even if the screen
                            // has gone; only the view work below needs the fragment added with an
                            // activity. Featured promotions are then fetched again.
                            if (!isAdded() || isRemoving() || isDetached() || getActivity() == null) {
                                return;
                            }
                            // reload lv_standard_promotions
                            if (currentTab == PromotionTab.WT) {
                                showHottest();
                            } else if (currentTab == PromotionTab.RD) {
                                showRecommended();
                            }

                            // refresh featured
                            refreshFeaturedPromotions();
                        }
                    }
                });
    }

    private void refreshFeaturedPromotions() {
        // Called from onResume, from onRefresh and after each non-empty promotions reply, so one
        // pull-to-refresh can fetch the featured list twice.
        getService()
                .getFeaturedPromotions(AppUtils.getCommonParams(), convertToMap(new CountryCodeRequest(AppConfig.mobileContentCountry)))
                .enqueue(new ResponseCallback<com.google.gson.JsonArray>(UtuPromotionsFragment.this, false) {
                    @Override
                    public void onSuccess(com.google.gson.JsonArray response) {
                        // Featured records are replaced only when response.size() is positive.
                        // Otherwise the stored ones stay.
                        if (response.size() > 0) {
                            FeaturedPromotionDao.deleteAll();
                            FeaturedPromotionDao.saveFromJson(response);
                            // reload viewPager while the screen shows; onResume reloads it
                            // otherwise
                            if (isResumed()) {
                                loadFeaturedPromotions();
                            }
                        }
                    }
                });
    }

    /**
     * Sends save or unsave for the promotion id; on success the whole promotions list is fetched
     * again, and a non-empty reply also clears the task tables through refreshPromotions.
     */
    private void updateSaved(String id, boolean isSaved) {
        if (isSaved) {
            getService()
                    .savePromotion(AppUtils.getCommonParams(), convertToMap(new PromoIdRequest(AppConfig.mobileContentCountry, id)))
                    .enqueue(new ResponseCallback<String>(UtuPromotionsFragment.this, false) {
                        @Override
                        public void onSuccess(String s) {
                            refreshPromotions();
                        }
                    });
        } else {
            getService()
                    .unsavePromotion(AppUtils.getCommonParams(), convertToMap(new PromoIdRequest(AppConfig.mobileContentCountry, id)))
                    .enqueue(new ResponseCallback<String>(UtuPromotionsFragment.this, false) {
                        @Override
                        public void onSuccess(String s) {
                            refreshPromotions();
                        }
                    });
        }
    }
}
