/*
 * Binds the avatar, name and location views of one friend row into its holder and clears them in
 * unbind(). Views missing from the layout leave their fields null, and a second unbind() throws
 * IllegalStateException.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UtuFriendsAdapter.ViewHolder target;

  public UtuFriendsAdapter$ViewHolder_ViewBinding(UtuFriendsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup also checks that the found view has the given type.
    target.iv_item_friend_icon = Utils.findOptionalViewAsType(source, R.id.iv_item_friend_icon, "field 'iv_item_friend_icon'", ImageView.class);
    target.tv_item_friend_name = Utils.findOptionalViewAsType(source, R.id.tv_item_friend_name, "field 'tv_item_friend_name'", TextView.class);
    target.tv_item_friend_location = Utils.findOptionalViewAsType(source, R.id.tv_item_friend_location, "field 'tv_item_friend_location'", TextView.class);
  }

  @Override
  public void unbind() {
    UtuFriendsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_friend_icon = null;
    target.tv_item_friend_name = null;
    target.tv_item_friend_location = null;
  }
}
