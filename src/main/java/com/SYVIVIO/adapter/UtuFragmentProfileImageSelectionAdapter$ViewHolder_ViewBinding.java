/*
 * Binds the single image view of a profile-image choice cell into its holder and clears it in
 * unbind(), which throws if called a second time.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuFragmentProfileImageSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UtuFragmentProfileImageSelectionAdapter.ViewHolder target;

  public UtuFragmentProfileImageSelectionAdapter$ViewHolder_ViewBinding(UtuFragmentProfileImageSelectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // An optional lookup, so a layout without this id leaves the field null.
    target.iv_image = Utils.findOptionalViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    UtuFragmentProfileImageSelectionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
  }
}
