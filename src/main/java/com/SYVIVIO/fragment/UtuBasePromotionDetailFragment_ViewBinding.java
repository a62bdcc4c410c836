/*
 * Binds the views of a promotion detail screen onto an UtuBasePromotionDetailFragment and later
 * releases them. The constructor looks up each view by its resource id inside the given root view
 * and writes it straight into the fragment field with the same name, so those fields are only
 * usable after construction. unbind reverses this by nulling the same fields and dropping the
 * fragment reference. Each field the constructor sets is cleared in unbind, so a field added to
 * one list must also be added to the other.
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

/**
 * Implements butterknife's Unbinder, so a caller that holds only the Unbinder type can still clear
 * these bindings.
 */
public class UtuBasePromotionDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It stays set from construction until the first
   * unbind, and null here marks the bindings as already cleared.
   */
  private UtuBasePromotionDetailFragment target;

  /**
   * source must be the root that contains the promotion detail layout, because every lookup
   * searches beneath it. Passing a different root leaves the fields null.
   */
  public UtuBasePromotionDetailFragment_ViewBinding(UtuBasePromotionDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup is optional: a view id missing from source leaves the field null instead of
    // failing, so the fragment must null-check any of these views that a layout may omit. A view
    // found with the wrong class raises an error whose text includes the quoted field description.
    target.ll_promotion_detail_task = Utils.findOptionalViewAsType(source, R.id.ll_promotion_detail_task, "field 'll_promotion_detail_task'", LinearLayout.class);
    target.ll_fragment_promotion_detail_call = Utils.findOptionalViewAsType(source, R.id.ll_fragment_promotion_detail_call, "field 'll_fragment_promotion_detail_call'", LinearLayout.class);
    target.ll_fragment_promotion_detail_location = Utils.findOptionalViewAsType(source, R.id.ll_fragment_promotion_detail_location, "field 'll_fragment_promotion_detail_location'", LinearLayout.class);
    target.ll_fragment_promotion_detail_share = Utils.findOptionalViewAsType(source, R.id.ll_fragment_promotion_detail_share, "field 'll_fragment_promotion_detail_share'", LinearLayout.class);
    target.ll_fragment_promotion_detail_action = Utils.findOptionalViewAsType(source, R.id.ll_fragment_promotion_detail_action, "field 'll_fragment_promotion_detail_action'", LinearLayout.class);
    target.fl_fragment_promotion_detail_apt = Utils.findOptionalViewAsType(source, R.id.fl_fragment_promotion_detail_apt, "field 'fl_fragment_promotion_detail_apt'", FrameLayout.class);
    target.fl_fragment_promotion_detail_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_promotion_detail_back, "field 'fl_fragment_promotion_detail_back'", FrameLayout.class);
    target.tv_fragment_promotion_detail_title = Utils.findOptionalViewAsType(source, R.id.tv_fragment_promotion_detail_title, "field 'tv_fragment_promotion_detail_title'", TextView.class);
    target.tv_fragment_promotion_detail_rewards_points = Utils.findOptionalViewAsType(source, R.id.tv_fragment_promotion_detail_rewards_points, "field 'tv_fragment_promotion_detail_rewards_points'", TextView.class);
    target.tv_fragment_promotion_detail_days_remaining = Utils.findOptionalViewAsType(source, R.id.tv_fragment_promotion_detail_days_remaining, "field 'tv_fragment_promotion_detail_days_remaining'", TextView.class);
    target.tv_fragment_promotion_detail_balance_left = Utils.findOptionalViewAsType(source, R.id.tv_fragment_promotion_detail_balance_left, "field 'tv_fragment_promotion_detail_balance_left'", TextView.class);
    target.tv_fragment_promotion_detail_how_to_earn = Utils.findOptionalViewAsType(source, R.id.tv_fragment_promotion_detail_how_to_earn, "field 'tv_fragment_promotion_detail_how_to_earn'", TextView.class);
    target.tv_promotion_detail_terms_and_conditions = Utils.findOptionalViewAsType(source, R.id.tv_promotion_detail_terms_and_conditions, "field 'tv_promotion_detail_terms_and_conditions'", TextView.class);
    target.tv_fragment_promotion_detail_action_title = Utils.findOptionalViewAsType(source, R.id.tv_fragment_promotion_detail_action_title, "field 'tv_fragment_promotion_detail_action_title'", TextView.class);
    target.tv_fragment_promotion_detail_location = Utils.findOptionalViewAsType(source, R.id.tv_fragment_promotion_detail_location, "field 'tv_fragment_promotion_detail_location'", TextView.class);
    target.tv_fragment_promotion_detail_call = Utils.findOptionalViewAsType(source, R.id.tv_fragment_promotion_detail_call, "field 'tv_fragment_promotion_detail_call'", TextView.class);
    target.tv_fragment_promotion_detail_task_summary_title = Utils.findOptionalViewAsType(source, R.id.tv_fragment_promotion_detail_task_summary_title, "field 'tv_fragment_promotion_detail_task_summary_title'", TextView.class);
    target.tv_fragment_promotion_detail_task_summary_description = Utils.findOptionalViewAsType(source, R.id.tv_fragment_promotion_detail_task_summary_description, "field 'tv_fragment_promotion_detail_task_summary_description'", TextView.class);
    target.iv_fragment_promotion_detail_action_image = Utils.findOptionalViewAsType(source, R.id.iv_fragment_promotion_detail_action_image, "field 'iv_fragment_promotion_detail_action_image'", ImageView.class);
    target.iv_fragment_promotion_detail_call = Utils.findOptionalViewAsType(source, R.id.iv_fragment_promotion_detail_call, "field 'iv_fragment_promotion_detail_call'", ImageView.class);
    target.iv_fragment_promotion_detail_location = Utils.findOptionalViewAsType(source, R.id.iv_fragment_promotion_detail_location, "field 'iv_fragment_promotion_detail_location'", ImageView.class);
    target.iv_promotion_detail_icon = Utils.findOptionalViewAsType(source, R.id.iv_promotion_detail_icon, "field 'iv_promotion_detail_icon'", ImageView.class);
    target.iv_promotion_detail_rule = Utils.findOptionalViewAsType(source, R.id.iv_promotion_detail_rule, "field 'iv_promotion_detail_rule'", ImageView.class);
    // The save control is looked up as a ToggleButton, so a view of any other class at this id
    // fails the type check.
    target.tbtn_fragment_promotion_detail_save = Utils.findOptionalViewAsType(source, R.id.tbtn_fragment_promotion_detail_save, "field 'tbtn_fragment_promotion_detail_save'", ToggleButton.class);
    target.ll_fragment_promotion_detail_task_summary = Utils.findOptionalViewAsType(source, R.id.ll_fragment_promotion_detail_task_summary, "field 'll_fragment_promotion_detail_task_summary'", LinearLayout.class);
    target.tv_promotion_detail_rule = Utils.findOptionalViewAsType(source, R.id.tv_promotion_detail_rule, "field 'tv_promotion_detail_rule'", TextView.class);
    target.fl_fragment_base_promotion_detail_tool_bar = Utils.findOptionalViewAsType(source, R.id.fl_fragment_base_promotion_detail_tool_bar, "field 'fl_fragment_base_promotion_detail_tool_bar'", FrameLayout.class);
    target.fl_fragment_promotion_detail_save = Utils.findOptionalViewAsType(source, R.id.fl_fragment_promotion_detail_save, "field 'fl_fragment_promotion_detail_save'", FrameLayout.class);
    target.fl_promotion_detail = Utils.findOptionalViewAsType(source, R.id.fl_promotion_detail, "field 'fl_promotion_detail'", FrameLayout.class);
    target.sv_promotion_detail = Utils.findOptionalViewAsType(source, R.id.sv_promotion_detail, "field 'sv_promotion_detail'", ScrollView.class);
    target.ll_fragment_promotion_detail_terms_and_conditions_outer = Utils.findOptionalViewAsType(source, R.id.ll_fragment_promotion_detail_terms_and_conditions_outer, "field 'll_fragment_promotion_detail_terms_and_conditions_outer'", LinearLayout.class);
    // This uses the generic container id rather than a promotion-specific one. Any view with that
    // id under source is picked up, provided it is a LinearLayout.
    target.container = Utils.findOptionalViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  /**
   * Clears each view reference set by the constructor, so the fragment no longer points at those
   * views.
   */
  @Override
  public void unbind() {
    UtuBasePromotionDetailFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException, so each binding
    // must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the instance counts as unbound
    // while the fields are still reached through the local copy.
    this.target = null;

    // Nulling the fields lets the old view tree be collected while the fragment object lives on.
    // The fragment must not touch these fields after this point without binding again.
    target.ll_promotion_detail_task = null;
    target.ll_fragment_promotion_detail_call = null;
    target.ll_fragment_promotion_detail_location = null;
    target.ll_fragment_promotion_detail_share = null;
    target.ll_fragment_promotion_detail_action = null;
    target.fl_fragment_promotion_detail_apt = null;
    target.fl_fragment_promotion_detail_back = null;
    target.tv_fragment_promotion_detail_title = null;
    target.tv_fragment_promotion_detail_rewards_points = null;
    target.tv_fragment_promotion_detail_days_remaining = null;
    target.tv_fragment_promotion_detail_balance_left = null;
    target.tv_fragment_promotion_detail_how_to_earn = null;
    target.tv_promotion_detail_terms_and_conditions = null;
    target.tv_fragment_promotion_detail_action_title = null;
    target.tv_fragment_promotion_detail_location = null;
    target.tv_fragment_promotion_detail_call = null;
    target.tv_fragment_promotion_detail_task_summary_title = null;
    target.tv_fragment_promotion_detail_task_summary_description = null;
    target.iv_fragment_promotion_detail_action_image = null;
    target.iv_fragment_promotion_detail_call = null;
    target.iv_fragment_promotion_detail_location = null;
    target.iv_promotion_detail_icon = null;
    target.iv_promotion_detail_rule = null;
    target.tbtn_fragment_promotion_detail_save = null;
    target.ll_fragment_promotion_detail_task_summary = null;
    target.tv_promotion_detail_rule = null;
    target.fl_fragment_base_promotion_detail_tool_bar = null;
    target.fl_fragment_promotion_detail_save = null;
    target.fl_promotion_detail = null;
    target.sv_promotion_detail = null;
    target.ll_fragment_promotion_detail_terms_and_conditions_outer = null;
    target.container = null;
  }
}
