/*
 * Connects the six views of the learn layout to the matching fields of an UtuBaseTaskLearnFragment
 * and later clears them. Every lookup is optional, so an id missing from source leaves its field
 * null, and unbind nulls each field the constructor set.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuBaseTaskLearnFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private UtuBaseTaskLearnFragment target;

  public UtuBaseTaskLearnFragment_ViewBinding(UtuBaseTaskLearnFragment target, View source) {
    this.target = target;

    target.tv_fragment_promotion_task_description_title = Utils.findOptionalViewAsType(source, R.id.tv_fragment_promotion_task_description_title, "field 'tv_fragment_promotion_task_description_title'", TextView.class);
    target.tv_fragment_promotion_task_description_detail = Utils.findOptionalViewAsType(source, R.id.tv_fragment_promotion_task_description_detail, "field 'tv_fragment_promotion_task_description_detail'", TextView.class);
    target.btn_fragment_promotion_task_lean_to_earn = Utils.findOptionalViewAsType(source, R.id.btn_fragment_promotion_task_lean_to_earn, "field 'btn_fragment_promotion_task_lean_to_earn'", Button.class);
    target.fl_fragment_promotion_task_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_promotion_task_back, "field 'fl_fragment_promotion_task_back'", FrameLayout.class);
    target.iv_fragment_promotion_task_learn = Utils.findOptionalViewAsType(source, R.id.iv_fragment_promotion_task_learn, "field 'iv_fragment_promotion_task_learn'", ImageView.class);
    // The field name and its description string say fl_fragment_base_task_learn, while the id
    // looked up carries a tool_bar suffix. Renaming either side requires keeping the other in
    // step.
    target.fl_fragment_base_task_learn = Utils.findOptionalViewAsType(source, R.id.fl_fragment_base_task_learn_tool_bar, "field 'fl_fragment_base_task_learn'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UtuBaseTaskLearnFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fragment_promotion_task_description_title = null;
    target.tv_fragment_promotion_task_description_detail = null;
    target.btn_fragment_promotion_task_lean_to_earn = null;
    target.fl_fragment_promotion_task_back = null;
    target.iv_fragment_promotion_task_learn = null;
    target.fl_fragment_base_task_learn = null;
  }
}
