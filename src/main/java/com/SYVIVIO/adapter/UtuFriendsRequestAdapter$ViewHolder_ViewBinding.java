/*
 * Wires the friend-request row's ViewHolder fields to views looked up by id in the row layout, and
 * clears them again on unbind. Each lookup is optional, so an id missing from the layout leaves
 * its field null instead of failing. Unbinding works once per binding object, because it clears
 * the stored target first and throws when that target is already null.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuFriendsRequestAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; nulled by unbind, which is how a second unbind is detected.
   */
  private UtuFriendsRequestAdapter.ViewHolder target;

  public UtuFriendsRequestAdapter$ViewHolder_ViewBinding(UtuFriendsRequestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_item_friend_request_icon = Utils.findOptionalViewAsType(source, R.id.iv_item_friend_request_icon, "field 'iv_item_friend_request_icon'", ImageView.class);
    target.fl_item_friend_request_cancel = Utils.findOptionalViewAsType(source, R.id.fl_item_friend_request_cancel, "field 'fl_item_friend_request_cancel'", FrameLayout.class);
    target.fl_item_friend_request_accept = Utils.findOptionalViewAsType(source, R.id.fl_item_friend_request_accept, "field 'fl_item_friend_request_accept'", FrameLayout.class);
    target.tv_item_friend_request_name = Utils.findOptionalViewAsType(source, R.id.tv_item_friend_request_name, "field 'tv_item_friend_request_name'", TextView.class);
    target.tv_item_friend_request_time = Utils.findOptionalViewAsType(source, R.id.tv_item_friend_request_time, "field 'tv_item_friend_request_time'", TextView.class);
  }

  @Override
  public void unbind() {
    UtuFriendsRequestAdapter.ViewHolder target = this.target;
    // A repeated unbind finds target null and throws, so each binding object clears its holder at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_friend_request_icon = null;
    target.fl_item_friend_request_cancel = null;
    target.fl_item_friend_request_accept = null;
    target.tv_item_friend_request_name = null;
    target.tv_item_friend_request_time = null;
  }
}
