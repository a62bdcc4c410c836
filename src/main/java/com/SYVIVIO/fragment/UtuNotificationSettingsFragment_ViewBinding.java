/*
 * Binds and unbinds the two views of UtuNotificationSettingsFragment. The lookups are optional, so
 * either field may end up null.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuNotificationSettingsFragment_ViewBinding implements Unbinder {
    private UtuNotificationSettingsFragment target;

    public UtuNotificationSettingsFragment_ViewBinding(UtuNotificationSettingsFragment target, View source) {
        this.target = target;

        // An absent id leaves the field null instead of throwing, which is why onViewCreated
        // guards both views.
        target.lv_fragment_notification_settings = Utils.findOptionalViewAsType(source, R.id.lv_fragment_notification_settings, "field 'lv_fragment_notification_settings'", ListView.class);
        target.fl_fragment_notification_setting_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_notification_setting_back, "field 'fl_fragment_notification_setting_back'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        UtuNotificationSettingsFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_fragment_notification_settings = null;
        target.fl_fragment_notification_setting_back = null;

    }
}
