/*
 * Assigns UtuOutletMapDetailFragment's five bound views (icon, title, category, distance, address)
 * from the inflated layout and clears them on unbind. findOptionalViewAsType leaves a field null
 * when its id is absent from the layout.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuOutletMapDetailFragment_ViewBinding implements Unbinder {
  private UtuOutletMapDetailFragment target;

  public UtuOutletMapDetailFragment_ViewBinding(UtuOutletMapDetailFragment target, View source) {
    this.target = target;

    target.iv_fragment_outlet_map_detail_icon = Utils.findOptionalViewAsType(source, R.id.iv_fragment_outlet_map_detail_icon, "field 'iv_fragment_outlet_map_detail_icon'", ImageView.class);
    target.tv_fragment_outlet_map_title = Utils.findOptionalViewAsType(source, R.id.tv_fragment_outlet_map_title, "field 'tv_fragment_outlet_map_title'", TextView.class);
    target.tv_fragment_outlet_map_category = Utils.findOptionalViewAsType(source, R.id.tv_fragment_outlet_map_category, "field 'tv_fragment_outlet_map_category'", TextView.class);
    target.tv_fragment_outlet_map_distance = Utils.findOptionalViewAsType(source, R.id.tv_fragment_outlet_map_distance, "field 'tv_fragment_outlet_map_distance'", TextView.class);
    target.tv_fragment_outlet_map_address = Utils.findOptionalViewAsType(source, R.id.tv_fragment_outlet_map_address, "field 'tv_fragment_outlet_map_address'", TextView.class);
  }

  @Override
  public void unbind() {
    UtuOutletMapDetailFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are nulled; the views themselves are not changed.
    target.iv_fragment_outlet_map_detail_icon = null;
    target.tv_fragment_outlet_map_title = null;
    target.tv_fragment_outlet_map_category = null;
    target.tv_fragment_outlet_map_distance = null;
    target.tv_fragment_outlet_map_address = null;
  }
}
