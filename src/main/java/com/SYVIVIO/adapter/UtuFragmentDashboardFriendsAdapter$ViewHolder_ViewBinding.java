/*
 * Binds the two views of one dashboard friend slot, an avatar image and a text view, into the
 * holder, and clears them again in unbind(). Missing views leave their fields null, and a second
 * unbind() throws.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuFragmentDashboardFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UtuFragmentDashboardFriendsAdapter.ViewHolder target;

  public UtuFragmentDashboardFriendsAdapter$ViewHolder_ViewBinding(UtuFragmentDashboardFriendsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_item_fragment_dashboard_friend_icon = Utils.findOptionalViewAsType(source, R.id.iv_item_fragment_dashboard_friend_icon, "field 'iv_item_fragment_dashboard_friend_icon'", ImageView.class);
    target.tv_item_fragment_dashboard_friend_icon = Utils.findOptionalViewAsType(source, R.id.tv_item_fragment_dashboard_friend_icon, "field 'tv_item_fragment_dashboard_friend_icon'", TextView.class);
  }

  @Override
  public void unbind() {
    UtuFragmentDashboardFriendsAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind() fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_fragment_dashboard_friend_icon = null;
    target.tv_item_fragment_dashboard_friend_icon = null;
  }
}
