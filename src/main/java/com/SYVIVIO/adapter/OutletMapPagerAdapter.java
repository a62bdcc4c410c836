package com.SYVIVIO.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.SYVIVIO.fragment.UtuOutletMapDetailFragment;

import java.util.List;

/**
 * Serves the caller's fragment list in order. getItem(position) returns the fragment at that index,
 * and getCount() returns the list size.
 */
public class OutletMapPagerAdapter extends FragmentStatePagerAdapter {

    private List<UtuOutletMapDetailFragment> fragments;

        public OutletMapPagerAdapter(FragmentManager fm, List<UtuOutletMapDetailFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }
