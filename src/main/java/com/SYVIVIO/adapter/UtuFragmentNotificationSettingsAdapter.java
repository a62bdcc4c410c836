/*
 * Feeds notification settings into a list widget, recycling row views and rebinding each one to a
 * single setting's label, key and on/off state. The caller owns the list and both listeners. It
 * learns which setting changed from the switch tag, and it replaces the whole list through
 * setItems, which redraws every row.
 */
package com.SYVIVIO.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.model.settings.NotificationSetting;

import java.util.ArrayList;

/**
 * One row per notification setting: its label and a switch that is on for "Y". The switch carries
 * the setting key as its tag and reports touches and check changes to the given listeners.
 */
public class UtuFragmentNotificationSettingsAdapter extends BaseAdapter {

    private Context context;
    private View.OnTouchListener touchListener;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private ArrayList<NotificationSetting> items;

    public UtuFragmentNotificationSettingsAdapter(Context context, View.OnTouchListener touchListener,
                                                  CompoundButton.OnCheckedChangeListener checkedChangeListener,
                                                  ArrayList<NotificationSetting> items) {
        this.context = context;
        this.touchListener = touchListener;
        this.checkedChangeListener = checkedChangeListener;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows until setItems supplies a
        // list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification_setting, parent, false);
        }
        // A recycled row still holds the previous setting's text, tag and state, so every field is
        // rewritten here.
        NotificationSetting setting = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_notification_setting)).setText(setting.getLabel());

        CompoundButton settingSwitch = convertView.findViewById(R.id.sw_item_notification_setting);
        // The state is set without a listener, so binding a row is not taken for a user change.
        settingSwitch.setOnCheckedChangeListener(null);
        // The key lets the one shared checked-change listener tell which setting a switch belongs
        // to.
        settingSwitch.setTag(setting.getKey());
        // Any other value, null or "N" included, shows the switch off, and "y" counts as on.
        settingSwitch.setChecked("Y".equalsIgnoreCase(setting.getValue()));
        settingSwitch.setOnTouchListener(touchListener);
        settingSwitch.setOnCheckedChangeListener(checkedChangeListener);
        return convertView;
    }

    public void setItems(ArrayList<NotificationSetting> items) {
        // The list is kept by reference, so later changes made to it show only after another
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }
}
