/*
 * Welcome fragment with log in and register buttons. newInstance stores in the arguments whether
 * the button row should slide in, onViewCreated reads that flag, and both buttons share one click
 * handler that starts RegisterLoginActivity.
 */
package com.SYVIVIO.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.RegisterLoginActivity;

/**
 * Welcome screen shown over the intro pages. Log in and Register now open RegisterLoginActivity,
 * which picks its first screen from the clicked button's id.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key, written by newInstance and read in onViewCreated.
     */
    private static final String ANIMATE = "ANIMATE";

    public static HomeFragment newInstance(boolean animate) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ANIMATE, animate);
        // The flag travels in the arguments bundle, which is kept when the fragment is recreated;
        // a field would not be.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.btn_register_now).setOnClickListener(this);

        // Opened from the forward button, the buttons slide in; opened at start they are simply there.
        if (getArguments() != null && getArguments().getBoolean(ANIMATE)) {
            view.findViewById(R.id.ll_fragment_home_buttons).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left));
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), RegisterLoginActivity.class);
        // The click is not branched on here. The clicked view's id travels under the extra key
        // "Button ID", which must match what RegisterLoginActivity reads.
        intent.putExtra("Button ID", view.getId());
        startActivity(intent);
    }
}
