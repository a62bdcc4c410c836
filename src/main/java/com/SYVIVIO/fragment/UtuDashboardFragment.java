/*
 * Shows the home dashboard: points balance, payout progress bar, friends grid, favorites count,
 * notification badge and a content-country picker. When the view is created it first fills the
 * views from saved preferences and the image disk cache. Then onActivityCreated requests account
 * info, and applyDashboard overwrites the views, sets AppConfig static fields and saves the
 * preference keys the cached render reads. While the view exists, a broadcast receiver raises the
 * badge count on each matching intent. Picking a country fetches the list, shows a dialog, posts
 * the choice, clears locally stored content records and reloads the dashboard.
 */
package com.SYVIVIO.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.adapter.UtuDashboardCountryListAdapter;
import com.SYVIVIO.adapter.UtuFragmentDashboardFriendsAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.cache.BitmapDiskCache;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.data.CountryContentRecord;
import com.SYVIVIO.data.FeaturedPromotionDao;
import com.SYVIVIO.data.FilterDao;
import com.SYVIVIO.data.FriendsImageDao;
import com.SYVIVIO.data.MerchantRecord;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.data.PromotionRecord;
import com.SYVIVIO.fragment.friends.UtuFriendsFragment;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.image.CropSquareTransformation;
import com.SYVIVIO.image.RoundedTransformation;
import com.SYVIVIO.request.SessionParams;
import com.SYVIVIO.account.model.AccountInfo;
import com.SYVIVIO.account.model.ContentCountryRequest;
import com.SYVIVIO.account.model.Country;
import com.SYVIVIO.account.model.PointTypeRequest;
import com.SYVIVIO.model.card.MobileInfo;
import com.SYVIVIO.model.card.StatusResponse;
import com.SYVIVIO.urls.ApiUrls;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;
import com.squareup.picasso.Target;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener, so every tile registered in onViewCreated goes through
 * the one onClick switch, keyed by view id.
 */
