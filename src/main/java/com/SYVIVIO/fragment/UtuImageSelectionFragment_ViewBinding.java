/*
 * Fills the grid and back-button fields of UtuImageSelectionFragment from its inflated view and
 * clears them on unbind. The lookups are optional, so a missing id leaves its field null.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuImageSelectionFragment_ViewBinding implements Unbinder {
  private UtuImageSelectionFragment target;

  public UtuImageSelectionFragment_ViewBinding(UtuImageSelectionFragment target, View source) {
    this.target = target;

    target.gv_image = Utils.findOptionalViewAsType(source, R.id.gv_image, "field 'gv_image'", GridView.class);
    target.fl_fragment_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_back, "field 'fl_fragment_back'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UtuImageSelectionFragment target = this.target;
    // unbind is allowed only once and throws on a repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_image = null;
    target.fl_fragment_back = null;
  }
}
