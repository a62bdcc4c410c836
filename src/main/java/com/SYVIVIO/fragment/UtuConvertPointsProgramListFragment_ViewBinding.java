/*
 * Binds the fragment's back button, program list and empty-state background to its fields, looking
 * each one up by id in the inflated view. Each lookup is optional, so a view missing from the
 * layout leaves its field null. unbind clears the same three fields and can run only once per
 * binding.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuConvertPointsProgramListFragment_ViewBinding implements Unbinder {
  private UtuConvertPointsProgramListFragment target;

  public UtuConvertPointsProgramListFragment_ViewBinding(UtuConvertPointsProgramListFragment target,
      View source) {
    this.target = target;

    target.fl_fragment_convert_points_program_list_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_convert_points_program_list_back, "field 'fl_fragment_convert_points_program_list_back'", FrameLayout.class);
    target.lv_fragment_convert_points_program_list = Utils.findOptionalViewAsType(source, R.id.lv_fragment_convert_points_program_list, "field 'lv_fragment_convert_points_program_list'", ListView.class);
    target.fl_fragment_convert_points_program_list_empty_bg = Utils.findOptionalViewAsType(source, R.id.fl_fragment_convert_points_program_list_empty_bg, "field 'fl_fragment_convert_points_program_list_empty_bg'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UtuConvertPointsProgramListFragment target = this.target;
    // A second unbind call throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_fragment_convert_points_program_list_back = null;
    target.lv_fragment_convert_points_program_list = null;
    target.fl_fragment_convert_points_program_list_empty_bg = null;
  }
}
