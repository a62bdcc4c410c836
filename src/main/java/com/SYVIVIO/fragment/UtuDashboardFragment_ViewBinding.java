/*
 * Connects a UtuDashboardFragment to the views of an inflated dashboard layout and later detaches
 * them. The constructor looks up each view under the given root by resource id and stores it
 * straight into the fragment's fields, so those fields must be visible to this package. The
 * instance holds the fragment reference between the two calls, and unbind then sets every one of
 * those fields back to null. Unbind may run only once per binding.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuDashboardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here. It is set in the constructor and cleared by unbind,
   * which uses null to mark a binding that has already been released.
   */
  private UtuDashboardFragment target;

  /**
   * Every lookup runs at once against source and its descendants. The fragment's fields are ready
   * as soon as this returns.
   */
  public UtuDashboardFragment_ViewBinding(UtuDashboardFragment target, View source) {
    this.target = target;

    // Each lookup is optional: an id not found under source leaves the field null instead of
    // failing, so the fragment must null-check any view a given layout might lack. The quoted text
    // names the field only for the error raised when a view is found but is not of the requested
    // class.
    target.tv_fragment_dashboard_points = Utils.findOptionalViewAsType(source, R.id.tv_fragment_dashboard_points, "field 'tv_fragment_dashboard_points'", TextView.class);
    target.tv_fragment_dashboard_favorite_promotions = Utils.findOptionalViewAsType(source, R.id.tv_fragment_dashboard_favorite_promotions, "field 'tv_fragment_dashboard_favorite_promotions'", TextView.class);
    target.tv_fragment_dashboard_bell_number = Utils.findOptionalViewAsType(source, R.id.tv_fragment_dashboard_bell_number, "field 'tv_fragment_dashboard_bell_number'", TextView.class);
    target.iv_fragment_dashboard_user_image = Utils.findOptionalViewAsType(source, R.id.iv_fragment_dashboard_user_image, "field 'iv_fragment_dashboard_user_image'", ImageView.class);
    target.iv_fragment_dashboard_profile_background = Utils.findOptionalViewAsType(source, R.id.iv_fragment_dashboard_profile_background, "field 'iv_fragment_dashboard_profile_background'", ImageView.class);
    target.gv_fragment_dashboard_friends = Utils.findOptionalViewAsType(source, R.id.gv_fragment_dashboard_friends, "field 'gv_fragment_dashboard_friends'", GridView.class);
    target.fl_fragment_dashboard_bell = Utils.findOptionalViewAsType(source, R.id.fl_fragment_dashboard_bell, "field 'fl_fragment_dashboard_bell'", FrameLayout.class);
    target.fl_fragment_dashboard_my_utu_favourites = Utils.findOptionalViewAsType(source, R.id.fl_fragment_dashboard_my_utu_favourites, "field 'fl_fragment_dashboard_my_utu_favourites'", FrameLayout.class);
    target.fl_fragment_dashboard_my_utu_friends = Utils.findOptionalViewAsType(source, R.id.fl_fragment_dashboard_my_utu_friends, "field 'fl_fragment_dashboard_my_utu_friends'", FrameLayout.class);
    target.fl_fragment_dashboard_convert_points = Utils.findOptionalViewAsType(source, R.id.fl_fragment_dashboard_convert_points, "field 'fl_fragment_dashboard_convert_points'", FrameLayout.class);
    target.fl_fragment_dashboard_donate_points = Utils.findOptionalViewAsType(source, R.id.fl_fragment_dashboard_donate_points, "field 'fl_fragment_dashboard_donate_points'", FrameLayout.class);
    target.fl_fragment_dashboard_infinity = Utils.findOptionalViewAsType(source, R.id.fl_fragment_dashboard_infinity, "field 'fl_fragment_dashboard_infinity'", FrameLayout.class);
    target.ll_fragment_dashboard_favorites = Utils.findOptionalViewAsType(source, R.id.ll_fragment_dashboard_favorites, "field 'll_fragment_dashboard_favorites'", LinearLayout.class);
    target.tv_fragment_dashboard_favorites_empty = Utils.findOptionalViewAsType(source, R.id.tv_fragment_dashboard_favorites_empty, "field 'tv_fragment_dashboard_favorites_empty'", TextView.class);
    target.tv_fragment_dashboard_friends_empty = Utils.findOptionalViewAsType(source, R.id.tv_fragment_dashboard_friends_empty, "field 'tv_fragment_dashboard_friends_empty'", TextView.class);
    target.tv_fragment_dashboard_point_type = Utils.findOptionalViewAsType(source, R.id.tv_fragment_dashboard_point_type, "field 'tv_fragment_dashboard_point_type'", TextView.class);
    target.tv_fragment_dashboard_exp_points_info = Utils.findOptionalViewAsType(source, R.id.tv_fragment_dashboard_exp_points_info, "field 'tv_fragment_dashboard_exp_points_info'", TextView.class);
    target.pb_fragment_dashboard_utu_payout = Utils.findOptionalViewAsType(source, R.id.pb_fragment_dashboard_utu_payout, "field 'pb_fragment_dashboard_utu_payout'", ProgressBar.class);
    target.pointsStatus = Utils.findOptionalViewAsType(source, R.id.pointsStatus, "field 'pointsStatus'", TextView.class);
    // The badge field is filled from the iv_fragment_dashboard_first_note id and must be a
    // TextView there, so the field name and the id differ.
    target.badge = Utils.findOptionalViewAsType(source, R.id.iv_fragment_dashboard_first_note, "field 'badge'", TextView.class);
    target.countryList = Utils.findOptionalViewAsType(source, R.id.countryList, "field 'countryList'", FrameLayout.class);
    target.countryListIcon = Utils.findOptionalViewAsType(source, R.id.countryListIcon, "field 'countryListIcon'", ImageView.class);
  }

  /**
   * Releases the view references so the fragment no longer holds the old view tree.
   */
  @Override
  public void unbind() {
    // Copying the reference to a local first lets the fields below still be reached after
    // this.target is cleared.
    UtuDashboardFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's list field for field. A field added to only one of
    // them would leave the fragment holding a stale view or an unfilled field.
    target.tv_fragment_dashboard_points = null;
    target.tv_fragment_dashboard_favorite_promotions = null;
    target.tv_fragment_dashboard_bell_number = null;
    target.iv_fragment_dashboard_user_image = null;
    target.iv_fragment_dashboard_profile_background = null;
    target.gv_fragment_dashboard_friends = null;
    target.fl_fragment_dashboard_bell = null;
    target.fl_fragment_dashboard_my_utu_favourites = null;
    target.fl_fragment_dashboard_my_utu_friends = null;
    target.fl_fragment_dashboard_convert_points = null;
    target.fl_fragment_dashboard_donate_points = null;
    target.fl_fragment_dashboard_infinity = null;
    target.ll_fragment_dashboard_favorites = null;
    target.tv_fragment_dashboard_favorites_empty = null;
    target.tv_fragment_dashboard_friends_empty = null;
    target.tv_fragment_dashboard_point_type = null;
    target.tv_fragment_dashboard_exp_points_info = null;
    target.pb_fragment_dashboard_utu_payout = null;
    target.pointsStatus = null;
    target.badge = null;
    target.countryList = null;
    target.countryListIcon = null;
  }
}
