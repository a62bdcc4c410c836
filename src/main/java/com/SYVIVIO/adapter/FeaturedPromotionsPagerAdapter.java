package com.SYVIVIO.adapter;

import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.s;

import com.SYVIVIO.fragment.UtuFeaturedPromotionsFragment;

import java.util.List;

/**
 * Pager adapter over featured promotion fragments. A null list behaves as empty.
 */
public class FeaturedPromotionsPagerAdapter extends s {

    private List<UtuFeaturedPromotionsFragment> fragments;

    public FeaturedPromotionsPagerAdapter(n fm, List<UtuFeaturedPromotionsFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Returns null for a null list. Out-of-range positions still throw.
     */
    @Override
    public i a(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    /**
     * A null list gives a count of zero.
     */
    @Override
    public int b() {
        return fragments == null ? 0 : fragments.size();
    }
}
