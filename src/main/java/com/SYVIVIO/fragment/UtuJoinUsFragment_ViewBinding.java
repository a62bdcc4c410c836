/*
 * Connects UtuJoinUsFragment's fourteen view fields to views in the inflated layout by id, and
 * disconnects them again. The constructor does the lookups when ButterKnife.bind runs in the
 * fragment's onCreateView. unbind nulls each of those fields, so the fragment holds no view
 * references afterwards.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuJoinUsFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run; a repeated unbind is detected through this.
     */
    private UtuJoinUsFragment target;

    public UtuJoinUsFragment_ViewBinding(UtuJoinUsFragment target, View source) {
        this.target = target;

        // These lookups are optional: a view missing from the layout leaves its field null instead
        // of throwing. A view of the wrong type fails the type check, and the quoted string names
        // the field in that error.
        target.et_fragment_join_us_first_name = Utils.findOptionalViewAsType(source, R.id.et_fragment_join_us_first_name, "field 'et_fragment_join_us_first_name'", EditText.class);
        target.et_fragment_join_us_last_name = Utils.findOptionalViewAsType(source, R.id.et_fragment_join_us_last_name, "field 'et_fragment_join_us_last_name'", EditText.class);
        target.et_fragment_join_us_country_residence = Utils.findOptionalViewAsType(source, R.id.et_fragment_join_us_country_residence, "field 'et_fragment_join_us_country_residence'", EditText.class);
        target.et_fragment_join_us_email = Utils.findOptionalViewAsType(source, R.id.et_fragment_join_us_email, "field 'et_fragment_join_us_email'", EditText.class);
        target.et_fragment_join_us_country_code = Utils.findOptionalViewAsType(source, R.id.et_fragment_join_us_country_code, "field 'et_fragment_join_us_country_code'", EditText.class);
        target.et_fragment_join_us_mobile_number = Utils.findOptionalViewAsType(source, R.id.et_fragment_join_us_mobile_number, "field 'et_fragment_join_us_mobile_number'", EditText.class);
        target.et_fragment_join_us_password = Utils.findOptionalViewAsType(source, R.id.et_fragment_join_us_password, "field 'et_fragment_join_us_password'", EditText.class);
        target.btn_fragment_join_us_button = Utils.findOptionalViewAsType(source, R.id.btn_fragment_join_us_button, "field 'btn_fragment_join_us_button'", Button.class);
        target.fl_fragment_join_us_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_join_us_back, "field 'fl_fragment_join_us_back'", FrameLayout.class);
        target.tv_fragment_login_privacy_policy = Utils.findOptionalViewAsType(source, R.id.tv_fragment_login_privacy_policy, "field 'tv_fragment_login_privacy_policy'", TextView.class);
        target.tv_fragment_login_term_of_use = Utils.findOptionalViewAsType(source, R.id.tv_fragment_login_term_of_use, "field 'tv_fragment_login_term_of_use'", TextView.class);
        target.tv_fragment_join_us_show_password = Utils.findOptionalViewAsType(source, R.id.tv_fragment_join_us_show_password, "field 'tv_fragment_join_us_show_password'", TextView.class);
        target.countryImageSignUp = Utils.findOptionalViewAsType(source, R.id.countryImageSignUp, "field 'countryImageSignUp'", ImageView.class);
        target.countryCodeContainer = Utils.findOptionalViewAsType(source, R.id.countryCodeContainer, "field 'countryCodeContainer'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        UtuJoinUsFragment target = this.target;
        // A second call throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above trips on any later call.
        this.target = null;

        target.et_fragment_join_us_first_name = null;
        target.et_fragment_join_us_last_name = null;
        target.et_fragment_join_us_country_residence = null;
        target.et_fragment_join_us_email = null;
        target.et_fragment_join_us_country_code = null;
        target.et_fragment_join_us_mobile_number = null;
        target.et_fragment_join_us_password = null;
        target.btn_fragment_join_us_button = null;
        target.fl_fragment_join_us_back = null;
        target.tv_fragment_login_privacy_policy = null;
        target.tv_fragment_login_term_of_use = null;
        target.tv_fragment_join_us_show_password = null;
        target.countryImageSignUp = null;
        target.countryCodeContainer = null;
    }
}
