/*
 * Connects UtuBaseMoreFragment's fourteen view fields to a layout. The constructor looks up each
 * ID in the given root view and stores the view in the matching field. unbind sets every one of
 * those fields back to null. unbind reads the target stored by the constructor and may run only
 * once: it clears that reference first, so a second call throws.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuBaseMoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null in unbind, which is how a repeated unbind is
   * detected.
   */
  private UtuBaseMoreFragment target;

  public UtuBaseMoreFragment_ViewBinding(UtuBaseMoreFragment target, View source) {
    this.target = target;

    // Optional lookups give null instead of throwing when an ID is missing from the layout, so the
    // fragment must cope with a null field. The quoted field name appears in the error raised if
    // the view has the wrong type.
    target.ll_fragment_more_profile = Utils.findOptionalViewAsType(source, R.id.ll_fragment_more_profile, "field 'll_fragment_more_profile'", LinearLayout.class);
    target.ll_fragment_more_transactions = Utils.findOptionalViewAsType(source, R.id.ll_fragment_more_transactions, "field 'll_fragment_more_transactions'", LinearLayout.class);
    target.ll_fragment_more_add_card = Utils.findOptionalViewAsType(source, R.id.ll_fragment_more_add_card, "field 'll_fragment_more_add_card'", LinearLayout.class);
    target.ll_fragment_more_conversion_partners = Utils.findOptionalViewAsType(source, R.id.ll_fragment_more_conversion_partners, "field 'll_fragment_more_conversion_partners'", LinearLayout.class);
    target.ll_fragment_more_notifications = Utils.findOptionalViewAsType(source, R.id.ll_fragment_more_notifications, "field 'll_fragment_more_notifications'", LinearLayout.class);
    target.ll_fragment_more_help = Utils.findOptionalViewAsType(source, R.id.ll_fragment_more_help, "field 'll_fragment_more_help'", LinearLayout.class);
    target.ll_fragment_more_contact = Utils.findOptionalViewAsType(source, R.id.ll_fragment_more_contact, "field 'll_fragment_more_contact'", LinearLayout.class);
    target.tv_fragment_more_profile_name = Utils.findOptionalViewAsType(source, R.id.tv_fragment_more_profile_name, "field 'tv_fragment_more_profile_name'", TextView.class);
    target.tv_fragment_more_logout = Utils.findOptionalViewAsType(source, R.id.tv_fragment_more_logout, "field 'tv_fragment_more_logout'", TextView.class);
    target.tv_fragment_more_version = Utils.findOptionalViewAsType(source, R.id.tv_fragment_more_version, "field 'tv_fragment_more_version'", TextView.class);
    target.fl_fragment_base_more_tool_bar = Utils.findOptionalViewAsType(source, R.id.fl_fragment_base_more_tool_bar, "field 'fl_fragment_base_more_tool_bar'", FrameLayout.class);
    target.ll_fragment_more_change_password = Utils.findOptionalViewAsType(source, R.id.ll_fragment_more_change_password, "field 'll_fragment_more_change_password'", LinearLayout.class);
    target.ll_fragment_more_my_interest = Utils.findOptionalViewAsType(source, R.id.ll_fragment_more_my_interest, "field 'll_fragment_more_my_interest'", LinearLayout.class);
    target.tv_fragment_more_no_of_cards = Utils.findOptionalViewAsType(source, R.id.tv_fragment_more_no_of_cards, "field 'tv_fragment_more_no_of_cards'", TextView.class);
  }

  @Override
  public void unbind() {
    UtuBaseMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails the check above.
    this.target = null;

    // Dropping these view references lets the destroyed view hierarchy be freed even while the
    // fragment instance lives on.
    target.ll_fragment_more_profile = null;
    target.ll_fragment_more_transactions = null;
    target.ll_fragment_more_add_card = null;
    target.ll_fragment_more_conversion_partners = null;
    target.ll_fragment_more_notifications = null;
    target.ll_fragment_more_help = null;
    target.ll_fragment_more_contact = null;
    target.tv_fragment_more_profile_name = null;
    target.tv_fragment_more_logout = null;
    target.tv_fragment_more_version = null;
    target.fl_fragment_base_more_tool_bar = null;
    target.ll_fragment_more_change_password = null;
    target.ll_fragment_more_my_interest = null;
    target.tv_fragment_more_no_of_cards = null;
  }
}
