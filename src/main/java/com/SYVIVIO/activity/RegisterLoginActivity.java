/*
 * Hosts either the join-us fragment or the login fragment in a single container, chosen by the
 * "Button ID" extra. Back presses are ignored while the tips fragment is on screen; otherwise back
 * goes back with a slide transition. Any wait dialog still showing is dismissed when the activity
 * is destroyed.
 */
package com.SYVIVIO.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.SYVIVIO.R;
import com.SYVIVIO.customviews.WaitDialog;
import com.SYVIVIO.fragment.UtuJoinUsFragment;
import com.SYVIVIO.fragment.UtuLoginFragment;
import com.SYVIVIO.fragment.UtuMyTipsFragment;

public class RegisterLoginActivity extends UtuBaseActivity {

    /**
     * Defaults to the login button when the activity is started without extras.
     */
    private int buttonId = R.id.btn_login;


    @Override
    public void onBackPressed() {

        if (getSupportFragmentManager().findFragmentById(R.id.fl_register_login_container) instanceof UtuMyTipsFragment) {
            System.out.println("My tip fragment back pressed");
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_login);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but lack "Button ID", getInt returns 0. That matches neither button,
            // so no fragment is shown.
            buttonId = bundle.getInt("Button ID");
        }

        showInitialFragment();
    }

    private void showInitialFragment() {

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Only these two ids pick a fragment; any other value leaves the container empty.
        if (buttonId == R.id.btn_register_now) {

            transaction.replace(R.id.fl_register_login_container, UtuJoinUsFragment.newInstance(null)).commit();
        } else if (buttonId == R.id.btn_login) {

            transaction.replace(R.id.fl_register_login_container, new UtuLoginFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        /* Dismiss any wait dialog that is still showing. */
        WaitDialog.dismissWaitDialog();
    }
}
