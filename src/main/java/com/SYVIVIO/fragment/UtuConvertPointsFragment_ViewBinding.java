/*
 * Sets the fragment's ten annotated view fields to the views with matching ids in the inflated
 * layout, and sets them back to null on unbind. Every lookup is optional, so an id missing from
 * the layout leaves its field null instead of failing. unbind clears the target reference first,
 * so only the first call works and any later call throws IllegalStateException.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;
import com.SYVIVIO.customviews.UtuEditText;

public class UtuConvertPointsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings are already cleared.
   */
  private UtuConvertPointsFragment target;

  public UtuConvertPointsFragment_ViewBinding(UtuConvertPointsFragment target, View source) {
    this.target = target;

    // Returns null when the id is absent, and casts the found view to the given class; the quoted
    // text names the field in the error raised when the cast fails.
    target.tv_fragment_convert_points_balance = Utils.findOptionalViewAsType(source, R.id.tv_fragment_convert_points_balance, "field 'tv_fragment_convert_points_balance'", TextView.class);
    target.tv_fragment_convert_points_empty_bg_title = Utils.findOptionalViewAsType(source, R.id.tv_fragment_convert_points_empty_bg_title, "field 'tv_fragment_convert_points_empty_bg_title'", TextView.class);
    target.fl_fragment_convert_points_empty_bg = Utils.findOptionalViewAsType(source, R.id.fl_fragment_convert_points_empty_bg, "field 'fl_fragment_convert_points_empty_bg'", FrameLayout.class);
    target.image_add_convert_points = Utils.findOptionalViewAsType(source, R.id.image_add_convert_points, "field 'image_add_convert_points'", ImageView.class);
    target.fl_fragment_convert_points_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_convert_points_back, "field 'fl_fragment_convert_points_back'", FrameLayout.class);
    target.fl_fragment_convert_points_plus = Utils.findOptionalViewAsType(source, R.id.fl_fragment_convert_points_plus, "field 'fl_fragment_convert_points_plus'", FrameLayout.class);
    target.et_fragment_convert_points_convert = Utils.findOptionalViewAsType(source, R.id.et_fragment_convert_points_convert, "field 'et_fragment_convert_points_convert'", UtuEditText.class);
    target.lv_convert_points_merchants = Utils.findOptionalViewAsType(source, R.id.lv_convert_points_merchants, "field 'lv_convert_points_merchants'", ListView.class);
    target.iv_fragment_convert_points_first_note = Utils.findOptionalViewAsType(source, R.id.iv_fragment_convert_points_first_note, "field 'iv_fragment_convert_points_first_note'", TextView.class);
    target.et_dlg_gift_point_amount_unit = Utils.findOptionalViewAsType(source, R.id.et_dlg_gift_point_amount_unit, "field 'et_dlg_gift_point_amount_unit'", TextView.class);
  }

  @Override
  public void unbind() {
    UtuConvertPointsFragment target = this.target;
    // Guards against a second unbind, which would otherwise run against a fragment that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops references to views that no longer exist; loadBalance's null check
    // depends on the balance field being cleared here.
    target.tv_fragment_convert_points_balance = null;
    target.tv_fragment_convert_points_empty_bg_title = null;
    target.fl_fragment_convert_points_empty_bg = null;
    target.image_add_convert_points = null;
    target.fl_fragment_convert_points_back = null;
    target.fl_fragment_convert_points_plus = null;
    target.et_fragment_convert_points_convert = null;
    target.lv_convert_points_merchants = null;
    target.iv_fragment_convert_points_first_note = null;
    target.et_dlg_gift_point_amount_unit = null;
  }
}
