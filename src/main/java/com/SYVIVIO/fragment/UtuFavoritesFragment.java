/*
 * Shows the user's saved promotions and followed merchants in one list, with two tab buttons to
 * switch between them, and lets a promotion be unsaved from its row. Both lists are fetched in
 * onActivityCreated and kept in fields. The tab field and the buttons' selected state decide which
 * list is drawn and which empty-state text and action apply. Tapping a row opens a promotion or
 * merchant detail fragment in the home container. Unsaving reloads the saved list and updates the
 * local record.
 */
package com.SYVIVIO.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.adapter.UtuFavoriteMerchantAdapter;
import com.SYVIVIO.adapter.UtuFavoritePromotionAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.data.PromotionRecord;
import com.SYVIVIO.request.CountryCodeRequest;
import com.SYVIVIO.model.favorite.MerchantItem;
import com.SYVIVIO.model.favorite.PromotionItem;
import com.SYVIVIO.promo.PromoIdRequest;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class UtuFavoritesFragment extends BaseFragment implements View.OnClickListener
        , AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_fragment_favourites_popup)
    TextView tv_fragment_favourites_popup;
    @BindView(R.id.tv_fragment_favorite_empty_title)
    TextView tv_fragment_favorite_empty_title;
    @BindView(R.id.btn_fragment_favorites_saved_promotions)
    Button btn_fragment_favorites_saved_promotions;
    @BindView(R.id.btn_fragment_favorites_brands)
    Button btn_fragment_favorites_following;
    @BindView(R.id.lv_fragment_favourites)
    ListView lv_fragment_favourites;
    @BindView(R.id.fl_fragment_favorite_listview_promotion_bg)
    FrameLayout fl_fragment_favorite_listview_promotion_bg;
    @BindView(R.id.fl_fragment_favorite_default_promotion_bg)
    FrameLayout fl_fragment_favorite_default_promotion_bg;
    @BindView(R.id.fl_fragment_favorite_back)
    FrameLayout fl_fragment_favorite_back;
    /**
     * Tab the user last picked. Only loadFollowedMerchants reads it, to decide whether a merchant
     * response should redraw.
     */
    private FavoritesTab tab = FavoritesTab.Saved;
    /**
     * Lists from the last fetch, empty until then. Showing a tab before its data arrives therefore
     * shows its empty state.
     */
    private List<PromotionItem> savedPromotions = new ArrayList<>();
    private List<MerchantItem> followedMerchants = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Navigation stays hidden from creation onward; the back handler shows it again.
        super.setNavigationHidden(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container
                , false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.getInstance().trackScreen(
                Application.TrackerType.APP_TRACKER,
                "My Favorites - Promotions");

        fl_fragment_favorite_back.setOnClickListener(this);
        btn_fragment_favorites_saved_promotions.setOnClickListener(this);
        // The Saved button starts selected, matching tab's initial value, before any data has
        // loaded.
        btn_fragment_favorites_saved_promotions.setSelected(true);
        btn_fragment_favorites_following.setOnClickListener(this);
        btn_fragment_favorites_following.setSelected(false);

        lv_fragment_favourites.setOnItemClickListener(this);
        // The empty-state panel is clickable; onClick sends the user on to promotions or merchants
        // depending on the selected button.
        fl_fragment_favorite_default_promotion_bg.setOnClickListener(this);


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both requests run at the same time. The saved-promotions response always redraws and
        // selects the Saved button. The merchants response redraws only when tab is Following.
        loadFollowedMerchants();
        loadSavedPromotions();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fl_fragment_favorite_back:
                popBackStack();
                setNavigationHidden(false);
                break;

            case R.id.btn_fragment_favorites_saved_promotions:
                AnalyticsTracker.getInstance().trackScreen(
                        Application.TrackerType.APP_TRACKER,
                        "My Favorites - Promotions");
                tab = FavoritesTab.Saved;
                showSavedPromotions();
                break;

            case R.id.btn_fragment_favorites_brands:
                AnalyticsTracker.getInstance().trackScreen(
                        Application.TrackerType.APP_TRACKER,
                        "My Favorites - Brands");
                tab = FavoritesTab.Following;
                showFollowing();
                break;

            case R.id.fl_fragment_favorite_default_promotion_bg:
                UtuHomeActivity activity = (UtuHomeActivity) getActivity();
                if (activity != null && !activity.isFinishing()) {
                    // The selected button, not the tab field, decides where to go. Navigation is
                    // shown again only when leaving for promotions.
                    if (btn_fragment_favorites_saved_promotions.isSelected()) {
                        // navigate to general promotion screen
                        setNavigationHidden(false);
                        addFragment(R.id.fl_activity_home_container,
                                new UtuPromotionsFragment(), UtuPromotionsFragment.class.getSimpleName());

                    } else if (btn_fragment_favorites_following.isSelected()) {
                        // navigate to general merchants screen
                        activity.showMerchantsTab();
                    }

                }

                break;
        }
    }

    /**
     * Only one button is selected at a time, and both showEmptyState and the empty-panel click
     * read that selection.
     */
    private void showSavedPromotions() {
        btn_fragment_favorites_saved_promotions.setSelected(true);
        btn_fragment_favorites_following.setSelected(false);
        showPromotions(savedPromotions);
    }

    private void showFollowing() {
        btn_fragment_favorites_following.setSelected(true);
        btn_fragment_favorites_saved_promotions.setSelected(false);
        showMerchants(followedMerchants);
    }

    /**
     * An empty list shows the empty-state panel instead of the list. Otherwise the list panel is
     * shown and gets a new adapter on each call.
     */
    private void showPromotions(List<PromotionItem> promotions) {
        if (promotions.isEmpty()) {
            showEmptyState();
        } else {
            fl_fragment_favorite_default_promotion_bg.setVisibility(View.INVISIBLE);
            fl_fragment_favorite_listview_promotion_bg.setVisibility(View.VISIBLE);

            // Promotion rows get no divider line, so the divider height only adds space between
            // them.
            lv_fragment_favourites.setDivider(null);
            lv_fragment_favourites.setDividerHeight(getResources()
                    .getDimensionPixelSize(R.dimen.divider_height_promotion));
            // The fragment is passed as the third argument. Its onCheckedChanged handles the row
            // save toggle id tbtn_item_favorite_promotion_save.
            lv_fragment_favourites.setAdapter(new UtuFavoritePromotionAdapter(getActivity(),
                    promotions, this));
        }
    }

    private void showMerchants(List<MerchantItem> merchants) {
        if (merchants.isEmpty()) {
            showEmptyState();
        } else {
            fl_fragment_favorite_default_promotion_bg.setVisibility(View.INVISIBLE);
            fl_fragment_favorite_listview_promotion_bg.setVisibility(View.VISIBLE);

            // Merchant rows get a medium gray line of the merchant divider height instead.
            lv_fragment_favourites.setDivider(new ColorDrawable(getResources()
                    .getColor(R.color.medium_gray)));
            lv_fragment_favourites.setDividerHeight(getResources()
                    .getDimensionPixelSize(R.dimen.divider_height_merchant));
            lv_fragment_favourites.setAdapter(new UtuFavoriteMerchantAdapter(getActivity(),
                    merchants));
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type of the tapped item, not the current tab, picks the detail screen.
        switch (parent.getId()) {
            case R.id.lv_fragment_favourites:
                Object model = lv_fragment_favourites.getItemAtPosition(position);
                if (model instanceof PromotionItem) {
                    addFragment(R.id.fl_activity_home_container, UtuPromotionDetailFragment
                                    .newInstance(((PromotionItem) model).getName(),
                                            ((PromotionItem) model).getPromoId()),
                            UtuPromotionDetailFragment.class.getSimpleName());
                } else if (model instanceof MerchantItem) {
                    // The merchant detail is added with UtuFavoritesFragment's simple name as its
                    // tag.
                    addFragment(R.id.fl_activity_home_container, MerchantDetailFragment
                                    .newInstance(((MerchantItem) model).getMerchantId()),
                            UtuFavoritesFragment.class.getSimpleName());
                }

                break;
        }
    }

    private void showEmptyState() {
        // The title follows the selected button. With neither button selected, the previous text
        // stays.
        if (btn_fragment_favorites_saved_promotions.isSelected()) {
            tv_fragment_favorite_empty_title.setText(R.string.FAV002);
        } else if (btn_fragment_favorites_following.isSelected()) {
            tv_fragment_favorite_empty_title.setText(R.string.FAV001);
        }
        fl_fragment_favorite_default_promotion_bg.setVisibility(View.VISIBLE);
        fl_fragment_favorite_listview_promotion_bg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        switch (checkBox.getId()) {
            case R.id.tbtn_item_favorite_promotion_save:
                // isPressed is true only while the user is touching the button. Checked changes
                // made in code, such as when rows are bound, therefore do not trigger an unsave.
                if (checkBox.isPressed()) {
                    // The button's tag carries the promotion id as a String.
                    unfavorite((String) checkBox.getTag());
                }
                break;
        }

    }


    /**
     * On success the list field is replaced, the Saved list is drawn and its button selected,
     * whichever tab was showing before.
     */
    public void loadSavedPromotions() {
        getService().fetchSavedPromotions(AppUtils.getCommonParams(), convertToMap(new CountryCodeRequest(AppConfig.mobileContentCountry))
                ).enqueue(
                new ResponseCallback<ArrayList<PromotionItem>>(this, true) {
                    @Override
                    public void onSuccess(ArrayList<PromotionItem> items) {
                        savedPromotions = items;
                        showSavedPromotions();
                    }
                });
    }

    public void loadFollowedMerchants() {
        // Both fetches send the common params plus the current content country.
        getService().fetchFollowedMerchants(AppUtils.getCommonParams(), convertToMap(new CountryCodeRequest(AppConfig.mobileContentCountry))
            ).enqueue(new ResponseCallback<ArrayList<MerchantItem>>(this, true) {
                @Override public void onSuccess(ArrayList<MerchantItem> merchantItems) {
                    followedMerchants = merchantItems;
                    // The list is redrawn only when Following is current; otherwise it is shown on
                    // the next switch to that tab.
                    if (tab == FavoritesTab.Following) {
                        showFollowing();
                    }
                }
            });
    }

    private void unfavorite(final String promoId) {
        getService().unsavePromotion(AppUtils.getCommonParams(), convertToMap(new PromoIdRequest(AppConfig.mobileContentCountry, promoId))
            ).enqueue(new ResponseCallback<String>(this, true) {
                @Override public void onSuccess(String s) {

                    // The saved list is fetched again rather than edited in place, so the row goes
                    // away only after that second request returns.
                    loadSavedPromotions();

                    // The local PromotionRecord for this id is marked not saved only when such a
                    // record exists; an empty id skips the lookup.
                    if (!TextUtils.isEmpty(promoId)) {
                        PromotionRecord favouritesPromotion = PromotionRecord.findById(promoId);
                        if (favouritesPromotion != null) {
                            PromotionRecord.updateSaved("false", promoId);
                        }
                    }

                }
            });

    }


    /**
     * Which list the user picked; Saved is the default.
     */
    private enum FavoritesTab {Saved, Following}

}
