/*
 * Connects the member-friend row's ViewHolder fields to the avatar, selection-mark, name and
 * country views found by id. A missing id leaves its field null instead of raising an error.
 * unbind nulls the four fields and the stored target, and throws if it is called again on the same
 * binding object.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuMemberFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UtuMemberFriendAdapter.ViewHolder target;

  public UtuMemberFriendAdapter$ViewHolder_ViewBinding(UtuMemberFriendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_member_friend_icon = Utils.findOptionalViewAsType(source, R.id.iv_member_friend_icon, "field 'iv_member_friend_icon'", ImageView.class);
    target.iv_item_member_friend_selected = Utils.findOptionalViewAsType(source, R.id.iv_item_member_friend_selected, "field 'iv_item_member_friend_selected'", ImageView.class);
    target.tv_member_friend_name = Utils.findOptionalViewAsType(source, R.id.tv_member_friend_name, "field 'tv_member_friend_name'", TextView.class);
    target.tv_member_friend_country = Utils.findOptionalViewAsType(source, R.id.tv_member_friend_country, "field 'tv_member_friend_country'", TextView.class);
  }

  @Override
  public void unbind() {
    UtuMemberFriendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_member_friend_icon = null;
    target.iv_item_member_friend_selected = null;
    target.tv_member_friend_name = null;
    target.tv_member_friend_country = null;
  }
}
