/*
 * Connects the two show-password labels of the change-password fragment to views in a layout, and
 * clears them on unbind. The lookups are optional, so a missing id leaves its field null. The
 * fragment's other fields are found in onViewCreated instead.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuChangePasswordFragment_ViewBinding implements Unbinder {
  private UtuChangePasswordFragment target;

  /**
   * Each label is looked up by id in source and checked to be a TextView.
   */
  public UtuChangePasswordFragment_ViewBinding(UtuChangePasswordFragment target, View source) {
    this.target = target;

    target.tv_fragment_change_password_show_current_password = Utils.findOptionalViewAsType(source, R.id.tv_fragment_change_password_show_current_password, "field 'tv_fragment_change_password_show_current_password'", TextView.class);
    target.tv_fragment_change_password_show_new_password = Utils.findOptionalViewAsType(source, R.id.tv_fragment_change_password_show_new_password, "field 'tv_fragment_change_password_show_new_password'", TextView.class);
  }

  @Override
  public void unbind() {
    UtuChangePasswordFragment target = this.target;
    // A second call throws, because the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fragment_change_password_show_current_password = null;
    target.tv_fragment_change_password_show_new_password = null;
  }
}
