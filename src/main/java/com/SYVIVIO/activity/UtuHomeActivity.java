/*
 * Main tabbed screen. Four tab buttons on a bar swap fragments in one container, while pushed
 * screens such as the notification list go on the back stack. selectTab and resetTabStyles track
 * which tab looks active, and setTabBarHidden controls the bar's visibility. onBackPressed and
 * onBackStackChanged show the bar again when the stack empties. Back on an empty stack needs a
 * second press within two seconds before exitApp finishes the screen. A push-notification click,
 * whether at launch or through onNewIntent, pushes the notification fragment over the current one.
 */
package com.SYVIVIO.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.SYVIVIO.R;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.customviews.WaitDialog;
import com.SYVIVIO.fragment.MoreMenuFragment;
import com.SYVIVIO.fragment.UtuDashboardFragment;
import com.SYVIVIO.fragment.UtuMerchantsFragment;
import com.SYVIVIO.fragment.UtuNotificationFragment;
import com.SYVIVIO.fragment.UtuPromotionsFragment;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;

public class UtuHomeActivity extends UtuBaseActivity implements FragmentManager.OnBackStackChangedListener, View.OnClickListener {
    /**
     * UtuHomeActivity_ViewBinding fills these from activity_home. A field stays null if its id is
     * missing, and all of them are set to null again in onDestroy.
     */
    @BindView(R.id.ll_activity_home_tab)
    LinearLayout ll_activity_home_tab;
    @BindView(R.id.iv_activity_home_tab_dashboard_button)
    ImageView iv_activity_home_tab_dashboard_button;
    @BindView(R.id.iv_activity_home_tab_promotion_button)
    ImageView iv_activity_home_tab_promotion_button;
    @BindView(R.id.iv_activity_home_tab_redeem_button)
    ImageView iv_activity_home_tab_redeem_button;
    @BindView(R.id.iv_activity_home_tab_more_button)
    ImageView iv_activity_home_tab_more_button;
    @BindView(R.id.tv_activity_home_tab_dashboard)
    TextView tv_activity_home_tab_dashboard;
    @BindView(R.id.tv_activity_home_tab_promotion)
    TextView tv_activity_home_tab_promotion;
    @BindView(R.id.tv_activity_home_tab_rewards)
    TextView tv_activity_home_tab_rewards;
    @BindView(R.id.tv_activity_home_tab_more)
    TextView tv_activity_home_tab_more;
    @BindView(R.id.ll_activity_home_dashboard)
    FrameLayout ll_activity_home_dashboard;
    @BindView(R.id.ll_activity_home_promotions)
    FrameLayout ll_activity_home_promotions;
    @BindView(R.id.ll_activity_home_earn_redeem)
    FrameLayout ll_activity_home_earn_redeem;
    @BindView(R.id.ll_activity_home_more)
    FrameLayout ll_activity_home_more;
    /**
     * Set to true once onDestroy has run.
     */
    private boolean isDestroyed;
    /**
     * Returned by ButterKnife.bind; it may be unbound only once.
     */
    private Unbinder unbinder;
    /**
     * Time in milliseconds of the last exit prompt. It starts at 0, so the first back press on an
     * empty stack always shows the prompt.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Binding must come before initViews, which reads the bound fields.
        unbinder = ButterKnife.bind(this);
        initViews();

        // The dashboard is the root fragment, with no tag and no back stack entry, so back from
        // any tab reaches the exit prompt. A recreated screen keeps the fragments it restored.
        if (savedInstanceState == null)
            addFragment(R.id.fl_activity_home_container, new UtuDashboardFragment());
        Intent intent = getIntent();
        // This runs only on a fresh start, because after recreation the restored back stack
        // already holds any open notification fragment. The push is queued after the dashboard add
        // and runs after it, so back returns to the dashboard.
        if (savedInstanceState == null && intent != null && "PUSH_NOTIFICATION_CLICK_ACTION".equalsIgnoreCase(intent.getAction())) {
            replaceFragmentWithBackStack(R.id.fl_activity_home_container, new UtuNotificationFragment(), "UtuNotificationFragment");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This runs when an already running instance receives another intent. getIntent still
        // returns the first one here, and each such intent pushes another notification fragment.
        if ("PUSH_NOTIFICATION_CLICK_ACTION".equalsIgnoreCase(intent.getAction())) {
            replaceFragmentWithBackStack(R.id.fl_activity_home_container, new UtuNotificationFragment(), UtuNotificationFragment.class.getSimpleName());
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBackPressed() {
        // Example: with lastBackPressTime at 0, a press at 10000 ms shows the toast and stores
        // 10000. A press at 11500 is only 1500 ms later, not over 2000, so exitApp runs. A press
        // at 12500 would show the toast again.
        int backstackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backstackEntryCount == 0) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                // AND001 is a format string that takes the app name.
                String message = String.format(getString(R.string.AND001), getString(R.string.app_name));
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
        } else {
            // Show the tab bar again when the last back stack entry is popped
            if ((backstackEntryCount == 1)) {
                setTabBarHidden(false);
            }
            // The superclass pops the top entry; when the count reaches 0, onBackStackChanged also
            // shows the bar.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy has already called this once, and it runs again here.
        WaitDialog.dismissWaitDialog();
        isDestroyed = true;
        // This nulls the bound views, and later setTabBarHidden calls then do nothing because of
        // its null check. A second unbind would throw.
        unbinder.unbind();
    }

    private void initViews() {
        // These are the same views as the bound tab FrameLayouts, so onClick tells the tabs apart
        // by these ids.
        findViewById(R.id.ll_activity_home_dashboard).setOnClickListener(this);
        findViewById(R.id.ll_activity_home_promotions).setOnClickListener(this);
        findViewById(R.id.ll_activity_home_earn_redeem).setOnClickListener(this);
        findViewById(R.id.ll_activity_home_more).setOnClickListener(this);

        // The bar reappears whenever the stack empties, including pops started by fragments or by
        // showMerchantsTab.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // default tab
        iv_activity_home_tab_dashboard_button.setImageResource(R.drawable.icon_user_active);
        tv_activity_home_tab_dashboard.setTextColor(getResources().getColor(R.color.white));
        // The dashboard is styled here but not marked selected, so a first tap on it is stopped by
        // the instanceof check in onClick instead.
        ll_activity_home_dashboard.setBackgroundColor(getResources().getColor(R.color.fresh_teal));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // This is the fragment currently in the container, used to skip a tap on the tab that is
        // already showing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_activity_home_container);

        if (viewId == R.id.ll_activity_home_dashboard) {
            // selectTab sets isSelected. The instanceof check covers tabs whose fragment is
            // showing without having been selected, such as the dashboard at start.
            if (ll_activity_home_dashboard.isSelected() || fragment instanceof UtuDashboardFragment) {
                return;
            }
            // Tab switches get no back stack entry, so back does not step through earlier tabs.
            replaceFragment(R.id.fl_activity_home_container, new UtuDashboardFragment(), UtuDashboardFragment.class.getSimpleName(), false);
        } else if (viewId == R.id.ll_activity_home_promotions) {
            if (ll_activity_home_promotions.isSelected() || fragment instanceof UtuPromotionsFragment) {
                return;
            }
            replaceFragment(R.id.fl_activity_home_container, new UtuPromotionsFragment(), UtuPromotionsFragment.class.getSimpleName(), false);
        } else if (viewId == R.id.ll_activity_home_earn_redeem) {
            if (ll_activity_home_earn_redeem.isSelected() || fragment instanceof UtuMerchantsFragment) {
                return;
            }
            replaceFragment(R.id.fl_activity_home_container, new UtuMerchantsFragment(), UtuMerchantsFragment.class.getSimpleName(), false);
        } else if (viewId == R.id.ll_activity_home_more) {
            if (ll_activity_home_more.isSelected() || fragment instanceof MoreMenuFragment) {
                return;
            }
            replaceFragment(R.id.fl_activity_home_container, new MoreMenuFragment(), MoreMenuFragment.class.getSimpleName(), false);
        }
        // This is reached only after a replace; the early returns leave the tab styling untouched.
        // A tab root has no back stack entry to show the bar again, so it shows once the new tab's
        // fragment has started (promotions hides it when pushed from the dashboard).
        getSupportFragmentManager().executePendingTransactions();
        setTabBarHidden(false);
        selectTab(viewId);
    }

    /**
     * Clears all four tabs, then styles and selects the one with a matching id. An id outside the
     * four leaves every tab cleared and unselected.
     */
    public void selectTab(int id) {
        resetTabStyles();

        if (id == R.id.ll_activity_home_dashboard) {
            ll_activity_home_dashboard.setSelected(true);
            iv_activity_home_tab_dashboard_button.setImageResource(R.drawable.icon_user_active);
            tv_activity_home_tab_dashboard.setTextColor(getResources().getColor(R.color.white));
            ll_activity_home_dashboard.setBackgroundColor(getResources().getColor(R.color.fresh_teal));
        } else if (id == R.id.ll_activity_home_promotions) {
            ll_activity_home_promotions.setSelected(true);
            iv_activity_home_tab_promotion_button.setImageResource(R.drawable.icon_promotions_active);
            tv_activity_home_tab_promotion.setTextColor(getResources().getColor(R.color.white));
            ll_activity_home_promotions.setBackgroundColor(getResources().getColor(R.color.fresh_teal));
        } else if (id == R.id.ll_activity_home_earn_redeem) {
            ll_activity_home_earn_redeem.setSelected(true);
            iv_activity_home_tab_redeem_button.setImageResource(R.drawable.icon_earn_redeem_active);
            tv_activity_home_tab_rewards.setTextColor(getResources().getColor(R.color.white));
            ll_activity_home_earn_redeem.setBackgroundColor(getResources().getColor(R.color.fresh_teal));
        } else if (id == R.id.ll_activity_home_more) {
            ll_activity_home_more.setSelected(true);
            iv_activity_home_tab_more_button.setImageResource(R.drawable.icon_more_active);
            tv_activity_home_tab_more.setTextColor(getResources().getColor(R.color.white));
            ll_activity_home_more.setBackgroundColor(getResources().getColor(R.color.fresh_teal));
        }
    }

