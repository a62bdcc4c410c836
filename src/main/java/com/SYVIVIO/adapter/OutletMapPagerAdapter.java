package com.SYVIVIO.adapter;

import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.s;

import com.SYVIVIO.fragment.UtuOutletMapDetailFragment;

import java.util.List;

/**
 * Serves the caller's fragment list in order. a(position) returns the fragment at that index, and
 * b() returns the list size.
 */
public class OutletMapPagerAdapter extends s {

    private List<UtuOutletMapDetailFragment> fragments;

        public OutletMapPagerAdapter(n fm, List<UtuOutletMapDetailFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public i a(int position) {

            return fragments.get(position);
        }
        @Override
        public int b() {
            return this.fragments.size();
        }
    }
