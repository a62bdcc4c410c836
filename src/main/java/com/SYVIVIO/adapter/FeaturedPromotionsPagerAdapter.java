/*
 * Gives a pager one page per UtuFeaturedPromotionsFragment in the list it was built with,
 * returning the fragment at each position and the list's size as the page count; a null list gives
 * zero pages and a null item.
 */
package com.SYVIVIO.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.SYVIVIO.fragment.UtuFeaturedPromotionsFragment;

import java.util.List;

public class FeaturedPromotionsPagerAdapter extends FragmentStatePagerAdapter {

    private List<UtuFeaturedPromotionsFragment> fragments;

    public FeaturedPromotionsPagerAdapter(FragmentManager fm, List<UtuFeaturedPromotionsFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is held by reference, so positions must stay below the size reported by
        // getCount.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