    /**
     * Switches to the merchants tab from anywhere. It styles that tab as active, empties the whole
     * back stack and puts a fresh merchants fragment in the container.
     */
    public void showMerchantsTab() {
        resetTabStyles();
        ll_activity_home_earn_redeem.setSelected(false);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // selected stays false, so a later tap on this tab is stopped only by the instanceof check
        // in onClick.
        iv_activity_home_tab_redeem_button.setImageResource(R.drawable.icon_earn_redeem_active);
        tv_activity_home_tab_rewards.setTextColor(getResources().getColor(R.color.white));
        ll_activity_home_earn_redeem.setBackgroundColor(getResources().getColor(R.color.fresh_teal));

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop and the replace
        // below are queued and run in that order, so the merchants fragment lands on an empty
        // stack and onBackStackChanged shows the bar.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(R.id.fl_activity_home_container, new UtuMerchantsFragment(), UtuMerchantsFragment.class.getSimpleName(), false);
    }

    /**
     * Returns all four tabs to the idle background, icon and text color and clears their selected
     * state. Callers then style a single tab.
     */
    private void resetTabStyles() {
        ll_activity_home_dashboard.setBackgroundColor(getResources().getColor(R.color.tab_color));
        ll_activity_home_promotions.setBackgroundColor(getResources().getColor(R.color.tab_color));
        ll_activity_home_earn_redeem.setBackgroundColor(getResources().getColor(R.color.tab_color));
        ll_activity_home_more.setBackgroundColor(getResources().getColor(R.color.tab_color));

        ll_activity_home_dashboard.setSelected(false);
        ll_activity_home_promotions.setSelected(false);
        ll_activity_home_earn_redeem.setSelected(false);
        ll_activity_home_more.setSelected(false);

        iv_activity_home_tab_dashboard_button.setImageResource(R.drawable.icon_user);
        iv_activity_home_tab_promotion_button.setImageResource(R.drawable.icon_promotion);
        iv_activity_home_tab_redeem_button.setImageResource(R.drawable.icon_earn_redeem);
        iv_activity_home_tab_more_button.setImageResource(R.drawable.icon_more);

        tv_activity_home_tab_dashboard.setTextColor(getResources().getColor(R.color.dark_gray));
        tv_activity_home_tab_promotion.setTextColor(getResources().getColor(R.color.dark_gray));
        tv_activity_home_tab_rewards.setTextColor(getResources().getColor(R.color.dark_gray));
        tv_activity_home_tab_more.setTextColor(getResources().getColor(R.color.dark_gray));
    }

    public void setTabBarHidden(boolean hide) {
        if (ll_activity_home_tab != null) {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            ll_activity_home_tab.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    private void exitApp() {
        // When other activities sit below this one, IntroductionActivity is brought forward with
        // CLEAR_TOP. That closes the activities above it if it is already in the task, and it
        // receives the action "exit". This screen finishes in either case.
        if (!isTaskRoot()) {
            Intent intent = new Intent(this, IntroductionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("exit");
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager fm = getSupportFragmentManager();
        // The listener runs after every back stack change; only an empty stack brings the bar back
        // here.
        if (fm != null && fm.getBackStackEntryCount() == 0) {
            setTabBarHidden(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on each start, including returns from the background, so the campaign event is
        // sent every time the referrer_tracking preference is non-empty. TextUtils.isEmpty treats
        // null as empty, so a missing preference sends nothing.
        if (!TextUtils.isEmpty(AppUtils.getPreference(String.class, "referrer_tracking"))) {
            AnalyticsTracker.getInstance().trackEvent(Application.TrackerType.APP_TRACKER, getString(R.string.category_campaign), AppConfig.utmSource, AppConfig.utmMedium);
        }
    }
}
