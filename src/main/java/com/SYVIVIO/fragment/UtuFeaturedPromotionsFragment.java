/*
 * Shows one featured promotion, looked up by the id that newInstance stores in the fragment
 * arguments. onCreate loads the promotion, onCreateView inflates the layout and binds the view
 * fields, and onViewCreated records the screen view, wires the click and fills the views through
 * bindPromotion. Tapping the wallpaper opens the promotion's detail fragment in the home
 * container. If the lookup yields null, the views keep their layout defaults and taps do nothing.
 */
package com.SYVIVIO.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.data.FeaturedPromotionDao;
import com.SYVIVIO.image.RoundedTransformation;
import com.squareup.picasso.Picasso;

/**
 * Fragment for featured promotions.<br/>
 * To create a new instance of this fragment make use of {@link #newInstance(String)}.
 */
public class UtuFeaturedPromotionsFragment extends BaseFragment implements
		View.OnClickListener {

	@BindView(R.id.iv_fragment_featured_promotion_wallpaper)
	ImageView iv_fragment_featured_promotion_wallpaper;

	@BindView(R.id.iv_fragment_featured_promotion_icon)
	ImageView iv_fragment_featured_promotion_icon;

	@BindView(R.id.tv_fragment_featured_promotion_title)
	TextView tv_fragment_featured_promotion_title;

	@BindView(R.id.tv_fragment_featured_promotion_description)
	TextView tv_fragment_featured_promotion_description;

	@BindView(R.id.fl_fragment_featured_promotion_wallpaper)
	FrameLayout fl_fragment_featured_promotion_wallpaper;

	@BindView(R.id.newFeaturedPromoIcon)
	ImageView newFeaturedPromoIcon;

	/**
	 * Set in onCreate from the argument id; it can be null, so bindPromotion and onClick both
	 * check it first.
	 */
	private FeaturedPromotionDao promotion;

	/**
	 * Shall be used to create a new instance of this fragment
	 *
	 * @param promotionId
	 *            The uniqueId of the promotion of which the details shall be shown
	 */
	public static UtuFeaturedPromotionsFragment newInstance(String promotionId) {
		UtuFeaturedPromotionsFragment fragment = new UtuFeaturedPromotionsFragment();

		Bundle args = new Bundle();
		// onCreate reads the id back under this same key, so the two strings must match.
		args.putString("PROMOTION_ID", promotionId);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requires arguments set by newInstance; a fragment made without them has no Bundle here.
		promotion = FeaturedPromotionDao.getByPromoId(getArguments().getString(
				"PROMOTION_ID"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_featured_promotions,
				container, false);
		// Fills the annotated view fields through the generated binding; onViewCreated relies on
		// this having run first.
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Promotions - Featured");
		// Only the wallpaper image is a click target; the other views do not navigate.
		iv_fragment_featured_promotion_wallpaper.setOnClickListener(this);

		bindPromotion();
	}

	@Override
	public void onClick(View view) {
		if (promotion != null) {
			// Passes the merchant name and promo id to the detail fragment and tags it with that
			// class's simple name.
			addFragment(
					R.id.fl_activity_home_container,
					UtuPromotionDetailFragment.newInstance(
							promotion.getMerchantName(),
							promotion.getPromoId()),
					UtuPromotionDetailFragment.class.getSimpleName());
		}
	}

	/**
	 * Uses the contents of the promotion object to display the promotion
	 */
	private void bindPromotion() {
		if (promotion != null) {
			tv_fragment_featured_promotion_title.setText(promotion
					.getMerchantName());
			// The wallpaper is loaded only when a cover URL is present; otherwise it keeps
			// whatever the layout shows.
			if (!TextUtils.isEmpty(promotion.getCoverPicture())) {
				Picasso
						.with(getActivity())
						.load(promotion.getCoverPicture())
						.into(iv_fragment_featured_promotion_wallpaper);
			}
			tv_fragment_featured_promotion_description.setText(promotion
					.getRewardsListingDesc());

			// The icon prefers the promotion image and falls back to the cover picture, both
			// rounded the same way; if both are empty the icon is left untouched.
			if (!TextUtils.isEmpty(promotion.getImage())) {
				Picasso
						.with(getActivity())
						.load(promotion.getImage())
						.transform(new RoundedTransformation(4, 1))
						.into(iv_fragment_featured_promotion_icon);
			} else if (!TextUtils.isEmpty(promotion.getCoverPicture())) {
				Picasso
						.with(getActivity())
						.load(promotion.getCoverPicture())
						.transform(new RoundedTransformation(4, 1))
						.into(iv_fragment_featured_promotion_icon);
			}
			// Boolean.valueOf(String) is true only for "true" in any letter case, so "TRUE" shows
			// the badge while "yes", "1" or null hide it.
			newFeaturedPromoIcon
					.setVisibility(promotion.getNewPromo() != null
							&& Boolean.valueOf(promotion.getNewPromo()) ? View.VISIBLE
							: View.GONE);
		}
	}
}
