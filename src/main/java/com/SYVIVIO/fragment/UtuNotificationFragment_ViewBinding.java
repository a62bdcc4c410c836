/*
 * Binds and unbinds the three views of UtuNotificationFragment. Each lookup here is required, so a
 * missing id fails at bind time.
 */
package com.SYVIVIO.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuNotificationFragment_ViewBinding implements Unbinder {
    private UtuNotificationFragment target;

    public UtuNotificationFragment_ViewBinding(UtuNotificationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent, so the fragment can use these views without null checks.
        target.fl_fragment_notification_back = Utils.findRequiredViewAsType(source, R.id.fl_fragment_notification_back, "field 'fl_fragment_notification_back'", FrameLayout.class);
        target.lv_fragment_notification = Utils.findRequiredViewAsType(source, R.id.lv_fragment_notification, "field 'lv_fragment_notification'", RecyclerView.class);
        target.fl_fragment_base_notification_tool_bar = Utils.findRequiredViewAsType(source, R.id.fl_fragment_base_notification_tool_bar, "field 'fl_fragment_base_notification_tool_bar'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        UtuNotificationFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_fragment_notification_back = null;
        target.lv_fragment_notification = null;
        target.fl_fragment_base_notification_tool_bar = null;

    }
}
