package com.SYVIVIO.adapter;

import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.s;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments supplied by the caller.
 */
public class FragmentListPagerAdapter extends s {

    private List<i> fragments;

    public FragmentListPagerAdapter(n fm, List<i> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Returns null when the list is null or empty.
     */
    @Override
    public i a(int position) {
        return fragments != null && !fragments.isEmpty() ? fragments.get(position) : null;
    }

    /**
     * Requires a non-null list.
     */
    @Override
    public int b() {
        return fragments.size();
    }
}
