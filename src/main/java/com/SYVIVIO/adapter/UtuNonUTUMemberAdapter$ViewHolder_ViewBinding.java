/*
 * Binds the non-member contact row's ViewHolder fields to its avatar, name, contact text and
 * check-mark views by id. Any id missing from the layout leaves its field null. unbind releases
 * the holder and nulls its four fields, throwing if the bindings were already cleared.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuNonUTUMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UtuNonUTUMemberAdapter.ViewHolder target;

  public UtuNonUTUMemberAdapter$ViewHolder_ViewBinding(UtuNonUTUMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_non_utu_member_icon = Utils.findOptionalViewAsType(source, R.id.iv_non_utu_member_icon, "field 'iv_non_utu_member_icon'", ImageView.class);
    target.tv_non_utu_member_name = Utils.findOptionalViewAsType(source, R.id.tv_non_utu_member_name, "field 'tv_non_utu_member_name'", TextView.class);
    target.tv_non_utu_member_contact = Utils.findOptionalViewAsType(source, R.id.tv_non_utu_member_contact, "field 'tv_non_utu_member_contact'", TextView.class);
    target.iv_non_utu_member_selected = Utils.findOptionalViewAsType(source, R.id.iv_non_utu_member_selected, "field 'iv_non_utu_member_selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    UtuNonUTUMemberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_non_utu_member_icon = null;
    target.tv_non_utu_member_name = null;
    target.tv_non_utu_member_contact = null;
    target.iv_non_utu_member_selected = null;
  }
}
