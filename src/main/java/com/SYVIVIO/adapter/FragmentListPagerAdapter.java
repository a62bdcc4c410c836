/*
 * Serves a pager from a prebuilt list of fragments, returning the fragment at each position and
 * using the list's size as the page count.
 */
package com.SYVIVIO.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list yields null instead of an index error.
        return fragments != null && !fragments.isEmpty() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        // Reads the size without a null check, so the constructor needs a non-null list.
        return fragments.size();
    }
}
