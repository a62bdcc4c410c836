/*
 * Shows the user's notification settings as a list of switches and saves each change on the
 * server. The adapter starts empty and is filled by loadSettings, which runs once the activity is
 * created and again after every successful update. onTouch and onCheckedChanged work as a pair: a
 * touch-down records the switch's tag, and a checked change is sent only if it comes from that
 * same tag in touch mode, so changes made in code are not posted back.
 */
package com.SYVIVIO.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.adapter.UtuFragmentNotificationSettingsAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.request.SessionParams;
import com.SYVIVIO.keyvalue.KeyValuePair;
import com.SYVIVIO.model.settings.NotificationSetting;
import com.SYVIVIO.utilities.AppUtils;

import java.util.ArrayList;

public class UtuNotificationSettingsFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.lv_fragment_notification_settings)
    ListView lv_fragment_notification_settings;
    @BindView(R.id.fl_fragment_notification_setting_back)
    FrameLayout fl_fragment_notification_setting_back;

    private UtuFragmentNotificationSettingsAdapter adapter;
    /**
     * Tag of the switch that received the last ACTION_DOWN; it stays set after the touch ends and
     * is only replaced by the next touch.
     */
    private String selectedTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.utu_notifications, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationHidden(true);
        // Both views come from optional bindings and may be null, hence the guards.
        if (fl_fragment_notification_setting_back != null)
            fl_fragment_notification_setting_back.setOnClickListener(this);

        // This fragment is passed to two of the adapter's parameters, and the adapter starts with
        // an empty list until the server replies.
        adapter = new UtuFragmentNotificationSettingsAdapter(getActivity(), this,
                this, new ArrayList<NotificationSetting>());
        if (lv_fragment_notification_settings != null)
            lv_fragment_notification_settings.setAdapter(adapter);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onViewCreated, so the adapter already exists when the reply
        // comes back.
        loadSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Notifications Settings");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_fragment_notification_setting_back:
                popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_item_notification_setting:
                // Only react to the switch the user actually touched
                if (buttonView.isInTouchMode()) {
                    String tag = (String) buttonView.getTag();
                    // Example: touching the switch tagged "PROMO" stores "PROMO", and its checked
                    // change then sends ("PROMO", "Y" or "N"), while a change on a switch with
                    // another tag is ignored.
                    if (!TextUtils.isEmpty(selectedTag) && tag.equalsIgnoreCase(selectedTag)) {
                        updateSetting(tag, isChecked ? "Y" : "N");
                    }
                }
            // The case has no break and falls into default, which only breaks, so the effect is
            // the same.
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.sw_item_notification_setting:
                // Only ACTION_DOWN records the tag; move and up events leave it unchanged.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    selectedTag = (String) v.getTag();
                }
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so the switch still toggles and fires
        // onCheckedChanged.
        return false;
    }

    private void loadSettings() {

        getService().getNotificationSettings(AppUtils.getCommonParams(), convertToMap(
                new SessionParams()
        )).enqueue(new ResponseCallback<ArrayList<NotificationSetting>>(this, true) {
            @Override
            public void onSuccess(ArrayList<NotificationSetting> notificationSettings) {
                // The whole list is replaced with the server's copy.
                if (adapter != null)
                    adapter.setItems(notificationSettings);
            }
        });
    }

    private void updateSetting(String key, String value) {
        getService().updateNotificationSetting(AppUtils.getCommonParams(), convertToMap(
                (new KeyValuePair(key, value))
        )).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String s) {

                // Reloads after a successful save, so the switches show the server's stored
                // values.
                loadSettings();
            }
        });

    }
}
