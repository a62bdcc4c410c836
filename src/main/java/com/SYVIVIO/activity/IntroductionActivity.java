/*
 * Shows a three-page introduction pager with dot indicators and can lay a home fragment over it.
 * When started without IS_SPLASH set to true, onCreate puts the home fragment into contentMain at
 * once, without animation. Otherwise the pager stays visible until the forward button on the last
 * page brings the home fragment in with a fade. Each page change updates the dots and swaps them
 * for the forward button on the last page. It also reports a screen view and plays that page's
 * animation or shows its message. When neither GPS nor network location is on, it asks the user to
 * open location settings.
 */
package com.SYVIVIO.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.adapter.FragmentListPagerAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.customviews.TitledDialogBuilder;
import com.SYVIVIO.fragment.HomeFragment;
import com.SYVIVIO.fragment.IntroductionFragment;
import com.SYVIVIO.listeners.RefreshListener;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

public class IntroductionActivity extends UtuBaseActivity implements ViewPager.OnPageChangeListener, RefreshListener {

    /**
     * This array sets the page count. The splash_messages array needs at least as many entries,
     * because each page reads messages[i].
     */
    private final int[] pageImages = {R.drawable.img_intro1, R.drawable.img_intro2, R.drawable.img_intro3};
    /**
     * Filled from the children of indicatorContainer. onPageSelected indexes pages by this list's
     * size.
     */
    private List<ImageView> indicatorViews = new ArrayList<>();
    private LinearLayout indicatorContainer;
    private TextView forwardButton;
    /**
     * Kept so that togglePlayback can reach a page's fragment by its pager position.
     */
    private IntroductionFragment[] pageFragments;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // Defaults to false when the extra is missing, so a plain start shows the home fragment
        // immediately.
        boolean isFromSplash = getIntent().getBooleanExtra("IS_SPLASH", false);

        if (!isFromSplash) {
            showFragment(false);
        }

        initViews();
        if (!isGpsEnabled()) {
            showGpsAlertDialog();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // Calling equalsIgnoreCase on the literal also handles an intent whose action is null.
        if ("exit".equalsIgnoreCase(intent.getAction())) {
            finish();
        }

    }

    private void initViews() {

        final ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        indicatorContainer = findViewById(R.id.ll_activity_splash_indicators);
        forwardButton = findViewById(R.id.forwardButton);
        String[] messages = getResources().getStringArray(R.array.splash_messages);
        //Setup Viewpager
        List<Fragment> pageFragments = new ArrayList<>();
        // The field array and the local list share a name. `this.` selects the array used by
        // togglePlayback, and the list goes to the adapter.
        this.pageFragments = new IntroductionFragment[pageImages.length];
        for (int i = 0; i < pageImages.length; i++) {

            this.pageFragments[i] = new IntroductionFragment();
            Bundle args = new Bundle();
            args.putInt("IMAGE", pageImages[i]);
            args.putString("MESSAGE", messages[i]);
            args.putInt("POS", i);
            // IS_FIRST is true only for index 0 and HOME only for the last index. With three
            // pages, page 0 is first and page 2 is home.
            if (i == 0) {
                args.putBoolean("IS_FIRST", true);
            } else {
                args.putBoolean("IS_FIRST", false);
            }
            if (i == pageImages.length - 1) {
                args.putBoolean("HOME", true);
            } else {
                args.putBoolean("HOME", false);
            }
            this.pageFragments[i].setArguments(args);
            pageFragments.add(this.pageFragments[i]);
        }
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showFragment(true);
            }
        });

        pager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), pageFragments));
        pager.addOnPageChangeListener(this);
        // A limit of length − 1 (2 for three pages) keeps every page retained beside the current
        // one.
        pager.setOffscreenPageLimit(pageImages.length - 1);
        //Collect the indicator dots
        for (int ch = 0; ch < indicatorContainer.getChildCount(); ch++) {

            indicatorViews.add((ImageView) indicatorContainer.getChildAt(ch));
        }
    }

    /**
     * Replaces whatever occupies contentMain. The fade is used only when the forward button
     * triggers it.
     */
    private void showFragment(boolean animate) {

        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        final HomeFragment homeFragment = HomeFragment.newInstance(animate);
        if (animate) {
            ft.setCustomAnimations(R.anim.fade_out, R.anim.fade_in);
        }
        ft.replace(R.id.contentMain, homeFragment);
        ft.commit();
    }

    @Override
    public void onResume() {

        super.onResume();
        AppUtils.savePreference("Exit", false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

        for (int i = 0; i < indicatorViews.size(); i++) {

            final ImageView imageView = indicatorViews.get(i);
            // Every dot is reset first and only the selected one is highlighted. The screen name
            // is one-based, so position 1 reports "Introduction 2".
            imageView.setImageResource(R.drawable.utu_dot_normal);
            if (position == i) {

                imageView.setImageResource(R.drawable.utu_dot_highlighted);
                AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Introduction " + (i + 1));
            }
        }

        // With three dots, positions 0 and 1 show the dots, and position 2 hides them and shows
        // the forward button.
        if (position < indicatorViews.size() - 1) {
            forwardButton.setVisibility(View.GONE);
            indicatorContainer.setVisibility(View.VISIBLE);
        } else {
            indicatorContainer.setVisibility(View.GONE);
            forwardButton.setVisibility(View.VISIBLE);
        }
        togglePlayback(position);
    }

    private void togglePlayback(int position) {
        // The position must lie within pageFragments. A page plays its animation until the
        // fragment reports it done, and after that it only shows its message.
        if (pageFragments[position] != null) {
            if (!pageFragments[position].isAnimationDone()) {
                pageFragments[position].playAnimation();
            } else {
                pageFragments[position].showMessage();
            }
        }
    }

    private boolean isGpsEnabled() {

        // Either the GPS or the network provider counts as location being on.
        boolean isGpsProviderEnabled = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkProviderEnabled = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Logger.logError(getClass(), "gps: " + isGpsProviderEnabled + " network: " + isNetworkProviderEnabled);
        return isGpsProviderEnabled || isNetworkProviderEnabled;
    }

    private void showGpsAlertDialog() {

        final TitledDialogBuilder builder = new TitledDialogBuilder(this);
        builder.setView(LayoutInflater.from(this).inflate(R.layout.dlg_show_gps_alert, null));
        builder.setDialogTitle(null);

        final AlertDialog alertDialog = builder.buildDialog();

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Opens the system location settings. The state is not checked again when the user
                // comes back.
                final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts playback on the first page only.
        togglePlayback(0);
    }
}
