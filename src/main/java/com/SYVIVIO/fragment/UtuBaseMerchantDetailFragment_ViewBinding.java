/*
 * Connects each annotated view field of UtuBaseMerchantDetailFragment to a view in a layout, and
 * clears those fields again later. The constructor receives the fragment and the root view, then
 * finds each view by its id as an optional lookup and casts it to the field's type. unbind sets
 * every one of those fields back to null and drops the fragment reference, so one instance can be
 * unbound only once.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuBaseMerchantDetailFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind; null means the bindings have already been
   * cleared.
   */
  private UtuBaseMerchantDetailFragment target;

  /**
   * findOptionalViewAsType returns null when no view with that id exists in source, and throws
   * IllegalStateException with the quoted field text when the view has a different type. A missing
   * view therefore leaves its field null instead of failing the bind.
   */
  public UtuBaseMerchantDetailFragment_ViewBinding(UtuBaseMerchantDetailFragment target,
      View source) {
    this.target = target;

    // The text views come first: title, reward, description, terms, location and call labels.
    // setMerchant later fills the first four.
    target.tv_fragment_merchant_detail_title = Utils.findOptionalViewAsType(source, R.id.tv_fragment_merchant_detail_title, "field 'tv_fragment_merchant_detail_title'", TextView.class);
    target.tv_fragment_merchant_detail_reward_description = Utils.findOptionalViewAsType(source, R.id.tv_fragment_merchant_detail_reward_description, "field 'tv_fragment_merchant_detail_reward_description'", TextView.class);
    target.tv_fragment_merchant_detail_description = Utils.findOptionalViewAsType(source, R.id.tv_fragment_merchant_detail_description, "field 'tv_fragment_merchant_detail_description'", TextView.class);
    target.tv_merchant_detail_terms_and_conditions = Utils.findOptionalViewAsType(source, R.id.tv_merchant_detail_terms_and_conditions, "field 'tv_merchant_detail_terms_and_conditions'", TextView.class);
    target.tv_fragment_merchant_detail_location = Utils.findOptionalViewAsType(source, R.id.tv_fragment_merchant_detail_location, "field 'tv_fragment_merchant_detail_location'", TextView.class);
    target.tv_fragment_merchant_detail_call = Utils.findOptionalViewAsType(source, R.id.tv_fragment_merchant_detail_call, "field 'tv_fragment_merchant_detail_call'", TextView.class);
    // These image views hold the terms arrow, the call and pin icons that setCallEnabled and
    // setLocationEnabled swap, the share icon, and the merchant image.
    target.iv_fragment_merchant_detail_terms_and_conditions = Utils.findOptionalViewAsType(source, R.id.iv_fragment_merchant_detail_terms_and_conditions, "field 'iv_fragment_merchant_detail_terms_and_conditions'", ImageView.class);
    target.iv_fragment_merchant_detail_call = Utils.findOptionalViewAsType(source, R.id.iv_fragment_merchant_detail_call, "field 'iv_fragment_merchant_detail_call'", ImageView.class);
    target.iv_fragment_merchant_detail_location = Utils.findOptionalViewAsType(source, R.id.iv_fragment_merchant_detail_location, "field 'iv_fragment_merchant_detail_location'", ImageView.class);
    target.iv_fragment_merchant_detail_share = Utils.findOptionalViewAsType(source, R.id.iv_fragment_merchant_detail_share, "field 'iv_fragment_merchant_detail_share'", ImageView.class);
    target.iv_fragment_merchant_detail_icon = Utils.findOptionalViewAsType(source, R.id.iv_fragment_merchant_detail_icon, "field 'iv_fragment_merchant_detail_icon'", ImageView.class);
    // This toggle is the one that setMerchant checks or unchecks from the saved flag.
    target.tbtn_fragment_promotion_detail_save = Utils.findOptionalViewAsType(source, R.id.tbtn_fragment_promotion_detail_save, "field 'tbtn_fragment_promotion_detail_save'", ToggleButton.class);
    // These are the row containers. The fragment enables or disables the call and location rows,
    // and toggleTermsAndConditions relies on the terms views.
    target.ll_fragment_merchant_detail_call = Utils.findOptionalViewAsType(source, R.id.ll_fragment_merchant_detail_call, "field 'll_fragment_merchant_detail_call'", LinearLayout.class);
    target.ll_fragment_merchant_detail_location = Utils.findOptionalViewAsType(source, R.id.ll_fragment_merchant_detail_location, "field 'll_fragment_merchant_detail_location'", LinearLayout.class);
    target.ll_fragment_merchant_detail_share = Utils.findOptionalViewAsType(source, R.id.ll_fragment_merchant_detail_share, "field 'll_fragment_merchant_detail_share'", LinearLayout.class);
    target.ll_fragment_merchant_detail_terms_and_conditions = Utils.findOptionalViewAsType(source, R.id.ll_fragment_merchant_detail_terms_and_conditions, "field 'll_fragment_merchant_detail_terms_and_conditions'", LinearLayout.class);
    target.fl_fragment_merchant_detail_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_merchant_detail_back, "field 'fl_fragment_merchant_detail_back'", FrameLayout.class);
    target.fl_fragment_promotion_detail_save = Utils.findOptionalViewAsType(source, R.id.fl_fragment_promotion_detail_save, "field 'fl_fragment_promotion_detail_save'", FrameLayout.class);
    target.fl_fragment_base_merchant_detail_tool_bar = Utils.findOptionalViewAsType(source, R.id.fl_fragment_base_merchant_detail_tool_bar, "field 'fl_fragment_base_merchant_detail_tool_bar'", FrameLayout.class);
    // This is the header container that resizeHeader sizes, although resizeHeader finds it through
    // its own findViewById.
    target.fl_fragment_merchant_detail = Utils.findOptionalViewAsType(source, R.id.fl_fragment_merchant_detail, "field 'fl_fragment_merchant_detail'", FrameLayout.class);
    target.ll_fragment_merchant_detail_terms_and_conditions_outer = Utils.findOptionalViewAsType(source, R.id.ll_fragment_merchant_detail_terms_and_conditions_outer, "field 'll_fragment_merchant_detail_terms_and_conditions_outer'", LinearLayout.class);
    // toggleTermsAndConditions posts its scroll-to-bottom on this scroll view, so it must be bound
    // for that method to work.
    target.sv_merchant_detail = Utils.findOptionalViewAsType(source, R.id.sv_merchant_detail, "field 'sv_merchant_detail'", ScrollView.class);
    target.tv_merchant_detail_static_how_to_earn = Utils.findOptionalViewAsType(source, R.id.tv_merchant_detail_static_how_to_earn, "field 'tv_merchant_detail_static_how_to_earn'", TextView.class);
  }

  /**
   * This is reached through the fragment's stored Unbinder once the fragment's view is torn down.
   */
  @Override
  public void unbind() {
    UtuBaseMerchantDetailFragment target = this.target;
    // A second call fails here rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so even if something below throws, a
    // later call still reports the bindings as already cleared.
    this.target = null;

    // Once these fields are null, any fragment code that runs later, such as a late Picasso
    // callback, must null-check them, as the icon check in setMerchant does.
    target.tv_fragment_merchant_detail_title = null;
    target.tv_fragment_merchant_detail_reward_description = null;
    target.tv_fragment_merchant_detail_description = null;
    target.tv_merchant_detail_terms_and_conditions = null;
    target.tv_fragment_merchant_detail_location = null;
    target.tv_fragment_merchant_detail_call = null;
    target.iv_fragment_merchant_detail_terms_and_conditions = null;
    target.iv_fragment_merchant_detail_call = null;
    target.iv_fragment_merchant_detail_location = null;
    target.iv_fragment_merchant_detail_share = null;
    target.iv_fragment_merchant_detail_icon = null;
    target.tbtn_fragment_promotion_detail_save = null;
    target.ll_fragment_merchant_detail_call = null;
    target.ll_fragment_merchant_detail_location = null;
    target.ll_fragment_merchant_detail_share = null;
    target.ll_fragment_merchant_detail_terms_and_conditions = null;
    target.fl_fragment_merchant_detail_back = null;
    target.fl_fragment_promotion_detail_save = null;
    target.fl_fragment_base_merchant_detail_tool_bar = null;
    target.fl_fragment_merchant_detail = null;
    target.ll_fragment_merchant_detail_terms_and_conditions_outer = null;
    target.sv_merchant_detail = null;
    target.tv_merchant_detail_static_how_to_earn = null;
  }
}
