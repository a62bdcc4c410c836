/*
 * Connects the five views of the share layout to the fields of an UtuBaseTaskShareFragment and
 * clears them again in unbind. Lookups are optional and leave a field null when its id is missing,
 * so the share layout must contain each id for the fragment's own setup to work.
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

public class UtuBaseTaskShareFragment_ViewBinding implements Unbinder {
  private UtuBaseTaskShareFragment target;

  public UtuBaseTaskShareFragment_ViewBinding(UtuBaseTaskShareFragment target, View source) {
    this.target = target;

    target.iv_task_share = Utils.findOptionalViewAsType(source, R.id.iv_task_share, "field 'iv_task_share'", ImageView.class);
    target.tv_task_share = Utils.findOptionalViewAsType(source, R.id.tv_task_share, "field 'tv_task_share'", TextView.class);
    target.btn_task_share_to_earn = Utils.findOptionalViewAsType(source, R.id.btn_task_share_to_earn, "field 'btn_task_share_to_earn'", Button.class);
    target.fl_fragment_promotion_task_share_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_promotion_task_share_back, "field 'fl_fragment_promotion_task_share_back'", FrameLayout.class);
    target.fl_fragment_base_task_share_tool_bar = Utils.findOptionalViewAsType(source, R.id.fl_fragment_base_task_share_tool_bar, "field 'fl_fragment_base_task_share_tool_bar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UtuBaseTaskShareFragment target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_task_share = null;
    target.tv_task_share = null;
    target.btn_task_share_to_earn = null;
    target.fl_fragment_promotion_task_share_back = null;
    target.fl_fragment_base_task_share_tool_bar = null;
  }
}
