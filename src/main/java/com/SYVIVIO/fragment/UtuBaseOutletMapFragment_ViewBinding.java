/*
 * Connects UtuBaseOutletMapFragment's six toolbar and pager view fields to a layout. The
 * constructor looks up each ID in the root view with an optional lookup that yields null when the
 * ID is absent. unbind clears the target and then all six fields. It may run only once after
 * construction; the cleared target makes a second call throw.
 */
package com.SYVIVIO.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuBaseOutletMapFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UtuBaseOutletMapFragment target;

  public UtuBaseOutletMapFragment_ViewBinding(UtuBaseOutletMapFragment target, View source) {
    this.target = target;

    // The MapView is not bound here; the fragment finds the map by ID itself in setUpMap.
    target.fl_fragment_outlet_map_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_outlet_map_back, "field 'fl_fragment_outlet_map_back'", FrameLayout.class);
    target.tv_fragment_outlet_map_title = Utils.findOptionalViewAsType(source, R.id.tv_fragment_outlet_map_title, "field 'tv_fragment_outlet_map_title'", TextView.class);
    target.tv_fragment_outlet_map_show_all = Utils.findOptionalViewAsType(source, R.id.tv_fragment_outlet_map_show_all, "field 'tv_fragment_outlet_map_show_all'", TextView.class);
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.vp_fragment_outlet_list, "field 'viewPager'", ViewPager.class);
    target.fl_fragment_base_outlet_map_tool_bar = Utils.findOptionalViewAsType(source, R.id.fl_fragment_base_outlet_map_tool_bar, "field 'fl_fragment_base_outlet_map_tool_bar'", FrameLayout.class);
    target.iv_fragment_outlet_map_show_all = Utils.findOptionalViewAsType(source, R.id.iv_fragment_outlet_map_show_all, "field 'iv_fragment_outlet_map_show_all'", ImageView.class);
  }

  @Override
  public void unbind() {
    UtuBaseOutletMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these view references lets the destroyed layout be freed while the fragment lives
    // on.
    target.fl_fragment_outlet_map_back = null;
    target.tv_fragment_outlet_map_title = null;
    target.tv_fragment_outlet_map_show_all = null;
    target.viewPager = null;
    target.fl_fragment_base_outlet_map_tool_bar = null;
    target.iv_fragment_outlet_map_show_all = null;
  }
}
