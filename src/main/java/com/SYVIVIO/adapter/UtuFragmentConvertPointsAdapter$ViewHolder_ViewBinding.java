/*
 * Binds the six row views of the points-conversion list holder and releases them again. The
 * constructor looks up each view by id in the inflated row and writes it into the holder's fields.
 * Because the lookup is optional, a view missing from the layout leaves its field null instead of
 * failing. unbind() must come after construction and may run only once.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuFragmentConvertPointsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UtuFragmentConvertPointsAdapter.ViewHolder target;

  /**
   * ButterKnife.bind in the holder's constructor reaches this constructor by the holder's class
   * name, so every field is set before the holder is used in getView.
   */
  public UtuFragmentConvertPointsAdapter$ViewHolder_ViewBinding(UtuFragmentConvertPointsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each call casts the found view to the given class, and the quoted field name appears only in
    // the error raised when that cast fails.
    target.iv_item_fragment_convert_points_icon = Utils.findOptionalViewAsType(source, R.id.iv_item_fragment_convert_points_icon, "field 'iv_item_fragment_convert_points_icon'", ImageView.class);
    target.tv_item_fragment_convert_points_name = Utils.findOptionalViewAsType(source, R.id.tv_item_fragment_convert_points_name, "field 'tv_item_fragment_convert_points_name'", TextView.class);
    target.tv_item_fragment_convert_points_equal_points = Utils.findOptionalViewAsType(source, R.id.tv_item_fragment_convert_points_equal_points, "field 'tv_item_fragment_convert_points_equal_points'", TextView.class);
    target.tv_item_fragment_convert_points = Utils.findOptionalViewAsType(source, R.id.tv_item_fragment_convert_points, "field 'tv_item_fragment_convert_points'", TextView.class);
    target.btn_item_fragment_convert_points_convert = Utils.findOptionalViewAsType(source, R.id.btn_item_fragment_convert_points_convert, "field 'btn_item_fragment_convert_points_convert'", Button.class);
    target.tv_item_fragment_convert_points_program_unit = Utils.findOptionalViewAsType(source, R.id.tv_item_fragment_convert_points_program_unit, "field 'tv_item_fragment_convert_points_program_unit'", TextView.class);
  }

  @Override
  public void unbind() {
    UtuFragmentConvertPointsAdapter.ViewHolder target = this.target;
    // A second unbind() throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so even a partly finished unbind
    // counts as done.
    this.target = null;

    target.iv_item_fragment_convert_points_icon = null;
    target.tv_item_fragment_convert_points_name = null;
    target.tv_item_fragment_convert_points_equal_points = null;
    target.tv_item_fragment_convert_points = null;
    target.btn_item_fragment_convert_points_convert = null;
    target.tv_item_fragment_convert_points_program_unit = null;
  }
}
