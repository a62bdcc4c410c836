/*
 * Connects the four view fields of the watch fragment to views found in a given layout, and clears
 * them again on unbind. Each lookup is optional, so a view missing from the layout leaves its
 * field null instead of failing.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuBaseTaskWatchFragment_ViewBinding implements Unbinder {
  private UtuBaseTaskWatchFragment target;

  /**
   * Each view is looked up by id in source and checked against the expected type. The quoted field
   * name appears in the error if the found view has another type.
   */
  public UtuBaseTaskWatchFragment_ViewBinding(UtuBaseTaskWatchFragment target, View source) {
    this.target = target;

    target.videoView = Utils.findOptionalViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.btn_task_watch_to_earn = Utils.findOptionalViewAsType(source, R.id.btn_task_watch_to_earn, "field 'btn_task_watch_to_earn'", Button.class);
    target.fl_fragment_promotion_task_watch_video_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_promotion_task_watch_video_back, "field 'fl_fragment_promotion_task_watch_video_back'", FrameLayout.class);
    target.fl_fragment_base_task_watch_tool_bar = Utils.findOptionalViewAsType(source, R.id.fl_fragment_base_task_watch_tool_bar, "field 'fl_fragment_base_task_watch_tool_bar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UtuBaseTaskWatchFragment target = this.target;
    // A second unbind throws, because the target reference was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.btn_task_watch_to_earn = null;
    target.fl_fragment_promotion_task_watch_video_back = null;
    target.fl_fragment_base_task_watch_tool_bar = null;
  }
}
