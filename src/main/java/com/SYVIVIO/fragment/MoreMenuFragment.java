/*
 * Handles taps on the More menu. Most items add a new screen to the home container, tagged with
 * that class's simple name, and contact and logout call base methods instead. Each resume records
 * a "More" screen view.
 */
package com.SYVIVIO.fragment;

import android.view.View;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.fragment.cards.CardsFragment;
import com.SYVIVIO.urls.ApiUrls;

/**
 * A simple {@link Fragment} subclass.
 */
public class MoreMenuFragment extends UtuBaseMoreFragment {

    @Override
    public void onClick(View view) {
        // Screens are added rather than replaced, so back returns to this menu.
        switch (view.getId()) {
            case R.id.ll_fragment_more_profile:
                addFragment(R.id.fl_activity_home_container, new UtuProfileFragment(), UtuProfileFragment.class.getSimpleName());
                break;
            case R.id.ll_fragment_more_transactions:
                addFragment(R.id.fl_activity_home_container, new TransactionFragment(), TransactionFragment.class.getSimpleName());
                break;
            case R.id.ll_fragment_more_add_card:
                addFragment(R.id.fl_activity_home_container, new CardsFragment(), CardsFragment.class.getSimpleName());
                break;
            case R.id.ll_fragment_more_conversion_partners:
                // The web view is tagged "UtuWebViewFragment" rather than with its class name. It
                // opens the conversion help URL titled with the conversion partners string.
                addFragment(R.id.fl_activity_home_container, WebViewFragment.newInstance(getResources().getString(R.string.conversion_partners), ApiUrls.conversionHelpUrl, false, null, null), "UtuWebViewFragment");
                break;
            case R.id.ll_fragment_more_notifications:
                addFragment(R.id.fl_activity_home_container, new UtuNotificationSettingsFragment(), UtuNotificationSettingsFragment.class.getSimpleName());
                break;
            case R.id.ll_fragment_more_help:
                addFragment(R.id.fl_activity_home_container, new UtuFAQFragment(), UtuFAQFragment.class.getSimpleName());
                break;
            case R.id.ll_fragment_more_contact:
                // No screen is added. The base builds the contact email.
                sendContactEmail();
                break;
            case R.id.tv_fragment_more_logout:
                // Logout goes through a confirmation in the base before anything else happens.
                confirmLogout();
                break;

            case R.id.ll_fragment_more_change_password:
                addFragment(R.id.fl_activity_home_container, new UtuChangePasswordFragment(), UtuChangePasswordFragment.class.getSimpleName());
                break;
            case R.id.ll_fragment_more_my_interest:
                addFragment(R.id.fl_activity_home_container, new UtuCashBackFragment(), UtuCashBackFragment.class.getSimpleName());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is recorded on every resume, not only on first display.
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "More");
    }
}
