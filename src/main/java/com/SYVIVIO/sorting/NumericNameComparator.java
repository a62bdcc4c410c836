package com.SYVIVIO.sorting;

import android.text.TextUtils;

import com.SYVIVIO.data.MerchantRecord;

import java.util.Comparator;

/**
 * Orders merchants by the number found in their rewards listing description, highest first.
 */
public class NumericNameComparator implements Comparator {

    @Override
    public int compare(Object sourceLhs, Object sourceRhs) {
        return compareByNumber((MerchantRecord) sourceLhs, (MerchantRecord) sourceRhs);
    }

    public int compareByNumber(MerchantRecord sourceLhs, MerchantRecord sourceRhs) {
        if (!TextUtils.isEmpty(sourceLhs.getRewardsListingDesc()) && !TextUtils.isEmpty(sourceRhs.getRewardsListingDesc())) {
            // Keeps only the digits, so "5x up to 20" becomes "520" and the digits of separate
            // numbers run together.
            String lhs = sourceLhs.getRewardsListingDesc().replaceAll("[^0-9]", "");
            String rhs = sourceRhs.getRewardsListingDesc().replaceAll("[^0-9]", "");
            try {
                int lhs1 = Integer.parseInt(lhs);
                int rhs1 = Integer.parseInt(rhs);
                // Subtracting in reverse order puts the highest number first.
                return rhs1 - lhs1;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Empty descriptions, text with no digits, or numbers past int range compare as equal.
        return 0;
    }
}