public class UtuDashboardFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.gv_fragment_dashboard_friends)
    GridView gv_fragment_dashboard_friends;
    @BindView(R.id.ll_fragment_dashboard_favorites)
    LinearLayout ll_fragment_dashboard_favorites;
    @BindView(R.id.tv_fragment_dashboard_favorites_empty)
    TextView tv_fragment_dashboard_favorites_empty;
    @BindView(R.id.tv_fragment_dashboard_friends_empty)
    TextView tv_fragment_dashboard_friends_empty;
    @BindView(R.id.fl_fragment_dashboard_my_utu_favourites)
    FrameLayout fl_fragment_dashboard_my_utu_favourites;
    @BindView(R.id.fl_fragment_dashboard_my_utu_friends)
    FrameLayout fl_fragment_dashboard_my_utu_friends;
    @BindView(R.id.fl_fragment_dashboard_convert_points)
    FrameLayout fl_fragment_dashboard_convert_points;
    @BindView(R.id.fl_fragment_dashboard_donate_points)
    FrameLayout fl_fragment_dashboard_donate_points;
    @BindView(R.id.fl_fragment_dashboard_infinity)
    FrameLayout fl_fragment_dashboard_infinity;
    @BindView(R.id.fl_fragment_dashboard_bell)
    FrameLayout fl_fragment_dashboard_bell;
    @BindView(R.id.tv_fragment_dashboard_points)
    TextView tv_fragment_dashboard_points;
    @BindView(R.id.tv_fragment_dashboard_point_type)
    TextView tv_fragment_dashboard_point_type;
    @BindView(R.id.tv_fragment_dashboard_exp_points_info)
    TextView tv_fragment_dashboard_exp_points_info;
    @BindView(R.id.tv_fragment_dashboard_favorite_promotions)
    TextView tv_fragment_dashboard_favorite_promotions;
    @BindView(R.id.tv_fragment_dashboard_bell_number)
    TextView tv_fragment_dashboard_bell_number;
    @BindView(R.id.pb_fragment_dashboard_utu_payout)
    ProgressBar pb_fragment_dashboard_utu_payout;
    @BindView(R.id.iv_fragment_dashboard_first_note)
    TextView badge;
    @BindView(R.id.iv_fragment_dashboard_user_image)
    ImageView iv_fragment_dashboard_user_image;
    @BindView(R.id.iv_fragment_dashboard_profile_background)
    ImageView iv_fragment_dashboard_profile_background;
    @BindView(R.id.countryList)
    FrameLayout countryList;
    @BindView(R.id.pointsStatus)
    TextView pointsStatus;
    @BindView(R.id.countryListIcon)
    ImageView countryListIcon;

    /**
     * Set when the cached wallpaper is shown, so applyDashboard skips downloading it again for as
     * long as this fragment instance lives, including reloads after a country change.
     */
    private boolean wallpaperLoaded;
    /**
     * Same role as wallpaperLoaded, for the profile picture and its download in applyDashboard.
     */
    private boolean profileImageLoaded;

    /**
     * Created in showCachedDashboard and reused by applyDashboard through setFriends, so the
     * cached render must run before the first server response is applied.
     */
    private UtuFragmentDashboardFriendsAdapter friendsAdapter;
    private UtuDashboardCountryListAdapter countryAdapter;
    /**
     * Stored friend entries followed by null placeholders, one per friends-count value from the
     * server.
     */
    private List<FriendsImageDao> friends = new ArrayList<>();
    /**
     * Replaced wholesale by each fetchCountryList result; dialog item positions index into this
     * list.
     */
    private ArrayList<Country> countries = new ArrayList<>();
    private Dialog countryDialog;
    /**
     * Written on each dialog tap and read by changeCountry's success callback instead of its own
     * position argument, so the callback acts on the latest tap when the response arrives.
     */
    private int selectedCountryIndex = 0;

    /**
     * One instance is kept so the exact object registered in onViewCreated can be unregistered in
     * onDestroyView.
     */
    private final BroadcastReceiver badgeReceiver = new BadgeReceiver();

    /**
     * Each broadcast adds one to the shared badge count and refreshes the bell, the note and the
     * launcher badge, with the plural string for counts above 1 as applyDashboard does.
     */
    private class BadgeReceiver extends BroadcastReceiver {
        @SuppressLint("StringFormatInvalid")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Increments the shared static count that applyDashboard resets from the server, so
            // broadcasts add on top of the last server value.
            AppConfig.badgeCount++;
            int count = AppConfig.badgeCount;

            tv_fragment_dashboard_bell_number.setVisibility(View.VISIBLE);
            tv_fragment_dashboard_bell_number.setText(String.valueOf(count));
            // The format picks the plural string by count; for example a count of 1 uses DAS005,
            // and 3 uses DAS005s with "3" filled in.
            badge.setText(String.format(getString(count > 1 ? R.string.DAS005s : R.string.DAS005), String.valueOf(count)));
            AppUtils.fadeInOut(badge);
            AppUtils.setBadgeCount(getActivity(), count);
        }
    }


    /**
     * Runs on every resume, including a return from a fragment pushed by onClick, so the screen is
     * tracked and the navigation is shown again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().
                trackScreen(Application.TrackerType.APP_TRACKER, "Dashboard");

        setNavigationHidden(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, then binds every @BindView field to this
        // view and keeps the binding in the inherited unbinder field.
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Disables friends grid view scrolling and clicking.
        gv_fragment_dashboard_friends.setEnabled(false);
        gv_fragment_dashboard_friends.setClickable(false);

        // Set on click listeners.
        fl_fragment_dashboard_my_utu_favourites.setOnClickListener(this);
        fl_fragment_dashboard_my_utu_friends.setOnClickListener(this);
        fl_fragment_dashboard_convert_points.setOnClickListener(this);
        fl_fragment_dashboard_donate_points.setOnClickListener(this);
        fl_fragment_dashboard_infinity.setOnClickListener(this);
        fl_fragment_dashboard_bell.setOnClickListener(this);
        countryList.setOnClickListener(this);

        final IntentFilter filter = new IntentFilter();
        // Only broadcasts whose action equals this exact string reach BadgeReceiver.
        filter.addAction("com.utu.intent.UTU.COUNT");
        // Registered once per view and unregistered in onDestroyView.
        getContext().registerReceiver(badgeReceiver, filter);

        // Sets profile background height.
        sizeProfileBackground(view);
        //Trying to display cached data before the server response
        showCachedDashboard();
    }

    /**
     * Fills views from values saved by applyDashboard and updatePointsStatus, so the screen shows
     * last-known data before the network call finishes. Values missing from the cache leave the
     * layout defaults in place.
     */
    private void showCachedDashboard() {
        final BitmapDiskCache imageCache = Application.getInstance().getImageCache();
        // These keys are written by the Picasso targets in applyDashboard after a successful
        // download.
        if (imageCache.contains("wallpaper")) {
            wallpaperLoaded = true;
            iv_fragment_dashboard_profile_background.setImageBitmap(imageCache.get("wallpaper"));
        }
        if (imageCache.contains("profile_image")) {
            profileImageLoaded = true;
            iv_fragment_dashboard_user_image.setImageBitmap(imageCache.get("profile_image"));
            // Clears the background as the download path does, so nothing shows behind the bitmap.
            iv_fragment_dashboard_user_image.setBackgroundColor(Color.TRANSPARENT);
        }
        // Replaces the list with the friends stored by the last applyDashboard.
        friends = FriendsImageDao.getAll();
        int extraImages = AppUtils.getPreference(Integer.class, "extra_images");
        // For example, 4 stored friends and a saved extra_images of 2 give 6 grid entries, the
        // last two null.
        for (int i = 0; i < extraImages; i++) friends.add(null);
        friendsAdapter = new UtuFragmentDashboardFriendsAdapter(getActivity(), friends);
        gv_fragment_dashboard_friends.setAdapter(friendsAdapter);

        // The empty text shows only when there are no stored friends and no placeholders.
        setFriendsEmpty(friends.isEmpty());

        // These are saved as already formatted display text, so they are set back unchanged.
        String utuPoints = AppUtils.getPreference(String.class, "utu_points");
        final String currencyCode = AppUtils.getPreference(String.class, "point_type");
        String pointsInfo = AppUtils.getPreference(String.class, "points_info");

        String country = AppUtils.getPreference(String.class, "country_name");

        if (!TextUtils.isEmpty(country))
            loadCountryIcon(country);

        if (!TextUtils.isEmpty(utuPoints))
            tv_fragment_dashboard_points.setText(utuPoints);
        if (!TextUtils.isEmpty(currencyCode))
            tv_fragment_dashboard_point_type.setText(currencyCode);
        if (!TextUtils.isEmpty(pointsInfo))
            tv_fragment_dashboard_exp_points_info.setText(pointsInfo);

        // The keys contain spaces and must match the ones updatePointsStatus saves; replaying them
        // through updatePointsStatus also redraws the progress bar.
        String ptp = AppUtils.getPreference(String.class, "ptp points");
        String mainPoints = AppUtils.getPreference(String.class, "main points");
        updatePointsStatus(ptp, mainPoints);

        // The saved count only decides whether the favorites block shows; the number shown comes
        // from the static AppConfig.favoritesCount, which applyDashboard sets.
        int promotions = AppUtils.getPreference(Integer.class, "promotions");
        if (promotions != 0) {
            tv_fragment_dashboard_favorite_promotions.setText(String.valueOf(AppConfig.favoritesCount));
            setFavoritesEmpty(false);
        }
    }


    /**
     * Called after onViewCreated, so the cached render and friendsAdapter already exist when the
     * request is started.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadDashboard();
    }

    @Override
    public void onClick(View v) {
        // Each tile adds a fragment to the home container tagged with its class name; the country
        // tile first fetches the country list.
        switch (v.getId()) {
            case R.id.fl_fragment_dashboard_my_utu_favourites:
                addFragment(R.id.fl_activity_home_container, new UtuFavoritesFragment(),
                        UtuFavoritesFragment.class.getSimpleName());
                break;
            case R.id.fl_fragment_dashboard_my_utu_friends:
                addFragment(R.id.fl_activity_home_container, new UtuFriendsFragment(),
                        UtuFriendsFragment.class.getSimpleName());
                break;
            case R.id.fl_fragment_dashboard_convert_points:
                addFragment(R.id.fl_activity_home_container, new UtuConvertPointsFragment(),
                        UtuConvertPointsFragment.class.getSimpleName());
                break;
            case R.id.fl_fragment_dashboard_donate_points:
                addFragment(R.id.fl_activity_home_container, new UtuPromotionsFragment(),
                        UtuPromotionsFragment.class.getSimpleName());
                break;
            case R.id.fl_fragment_dashboard_bell:
                addFragment(R.id.fl_activity_home_container, new UtuNotificationFragment(),
                        UtuNotificationFragment.class.getSimpleName());
                break;
            case R.id.countryList:
                fetchCountryList();
                break;
        }
    }

    /**
     * Fixes top background ratio.
     *
     * @param view The fragment main view.
     */
    private void sizeProfileBackground(View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Takes the full display width in pixels, not the parent's width.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        View fl = view.findViewById(R.id.fl_fragment_dashboard_profile_background);
        ViewGroup.LayoutParams layoutParams = fl.getLayoutParams();
        layoutParams.width = width;
        try {
            // The ratio is a string resource parsed as a number; for example a ratio of 0.5 and a
            // width of 1080 give a height of 540. If it does not parse, the exception is only
            // logged and setLayoutParams is not called.
            double screenRatio = Double.valueOf(getResources().getString(R.string.screen_ratio_dashboard_top));
            layoutParams.height = Double.valueOf(screenRatio * layoutParams.width).intValue();
            fl.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows either the favorites block or its empty text, never both.
     */
    private void setFavoritesEmpty(boolean favoritesEmpty) {
        if (favoritesEmpty) {
            ll_fragment_dashboard_favorites.setVisibility(View.GONE);
            tv_fragment_dashboard_favorites_empty.setVisibility(View.VISIBLE);
        } else {
            ll_fragment_dashboard_favorites.setVisibility(View.VISIBLE);
            tv_fragment_dashboard_favorites_empty.setVisibility(View.GONE);
        }
    }

    private void setFriendsEmpty(boolean friendsEmpty) {
        // Checks that the views are still bound before toggling; setFavoritesEmpty does no such
        // check.
        if (gv_fragment_dashboard_friends != null && tv_fragment_dashboard_friends_empty != null) {
            if (friendsEmpty) {
                gv_fragment_dashboard_friends.setVisibility(View.GONE);
                tv_fragment_dashboard_friends_empty.setVisibility(View.VISIBLE);
            } else {
                gv_fragment_dashboard_friends.setVisibility(View.VISIBLE);
                tv_fragment_dashboard_friends_empty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any progress indicator still showing when the view goes away.
        hideProgress();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; it is caught and logged so teardown continues.
            getContext().unregisterReceiver(badgeReceiver);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    private void animatePayout(int value) {
        // With a single value, ObjectAnimator animates from the bar's current progress to that
        // value, here over 2 seconds and slowing toward the end.
        ObjectAnimator animator = ObjectAnimator.ofInt(pb_fragment_dashboard_utu_payout,
                "progress", value);
        animator.setDuration(2000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void applyDashboard(AccountInfo dashboard) {
        // A null response changes nothing, so the cached render stays.
        if (dashboard != null) {
            // Wallet verification is sent on each dashboard load until a response with a body sets
            // pointsInfoSent.
            if(!AppConfig.pointsInfoSent) {
                verifyWallet(dashboard.getMobileCountryCodeN(),
                        dashboard.getMobile(), dashboard.getMobileCountryCode());
            }
            // Replaces the stored friends with the response list, which the next cached render
            // reads.
            FriendsImageDao.deleteAll();
            FriendsImageDao.saveFromList(dashboard.getFriends());

            AppConfig.balance = dashboard.getBalance();
            AppConfig.pointType = dashboard.getPointType();
            // An empty card count becomes 0; a non-numeric one throws NumberFormatException from
            // parseInt.
            AppConfig.cardCount = !TextUtils.isEmpty(dashboard.getCardCount()) ?
                    Integer.parseInt(dashboard.getCardCount()) : 0;
            AppConfig.favoritesCount = dashboard.getFavoritesCount();
            AppConfig.profileName = dashboard.getName();
            int friendsCount = dashboard.getFriendsCount();
            // Resets the shared count from the server; BadgeReceiver increments from this value.
            AppConfig.badgeCount = dashboard.getBadgeCount();
            AppConfig.mobileContentCountry = dashboard.getMobileContentCountry();

            // Updates the flag icon and saves the code for the next cached render.
            loadCountryIcon(AppConfig.mobileContentCountry);
            AppUtils.savePreference("country_name", dashboard.getMobileContentCountry());

            AppConfig.currencyCode = dashboard.getCurrencyCode();
            AppConfig.pointCode = dashboard.getPointCode();
            AppConfig.mobile = dashboard.getMobile();
            AppConfig.mobileCountryCodeN = dashboard.getMobileCountryCodeN();
            AppConfig.contactEmail = dashboard.getInquiryMail();

            // The number of null placeholders is saved so showCachedDashboard can rebuild the same
            // grid shape from cache before the next response. For example, 3 stored friends and
            // friendsCount 5 give 8 grid entries.
            AppUtils.savePreference("extra_images", friendsCount);
            friends = FriendsImageDao.getAll();
            if (friendsCount > 0)
                for (int i = 0; i < friendsCount; i++) friends.add(null);
            // Reuses the adapter created in showCachedDashboard rather than making a new one.
            friendsAdapter.setFriends(friends);
            friendsAdapter.notifyDataSetChanged();

            setFriendsEmpty(friends.isEmpty());

            // The payout fields go through the same method the cached render uses, which also
            // saves them.
            updatePointsStatus(dashboard.getPtPayout(), dashboard.getMinPayoutPts());

            AppUtils.savePreference("NAME", dashboard.getName());
            AppUtils.savePreference("SURNAME", dashboard.getSurname());

            // The label is the point type alone when there is no point code, otherwise both with a
            // space; for example type "A" and code "B" give "A B".
            String pointsText = TextUtils.isEmpty(dashboard.getPointCode()) ? dashboard.getPointType() :
                    dashboard.getPointType() + " " + dashboard.getPointCode();
            tv_fragment_dashboard_point_type.setText(
                    String.format(getString(R.string.your_passport_points), pointsText));

            // This saves the fully formatted label, so showCachedDashboard sets it back directly
            // without formatting it again.
            AppUtils.savePreference("point_type", "" + tv_fragment_dashboard_point_type.getText());

            // The balance is parsed as a float and rounded, so "12.6" shows 13. An empty balance
            // shows a dash and leaves the previously saved points untouched.
            if (!TextUtils.isEmpty(dashboard.getBalance())) {
                float utu = Float.parseFloat(dashboard.getBalance());
                tv_fragment_dashboard_points.setText(String.valueOf(Math.round(utu)));
                AppUtils.savePreference("utu_points", "" + tv_fragment_dashboard_points.getText());
            } else {
                tv_fragment_dashboard_points.setText(R.string.dash);
            }


            final String profileImageUrl = dashboard.getProfileImage();
            // Downloads only when no cached picture was shown, the URL is not empty and it does
            // not contain "profileimage"; otherwise the current image stays.
            if (!profileImageLoaded && !TextUtils.isEmpty(profileImageUrl) && !profileImageUrl.contains("profileimage")) {
                final Target profileImageCallback = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // The callback may arrive after the view is gone, so the view is checked
                        // before use, while the bitmap is still cached.
                        if (iv_fragment_dashboard_user_image != null) {
                            iv_fragment_dashboard_user_image.setImageBitmap(bitmap);
                            iv_fragment_dashboard_user_image.setBackground(null);
                        }
                        // This caches the transformed bitmap under "profile_image" so
                        // showCachedDashboard can show it on the next start.
                        Application.getInstance().getImageCache().put("profile_image", bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                    }
                };
                // The picture is cropped to a square, then bordered, with the default icon shown
                // while it loads.
                Picasso.with(getActivity())
                        .load(profileImageUrl)
                        .placeholder(R.drawable.icon_profile_image)
                        .transform(new CropSquareTransformation())
                        .transform(new BitmapBorderTransformation(1, 15,
                                getResources().getColor(R.color.ProfileBackground)))
                        .into(profileImageCallback);
                // Picasso holds Target objects only weakly, so the tag keeps a strong reference
                // and the callback is not collected before it runs.
                iv_fragment_dashboard_user_image.setTag(profileImageCallback);
            }

            if (!wallpaperLoaded && !TextUtils.isEmpty(dashboard.getWallpaperImage())) {
                final Target wallpaperImageCallback = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        if (iv_fragment_dashboard_profile_background != null) {
                            iv_fragment_dashboard_profile_background.setImageBitmap(bitmap);
                        }
                        // Caching under "wallpaper" is what lets showCachedDashboard skip this
                        // download next time.
                        Application.getInstance().getImageCache().put("wallpaper", bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                    }
                };
                // Both Picasso caches are skipped so the wallpaper is fetched fresh; the disk
                // cache entry set in the callback is what avoids repeat downloads.
                Picasso.with(getActivity())
                        .load(dashboard.getWallpaperImage())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(wallpaperImageCallback);

                iv_fragment_dashboard_profile_background.setTag(wallpaperImageCallback);
            }

            // Saved so the cached render knows whether to show the favorites block; a count of 0
            // shows the empty text.
            AppUtils.savePreference("promotions", dashboard.getFavoritesCount());
            tv_fragment_dashboard_favorite_promotions.setText(String.valueOf(dashboard.getFavoritesCount()));
            setFavoritesEmpty(dashboard.getFavoritesCount() == 0);

            // When "badge clicked" is false, the server count is used, otherwise the shared
            // in-memory count; onDestroy resets the flag to false.
            int badgeCount = !AppUtils.getPreference(Boolean.class, "badge clicked") ?
                    dashboard.getBadgeCount() :
                    AppConfig.badgeCount;
            // A count of 0 leaves the bell number and note as they were, without hiding them.
            if (badgeCount >= 1) {
                tv_fragment_dashboard_bell_number.setVisibility(View.VISIBLE);
                tv_fragment_dashboard_bell_number.setText(String.valueOf(badgeCount));
                if(badgeCount > 1) {
                    badge.setText(String.format(getString(R.string.DAS005s), String.valueOf(badgeCount)));
                } else {
                    badge.setText(String.format(getString(R.string.DAS005), String.valueOf(badgeCount)));
                }
                AppUtils.fadeInOut(badge);
                AppUtils.setBadgeCount(getActivity(), badgeCount);
            }
        }
    }

    /**
     * Marks the current content country as selected and copies each entry's image from the
     * matching abbreviation in AppConfig.countries, then builds a fresh adapter and dialog over
     * the current list.
     */
    private void showCountryDialog() {

        for (int i = 0; i < countries.size(); ++i) {
            Country cnt = countries.get(i);

            if (AppConfig.mobileContentCountry.equalsIgnoreCase(cnt.getCountryCode())) {
                cnt.setSelected(true);
            }
            for (com.SYVIVIO.request.Country country : AppConfig.countries) {
                if(country.getAbbreviation().equalsIgnoreCase(cnt.getCountryCode())) {
                    cnt.setImage(country.getImage());
                    break;
                }
            }
        }
        countryAdapter = new UtuDashboardCountryListAdapter(getActivity().getApplicationContext(), countries);
        countryDialog = createCountryDialog();
        // createCountryDialog returns null when there is no usable activity, so nothing is shown
        // then.
        if (countryDialog != null) {
            countryDialog.show();
        }
    }

    /**
     * Builds the picker only while the activity exists and is not finishing, otherwise returns
     * null. A tap on a row records the position and posts the choice; the dialog is closed later
     * by selectCountry, or by the cancel button.
     */
    private Dialog createCountryDialog() {
        AlertDialog dialog = null;
        final FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View customDialog = inflater.inflate(R.layout.dlg_country_list, null);
            final EditText etCountryList = (EditText) customDialog.findViewById(R.id.et_country_list);
            final ListView lvCountryList = (ListView) customDialog.findViewById(R.id.lv_country_list);
            lvCountryList.setAdapter(countryAdapter);
            lvCountryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedCountryIndex = position;
                    changeCountry(position);
                }
            });
            etCountryList.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            builder.setTitle("Select Country");

            builder.setView(customDialog);
            builder.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog = builder.create();
        }
        return dialog;
    }

    /**
     * Runs after the server accepts the new country. It deletes every locally stored promotion,
     * merchant, outlet, featured, filter and country-content record so those screens reload for
     * the new country, then updates the icon, closes the dialog and reloads the dashboard.
     */
    private void selectCountry(Country country) {
        PromotionRecord.deleteAll();
        MerchantRecord.deleteAll();
        OutletRecord.deleteAll();
        FeaturedPromotionDao.deleteAll();
        FilterDao.deleteAll();
        CountryContentRecord.deleteAll();
        loadCountryIcon(country.getCountryCode());
        if (countryDialog != null && countryDialog.isShowing()) {
            countryDialog.dismiss();
        }
        AppConfig.mobileContentCountry = country.getCountryCode();

        // An empty country code skips re-marking the list, so the old selection flags stay.
        if (AppConfig.mobileContentCountry.length() > 0) {
            for (int i = 0; i < countries.size(); ++i) {
                Country cnt = countries.get(i);
                if (AppConfig.mobileContentCountry.equalsIgnoreCase(cnt.getCountryCode())) {
                    cnt.setSelected(true);
                } else {
                    cnt.setSelected(false);
                }
            }
        }
        // Reloading keeps the wallpaperLoaded and profileImageLoaded flags, so images are not
        // downloaded again.
        loadDashboard();
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    private void updatePointsStatus(String newPtp, String newMainPoints) {
        try {
            String ptpPoints = "0";
            if(!TextUtils.isEmpty(newPtp) && !newPtp.equalsIgnoreCase("0")) {
                ptpPoints = String.valueOf(Math.round(Float.parseFloat(newPtp)));
            }
            pointsStatus.setText(String.format(getResources().getString(R.string.DAS004), ptpPoints));
            if(!TextUtils.isEmpty(ptpPoints) && Integer.parseInt(ptpPoints) > 0) {
                pointsStatus.setTypeface(Application.getInstance().getBoldTypeface());
            }

            if(TextUtils.isEmpty(newMainPoints)) {
                newMainPoints = "1000";
            }
            if (!TextUtils.isEmpty(ptpPoints) && !TextUtils.isEmpty(newMainPoints)) {
                tv_fragment_dashboard_exp_points_info.setText(String.format(getString(R.string.DAS002), newMainPoints));
                AppUtils.savePreference("points_info", "" + tv_fragment_dashboard_exp_points_info.getText());
                // Integer.valueOf needs a whole number, so main points such as "1000.5" throw here
                // and reach the catch block.
                pb_fragment_dashboard_utu_payout.setMax(Integer.valueOf(newMainPoints));
                animatePayout(Integer.valueOf(ptpPoints));
            } else
                pb_fragment_dashboard_utu_payout.setVisibility(View.INVISIBLE);

            // Both values are saved in the form used here, so showCachedDashboard can replay them
            // through this method.
            AppUtils.savePreference("main points", newMainPoints);
            AppUtils.savePreference("ptp points", ptpPoints);
        } catch (Exception exception) {
            if (pb_fragment_dashboard_utu_payout != null)
                pb_fragment_dashboard_utu_payout.setVisibility(View.INVISIBLE);
            exception.printStackTrace();
        }
    }

    /**
     * Looks up the country by code and loads its flag from a drawable resource named by the
     * country's image field; an unknown code gets the default flag. Both use the same rounded
     * transformation.
     */
    private void loadCountryIcon(String country) {
        com.SYVIVIO.request.Country c = AppUtils.findCountryByCode(country);
        if (c != null) {
            Picasso.with(getActivity())
                    .load(getResources().getIdentifier(c.getImage(), "drawable", getContext().getPackageName()))
                    .transform(new RoundedTransformation(4, 1))
                    .into(countryListIcon);
        } else {
            Picasso.with(getActivity())
                    .load(R.drawable.icon_flag_default)
                    .transform(new RoundedTransformation(4, 1))
                    .into(countryListIcon);
        }
    }

    private void verifyWallet(String countryCode, String phoneNumber, String language) {
        // All three values must be non-empty; otherwise no request is sent and pointsInfoSent
        // stays false, so the next applyDashboard tries again.
        if(!TextUtils.isEmpty(countryCode) &&
                !TextUtils.isEmpty(phoneNumber) &&
                !TextUtils.isEmpty(language)) {
            MobileInfo mobileInfo = new MobileInfo(countryCode, phoneNumber, language);
            getService().verifyMobile(ApiUrls.walletVerificationUrl(), AppUtils.getCommonParams(), mobileInfo)
                    .enqueue(new Callback<StatusResponse>() {
                        @Override
                        public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                            // A response without a body changes neither flag, so verification is
                            // retried on the next load.
                            if(response.body() != null) {
                                AppConfig.pointsInfoValid = response.body().getStatusCode() == 1;
                                AppConfig.pointsInfoSent = true;
                            }
                        }

                        @Override
                        public void onFailure(Call<StatusResponse> call, Throwable throwable) {
                            // A failed call clears the sent flag so the next dashboard load sends
                            // the verification again.
                            AppConfig.pointsInfoSent = false;
                        }
                    });
        }
    }

    private void loadDashboard() {
        // Sends the session parameters as a map; a successful response goes straight to
        // applyDashboard.
        getService().getAccountInfo(AppUtils.getCommonParams(), convertToMap(new SessionParams()))
                .enqueue(new ResponseCallback<AccountInfo>(this, false) {
                    @Override
                    public void onSuccess(AccountInfo data) {
                        applyDashboard(data);
                    }
                });
    }

    private void changeCountry(int position) {
        // Posts the current point type with the code at the tapped position; on success
        // selectCountry uses selectedCountryIndex, which holds the latest tap.
        getService().setContentCountry(AppUtils.getCommonParams(),
                convertToMap(new ContentCountryRequest(AppConfig.pointType,
                        countries.get(position).getCountryCode())))
                .enqueue(new ResponseCallback<String>(this, true) {
                    @Override
                    public void onSuccess(String data) {
                        selectCountry(countries.get(selectedCountryIndex));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag here makes the next applyDashboard take the badge count from the
        // server.
        AppUtils.savePreference("badge clicked", false);
    }

    private void fetchCountryList() {
        // Requests the countries for the current point type; a null or empty result opens no
        // dialog and keeps the old list.
        getService().getContentCountries(AppUtils.getCommonParams(),
                convertToMap(new PointTypeRequest(AppConfig.pointType)))
                .enqueue(new ResponseCallback<ArrayList<Country>>(this, true) {
                    @Override
                    public void onSuccess(ArrayList<Country> data) {
                        if (data != null && !data.isEmpty()) {
                            countries = data;
                            showCountryDialog();
                        }
                    }
                });
    }
}
