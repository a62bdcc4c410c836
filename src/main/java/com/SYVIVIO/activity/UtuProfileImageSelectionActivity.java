/*
 * Screen that shows UtuImageSelectionFragment in its container, using UtuBaseActivity for keyboard
 * hiding and wait-dialog cleanup.
 */
package com.SYVIVIO.activity;

import android.os.Bundle;

import com.SYVIVIO.R;
import com.SYVIVIO.fragment.UtuImageSelectionFragment;

public class UtuProfileImageSelectionActivity extends UtuBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_image_selection);
        addFragment(R.id.fl_activity_profile_image_selection_container, new UtuImageSelectionFragment());
    }
}
